/*
 * Carries a red-packet id and a keepOpen flag for BossCallManager, which marks that packet's
 * dialog task inactive.
 */
package com.zaltatro.fanxing.allinone.watch.bossteam.call;

public class CallDialogStateEvent {
    public int redPacketId;
    public boolean keepOpen;

    public CallDialogStateEvent(int redPacketId, boolean alive) {
        this.redPacketId = redPacketId;
        this.keepOpen = alive;

    }
}
