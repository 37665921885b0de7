/*
 * An immutable event that tells whether the fans plate is now received.
 */
package com.zaltatro.fanxing.allinone.watch.fansteam.event;

/**
 * 粉丝牌领取的状态。
 */
public class FansPlateReceiveEvent {
    /** 已领取 */
    public final boolean received;

    public FansPlateReceiveEvent(boolean received) {
        this.received = received;
    }
}
