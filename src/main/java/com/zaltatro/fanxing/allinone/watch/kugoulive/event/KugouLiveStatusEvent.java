/*
 * Carries one flag, fixed when the event is built and never changed afterwards.
 */
package com.zaltatro.fanxing.allinone.watch.kugoulive.event;

/**
 * 酷狗直播（演唱会）开始（active 为 true）或结束。
 */
public class KugouLiveStatusEvent {
    public final boolean active;

    public KugouLiveStatusEvent(boolean active) {
        this.active = active;
    }
}
