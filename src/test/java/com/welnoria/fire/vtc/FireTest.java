/*
 * Robolectric tests of what starting Fire tells the engine, read from ShadowMyPlatform.told, which
 * setUp empties first, and of how its lifecycle reaches OneSignal.
 */
package com.welnoria.fire.vtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.onesignal.OneSignal;
import com.socgame.vtcid.lib.VTCid;
import com.welnoria.engine.ShadowMyPlatform;
import com.welnoria.fire.PlatformConf;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FireTest {
    private String root;

    @Before
    public void setUp() {
        ShadowMyPlatform.told.clear();
        // The same directory MyPlatform uses as resource root, read from the application because
        // no activity exists yet in setUp.
        root = RuntimeEnvironment.getApplication().getExternalFilesDir(null).getAbsolutePath();
    }

    @Test
    public void startTellsTheEngineAndAsksForResources() {
        Robolectric.buildActivity(Fire.class).setup();

        // Only the first two calls are checked by position: channel 61, then platform 1; the rest
        // only need to appear.
        assertEquals("pfSetChannelId(61)", ShadowMyPlatform.told.get(0));
        assertEquals("pfSetPlatformId(1)", ShadowMyPlatform.told.get(1));
        assertTrue(ShadowMyPlatform.told.contains("pfSetExtWritePath(" + PlatformConf.extWritePath + ")"));
        assertTrue(ShadowMyPlatform.told.contains("pfSetPackageName(com.volamtruyenky.kyhiepvolam)"));
        assertTrue(ShadowMyPlatform.told.stream().anyMatch(c -> c.startsWith("pfSetPhoneInfo(model=")));
        // Without res.o the start asks the engine to download into the root, trailing separator
        // included, and passes flag 1 with the root.
        assertTrue(ShadowMyPlatform.told.contains("pfDownloadZipFile(" + root + File.separator + ")"));
        assertTrue(ShadowMyPlatform.told.contains("pfSetRootResPath(" + root + ", 1)"));
        assertEquals("partner01", VTCid.getInstance().getInitModel().getPartnerId());
    }

    @Test
    public void startWithUnpackedResourcesSetsFlagZero() throws Exception {
        new File(root).mkdirs();
        // An existing res.o marks the resources unpacked, which turns the flag to 0.
        new File(root, "res.o").createNewFile();

        Robolectric.buildActivity(Fire.class).setup();

        assertTrue(ShadowMyPlatform.told.contains("pfSetRootResPath(" + root + ", 0)"));
    }

    @Test
    public void lifecycleTellsOneSignal() {
        ActivityController<Fire> fire = Robolectric.buildActivity(Fire.class).setup();
        // Resuming Fire marks OneSignal foreground and pausing clears it, through MyPlatform's
        // hooks.
        assertTrue(OneSignal.isInForeground());

        fire.pause();
        assertFalse(OneSignal.isInForeground());
        fire.stop().destroy();
    }
}
