package com.zaltatro.fanxing.allinone.base.image.glide4.transformations;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Transformations that the engine builds from a request's flags.
 * <ul>
 * <li>create: the request skips the memory cache. Each one has its own key, so no cached result
 * matches it; with a thumbnail size the bitmap is scaled down to fit in it.</li>
 * <li>createWithFlags: the load flags give the corner radius in pixels, with the same optional
 * thumbnail size.</li>
 * </ul>
 * Sizes are given height first.
 */
public class ImageTransforms {

    private static final AtomicLong SEQUENCE = new AtomicLong();

    public static BitmapTransformation create() {
        return create(0, 0);
    }

    public static BitmapTransformation create(int height, int width) {
        return new FlagTransformation("skip" + SEQUENCE.incrementAndGet(), 0, height, width);
    }

    public static BitmapTransformation createWithFlags(int flags) {
        return createWithFlags(flags, 0, 0);
    }

    public static BitmapTransformation createWithFlags(int flags, int height, int width) {
        return new FlagTransformation("flags", flags, height, width);
    }

    static class FlagTransformation extends BitmapTransformation {
        private final String id;
        private final int cornerRadius;
        private final int height;
        private final int width;

        FlagTransformation(String id, int cornerRadius, int height, int width) {
            this.id = id;
            this.cornerRadius = cornerRadius;
            this.height = height;
            this.width = width;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap result = toTransform;
            if (width > 0 && height > 0 && (result.getWidth() > width || result.getHeight() > height)) {
                result = TransformationUtils.centerInside(pool, result, width, height);
            }
            if (cornerRadius > 0) {
                result = TransformationUtils.roundedCorners(pool, result, cornerRadius);
            }
            return result;
        }

        private String key() {
            return getClass().getName() + ":" + id + "," + cornerRadius + "," + height + "," + width;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof FlagTransformation && key().equals(((FlagTransformation) o).key());
        }

        @Override
        public int hashCode() {
            return key().hashCode();
        }
    }
}
