/*
 * Turns a loaded bitmap, with its image info, into a target-size bitmap.
 */
package com.zaltatro.fanxing.allinone.base.faimage;

import android.graphics.Bitmap;

public interface BitmapTransform {
    Bitmap transform(ImageInfo imageInfo, Bitmap b, int width, int height);
}
