/*
 * Static access to the app's file and cache folders through the inherited FileDeleteUtils helpers.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.utils.FileDeleteUtils;

import java.io.File;

/**
 * 动画与小程序资源的存储目录
 */
public class StorageUtils extends FileDeleteUtils {

    private StorageUtils() {
    }

    /** 应用存储下名为 name 的目录，没有则建 */
    public static File getDiskFileDir(Context context, String name) {
        // Delegates to the inherited getFileDir; FileUtil treats a null result as "no folder".
        return getFileDir(context, name);
    }

    /** 缓存目录下名为 name 的目录，没有则建 */
    public static File getDiskCacheDir(Context context, String name) {
        // Same as getDiskFileDir but goes through the inherited getCacheDir.
        return getCacheDir(context, name);
    }
}
