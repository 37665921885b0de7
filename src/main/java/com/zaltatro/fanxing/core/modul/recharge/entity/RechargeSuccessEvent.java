package com.zaltatro.fanxing.core.modul.recharge.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 支付宝支付成功、结果页关闭时发出
 */
public class RechargeSuccessEvent implements BaseEntity {
}
