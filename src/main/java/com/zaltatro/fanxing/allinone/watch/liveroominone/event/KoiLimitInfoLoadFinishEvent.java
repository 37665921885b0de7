package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * The koi gift's limit for today is known: whether the viewer may send it, and which gift it is.
 */
public class KoiLimitInfoLoadFinishEvent {
    public final boolean canSend;
    public final int giftId;

    public KoiLimitInfoLoadFinishEvent(boolean canSend, int giftId) {
        this.canSend = canSend;
        this.giftId = giftId;
    }
}
