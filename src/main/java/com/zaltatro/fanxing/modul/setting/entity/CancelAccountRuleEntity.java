package com.zaltatro.fanxing.modul.setting.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Whether the account may be cancelled now: result CODE_NORMAL lets the user go on, any other
 * result comes with the info text that tells why not.
 */
public class CancelAccountRuleEntity implements BaseEntity {
    public static final int CODE_NORMAL = 0;

    public int result;
    public String info;
}
