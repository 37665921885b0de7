/*
 * An eagerly created singleton that hands every caller the same StreamConfig object.
 */
package com.zaltatro.fanxing.allinone.base.fastream.service;

import com.zaltatro.fanxing.allinone.base.fastream.service.config.StreamConfig;

/**
 * Holds the stream services that the views share: one per process.
 */
public class StreamServiceHolder {

    private static final StreamServiceHolder INSTANCE = new StreamServiceHolder();

    private final StreamConfig streamConfig = new StreamConfig();

    /**
     * Private, so the instance getInstance returns is the only one.
     */
    private StreamServiceHolder() {
    }

    public static StreamServiceHolder getInstance() {
        return INSTANCE;
    }

    public StreamConfig getStreamConfig() {
        return streamConfig;
    }
}
