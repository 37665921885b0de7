/*
 * Resolves the root folder of gift-animation resources under app storage, and checks whether paths
 * exist.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.gift.service.GiftAnimationManager;

import java.io.File;

/**
 * 礼物动画资源的根目录。
 */
public class FileUtil {

    /**
     * Not used directly as the folder name: getAnimResRootPath hashes it with MD5Utils.getMd5
     * first.
     */
    private static final String ANIM_RES_ROOT_DIR_NAME = "animRes";

    private FileUtil() {
    }

    public static boolean isFileExist(String path) {
        // A null path gives false instead of letting new File(null) throw.
        return path != null && new File(path).exists();
    }

    /** 应用存储下的动画资源目录；还没有 Context 或建不出目录时为 ""（GifConfig 另有回退） */
    public static String getAnimResRootPath() {
        // The Context comes from the GiftAnimationManager singleton, so the path stays empty until
        // that manager holds one.
        Context context = GiftAnimationManager.getInstance().getContext();
        if (context == null) {
            return "";
        }
        File dir = StorageUtils.getDiskFileDir(context, MD5Utils.getMd5(ANIM_RES_ROOT_DIR_NAME));
        // Both a missing Context and a null directory end as "", so callers must treat the empty
        // string as "no root".
        return dir == null ? "" : dir.getAbsolutePath();
    }
}
