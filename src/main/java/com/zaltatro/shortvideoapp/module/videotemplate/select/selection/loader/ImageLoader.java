/*
 * Abstracts drawing an image into an ImageView. The source is a Uri or a local file path, and each
 * call takes a placeholder drawable, size values and a corner radius.
 */
package com.zaltatro.shortvideoapp.module.videotemplate.select.selection.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {
    void loadWithSize(Context context, int thumbnailSize, int maxWidthSize, Drawable placeholder, ImageView imageView,
                       Uri uri, int radius);

    void load(Context context, int thumbnailSize, Drawable placeholder, ImageView imageView,
                     Uri uri, int radius);

    /**
     * A local file by its path, resized to width and height.
     */
    void load(Context context, int resizeW, int resizeH, Drawable placeholder, ImageView imageView,
              String path, int radius);
}
