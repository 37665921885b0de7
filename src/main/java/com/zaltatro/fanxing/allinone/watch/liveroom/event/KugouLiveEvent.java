/*
 * Immutable event holding one final flag that the constructor sets once.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * 酷狗直播的入口（"更多"上）显示或收起。
 */
public class KugouLiveEvent {
    /** 显示 */
    public final boolean showing;

    public KugouLiveEvent(boolean showing) {
        this.showing = showing;
    }
}
