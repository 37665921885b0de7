/*
 * Parses numeric text leniently and formats numbers for display. The parsers trim the input, try
 * an integer parse and then a double parse truncated toward zero, and return a default instead of
 * throwing. formatCount shortens large counts with the 万 and 亿 units through oneDecimal, which
 * cuts rather than rounds. Further helpers format amounts with up to two decimals, durations in
 * seconds, and cut text. Many methods are only second names for parseInt, parseLong or
 * formatCount.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 数字的解析与显示：解析失败时返回 0；一万及以上的计数显示为“x.x万”，一亿及以上显示为“x.x亿”。
 */
public class NumberFormatUtils {

    protected NumberFormatUtils() {
    }

    /* ---------------- 解析 ---------------- */

    public static int parseInt(String text) {
        return parseInt(text, 0);
    }

    public static int parseInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            try {
                // Fallback for text such as "12.7" or "1e3". The double is truncated toward zero,
                // so "12.7" gives 12. Values beyond int range saturate at Integer.MAX_VALUE or
                // MIN_VALUE, and "NaN" gives 0.
                return (int) Double.parseDouble(text.trim());
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public static long parseLong(String text) {
        if (text == null) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            try {
                // The same fallback for long: "3.9" gives 3 and "-3.9" gives -3.
                return (long) Double.parseDouble(text.trim());
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }

    /**
     * There is no default parameter; null or unparseable text gives 0.
     */
    public static float toFloat(String text) {
        if (text == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static int parseCode(String text) {
        return parseInt(text);
    }

    public static int toInt(String text) {
        return parseInt(text);
    }

    public static long toLong(String text) {
        return parseLong(text);
    }

    public static long parseNumber(String text) {
        return parseLong(text);
    }

    public static long parse(String text) {
        return parseLong(text);
    }

    public static long toNumber(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        // Number instances are narrowed with longValue, so 2.9 gives 2. Other objects go through
        // their string form and parseLong, so unparseable text gives 0.
        return value == null ? 0L : parseLong(String.valueOf(value));
    }

    /* ---------------- 显示 ---------------- */

    /** 保留一位小数，去掉末尾的 .0 */
    private static String oneDecimal(double value) {
        // RoundingMode.DOWN truncates, so 12.39 becomes 12.3, never 12.4.
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(1, RoundingMode.DOWN);
        String text = decimal.toPlainString();
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    /** 计数：小于一万原样显示，否则显示为“x.x万”或“x.x亿” */
    public static String formatCount(long count) {
        // Any negative count is below 10000 and is printed unchanged, without a unit.
        if (count < 10000L) {
            return String.valueOf(count);
        }
        // Example: 12345 / 10000 = 1.2345, cut to 1.2, gives "1.2万". 99999999 gives 9999.9999, cut
        // to "9999.9万" rather than rolling over to 亿.
        if (count < 100000000L) {
            return oneDecimal(count / 10000d) + "万";
        }
        return oneDecimal(count / 100000000d) + "亿";
    }

    public static String formatCount(int count) {
        return formatCount((long) count);
    }

    public static String formatCountShort(long count) {
        return formatCount(count);
    }

    public static String formatLikeCount(long count) {
        return formatCount(count);
    }

    public static String formatPlayAmount(long count) {
        return formatCount(count);
    }

    public static String formatPlayCount(long count) {
        return formatCount(count);
    }

    public static String formatLargeNumber(long count) {
        return formatCount(count);
    }

    public static String formatNumber(long count) {
        return formatCount(count);
    }

    public static String formatNumber(int count) {
        return formatNumber((long) count);
    }

    public static String format(long count) {
        return formatCount(count);
    }

    /** 金额等小数：最多两位小数 */
    public static String formatNumber(double value) {
        // Pattern 0.## keeps at most two decimals and drops trailing zeros, so 3.10 gives "3.1"
        // and 2.0 gives "2". Rounding is DecimalFormat's default HALF_EVEN, and the default
        // locale's symbols apply.
        return new DecimalFormat("0.##").format(value);
    }

    public static String formatAmount(double value) {
        return formatNumber(value);
    }

    public static String formatCoin(double value) {
        return formatNumber(value);
    }

    public static String formatPrice(double value) {
        return formatNumber(value);
    }

    /**
     * The pattern and mode go straight to DecimalFormat, so an invalid pattern throws
     * IllegalArgumentException.
     */
    public static String format(double value, String pattern, RoundingMode mode) {
        DecimalFormat format = new DecimalFormat(pattern);
        format.setRoundingMode(mode);
        return format.format(value);
    }

    /** 时长（秒）：x天x小时x分钟，不足一分钟显示秒 */
    public static String formatDuration(long seconds) {
        // Zero and negative durations give an empty string, not "0秒".
        if (seconds <= 0) {
            return "";
        }
        // Example: 90061 seconds is 1 day, 1 hour, 1 minute and prints "1天1小时1分钟". Leftover
        // seconds are dropped whenever a larger unit is shown.
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (hours > 0) {
            sb.append(hours).append("小时");
        }
        if (minutes > 0) {
            sb.append(minutes).append("分钟");
        }
        // Reached only for 1 to 59 seconds, where every larger unit is zero.
        if (sb.length() == 0) {
            sb.append(seconds).append("秒");
        }
        return sb.toString();
    }

    /** 超过 maxLength 个字符时截断并接上 suffix */
    public static String ellipsize(String text, int maxLength, String suffix) throws java.io.UnsupportedEncodingException {
        // Length counts UTF-16 chars. A negative maxLength cuts to an empty string plus the
        // suffix.
        if (text == null || text.length() <= maxLength) {
            return text == null ? "" : text;
        }
        return text.substring(0, Math.max(0, maxLength)) + (suffix == null ? "" : suffix);
    }
}
