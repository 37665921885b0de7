package com.zaltatro.fanxing.allinone.watch.positiveenergy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvVideoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播大秀新正能量 更多数据
 */

public class PositiveEnergyMoreEntity implements BaseEntity {
    /**
     * 是否还有更多
     */
    public int hasNext;
    /**
     * MV列表
     */
    public List<MvVideoEntity> list = new ArrayList<>(0);

}
