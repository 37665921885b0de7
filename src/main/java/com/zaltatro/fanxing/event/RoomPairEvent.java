/*
 * Carries a current and a target live-room list item plus an int position, all public fields set
 * by the one constructor.
 */
package com.zaltatro.fanxing.event;

import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;

public class RoomPairEvent {
    public MobileLiveRoomListItemEntity current, target;
    public int position;

    public RoomPairEvent(MobileLiveRoomListItemEntity current,
                         MobileLiveRoomListItemEntity target,
                         int position) {
        this.current = current;
        this.target = target;
        this.position = position;
    }
}
