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
}
