/*
 * Static launchers, one per screen. Each builds an explicit intent for its target activity class
 * and starts it from the given context. No extras or flags are added, so every screen opens with
 * default launch behaviour.
 */
package com.fast.charger.util;

import android.content.Context;
import android.content.Intent;

import com.fast.charger.activity.BatteryDetailActivity;
import com.fast.charger.activity.ChargerMainActivity;
import com.fast.charger.activity.ChargerScanAnimationActivity;
import com.fast.charger.activity.ChargerScanResultActivity;
import com.fast.charger.activity.ChargerSettingsActivity;

/**
 * An internal map of the application screens. Provide methods to open screens, given the current context.
 */
public class Navigator {


    /**
     * The scan result screen calls this and then finishes itself.
     */
    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, ChargerMainActivity.class);
        context.startActivity(intent);
    }
		
		public static void startScanAnimationActivity(Context context) {
        Intent intent = new Intent(context, ChargerScanAnimationActivity.class);
        context.startActivity(intent);
    }
		
    public static void startScanResultActivity(Context context) {
        Intent intent = new Intent(context, ChargerScanResultActivity.class);
        context.startActivity(intent);
    }

    public static void startSettingsActivity(Context context) {
        Intent intent = new Intent(context, ChargerSettingsActivity.class);
        context.startActivity(intent);
    }

    public static void startBatteryDetailActivity(Context context) {
        Intent intent = new Intent(context, BatteryDetailActivity.class);
        context.startActivity(intent);
    }




}
