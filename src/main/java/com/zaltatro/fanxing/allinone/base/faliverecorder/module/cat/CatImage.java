package com.zaltatro.fanxing.allinone.base.faliverecorder.module.cat;

import android.graphics.Bitmap;

/**
 * A picture of the cat-face effect: the background that fills the frame, or the cat face that
 * follows the anchor's face.
 */
public class CatImage {
    private final Bitmap bitmap;

    public CatImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
