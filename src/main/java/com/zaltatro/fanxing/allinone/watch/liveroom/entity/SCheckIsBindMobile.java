package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * Whether the account has a bound mobile number (isBind 1).
 */
public class SCheckIsBindMobile implements BaseResponse {
    private int isBind;

    public int getIsBind() {
        return isBind;
    }
}
