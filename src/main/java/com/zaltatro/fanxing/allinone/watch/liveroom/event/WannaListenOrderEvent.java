/*
 * Carries the order id of a wished-for song that was ordered; the id is set once.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * 想听的歌被点了
 */
public class WannaListenOrderEvent {
    public final String orderId;

    public WannaListenOrderEvent(String orderId) {
        this.orderId = orderId;
    }
}
