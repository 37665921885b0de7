package com.zaltatro.fanxing2.allinone.watch.search.statistics;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * The statistics events of the search pages and how they are reported.
 */
public class SearchEventReporter {
    public static final String EVENT_STAR_SHOW = "fx_search_result_star_show";
    public static final String EVENT_STAR_CLICK = "fx_search_result_star_click";
    public static final String EVENT_LIVE_CLICK = "fx_search_result_live_click";
    public static final String EVENT_DYNAMIC_SHOW = "fx_search_result_dynamic_show";
    public static final String EVENT_DYNAMICS_CLICK = "fx_search_result_dynamic_click";
    public static final String EVENT_DYNAMIC_MORE_CLICK = "fx_search_result_dynamic_more_click";
    public static final String EVENT_VIDEO_PLAY_TIME = "fx_search_result_video_play_time";
    public static final String TOPIC_LIVE_SHOW = "fx_search_topic_live_show";
    public static final String changeBatchEvent = "fx_search_history_change_batch_click";

    protected SearchEventReporter() {
    }

    public static void onEvent(String eventId) {
        StatisticsReporter.onEvent(eventId);
    }

    /** An event about a found star: p1 is the star's kugou id, p2 1 while live and 0 otherwise. */
    public static void onSearchEvent(String eventId, long kugouId, boolean living) {
        StatisticsReporter.onEvent(eventId, String.valueOf(kugouId), living ? "1" : "0");
    }

    /** An event about a dynamic: the source page, the dynamic's id and kind, and where it was shown. */
    public static void onDynamicEvent(Context context, String eventId, int source, DynamicsDetailEntity.DynamicsItem item, int from) {
        if (item == null) {
            return;
        }
        StatisticsReporter.onEvent(context, eventId, source + "#" + from, item.id + "#" + item.contentType, String.valueOf(item.kugouId));
    }
}
