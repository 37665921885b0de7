/*
 * Puts a background service in the foreground with an ongoing low-importance notification. Each
 * enum constant fixes the notification id, channel, text and icon for one kind of service. On API
 * 26 and later the channel is created before the builder is made; on earlier versions no channel
 * is used.
 */
package com.zaltatro.fanxing.push.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

/**
 * The notifications with which the app's background services run in the foreground.
 */
public class NotificationHelper {

    public enum ServiceNotification {
        /**
         * Service id 0x1001, which is 4097, is the id startForeground shows the notification
         * under.
         */
        Download(0x1001, "fx_service_download", "下载", "正在下载", android.R.drawable.stat_sys_download);

        final int id;
        final String channelId;
        final String channelName;
        final String text;
        final int icon;

        ServiceNotification(int id, String channelId, String channelName, String text, int icon) {
            this.id = id;
            this.channelId = channelId;
            this.channelName = channelName;
            this.text = text;
            this.icon = icon;
        }
    }

    /**
     * Puts the service in the foreground with the notification of the given kind.
     */
    public static void show(Service service, ServiceNotification kind) {
        if (service == null || kind == null) {
            return;
        }
        Notification.Builder builder;
        // From API 26 a notification needs a channel; creating a channel id that already exists
        // keeps the settings the user gave it.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(kind.channelId, kind.channelName,
                        NotificationManager.IMPORTANCE_LOW));
            }
            // The builder is tied to the channel id even when the NotificationManager lookup
            // returned null and no channel was created.
            builder = new Notification.Builder(service, kind.channelId);
        } else {
            builder = new Notification.Builder(service);
        }
        // The title is the app's label from its manifest, so every kind shares the same title and
        // differs only in text and icon.
        CharSequence appName = service.getApplicationInfo().loadLabel(service.getPackageManager());
        Notification notification = builder
                .setSmallIcon(kind.icon)
                .setContentTitle(appName)
                .setContentText(kind.text)
                .setOngoing(true)
                .build();
        // The service and its notification stay in the foreground until the service itself stops
        // it.
        service.startForeground(kind.id, notification);
    }
}
