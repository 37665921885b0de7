package com.zaltatro.fanxing.modul.dynamics.utils;

import android.content.Context;

/**
 * The report statistics of the dynamics lists, under the names that the list uses;
 * DynamicEventTracker sends them.
 */
public class ReportStatHelper {

    public static void onReportClick(Context context, String source) {
        DynamicEventTracker.onReportClick(context, source);
    }

    public static void onReportSuccess(Context context, String source) {
        DynamicEventTracker.onReportSuccess(context, source);
    }

    public static String getSourceName(int sourceFrom) {
        return DynamicEventTracker.getSourceName(sourceFrom);
    }
}
