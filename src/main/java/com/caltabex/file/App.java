package com.caltabex.file;

import android.content.Context;

/**
 * Holds the application context for the duplicate finder. The app's Application calls init once
 * in onCreate.
 */
public class App {

    private static App instance;

    private final Context context;

    private App(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        instance = new App(context.getApplicationContext());
    }

    public static App getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
