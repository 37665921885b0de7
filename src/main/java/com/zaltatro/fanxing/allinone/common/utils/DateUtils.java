/*
 * Formats, parses and compares times in epoch milliseconds, using Calendar and SimpleDateFormat in
 * the device's default time zone. Relative texts such as "minutes ago" or "days ago" compare
 * against System.currentTimeMillis, so results change with the clock. Many public methods are
 * other names that forward to formatTime, formatSeconds or format.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时间的格式化、解析和比较，时间参数都是毫秒
 */
public class DateUtils {

    /**
     * Millisecond lengths of a minute, an hour and a day. DAY is 86,400,000, and because these are
     * longs, products like 30 * DAY do not overflow.
     */
    public static final long MINUTE = 60 * 1000L;
    public static final long HOUR = 60 * MINUTE;
    public static final long DAY = 24 * HOUR;
    /**
     * Pattern used when a given pattern is empty, and by parseToMillis.
     */
    static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd";
    static final String FORECAST_PATTERN = "yyyy年MM月dd日HH时mm分";

    private static long lastRecordTime;

    private DateUtils() {
    }

    /** 年、月（1–12）、日 */
    public static class DateParts {
        public final int year;
        public final int month;
        public final int day;

        public DateParts(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }

    /**
     * Calendar.MONTH counts from 0, so 1 is added to give 1 to 12.
     */
    public static DateParts getDateParts(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return new DateParts(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** 当前时间的某个 Calendar 字段，如 Calendar.DAY_OF_MONTH */
    public static int getCalendarField(int field) {
        return Calendar.getInstance().get(field);
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(time1);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(time2);
        // True when both times fall in the same year and the same day of the year in the default
        // time zone; the time of day is ignored.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** 从 firstTime 起算，是否仍在 days 天之内 */
    public static boolean isWithinPeriod(int days, long firstTime) {
        // days * DAY is computed as a long, so 7 days gives 604,800,000 ms without int overflow. A
        // firstTime in the future gives a negative gap and therefore true.
        return System.currentTimeMillis() - firstTime < days * DAY;
    }

    /* ---------------- 格式化 ---------------- */

    public static String format(String pattern, long millis) {
        // A new SimpleDateFormat per call avoids sharing one across threads, since that class is
        // not thread-safe.
        return new SimpleDateFormat(TextUtils.isEmpty(pattern) ? DEFAULT_DATE_PATTERN : pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String format(Date date, String pattern) {
        // A null date formats the current time.
        return format(pattern, date == null ? System.currentTimeMillis() : date.getTime());
    }

    public static String format(long millis, java.text.DateFormat format) {
        // A null format falls back to yyyy-MM-dd.
        return format == null ? formatDate(millis) : format.format(new Date(millis));
    }

    /** 一个月内显示距现在的时间，更早的按 format 显示 */
    public static String formatTime(long millis, java.text.DateFormat format) {
        // Times from the last 30 days use the relative text from formatTime(long); older times use
        // the given format.
        return System.currentTimeMillis() - millis < 30 * DAY ? formatTime(millis) : format(millis, format);
    }

    /** The time in the given pattern, e.g. "yyyy-MM-dd HH:mm" */
    public static String formatTime(String pattern, long millis) {
        return format(pattern, millis);
    }

    public static String formatDate(long millis) {
        return format(DEFAULT_DATE_PATTERN, millis);
    }

    public static String formatDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    /** 今天的日期，pattern 为空时用 yyyy-MM-dd */
    public static String formatToday(String pattern) {
        return format(pattern, System.currentTimeMillis());
    }

    /** 距现在的时间：刚刚、x分钟前、x小时前、x天前，一个月以上显示日期 */
    public static String formatTime(long millis) {
        // Integer division truncates: a gap of 150,000 ms is 2 minutes and gives "2分钟前", and a
        // 90-minute gap gives "1小时前". A time in the future has a negative gap and shows "刚刚".
        long diff = System.currentTimeMillis() - millis;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return formatDate(millis);
    }

    public static String formatRelativeTime(long millis) {
        return formatTime(millis);
    }

    /** 消息时间：今天显示时分，昨天显示“昨天 时分”，今年显示月日，更早显示年月日 */
    public static String formatMsgTime(long millis) {
        long now = System.currentTimeMillis();
        // Today is tested before yesterday; yesterday is taken as the day that contains the moment
        // 24 hours before now.
        if (isSameDay(now, millis)) {
            return format("HH:mm", millis);
        }
        if (isSameDay(now - DAY, millis)) {
            return "昨天 " + format("HH:mm", millis);
        }
        // Only the year needs comparing here, because today and yesterday were already handled.
        if (getDateParts(now).year == getDateParts(millis).year) {
            return format("MM-dd", millis);
        }
        return formatDate(millis);
    }

    /** 倒计时：HH:mm:ss */
    public static String formatCountdown(long millis) {
        // Milliseconds are truncated to whole seconds, and negatives become 0. For example,
        // 3,725,000 ms gives "01:02:05". Hours are not capped at two digits.
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** 秒数：mm:ss，一小时以上为 HH:mm:ss */
    public static String formatSeconds(int seconds) {
        int s = Math.max(0, seconds);
        // The hour field appears from one hour on, so 3599 gives "59:59" and 3600 gives
        // "01:00:00".
        if (s >= 3600) {
            return formatCountdown(s * 1000L);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public static String formatDuration(int seconds) {
        return formatSeconds(seconds);
    }

    /** 时长（毫秒）：withHour 时总是 HH:mm:ss，否则一小时内为 mm:ss */
    public static String formatDuration(long millis, boolean withHour) {
        // The cast to int drops sub-second parts before formatting.
        return withHour ? formatCountdown(millis) : formatSeconds((int) (millis / 1000));
    }

    /**
     * formatFriendly and formatLiveTime, like formatRelativeTime, forward to formatTime(long).
     */
    public static String formatFriendly(long millis) {
        return formatTime(millis);
    }

    public static String formatLiveTime(long millis) {
        return formatTime(millis);
    }

    /** 从今天到 endTime（秒或毫秒的时间戳）所在那天相差的天数，已过去时为负 */
    public static int getDayDiff(long endTime) {
        // Values below 100,000,000,000 are read as seconds and multiplied by 1000. A present-day
        // timestamp in seconds falls far below this limit, and one in milliseconds far above it.
        long end = endTime < 100000000000L ? endTime * 1000L : endTime;
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(end);
        // Both calendars are moved to midnight, so only whole calendar days count, not the hours
        // left in a day.
        for (Calendar c : new Calendar[]{today, target}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        // Rounding absorbs days of 23 or 25 hours around daylight-saving changes. Plain truncation
        // could turn a 23-hour day into one day less.
        return (int) Math.round((target.getTimeInMillis() - today.getTimeInMillis()) / (double) DAY);
    }

    /** 解析 yyyy-MM-dd 日期，失败时为 0 */
    public static long parseToMillis(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0L;
        }
        try {
            // Surrounding spaces are trimmed. DateFormat.parse(String) may stop before the end, so
            // text after a valid date is ignored.
            Date date = new SimpleDateFormat(DEFAULT_DATE_PATTERN, Locale.CHINA).parse(text.trim());
            return date == null ? 0L : date.getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /* ---------------- 解析与记录 ---------------- */

    /** 解析“yyyy年MM月dd日HH时mm分”，失败时为 0 */
    public static long parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0L;
        }
        try {
            Date date = new SimpleDateFormat(FORECAST_PATTERN, Locale.CHINA).parse(text);
            return date == null ? 0L : date.getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /** 记下最近一次操作的时间 */
    public static void recordTime(long millis) {
        lastRecordTime = millis;
    }
}
