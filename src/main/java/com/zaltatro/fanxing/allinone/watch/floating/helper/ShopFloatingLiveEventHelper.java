/*
 * Static wrappers that each send one named shop statistics event; int types go out as strings
 * through String.valueOf, so type 2 is sent as "2".
 */
package com.zaltatro.fanxing.allinone.watch.floating.helper;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * 商城（带货）直播悬浮窗的统计。
 */
public class ShopFloatingLiveEventHelper {

    /**
     * Private, so the class is used only through its static methods.
     */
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

    /** 商城直播悬浮窗出现 */
    public static void onEventShow(String sessionId) {
        // sessionId is sent as given, with no conversion.
        StatisticsReporter.onEvent("fx_shop_floating_live_show", sessionId);
    }

    /** 从商城直播悬浮窗回到了直播间，type 为进入的入口 */
    public static void onEnterRoom(int type) {
        StatisticsReporter.onEvent("fx_shop_floating_live_enter_room", String.valueOf(type));
    }

    /** 悬浮窗销毁：这些统计不留状态，没有要清掉的 */
    public static void reset() {
    }
}
