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
}
