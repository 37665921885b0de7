/*
 * Contract for producing Android bitmaps from bitmap beans, either as a whole array or one at a
 * time.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.bitmap;

import android.graphics.Bitmap;

public interface LoadBitmapCallback {
    Bitmap[] loadImage(GdxLoadBitmapBean[] bitmapBeans);
    Bitmap getBitmap(GdxLoadBitmapBean bitmapBean);
}
