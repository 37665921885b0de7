/*
 * Pairs a capture's bitmap with its saved path as final fields. The QR placement is read through
 * getQrCodeDrawInfo, which callers must null-check.
 */
package com.zaltatro.fanxing.allinone.watch.capture.entity;

import android.graphics.Bitmap;

/**
 * 一次截图：截下的图与它保存到的文件路径，以及要画上二维码的位置（没有时为 null）
 */
public class CaptureResult {

    public final Bitmap bitmap;
    public final String path;
    private QrCodeDrawInfo qrCodeDrawInfo; // no capture of the tree gives one

    public CaptureResult(Bitmap bitmap, String path) {
        this.bitmap = bitmap;
        this.path = path;
    }

    public QrCodeDrawInfo getQrCodeDrawInfo() {
        return qrCodeDrawInfo;
    }
}
