/*
 * Reads the home live list switches from the server config by key and falls back to 0 when a key
 * is not sent. Every boolean switch is on only when its value is exactly 1.
 */
package com.zaltatro.fanxing.allinone.common.constant;

/** 首页直播列表相关的在线开关，取自 {@link ConfigProvider}；未下发时取默认值。 */
public final class OnlineConfig {
    private OnlineConfig() {
    }

    /** 列表展示选项（服务端下发的整型选项，默认 0）。 */
    public static int getListOption() {
        return ConfigProvider.getInt("main_live_list_option", 0);
    }

    /**
     * A value of 2 or -1 counts as off, the same as an unsent key.
     */
    public static boolean isRankTabV2Enabled() {
        return ConfigProvider.getInt("main_rank_tab_v2", 0) == 1;
    }

    public static boolean isBattleDelegateEnabled() {
        return ConfigProvider.getInt("main_battle_delegate", 0) == 1;
    }

    public static boolean isInsertInVisibleRangeEnabled() {
        return ConfigProvider.getInt("main_insert_in_visible_range", 0) == 1;
    }

    public static boolean isRedPacketRefreshEnabled() {
        return ConfigProvider.getInt("main_red_packet_refresh", 0) == 1;
    }
}
