/*
 * Adds list-refresh event ids and a page-end overload that takes a Context on top of
 * StatisticsReporter, whose static recording it shares. The private constructor prevents
 * instances.
 */
package com.zaltatro.fanxing.allinone.common.statistics;

/**
 * 统计埋点上报的另一个名字，与 StatisticsReporter 记在同一处
 */
public class StatisticsHelper extends StatisticsReporter {

    /** 直播列表：点刷新、上拉加载更多、回顶部刷新、下拉刷新 */
    public static final String EVENT_CLICK_REFRESH = "event_list_click_refresh";
    public static final String EVENT_LOAD_MORE = "event_list_load_more";
    public static final String EVENT_BACK_TOP_REFRESH = "event_list_back_top_refresh";
    public static final String EVENT_PULL_REFRESH = "event_list_pull_refresh";

    private StatisticsHelper() {
    }

    /**
     * The context is ignored, and the page end is recorded exactly as the one-argument form
     * records it.
     */
    public static void onPageEnd(android.content.Context context, String pageName) {
        onPageEnd(pageName);
    }
}
