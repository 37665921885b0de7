package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * The gift list was loaded again; fromServer tells whether a new list came.
 */
public class GiftRefreshEvent {
    public final boolean fromServer;

    public GiftRefreshEvent(boolean fromServer) {
        this.fromServer = fromServer;
    }
}
