package com.zaltatro.fanxing.shortvideo.player.cache;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;

import java.io.File;

/**
 * The short video player's cache folder, made ready once the main frame starts.
 */
public class PlayerCacheHelper {
    private static File cacheDir;

    public static synchronized void init() {
        if (cacheDir != null || BaseContextHolder.getContext() == null) {
            return;
        }
        File dir = new File(BaseContextHolder.getContext().getCacheDir(), "sv_player_cache");
        if (dir.isDirectory() || dir.mkdirs()) {
            cacheDir = dir;
        }
    }
}
