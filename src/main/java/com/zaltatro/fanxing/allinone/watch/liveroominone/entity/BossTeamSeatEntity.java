package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A boss team's seat in the room's viewer panel: the team (its group id and name) and how many of
 * its members are in the room.
 */
public class BossTeamSeatEntity implements BaseEntity {
    public long groupId;
    public String name = "";
    public int memberCount;
}
