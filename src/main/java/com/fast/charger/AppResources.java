/*
 * Gathers this module's resource ids into nested classes by resource kind, so screens write
 * AppResources.Strings.ok and the like instead of using the module's R class directly. Each
 * constant is read from the matching R field when its nested class is loaded.
 */
package com.fast.charger;

import feature.charger.app.R;

/**
 * This module's resources under the names its screens use; each constant is the R id of the same
 * name.
 */
public final class AppResources {

    /**
     * Private, so the holder is never instantiated; only its nested constants are used.
     */
    private AppResources() {
    }

    /**
     * String resource ids, passed wherever an id stands for text, for example
     * getString(Strings.ok).
     */
    public static final class Strings {
        public static final int app_name = R.string.app_name;
        public static final int battery_info = R.string.battery_info;
        public static final int setting = R.string.setting;
        public static final int optimize = R.string.optimize;
        public static final int stop = R.string.stop;
        public static final int battery_full = R.string.battery_full;
        public static final int ok = R.string.ok;
        public static final int plug_in_charger_first = R.string.plug_in_charger_first;
        public static final int super_fast_mode_on = R.string.super_fast_mode_on;
        public static final int thank_for_using = R.string.thank_for_using;
        public static final int cannot_open_airplane = R.string.cannot_open_airplane;
        public static final int plugged_in_charging = R.string.plugged_in_charging;
        public static final int plugged_out_charging = R.string.plugged_out_charging;
        public static final int good = R.string.good;
        public static final int none = R.string.none;
        public static final int over_heat = R.string.over_heat;
        public static final int battery_dead = R.string.battery_dead;
        public static final int battery_cool = R.string.battery_cool;
        public static final int usb = R.string.usb;
        public static final int charger = R.string.charger;
        public static final int mode_alert_on = R.string.mode_alert_on;
        public static final int mode_vibrate_turn_on = R.string.mode_vibrate_turn_on;
        public static final int mode_airplane_turn_on = R.string.mode_airplane_turn_on;
        public static final int mode_auto_open_turn_on = R.string.mode_auto_open_turn_on;
    }

    /**
     * Layout resource ids, handed to setContentView, an inflater or DataBindingUtil to build a
     * screen.
     */
    public static final class Layouts {
        public static final int activity_charger_main = R.layout.activity_charger_main;
        public static final int fragment_charger_main = R.layout.fragment_charger_main;
        public static final int activity_charger_battery_detail = R.layout.activity_charger_battery_detail;
        public static final int activity_charger_scan_animation = R.layout.activity_charger_scan_animation;
        public static final int activity_charger_scan_result = R.layout.activity_charger_scan_result;
        public static final int activity_charger_settings = R.layout.activity_charger_settings;
    }

    /**
     * View ids, looked up with findViewById within an inflated layout.
     */
    public static final class Ids {
        public static final int sw_ringtone = R.id.sw_ringtone;
        public static final int sw_vibrate = R.id.sw_vibrate;
        public static final int sw_airplane = R.id.sw_airplane;
        public static final int sw_smart_feature = R.id.sw_smart_feature;
    }

    /**
     * Color resource ids; resolve them through a Context or Resources to get the actual color int.
     */
    public static final class Colors {
        public static final int yellow = R.color.yellow;
    }

    /**
     * Array resource ids; the array contents are read through Resources at run time.
     */
    public static final class Arrays {
        public static final int devlight = R.array.devlight;
        public static final int medical_express = R.array.medical_express;
    }

    /**
     * Animation resource ids, for calls such as overridePendingTransition or
     * AnimationUtils.loadAnimation.
     */
    public static final class Animations {
        public static final int push_left_alpha_in = R.anim.push_left_alpha_in;
        public static final int push_right_alpha_in = R.anim.push_right_alpha_in;
    }
}
