package com.zaltatro.fanxing.allinone.common.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** How many cards a user holds. */
public class UserCardNumEntity implements BaseEntity {
    private int amount;

    public int getAmount() {
        return amount;
    }
}
