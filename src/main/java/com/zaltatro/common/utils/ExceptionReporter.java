package com.zaltatro.common.utils;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Reports an exception that was caught and recovered from to the crash service, and logs it.
 */
public class ExceptionReporter {
    public static void report(Throwable e) {
        if (e == null) {
            return;
        }
        ExceptionHandler.handle(e);
        CrashReport.postCatchedException(e);
    }
}
