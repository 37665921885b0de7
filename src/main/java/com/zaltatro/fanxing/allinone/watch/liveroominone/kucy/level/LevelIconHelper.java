package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.level;

import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.util.KucyLevelHelper;

/**
 * Level icons of the virtual live (酷次元), by drawable name for the skin.
 */
public class LevelIconHelper {

    private LevelIconHelper() {
    }

    /**
     * The level may have changed (after a share): the icons are named from the level when they are
     * shown, so nothing is kept to refresh.
     */
    public static void refresh() {
    }

    /** The drawable name of the rich level badge (see KucyLevelHelper). */
    public static String getRichLevelIcon(int arliveRichLevel) {
        return KucyLevelHelper.getBadgeName(arliveRichLevel);
    }
}
