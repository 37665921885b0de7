package com.zaltatro.fanxing.webp;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * WebP encoding of a frame; Android's own WebP encoder does the work.
 */
public class WebPFactory {

    /**
     * The bitmap as a still WebP at the given quality (0-100); null for no bitmap.
     */
    @SuppressWarnings("deprecation")
    public static byte[] nativeEncodeBitmap(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.WEBP, quality, out);
        return out.toByteArray();
    }
}
