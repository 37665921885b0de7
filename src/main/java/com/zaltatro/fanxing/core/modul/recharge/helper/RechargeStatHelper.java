/*
 * Builds a statistics map with the single key p1. The flag is inverted for
 * RechargeStatisticsHelper, so fromLiveRoom true gives "2" and false gives "1".
 */
package com.zaltatro.fanxing.core.modul.recharge.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值到账弹窗的统计参数：p1 为来源（见 RechargeStatisticsHelper）
 */
public final class RechargeStatHelper {

    private RechargeStatHelper() {
    }

    public static Map<String, String> buildStatParams(boolean fromLiveRoom) {
        Map<String, String> params = new HashMap<>();
        params.put("p1", RechargeStatisticsHelper.getSourceParam(!fromLiveRoom));
        return params;
    }
}
