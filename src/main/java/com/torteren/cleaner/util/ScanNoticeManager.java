/*
 * Runs a throttled background scan for empty folders and posts a tappable notification when enough
 * are found. scheduleScan checks a stored timestamp and whether the app is in the foreground,
 * records the new time, then starts EmptyFolderScanner on a new thread. The scanner's callback
 * passes the folder count to showNotification. showNotification fills a custom RemoteViews layout
 * and styles the count, then postNotification registers the channel and links the notification to
 * MainActivity.
 */
package com.torteren.cleaner.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.NotificationCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.widget.RemoteViews;

import com.torteren.cleaner.PhoneCleanerApplication;
import com.torteren.cleaner.activity.MainActivity;
import com.torteren.cleaner.callback.PositionCallback;
import com.phonecleaner.memorycleaner.fastcharging.R;
import com.umeng.analytics.MobclickAgent;

public class ScanNoticeManager {

    private ScanNoticeManager() {
    }

    /**
     * The holder class is loaded, and the single instance built, only on the first getInstance
     * call; class initialization gives every thread the same object.
     */
    private static class SingletonHolder {
        private static ScanNoticeManager INSTANCE = new ScanNoticeManager();
    }

    public static ScanNoticeManager getInstance() {
        return ScanNoticeManager.SingletonHolder.INSTANCE;
    }

    public void scheduleScan() {
        Logger.debug("ScanNoticeService starAsyncScanFiles");
        // The stored time defaults to 0 when no scan has run yet, so the first call sees a very
        // large difference and passes the throttle.
        long lastScanTime = AppPreferences.getInstance().getDefaultLong("scan_time", 0L);
        long timeDiff = System.currentTimeMillis() - lastScanTime;
        // Scan at most once every 5 hours, and only while the app is in the background
        if (timeDiff < 5 * 60 * 60 * 1000 || FileUtils.isAppInForeground()) {
            Logger.debug("ScanNoticeService below 5h or app foreground");
            return;
        }

        // The time is stored before the thread starts, so a call made while a scan is still
        // running, or after a scan that found nothing, is turned away for the next 5 hours.
        AppPreferences.getInstance().putDefaultLong("scan_time", System.currentTimeMillis());

        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.debug("ScanNoticeService start scan");
                EmptyFolderScanner.getInstance().startScan(new PositionCallback() {
                    @Override
                    public void onPositionSelected(int count) {
                        // A notification appears only above five folders: a count of 6 posts one,
                        // and 5 does not.
                        if (count > 5) {
                            showNotification(count);
                        }
                    }
                });
            }
        }).start();
    }

    private void showNotification(int count) {
        try {
            Logger.debug("ScanNoticeService sendNotification");
            RemoteViews remoteViews = new RemoteViews(PhoneCleanerApplication.getInstance().getPackageName(),
                    R.layout.view_notification_layout);
            remoteViews.setTextViewText(R.id.tv_title_notification,
                    PhoneCleanerApplication.getInstance().getString(R.string.app_name));
            remoteViews.setImageViewResource(R.id.iv_notification, R.drawable.ic_launcher);
            bindCountText(remoteViews, count);

            postNotification(remoteViews);
            MobclickAgent.onEvent(PhoneCleanerApplication.getInstance(), "scan_notify_show");
        } catch (Exception e) {
            Logger.error(Log.getStackTraceString(e));
        }
    }

    private void bindCountText(RemoteViews remoteViews, int count) {
        SpannableString spannableString = new SpannableString(count + "+ " + PhoneCleanerApplication.getInstance().getString(R.string.notify_empty_folders));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(PhoneCleanerApplication.getInstance(), R.color.colorPrimary));
        // The spans cover the digits plus the plus sign. For count 12 the text starts "12+ ", so
        // the range 0 to 3 colours, enlarges and bolds "12+".
        spannableString.setSpan(colorSpan, 0, String.valueOf(count).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(FileUtils.dpToPx(PhoneCleanerApplication.getInstance(), 17.0F));
        spannableString.setSpan(absoluteSizeSpan, 0, String.valueOf(count).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(boldSpan, 0, String.valueOf(count).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        remoteViews.setTextViewText(R.id.tv_notification_file, spannableString);
    }

    /**
     * This is assigned again on every post and read only inside postNotification.
     */
    private NotificationManager notificationManager;

    private void postNotification(RemoteViews remoteViews) {
        final String NOTIFICATION_CHANNEL_ID = "Channel1";

        notificationManager = (NotificationManager) PhoneCleanerApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0. Registering the same id on each post keeps a
        // single channel rather than adding new ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Empty Folder Remover", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Intent resultIntent = new Intent(PhoneCleanerApplication.getInstance(), MainActivity.class);

        // Casting the uptime to int gives each post a different request code, so the new
        // PendingIntent is not matched to an earlier one.
        int requestId = (int) SystemClock.uptimeMillis();
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(PhoneCleanerApplication.getInstance(), requestId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(PhoneCleanerApplication.getInstance());
        builder.setContent(remoteViews);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentIntent(resultPendingIntent);
        builder.setAutoCancel(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(NOTIFICATION_CHANNEL_ID);
        }
        Notification notification = builder.build();
        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0, notification);
    }
}
