/*
 * Answers from online config whether the sidebar shows the platform activity entry; the single
 * shared instance holds no state.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * 侧边栏的规则：平台活动入口在哪些直播间显示（线上配置）。
 */
public class SidebarRuleHelper {

    private static final SidebarRuleHelper INSTANCE = new SidebarRuleHelper();

    private SidebarRuleHelper() {
    }

    public static SidebarRuleHelper getInstance() {
        return INSTANCE;
    }

    /** 侧边栏显示平台活动入口；酷狗直播间按它自己的开关 */
    public boolean isPlatformShowing(boolean kugouLive) {
        // Only a value of exactly 1 turns it on; a missing key reads as 0, and kugou rooms read
        // their own key.
        return ConfigProvider.getInt(kugouLive ? "sidebar_platform_kglive" : "sidebar_platform", 0) == 1;
    }
}
