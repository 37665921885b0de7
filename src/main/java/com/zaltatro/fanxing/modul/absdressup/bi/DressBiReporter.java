/*
 * A thin pass-through to StatisticsReporter.onEvent; the boolean is always sent as a string.
 */
package com.zaltatro.fanxing.modul.absdressup.bi;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * 装扮功能的统计：事件记下时带上是否在直播间里（p1 为 1 或 0）
 */
public class DressBiReporter {

    public static void onEvent(String eventId, boolean inRoom) {
        StatisticsReporter.onEvent(eventId, inRoom ? "1" : "0");
    }
}
