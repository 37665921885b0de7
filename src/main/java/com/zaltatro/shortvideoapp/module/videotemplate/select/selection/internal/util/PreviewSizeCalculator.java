package com.zaltatro.shortvideoapp.module.videotemplate.select.selection.internal.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

/**
 * The size to load an image at for its full-screen preview: its own size, scaled down (keeping its
 * aspect ratio) to fit the screen; the screen's size when the file's size can't be read.
 */
public class PreviewSizeCalculator {

    public static Point getPreviewSize(String path, Context context) {
        int[] screen = DisplayUtils.getScreenSize(context);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return new Point(screen[0], screen[1]);
        }
        float scale = Math.min(1f, Math.min((float) screen[0] / width, (float) screen[1] / height));
        return new Point(Math.round(width * scale), Math.round(height * scale));
    }
}
