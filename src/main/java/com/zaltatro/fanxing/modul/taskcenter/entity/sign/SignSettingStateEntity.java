package com.zaltatro.fanxing.modul.taskcenter.entity.sign;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The sign-in reminder setting: state 1 when it is on.
 */
public class SignSettingStateEntity implements BaseResponse {
    private int state;

    public int getState() {
        return state;
    }
}
