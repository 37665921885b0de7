/*
 * Adds no members to StatisticsReporter, and its private constructor keeps other classes from
 * creating one.
 */
package com.zaltatro.fanxing.allinone.common.report;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * 统计埋点，与 StatisticsReporter 记在同一处
 */
public class EventReporter extends StatisticsReporter {

    private EventReporter() {
    }
}
