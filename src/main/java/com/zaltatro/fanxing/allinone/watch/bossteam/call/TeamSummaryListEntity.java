package com.zaltatro.fanxing.allinone.watch.bossteam.call;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * A page of the boss team's call summaries.
 */
public class TeamSummaryListEntity implements BaseEntity {
    public List<TeamSummaryEntity> list;
}
