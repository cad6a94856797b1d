/*
 * On any broadcast it receives, without checking the action, asks ScanNoticeManager to schedule a
 * scan. Any exception is logged so that it does not escape onReceive.
 */
package com.torteren.cleaner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torteren.cleaner.util.Logger;
import com.torteren.cleaner.util.ScanNoticeManager;

public class PowerConnectionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            ScanNoticeManager.getInstance().scheduleScan();
        } catch (Exception ex) {
            Logger.error(Log.getStackTraceString(ex));
        }
    }
}
