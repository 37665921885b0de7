package com.zaltatro.fanxing.allinone.common.cache;

import android.content.Context;

/**
 * 按名字取图片的缓存，getInstance 返回 DrawableCache 的同一个实例
 */
public class LevelDrawableCache {

    private LevelDrawableCache() {
    }

    public static DrawableCache getInstance(Context context) {
        return DrawableCache.getInstance(context);
    }
}
