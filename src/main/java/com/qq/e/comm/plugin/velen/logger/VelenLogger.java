package com.qq.e.comm.plugin.velen.logger;

import java.lang.ref.WeakReference;

// Hands the velen module's log lines to the registered logger; without one they are dropped
public class VelenLogger {
    private static volatile WeakReference<LoggerListener> logger;

    public static void setLogger(WeakReference<LoggerListener> listener) {
        logger = listener;
    }

    private static LoggerListener get() {
        WeakReference<LoggerListener> ref = logger;
        return ref == null ? null : ref.get();
    }

    public static void debug(String tag, String message) {
        LoggerListener listener = get();
        if (listener != null) {
            listener.debug(tag, message, null);
        }
    }

    // info lines go out at debug level, the only other level the logger has
    public static void info(String tag, String message) {
        debug(tag, message);
    }

    public static void error(String tag, String message) {
        LoggerListener listener = get();
        if (listener != null) {
            listener.error(tag, message, null);
        }
    }
}
