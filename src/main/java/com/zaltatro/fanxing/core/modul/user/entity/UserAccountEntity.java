package com.zaltatro.fanxing.core.modul.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A saved login account: its user id, Kugou id and nickname.
 */
public class UserAccountEntity implements BaseEntity {
    public long userId;
    public long kugouId;
    public String nickName;

    public long getUserId() {
        return userId;
    }
}
