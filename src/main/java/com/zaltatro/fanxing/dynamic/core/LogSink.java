/*
 * Receiver for plugin log output; PluginLogger forwards each call here once a sink is set.
 */
package com.zaltatro.fanxing.dynamic.core;

public interface LogSink {

    void logInfo(String msg);

    void logCode(String key, int value);

    /**
     * 记录key value
     */
    void logPair(String key, String value);

    void logError(String msg);
}
