package com.zaltatro.fanxing.core.modul.songsheet.pop;

import android.content.Context;

/**
 * dp to pixels on the device's screen.
 */
public class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
