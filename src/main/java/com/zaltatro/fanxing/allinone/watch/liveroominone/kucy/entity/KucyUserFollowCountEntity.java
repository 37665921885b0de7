package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * How many users the logged-in user follows (Gson).
 */
public class KucyUserFollowCountEntity implements BaseEntity {
    public int count;
}
