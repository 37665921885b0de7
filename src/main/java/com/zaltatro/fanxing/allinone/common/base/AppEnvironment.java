/*
 * Runs AppConstants.preloadConfig at most once per successful prepare call across threads, and
 * forwards getAppId to AppFacade.
 */
package com.zaltatro.fanxing.allinone.common.base;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

/** 应用环境参数；{@link #prepare()} 确保在线配置已载入。 */
public final class AppEnvironment {
    private static volatile boolean prepared;

    private AppEnvironment() {
    }

    public static synchronized void prepare() {
        // The flag is set only after preloadConfig returns, so if it throws, the next prepare call
        // tries again.
        if (!prepared) {
            AppConstants.preloadConfig();
            prepared = true;
        }
    }

    public static int getAppId() {
        return AppFacade.getAppId();
    }
}
