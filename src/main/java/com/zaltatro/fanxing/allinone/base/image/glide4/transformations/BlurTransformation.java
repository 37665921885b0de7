/*
 * Glide transformation that blurs each loaded bitmap as a BlurParam says, passing the param's
 * size, radius, alpha and color to BlurUtils. transform picks a center-cropped or a plain blur by
 * the param's fit. A null blur falls back to the input bitmap. The param's key, prefixed by the
 * class name, feeds both the disk cache key and equality.
 */
package com.zaltatro.fanxing.allinone.base.image.glide4.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zaltatro.fanxing.allinone.base.faimage.BlurParam;
import com.zaltatro.fanxing.allinone.base.faimage.blur.BlurUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Blurs the loaded bitmap as its {@link BlurParam} says; a blur that fails leaves the bitmap as it is.
 */
public class BlurTransformation extends BitmapTransformation {

    private final Context context;
    private final BlurParam blurParam;

    public BlurTransformation(Context context, BlurParam blurParam) {
        // Keeps the application context when there is one, so the transformation holds no
        // Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.blurParam = blurParam;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A param width or height of zero or less takes Glide's target size instead; e.g. width 0
        // with outWidth 300 blurs at 300.
        int width = blurParam.getWidth() > 0 ? blurParam.getWidth() : outWidth;
        int height = blurParam.getHeight() > 0 ? blurParam.getHeight() : outHeight;
        // The radius is rounded to whole pixels, so 2.5 becomes 3.
        int radius = Math.round(blurParam.getRadius());
        Bitmap blurred = blurParam.getFit() == BlurParam.FIT_CROP
                ? BlurUtils.blurCenterCrop(context, toTransform, width, height, radius, blurParam.getAlpha(), blurParam.getRgb())
                : BlurUtils.blurWithColor(context, toTransform, width, height, radius, blurParam.getAlpha(), blurParam.getRgb());
        return blurred != null ? blurred : toTransform;
    }

    private String key() {
        return getClass().getName() + ":" + blurParam.getKey();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash use the same key as the disk cache, so params with equal keys count as
        // one transformation.
        return o instanceof BlurTransformation && key().equals(((BlurTransformation) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
