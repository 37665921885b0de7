package com.zaltatro.fanxing.allinone.base.net.service;

/**
 * A sent request. Once cancelled, its callback is no longer told of the answer.
 */
public class NetRequestHandle<T> {

    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
