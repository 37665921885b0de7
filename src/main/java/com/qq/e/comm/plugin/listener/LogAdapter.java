package com.qq.e.comm.plugin.listener;

import com.qq.e.comm.plugin.velen.logger.LoggerListener;
import com.qq.e.comm.util.GDTLogger;

// Forwards plugin log calls to GDTLogger with the tag put in front of the message
public class LogAdapter implements LoggerListener {
    @Override
    public void debug(String tag, String message, Throwable throwable) {
        // Tag and message are joined with no separator, and the throwable is not passed on.
        GDTLogger.d(tag + message);
    }

    @Override
    public void error(String tag, String message, Throwable throwable) {
        // The throwable is passed on here.
        GDTLogger.e(tag + message, throwable);
    }
}
