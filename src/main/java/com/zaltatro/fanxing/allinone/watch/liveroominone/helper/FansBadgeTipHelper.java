/*
 * Gives the fan badge's first tip once: the first call finds the stored flag missing (default
 * true), clears it and returns true; later calls return false.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import com.zaltatro.fanxing.allinone.common.preference.SpHelper;

/**
 * 粉丝团入口的首次提示：每个用户只提示一次。
 */
public class FansBadgeTipHelper {

    private static final String KEY_FIRST_TIP = "SP_KEY_FANS_BADGE_FIRST_TIP";

    private FansBadgeTipHelper() {
    }

    /** 还没提示过时返回 true，并记下已提示 */
    public static boolean shouldShowFirstTip() {
        if (!SpHelper.getBoolean(KEY_FIRST_TIP, true)) {
            return false;
        }
        SpHelper.putBoolean(KEY_FIRST_TIP, false);
        return true;
    }
}
