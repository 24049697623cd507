/*
 * Asserts nothing: it fails only if starting or tearing down Fire throws, and its output lists the
 * engine calls in the order told kept them.
 */
package com.welnoria.fire.vtc;

import com.welnoria.engine.ShadowMyPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The Android host's part of a start: launches Fire as the launcher would, through onResume,
 * prints what the engine stand-in was told, then pauses and destroys it.
 * Run it with: mvn -B test -Dtest=FireLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class FireLauncher {

    @Test
    public void launch() {
        ActivityController<Fire> fire = Robolectric.buildActivity(Fire.class).setup();
        System.out.println("The engine was told:");
        // told is never cleared here, so calls left by earlier tests in the same JVM would be
        // printed too.
        for (String call : ShadowMyPlatform.told) {
            System.out.println("  " + call);
        }
        fire.pause().stop().destroy();
    }
}
