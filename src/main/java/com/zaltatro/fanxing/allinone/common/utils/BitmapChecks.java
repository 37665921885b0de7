/*
 * A 1×1 ALPHA_8 bitmap counts as a placeholder. A valid bitmap must be non-null, not recycled and
 * not such a placeholder.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.graphics.Bitmap;

public class BitmapChecks {
    public static boolean isPlaceholder(Bitmap bitmap) {
        return bitmap != null
                && bitmap.getWidth() == 1
                && bitmap.getHeight() == 1
                && bitmap.getConfig() == Bitmap.Config.ALPHA_8;
    }

    public static boolean isValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && !isPlaceholder(bitmap);
    }
}
