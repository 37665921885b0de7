package com.zaltatro.fanxing.modul.dynamics.event;

/**
 * The number of gifts a dynamic received.
 */
public class GiftCountEvent {
    public String dynamicId;
    public long giftCount;

    public GiftCountEvent(String dynamicId, long giftCount) {
        this.dynamicId = dynamicId;
        this.giftCount = giftCount;
    }
}
