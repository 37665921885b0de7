/*
 * Tells whether the app may post notifications. Every instance holds the application context when
 * there is one, so keeping an instance does not keep an activity alive.
 */
package com.zaltatro.fanxing.core.common.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Whether the user lets the app post notifications.
 */
public class NotificationUtils {
    private final Context context;

    private NotificationUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static NotificationUtils from(Context context) {
        // from and getInstance do the same thing: each call builds a new instance.
        return new NotificationUtils(context);
    }

    public static NotificationUtils getInstance(Context context) {
        return new NotificationUtils(context);
    }

    public boolean areNotificationsEnabled() {
        // Checked again on each call, so a change the user makes in system settings is seen the
        // next time this is asked.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public boolean isEnabled() {
        // isEnabled and isNotificationEnabled give exactly the same answer as
        // areNotificationsEnabled.
        return areNotificationsEnabled();
    }

    public boolean isNotificationEnabled() {
        return areNotificationsEnabled();
    }
}
