/*
 * Forwarding class: the pattern overload goes to TimeUtils.formatTime, and the boolean overload
 * formats a duration through DateUtils.formatDuration.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 时间格式化的另一个名字，与 TimeUtils.formatTime 相同
 */
public class TimeFormatUtils {

    private TimeFormatUtils() {
    }

    public static String formatTime(long millis, String pattern) {
        return TimeUtils.formatTime(millis, pattern);
    }

    /** 时长（毫秒），同 DateUtils.formatDuration：withHour 时总是 HH:mm:ss，否则一小时内为 mm:ss */
    public static String formatTime(long millis, boolean withHour) {
        return DateUtils.formatDuration(millis, withHour);
    }
}
