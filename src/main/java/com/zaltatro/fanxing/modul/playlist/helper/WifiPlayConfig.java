/*
 * Reads the list's Wi-Fi autoplay switch straight from AppConstants.isAutoPlayEnabled.
 */
package com.zaltatro.fanxing.modul.playlist.helper;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

/**
 * 列表在 Wi-Fi 下自动播放的服务端开关
 */
public class WifiPlayConfig {

    public static boolean isAutoPlayEnabled() {
        return AppConstants.isAutoPlayEnabled();
    }
}
