package com.zaltatro.fanxing.allinone.watch.recommend.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;

/**
 * One entry of a recommend list as the lists show it; an entry that is a room carries the room.
 */
public class RecommendListUiEntity implements BaseEntity {
    private HomeRoom roomData;

    public HomeRoom getRoomData() {
        return roomData;
    }
}
