package com.zaltatro.fanxing.modul.search.exposure;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * Reports the statistics events that reach the search page (SearchStatsEvent) under the page,
 * until the page releases it.
 */
public class SearchHistoryPresenter {
    private Activity activity;

    public SearchHistoryPresenter(Activity activity) {
        this.activity = activity;
    }

    public void handle(String eventId) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(eventId)) {
            return;
        }
        StatisticsReporter.onEvent(activity, eventId);
    }

    public void release() {
        activity = null;
    }
}
