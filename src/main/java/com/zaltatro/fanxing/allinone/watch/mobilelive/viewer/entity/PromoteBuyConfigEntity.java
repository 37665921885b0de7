/*
 * Holds the price of a promotion order and the agreement link, which starts as an empty string.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class PromoteBuyConfigEntity implements BaseEntity {
    public int price;//推广订单价格
    public String protocolUrl = "";//《推广协议》url
}
