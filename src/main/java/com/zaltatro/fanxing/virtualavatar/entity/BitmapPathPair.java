/*
 * Immutable pairing of a bitmap with a path string, both fixed at construction and read through
 * public final fields.
 */
package com.zaltatro.fanxing.virtualavatar.entity;

import android.graphics.Bitmap;

public class BitmapPathPair {
    public final Bitmap bitmap;
    public final String path;

    public BitmapPathPair(Bitmap bitmap, String path) {
        this.bitmap = bitmap;
        this.path = path;
    }
}
