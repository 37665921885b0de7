/*
 * A static helper that cannot be instantiated; it passes the level straight to
 * KucyLevelHelper.getBadgeName with no checks of its own.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper;

import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.util.KucyLevelHelper;

/**
 * The virtual-live level icons' drawable names (KucyLevelHelper's).
 */
public class KucyLevelIcons {

    private KucyLevelIcons() {
    }

    public static String getRichLevelIconName(int arliveRichLevel) {
        return KucyLevelHelper.getBadgeName(arliveRichLevel);
    }
}
