/*
 * Draws a bitmap through a clamped BitmapShader as a rounded rectangle that fills the drawable's
 * bounds. The static from turns other drawables into one of these. onBoundsChange records the new
 * bounds and stretches the shader over them, and draw fills that rectangle with the current
 * radius.
 */
package com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A picture drawn with rounded corners of the given radius (in pixels), scaled to its bounds.
 */
public class RoundedDrawable extends Drawable {

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int radius;

    public RoundedDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        // draw fills its rounded rectangle with this shader rather than drawing the bitmap
        // directly.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    /**
     * The drawable as a RoundedDrawable: a RoundedDrawable or null as it is, a bitmap drawable by
     * its bitmap, any other drawable drawn once into a bitmap of its size (1x1 when it has none).
     */
    public static Drawable from(Drawable drawable) {
        if (drawable == null || drawable instanceof RoundedDrawable) {
            return drawable;
        }
        // A BitmapDrawable with no bitmap goes down the drawing path below instead.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return new RoundedDrawable(((BitmapDrawable) drawable).getBitmap());
        }
        // Intrinsic size is -1 for drawables that have none, and a bitmap needs at least 1x1,
        // hence the floor of 1.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The source drawable's bounds are put back after drawing, so its own placement is left as
        // it was.
        Rect old = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(old);
        return new RoundedDrawable(bitmap);
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        rect.set(bounds);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Example: a 100x50 bitmap with bounds (10, 20, 210, 120) gets a scale of 2 and 2, then a
        // shift of 10 and 20, so the picture covers exactly those bounds.
        matrix.setScale(bounds.width() / (float) bitmap.getWidth(), bounds.height() / (float) bitmap.getHeight());
        matrix.postTranslate(bounds.left, bounds.top);
        paint.getShader().setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        // rect is set only in onBoundsChange, so before any bounds are given it is empty and
        // nothing shows. The same radius is used for x and y.
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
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
        // Rounded corners leave transparent pixels, so the result is always reported as
        // translucent.
        return PixelFormat.TRANSLUCENT;
    }
}
