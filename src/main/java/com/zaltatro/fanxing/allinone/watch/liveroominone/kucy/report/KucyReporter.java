/*
 * Holds event ids for the virtual-live pages and sends each one through StatisticsReporter with no
 * parameters.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.report;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * 酷次元（虚拟直播）页面的统计事件。
 */
public class KucyReporter {

    /** 专家资格测评的答题页展示 */
    public static final String EVENT_EXPERT_QUESTION = "fx_virtual_expert_question_show";

    private KucyReporter() {
    }

    public static void onEvent(String eventId) {
        // The id is passed on unchanged, with no null or empty check here.
        StatisticsReporter.onEvent(eventId);
    }
}
