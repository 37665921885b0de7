package com.zaltatro.fanxing.allinone.watch.radio.statistics;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.FxStatistics;

/**
 * Statistics of the radio entries.
 */
public final class RadioStatistics {

    private RadioStatistics() {
    }

    /** A radio was opened from a dynamic shown on a page of the given type. */
    public static void onRadioClick(Context context, int pageType) {
        FxStatistics.onEvent(context, "fx_dynamics_radio_click", String.valueOf(pageType));
    }
}
