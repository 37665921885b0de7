package com.zaltatro.fanxing.allinone.watch.liveroominone.tankpk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A room's tank PK: its id, which the PK's gift requests (stock, send) name.
 */
public class TankPkInfo implements BaseEntity {
    public long id;
}
