package com.zaltatro.fanxing.allinone.base.famp.ui.utils;

import android.content.res.Resources;

/**
 * Turns dp into pixels by the screen's density, without a context. Every name takes an int or a
 * float and gives the pixels as a float, unrounded.
 */
public class DensityUtils {

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static float dp2px(float dp) {
        return dp * density();
    }

    public static float dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static float dp(float dp) {
        return dp2px(dp);
    }

    public static float dp(int dp) {
        return dp2px((float) dp);
    }

    public static float dip2px(float dp) {
        return dp2px(dp);
    }

    public static float dip2px(int dp) {
        return dp2px((float) dp);
    }

    public static float dipToPx(float dp) {
        return dp2px(dp);
    }

    public static float dipToPx(int dp) {
        return dp2px((float) dp);
    }

    public static float dpToPx(float dp) {
        return dp2px(dp);
    }

    public static float dpToPx(int dp) {
        return dp2px((float) dp);
    }

    /**
     * The pixels rounded to the nearest whole one.
     */
    public static int intDpToPx(int dp) {
        return Math.round(dp2px((float) dp));
    }
}
