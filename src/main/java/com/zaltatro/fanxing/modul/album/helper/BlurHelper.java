package com.zaltatro.fanxing.modul.album.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.zaltatro.fanxing.allinone.base.faimage.blur.BlurUtils;

/**
 * Blurs a picture (a Gaussian blur of the given radius, through BlurUtils).
 */
public class BlurHelper {

    private BlurHelper() {
    }

    /**
     * The blurred copy, or null when the picture can't be blurred; recycleSource frees the source
     * once blurred.
     */
    public static Bitmap blur(Context context, Bitmap source, int radius, boolean recycleSource) {
        if (source == null) {
            return null;
        }
        Bitmap blurred = BlurUtils.blur(context, source, radius, 1);
        if (recycleSource && blurred != null && blurred != source) {
            source.recycle();
        }
        return blurred;
    }
}
