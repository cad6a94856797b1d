/*
 * Shows the battery scan result screen. On creation it logs an analytics event and registers a
 * battery-change receiver, which fills in health, plug source, level, temperature and device
 * model. After half a second it reveals four result rows one at a time: each row's animation end
 * starts the next row, with an extra 800 ms pause before the fourth. The activity owns the
 * receiver and unregisters it in onDestroy. Tapping device detail opens the main screen and closes
 * this one.
 */
package com.fast.charger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fast.charger.AppResources;
import com.fast.charger.databinding.ScanResultBinding;
import com.fast.charger.activity.base.ChargerBaseActivity;
import com.fast.charger.util.Navigator;
import com.umeng.analytics.MobclickAgent;

/**
 * screen that show scan result
 */
public class ChargerScanResultActivity extends ChargerBaseActivity<ScanResultBinding> {

    /**
     * Kept so onDestroy can unregister the same instance. It is set to null afterwards so a second
     * teardown does not try to unregister it again.
     */
    private BatteryReceiver receiver;


    private long[] timings = {0, 0};

    @Override
    protected Toolbar getToolbar() {
        return binding.toolbarLayout.toolbar;
    }

    @Override
    protected String getTitleText() {
        return getString(AppResources.Strings.app_name);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layouts.activity_charger_scan_result;
    }

    @Override
    protected void beforeInit() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        MobclickAgent.onEvent(this,"scan_result");

        receiver = new BatteryReceiver();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state right after registering, without waiting for the battery to change.
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));


        // reveal the result rows one after another
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Starts the row-reveal chain.
                revealFirstRow();
            }
        }, 500);




    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            // unregisterReceiver throws if the receiver is not registered, which is why the null
            // check and the reset to null are there.
            unregisterReceiver(receiver);
            receiver = null;
        }

        
        super.onDestroy();
    }

    public void onWiFiInfoClick(View view) {


    }

    public void onDeviceDetailClick(View view) {
        // finish() removes this screen from the back stack, so going back from the main screen
        // does not return here.
        Navigator.startMainActivity(this);
        finish();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();


    }

    /**
     * The row is made visible before its animation starts. Otherwise the animation would run on a
     * view that cannot be seen.
     */
    private void revealFirstRow() {
        binding.firstRow.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, AppResources.Animations.push_left_alpha_in);
        binding.firstRow.startAnimation(anim);
        // The end callback chains to the next row, so the rows appear strictly in order and never
        // overlap.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                revealSecondRow();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void revealSecondRow() {
        binding.secondRow.setVisibility(View.VISIBLE);

        // The second row uses a different animation resource from the first; the third and fourth
        // rows reuse this one.
        Animation anim = AnimationUtils.loadAnimation(this, AppResources.Animations.push_right_alpha_in);
        binding.secondRow.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                revealThirdRow();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void revealThirdRow() {
        binding.thirdRow.setVisibility(View.VISIBLE);

        Animation anim = AnimationUtils.loadAnimation(this, AppResources.Animations.push_right_alpha_in);
        binding.thirdRow.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The runnable is posted to the row's own view, so it runs on the UI thread 800 ms
                // after the third row finishes animating.
                binding.thirdRow.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        revealFourthRow();
                    }
                }, 800);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * This is the last link in the chain, so no listener is attached and nothing follows it.
     */
    private void revealFourthRow() {
        binding.fourthRow.setVisibility(View.VISIBLE);

        Animation anim = AnimationUtils.loadAnimation(this, AppResources.Animations.push_right_alpha_in);
        binding.fourthRow.startAnimation(anim);
    }


    /**
     * As an inner class, the receiver uses the activity's binding and getString directly. It runs
     * on the main thread, so it can update the views.
     */
    private class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int level = 0;
            int plugged = 0;

            // Each extra falls back to 0 when the intent does not carry it.
            level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);


            // healthText starts as the "good" string, so any health value not matched below, such
            // as unknown, is also shown as good.
            String healthText = getString(AppResources.Strings.good);
            String plug = getString(AppResources.Strings.none);

            if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
                healthText = getString(AppResources.Strings.good);
            } else if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
                healthText = getString(AppResources.Strings.over_heat);
            } else if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
                healthText = getString(AppResources.Strings.battery_dead);
            } else if (health == BatteryManager.BATTERY_HEALTH_COLD) {
                healthText = getString(AppResources.Strings.battery_cool);
            }


            // Any plug value other than USB or AC, including 0 for unplugged, keeps the "none"
            // string.
            if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
                plug = getString(AppResources.Strings.usb);
            } else if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
                plug = getString(AppResources.Strings.charger);
            }


            binding.healthText.setText(healthText);
            binding.plugText.setText(plug);
            // The level extra is printed as is, so 87 becomes "87%".
            binding.levelText.setText(level + "%");
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius. Integer division drops the
            // fraction, so 315 shows as "31°C".
            binding.temperatureText.setText(temperature / 10 + "°C");
            binding.modelText.setText(Build.MODEL);

        }
    }

}
