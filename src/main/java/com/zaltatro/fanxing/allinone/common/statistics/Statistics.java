/*
 * Holds string ids for statistics events and keys, on top of what StatisticsReporter provides.
 * Each constant's value is its own name in lower case. The private constructor leaves the class
 * with no instances, so it serves only as a holder of these constants and its inherited members.
 */
package com.zaltatro.fanxing.allinone.common.statistics;

/**
 * 统计埋点上报的另一个名字，与 StatisticsReporter 记在同一处
 */
public class Statistics extends StatisticsReporter {

    public static final String EVENT_FOLLOW_HOME_TOP_ENTER = "event_follow_home_top_enter";
    public static final String EVENT_LIST_REFRESH_CLICK = "event_list_refresh_click";
    public static final String EVENT_LOAD_MORE = "event_load_more";
    public static final String EVENT_PLAYLIST_VIDEO_PREPARED = "event_playlist_video_prepared";
    public static final String EVENT_PULL_REFRESH = "event_pull_refresh";
    public static final String EVENT_TAB_REFRESH = "event_tab_refresh";
    public static final String HOME_FOLLOW_CLICK = "home_follow_click";
    public static final String HOME_HOT_CLICK = "home_hot_click";
    public static final String HOME_RECOMMEND_CLICK = "home_recommend_click";
    public static final String KEY_HISTORY = "key_history";
    public static final String KEY_MALL = "key_mall";
    public static final String KEY_MANAGER = "key_manager";
    public static final String KEY_MESSAGE = "key_message";
    public static final String KEY_SETTING = "key_setting";
    public static final String LIST_VIDEO_ENTER_ROOM = "list_video_enter_room";
    /**
     * The two PREFIX constants are plain values like the others; nothing in this class joins them
     * to another string.
     */
    public static final String MODULE_CLICK_EVENT_PREFIX = "module_click_event_prefix";
    public static final String MODULE_SHOW_EVENT_PREFIX = "module_show_event_prefix";
    public static final String RECOMMEND_SOURCE_ENTER_ROOM = "recommend_source_enter_room";
    public static final String RECOMMEND_SOURCE_EXPOSURE = "recommend_source_exposure";

    /**
     * Private, so no code outside the class can create an instance.
     */
    private Statistics() {
    }
}
