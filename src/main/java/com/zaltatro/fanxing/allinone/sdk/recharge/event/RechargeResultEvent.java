package com.zaltatro.fanxing.allinone.sdk.recharge.event;

/**
 * Posted when the recharge panel is shown (show true) or closed over a live room.
 */
public class RechargeResultEvent {

    public final boolean show;

    public RechargeResultEvent(boolean show) {
        this.show = show;
    }
}
