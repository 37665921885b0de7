package com.zaltatro.shortvideoapp.module.dynamicres.manager;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;

import java.io.File;

/**
 * The short video's downloadable resources (stickers, filters) of one user: their folder is kept
 * per Kugou id from init until release.
 */
public class DynamicResManager {
    private static final DynamicResManager INSTANCE = new DynamicResManager();
    private File userDir;

    public static DynamicResManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(long kugouId) {
        if (BaseContextHolder.getContext() == null) {
            return;
        }
        File dir = new File(BaseContextHolder.getContext().getFilesDir(), "sv_dynamic_res/" + kugouId);
        if (dir.isDirectory() || dir.mkdirs()) {
            userDir = dir;
        }
    }

    /** The user's resource folder is in place. */
    public synchronized boolean isAllReady() {
        return userDir != null && userDir.isDirectory();
    }

    /** Puts the logged-in user's resource folder in place (the picker asks for it when not ready). */
    public void startDownload(android.content.Context context) {
        init(com.zaltatro.fanxing.allinone.common.base.AppContext.getKugouId());
    }

    /** The user's resource folder (null before init). */
    public synchronized String getDir() {
        return userDir != null ? userDir.getAbsolutePath() : null;
    }

    public synchronized void release() {
        userDir = null;
    }
}
