package com.caltabex.file.search;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.caltabex.file.App;

/**
 * Values live in the default SharedPreferences under "default_key", the keys the cleaner's
 * AppPreferences uses, so an SD card grant made in either module serves both.
 */
public class PrefManager {

    private static final PrefManager instance = new PrefManager();

    public static PrefManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.getInstance().getContext());
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString("default_" + key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString("default_" + key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean("default_" + key, value).apply();
    }
}
