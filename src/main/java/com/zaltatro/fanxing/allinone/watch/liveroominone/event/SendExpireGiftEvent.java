/*
 * Carries the gift list entry picked from the expiry bubble, so the room can send that gift.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;

/**
 * 送出快过期的礼物（气泡上点了送出）。
 */
public class SendExpireGiftEvent {
    public final GiftListInfo.GiftList gift;

    public SendExpireGiftEvent(GiftListInfo.GiftList gift) {
        this.gift = gift;
    }
}
