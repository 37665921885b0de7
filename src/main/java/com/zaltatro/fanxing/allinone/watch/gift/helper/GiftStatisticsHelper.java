package com.zaltatro.fanxing.allinone.watch.gift.helper;

import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

/**
 * The parameters that the gift and fans-group statistics events carry.
 */
public class GiftStatisticsHelper {

    private GiftStatisticsHelper() {
    }

    /** The user who acts: the kugou id, 0 when logged out. */
    public static String getStatisticsParam() {
        return AccountJumpHelper.getStatisticsParam();
    }
}
