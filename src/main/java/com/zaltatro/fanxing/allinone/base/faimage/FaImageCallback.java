/*
 * Base callback whose start and error hooks do nothing, so subclasses override only what they
 * need.
 */
package com.zaltatro.fanxing.allinone.base.faimage;

import android.graphics.drawable.Drawable;

/**
 * Callback of a load that delivers a {@link Drawable}.
 */
public abstract class FaImageCallback<Result> implements LoadCallback<Result> {

    @Override
    public void onStart() {
    }

    @Override
    public void onError(boolean canceled) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<Result> getResultClass() {
        // The cast through Class<?> lets Drawable.class stand as Class<Result>, whatever Result a
        // subclass names.
        return (Class<Result>) (Class<?>) Drawable.class;
    }
}
