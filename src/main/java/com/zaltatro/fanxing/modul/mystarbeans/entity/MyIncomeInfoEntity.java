package com.zaltatro.fanxing.modul.mystarbeans.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The logged-in user's income (star beans): the total, and whether withdrawing is open
 * (withdrawType 1 with withdrawSwitch 1).
 */
public class MyIncomeInfoEntity implements BaseResponse {
    public double totalBean;
    public int withdrawType;
    public int withdrawSwitch;
}
