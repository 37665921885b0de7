/*
 * One flag that cannot change, telling listeners whether to show or clear the gift button's red
 * dot.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 观众有没有待领取的礼物：底部栏的礼物按钮显示红点。
 */
public class PendingGiftEvent {
    /** 有待领取的礼物 */
    public final boolean hasPending;

    public PendingGiftEvent(boolean hasPending) {
        this.hasPending = hasPending;
    }
}
