/*
 * Vibrates for the given number of milliseconds through the Context's vibrator service; it does
 * nothing when the context is null, the service is absent or the device reports no vibrator.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * 振动
 */
public class VibratorUtils {

    protected VibratorUtils() {
    }

    public static void vibrate(Context context, long millis) {
        if (context == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(millis);
        }
    }
}
