/*
 * Drops clicks that come too soon after the last accepted one, using a single static timestamp
 * shared by every caller in the process.
 */
package com.zaltatro.shortvideo.common.utils;

/**
 * description: 抵制快速点击
 */
public class ClickUtil {
    private static long lastClickTime;

    /**
     * A rejected click does not move the timestamp, so the window counts from the last accepted
     * click. With time 500 and an accept at 1000, a click at 1300 is rapid and one at 1600 is
     * accepted. A negative interval from a clock moving backwards counts as not rapid.
     */
    public static boolean isRapidClick(int time) {
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - lastClickTime;
        if (0 <= interval && interval <= time) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public static boolean isRapidClickDefault() {
        return isRapidClick(Interval.MS_500);
    }

    /** The default check (500 ms) under the name the live pages call. */
    public static boolean isFastDoubleClick() {
        return isRapidClickDefault();
    }

    /**
     * Members of an annotation type are implicitly public static final, so these act as plain
     * millisecond constants.
     */
    public @interface Interval {
        int MS_200 = 200;
        int MS_500 = 500;
        int MS_1000 = 1000;
    }
}
