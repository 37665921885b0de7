package com.zaltatro.fanxing.common.base;

import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

/**
 * Starts the analytics agent with the app key (FxApplication.UMENG_APPKEY) and the channel.
 */
class UmengInitHelper {
    private static UmengStatisticsAgent sAgent;

    static synchronized void init() {
        if (sAgent != null) {
            return;
        }
        sAgent = new UmengStatisticsAgent(FxApplication.getContext(), FxApplication.UMENG_APPKEY,
                String.valueOf(AccountJumpHelper.getChannel()));
    }
}
