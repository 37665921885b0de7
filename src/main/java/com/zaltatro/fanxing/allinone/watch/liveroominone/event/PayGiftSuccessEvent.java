package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

import com.zaltatro.fanxing.allinone.watch.liveroominone.common.GiftPayInfo;

/**
 * A gift was paid for: the gift (payInfo) and how many (giftNum).
 */
public class PayGiftSuccessEvent {
    public GiftPayInfo payInfo;
    public int giftNum;
}
