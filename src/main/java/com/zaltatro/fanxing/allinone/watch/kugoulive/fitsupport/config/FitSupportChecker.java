/*
 * Answers whether each room feature is on. Most of them read a server integer on each call, one
 * follows the room type, and one is fixed off.
 */
package com.zaltatro.fanxing.allinone.watch.kugoulive.fitsupport.config;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

/**
 * 酷狗直播间（应援适配）支持哪些功能：按线上配置，没有配置时都支持。
 */
public class FitSupportChecker {

    private FitSupportChecker() {
    }

    private static boolean supports(String key) {
        // Only exactly 1 counts as on: a missing key falls back to 1, while 0, 2 or any other
        // value reads as off.
        return ConfigProvider.getInt(key, 1) == 1;
    }

    /** 主播新歌发布的提示 */
    public static boolean isNewSongTipSupported() {
        return supports("fit_support_new_song_tip");
    }

    /** 底栏的点歌、娱乐入口 */
    public static boolean isBarSupported() {
        return supports("fit_support_bottom_bar");
    }

    /** 底栏的粉丝团入口 */
    public static boolean isFansEntrySupported() {
        return supports("fit_support_fans_entry");
    }

    /** 直播间的快捷送礼 */
    public static boolean isFastGiftSupported() {
        return supports("fit_support_fast_gift");
    }

    /** 竖屏时总显示横屏切换按钮：树里没有给出它的配置，关 */
    public static boolean shouldForceLandscapeSwitch() {
        return false;
    }

    /** 酷狗直播间（应援适配的房间） */
    public static boolean isFitSupported() {
        // Reads no server switch, only the room's own type.
        return LiveRoomConfig.isKugouLive();
    }

    /** 用户卡片上的私聊 */
    public static boolean isSupported() {
        return supports("fit_support_private_chat");
    }
}
