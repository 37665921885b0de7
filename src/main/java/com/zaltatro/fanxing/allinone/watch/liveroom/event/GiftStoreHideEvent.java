/*
 * Immutable event; its single flag tells receivers where the hide request came from.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * 收起礼物面板；fromGiftBar 为 true 时由礼物栏上方的入口条发出。
 */
public class GiftStoreHideEvent {

    public final boolean fromGiftBar;

    public GiftStoreHideEvent(boolean fromGiftBar) {
        this.fromGiftBar = fromGiftBar;
    }
}
