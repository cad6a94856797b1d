package com.torteren.cleaner.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * Static helper that writes debug and error messages under a configurable tag
 * when logging is enabled.
 */
public class Logger {

    private static String tag = "WiFiYou";
    private static boolean debugEnabled;

    /**
     * Replaces the tag for all later messages and turns both levels on or off.
     */
    public static void configure(boolean isDebug, String serviceTag) {
        debugEnabled = isDebug;
        tag = serviceTag;
    }

    /**
     * Null or empty messages are dropped. Nothing is written until configure enables debug.
     */
    public static void debug(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }

    public static void error(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (debugEnabled) {
            Log.e(tag, message);
        }
    }
}
