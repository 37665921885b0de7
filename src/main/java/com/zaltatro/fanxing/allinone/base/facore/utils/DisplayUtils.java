/*
 * Converts dp to pixels and reads the screen width, both from the context's display metrics.
 */
package com.zaltatro.fanxing.allinone.base.facore.utils;

import android.content.Context;

/**
 * Screen size and dp conversions from the context's display metrics.
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which is 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
