/*
 * Unwraps the Glide Downsampler held by FxDownsampler, so stream decoding shares its pools;
 * arrayPool goes to StreamBitmapDecoder for buffering the stream.
 */
package com.zaltatro.fanxing.core.common.glide;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;

/**
 * Decodes image streams with the app's {@link FxDownsampler}.
 */
public class FxStreamBitmapDecoder extends StreamBitmapDecoder {

    public FxStreamBitmapDecoder(FxDownsampler downsampler, ArrayPool arrayPool) {
        super(downsampler.downsampler, arrayPool);
    }
}
