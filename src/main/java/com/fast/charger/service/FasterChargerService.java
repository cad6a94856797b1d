package com.fast.charger.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.fast.charger.activity.ChargerMainActivity;

/**
 * Runs while the "smart charger" setting is on (the settings switch starts and stops it) and opens
 * the charger screen each time the power cable is plugged in.
 */
public class FasterChargerService extends Service {

    private BroadcastReceiver powerReceiver;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Registered here, not in the manifest: since API 26 a manifest receiver no longer gets
        // ACTION_POWER_CONNECTED. Later start commands keep the one receiver.
        if (powerReceiver == null) {
            powerReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Intent open = new Intent(context, ChargerMainActivity.class);
                    open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(open);
                }
            };
            registerReceiver(powerReceiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (powerReceiver != null) {
            unregisterReceiver(powerReceiver);
            powerReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
