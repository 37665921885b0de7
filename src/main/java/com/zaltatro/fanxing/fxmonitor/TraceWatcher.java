/*
 * Start and stop contract for a trace watcher; each call returns whether it succeeded.
 */
package com.zaltatro.fanxing.fxmonitor;

/**
 * monitor 统一入口
 */
public interface TraceWatcher {
    boolean start();

    boolean stop();
}
