/*
 * Robolectric checks of small helpers in MyPlatform and PhoneHelper on a started Fire: text
 * cleanup, the alert dialog, paths, the phone info string, emulator detection and meta-data
 * lookup.
 */
package com.welnoria.fire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.welnoria.fire.utils.PhoneHelper;
import com.welnoria.fire.vtc.Fire;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SmallCallsTest {
    private Fire activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Fire.class).setup().get();
    }

    @Test
    public void convertRemovesSeparators() {
        // Plain, no-break and em spaces are all removed, so a, b, c, d joined by those three
        // separators becomes abcd; null gives an empty result.
        assertEquals("abcd", MyPlatform.pfConvert("a b\u00A0c\u2003d"));
        assertEquals("", MyPlatform.pfConvert(null));
    }

    @Test
    public void alertShowsOnTheUiThread() throws Exception {
        MyPlatform.SafeAlertDialog("Notice", "Server busy");
        // Nothing shows at once, so the dialog is handed to the main thread rather than built in
        // the call.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        AlertDialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            // Runs what has been posted to the main looper so far; the sleep leaves time for the
            // work to be posted.
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertTrue(dialog.isShowing());
        assertEquals("Notice", shadowOf(dialog).getTitle().toString());
        assertEquals("Server busy", shadowOf(dialog).getMessage().toString());
        // The only button checked is the positive one, labelled OK.
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void pathsAndPhoneFacts() throws Exception {
        // Answers the absolute path of the activity's external files dir.
        assertEquals(activity.getExternalFilesDir(null).getAbsolutePath(), MyPlatform.getExternalFiresDir());
        String info = PhoneHelper.getPhoneInfo(activity);
        // Phone info reads like a query string: it starts with model and availmemory and carries
        // versionName, versionCode and MANUFACTURER pairs.
        assertTrue(info.startsWith("model=" + Build.MODEL + "&availmemory="));
        assertTrue(info.contains("&versionName=1.0&versionCode=1&"));
        assertTrue(info.contains("&MANUFACTURER=" + Build.MANUFACTURER));
        assertEquals(activity.getPackageManager().getApplicationInfo(activity.getPackageName(), 0).publicSourceDir,
                PhoneHelper.getAPKPath(activity));

        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // isEmulator must be true with the default device id and with the all-zero one, and false
        // with the 15-digit id set next.
        assertTrue(PhoneHelper.isEmulator(activity));
        shadowOf(tm).setDeviceId("000000000000000");
        assertTrue(PhoneHelper.isEmulator(activity));
        shadowOf(tm).setDeviceId("356938035643809");
        assertFalse(PhoneHelper.isEmulator(activity));

        Bundle meta = new Bundle();
        meta.putInt("channel", 61);
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = meta;
        // An int meta-data value comes back as a string, so 61 gives "61"; a null context or a
        // null key gives null.
        assertEquals("61", PhoneHelper.getMetaValue(activity, "channel"));
        assertNull(PhoneHelper.getMetaValue(null, "channel"));
        assertNull(PhoneHelper.getMetaValue(activity, null));
    }
}
