package com.zaltatro.fanxing.allinone.common.drawable;

import android.content.Context;

/** The drawables by name, under the drawable package's name (see the resource package's DrawableCache). */
public class DrawableCache extends com.zaltatro.fanxing.allinone.common.resource.DrawableCache {
    private DrawableCache(Context context) {
        super(context);
    }
}
