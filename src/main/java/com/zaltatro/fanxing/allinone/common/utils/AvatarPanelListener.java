/*
 * Callbacks that an avatar panel sends to its host on selection, show and close, together with
 * static checks on the API level and one server config value that callers test before using the
 * panel or related features.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.os.Build;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * 虚拟形象面板的回调，以及它依赖的设备条件
 */
public interface AvatarPanelListener {

    /** 选中了形象的保存数据；取消选择时为 null */
    void onAvatarSelected(Object saveData);

    void onPanelShown();

    void onPanelClosed();

    /** 虚拟形象需要 7.0 及以上 */
    static boolean isVersionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** 透明状态栏从 4.4 起可用 */
    static boolean isStatusBarTranslucent() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** 本机允许自动播放视频：服务端没有关闭，且系统为 5.0 及以上 */
    static boolean isAutoPlayAllowed() {
        // A missing config value reads as 0 and allows autoplay; only exactly 1 turns it off.
        return ConfigProvider.getInt("auto_play_disabled", 0) != 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
