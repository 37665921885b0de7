package com.zaltatro.fanxing.allinone.watch.mobilelive.headline;

import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;

/**
 * Posted to send the headline gift: which gift, how many (enough for the headline's price), the
 * headline's type, and whom it goes to (null: the room's star).
 */
public class HeadlineGiftEvent {
    public final int giftId;
    public final int num;
    public final int type;
    public final GiftTarget target;

    public HeadlineGiftEvent(int giftId, int num, int type, GiftTarget target) {
        this.giftId = giftId;
        this.num = num;
        this.type = type;
        this.target = target;
    }
}
