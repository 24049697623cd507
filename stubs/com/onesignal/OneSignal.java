package com.onesignal;

/**
 * Stand-in for the OneSignal push SDK, which can't be had here: it keeps whether the app is in the foreground.
 */
public class OneSignal {
    private static boolean inForeground;

    public static void onResumed() {
        inForeground = true;
    }

    public static void onPaused() {
        inForeground = false;
    }

    public static boolean isInForeground() {
        return inForeground;
    }
}
