/*
 * Formats times through DateUtils or a supplied DateFormat. It also keeps two debug timers under
 * the class lock: startCost and endCost measure named intervals through the STARTS map, and log
 * prints the gap since the previous log call. The timers use elapsedRealtime, so changes to the
 * wall clock do not skew them.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.os.SystemClock;

import com.zaltatro.fanxing.allinone.common.base.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 时间格式化，以及按名字统计一段代码的耗时（打到调试日志）
 */
public class TimeUtils {

    private static final Map<String, Long> STARTS = new HashMap<>();
    /**
     * Set when the class loads, so the first log call reports the time since TimeUtils was
     * initialized.
     */
    private static long lastLogTime = SystemClock.elapsedRealtime();

    private TimeUtils() {
    }

    public static String formatTime(long millis, String pattern) {
        return DateUtils.format(pattern, millis);
    }

    public static String formatTime(long millis, java.text.DateFormat format) {
        return format.format(new java.util.Date(millis));
    }

    public static String formatShortDate(long millis) {
        return DateUtils.format("MM-dd", millis);
    }

    public static synchronized void startCost(String name, Object... tags) {
        // Calling startCost again with the same name restarts that timer; only the latest start is
        // kept.
        STARTS.put(name, SystemClock.elapsedRealtime());
    }

    /** 输出 name 从 startCost 起的耗时；没有 startCost 时什么也不做 */
    public static synchronized void endCost(String name, Object... tags) {
        // remove makes each start count once, so a second endCost without a new startCost logs
        // nothing.
        Long start = STARTS.remove(name);
        if (start != null) {
            Logger.debug("TimeCost", name + " cost " + (SystemClock.elapsedRealtime() - start) + "ms");
        }
    }

    /** 输出距上一次 log 的时间 */
    public static synchronized void log(Object... tags) {
        long now = SystemClock.elapsedRealtime();
        Logger.debug("TimeCost", (tags.length > 0 ? String.valueOf(tags[0]) : "") + " +" + (now - lastLogTime) + "ms");
        lastLogTime = now;
    }
}
