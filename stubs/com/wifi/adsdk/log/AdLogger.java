/*
 * Stand-in for the wifi ad SDK's logger: writes to the Android log.
 */
package com.wifi.adsdk.log;

import android.util.Log;

public class AdLogger {

    private static final String TAG = "AdSdk";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
