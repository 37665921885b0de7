/*
 * Renders a view into a new ARGB_8888 bitmap the size of the view, and exposes the image saver as
 * a nested alias.
 */
package com.zaltatro.fanxing.allinone.common.storage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 截取 View 的画面并保存
 */
public class StorageHelper {

    protected StorageHelper() {
    }

    /** 图片保存，与 storage.image.ImageSaver 相同 */
    public static class ImageSaver extends com.zaltatro.fanxing.allinone.common.storage.image.ImageSaver {
    }

    /** View 当前的画面；没有大小时为 null */
    public static Bitmap captureView(View view) {
        // A view that is not yet laid out has zero width or height, and Bitmap.createBitmap
        // rejects sizes that are not positive, so null is returned instead.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view's current content onto the bitmap's canvas. The caller owns the returned
        // bitmap.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
