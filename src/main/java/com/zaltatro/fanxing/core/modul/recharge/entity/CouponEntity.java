/*
 * Plain data for one recharge coupon; CouponListAdapter reads its name, value, lowerLimit, expiry
 * text, couponStatus and isSelected to render and style a row. String fields start as "" rather
 * than null.
 */
package com.zaltatro.fanxing.core.modul.recharge.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 充值代金券。couponStatus：1 当前金额可用，2 充值金额未达 lowerLimit，3 服务端标为不可用
 */
public class CouponEntity implements BaseEntity {
    public String couponId = "";
    public String couponName = "";
    public int couponStatus;
    public String couponImg = "";
    public String couponColor = "";
    /** 面值（元） */
    public double value;
    public String couponDoc = "";
    public String expireDate = "";
    public long expireTime;
    public String categoryId = "";
    /** 适用的充值金额上下限（元） */
    public int upperLimit;
    public int lowerLimit;
    public boolean isSelected;
}
