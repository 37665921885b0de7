package com.zaltatro.fanxing.allinone.base.image.glide4;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * The engine's bitmap pool, from which the transformation adapters take their output bitmaps.
 */
public class GlideRequestCache {

    private final BitmapPool bitmapPool;

    public GlideRequestCache(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    public BitmapPool getBitmapPool() {
        return bitmapPool;
    }
}
