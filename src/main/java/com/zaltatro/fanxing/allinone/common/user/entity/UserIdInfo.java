package com.zaltatro.fanxing.allinone.common.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** The account that a third-party login signed in to, and whether it was made just now (isNew 1). */
public class UserIdInfo implements BaseEntity {
    private long userId;
    private int isNew;

    public UserIdInfo() {
    }

    public UserIdInfo(long userId, int isNew) {
        this.userId = userId;
        this.isNew = isNew;
    }

    public long getUserId() {
        return userId;
    }

    public int getIsNew() {
        return isNew;
    }
}
