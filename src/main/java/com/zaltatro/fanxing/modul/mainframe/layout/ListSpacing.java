package com.zaltatro.fanxing.modul.mainframe.layout;

import android.content.res.Resources;

/** The gaps (px) between the tiles of the live list's grid. */
public class ListSpacing {
    private static int dp(float value) {
        return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getHorizontal() {
        return dp(5);
    }

    public static int getEdge() {
        return dp(10);
    }

    public static int getTop() {
        return dp(5);
    }

    public static int getBannerTop() {
        return dp(10);
    }
}
