/*
 * Main charging screen: a battery-changed receiver keeps batteryLevel, the ring and arc progress
 * views and the status text current. The optimize button flips a start/stop state kept in
 * cycleCount's parity. A start reads the charging status, records which radios were on, turns off
 * wifi, Bluetooth and mobile data, kills other apps' background processes and begins a 250 ms
 * watcher. That watcher, on reaching 100%, rings, vibrates, shows a dialog and stops. A stop
 * (button, unplug or full battery) resets the state and turns back on only the radios the snapshot
 * found on. Every step runs on the main thread.
 */
package com.fast.charger.activity;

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
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.fast.charger.AppResources;
import com.fast.charger.databinding.ChargerMainBinding;
import com.fast.charger.activity.base.ChargerBaseActivity;
import com.fast.charger.service.FasterChargerService;
import com.fast.charger.util.Navigator;
import com.fast.charger.util.PreferenceUtil;
import com.fast.charger.util.ToastUtil;

import devlight.io.library.ArcProgressStackView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ChargerMainActivity extends ChargerBaseActivity<ChargerMainBinding> {

    /**
     * Mirrors batteryLevel == 100 through updateFullState; while true, toggleOptimize only shows a
     * toast and never starts or stops.
     */
    private boolean fullyCharged = false;

    /**
     * True from a start until stopOptimize. While true, the receiver shows the fast-mode text
     * whatever the plug state, and the ring animation is left alone.
     */
    private boolean superFastMode = false;

    /**
     * The parity of this counter is the on/off state. Each press increments it: even means start
     * and odd means stop. Example: 1, press, 2 starts; if the phone is discharging, startOptimize
     * puts it back to 1 so the next press tries to start again. stopOptimize also puts it back to 1,
     * so after any stop (press, unplug or full battery) the next press starts.
     */
    private int cycleCount = 1;

    /**
     * Only snapshotNetworkState sets these three flags: it clears them, then sets those that are on.
     * restoreSettings reads them.
     */
    private boolean wifiWasOn;

    private boolean mobileDataWasOn;

    private boolean bluetoothWasOn;

    /**
     * Registered in initViews and unregistered in onDestroy.
     */
    private BatteryChangeReceiver batteryReceiver;

    /**
     * Kept so that stopRingtone, called from the full-battery dialog, can stop the alarm that
     * playRingtone started.
     */
    private Ringtone ringtone;

    /**
     * Assigned only when the full-battery vibration starts; until then cancelVibrate does nothing.
     */
    private Vibrator vibrator;

    /**
     * Raw level extra from the last battery broadcast. It is shown with a percent sign and
     * compared with exactly 100 by updateFullState and the watcher.
     */
    private int batteryLevel = 0;

    /**
     * The receiver reads this on an unplug: it calls stopOptimize only if the flag is set, then
     * clears it, so a single unplug stops a run once.
     */
    private boolean waitingForUnplug = false;

    /**
     * A fresh instance is made for each start in toggleOptimize; stopOptimize and onDestroy end
     * its loop through stopLoop.
     */
    private ChargeWatcherThread chargeThread;


    @Override
    protected void beforeInit() {

    }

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
        return AppResources.Layouts.activity_charger_main;
    }

    @Override
    protected void initViews(final Bundle savedInstanceState) {

        //---------- CUSTOM TOOLBAR -----------------------
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // The sticky broadcast arrives at once, so batteryLevel and the status text are filled
        // before the first real change; the arc needs its model before that.
        updateModels();
        // Registering with a receiver delivers the current sticky battery state right away, so
        // onReceive fills batteryLevel and the views before any real change.
        batteryReceiver = new BatteryChangeReceiver();
        registerReceiver(
                batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        startPulseAnimation();
    }

    @Override
    protected void bindListeners() {
        //------------ OPTIMIZE BUTTON ---------------------
        binding.btnOptimize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                toggleOptimize();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilds the single arc model on every resume and redraws it at the last known level.
        updateModels();

        //----------------- SMART CHARGER --------------
        if (PreferenceUtil.getBoolean("setting_smart", false)) {
            final Intent intent = new Intent(getBaseContext(), FasterChargerService.class);
            startService(intent);
        }
    }


    //---------------- RUN SCAN ANIMATION ------------------
    public void onScanClick(View view) {
        Navigator.startScanAnimationActivity(this);
    }

    @Override
    protected void onDestroy() {
        if (chargeThread != null) {
            chargeThread.stopLoop();
        }
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        super.onDestroy();
    }

    //---------------------- RELOAD PROGRESS --------------------------------
    private void updateProgress() {

        // The ring view and the arc both show the same batteryLevel; the ring also gets it as its
        // centre title, e.g. 57 becomes "57%".
        binding.progressView.setProgressValue(batteryLevel);
        binding.progressView.setCenterTitle(batteryLevel + "%");

        updateArcProgress(batteryLevel);
    }

    private void updateModels() {

        // Only the first entry of each colour array is used. Color.parseColor throws
        // IllegalArgumentException if that string is not a colour.
        String[] progressColors = getResources().getStringArray(AppResources.Arrays.devlight);
        String[] bgColors = getResources().getStringArray(AppResources.Arrays.medical_express);

        final ArrayList<ArcProgressStackView.Model> models = new ArrayList<>();

        // Exactly one model is built, so updateArcProgress's get(0) always finds it; setModels
        // replaces whatever models the view had.
        models.add(new ArcProgressStackView.Model("", 1f,
                Color.parseColor(bgColors[0]),
                Color.parseColor(progressColors[0])));

        binding.arcProgress.setModels(models);

        //------ UPDATE DATA -------------------
        updateArcProgress(batteryLevel);
    }

    //-------------- SET ANIMATION WHEN PLUGGED ----------------
    private void setRingAnimation(final boolean animationEnable) {
        // The change is applied 500 ms later on the looper this Handler was created on. The flag
        // is captured per call, so after several quick calls the last one posted decides the final
        // state.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (animationEnable) {
                    binding.progressView.startAnimating();
                } else {
                    binding.progressView.stopAnimating();
                }
            }
        }, 500);
    }

    private void updateArcProgress(int progress) {
        // Every model gets the same progress value, e.g. 57 from a 57% battery.
        for (final ArcProgressStackView.Model model : binding.arcProgress.getModels()) {
            model.setProgress(progress);
        }

        // Overwrites the progress colour taken from the array in updateModels with yellow on each
        // update, so the array colour is only seen before the first call.
        binding.arcProgress.getModels().get(0).setColor(
                ContextCompat.getColor(binding.arcProgress.getContext(),
                        AppResources.Colors.yellow));
        binding.arcProgress.animateProgress();
    }

    private void startPulseAnimation() {
        // Grows the pulse view to 1.7 times its size about its own centre while fading it from 0.8
        // to fully transparent.
        Animation scaleAnimation = new ScaleAnimation(1, 1.7f, 1, 1.7f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        Animation alphaAnimation = new AlphaAnimation(0.8f, 0);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.RESTART);
        alphaAnimation.setRepeatMode(Animation.RESTART);
        // Passing true makes the children share the set's interpolator. The set's 1000 ms duration
        // applies to both children, and each child restarts forever after the first 500 ms offset.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setStartOffset(500);
        animationSet.setDuration(1000);
        binding.pulseView.startAnimation(animationSet);

    }

    public void onDetailClick(View view) {
        Navigator.startBatteryDetailActivity(this);
    }

    //-------------------- RUN SETTING ------------------
    public void onSettingsClick(View view) {
        Navigator.startSettingsActivity(this);
    }


    //---------------------- PLAY SOUND ------------------------------
    public void playRingtone() {
        // The ring-stream volume is set before the default alarm sound is looked up and played.
        setMaxVolume();

        final Uri alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        ringtone = RingtoneManager.getRingtone(this, alarmUri);

        ringtone.play();
    }

    private void setMaxVolume() {
        final AudioManager audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        // The setting is a percentage of the stream's maximum, and integer arithmetic rounds down:
        // a setting of 90 with a maximum of 7 gives 630 / 100 = 6.
        audioManager.setStreamVolume(AudioManager.STREAM_RING, getVolumeSetting() * max / 100, AudioManager.FLAG_PLAY_SOUND);
    }

    private boolean isRingtoneEnabled() {
        // Ringtone and vibration default to on when never set; the volume defaults to 90 and
        // airplane handling defaults to off.
        return PreferenceUtil.getBoolean("setting_ringtone", true);
    }

    private boolean isVibrateEnabled() {
        return PreferenceUtil.getBoolean("setting_vibrate", true);
    }

    private int getVolumeSetting() {
        return PreferenceUtil.getInt("setting_volume", 90);
    }

    public boolean isAirplaneEnabled() {
        return PreferenceUtil.getBoolean("setting_airplane", false);
    }

    private void stopRingtone() {
        if (ringtone != null) {
            // Cleared after stopping so that a second call, or a call before any alarm played,
            // does nothing.
            ringtone.stop();
            ringtone = null;
        }
    }

    /**
     * Resets all running state so the next button press starts again. Ending the watcher loop
     * means its next posted run returns without reposting. restoreSettings then turns back on only
     * what the snapshot found on, and updateFullState is recomputed so a stop at 100% makes the
     * button refuse the next start.
     */
    private void stopOptimize() {
        superFastMode = false;
        cycleCount = 1;
        waitingForUnplug = false;

        binding.btnOptimize.setText(AppResources.Strings.optimize);

        //--------- THREAD -----------------------
        chargeThread.interrupt();
        chargeThread.stopLoop();

        restoreSettings();

        updateFullState();
    }

    /**
     * The increment happens before the parity test, so from the initial 1 the first press gives 2
     * and starts.
     */
    private void toggleOptimize() {
        if (fullyCharged) {
            ToastUtil.showToast(AppResources.Strings.battery_full);
        } else {
            //---------------- TOGGLE STATE ------------------------
            cycleCount++;

            if (cycleCount % 2 == 0) {
                // A new watcher is made before startOptimize because the start branches call its
                // run method and every later stop ends this same instance.
                chargeThread = new ChargeWatcherThread();
                startOptimize();
            } else {
                stopOptimize();
            }
        }
    }

    //----------------- RESTORE ALL SETTING -------------------
    private void restoreSettings() {
        // Only turns radios back on; a radio that was off at the snapshot is left as it is now.
        if (wifiWasOn)
            enableWifi();
        if (bluetoothWasOn)
            enableBluetooth();
        if (mobileDataWasOn)
            setMobileData(true, this);
    }

    //---------------- ENABLE WIFI ------------------
    private void enableWifi() {
        WifiManager wifiManager = (WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
    }

    //---------------- DISABLE WIFI -----------------
    private void disableWifi() {
        WifiManager wifiManager = (WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(false);
    }

    //--------------- ENABLE BLUETOOTH ---------------------
    private void enableBluetooth() {

        // Both branches call enable, so the adapter is enabled whatever its current state.
        final BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();

        if (bluetooth.isEnabled()) {
            bluetooth.enable();
        } else {
            bluetooth.enable();
        }
    }

    //------------- DISABLE BLUETOOTH ---------------------
    public void disableBluetooth() {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // With no Bluetooth adapter, getDefaultAdapter returns null, so nothing is turned off.
        if (bluetooth != null) {
            if (bluetooth.isEnabled()) {
                bluetooth.disable();
            } else {
                bluetooth.disable();
            }
        }
    }

    //-------------- DISABLE AIRPLANE ---------------------
    private void disableAirplaneMode() {

        // if the airplane setting is on, broadcast airplane mode off
        if (isAirplaneEnabled()) {
            // Runs only when the airplane setting is on. It sends the airplane-mode-changed
            // broadcast with state false, and any exception from sending is reported with a toast.
            try {
                final Intent airplaneIntent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                airplaneIntent.putExtra("state", false);
                sendBroadcast(airplaneIntent);
            } catch (Exception e) {
                ToastUtil.showToast(AppResources.Strings.cannot_open_airplane);
            }
        }
    }

    //-------------- KILL BACKGROUND APPS ----------------------
    private void killBackgroundApps() {
        final ActivityManager am = (ActivityManager) (this
                .getSystemService(Context.ACTIVITY_SERVICE));

        final PackageManager pm = this.getPackageManager();
        // Flag 0 requests the plain list of installed applications, with no extra metadata.
        final List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        // get a list of installed apps.

        for (ApplicationInfo packageInfo : packages) {
            // FLAG_SYSTEM is bit 0, so the masked value is 1 exactly for system apps; those are
            // skipped, as is this app's own package.
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                continue;
            }

            if (packageInfo.packageName.equals(getPackageName())) {
                continue;
            }

            // Asks the system to kill the cached background processes of each remaining package.
            am.killBackgroundProcesses(packageInfo.packageName);
        }
    }

    //--------------------- SET MOBILE DATA ------------------------
    private boolean setMobileData(final boolean enabled,Context context) {
        try {
            //---------- DATA ENABLE FOR SDK 8 ---------
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO) {

                // This sets the telephony to Enable or Disable data networks.
                final TelephonyManager dataManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

                // The class is resolved from the runtime object, and getDeclaredMethod finds only
                // members declared on that exact class, not inherited ones.
                final Class<?> dataManagerClass = Class.forName(dataManager.getClass().getName());
                final Method getITelephonyMethod = dataManagerClass.getDeclaredMethod("getITelephony");

                // Allow access to private method
                getITelephonyMethod.setAccessible(true);

                final Object iTelephonyObject = getITelephonyMethod.invoke(dataManager);
                final Class<?> iTelephonyClass = Class.forName(iTelephonyObject.getClass().getName());

                // The enabled flag picks between two no-argument methods rather than passing a
                // boolean.
                final Method enableDataConnectivityMethod = enabled ? iTelephonyClass.getDeclaredMethod("enableDataConnectivity") : iTelephonyClass.getDeclaredMethod("disableDataConnectivity");

                // Allow access to private method
                enableDataConnectivityMethod.setAccessible(true);

                enableDataConnectivityMethod.invoke(iTelephonyObject);
            } else {
                final ConnectivityManager conman = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

                // Get field object
                final Class<?> conmanClass = Class.forName(conman.getClass().getName());
                // On other API levels the binder service held in the ConnectivityManager's
                // mService field is used, and its setMobileDataEnabled(boolean) is invoked with
                // the flag.
                final Field connectivityManagerField = conmanClass.getDeclaredField("mService");

                // Allow access to private field
                connectivityManagerField.setAccessible(true);

                final Object connectivityManager = connectivityManagerField.get(conman);
                final Class<?> connectivityManagerClass = Class.forName(connectivityManager.getClass().getName());

                // Allow access to private method
                final Method setMobileDataEnabledMethod = connectivityManagerClass
                        .getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
                setMobileDataEnabledMethod.setAccessible(true);

                setMobileDataEnabledMethod.invoke(connectivityManager, enabled);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void startOptimize() {
        // Set before the status check, so a later unplug broadcast calls stopOptimize; the branches
        // that refuse the start clear it again.
        waitingForUnplug = true;

        //-------------- READ CHARGING STATUS ---------------
        int status = -1;
        try {
            // A null receiver registers nothing and only returns the current sticky battery
            // intent; a null return makes getIntExtra throw, and the catch turns that into an
            // unknown status.
            final Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        } catch (NullPointerException ne) {
            status = BatteryManager.BATTERY_STATUS_UNKNOWN;
        }

        switch (status) {

            //------------- DISCHARGING --------------------
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                cycleCount--;
                waitingForUnplug = false;
                ToastUtil.showToast(AppResources.Strings.plug_in_charger_first);
                break;

            //------------------ CHARGING -----------------------
            case BatteryManager.BATTERY_STATUS_CHARGING:

                // The charging, not-charging and full branches do the same steps, except that the
                // charging branch sends the airplane broadcast before switching off mobile data.
                // The snapshot runs first so it sees the radios as the user left them; it switches
                // wifi off and blocks the main thread for one second.
                binding.txtStatus.setText(AppResources.Strings.super_fast_mode_on);

                //----------- TAKE A SNAPSHOT OF NETWORK --------------------
                snapshotNetworkState();

                //---------- BUTTON TEXT -------------------
                binding.btnOptimize.setText(
                        AppResources.Strings.stop);
                ToastUtil.showToast(AppResources.Strings.thank_for_using);

                //---------------- RUN CHARGE THREAD ---------------
                chargeThread.run();

                //----------- MARK RUNNING ------------------
                superFastMode = true;

                //------------------- TURN OFF NETWORK -----------------
                disableWifi();
                disableBluetooth();
                killBackgroundApps();
                disableAirplaneMode();
                setMobileData(false,this);

                onOptimizeFinished();
                break;

            //------------------ NOT CHARGING ------------------
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:

                binding.txtStatus.setText(AppResources.Strings.super_fast_mode_on);

                //----------- TAKE A SNAPSHOT OF NETWORK --------------------
                snapshotNetworkState();

                //---------- BUTTON TEXT -------------------
                binding.btnOptimize.setText(
                        AppResources.Strings.stop);
                ToastUtil.showToast(AppResources.Strings.thank_for_using);

                //---------------- RUN CHARGE THREAD ---------------
                chargeThread.run();

                //----------- MARK RUNNING ------------------
                superFastMode = true;

                //------------------- TURN OFF NETWORK -----------------
                disableWifi();
                disableBluetooth();
                killBackgroundApps();
                setMobileData(false,this);
                disableAirplaneMode();

                onOptimizeFinished();

                break;

            //------------------ FULL ------------------
            case BatteryManager.BATTERY_STATUS_FULL:

                binding.txtStatus.setText(AppResources.Strings.super_fast_mode_on);

                //----------- TAKE A SNAPSHOT OF NETWORK --------------------
                snapshotNetworkState();

                //---------- BUTTON TEXT -------------------
                binding.btnOptimize.setText(
                        AppResources.Strings.stop);
                ToastUtil.showToast(AppResources.Strings.thank_for_using);

                //---------------- RUN CHARGE THREAD ---------------
                chargeThread.run();

                //----------- MARK RUNNING ------------------
                superFastMode = true;

                //------------------- TURN OFF NETWORK -----------------
                disableWifi();
                disableBluetooth();
                killBackgroundApps();
                setMobileData(false,this);
                disableAirplaneMode();

                onOptimizeFinished();
                break;

            //------------- UNKNOWN --------------------
            default:

                // An unknown or unreadable status undoes the press the same way as discharging,
                // but shows no toast.
                cycleCount--;
                waitingForUnplug = false;

                break;
        }
    }

    /**
     * Records what restoreSettings will turn back on. Wifi is switched off and the thread sleeps 1
     * s so that the active network reported next is the mobile one. The caller is blocked for that
     * second. A missing Bluetooth adapter throws and ends the probe, leaving its flag cleared.
     */
    public void snapshotNetworkState() {
        wifiWasOn = mobileDataWasOn = bluetoothWasOn = false;
        try {

            final ConnectivityManager connectivityManager = (ConnectivityManager) this
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            final NetworkInfo wifiNetwork = connectivityManager
                    .getActiveNetworkInfo();
            // The first reading counts wifi only if the active network is a connected wifi
            // network.
            if (wifiNetwork != null && wifiNetwork.isConnected()
                    && wifiNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                this.wifiWasOn = true;
            }

            this.disableWifi();

            Thread.sleep(1000);

            final NetworkInfo mobileNetwork = connectivityManager
                    .getActiveNetworkInfo();
            // After wifi is turned off, any active network that is connected or connecting counts
            // as mobile data.
            if (mobileNetwork != null && mobileNetwork.isConnectedOrConnecting()) {
                this.mobileDataWasOn = true;
            }

            final BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
            if (bt.isEnabled()) {
                this.bluetoothWasOn = true;
            }

        } catch (Exception ex) {
            // no bluetooth adapter: its flag stays cleared
        }
    }

    private void cancelVibrate() {
        if (vibrator != null)
            vibrator.cancel();
    }

    private void onOptimizeFinished() {
    }


    //----------------- BATTERY FULL DIALOG --------------
    public void showFullDialog() {
        // The dialog cannot be dismissed except by OK, and OK is the only place in this class that
        // stops the alarm sound and the vibration.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(AppResources.Strings.battery_full)
                .setPositiveButton(AppResources.Strings.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        stopRingtone();
                        cancelVibrate();
                    }
                }).setCancelable(false);
        builder.show();
    }

    private void updateFullState() {
        // Only exactly 100 counts as full, so a level of 99 lets the button start again.
        if (batteryLevel == 100) {
            fullyCharged = true;
        } else {
            fullyCharged = false;
        }
    }

    public void onStartClick(View view) {
    }

    private class BatteryChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Missing extras read as 0, so a broadcast without a plug value is handled as an
            // unplug.
            final int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            final int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

            batteryLevel = level;

            updateFullState();

            updateProgress();

            // USB and AC are handled the same: the fast-mode text while running, otherwise the
            // charging text and the ring animation restarted. This is repeated on every broadcast.
            if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {

                //------------- WAITING FOR STATE ---------

                if (superFastMode) {
                    binding.txtStatus
                            .setText(AppResources.Strings.super_fast_mode_on);
                } else {
                    binding.txtStatus
                            .setText(AppResources.Strings.plugged_in_charging);

                    setRingAnimation(true);
                }
            }
            if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
                if (superFastMode) {
                    binding.txtStatus
                            .setText(AppResources.Strings.super_fast_mode_on);
                } else {
                    binding.txtStatus
                            .setText(AppResources.Strings.plugged_in_charging);

                    setRingAnimation(true);
                }
            }

            // Any other plug value, including 0 for unplugged and wireless, counts as unplugged:
            // outside fast mode it shows the unplugged text and stops the ring animation.
            if (plugged != BatteryManager.BATTERY_PLUGGED_AC && plugged != BatteryManager.BATTERY_PLUGGED_USB) {
                //------------- WAITING FOR STATE ---------
                if (superFastMode) {
                    binding.txtStatus
                            .setText(AppResources.Strings.super_fast_mode_on);
                } else {
                    binding.txtStatus
                            .setText(AppResources.Strings.plugged_out_charging);

                    setRingAnimation(false);
                }

                if (waitingForUnplug) {
                    stopOptimize();
                }
                waitingForUnplug = false;
            }
        }

    }

    /**
     * Extends Thread but is used only as a Runnable: this class never calls start, and run reposts
     * itself on the status view, so it and the activity's fields are used on the main thread.
     */
    public class ChargeWatcherThread extends Thread {

        boolean running = true;
        int intervalMs = 250;

        public void stopLoop() {
            running = false;
        }

        @Override
        public void run() {
            if (running) {
                // It reposts before testing the level, so the loop continues every 250 ms, four
                // checks a second, until stopLoop clears running; at 100%, stopOptimize clears it
                // and the already-posted next run returns at once.
                binding.txtStatus.postDelayed(this, intervalMs);

                if (batteryLevel == 100) {
                    if (isRingtoneEnabled()) {
                        playRingtone();
                    }

                    if (isVibrateEnabled()) {
                        // The vibrator is kept in the field so the dialog's OK can cancel the
                        // repeating pattern.
                        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        // Pattern in ms: wait 0, on 100, off 200, on 300, off 400. A repeat index
                        // of 0 loops until cancel, which the dialog's OK does.
                        vibrator.vibrate(new long[]{0, 100, 200, 300, 400}, 0);
                    }

                    // The dialog is shown before stopOptimize, so sound and vibration keep going
                    // after the stop until the user presses OK.
                    showFullDialog();
                    stopOptimize();
                }
            }
        }
    }
}
