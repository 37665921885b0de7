package com.zaltatro.shortvideo.common.utils;

import java.util.Locale;

/**
 * A length of time (ms) as the short-video pages show it: "mm:ss", or "hh:mm:ss" with hours.
 */
public class DurationUtils {

    public static String format(long durationMs, boolean withHours) {
        long seconds = Math.max(0, durationMs) / 1000;
        if (withHours) {
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
