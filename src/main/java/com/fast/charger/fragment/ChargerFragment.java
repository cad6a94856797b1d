/*
 * Runs the main charging screen: it shows the battery level on two gauges fed by battery
 * broadcasts, and offers a toggle that, while a charger is connected, records which connections
 * are on, turns off wifi, Bluetooth and mobile data, and kills other apps' background processes.
 * After the start, a loop reposted every 250 ms on the status view watches the shared batteryLevel
 * field that the receiver writes. At 100 it plays the alarm, vibrates, shows a dialog and stops.
 * Every stop path, whether a second click, unplugging while optimizing or a full battery, goes
 * through stopCharging, which resets the toggle flags and switches back on the recorded
 * connections.
 */
package com.fast.charger.fragment;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.fast.charger.AppResources;
import com.fast.charger.databinding.ChargerBinding;
import com.fast.charger.util.Logger;
import com.fast.charger.util.Navigator;
import com.fast.charger.util.PreferenceUtil;
import com.fast.charger.util.ToastUtil;
import com.app.ads.AdCallback;
import com.app.ads.AdManager;
import com.fast.charger.fragment.base.ChargerBaseFragment;
import com.fast.charger.service.FasterChargerService;

import devlight.io.library.ArcProgressStackView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ChargerFragment extends ChargerBaseFragment<ChargerBinding> {

    /**
     * Set by saveConnectionState, which clears them first, and read by restoreConnections.
     */
    private boolean wifiToRestore;
    private boolean mobileDataToRestore;
    private boolean bluetoothToRestore;

    /**
     * True only while batteryLevel is exactly 100; while it is set, a click on the optimize button
     * shows a toast and does nothing else.
     */
    private boolean batteryFull = false;
    /**
     * True once a start has been accepted, and cleared by stopCharging; while it is set, the
     * receiver shows the super-fast text instead of plugged or unplugged text.
     */
    private boolean superFastMode = false;

    /**
     * Starts at 1, so the first click brings it to 2 (even) and starts; the next brings it to 3
     * (odd) and stops. startCharging decrements it again when the start is refused, so the next
     * click tries to start again. stopCharging puts it back to 1, so after any stop (click, unplug or
     * full battery) the next click starts.
     */
    private int stepCount = 1;
    /**
     * Written by BatteryReceiver and read by the gauges and by ChargeLoopThread's full-battery
     * check.
     */
    private int batteryLevel = 0;
    /**
     * Set while a start is in effect; the receiver uses it to tell whether unplugging must call
     * stopCharging.
     */
    private boolean optimizing = false;
    private Vibrator vibrator;
    private Ringtone ringtone;

    private BatteryReceiver batteryReceiver;
    private ChargeLoopThread chargeThread;

    @Override
    protected int getLayoutId() {
        return AppResources.Layouts.fragment_charger_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registering for ACTION_BATTERY_CHANGED delivers the current sticky value right away, so
        // the gauges fill without waiting for a change, once the arc has its model. Paired with
        // the unregister in onDestroy.
        initChart();
        batteryReceiver = new BatteryReceiver();
        context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        startPulseAnimation();
    }

    @Override
    protected void setListeners() {
        // Every button shows an interstitial first and does its action in the callback whatever
        // isAvailable is, so the action always waits for that callback.
        binding.optimizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.getInstance().showInterstitial(new AdCallback() {
                    @Override
                    public void onResult(boolean isAvailable) {
                        onChargeButtonClick();
                    }
                });
            }
        });

        binding.settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.getInstance().showInterstitial(new AdCallback() {
                    @Override
                    public void onResult(boolean isAvailable) {
                        Navigator.startSettingsActivity(context);
                    }
                });
            }
        });

        binding.batteryInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.getInstance().showInterstitial(new AdCallback() {
                    @Override
                    public void onResult(boolean isAvailable) {
                        Navigator.startBatteryDetailActivity(context);
                    }
                });
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onResume() {
        // If setting_smart is on, FasterChargerService is started on every resume; defaults to
        // false when unset.
        super.onResume();
        // Rebuilt on every resume. updateProgress needs at least one model, which this call adds.
        initChart();
        boolean smartCharge = PreferenceUtil.getBoolean("setting_smart", false);
        if (smartCharge) {
            context.startService(new Intent(context, FasterChargerService.class));
        }
    }

    @Override
    public void onDestroy() {
        // Stopping the loop makes the next reposted run return without reposting, so nothing
        // touches the binding after the view is gone.
        if (chargeThread != null) {
            chargeThread.stopLoop();
        }
        if (batteryReceiver != null) {
            context.unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        super.onDestroy();
    }

    private class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The raw EXTRA_LEVEL is used as the percentage shown, with 0 when the extra is
                // absent.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                batteryLevel = level;
                // batteryFull is recomputed before the gauges are drawn, so a click right after
                // this broadcast sees the new level.
                updateBatteryFull();
                refreshProgress();
                if (chargePlug == BatteryManager.BATTERY_PLUGGED_USB) {
                    if (superFastMode) {
                        binding.statusText.setText(AppResources.Strings.super_fast_mode_on);
                    } else {
                        binding.statusText.setText(AppResources.Strings.plugged_in_charging);
                        setProgressAnimating(true);
                    }
                }

                if (chargePlug == BatteryManager.BATTERY_PLUGGED_AC) {
                    if (superFastMode) {
                        binding.statusText.setText(AppResources.Strings.super_fast_mode_on);
                    } else {
                        binding.statusText.setText(AppResources.Strings.plugged_in_charging);
                        setProgressAnimating(true);
                    }
                }
                // Any plug value other than AC or USB, including 0 on battery power, takes the
                // unplugged branch.
                if (chargePlug != BatteryManager.BATTERY_PLUGGED_AC && chargePlug != BatteryManager.BATTERY_PLUGGED_USB) {
                    if (superFastMode) {
                        binding.statusText.setText(AppResources.Strings.super_fast_mode_on);
                    } else {
                        binding.statusText.setText(AppResources.Strings.plugged_out_charging);
                        setProgressAnimating(false);
                    }
                    // Unplugging while optimizing ends the session, which restores the recorded
                    // connections; optimizing is then cleared either way.
                    if (optimizing) {
                        stopCharging();
                    }
                    optimizing = false;
                }
            } catch (Exception e) {
                Logger.logError(Log.getStackTraceString(e));
            }
        }
    }


    private void refreshProgress() {
        binding.batteryProgressView.setProgressValue(batteryLevel);
        binding.batteryProgressView.setCenterTitle(batteryLevel + "%");
        // Both gauges get the same value: the battery view gets a number and a "NN%" title, and
        // the arc gets it through its models.
        updateProgress(batteryLevel);
    }

    private void initChart() {
        // The first entry of each array gives the one model's colors: the background color from
        // the second array and the progress color from the first.
        String[] colors = getResources().getStringArray(AppResources.Arrays.devlight);
        String[] colorsTrans = getResources().getStringArray(AppResources.Arrays.medical_express);

        ArrayList<ArcProgressStackView.Model> models = new ArrayList<>();
        // Starts at progress 1 with an empty title; updateProgress then overwrites the progress
        // with batteryLevel and the color with yellow.
        models.add(new ArcProgressStackView.Model("", 1, Color.parseColor(colorsTrans[0]), Color.parseColor(colors[0])));

        binding.arcProgressView.setModels(models);
        updateProgress(batteryLevel);
    }

    /**
     * The change takes effect 500 ms later, through a Handler on the calling thread's looper,
     * which is the main thread when called from the receiver.
     */
    private void setProgressAnimating(final boolean running) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (running) {
                    binding.batteryProgressView.startAnimating();
                } else {
                    binding.batteryProgressView.stopAnimating();
                }
            }
        }, 500);
    }

    /**
     * Needs at least one model, because models.get(0) is read after the loop; every model gets the
     * same progress, then the first is recolored.
     */
    private void updateProgress(int value) {
        List<ArcProgressStackView.Model> models = binding.arcProgressView.getModels();
        for (ArcProgressStackView.Model m : models) {
            m.setProgress(value);
        }
        models.get(0).setColor(ContextCompat.getColor(binding.arcProgressView.getContext(), AppResources.Colors.yellow));
        binding.arcProgressView.animateProgress();
    }

    private void startPulseAnimation() {
        // Grows to 1.7 times its size around the view's center while fading from 0.8 to 0 alpha,
        // and both restart forever; the set's 1000 ms duration applies to each child.
        Animation scaleAnimation = new ScaleAnimation(1f, 1.7f, 1f, 1.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        Animation alphaAnimation = new AlphaAnimation(0.8f, 0.0f);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.RESTART);
        alphaAnimation.setRepeatMode(Animation.RESTART);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setStartOffset(500);
        animationSet.setDuration(1000);
        binding.pulseView.startAnimation(animationSet);
    }

    /**
     * The ringtone is kept in a field so the full-battery dialog's OK can stop it.
     */
    public void playAlarm() {
        setMaxVolume();
        Uri alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        ringtone = RingtoneManager.getRingtone(context, alarmUri);
        ringtone.play();

    }

    private void setMaxVolume() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        // Integer math from the setting_volume percent, for example max 7 and 90 percent gives 7 *
        // 90 / 100 = 630 / 100 = 6.
        int volume = maxVolume * getVolumePercent() / 100;
        audioManager.setStreamVolume(AudioManager.STREAM_RING, volume, AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * Clearing the field keeps a second OK or a later stop from touching a ringtone that has
     * already stopped.
     */
    private void stopRingtone() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
    }

    /**
     * Shared by every stop path. Resetting stepCount to 1 makes the next click start again, and
     * the flags are reset before connections are restored. chargeThread must be non-null here; a
     * start always assigns it before optimizing is set.
     */
    private void stopCharging() {
        superFastMode = false;
        stepCount = 1;
        optimizing = false;
        binding.optimizeButton.setText(AppResources.Strings.optimize);
        chargeThread.interrupt();
        chargeThread.stopLoop();
        restoreConnections();
        // Recomputed from the current level, so a stop caused by reaching 100 leaves batteryFull
        // true and blocks the next click.
        updateBatteryFull();
    }

    // Polls the battery level by reposting itself on the status view while running.
    public class ChargeLoopThread extends Thread {

        /**
         * Read by run on each tick. Once stopLoop sets it false, the callback that is already
         * posted runs once more without reposting, and the loop ends.
         */
        boolean running = true;
        int intervalMillis = 250;

        public void stopLoop() {
            running = false;
        }

        @Override
        public void run() {
            // run is called directly by startCharging, and later by the view's handler, so every
            // tick runs on the main thread. The next tick is posted before the level check, and
            // the stopCharging call inside that check then ends the loop.
            if (running) {
                binding.statusText.postDelayed(this, intervalMillis);
                if (batteryLevel == 100) {
                    if (isRingtoneEnabled()) {
                        playAlarm();
                    }
                    if (isVibrateEnabled()) {
                        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        // Repeat index 0 loops the pattern until the dialog's OK calls
                        // cancelVibration.
                        vibrator.vibrate(new long[]{0, 100, 200, 300, 400}, 0);
                    }
                    // The dialog is not cancelable, so its OK button is the only way to stop the
                    // ringtone and the looping vibration.
                    showFullBatteryDialog();
                    stopCharging();
                }
            }
        }
    }

    private void onChargeButtonClick() {
        if (batteryFull) {
            ToastUtil.showToast(AppResources.Strings.battery_full);
        } else {
            // the button toggles: an even count starts optimizing, an odd count stops it
            stepCount++;
            if (stepCount % 2 == 0) {
                // A fresh loop object is made for each start, because a stopped one keeps running
                // false.
                chargeThread = new ChargeLoopThread();
                startCharging();
            } else {
                stopCharging();
            }
        }
    }

    /**
     * Turns on only what saveConnectionState found on; a connection that was off before the start
     * stays off.
     */
    private void restoreConnections() {
        if (wifiToRestore) {
            enableWifi();
        }

        if (bluetoothToRestore) {
            enableBluetooth();
        }

        if (mobileDataToRestore) {
            setMobileDataEnabled(true, context);
        }
    }

    private void enableWifi() {
        try {
            // Uses the application context to get the WifiManager; any failure is only logged.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiManager.setWifiEnabled(true);
        } catch (Exception e) {
            Logger.logError(Log.getStackTraceString(e));
        }
    }

    private void disableWifi() {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiManager.setWifiEnabled(false);
        } catch (Exception e) {
            Logger.logError(Log.getStackTraceString(e));
        }
    }

    private void enableBluetooth() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        } else {
            mBluetoothAdapter.enable();
        }
    }

    public void disableBluetooth() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Nothing happens on a device with no Bluetooth adapter, where getDefaultAdapter returns
        // null.
        if (mBluetoothAdapter != null) {
            if (mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.disable();
            } else {
                mBluetoothAdapter.disable();
            }
        }
    }

    private void disableAirplaneMode() {
        // Runs only when the setting_airplane preference is on, which defaults to false.
        if (isAirplaneSettingOn()) {
            try {
                // disable Airplane Mode
                Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                // The broadcast carries state false; a failure to send shows a toast instead of
                // being thrown.
                intent.putExtra("state", false);
                context.sendBroadcast(intent);
            } catch (Exception e) {
                ToastUtil.showToast(AppResources.Strings.cannot_open_airplane);
            }
        }
    }

    private void killBackgroundApps() {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final PackageManager pm = context.getPackageManager();
        // Flags 0 ask for every installed application with no extra metadata.
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);

        for (ApplicationInfo packageInfo : packages) {
            // FLAG_SYSTEM is bit 0, so comparing with 1 tests exactly that bit. System apps and
            // this app's own package are skipped.
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                continue;
            }
            if (packageInfo.packageName.equals(context.getPackageName())) {
                continue;
            }
            mActivityManager.killBackgroundProcesses(packageInfo.packageName);
        }
    }

    private boolean setMobileDataEnabled(boolean enabled, Context context) {
        try {
            // Two reflective paths: on FROYO the hidden telephony interface is reached through
            // getITelephony, and on other versions through ConnectivityManager's mService field
            // and its setMobileDataEnabled(boolean) method.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO) {
                TelephonyManager dataManager;
                dataManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                Method dataMtd = Class.forName(dataManager.getClass().getName()).getDeclaredMethod("getITelephony");
                dataMtd.setAccessible(true);
                Object dataGetManager = dataMtd.invoke(dataManager);
                Class<?> gm = Class.forName(dataGetManager.getClass().getName());

                Method mthEnableData;

                if (enabled) {
                    mthEnableData = gm.getDeclaredMethod("enableDataConnectivity");
                } else {
                    mthEnableData = gm.getDeclaredMethod("disableDataConnectivity");
                }
                mthEnableData.setAccessible(true);
                mthEnableData.invoke(dataGetManager);
            } else {
                ConnectivityManager dataManager;
                dataManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Field dataMtd = Class.forName(dataManager.getClass().getName()).getDeclaredField("mService");
                dataMtd.setAccessible(true);
                Object dataService = dataMtd.get(dataManager);

                Method mthEnableData;

                mthEnableData = Class.forName(dataService.getClass().getName()).getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
                mthEnableData.setAccessible(true);
                mthEnableData.invoke(dataService, enabled);
            }
            // True only when the reflective call completed; any exception, such as a missing
            // method or field or a denied call, returns false.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void startCharging() {
        optimizing = true;
        // Stays UNKNOWN when the sticky battery intent is null and the dereference throws, which
        // sends control to the default branch.
        int status = BatteryManager.BATTERY_STATUS_UNKNOWN;
        try {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Passing a null receiver only reads the current sticky ACTION_BATTERY_CHANGED intent
            // and registers nothing.
            Intent batteryStatus = context.registerReceiver(null, ifilter);
            status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        } catch (NullPointerException e) {
            status = BatteryManager.BATTERY_STATUS_UNKNOWN;
        }

        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                binding.statusText.setText(AppResources.Strings.super_fast_mode_on);
                // Must run before the disable calls below, since it reads which connections are
                // on; it also turns wifi off itself and blocks this thread for one second.
                saveConnectionState();
                binding.optimizeButton.setText(AppResources.Strings.stop);
                ToastUtil.showToast(AppResources.Strings.thank_for_using);
                // The first tick runs right away on this thread and starts the 250 ms reposting;
                // superFastMode is set only after it returns.
                chargeThread.run();
                superFastMode = true;
                disableWifi();
                disableBluetooth();
                killBackgroundApps();
                disableAirplaneMode();
                setMobileDataEnabled(false, context);
                onChargeDone();
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                // Undoes this click's increment, so the next click is even again and tries to
                // start; optimizing is cleared because nothing was started.
                stepCount--;
                optimizing = false;
                ToastUtil.showToast(AppResources.Strings.plug_in_charger_first);
                break;
            // FULL and NOT_CHARGING start the same way as CHARGING; these two turn off mobile data
            // before the airplane step, the reverse of the CHARGING order.
            case BatteryManager.BATTERY_STATUS_FULL:
                binding.statusText.setText(AppResources.Strings.super_fast_mode_on);
                saveConnectionState();
                binding.optimizeButton.setText(AppResources.Strings.stop);
                ToastUtil.showToast(AppResources.Strings.thank_for_using);
                chargeThread.run();
                superFastMode = true;
                disableWifi();
                disableBluetooth();
                killBackgroundApps();
                setMobileDataEnabled(false, context);
                disableAirplaneMode();
                onChargeDone();
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                binding.statusText.setText(AppResources.Strings.super_fast_mode_on);
                saveConnectionState();
                binding.optimizeButton.setText(AppResources.Strings.stop);
                ToastUtil.showToast(AppResources.Strings.thank_for_using);
                chargeThread.run();
                superFastMode = true;
                disableWifi();
                disableBluetooth();
                killBackgroundApps();
                setMobileDataEnabled(false, context);
                disableAirplaneMode();
                onChargeDone();
                break;
            default:
                // Any other status, including UNKNOWN, is refused like discharging but without a
                // toast.
                stepCount--;
                optimizing = false;
                break;
        }
    }

    public void saveConnectionState() {
        // Clearing first means a failure partway through leaves later connections marked off, so
        // they are not turned back on.
        wifiToRestore = mobileDataToRestore = bluetoothToRestore = false;
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Whichever network is active; wifiToRestore is set only if that is a connected wifi.
            NetworkInfo mWifi = connManager.getActiveNetworkInfo();

            if (mWifi != null && mWifi.isConnected() && mWifi.getType() == ConnectivityManager.TYPE_WIFI) {
                wifiToRestore = true;
            }
            disableWifi();
            // After wifi is off, whatever network becomes active within one second counts as
            // mobile data; a wifi network that is still connected would also count.
            Thread.sleep(1000L);

            NetworkInfo mobile = connManager.getActiveNetworkInfo();
            if (mobile != null && mobile.isConnectedOrConnecting()) {
                mobileDataToRestore = true;
            }

            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // A null adapter throws here; the catch then leaves bluetoothToRestore false.
            if (mBluetoothAdapter.isEnabled()) {
                bluetoothToRestore = true;
            }
        } catch (Exception e) {

        }
    }


    /**
     * Cancels only a vibration started by the loop; before any full-battery event vibrator is null
     * and this does nothing.
     */
    private void cancelVibration() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }


    public void showFullBatteryDialog() {
        new AlertDialog.Builder(context)
                .setMessage(AppResources.Strings.battery_full)
                .setPositiveButton(AppResources.Strings.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        stopRingtone();
                        cancelVibration();
                    }
                }).setCancelable(false)
                .show();
    }


    private boolean isRingtoneEnabled() {
        return PreferenceUtil.getBoolean("setting_ringtone", true);
    }

    private boolean isVibrateEnabled() {
        return PreferenceUtil.getBoolean("setting_vibrate", true);
    }

    private int getVolumePercent() {
        // Percent of the ring stream's maximum used by setMaxVolume, 90 when the setting is unset.
        return PreferenceUtil.getInt("setting_volume", 90);
    }

    public boolean isAirplaneSettingOn() {
        return PreferenceUtil.getBoolean("setting_airplane", false);
    }

    /**
     * Only exactly 100 counts as full; 99 clears the flag, so a small drop after a full charge
     * makes the button usable again.
     */
    private void updateBatteryFull() {
        if (batteryLevel == 100) {
            batteryFull = true;
        } else {
            batteryFull = false;
        }
    }

    private void onChargeDone() {
    }
}
