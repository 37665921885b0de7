package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * One anchor of the dance category's hour rank header: the rank and the avatar.
 */
public class DanceHourRankEntity implements BaseResponse {
    public int rank;
    public String userLogo;
}
