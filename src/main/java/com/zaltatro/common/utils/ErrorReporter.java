package com.zaltatro.common.utils;

/**
 * The crash service's reporter under the name the web bridge uses.
 */
public class ErrorReporter {
    public static void report(Throwable e) {
        ExceptionReporter.report(e);
    }
}
