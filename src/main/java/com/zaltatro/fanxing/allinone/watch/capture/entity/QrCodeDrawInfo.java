/*
 * Holds a fixed rectangle on the capture and, once saveQrCodeBitmap has been called, the QR bitmap
 * to paint there. drawToTarget must come after that call; before it, the capture is returned
 * unchanged.
 */
package com.zaltatro.fanxing.allinone.watch.capture.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * 截图分享时画上房间二维码的位置与大小（截图上的像素）；二维码图由 saveQrCodeBitmap 交来
 */
public class QrCodeDrawInfo {

    private final int left;
    private final int top;
    private final int qrCodeWidth;
    private final int qrCodeHeight;
    private Bitmap qrCodeBitmap;

    public QrCodeDrawInfo(int left, int top, int qrCodeWidth, int qrCodeHeight) {
        this.left = left;
        this.top = top;
        this.qrCodeWidth = qrCodeWidth;
        this.qrCodeHeight = qrCodeHeight;
    }

    /** 有可画的位置与大小 */
    public boolean isUseful() {
        // Rejects boxes with zero size or a negative left or top. The right and bottom edges are
        // not checked against the size of the capture.
        return qrCodeWidth > 0 && qrCodeHeight > 0 && left >= 0 && top >= 0;
    }

    public int getQrCodeWidth() {
        return qrCodeWidth;
    }

    public int getQrCodeHeight() {
        return qrCodeHeight;
    }

    public void saveQrCodeBitmap(Bitmap bitmap) {
        this.qrCodeBitmap = bitmap;
    }

    /** 在截图的一份可改的拷贝上画上二维码；没有二维码或截图时交回截图本身 */
    public Bitmap drawToTarget(Bitmap target) {
        if (target == null || target.isRecycled() || qrCodeBitmap == null || qrCodeBitmap.isRecycled()) {
            return target;
        }
        // The drawing is done on a mutable ARGB_8888 copy, so the original capture is untouched
        // and the caller now holds two bitmaps.
        Bitmap result = target.copy(Bitmap.Config.ARGB_8888, true);
        // The QR bitmap is scaled into the box: left 20, top 30, width 100 and height 100 fill
        // Rect(20, 30, 120, 130).
        new Canvas(result).drawBitmap(qrCodeBitmap, null,
                new Rect(left, top, left + qrCodeWidth, top + qrCodeHeight), null);
        return result;
    }
}
