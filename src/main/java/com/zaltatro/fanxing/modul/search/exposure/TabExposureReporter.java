package com.zaltatro.fanxing.modul.search.exposure;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * Reports that a section of the search page came into view: 1 videos, 2 vertical rooms, 3 topics,
 * 4 history.
 */
public class TabExposureReporter {

    public static void report(Context context, String section) {
        StatisticsReporter.onEvent(context, "fx_search_section_show", section);
    }
}
