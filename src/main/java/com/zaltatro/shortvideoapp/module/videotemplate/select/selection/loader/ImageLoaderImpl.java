/*
 * Implements ImageLoader on the app's faimage ImageLoader. All three entry points reduce to
 * displayImage, which builds one request with the placeholder, optional rounded corners and an
 * optional resize.
 */
package com.zaltatro.shortvideoapp.module.videotemplate.select.selection.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageRequestBuilder;
import com.zaltatro.fanxing.allinone.common.base.LogUtil;

import java.io.File;

public class ImageLoaderImpl implements ImageLoader {
    @Override
    public void load(Context context, int thumbnailSize, Drawable placeholder, ImageView imageView, Uri uri, int radius) {
        // One size is used for both sides, so a thumbnailSize of 200 requests a 200x200 resize.
        displayImage(uri, imageView, placeholder, thumbnailSize, thumbnailSize, radius);
    }

    @Override
    public void loadWithSize(Context context, int resizeW, int resizeH, Drawable placeholder, ImageView imageView, Uri uri, int radius) {
        displayImage(uri, imageView, placeholder, resizeW, resizeH, radius);
    }

    @Override
    public void load(Context context, int resizeW, int resizeH, Drawable placeholder, ImageView imageView, String path, int radius) {
        // The path becomes a file Uri, so local files take the same request path as Uri sources.
        displayImage(Uri.fromFile(new File(path)), imageView, placeholder, resizeW, resizeH, radius);
    }

    public void displayImage(Uri uri, ImageView imageView, Drawable placeholder, int width, int height
            , int radius) {
        LogUtil.log("wdw-img", "displayImage # width = " + width + ",height = " + height);
        // A null view ends the call after logging, before any request is built.
        if (imageView == null) {
            return;
        }
        ImageRequestBuilder request = com.zaltatro.fanxing.allinone.base.faimage.ImageLoader.with(imageView.getContext())
                .load(uri)
                .placeholder(placeholder);
        // Corners are rounded only for a positive radius; 0 or less skips cornerRadius.
        if (radius > 0) {
            request.cornerRadius(radius);
        }
        // Resizing needs both sides non-zero, so 300x0 loads with no resize call.
        if (width != 0 && height != 0) {
            request.resize(width, height);
        }
        request.into(imageView);
    }
}
