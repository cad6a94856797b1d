/*
 * Reads and writes int and boolean values in the app's default SharedPreferences. It uses the
 * application context, captured once when the class loads. Every method is static and synchronized
 * on the class, and writes use commit, which blocks until the value is stored.
 */
package com.fast.charger.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fast.charger.ChargerApplication;

public class PreferenceUtil {

    /**
     * This is set when the class loads, so ChargerApplication's instance and context must exist
     * before any method here is first called.
     */
    public static Context appContext = ChargerApplication.getInstance().getAppContext();

    public static synchronized int getInt(String key, int defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(appContext);
        return settings.getInt(key, defaultValue);
    }


    public static synchronized void putInt(String key, int value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(appContext);
        // commit writes on the calling thread. In the settings screen, that means one synchronous
        // write for each seek-bar step.
        settings.edit().putInt(key, value).commit();
    }


    public static synchronized boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(appContext);
        return settings.getBoolean(key, defaultValue);
    }


    public static synchronized void putBoolean(String key, boolean value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(appContext);
        settings.edit().putBoolean(key, value).commit();
    }


}
