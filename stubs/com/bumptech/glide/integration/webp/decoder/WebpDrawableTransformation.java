// Stand-in for the Glide WebP integration (com.bumptech.glide.integration.webp, not served by any
// registry): no WebP decoder is registered, so Glide hands out no WebpDrawable; the class keeps a
// still frame and its animation state.
package com.bumptech.glide.integration.webp.decoder;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

/**
 * Applies a bitmap transformation to a WebpDrawable's frame.
 */
public class WebpDrawableTransformation implements Transformation<WebpDrawable> {

    private final Transformation<Bitmap> wrapped;

    public WebpDrawableTransformation(Transformation<Bitmap> wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public Resource<WebpDrawable> transform(Context context, Resource<WebpDrawable> resource, int outWidth, int outHeight) {
        WebpDrawable drawable = resource.get();
        Bitmap frame = drawable.getFirstFrame();
        if (frame == null) {
            return resource;
        }
        Resource<Bitmap> bitmapResource = BitmapResource.obtain(frame, Glide.get(context).getBitmapPool());
        Resource<Bitmap> transformed = wrapped.transform(context, bitmapResource, outWidth, outHeight);
        if (transformed == bitmapResource) {
            return resource;
        }
        return new SimpleResource<>(new WebpDrawable(transformed.get()));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WebpDrawableTransformation && wrapped.equals(((WebpDrawableTransformation) o).wrapped);
    }

    @Override
    public int hashCode() {
        return wrapped.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        wrapped.updateDiskCacheKey(messageDigest);
    }
}
