/*
 * Rotates a bitmap about its centre, and recycles the input once a separate rotated bitmap exists.
 */
package com.zaltatro.fanxing.core.widget.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 裁剪用的位图工具
 */
public final class CropUtil {

    private CropUtil() {
    }

    /**
     * 顺时针旋转 degrees 度；0 度或位图为空时原样返回。旋转出新图后回收原图
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        // Any multiple of 360, including negative ones such as -720, returns the input unchanged.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        try {
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can hand back the same object, and recycling it then would free the
            // result.
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;
        } catch (OutOfMemoryError e) {
            // After an out-of-memory error the original is returned unrotated and is not recycled.
            return bitmap;
        }
    }
}
