/*
 * Shows toasts. The two resource-id helpers use the application context and differ only in
 * duration, while showToast shows raw text with a context supplied by the caller.
 */
package com.torteren.cleaner.util;

import android.content.Context;
import android.widget.Toast;

import com.torteren.cleaner.PhoneCleanerApplication;

public class ToastUtil {

    public static void showShortToast(int resId) {
        Toast.makeText(PhoneCleanerApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(int resId) {
        Toast.makeText(PhoneCleanerApplication.getInstance(), resId, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
