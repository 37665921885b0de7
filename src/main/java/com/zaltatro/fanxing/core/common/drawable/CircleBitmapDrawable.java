/*
 * Draws a bitmap through a clamped BitmapShader as a circle whose diameter is the shorter side of
 * the bounds, scaling the bitmap in draw so that its shorter side fills that diameter.
 */
package com.zaltatro.fanxing.core.common.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap cropped to the largest centred circle of the drawable's bounds (avatars).
 */
public class CircleBitmapDrawable extends Drawable {
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final int density;

    public CircleBitmapDrawable(Resources res, Bitmap bitmap) {
        this.bitmap = bitmap;
        // Density for getScaledWidth and getScaledHeight; without Resources the bitmap's size is
        // reported unscaled.
        this.density = res != null ? res.getDisplayMetrics().densityDpi : Bitmap.DENSITY_NONE;
        if (bitmap != null) {
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // A null bitmap has no shader, so nothing is drawn.
        if (bitmap == null) {
            return;
        }
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height());
        // Example: bounds 100x80 and bitmap 200x400 give size 80 and scale 0.4, so an 80x160 image
        // is centred on the bounds and a circle of radius 40 cuts its middle.
        float scale = size / Math.min(bitmap.getWidth(), bitmap.getHeight());
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate(b.exactCenterX() - bitmap.getWidth() * scale / 2f, b.exactCenterY() - bitmap.getHeight() * scale / 2f);
        // The matrix is set again on every draw, so changed bounds are followed.
        paint.getShader().setLocalMatrix(m);
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), size / 2f, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap != null ? bitmap.getScaledWidth(density) : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap != null ? bitmap.getScaledHeight(density) : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the corners outside the circle stay transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
