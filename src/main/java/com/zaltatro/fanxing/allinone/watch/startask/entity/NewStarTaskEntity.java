package com.zaltatro.fanxing.allinone.watch.startask.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * The star's task level: type 0 star, 1 moon, 2 sun; level within the type; conditions hold the
 * progress towards the next level (the first one is shown).
 */
public class NewStarTaskEntity implements BaseEntity {
    public int type;
    public int level;
    public List<DetailEntity> conditions;

    public static class DetailEntity implements BaseEntity {
        public long currentNum;
        public long totalNum;
    }
}
