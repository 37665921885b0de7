package com.zaltatro.fanxing.allinone.common.bi;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.Logger;

/**
 * Reports a BI (analytics) event: its key and up to four values. The analytics service can't be
 * had here, so an event is written to the log, where the reports can be read.
 */
public class BiReporter {
    private static final String TAG = "BiReporter";

    public static void onEvent(String key) {
        report(key);
    }

    public static void onEvent(String key, Object... values) {
        report(key, values);
    }

    public static void onEvent(Context context, String key) {
        report(key);
    }

    public static void onEvent(Context context, String key, String p1) {
        report(key, p1);
    }

    public static void onEvent(Context context, String key, String p1, String p2) {
        report(key, p1, p2);
    }

    public static void onEvent(Context context, String key, String p1, String p2, Object p3) {
        report(key, p1, p2, p3);
    }

    private static void report(String key, Object... values) {
        StringBuilder sb = new StringBuilder(String.valueOf(key));
        for (Object value : values) {
            sb.append('|').append(value);
        }
        Logger.d(TAG, sb.toString());
    }
}
