/*
 * Turns the int config into a boolean: exactly 1 means on, while 0, a missing key or any other
 * value means off.
 */
package com.zaltatro.fanxing.setting;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * 短视频预加载缓存的开关，由服务端下发（video_cache_enabled 为 1 时开）
 */
public class VideoCacheConfig {

    private VideoCacheConfig() {
    }

    public static boolean isEnabled() {
        return ConfigProvider.getInt("video_cache_enabled", 0) == 1;
    }
}
