package com.zaltatro.fanxing.modul.dynamics.event;

import com.zaltatro.fanxing.modul.dynamics.entity.DynamicRedPacketEntity;

/**
 * The red packet of the dynamic being edited: type 0 sets it, type 1 removes it.
 */
public class RedPacketEvent {
    public int type;
    public DynamicRedPacketEntity redPacket;

    public RedPacketEvent(int type, DynamicRedPacketEntity redPacket) {
        this.type = type;
        this.redPacket = redPacket;
    }
}
