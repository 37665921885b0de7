/*
 * Glide transformation that rounds a bitmap's corners by a fixed pixel radius. Its cache key and
 * equality come from the class name and radius, so a subclass such as CornerTransformation with
 * the same radius gets a key of its own and is not equal.
 */
package com.zaltatro.fanxing.allinone.base.image.glide4.transformations;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the four corners of the bitmap by a radius in pixels.
 */
public class RoundCornerTransformation extends BitmapTransformation {

    private final int radius;

    public RoundCornerTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A radius of zero or less returns the input bitmap untouched and takes nothing from the
        // pool; e.g. radius 0 leaves the corners square.
        return radius > 0 ? TransformationUtils.roundedCorners(pool, toTransform, radius) : toTransform;
    }

    private String key() {
        return getClass().getName() + ":" + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        // Compares keys, not radii alone, so the subclass check in the key also decides equality.
        return o instanceof RoundCornerTransformation && key().equals(((RoundCornerTransformation) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
