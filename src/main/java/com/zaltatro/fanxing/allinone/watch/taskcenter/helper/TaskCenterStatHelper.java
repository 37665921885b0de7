/*
 * Inherits StatisticsReporter's members, and the private constructor stops anyone creating an
 * instance.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.helper;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * 任务中心的统计埋点，与 StatisticsReporter 记在同一处
 */
public class TaskCenterStatHelper extends StatisticsReporter {

    private TaskCenterStatHelper() {
    }
}
