package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * 新旧小时榜的开关（线上配置）：新榜打开时公屏取 301412 的榜单，否则取 301403 的。
 */
public class HourRankSwitchHelper {

    private HourRankSwitchHelper() {
    }

    /** isAnchor：主播端的开关与观众端分开配置 */
    public static boolean isNewHourRank(boolean isAnchor) {
        return ConfigProvider.getInt(isAnchor ? "new_hour_rank_star" : "new_hour_rank", 0) == 1;
    }
}
