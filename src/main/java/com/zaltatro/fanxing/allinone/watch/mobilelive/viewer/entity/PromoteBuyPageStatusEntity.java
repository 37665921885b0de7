/*
 * Page state for buying a promotion: a haveOrder flag, the ongoing PromoteOrderItemEntity, which
 * may be null, and a status code.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class PromoteBuyPageStatusEntity implements BaseEntity {
    public int haveOrder;//是否有进行中的推广订单
    public PromoteOrderItemEntity ongoingOrder;//进行中的推广订单信息
    public int status;
}
