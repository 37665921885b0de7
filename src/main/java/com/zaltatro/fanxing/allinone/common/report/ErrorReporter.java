/*
 * Sends caught errors to the log and to statistics. The Throwable overload turns the error into
 * its stack-trace text and passes it to the String overload. That overload logs the text at error
 * level and records it as an EVENT_ERROR event.
 */
package com.zaltatro.fanxing.allinone.common.report;

import android.content.Context;
import android.util.Log;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * 上报捕获到的异常：写日志，并记为统计事件 fx_error_report
 */
public class ErrorReporter {

    public static final String EVENT_ERROR = "fx_error_report";
    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void report(Context context, String message) {
        // String.valueOf gives Log.e the text "null" instead of a null message.
        Log.e(TAG, String.valueOf(message));
        StatisticsReporter.onEvent(context, EVENT_ERROR, message);
    }

    public static void report(Context context, Throwable error) {
        // Log.getStackTraceString returns an empty string for a null error, so an empty event is
        // still recorded.
        report(context, Log.getStackTraceString(error));
    }
}
