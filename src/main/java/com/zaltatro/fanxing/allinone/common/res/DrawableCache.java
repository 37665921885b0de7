package com.zaltatro.fanxing.allinone.common.res;

import android.content.Context;

/** The drawables by name, under the res package's name (see the resource package's DrawableCache). */
public class DrawableCache extends com.zaltatro.fanxing.allinone.common.resource.DrawableCache {
    private DrawableCache(Context context) {
        super(context);
    }
}
