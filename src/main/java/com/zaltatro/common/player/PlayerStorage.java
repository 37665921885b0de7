package com.zaltatro.common.player;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;

import java.io.File;

/**
 * Where the player's downloads are kept: a "player" folder in the app's files, its cache in the
 * app's cache, and the free room below which downloads stop (50 MB).
 */
public class PlayerStorage {
    private static final long MIN_FREE_SIZE = 50L * 1024 * 1024;

    public static String getDir() {
        Context context = AppContextHolder.getContext();
        return context == null ? "" : ensure(new File(context.getFilesDir(), "player"));
    }

    public static String getCacheDir() {
        Context context = AppContextHolder.getContext();
        return context == null ? "" : ensure(new File(context.getCacheDir(), "player"));
    }

    public static long getMinSize() {
        return MIN_FREE_SIZE;
    }

    private static String ensure(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
