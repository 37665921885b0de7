package com.qq.e.comm.plugin.velen.logger;

// Receives the velen module's log lines
public interface LoggerListener {
    void debug(String tag, String message, Throwable throwable);

    void error(String tag, String message, Throwable throwable);
}
