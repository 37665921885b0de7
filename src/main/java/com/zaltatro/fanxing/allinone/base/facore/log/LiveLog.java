package com.zaltatro.fanxing.allinone.base.facore.log;

/**
 * Log calls of the live modules, written through {@link FaLogger}; logError also reaches its sink.
 */
public class LiveLog {

    public static void debug(String tag, String msg) {
        FaLogger.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        FaLogger.info(tag, msg);
    }

    public static void log(String tag, String msg) {
        FaLogger.info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        FaLogger.warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        FaLogger.error(tag, msg);
    }

    public static void logError(String type, String tag, String msg) {
        FaLogger.sinkError(type, tag, msg);
    }
}
