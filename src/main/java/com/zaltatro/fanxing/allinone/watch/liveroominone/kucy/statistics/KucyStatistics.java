package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.statistics;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * 酷次元（剧本、剧情、角色）页面的埋点：事件 id 和它的参数交给 StatisticsReporter。
 * The *_SOURCE / SEARCH_* / *_FROM_* values name the entry a page was opened from; they are
 * passed on as a parameter of the event.
 */
public class KucyStatistics {

    public static final String SEARCH_PLOT = "search_plot";
    public static final String SEARCH_SCRIPT = "search_script";
    public static final String SCRIPT_SOURCE_SEARCH = "search";
    public static final String PLOT_CHAT_SOURCE = "user_roles_plot";
    public static final String SCRIPT_DETAIL_SOURCE = "user_roles";
    public static final String SCRIPT_NAME_SOURCE = "user_roles_script";
    public static final String CREATE_ROLE_SOURCE = "user_roles_create";
    public static final String ADD_PLOT_FROM_SCRIPT_DETAIL = "script_detail";
    public static final String CHAT_FROM_SCRIPT_DETAIL = "script_detail_plot";

    private KucyStatistics() {
    }

    public static void onEvent(Context context, String eventId, String p1) {
        StatisticsReporter.onEvent(context, eventId, p1);
    }

    public static void onEvent(Context context, String eventId, String p1, String p2) {
        StatisticsReporter.onEvent(context, eventId, p1, p2);
    }
}
