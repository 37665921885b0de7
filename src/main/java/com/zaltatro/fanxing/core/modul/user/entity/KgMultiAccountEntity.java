package com.zaltatro.fanxing.core.modul.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * One of the accounts bound to the same mobile number ("info_list" of the login answer), from
 * which the user picks the one to log in to.
 */
public class KgMultiAccountEntity implements BaseEntity {
    public long userid;
    public String nickname;
    public String pic;
}
