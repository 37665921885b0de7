package com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar;

import com.zaltatro.fanxing.allinone.common.bi.BiReporter;

/**
 * Statistics of the room's side bar and "more" menu: an event key with its parameters in order.
 */
public class SlideBarStatisticsUtil {

    private SlideBarStatisticsUtil() {
    }

    public static void onEvent(String key, Object... params) {
        BiReporter.onEvent(key, params);
    }

    /** The room's share was tapped (from: "1" the side bar, "2" the bottom bar). */
    public static void onShareClick(String from) {
        onEvent("fx_liveroom_share_click", from);
    }

    /** The share click as the room's more menu reports it. */
    public static void reportShareClick(String from) {
        onShareClick(from);
    }
}
