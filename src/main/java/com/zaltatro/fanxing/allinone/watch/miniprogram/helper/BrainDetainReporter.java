/*
 * Static calls that send the detain dialog's show and click events through StatisticsReporter
 * under fixed event ids; the class is never instantiated.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * Statistics events of the brain challenge's detain dialog.
 */
public class BrainDetainReporter {

    private BrainDetainReporter() {
    }

    public static void reportDialogShow(Context context) {
        StatisticsReporter.onEvent(context, "fx_miniprogram_brain_detain_show");
    }

    /** The button: "0" confirm, "1" close. */
    public static void reportDialogClick(Context context, String button) {
        // The button code goes with the event as given, unchecked.
        StatisticsReporter.onEvent(context, "fx_miniprogram_brain_detain_click", button);
    }
}
