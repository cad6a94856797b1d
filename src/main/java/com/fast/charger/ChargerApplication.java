package com.fast.charger;

import android.content.Context;

/**
 * Holds the application context for this module. The app's Application calls init before any
 * screen here (and so PreferenceUtil) is used.
 */
public class ChargerApplication {

    private static ChargerApplication instance;

    private final Context appContext;

    private ChargerApplication(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void init(Context context) {
        instance = new ChargerApplication(context);
    }

    public static ChargerApplication getInstance() {
        return instance;
    }

    public Context getAppContext() {
        return appContext;
    }
}
