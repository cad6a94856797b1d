/*
 * Robolectric tests for ChargerFragment hosted in a plain FragmentActivity: the level and status
 * shown, the optimize button's toggle, the wifi restore on stop, and the full-battery alarm. setUp
 * sends a charging state first, so the fragment gets the sticky broadcast when it registers. It
 * then adds the fragment with commitNow and registers a default alarm sound. Unlike the activity
 * tests, battery() here takes the plug type explicitly, and 0 means unplugged. Every test starts
 * from this charging page with the button showing optimize.
 */
package com.fast.charger.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.fast.charger.util.PreferenceUtil;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import feature.charger.app.R;

@RunWith(RobolectricTestRunner.class)
public class ChargerFragmentTest {

    /**
     * Host and button are rebuilt by setUp for each test.
     */
    private FragmentActivity host;
    private Button optimize;

    /** Sends a sticky battery broadcast, as the system does, and lets the next frames run. */
    private static void battery(int level, int plugged, int status) {
        // Only level, plug and status are sent; the page reads no other extra in these tests.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Takes a string resource id and compares it with the button's current label.
     */
    private void assertButton(int text) {
        assertEquals(host.getString(text), optimize.getText().toString());
    }

    @Before
    public void setUp() {
        // The pulse animation never ends: draw frames only as the clock moves (battery() moves it).
        ShadowChoreographer.setPaused(true);
        // Robolectric makes a new Application per test in the same class loader.
        PreferenceUtil.appContext = RuntimeEnvironment.getApplication();
        // The battery state is known before the page opens.
        battery(57, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's views exist for the
        // findViewById below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChargerFragment()).commitNow();
        // The device has a default alarm sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host, Settings.System.DEFAULT_ALARM_ALERT_URI),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        optimize = host.findViewById(R.id.optimize_button);
    }

    @Test
    public void pageShowsLevelAndChargingStatus() {
        // The level is read from the progress view's content description.
        assertEquals("57%", host.findViewById(R.id.battery_progress_view).getContentDescription());
        assertEquals(host.getString(R.string.plugged_in_charging),
                ((TextView) host.findViewById(R.id.status_text)).getText().toString());
    }

    @Test
    public void optimizeTogglesAndOnePressStartsAgainAfterUnplug() {
        optimize.performClick();
        assertButton(R.string.stop);
        optimize.performClick();
        assertButton(R.string.optimize);

        // Started, then unplugged: the unplug alone resets the button to optimize.
        optimize.performClick();
        battery(57, 0, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertButton(R.string.optimize);
        battery(57, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING);
        // One press after plugging back in is enough to start again.
        optimize.performClick();
        assertButton(R.string.stop);
    }

    @Test
    public void stopRestoresOnceOnlyTheWifiOnAtTheLatestStart() {
        WifiManager wifi = (WifiManager) host.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wifi is the active network before the first start.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, true));
        optimize.performClick();
        optimize.performClick();
        // Start then stop with wifi active leaves wifi on.
        assertTrue(wifi.isWifiEnabled());
        // Turned off after the stop: a later unplug leaves it off, and so does a stop on mobile data.
        wifi.setWifiEnabled(false);
        battery(57, 0, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertFalse(wifi.isWifiEnabled());
        battery(57, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, true));
        optimize.performClick();
        optimize.performClick();
        // Wifi was off at the latest start, so the stop leaves it off even with mobile data
        // active.
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void fullBatteryAlarmVibratesUntilOk() {
        optimize.performClick();
        battery(100, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_FULL);
        // Full at 100% plus 2 s of clock lets the alarm dialog appear and the vibration begin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Vibrator vibrator = (Vibrator) host.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's message waits behind the next frame, which comes as the clock moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(shadowOf(vibrator).isVibrating());
        // OK both stops the vibration and returns the button to optimize.
        assertButton(R.string.optimize);
    }
}
