package com.zaltatro.fanxing.core.common.glide;

import com.bumptech.glide.load.resource.bitmap.ByteBufferBitmapDecoder;

/**
 * Decodes image bytes with the app's {@link FxDownsampler}.
 */
public class FxByteBufferBitmapDecoder extends ByteBufferBitmapDecoder {

    public FxByteBufferBitmapDecoder(FxDownsampler downsampler) {
        super(downsampler.downsampler);
    }
}
