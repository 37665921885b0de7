/*
 * Adds no members; its private constructor forbids instances outside it.
 */
package com.zaltatro.fanxing.allinone.common.statistics;

/**
 * 统计埋点上报的另一个名字，与 StatisticsReporter 记在同一处
 */
public class EventReporter extends StatisticsReporter {

    private EventReporter() {
    }
}
