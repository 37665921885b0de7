/*
 * Startup hook that cannot be instantiated; init() only has AppConstants preload the configuration
 * needed at startup.
 */
package com.zaltatro.fanxing.allinone.common.base;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

/**
 * 应用启动时初始化基础模块：读入启动时要用的配置
 */
public class BaseInitializer {

    private BaseInitializer() {
    }

    public static void init() {
        AppConstants.preloadConfig();
    }
}
