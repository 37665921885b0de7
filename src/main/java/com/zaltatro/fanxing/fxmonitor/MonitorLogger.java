package com.zaltatro.fanxing.fxmonitor;

/**
 * Receives the monitor's log lines.
 */
public interface MonitorLogger {
    void log(String tag, String msg);
}
