package com.zaltatro.fanxing.allinone.watch.positiveenergy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播大秀新正能量频道（明星直播间）
 */
public class PositiveEnergyStarEntity implements BaseEntity {
    /**
     * 频道标题
     */
    public String columnTitle = "";
    /**
     * 频道id
     */
    public String columnId = "";
    /**
     * 是否还有更多
     */
    public long hasMore;
    /**
     * 直播间列表
     */
    public List<HomeRoom> list = new ArrayList<>(0);
}
