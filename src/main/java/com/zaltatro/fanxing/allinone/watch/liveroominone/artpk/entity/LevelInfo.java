package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A PK side's rank: its level (id, name, icon) and the stars it has within the level.
 */
public class LevelInfo implements BaseEntity {
    public String levelId;
    public String levelName;
    public String levelIcon;
    public int curStars;
}
