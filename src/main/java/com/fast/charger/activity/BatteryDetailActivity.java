/*
 * Shows live battery details for the device. initViews registers a receiver for the sticky
 * battery-changed broadcast, so the current battery state arrives at once and the views are filled
 * right away. Each later broadcast refills every text view with health, level, plug source,
 * temperature, technology and voltage, plus the device model and OS release. onDestroy unregisters
 * the receiver. onBatteryUsageClick opens the system power-usage screen only when some activity
 * can handle that intent.
 */
package com.fast.charger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fast.charger.AppResources;
import com.fast.charger.databinding.BatteryDetailBinding;
import com.fast.charger.activity.base.ChargerBaseActivity;

public class BatteryDetailActivity extends ChargerBaseActivity<BatteryDetailBinding> {

    /**
     * Set in initViews and cleared in onDestroy, so a non-null value means the receiver is
     * currently registered.
     */
    private BatteryReceiver receiver;

    @Override
    protected void beforeInit() {

    }

    @Override
    protected Toolbar getToolbar() {
        return binding.toolbarLayout.toolbar;
    }

    @Override
    protected String getTitleText() {
        return getString(AppResources.Strings.battery_info);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layouts.activity_charger_battery_detail;
    }

    @Override
    protected void initViews(final Bundle savedInstanceState) {

        receiver = new BatteryReceiver();
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws for a receiver that is not registered, so the null check and
        // the reset keep a repeated call harmless; it runs before super so the receiver cannot
        // touch the binding afterwards.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    private class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Missing extras read as 0. That matches none of the health or plug constants tested
            // below, so the defaults "good" and "none" are shown.
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            String technology = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
            int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);

            String healthText = getString(AppResources.Strings.good);
            String plugText = getString(AppResources.Strings.none);

            // Each line keeps the previous text unless its constant matches, so any health value
            // not listed here (unknown, over-voltage and so on) stays "good".
            healthText = health == BatteryManager.BATTERY_HEALTH_GOOD ? getString(AppResources.Strings.good) : healthText;
            healthText = health == BatteryManager.BATTERY_HEALTH_OVERHEAT ? getString(AppResources.Strings.over_heat) : healthText;
            healthText = health == BatteryManager.BATTERY_HEALTH_DEAD ? getString(AppResources.Strings.battery_dead) : healthText;
            healthText = health == BatteryManager.BATTERY_HEALTH_COLD ? getString(AppResources.Strings.battery_cool) : healthText;

            plugText = plugged == BatteryManager.BATTERY_PLUGGED_USB ? getString(AppResources.Strings.usb) : plugText;
            plugText = plugged == BatteryManager.BATTERY_PLUGGED_AC ? getString(AppResources.Strings.charger) : plugText;
            // Any plug value other than AC or USB, including 0 for unplugged and wireless, shows
            // "none".
            plugText = plugged != BatteryManager.BATTERY_PLUGGED_AC && plugged != BatteryManager.BATTERY_PLUGGED_USB ? getString(AppResources.Strings.none) : plugText;

            binding.txtHealth.setText(healthText);
            binding.txtLevel.setText(level + "%");
            binding.txtPlugged.setText(plugText);
            // The temperature extra is in tenths of a degree, and the integer division drops the
            // fraction, so 312 is shown as 31°C.
            binding.txtTemperature.setText(temp / 10 + "\u00B0C");
            binding.txtTechnology.setText(technology);
            binding.txtVoltage.setText(voltage + "mV");
            binding.txtModel.setText(android.os.Build.MODEL);
            binding.txtVersion.setText(Build.VERSION.RELEASE);
        }
    }


    public void onBatteryUsageClick(View view) {
        Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
        // resolveActivity returns null when no activity handles the action; skipping startActivity
        // then avoids ActivityNotFoundException, and the click does nothing.
        if (getPackageManager().resolveActivity(intent, 0) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
