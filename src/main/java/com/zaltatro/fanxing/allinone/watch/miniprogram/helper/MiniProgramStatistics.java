/*
 * Each of the two static calls sends one fixed event id through StatisticsReporter with nothing
 * else attached; the private constructor keeps the class from being instantiated.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * Statistics events of the brain challenge banner on the home page.
 */
public class MiniProgramStatistics {

    private MiniProgramStatistics() {
    }

    public static void onBrainBannerShow(Context context) {
        StatisticsReporter.onEvent(context, "fx_miniprogram_brain_banner_show");
    }

    public static void onBrainBannerClick(Context context) {
        StatisticsReporter.onEvent(context, "fx_miniprogram_brain_banner_click");
    }
}
