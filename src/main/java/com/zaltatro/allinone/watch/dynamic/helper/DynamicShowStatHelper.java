package com.zaltatro.allinone.watch.dynamic.helper;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * Statistics of the dynamics a list shows.
 */
public class DynamicShowStatHelper {

    private DynamicShowStatHelper() {
    }

    /** A radio card (content type 8) showed in the list of pageType. */
    public static void onSpecialContentShow(Activity activity, int pageType) {
        StatisticsReporter.onEvent(activity, "fx_dynamics_radio_show", String.valueOf(pageType));
    }
}
