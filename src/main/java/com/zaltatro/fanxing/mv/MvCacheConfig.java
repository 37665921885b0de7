package com.zaltatro.fanxing.mv;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * Online switch of the MV playback cache: when on, the download engine caches into the app's own
 * MV cache directory.
 */
public class MvCacheConfig {

    public static boolean isMvAppCacheEnable() {
        return ConfigProvider.getInt("fx_mv_app_cache_enable", 0) == 1;
    }
}
