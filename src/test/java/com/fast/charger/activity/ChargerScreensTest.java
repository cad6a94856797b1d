/*
 * Robolectric tests for the charger screens: settings that survive a restart, the battery detail
 * rows, the scan animation and its result, how the optimize button restores radios, and the
 * full-battery alarm. Battery state reaches the screens only through sticky ACTION_BATTERY_CHANGED
 * broadcasts sent by battery(); because the broadcast is sticky, a screen built afterwards
 * receives the last one when it registers. setUp pauses Choreographer and points
 * PreferenceUtil.appContext at the current Application, and must run before any activity is built.
 * Time moves only through the looper's idleFor, plus real sleeps where a Timer thread is involved.
 */
package com.fast.charger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fast.charger.service.FasterChargerService;
import com.fast.charger.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import feature.charger.app.R;

@RunWith(RobolectricTestRunner.class)
public class ChargerScreensTest {

    /**
     * Plug type sent with every status except discharging, so the screens show USB.
     */
    private static final int USB = BatteryManager.BATTERY_PLUGGED_USB;

    /** Sends a sticky battery broadcast, as the system does, and lets 100 ms pass. Discharging is unplugged. */
    private static void battery(int level, int status) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_PLUGGED, status == BatteryManager.BATTERY_STATUS_DISCHARGING ? 0 : USB)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 287).putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        // Moving the paused clock lets the queued receivers run and any frames due in those 100 ms
        // be drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Before
    public void setUp() {
        // The pulse and scan animations never end: draw frames only as the clock moves.
        ShadowChoreographer.setPaused(true);
        // Robolectric makes a new Application per test in the same class loader.
        PreferenceUtil.appContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void settingsSwitchesPersistAcrossRestart() {
        ActivityController<ChargerSettingsActivity> first = Robolectric.buildActivity(ChargerSettingsActivity.class).setup();
        // One click each: the second screen finds vibrate unchecked and smart feature checked, so
        // after a restart each switch holds the state the click left it in.
        first.get().findViewById(R.id.sw_vibrate).performClick();
        first.get().findViewById(R.id.sw_smart_feature).performClick();
        ((SeekBar) first.get().findViewById(R.id.volume_seek_bar)).setProgress(40);
        // Some step of setup or the clicks started the charger service; only the first started
        // service is checked.
        assertEquals(FasterChargerService.class.getName(),
                shadowOf(first.get()).getNextStartedService().getComponent().getClassName());
        // The first screen is fully destroyed, so the second can only read what was persisted.
        first.pause().stop().destroy();

        Activity again = Robolectric.buildActivity(ChargerSettingsActivity.class).setup().get();
        assertFalse(((CompoundButton) again.findViewById(R.id.sw_vibrate)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.sw_smart_feature)).isChecked());
        assertEquals(40, ((SeekBar) again.findViewById(R.id.volume_seek_bar)).getProgress());
    }

    @Test
    public void batteryDetailsShowEveryRow() {
        battery(57, BatteryManager.BATTERY_STATUS_CHARGING);
        Activity detail = Robolectric.buildActivity(BatteryDetailActivity.class).setup().get();
        assertEquals(detail.getString(R.string.good), text(detail, R.id.txt_health));
        assertEquals("57%", text(detail, R.id.txt_level));
        assertEquals(detail.getString(R.string.usb), text(detail, R.id.txt_plugged));
        // EXTRA_TEMPERATURE 287 is in tenths of a degree, 28.7, yet the row shows 28°C: the
        // fraction is dropped, not rounded up to 29.
        assertEquals("28\u00B0C", text(detail, R.id.txt_temperature));
        assertEquals("Li-ion", text(detail, R.id.txt_technology));
        // The voltage extra 4200 is shown as is, with an mV suffix.
        assertEquals("4200mV", text(detail, R.id.txt_voltage));
    }

    @Test
    public void scanAnimationEndsOnTheFilledScanResult() throws InterruptedException {
        battery(57, BatteryManager.BATTERY_STATUS_CHARGING);
        ChargerScanAnimationActivity scan = Robolectric.buildActivity(ChargerScanAnimationActivity.class).setup().get();
        // Focus is given by hand; the loop below then runs up to 50 rounds and stops as soon as
        // the screen finishes.
        scan.onWindowFocusChanged(true);
        // The countdown runs on a java.util.Timer thread and hands each tick to the main looper.
        for (int i = 0; i < 50 && !scan.isFinishing(); i++) {
            // A real sleep is needed because the Timer thread runs on wall-clock time, which
            // idleFor does not move.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(ChargerScanResultActivity.class.getName(), next.getComponent().getClassName());

        // The result screen is built from the very intent the animation started, so its rows come
        // from that intent and the sticky state.
        Activity result = Robolectric.buildActivity(ChargerScanResultActivity.class, next).setup().get();
        assertEquals(result.getString(R.string.good), text(result, R.id.health_text));
        assertEquals(result.getString(R.string.usb), text(result, R.id.plug_text));
        assertEquals("57%", text(result, R.id.level_text));
        // Same degree sign as the escaped one in the detail test, written literally.
        assertEquals("28°C", text(result, R.id.temperature_text));
    }

    @Test
    public void scanAnimationsEndWithTheScreenAndDoNotStack() {
        ActivityController<ChargerScanAnimationActivity> scan = Robolectric.buildActivity(ChargerScanAnimationActivity.class).setup();
        // Focus is given twice; the rotation check below shows no animation keeps running after
        // the screen is gone.
        scan.get().onWindowFocusChanged(true);
        scan.get().onWindowFocusChanged(true);
        View rotating = scan.get().findViewById(R.id.rotating_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        scan.pause().stop().destroy();
        // Rotation is read after destroy, then 500 ms more pass: an unchanged angle means every
        // rotation animation ended with the screen.
        float rotation = rotating.getRotation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(rotation, rotating.getRotation(), 0f);
    }

    /** The wifi switch, the active network's type (null: offline) and Bluetooth, as the user leaves them. */
    private static void radios(boolean wifi, Integer active, boolean bluetooth) {
        Context app = RuntimeEnvironment.getApplication();
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(wifi);
        // A null active network is offline; otherwise a connected network of the given
        // ConnectivityManager type.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(active == null
                ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, active, 0, true, true));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetooth);
    }

    @Test
    public void stopRestoresOnceOnlyTheRadiosOnAtTheLatestStart() {
        battery(57, BatteryManager.BATTERY_STATUS_CHARGING);
        Activity main = Robolectric.buildActivity(ChargerMainActivity.class).setup().get();
        Button optimize = main.findViewById(R.id.btn_optimize);
        WifiManager wifi = (WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Radios are set before the press, because the start records which radios are on at that
        // moment.
        radios(true, ConnectivityManager.TYPE_WIFI, false);
        optimize.performClick();
        optimize.performClick();
        // Start then stop with wifi on and active leaves wifi on.
        assertTrue(wifi.isWifiEnabled());
        // Turned off after the stop: a later unplug leaves it off.
        wifi.setWifiEnabled(false);
        // Discharging also sends plugged 0, which is an unplug.
        battery(57, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertFalse(wifi.isWifiEnabled());

        // Plugged back in before the next round, with wifi still off.
        battery(57, BatteryManager.BATTERY_STATUS_CHARGING);
        radios(false, ConnectivityManager.TYPE_MOBILE, false);
        optimize.performClick();
        optimize.performClick();
        // Wifi was off at the latest start, so the stop does not turn it on, even with mobile data
        // active.
        assertFalse(wifi.isWifiEnabled());
        radios(false, null, true);
        optimize.performClick();
        optimize.performClick();
        // Offline with Bluetooth on: Bluetooth stays on after the stop.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Test
    public void mainScreenShowsKnownLevelSparesOwnAppVibratesUntilOkAndStartsAgainAfterFullStop() {
        battery(57, BatteryManager.BATTERY_STATUS_CHARGING);
        Activity main = Robolectric.buildActivity(ChargerMainActivity.class).setup().get();
        // The level is read from the progress view's content description, not from a text.
        assertEquals("57%", main.findViewById(R.id.progress_view).getContentDescription());
        // The device has a default alarm sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, Settings.System.DEFAULT_ALARM_ALERT_URI),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        Button optimize = main.findViewById(R.id.btn_optimize);
        optimize.performClick();
        ActivityManager am = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow records the last package given to killBackgroundProcesses; it must not be the
        // app's own.
        assertNotEquals(main.getPackageName(), shadowOf(am).getBackgroundPackage());

        battery(100, BatteryManager.BATTERY_STATUS_FULL);
        // Full at 100% followed by 2 s of clock is enough for the alarm dialog and the vibration
        // to start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's message waits behind the next frame, which comes as the clock moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The vibration stops only once the OK click has been handled.
        assertFalse(shadowOf(vibrator).isVibrating());

        battery(99, BatteryManager.BATTERY_STATUS_CHARGING);
        optimize.performClick();
        // After the full-battery stop and a plug back in at 99%, a single press starts again and
        // shows the stop label.
        assertEquals(main.getString(R.string.stop), optimize.getText().toString());
    }
}
