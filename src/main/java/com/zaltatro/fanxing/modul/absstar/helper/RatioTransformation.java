/*
 * Glide bitmap transformation that cuts the largest centred area with the given ratio out of the
 * source. Its cache key, equality and hash all come from the class name and the two ratio values.
 */
package com.zaltatro.fanxing.modul.absstar.helper;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops the middle of the bitmap to the ratio widthRatio:heightRatio, keeping the full width or the
 * full height of the source.
 */
public class RatioTransformation extends BitmapTransformation {

    private final int widthRatio;
    private final int heightRatio;

    public RatioTransformation(int widthRatio, int heightRatio) {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A zero or negative ratio would divide by zero or give a negative size, so the bitmap is
        // returned untouched.
        if (widthRatio <= 0 || heightRatio <= 0) {
            return toTransform;
        }
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The cross-multiplication compares width/height with widthRatio/heightRatio without
        // fractions, using long so large products cannot overflow. For example, 1000×800 at 1:1 is
        // wider than the ratio, so width becomes 800 and the crop is 800×800. For 600×1000 at 3:4,
        // height becomes 600*4/3 = 800.
        if ((long) width * heightRatio > (long) height * widthRatio) {
            width = (int) ((long) height * widthRatio / heightRatio);
        } else {
            height = (int) ((long) width * heightRatio / widthRatio);
        }
        // Integer division can reach 0 for tiny bitmaps: 1×1 at 1:3 gives width 1/3 = 0, and such
        // a bitmap is kept as it is.
        if (width <= 0 || height <= 0) {
            return toTransform;
        }
        // outWidth and outHeight are not used; the result is the computed size.
        return TransformationUtils.centerCrop(pool, toTransform, width, height);
    }

    /**
     * Two instances with equal ratios give the same key, so Glide treats them as the same
     * transformation.
     */
    private String key() {
        return getClass().getName() + ":" + widthRatio + ":" + heightRatio;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RatioTransformation && key().equals(((RatioTransformation) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
