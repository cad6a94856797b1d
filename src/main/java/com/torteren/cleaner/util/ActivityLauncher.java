/*
 * Static helpers that build explicit intents for the app's screens and start them from the given
 * context, attaching extras where a screen needs input. The extra keys set here ("main",
 * "history", "info", "name") have to match the keys the target activities read.
 */
package com.torteren.cleaner.util;

import android.content.Context;
import android.content.Intent;

import com.torteren.cleaner.activity.MainActivity;
import com.torteren.cleaner.activity.NormalResultActivity;
import com.torteren.cleaner.activity.ScanAnimationActivity;
import com.torteren.cleaner.activity.ScanResultActivity;
import com.torteren.cleaner.activity.SplashActivity;
import com.torteren.cleaner.activity.apk.ApkManagerActivity;
import com.torteren.cleaner.activity.apk.AppInfoActivity;
import com.torteren.cleaner.activity.base.BaseActivity;
import com.torteren.cleaner.activity.emptyfolder.CleanActivity;
import com.torteren.cleaner.activity.emptyfolder.EmptyFolderResultActivity;
import com.torteren.cleaner.activity.emptyfolder.history.HistoryActivity;
import com.torteren.cleaner.activity.emptyfolder.history.HistoryDetailActivity;
import com.torteren.cleaner.activity.largefile.FileInfoActivity;
import com.torteren.cleaner.activity.largefile.LargeFilesActivity;
import com.torteren.cleaner.data.ApkModel;
import com.torteren.cleaner.data.HistoryBean;
import com.torteren.cleaner.data.SystemFile;

public class ActivityLauncher {

    public static void openScanAnimation(Context context) {
        context.startActivity(new Intent(context, ScanAnimationActivity.class));
    }

    public static void openScanResult(Context context) {
        context.startActivity(new Intent(context, ScanResultActivity.class));
    }

    public static void openSplash(Context context) {
        context.startActivity(new Intent(context, SplashActivity.class));
    }

    public static void openMain(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    public static void openMainTab(Context context, int index) {
        Intent main = new Intent(context, MainActivity.class);
        // Same as openMain, plus the tab index under the "main" key.
        main.putExtra("main", index);
        context.startActivity(main);
    }

    public static void openCleanActivity(Context context) {
        context.startActivity(new Intent(context, CleanActivity.class));
    }

    public static void openHistory(Context context) {
        context.startActivity(new Intent(context, HistoryActivity.class));
    }

    public static void openHistoryDetail(Context context, HistoryBean history) {
        Intent intent = new Intent(context, HistoryDetailActivity.class);
        // HistoryBean is passed as a Parcelable or Serializable extra under "history".
        // openEmptyFolderResult uses the same key for its screen.
        intent.putExtra("history", history);
        context.startActivity(intent);
    }

    public static void openEmptyFolderResult(Context context, HistoryBean history) {
        Intent intent = new Intent(context, EmptyFolderResultActivity.class);
        intent.putExtra("history", history);
        context.startActivity(intent);
    }

    public static void openApkManager(Context context) {
        context.startActivity(new Intent(context, ApkManagerActivity.class));
    }

    public static void openLargeFiles(Context context) {
        context.startActivity(new Intent(context, LargeFilesActivity.class));
    }

    /**
     * Started for a result with request code 0, so the outcome returns to the calling
     * BaseActivity's onActivityResult. openFileInfo uses the same code and the same "info" key, so
     * a caller that opens both cannot tell the results apart by code alone.
     */
    public static void openAppInfo(BaseActivity context, ApkModel apkModel) {
        Intent intent = new Intent(context, AppInfoActivity.class);
        intent.putExtra("info", apkModel);
        context.startActivityForResult(intent, 0);
    }

    public static void openFileInfo(BaseActivity context, SystemFile systemFile) {
        Intent intent = new Intent(context, FileInfoActivity.class);
        intent.putExtra("info", systemFile);
        context.startActivityForResult(intent, 0);
    }

    public static void openNormalResult(Context context, String name, String info) {
        Intent normalResult = new Intent(context, NormalResultActivity.class);
        normalResult.putExtra("name", name);
        // Here "info" carries a String, unlike the objects that openAppInfo and openFileInfo store
        // under the same key.
        normalResult.putExtra("info", info);
        context.startActivity(normalResult);
    }
}
