package com.zaltatro.fanxing.allinone.watch.positiveenergy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvVideoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播大秀新正能量频道
 */
public class PositiveEnergyContentEntity implements BaseEntity {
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
     * MV列表
     */
    public List<MvVideoEntity> list = new ArrayList<>(0);
}
