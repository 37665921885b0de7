/*
 * Holds the reservation window as start and end timestamps plus the reservation count, all zero by
 * default.
 */
package com.zaltatro.fanxing.allinone.watch.nft.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class CollectionPreSellEntity implements BaseResponse {
    /**
     * 预约开始时间 时间戳
     */
    public long presellStartTime;
    /**
     * 预约结束时间 时间戳
     */
    public long presellEndTime;
    /**
     * 预约数量
     */
    public int presellCount;
}
