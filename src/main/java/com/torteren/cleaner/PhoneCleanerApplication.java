package com.torteren.cleaner;

import android.app.Application;
import android.content.Context;

import com.app.ads.AdManager;
import com.app.ads.FacebookBlockAdManager;

/**
 * The manifest's application. It holds the instance the utilities read and sets up the ad layer
 * before any screen asks for an ad.
 */
public class PhoneCleanerApplication extends Application {

    private static PhoneCleanerApplication instance;

    public static PhoneCleanerApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Every ad manager's constructor reads AdManager's context, so this runs first.
        AdManager.getInstance().init(this);
        com.caltabex.file.App.init(this);
        com.fast.charger.ChargerApplication.init(this);
    }

    /**
     * Run when the scan result page is left. The blocking ad shown on the way in is used up and
     * only the splash loads one, so the next one is loaded here.
     */
    public void onPageExit() {
        FacebookBlockAdManager.getInstance().load();
    }
}
