/*
 * Shows short toasts: a string resource through the app's context, or plain text through a context
 * the caller passes.
 */
package com.caltabex.file.search;

import android.content.Context;
import android.widget.Toast;

import com.caltabex.file.App;

public class ToastUtil {

    public static void show(int resId) {
        Toast.makeText(App.getInstance().getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
