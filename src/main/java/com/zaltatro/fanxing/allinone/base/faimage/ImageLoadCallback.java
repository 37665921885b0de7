/*
 * Lets a bitmap load callback skip start and error handling by supplying empty handlers for both.
 */
package com.zaltatro.fanxing.allinone.base.faimage;

import android.graphics.Bitmap;

/**
 * Callback of a load that delivers a {@link Bitmap}.
 */
public abstract class ImageLoadCallback<Result> implements LoadCallback<Result> {

    @Override
    public void onStart() {
    }

    @Override
    public void onError(boolean canceled) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<Result> getResultClass() {
        // Casting through Class<?> lets Bitmap.class pass as Class<Result> for any Result.
        return (Class<Result>) (Class<?>) Bitmap.class;
    }
}
