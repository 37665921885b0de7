/*
 * On WiFi lists always autoplay; on other networks only when the mobile traffic tip is off.
 */
package com.zaltatro.fanxing.modul.playlist.grouping;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;

/**
 * 非WiFi网络下列表是否自动播放
 */
public class NetworkPlayPolicy {

    /**
     * WiFi 下总是允许；移动网络下开启了流量提示时不自动播放。
     */
    public static boolean canPlayOnMobile() {
        if (NetworkUtils.isWifi()) {
            return true;
        }
        // Reached for any network that NetworkUtils does not report as WiFi.
        return !AppConstants.isMobileNetworkTipEnabled();
    }
}
