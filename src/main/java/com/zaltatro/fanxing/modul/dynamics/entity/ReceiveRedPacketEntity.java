/*
 * Result of claiming a red packet: the claimed count, a sync count and the amount. It also
 * declares four static error code values to compare against.
 */
package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class ReceiveRedPacketEntity implements BaseEntity {

    public static int ERROR_EXPIRED = 1012;
    public static int ERROR_PERMITTED = 1006;
    public static int ERROR_HAS_FINISHED = 1005;
    public static int ERROR_HAS_RECEIVED = 1007;
    public int fetchCnt;//领取数量
    public int syncCnt;
    public int money;//领取金额
}
