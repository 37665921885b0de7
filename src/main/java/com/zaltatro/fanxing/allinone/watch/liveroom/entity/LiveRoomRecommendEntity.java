package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The viewer's standing in the room as the room's recommend info gives it; isManager 1 marks a
 * room manager.
 */
public class LiveRoomRecommendEntity implements BaseEntity {
    public int isManager;
}
