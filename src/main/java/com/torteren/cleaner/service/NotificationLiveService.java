/*
 * Notification listener service for API 18 and up. Both callbacks have empty bodies, so posted and
 * removed notifications cause no action here.
 */
package com.torteren.cleaner.service;

import android.annotation.TargetApi;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

@TargetApi(value = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationLiveService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(final StatusBarNotification sbn) {
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }
}
