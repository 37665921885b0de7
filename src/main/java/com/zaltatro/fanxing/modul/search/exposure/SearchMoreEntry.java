package com.zaltatro.fanxing.modul.search.exposure;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing2.allinone.watch.search.statistics.SearchEventReporter;

/**
 * The "more" entries of the search page's sections: each reports that it was tapped before the
 * section's full list opens.
 */
public class SearchMoreEntry {

    public static void openVerticalLiveMore(Context context) {
        StatisticsReporter.onEvent(context, "fx_search_vertical_live_more_click");
    }

    public static void openDynamicsMore(Context context) {
        StatisticsReporter.onEvent(context, SearchEventReporter.EVENT_DYNAMIC_MORE_CLICK);
    }

    public static void openMoreTopics(Context context) {
        StatisticsReporter.onEvent(context, "fx_search_topic_more_click");
    }
}
