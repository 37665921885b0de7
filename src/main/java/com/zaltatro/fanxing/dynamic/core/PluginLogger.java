/*
 * Shared logger that forwards each call to an injected LogSink and silently drops messages while
 * no sink is set, so callers never need a null check.
 */
package com.zaltatro.fanxing.dynamic.core;

public class PluginLogger {

    private LogSink sink;

    private PluginLogger() {
    }

    /**
     * Replaces the previous sink; passing null turns logging off again.
     */
    public void setSink(LogSink sink) {
        this.sink = sink;
    }

    public static PluginLogger getInstance() {
        return LoggerHolder.INSTANCE;
    }

    public void logInfo(String msg) {
        if (sink == null) {
            return;
        }
        sink.logInfo(msg);
    }

    public void logPair(String key, String value) {
        if (sink == null) {
            return;
        }
        sink.logPair(key, value);
    }

    public void logError(String msg) {
        if (sink == null) {
            return;
        }
        sink.logError(msg);
    }

    public void logCode(String key, int value) {
        if (sink == null) {
            return;
        }
        sink.logCode(key, value);
    }

    /**
     * Created once, on the first getInstance call.
     */
    private static class LoggerHolder {
        private static final PluginLogger INSTANCE = new PluginLogger();
    }
}
