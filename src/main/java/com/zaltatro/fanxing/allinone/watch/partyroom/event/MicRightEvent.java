package com.zaltatro.fanxing.allinone.watch.partyroom.event;

import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicLocationInfoEntity;

/**
 * A seat's user takes a mic right (a MicRightTypeEnum code, such as opening the seat's video).
 */
public class MicRightEvent {
    public final MicLocationInfoEntity.LocationListBean seatUser;
    public final int rightType;

    public MicRightEvent(MicLocationInfoEntity.LocationListBean seatUser, int rightType) {
        this.seatUser = seatUser;
        this.rightType = rightType;
    }
}
