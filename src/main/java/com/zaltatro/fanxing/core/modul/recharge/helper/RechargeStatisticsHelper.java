/*
 * Maps a single boolean to the source code used in recharge statistics; RechargeStatHelper calls
 * it with the inverse of its live-room flag.
 */
package com.zaltatro.fanxing.core.modul.recharge.helper;

/**
 * 充值相关统计的来源参数：充值页为 "1"，直播间内的充值面板为 "2"
 */
public final class RechargeStatisticsHelper {

    static final String SOURCE_RECHARGE_PAGE = "1";
    static final String SOURCE_LIVE_ROOM = "2";

    private RechargeStatisticsHelper() {
    }

    public static String getSourceParam(boolean fromRechargePage) {
        return fromRechargePage ? SOURCE_RECHARGE_PAGE : SOURCE_LIVE_ROOM;
    }
}
