package com.zaltatro.fanxing.allinone.common.cache;

import android.content.Context;

/**
 * The level icons' name for {@link DrawableCache}: the drawables that the level keys name.
 */
public class LevelDrawableCache {

    public static DrawableCache getInstance(Context context) {
        return DrawableCache.getInstance(context);
    }
}
