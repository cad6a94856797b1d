package com.caltabex.file.search;

import android.app.Activity;
import android.content.Intent;

import com.caltabex.file.activity.DuplicateDeleteResultActivity;
import com.caltabex.file.activity.DuplicateResultActivity;

/**
 * Opens the result screens. The calling activity finishes right after, so each is a screen of its
 * own rather than a dialog on the caller.
 */
public class DialogUtil {

    public static void showScanResult(Activity activity, int type) {
        Intent intent = new Intent(activity, DuplicateResultActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    public static void showDeleteResult(Activity activity, String type, String info) {
        Intent intent = new Intent(activity, DuplicateDeleteResultActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("info", info);
        activity.startActivity(intent);
    }
}
