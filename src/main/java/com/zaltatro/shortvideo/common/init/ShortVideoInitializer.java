package com.zaltatro.shortvideo.common.init;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;

import java.io.File;

/**
 * The short video module's start: its work folders are made once a process.
 */
public class ShortVideoInitializer {
    private static boolean initialized;

    public static synchronized void init() {
        if (initialized || BaseContextHolder.getContext() == null) {
            return;
        }
        File root = BaseContextHolder.getContext().getFilesDir();
        new File(root, "sv_drafts").mkdirs();
        new File(root, "sv_records").mkdirs();
        initialized = true;
    }
}
