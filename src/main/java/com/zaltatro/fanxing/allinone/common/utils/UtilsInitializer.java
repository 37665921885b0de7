/*
 * Startup hook: init passes the context held by BaseContextHolder to ConfigProvider.load to read
 * back the previously saved online configuration.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * 应用启动时初始化公共工具：读入上次保存的在线配置
 */
public class UtilsInitializer {

    private UtilsInitializer() {
    }

    public static void init() {
        ConfigProvider.load(BaseContextHolder.getContext());
    }
}
