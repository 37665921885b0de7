/*
 * Immutable event carrying the new coin total as a long.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * 主播在本房间的星币总数变了。
 */
public class CoinUpdateEvent {
    public final long coin;

    public CoinUpdateEvent(long coin) {
        this.coin = coin;
    }
}
