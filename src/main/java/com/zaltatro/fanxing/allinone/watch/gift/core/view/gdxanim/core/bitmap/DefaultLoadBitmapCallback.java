/*
 * Turns an array of bitmap beans into a same-length bitmap array by calling getBitmap on each bean
 * in order, so subclasses only implement the single-bitmap case.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.bitmap;

import android.graphics.Bitmap;

public abstract class DefaultLoadBitmapCallback implements LoadBitmapCallback {
    @Override
    public Bitmap[] loadImage(GdxLoadBitmapBean[] bitmapBeans) {
        // Null or empty input yields null rather than an empty array. A null from getBitmap leaves
        // a null slot at that index.
        if (bitmapBeans == null || bitmapBeans.length <= 0) {
            return null;
        }
        Bitmap[] bitmaps = new Bitmap[bitmapBeans.length];
        for (int i=0; i<bitmapBeans.length;i++) {
            Bitmap bitmap = getBitmap(bitmapBeans[i]);
            bitmaps[i] = bitmap;
        }
        return bitmaps;
    }
}
