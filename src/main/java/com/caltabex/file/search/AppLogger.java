/*
 * Static helpers that write messages to Android's log under the one "DuplicateFinder" tag at info,
 * debug or error level; error and logError write the same way.
 */
package com.caltabex.file.search;

import android.util.Log;

public class AppLogger {

    private static final String TAG = "DuplicateFinder";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
