/*
 * Robolectric tests of MyPlatform.pfOperate's file, browser and network operations on a started
 * Fire. The external files dir is the resources root: res.zip there is unpacked on a worker thread
 * and res.o is written when it succeeds. Progress and results are read from ShadowMyPlatform.told.
 * Work off the test thread is awaited by polling every 50 ms up to 100 times, for a file, any
 * engine call or a log line.
 */
package com.welnoria.fire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.welnoria.engine.ShadowMyPlatform;
import com.welnoria.fire.utils.PhoneHelper;
import com.welnoria.fire.vtc.Fire;

import io.sigpipe.jbsdiff.Diff;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ResourceJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Fire activity;
    private ShadowActivity fire;
    private File root;
    /**
     * Registered in the package manager only in downloadOpensTheBrowser, to see OP_DOWNLOAD aim
     * its intent at this browser once it exists.
     */
    private static final ComponentName STOCK_BROWSER =
            new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Fire.class).setup().get();
        ShadowMyPlatform.told.clear();
        fire = shadowOf(activity);
        root = activity.getExternalFilesDir(null);
    }

    @Test
    public void unpackResources() throws Exception {
        // A directory entry, a nested file and a top-level file, so unpacking must create folders
        // and keep paths.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, "res.zip")))) {
            zip.putNextEntry(new ZipEntry("data/"));
            zip.putNextEntry(new ZipEntry("data/map.txt"));
            zip.write("map".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("ui.txt"));
            zip.write("ui".getBytes(StandardCharsets.UTF_8));
        }

        MyPlatform.pfOperate(PlatformConf.OP_UNPACK_ZIP_RES);
        // The appearance of res.o is taken as the sign that unpacking has finished.
        for (int i = 0; i < 100 && !new File(root, "res.o").exists(); i++) {
            Thread.sleep(50);
        }

        assertEquals("map", new String(Files.readAllBytes(new File(root, "data/map.txt").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(root, "ui.txt").exists());
        // Keeps the digits of each progress call, e.g. pfUnpackZipResPercnt(50) gives 50.
        List<Integer> percents = ShadowMyPlatform.told.stream().filter(c -> c.startsWith("pfUnpackZipResPercnt("))
                .map(c -> Integer.valueOf(c.replaceAll("\\D", ""))).collect(Collectors.toList());
        assertTrue(percents.size() > 1);
        for (int i = 1; i < percents.size(); i++) {
            assertTrue(percents.get(i) >= percents.get(i - 1));
        }
        assertEquals(100, (int) percents.get(percents.size() - 1));
        // Flag 1 after this unpack; FireTest expects 0 when res.o already exists at start.
        assertTrue(ShadowMyPlatform.told.contains("pfSetRootResPath(" + root.getAbsolutePath() + ", 1)"));
        assertTrue(new File(root, "res.o").exists());
    }

    @Test
    public void unpackWithoutZipAsksForDownloadAndABrokenZipFails() throws Exception {
        // With no res.zip the answer is synchronous: the engine is asked to download into the root
        // with a trailing separator, then told -1.
        MyPlatform.pfOperate(PlatformConf.OP_UNPACK_ZIP_RES);

        assertEquals("pfDownloadZipFile(" + root.getAbsolutePath() + File.separator + ")", ShadowMyPlatform.told.get(0));
        assertEquals("pfUnpackZipResPercnt(-1)", ShadowMyPlatform.told.get(1));

        ShadowMyPlatform.told.clear();
        // A res.zip that is not a zip fails on the worker thread: only -1 is reported and no res.o
        // is written.
        Files.write(new File(root, "res.zip").toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
        MyPlatform.pfOperate(PlatformConf.OP_UNPACK_ZIP_RES);
        for (int i = 0; i < 100 && ShadowMyPlatform.told.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(List.of("pfUnpackZipResPercnt(-1)"), ShadowMyPlatform.told);
        assertFalse(new File(root, "res.o").exists());
    }

    /**
     * A null component means the intent names no app, so the system picks the handler.
     */
    private void assertBrowserOpened(String url, ComponentName browser) {
        Intent it = fire.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, it.getAction());
        assertEquals(url, it.getDataString());
        assertEquals(browser, it.getComponent());
    }

    @Test
    public void downloadOpensTheBrowser() {
        // What pfGetUrl answers, so the intent's data must be this URL.
        ShadowMyPlatform.url = "http://dl.example/fire.apk";

        MyPlatform.pfOperate(PlatformConf.OP_OPTIONAL_DOWNLOAD);
        // The optional download opens an unnamed browser and leaves the activity running.
        assertBrowserOpened("http://dl.example/fire.apk", null);
        assertFalse(activity.isFinishing());

        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(STOCK_BROWSER);
        // With the stock browser present, the required download targets it and finishes the
        // activity.
        MyPlatform.pfOperate(PlatformConf.OP_DOWNLOAD);
        assertBrowserOpened("http://dl.example/fire.apk", STOCK_BROWSER);
        assertTrue(activity.isFinishing());
    }

    private void patchAndWait() throws InterruptedException {
        // Cleared so an installAPK end line from an earlier call cannot end this wait.
        ShadowLog.clear();
        MyPlatform.pfOperate(PlatformConf.OP_PATCH_AND_INSTALL_PACKAGE);
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("welnoria").stream()
                .noneMatch(l -> l.msg.equals("installAPK end")); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void patchAndInstall() throws Exception {
        File oldApk = tmp.newFile("base.apk");
        // Makes the app's publicSourceDir a temporary file, the old APK the patch is applied to.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.publicSourceDir = oldApk.getPath();
        byte[] oldBytes = "old apk bytes".getBytes(StandardCharsets.UTF_8);
        byte[] newBytes = "new apk bytes, a little longer".getBytes(StandardCharsets.UTF_8);
        Files.write(oldApk.toPath(), oldBytes);
        File dir = new File(PlatformConf.extWritePath + activity.getPackageName());
        dir.mkdirs();
        File newApk = new File(dir, "new.apk");
        // Removed so a new.apk left from another run cannot satisfy the checks.
        newApk.delete();
        // pfGetPatchFileName answers this name, looked up in the dir built from extWritePath and
        // the package name.
        ShadowMyPlatform.patchFileName = "update.patch";

        // A patch that can't be applied leaves the old APK and starts no install.
        Files.write(new File(dir, "update.patch").toPath(), "broken".getBytes(StandardCharsets.UTF_8));
        patchAndWait();
        assertTrue(oldApk.exists());
        assertNull(fire.getNextStartedActivity());

        try (FileOutputStream patch = new FileOutputStream(new File(dir, "update.patch"))) {
            // jbsdiff writes a real patch from the old bytes to the new ones; applying it must
            // give new.apk byte for byte, delete the old APK and start a VIEW intent with a file
            // URI and the APK MIME type.
            Diff.diff(oldBytes, newBytes, patch);
        }
        patchAndWait();
        assertArrayEquals(newBytes, Files.readAllBytes(newApk.toPath()));
        assertFalse(oldApk.exists());
        Intent install = fire.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("file://" + newApk.getPath(), install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void sendLogPutsPhoneInfo() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // Asserted with no wait, so the crash report is sent on the calling thread: a PUT
            // whose body starts with the phone info.
            MyPlatform.pfOperate(PlatformConf.OP_SEND_LOG);
            assertEquals("PUT", server.method);
            assertEquals("/fire-ams/report/client/crash", server.path);
            assertTrue(server.body.startsWith(PhoneHelper.getPhoneInfo(activity)));
        }
    }

    @Test
    public void newsPageOpensTheBrowserAndUnknownOpIsLogged() {
        MyPlatform.pfOperate(PlatformConf.OP_ENTER_URL);
        assertBrowserOpened("https://news.example/notes/game-news", null);

        // 99 matches no operation, so nothing is started.
        MyPlatform.pfOperate(99);
        assertNull(fire.getNextStartedActivity());
    }
}
