/*
 * Forwards connect-mic statistics, an event id with one value, straight to StatisticsReporter; it
 * keeps no state.
 */
package com.zaltatro.fanxing.allinone.watch.connectmic;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * 连麦（与主播视频连线）的统计。
 */
public class ConnectMicStats {

    private ConnectMicStats() {
    }

    public static void onEvent(String eventId, String value) {
        StatisticsReporter.onEvent(eventId, value);
    }
}
