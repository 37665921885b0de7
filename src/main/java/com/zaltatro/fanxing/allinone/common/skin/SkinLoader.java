/*
 * Forwards to the resource package's DrawableCache singleton, not this package's subclass, because
 * the explicit import takes precedence over the same-package name.
 */
package com.zaltatro.fanxing.allinone.common.skin;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.resource.DrawableCache;

/**
 * 按名字取皮肤图片，交给 {@link DrawableCache}
 */
public final class SkinLoader {

    private SkinLoader() {
    }

    public static DrawableCache from(Context context) {
        return DrawableCache.from(context);
    }
}
