/*
 * Holds a gift prompt as final values: the text to show, and the id and number of the gift it
 * suggests.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * 送礼引导
 */
public class SendGiftGuideEvent {
    public final String message;
    public final int giftId;
    public final int giftNum;

    public SendGiftGuideEvent(String message, int giftId, int giftNum) {
        this.message = message;
        this.giftId = giftId;
        this.giftNum = giftNum;
    }
}
