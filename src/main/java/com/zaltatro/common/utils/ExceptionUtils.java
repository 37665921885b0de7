package com.zaltatro.common.utils;

/**
 * print only logs a caught exception; report also sends it to the crash service.
 */
public class ExceptionUtils {
    public static void print(Throwable e) {
        ExceptionHandler.handle(e);
    }

    public static void report(Throwable e) {
        ExceptionReporter.report(e);
    }
}
