package com.zaltatro.fanxing.allinone.sdk.recharge.event;

/**
 * Posted after a recharge that was made to buy a gift succeeded: the gift to send now.
 */
public class RechargeSuccessEvent {

    public final long giftId;

    public RechargeSuccessEvent(long giftId) {
        this.giftId = giftId;
    }
}
