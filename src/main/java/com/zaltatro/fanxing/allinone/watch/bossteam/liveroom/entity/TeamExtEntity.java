package com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 用户所在的老板团（来自消息扩展的 bossGroup）：团ID、团名和团的状态。
 */
public class TeamExtEntity implements BaseEntity {
    public long teamId;
    public String teamName;
    public int teamStatus;

    /** The team is frozen: any status but the normal 0. */
    public boolean isTeamFrozen() {
        return teamStatus != 0;
    }
}
