package com.zaltatro.fanxing.modul.livehall.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * One sub game (hero) of a game category's sub-game row. subId 0 stands for the whole category.
 */
public class SubGameEntity implements BaseResponse {
    public int cid;
    public int subId;
    public String subName;
    public String icon;
    public int refreshMode;
}
