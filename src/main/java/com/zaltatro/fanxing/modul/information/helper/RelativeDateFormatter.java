/*
 * Turns second-based timestamps into short date labels using the default time zone and locale.
 * formatRelativeDate compares calendar fields with the current time and picks 今天, 昨天, a month-day
 * or a full date. isYesterday and startOfDayInSeconds work by zeroing the time-of-day fields of a
 * Calendar.
 */
package com.zaltatro.fanxing.modul.information.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 相对时间描述
 */
public class RelativeDateFormatter {

    /**
     * 格式化为相对描述
     *
     * @param timestamp 时间戳（秒为单位）
     */
    public static String formatRelativeDate(long timestamp) {
        // Input is in seconds, so it is scaled to milliseconds for Calendar and SimpleDateFormat.
        final long itemTimeAsMills = timestamp * 1000L;
        Calendar itemTimeCal = Calendar.getInstance();
        itemTimeCal.setTimeInMillis(itemTimeAsMills);
        int itemYear = itemTimeCal.get(Calendar.YEAR);
        int itemMonth = itemTimeCal.get(Calendar.MONTH);
        int itemDayOfMonth = itemTimeCal.get(Calendar.DAY_OF_MONTH);

        Calendar currCal = Calendar.getInstance();
        currCal.setTimeInMillis(System.currentTimeMillis());
        int currYear = currCal.get(Calendar.YEAR);


        // Same year means the year can be left out of the label; today and yesterday are only
        // tested when the month matches as well.
        boolean showMonthDayOnly = (itemYear == currYear);
        boolean isToday = false;
        boolean isYesterday = false;
        if (showMonthDayOnly) {
            int currMonth = currCal.get(Calendar.MONTH);
            if (itemMonth == currMonth) {
                int currDayOfMonth = currCal.get(Calendar.DAY_OF_MONTH);
                isToday = (itemDayOfMonth == currDayOfMonth);
                if (!isToday) {
                    isYesterday = isYesterday(timestamp);
                }
            }
        }

        // With the current year matching, an item from earlier today gives 今天 and one from the
        // previous day of the same month gives 昨天. Any other day that year gives an MM-dd label,
        // and another year gives yyyy-MM-dd.
        if (isToday) {
            return "今天";
        } else if (isYesterday) {
            return "昨天";
        } else if (showMonthDayOnly) {
            return formatDate("MM-dd", itemTimeAsMills);
        }
        return formatDate("yyyy-MM-dd", itemTimeAsMills);
    }

    /**
     * 格式化时间为字符串
     *
     * @param pattern     pattern
     * @param timeInMills 毫秒时间
     */
    public static String formatDate(String pattern, long timeInMills) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        Date date = new Date(timeInMills);
        try {
            return sdf.format(date);
        } catch (Exception ignored) {

        }
        // Null is returned only when format throws, so formatRelativeDate can pass null on to its
        // callers.
        return null;
    }

    public static boolean isYesterday(long timestamp) {
        Calendar todayCalendar = Calendar.getInstance();
        // Midnight today minus one day gives the start of yesterday; the target is truncated the
        // same way, so any time of day yesterday compares equal.
        clearTimeFields(todayCalendar, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND);
        todayCalendar.add(Calendar.DAY_OF_MONTH, -1);
        long startOfYesterday = todayCalendar.getTimeInMillis();
        todayCalendar.setTimeInMillis(timestamp * 1000L);
        clearTimeFields(todayCalendar, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND);
        long targetTime = todayCalendar.getTimeInMillis();
        return startOfYesterday == targetTime;
    }

    /**
     * 清除给定的域
     *
     * @param calendar     Calendar
     * @param calendarFlag Calendar.FIELD
     */
    private static void clearTimeFields(Calendar calendar, int... calendarFlag) {
        if (calendarFlag == null || calendar == null) {
            return;
        }

        for (int flag : calendarFlag) {
            // Each named field is set to 0; with the four time fields this truncates the calendar
            // to midnight of its day.
            calendar.set(flag, 0);
        }
    }

    /**
     * 获取指定日期的起始时间
     *
     * @param timestamp 时间戳（秒为单位）
     */
    public static long startOfDayInSeconds(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp * 1000L);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Dividing by 1000 drops the leftover milliseconds, so the result is midnight in whole
        // seconds.
        return calendar.getTimeInMillis() / 1000L;
    }
}
