/*
 * Process-wide wrapper over the default SharedPreferences that prefixes each key with a namespace.
 * It also keeps a cleanup history as one JSON string. The holder class creates the single instance
 * on the first getInstance call, and ensureLoaded opens the preferences on first use, so the
 * application object must exist before any read or write. put methods write asynchronously with
 * apply, write methods can force a synchronous commit, and the Default variants use the namespace
 * "default".
 */
package com.torteren.cleaner.util;

import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.torteren.cleaner.PhoneCleanerApplication;
import com.torteren.cleaner.data.HistoryBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AppPreferences {

    /**
     * Null until ensureLoaded runs, which is why every access calls it first.
     */
    private SharedPreferences prefs;

    private static class PreferencesHolder {
        private static AppPreferences instance = new AppPreferences();
    }

    private AppPreferences() {
    }

    public static AppPreferences getInstance() {
        return PreferencesHolder.instance;
    }

    private void ensureLoaded() {
        if (prefs != null) return;
        prefs = PreferenceManager.getDefaultSharedPreferences(PhoneCleanerApplication.getInstance());
    }

    public int getInt(String namespace, String key, int defaultvalue) {
        ensureLoaded();
        // The stored key is the namespace, an underscore, then the key. For example, namespace
        // "scan" with key "count" reads "scan_count".
        return prefs.getInt(namespace + "_" + key, defaultvalue);
    }

    public int getDefaultInt(String key, int defaultValue) {
        ensureLoaded();
        return getInt("default", key, defaultValue);
    }

    public void putInt(String namespace, String key, int value) {
        ensureLoaded();
        writeInt(namespace, key, value, false);
    }

    public void writeInt(String namespace, String key, int value, boolean isImmediate) {
        // A null namespace or key makes the write a silent no-op.
        if (namespace == null || key == null) return;
        ensureLoaded();
        // commit blocks until the value is written to disk, while apply queues the write and
        // returns. apply does not exist before Gingerbread (API 9), so those devices always
        // commit.
        if (isImmediate || isLegacyDevice())
            prefs.edit().putInt(namespace + "_" + key, value).commit();
        else
            prefs.edit().putInt(namespace + "_" + key, value).apply();
    }

    public void putDefaultInt(String key, int value) {
        ensureLoaded();
        putInt("default", key, value);
    }

    public void putBoolean(String namespace, String key, boolean value) {
        writeBoolean(namespace, key, value, false);
    }

    public void writeBoolean(String namespace, String key, boolean value, boolean isImmediate) {
        ensureLoaded();
        // Here ensureLoaded comes before the null check, but the outcome is the same as in the
        // other write methods.
        if (namespace == null || key == null) return;
        if (isImmediate || isLegacyDevice())
            prefs.edit().putBoolean(namespace + "_" + key, value).commit();
        else
            prefs.edit().putBoolean(namespace + "_" + key, value).apply();
    }

    public void putDefaultBoolean(String key, boolean value) {
        putBoolean("default", key, value);
    }

    public long getLong(String namespace, String key, long defaultvalue) {
        ensureLoaded();
        return prefs.getLong(namespace + "_" + key, defaultvalue);
    }

    public long getDefaultLong(String key, long defaultvalue) {
        ensureLoaded();
        return getLong("default", key, defaultvalue);
    }

    public void writeLong(String namespace, String key, long value, boolean isImmediate) {
        if (namespace == null || key == null) return;
        ensureLoaded();
        if (isImmediate || isLegacyDevice())
            prefs.edit().putLong(namespace + "_" + key, value).commit();
        else
            prefs.edit().putLong(namespace + "_" + key, value).apply();
    }

    public void putLong(String namespace, String key, long value) {
        writeLong(namespace, key, value, false);
    }

    public void putDefaultLong(String key, long value) {
        putLong("default", key, value);
    }

    public String getString(String namespace, String key, String defaultvalue) {
        ensureLoaded();
        return prefs.getString(namespace + "_" + key, defaultvalue);
    }

    public String getDefaultString(String key, String defaultvalue) {
        ensureLoaded();
        return getString("default", key, defaultvalue);
    }

    public void putString(String namespace, String key, String value) {
        ensureLoaded();
        writeString(namespace, key, value, false);
    }

    public void writeString(String namespace, String key, String value, boolean isImmediate) {
        if (namespace == null || key == null) return;
        ensureLoaded();
        if (isImmediate || isLegacyDevice())
            prefs.edit().putString(namespace + "_" + key, value).commit();
        else
            prefs.edit().putString(namespace + "_" + key, value).apply();
    }

    /**
     * Returns the key passed in, not the value. The write goes through putString, so it is
     * asynchronous.
     */
    public String putDefaultString(String key, String value) {
        ensureLoaded();
        putString("default", key, value);
        return key;
    }

    /**
     * Keeps a cleanup in "default_history", a JSON array of {type, text, time}, oldest first.
     */
    public void addHistory(HistoryBean bean) {
        try {
            // Reads the whole array, appends one object, and writes the result back. For example,
            // "[]" becomes a one-element array. A stored value that is not a JSON array throws
            // JSONException, which is logged, and the stored value is left unchanged.
            JSONArray history = new JSONArray(getDefaultString("history", "[]"));
            history.put(new JSONObject().put("type", bean.getType()).put("text", bean.getText()).put("time", bean.getTime()));
            putDefaultString("history", history.toString());
        } catch (JSONException e) {
            Logger.error(e.toString());
        }
    }

    /**
     * The kept cleanups, newest first.
     */
    public List<HistoryBean> getHistoryList() {
        List<HistoryBean> list = new ArrayList<>();
        try {
            JSONArray history = new JSONArray(getDefaultString("history", "[]"));
            // Walks from the last index down, which reverses storage order. If an element lacks a
            // field, the error is logged and the entries read before it are still returned.
            for (int i = history.length() - 1; i >= 0; i--) {
                JSONObject item = history.getJSONObject(i);
                list.add(new HistoryBean(null, item.getInt("type"), item.getString("text"), item.getLong("time")));
            }
        } catch (JSONException e) {
            Logger.error(e.toString());
        }
        return list;
    }

    private boolean isLegacyDevice() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD;
    }
}
