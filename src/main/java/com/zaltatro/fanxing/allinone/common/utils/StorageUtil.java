/*
 * Alias of FileDeleteUtils whose getDiskCacheDir forwards unchanged to the inherited getCacheDir;
 * the private constructor blocks instantiation.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;

import java.io.File;

/**
 * 存储目录工具的另一个名字，与 FileDeleteUtils 相同
 */
public class StorageUtil extends FileDeleteUtils {

    private StorageUtil() {
    }

    public static File getDiskCacheDir(Context context, String name) {
        return getCacheDir(context, name);
    }
}
