/*
 * Draws a bitmap over the whole host area. It is scaled to cover that area while keeping the
 * bitmap's aspect ratio, and centred so any overflow is cropped evenly on both sides. The target
 * rectangle is computed once on first use and then cached. dismiss removes the overlay from the
 * host and then recycles the bitmap.
 */
package com.zaltatro.fanxing.splash.module;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * 渲染可显示的bitmap
 */
public class SplashBitmapView extends SplashOverlay {

    //需要绘制的位图
    private Bitmap bitmap;
    //绘制区域
    private Rect bounds = null;

    public SplashBitmapView(SplashHost host, Bitmap bitmap) {
        super(host);
        this.bitmap = bitmap;
    }

    @Override
    void draw(Canvas canvas) {
        if (null != this.bitmap && !this.bitmap.isRecycled()) {
            canvas.drawBitmap(this.bitmap, null, this.getBounds(), null);
        }
    }


    @Override
    public Rect getBounds() {
        if (null == this.bounds && null != this.bitmap) {
            int w = this.bitmap.getWidth();
            int h = this.bitmap.getHeight();

            int dH = this.host.getHostHeight(), dW = this.host.getHostWidth();
            float ratio = h * 1f / w;//高宽的比例
            float dRatio = dH * 1f / dW;

            // Example: a 1080x1920 bitmap (ratio 1.78) on a 1080x2340 host (ratio 2.17) takes the
            // host height, giving 1316x2340, and the offset below moves it left by 118 px so both
            // sides are cropped equally.
            if (dRatio > ratio) {//屏幕高宽比大于图片高宽比表示屏幕很窄，此时应该拿屏幕高来定位图片h
                h = dH;
                w = (int) (h / ratio);
            } else {
                w = dW;
                h = (int) (w * ratio);
            }
            this.bounds = new Rect(0,
                    0, w, h);
            this.bounds.offset(-(this.bounds.width() - dW) / 2, -(this.bounds.height() - dH) / 2);
        }
        return this.bounds;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }
}
