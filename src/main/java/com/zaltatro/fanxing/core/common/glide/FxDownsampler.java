package com.zaltatro.fanxing.core.common.glide;

import android.util.DisplayMetrics;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

import java.util.List;

/**
 * The app's bitmap downsampler, shared by its stream and byte-buffer decoders so that both use
 * one bitmap pool and one array pool.
 */
public class FxDownsampler {
    final Downsampler downsampler;

    public FxDownsampler(List<ImageHeaderParser> parsers, DisplayMetrics displayMetrics, BitmapPool bitmapPool, ArrayPool arrayPool) {
        downsampler = new Downsampler(parsers, displayMetrics, bitmapPool, arrayPool);
    }
}
