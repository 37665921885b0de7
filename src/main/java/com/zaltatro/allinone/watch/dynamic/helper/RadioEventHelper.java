/*
 * Sends one statistics event each time a radio is opened, with the list source as its string
 * value; for example, source 3 is sent as "3".
 */
package com.zaltatro.allinone.watch.dynamic.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * 在动态列表里打开电台的统计，source 为列表来源
 */
public class RadioEventHelper {

    private RadioEventHelper() {
    }

    public static void onRadioOpened(Context context, int source) {
        StatisticsReporter.onEvent(context, "fx_dynamics_radio_click", String.valueOf(source));
    }
}
