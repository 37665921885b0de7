package com.zaltatro.fanxing.allinone.watch.positiveenergy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播大秀新正能量 更多数据（明星直播间）
 */

public class PositiveEnergyStarMoreEntity implements BaseEntity {
    /**
     * 是否还有更多
     */
    public int hasNext;
    /**
     * 明星直播间列表
     */
    public List<HomeRoom> list = new ArrayList<>(0);


}
