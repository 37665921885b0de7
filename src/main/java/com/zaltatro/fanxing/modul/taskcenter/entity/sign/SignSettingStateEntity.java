package com.zaltatro.fanxing.modul.taskcenter.entity.sign;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The sign-in reminder setting: state 1 when it is on.
 */
public class SignSettingStateEntity implements BaseEntity {
    private int state;

    public int getState() {
        return state;
    }
}
