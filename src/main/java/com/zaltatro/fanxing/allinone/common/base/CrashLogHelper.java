/*
 * Creates the fanxing log directory before crash logs are written.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.content.Context;
import android.os.Environment;

import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper;

import java.io.File;

/**
 * 崩溃日志：prepare() 在写入前建好日志目录（有外部存储时在其下，否则在缓存目录下的 fanxing/）
 */
public class CrashLogHelper {

    private CrashLogHelper() {
    }

    public static void prepare() {
        Context context = AppContext.getContext();
        // Returns without doing anything while no application Context is set.
        if (context == null) {
            return;
        }
        File root = NetworkHelper.hasExternalStorage(context) ? Environment.getExternalStorageDirectory() : context.getCacheDir();
        File dir = new File(root, "fanxing");
        // Skips creation when the directory already exists; mkdirs also creates any missing parent
        // directories.
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
    }
}
