/*
 * Robolectric tests of ZipUtil: a round trip through zip and unzip, unzip's handling of entries
 * that point outside the target folder, and both methods throwing on bad input.
 */
package com.welnoria.fire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void zipThenUnzipRebuildsTheTree() throws Exception {
        File src = tmp.newFolder("res");
        new File(src, "maps").mkdir();
        Files.write(new File(src, "maps/a.txt").toPath(), "a".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(src, "b.txt").toPath(), "b".getBytes(StandardCharsets.UTF_8));
        File zip = new File(tmp.getRoot(), "res.zip");

        // zip keeps the source folder's own name in the entries, so unzipping into out gives
        // out/res/maps/a.txt, not out/maps/a.txt.
        ZipUtil.zip(src, zip);
        File out = tmp.newFolder("out");
        ZipUtil.unzip(zip.getPath(), out.getPath());

        assertEquals("a", read(new File(out, "res/maps/a.txt")));
        assertEquals("b", read(new File(out, "res/b.txt")));
    }

    @Test
    public void unzipSkipsEntriesOutsideTheFolder() throws Exception {
        File zip = new File(tmp.getRoot(), "evil.zip");
        // The org.apache.tools.zip writer is given the name ../x, which unpacked as is would land
        // in tmp's root, beside out.
        try (ZipOutputStream zos = new ZipOutputStream(zip)) {
            zos.putNextEntry(new ZipEntry("../x"));
            zos.write('x');
            zos.putNextEntry(new ZipEntry("ok.txt"));
            zos.write('o');
        }
        File out = tmp.newFolder("out");

        ZipUtil.unzip(zip.getPath(), out.getPath());

        // The bad entry is skipped without an exception, and the entries after it are still
        // written.
        assertFalse(new File(tmp.getRoot(), "x").exists());
        assertEquals("o", read(new File(out, "ok.txt")));
    }

    @Test
    public void zipAndUnzipReportFailures() throws Exception {
        File broken = tmp.newFile("broken.zip");
        Files.write(broken.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
        // A file that is not a zip makes unzip throw.
        assertThrows(Exception.class, () -> ZipUtil.unzip(broken.getPath(), tmp.newFolder("out").getPath()));

        File src = tmp.newFolder("res");
        Files.write(new File(src, "a.txt").toPath(), "a".getBytes(StandardCharsets.UTF_8));
        // The missing parent folder is not created, so zip throws.
        assertThrows(Exception.class, () -> ZipUtil.zip(src, new File(tmp.getRoot(), "missing/res.zip")));
    }
}
