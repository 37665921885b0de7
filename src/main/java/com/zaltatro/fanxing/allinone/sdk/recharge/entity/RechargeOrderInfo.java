package com.zaltatro.fanxing.allinone.sdk.recharge.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The order that a recharge answer carries under "orderInfo", handed on to the recharge flow.
 */
public class RechargeOrderInfo implements BaseEntity {
    /** The order's number, by which its state is asked for. */
    public String orderNum;
}
