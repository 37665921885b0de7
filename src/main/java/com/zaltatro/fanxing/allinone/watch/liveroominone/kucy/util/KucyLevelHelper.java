package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.util;

/**
 * 酷次元的等级图标。
 */
public class KucyLevelHelper {

    private KucyLevelHelper() {
    }

    /** The drawable name of the badge of a virtual-live rich level; levels below 1 show level 1. */
    public static String getBadgeName(int arliveRichLevel) {
        return "fa_kucy_rich_level_" + Math.max(1, arliveRichLevel);
    }
}
