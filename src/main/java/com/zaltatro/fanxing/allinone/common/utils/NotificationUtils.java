/*
 * Hands out the support library's NotificationManagerCompat for a context, so callers can check or
 * post notifications.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 通知相关：系统通知管理（是否允许通知等）
 */
public class NotificationUtils {

    private NotificationUtils() {
    }

    public static NotificationManagerCompat from(Context context) {
        return NotificationManagerCompat.from(context);
    }
}
