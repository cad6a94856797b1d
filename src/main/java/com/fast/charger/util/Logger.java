package com.fast.charger.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * The Logger provide util methods to log message to console.
 *
 */
public class Logger {



    private static String tag = "SuperFastCharger";
    private static boolean enabled;

    /**
     * Null or empty messages are always dropped. Other messages are printed only while enabled is
     * true, and it starts as false.
     */
    public static void logError(String msg) {
        if (TextUtils.isEmpty(msg)) return;

        if (enabled)
            Log.e(tag, msg);

    }




}
