/*
 * Builds image views for the canvas library with the SDK image loader and reports each load's
 * outcome through the request's weakly held callback. The first buildImageView creates a new
 * PlainImageView, starts either a Gaussian or a plain load, and returns the view while it loads.
 * The second fills a given view, or a newly built one, with a plain load. In both,
 * ImageViewCallback later turns the loader's result into onStopLoad.
 */
package com.qq.e.comm.plugin.canvas.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.comm.plugin.image.ImageLoadListener;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.e.comm.plugin.widget.PlainImageView;
import com.tencent.ad.tangram.image.AdImageViewAdapter;

public class ImageViewAdapter implements AdImageViewAdapter {

    @Override
    public View buildImageView(AdImageViewAdapter.Params params) {
        // Returns null without loading anything when there is no context reference or no URL.
        if (params == null || params.context == null) {
            return null;
        }

        if (TextUtils.isEmpty(params.url)) {
            return null;
        }
        PlainImageView plainImageView = new PlainImageView(params.context.get());
        ImageViewCallback imageViewCallback = new ImageViewCallback(params);
        // isHitImageExp selects the Gaussian load, which also takes gaussianUrl and
        // isOnlyLoadGaussianUrl.
        if (params.isHitImageExp) {
            ImageLoader.getInstance().loadImageWithGaussian(params.url, params.gaussianUrl, params.isOnlyLoadGaussianUrl, plainImageView, imageViewCallback);
        } else {
            ImageLoader.getInstance().loadImage(params.url, plainImageView, imageViewCallback);
        }
        return plainImageView;
    }

    @Override
    public void buildImageView(AdImageViewAdapter.Params params, View imageView) {
        if (params == null || params.context == null) {
            return;
        }
        if (TextUtils.isEmpty(params.url)) {
            return;
        }

        PlainImageView plainImageView = null;
        if (imageView == null) {
            plainImageView = new PlainImageView(params.context.get());
        } else {
            // A non-null view must be a PlainImageView, or this cast throws ClassCastException.
            plainImageView = (PlainImageView) imageView;
        }
        ImageViewCallback imageViewCallback = new ImageViewCallback(params);
        // This overload always uses the plain load, even when isHitImageExp is set.
        ImageLoader.getInstance().loadImage(params.url, plainImageView, imageViewCallback);

    }

    /**
     * Converts loader results into onStopLoad(true) on success and onStopLoad(false) on failure; a
     * load start is ignored.
     */
    private static class ImageViewCallback implements ImageLoadListener {

        private Params params;

        ImageViewCallback(Params params) {
            this.params = params;
        }

        @Override
        public void onLoadStart(String url, boolean cacheFileExist) {

        }

        @Override
        public void onLoadSuccess(String url, View view, Bitmap bitmap) {
            // Skipped without notice when no callback was given or its referent was collected.
            if (this.params.callback != null && this.params.callback.get() != null) {
                this.params.callback.get().onStopLoad(true);
            }
        }

        @Override
        public void onLoadFailed(String url, View view, int podcastErrorCode) {
            if (this.params.callback != null && this.params.callback.get() != null) {
                this.params.callback.get().onStopLoad(false);
            }
        }
    }
}
