package com.zaltatro.fanxing.allinone.watch.capture.entity;

import android.graphics.Bitmap;

/**
 * 一次截图：截下的图与它保存到的文件路径
 */
public class CaptureResult {

    public final Bitmap bitmap;
    public final String path;

    public CaptureResult(Bitmap bitmap, String path) {
        this.bitmap = bitmap;
        this.path = path;
    }
}
