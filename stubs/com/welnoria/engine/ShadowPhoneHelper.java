package com.welnoria.engine;

import com.welnoria.fire.utils.PhoneHelper;

import io.sigpipe.jbsdiff.Patch;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native engine's patch call (PhoneHelper.patch), which can't be had here:
 * a Robolectric shadow that applies a bsdiff patch to the old file and writes the new one.
 * Answers 0 on success, 1 when the patch can't be read or applied (no new file is written then).
 */
@Implements(value = PhoneHelper.class, isInAndroidSdk = false)
public class ShadowPhoneHelper {

    @Implementation
    protected static int patch(String oldApkPath, String newApkPath, String patchPath) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Patch.patch(Files.readAllBytes(new File(oldApkPath).toPath()),
                    Files.readAllBytes(new File(patchPath).toPath()), out);
            Files.write(new File(newApkPath).toPath(), out.toByteArray());
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }
}
