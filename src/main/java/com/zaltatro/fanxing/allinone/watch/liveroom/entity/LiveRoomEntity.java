package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The room the viewer is in: its id and the info the room-enter request answered.
 */
public class LiveRoomEntity implements BaseEntity {
    public int roomId;
    public LiveRoomInfoEntity roomInfoEntity;
}
