/*
 * Singleton that normalizes a timestamp to milliseconds and hands it to DateUtils.formatTime; the
 * String overload parses first and falls back to the raw text.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 发布时间的显示：秒或毫秒的时间戳都可以，显示为“刚刚 / x分钟前 / …”
 */
public class TimeFormatter {

    private static final TimeFormatter INSTANCE = new TimeFormatter();

    private TimeFormatter() {
    }

    public static TimeFormatter getInstance() {
        return INSTANCE;
    }

    public String format(long time) {
        // Values below 100000000000 are taken as seconds and multiplied by 1000, so 12345 becomes
        // 12345000; larger values pass through as milliseconds.
        long millis = time < 100000000000L ? time * 1000L : time;
        return DateUtils.formatTime(millis);
    }

    /** 时间戳的文本形式；不是数字时原样显示 */
    public String format(String time) {
        try {
            // Null fails at trim and non-numbers fail at parseLong; both are caught as
            // RuntimeException, so the input is returned as given, null included.
            return format(Long.parseLong(time.trim()));
        } catch (RuntimeException e) {
            return time;
        }
    }
}
