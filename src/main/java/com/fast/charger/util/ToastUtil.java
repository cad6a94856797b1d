/*
 * Shows a toast from a string resource id. The one-argument form uses the application context and
 * a short duration; the two-argument form uses the given context and a long duration.
 */
package com.fast.charger.util;

import android.content.Context;
import android.widget.Toast;

import com.fast.charger.ChargerApplication;

/**
 * show toast to user.
 *
 */
public class ToastUtil {


    public static void showToast(int messageId) {
        Toast.makeText(ChargerApplication.getInstance().getAppContext(), messageId, Toast.LENGTH_SHORT)
                .show();
    }


    public static void showToast(Context context, int messageId) {
        Toast.makeText(context, messageId, Toast.LENGTH_LONG)
                .show();
    }

}
