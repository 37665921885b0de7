/*
 * Keeps its own lazily created singleton of the resource package's drawable cache. Its map is
 * separate from the base class's instance, so a drawable loaded through one is read again through
 * the other.
 */
package com.zaltatro.fanxing.allinone.common.res;

import android.content.Context;

/** The drawables by name, under the res package's name (see the resource package's DrawableCache). */
public class DrawableCache extends com.zaltatro.fanxing.allinone.common.resource.DrawableCache {
    private static volatile DrawableCache sInstance;

    private DrawableCache(Context context) {
        super(context);
    }

    public static DrawableCache getInstance(Context context) {
        // Double-checked locking on a volatile field: the first call's Context creates the
        // instance, and the Context of any later call is ignored.
        if (sInstance == null) {
            synchronized (DrawableCache.class) {
                if (sInstance == null) {
                    sInstance = new DrawableCache(context);
                }
            }
        }
        return sInstance;
    }

    public static DrawableCache get(Context context) {
        return getInstance(context);
    }

    public static DrawableCache from(Context context) {
        return getInstance(context);
    }
}
