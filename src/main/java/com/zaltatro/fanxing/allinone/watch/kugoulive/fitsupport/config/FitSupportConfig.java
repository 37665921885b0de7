/*
 * Holds two server switches, read afresh on each call; only a value of exactly 1 turns one on, so
 * 0 or 2 both turn it off.
 */
package com.zaltatro.fanxing.allinone.watch.kugoulive.fitsupport.config;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * 酷狗直播间的应援（唱歌助力）：按线上配置，没有配置时都打开。
 */
public class FitSupportConfig {

    private FitSupportConfig() {
    }

    /** 电脑房显示唱歌助力的按钮与人数 */
    public static boolean isSupported() {
        return ConfigProvider.getInt("fit_support_sing", 1) == 1;
    }

    /** 助力开始（1000）时通知直播间 */
    public static boolean isEnabled() {
        return ConfigProvider.getInt("fit_support_enabled", 1) == 1;
    }
}
