/*
 * Another name for StatisticsReporter; its private constructor blocks creating it elsewhere.
 */
package com.zaltatro.fanxing.allinone.common.event;

/**
 * 统计埋点上报的另一个名字，与 common.statistics.StatisticsReporter 记在同一处
 */
public class StatisticsTracker extends com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter {

    private StatisticsTracker() {
    }
}
