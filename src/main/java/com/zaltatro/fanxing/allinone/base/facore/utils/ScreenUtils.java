package com.zaltatro.fanxing.allinone.base.facore.utils;

import android.content.Context;

/**
 * Screen sizes and dp for the views that size themselves to the screen.
 */
public class ScreenUtils {

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
