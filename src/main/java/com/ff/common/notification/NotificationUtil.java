/*
 * Posts a single app notification. showNotificationIfValid filters the text,
 * showLaunchNotification wraps an intent for a fixed activity class name, and showNotification
 * builds the notification through a NotificationManager that is created once and cached.
 */
package com.ff.common.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ff.common.CommonUtil;
import com.ff.common.config.SettingsPrefs;
import com.ff.common.IntentUtils;
import com.ff.common.host.HostHolder;
import com.ff.common_tools.R;

public class NotificationUtil {
    static NotificationManager manager;

    public static NotificationManager getManager() {
        // The static field is not synchronized, so two concurrent first calls may both fetch the
        // service; the later assignment is kept.
        if (manager == null)
            manager = ((NotificationManager) HostHolder.getHost().getContext().getSystemService(Context.NOTIFICATION_SERVICE));
        return manager;
    }

    public static void showLaunchNotification(String content) {
        Intent intent = IntentUtils.createIntent(HostHolder.getHost().getContext(), "com.tordator.duck.activity.Welcome");

        // With FLAG_UPDATE_CURRENT and a fixed request code of 1, each launch notification reuses
        // the same PendingIntent and replaces its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(HostHolder.getHost().getContext(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationUtil.showNotification("", content, pendingIntent);
    }

    // Only notifies for a non-empty, non-zero amount
    public static void showNotificationIfValid(String content) {
        if (SettingsPrefs.isNotificationEnabled()) {
            // Only the exact strings "0", "0.0" and "0.00" are rejected; other zero spellings such
            // as "00" or "0.000" still notify.
            if (!CommonUtil.isEmpty(content) && !content.equals("0") && !content.equals("0.0") && !content.equals("0.00")) {
                showLaunchNotification("" + content + "");
            }
        }
    }

    public static void showNotification(String title, String content, PendingIntent pendingIntent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists changes nothing, so doing it before every
            // notification is allowed; Android 8.0 and later need the channel before notify.
            NotificationChannel channel = new NotificationChannel("dd_channel", "", NotificationManager.IMPORTANCE_HIGH);
            getManager().createNotificationChannel(channel);
        }

        Notification notification = new NotificationCompat.Builder(HostHolder.getHost().getContext(), "dd_channel")
                .setSmallIcon(R.mipmap.push).setTicker(content)
                .setContentTitle(title)
                .setContentText(content)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.contentIntent = pendingIntent;
        // Because the ID is fixed, each call replaces the notification already shown instead of
        // adding another.
        getManager().notify(151027, notification);
    }
}
