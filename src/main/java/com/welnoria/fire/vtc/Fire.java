/*
 * Android entry activity whose lifecycle callbacks forward to MyPlatform's static hooks, each
 * after the framework's own step except on destroy.
 */
package com.welnoria.fire.vtc;

import android.app.Activity;
import android.os.Bundle;

import com.welnoria.fire.MyPlatform;

/**
 * The game's launcher activity: joins the native engine and hands the activity to MyPlatform.
 */
public class Fire extends Activity {

    static {
        // Runs once, when the class is first initialized, so the native library is loaded before
        // any onCreate reaches MyPlatform.
        System.loadLibrary("fire");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyPlatform.initSDK(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyPlatform.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyPlatform.onPause();
    }

    @Override
    protected void onDestroy() {
        MyPlatform.onDestroy();
        super.onDestroy();
    }
}
