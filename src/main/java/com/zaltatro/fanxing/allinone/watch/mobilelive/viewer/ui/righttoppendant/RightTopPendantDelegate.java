/*
 * Formats a countdown as text, reusing a caller-supplied buffer between calls.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.righttoppendant;

/**
 * 直播间右上角挂件：倒计时的显示格式
 */
public class RightTopPendantDelegate {

    /**
     * 把剩余毫秒数写成 mm:ss，满一小时写成 HH:mm:ss；buffer 先被清空再复用
     */
    public static String formatCountdown(long millis, StringBuffer buffer) {
        // Negative input clamps to 0, giving "00:00", and leftover milliseconds are dropped. So
        // 3,599,999 ms becomes 3599 s, shown as "59:59", and 3,661,000 ms becomes "01:01:01".
        long seconds = Math.max(0L, millis / 1000L);
        long hours = seconds / 3600L;
        long minutes = seconds % 3600L / 60L;
        long secs = seconds % 60L;
        buffer.setLength(0);
        if (hours > 0) {
            appendTwoDigits(buffer, hours).append(':');
        }
        appendTwoDigits(buffer, minutes).append(':');
        appendTwoDigits(buffer, secs);
        return buffer.toString();
    }

    /**
     * Pads only values below 10, so 100 hours prints as "100".
     */
    private static StringBuffer appendTwoDigits(StringBuffer buffer, long value) {
        if (value < 10) {
            buffer.append('0');
        }
        return buffer.append(value);
    }
}
