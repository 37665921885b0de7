/*
 * Decodes an icon file into a Bitmap, rescaling it by density when one is given.
 */
package com.zaltatro.fanxing.core.common.iconload.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an icon file drawn for the given screen density, scaled to this screen's density.
 */
public class BitmapDecoder {
    private BitmapDecoder() {
    }

    public static Bitmap decode(int density, String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With density 320 on a 480 dpi screen the decoder scales by 480/320, so a 40 px wide icon
        // comes out 60 px wide; a density of 0 or below keeps the file's own pixels.
        if (density > 0) {
            options.inDensity = density;
            options.inTargetDensity = Resources.getSystem().getDisplayMetrics().densityDpi;
            options.inScaled = true;
        }
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
