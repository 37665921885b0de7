package com.zaltatro.fanxing.allinone.common.utils;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/** 界面效果开关（在线配置）。 */
public final class UiConfig {
    private UiConfig() {
    }

    /** 首页 tab 切换使用淡入淡出，默认关闭。 */
    public static boolean isFadeTransitionEnabled() {
        return ConfigProvider.getInt("home_fade_transition", 0) == 1;
    }
}
