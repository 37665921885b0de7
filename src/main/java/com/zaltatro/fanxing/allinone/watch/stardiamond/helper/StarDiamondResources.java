package com.zaltatro.fanxing.allinone.watch.stardiamond.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.stardiamond.util.StarDiamondUtils;

/**
 * The star diamond's icons and colour of a birth type, under the names that the user card uses;
 * they are {@link StarDiamondUtils}'.
 */
public class StarDiamondResources {

    private StarDiamondResources() {
    }

    public static int getLeftIcon(int birthType) {
        return StarDiamondUtils.getDiamondIconRes(birthType);
    }

    public static int getRightIcon(int birthType) {
        return StarDiamondUtils.getStarIconRes(birthType);
    }

    public static int getBorderColor(Context context, int birthType) {
        return StarDiamondUtils.getHeaderColor(context, birthType);
    }
}
