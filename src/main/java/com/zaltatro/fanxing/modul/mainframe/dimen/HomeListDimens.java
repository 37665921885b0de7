/*
 * Converts the fixed dp spacings of the home list grid to pixels using the system display density,
 * rounded to the nearest pixel.
 */
package com.zaltatro.fanxing.modul.mainframe.dimen;

import android.content.res.Resources;

/**
 * 首页列表网格的间距（像素）：卡片之间、列表左右边缘、首行上方
 */
public class HomeListDimens {

    private static final float ITEM_SPACE_DP = 6f;
    private static final float EDGE_SPACE_DP = 10f;
    private static final float TOP_SPACE_DP = 10f;

    private HomeListDimens() {
    }

    public static int getItemSpace() {
        return toPx(ITEM_SPACE_DP);
    }

    public static int getEdgeSpace() {
        return toPx(EDGE_SPACE_DP);
    }

    public static int getTopSpace() {
        return toPx(TOP_SPACE_DP);
    }

    /**
     * Example: at density 2.75, 6 dp is 16.5 and rounds to 17 px; at 3.0 it is 18. The density
     * comes from the system resources, not from an activity.
     */
    private static int toPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
