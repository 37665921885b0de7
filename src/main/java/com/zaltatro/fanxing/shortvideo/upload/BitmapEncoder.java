package com.zaltatro.fanxing.shortvideo.upload;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Shrinks frames for covers and previews.
 */
class BitmapEncoder {

    private BitmapEncoder() {
    }

    /**
     * The frame as JPEG at the quality, scaled down first so that it has at most maxPixels pixels.
     */
    static ByteArrayOutputStream compress(Bitmap bitmap, int maxPixels, int quality) {
        int pixels = bitmap.getWidth() * bitmap.getHeight();
        Bitmap out = bitmap;
        if (pixels > maxPixels) {
            double ratio = Math.sqrt((double) maxPixels / pixels);
            out = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * ratio)),
                    Math.max(1, (int) (bitmap.getHeight() * ratio)), true);
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        out.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        return stream;
    }

    /** The frame scaled so that its longer side is at most maxSize. */
    static Bitmap scale(Bitmap bitmap, int maxSize) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSize) {
            return bitmap;
        }
        float ratio = (float) maxSize / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
    }
}
