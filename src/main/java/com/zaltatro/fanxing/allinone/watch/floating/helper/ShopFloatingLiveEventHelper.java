package com.zaltatro.fanxing.allinone.watch.floating.helper;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * 商城（带货）直播悬浮窗的统计。
 */
public class ShopFloatingLiveEventHelper {

    private ShopFloatingLiveEventHelper() {
    }

    /** 悬浮窗关闭，type 为关闭方式 */
    public static void reportClose(int type) {
        StatisticsReporter.onEvent("fx_shop_floating_live_close", String.valueOf(type));
    }

    /** 悬浮窗上点了关闭，type 为关闭的入口 */
    public static void onCloseClick(int type) {
        StatisticsReporter.onEvent("fx_shop_floating_live_close_click", String.valueOf(type));
    }
}
