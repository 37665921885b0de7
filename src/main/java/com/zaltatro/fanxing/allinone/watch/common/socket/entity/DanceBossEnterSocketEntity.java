package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The user who rewarded the star's dance entered the room (room socket 304005).
 */
public class DanceBossEnterSocketEntity implements BaseEntity {
    public long rewardId;
    public long userKugouId;
}
