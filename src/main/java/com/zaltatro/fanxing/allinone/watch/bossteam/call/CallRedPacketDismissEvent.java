/*
 * Carries a red-packet id and a keepOpen flag. BossCallManager posts it with keepOpen true when an
 * exclusion task is dismissed.
 */
package com.zaltatro.fanxing.allinone.watch.bossteam.call;

public class CallRedPacketDismissEvent {
    public int redPacketId;
    public boolean keepOpen;

    public CallRedPacketDismissEvent(int redPacketId, boolean alive) {
        this.redPacketId = redPacketId;
        this.keepOpen = alive;

    }
}
