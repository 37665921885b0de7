/*
 * Forwards to the resource package's DrawableCache singleton, so it shares one cache with every
 * other caller of DrawableCache.getInstance.
 */
package com.zaltatro.fanxing.allinone.common.resource;

import android.content.Context;

/**
 * 按名字取图片资源，交给 {@link DrawableCache}
 */
public final class ResourceLoader {

    private ResourceLoader() {
    }

    public static DrawableCache getInstance(Context context) {
        return DrawableCache.getInstance(context);
    }
}
