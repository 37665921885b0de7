/*
 * Carries the packet entity that BossCallManager posts when a call red packet matches the room
 * currently open.
 */
package com.zaltatro.fanxing.allinone.watch.bossteam.call;

import com.zaltatro.fanxing.entity.TeamPacketEntity;

public class CallRedPacketEvent {
    public TeamPacketEntity packet;

    public CallRedPacketEvent(TeamPacketEntity packetEntity) {
        this.packet = packetEntity;
    }
}
