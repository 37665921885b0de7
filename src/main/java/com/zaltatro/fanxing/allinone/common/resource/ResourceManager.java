package com.zaltatro.fanxing.allinone.common.resource;

import android.content.Context;

/** The app's drawables by name under the resource manager's name (see DrawableCache). */
public final class ResourceManager {
    private ResourceManager() {
    }

    public static DrawableCache getInstance(Context context) {
        return DrawableCache.getInstance(context);
    }
}
