/*
 * Wraps an FABaseTransformation so Glide can run it. transform hands it the bitmap's size as
 * ImageInfo, the bitmap and the target size. The transformation's key, prefixed by this class
 * name, serves as disk cache key, equality and hash, so equal keys mean interchangeable results.
 * The GlideRequestCache supplies the pool that immutable results are copied into.
 */
package com.zaltatro.fanxing.allinone.base.image.glide4.transformations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zaltatro.fanxing.allinone.base.faimage.FABaseTransformation;
import com.zaltatro.fanxing.allinone.base.faimage.ImageInfo;
import com.zaltatro.fanxing.allinone.base.image.glide4.GlideRequestCache;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Runs one of the app's transforms as a Glide transformation; the transform's key is the cache key.
 */
public class FATransformationAdapter extends BitmapTransformation {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final FABaseTransformation transformation;
    private final GlideRequestCache requestCache;

    public FATransformationAdapter(FABaseTransformation transformation, GlideRequestCache requestCache) {
        this.transformation = transformation;
        this.requestCache = requestCache;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        ImageInfo info = new ImageInfo(toTransform.getWidth(), toTransform.getHeight());
        Bitmap result = transformation.transform(info, toTransform, outWidth, outHeight);
        // A null result falls back to the input bitmap unchanged.
        if (result == null) {
            return toTransform;
        }
        // Only a new, immutable result is copied, and only when a request cache gives a pool; the
        // input itself or a mutable result is returned as it is.
        if (result != toTransform && requestCache != null && result.isMutable() == false) {
            // Glide hands bitmaps back to its pool, which takes only mutable ones.
            Bitmap copy = requestCache.getBitmapPool().get(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
            // The copy is ARGB_8888 whatever the result's config, and is drawn at the origin with
            // filtering. The pool bitmap has the result's exact size, so nothing is scaled.
            new Canvas(copy).drawBitmap(result, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
            return copy;
        }
        return result;
    }

    private String key() {
        return getClass().getName() + ":" + transformation.getKey();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(UTF8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FATransformationAdapter && key().equals(((FATransformationAdapter) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
