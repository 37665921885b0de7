/*
 * Passes a main frame event id straight to StatisticsReporter, with no parameters.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * The main frame's statistics events.
 */
public class MainFrameStatistics {

    public static void onEvent(Context context, String eventId) {
        StatisticsReporter.onEvent(context, eventId);
    }
}
