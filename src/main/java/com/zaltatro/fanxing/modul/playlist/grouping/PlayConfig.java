/*
 * Reads the list-play switches from ConfigProvider. Each flag is on only when its key is exactly
 * 1, and a missing key reads as 0. isPlayReady, isListPlayDefault and isListPlayVideoDefault all
 * return the same value as isEnabled.
 */
package com.zaltatro.fanxing.modul.playlist.grouping;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * 列表视频播放的服务端开关
 */
public class PlayConfig {

    /**
     * 列表是否播放短视频（列表播放模式），没有下发时关闭
     */
    public static boolean isEnabled() {
        // Values such as 2 or -1 also count as off.
        return ConfigProvider.getInt("list_play_video_enabled", 0) == 1;
    }

    /**
     * 列表播放是否就绪，与开关相同
     */
    public static boolean isPlayReady() {
        // Has no checks of its own, so it follows the switch exactly.
        return isEnabled();
    }

    /**
     * 没有控制器时的列表播放模式，与开关相同
     */
    public static boolean isListPlayDefault() {
        return isEnabled();
    }

    public static boolean isListPlayVideoDefault() {
        return isListPlayDefault();
    }

    /**
     * 是否在基础规则外包一层组合规则（短视频渲染中不切换）
     */
    public static boolean isCompositeRuleEnabled() {
        return ConfigProvider.getInt("list_play_composite_rule", 0) == 1;
    }

    /**
     * 是否多路播放（列表里第二路播放器），没有下发时关闭
     */
    public static boolean isMultiPlayEnabled() {
        return ConfigProvider.getInt("list_play_multi_enabled", 0) == 1;
    }

    /**
     * 多路播放时是否用第二版控制器（ListMultiVideoPlayControllerV2），没有下发时关闭
     */
    public static boolean isV2Enabled() {
        return ConfigProvider.getInt("list_play_multi_v2", 0) == 1;
    }

    /**
     * 列表里同时播放的卡片数上限，没有下发时为 0（不开列表多路播放）
     */
    public static int getMaxCount() {
        // Returns the raw value without clamping, so a negative value passes through unchanged.
        return ConfigProvider.getInt("list_play_max_count", 0);
    }
}
