/*
 * One page of promotion orders with the total order count and a rank; orderList may be null.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class PromoteOrderListEntity implements BaseEntity {
    public int total;//总推广订单数
    public int rank;//推广中排名
    public List<PromoteOrderItemEntity> orderList;//订单信息
}
