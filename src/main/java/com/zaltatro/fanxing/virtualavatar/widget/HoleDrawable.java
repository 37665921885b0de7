/*
 * Paints the wrapped background and then erases a rounded rectangle from it, leaving a transparent
 * hole. The hole is centred with a fixed size once setHoleSize gets two positive values; otherwise
 * it is the bounds inset by the border width. The setters only store values and request a redraw,
 * and draw rebuilds the hole from the current bounds every time.
 */
package com.zaltatro.fanxing.virtualavatar.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Draws a background with a transparent rounded hole: either a hole of a given size in the
 * middle, or the whole area less a border of the given width.
 */
class HoleDrawable extends Drawable {
    private final Drawable background;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF hole = new RectF();
    private float radiusX;
    private float radiusY;
    private int borderWidth;
    /**
     * -1 keeps draw in border mode until a positive size is set.
     */
    private int holeWidth = -1;
    private int holeHeight = -1;

    HoleDrawable(Drawable background) {
        this.background = background;
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    void setCornerRadius(float rx, float ry) {
        radiusX = rx;
        radiusY = ry;
        invalidateSelf();
    }

    void setBorderWidth(int width) {
        borderWidth = width;
        invalidateSelf();
    }

    void setHoleSize(int width, int height) {
        holeWidth = width;
        holeHeight = height;
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (background != null) {
            background.setBounds(bounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The layer confines the CLEAR erase to what was painted here; without it the hole would
        // also wipe pixels below the drawable.
        int save = canvas.saveLayer(bounds.left, bounds.top, bounds.right, bounds.bottom, null);
        if (background != null) {
            background.draw(canvas);
        }
        if (holeWidth > 0 && holeHeight > 0) {
            // Example: bounds 0,0,100,60 and a 40x20 hole give 30,20 to 70,40.
            float left = bounds.exactCenterX() - holeWidth / 2f;
            float top = bounds.exactCenterY() - holeHeight / 2f;
            hole.set(left, top, left + holeWidth, top + holeHeight);
        } else {
            hole.set(bounds.left + borderWidth, bounds.top + borderWidth,
                    bounds.right - borderWidth, bounds.bottom - borderWidth);
        }
        // A border of half the short side or more leaves no positive area, so nothing is erased.
        if (hole.width() > 0 && hole.height() > 0) {
            canvas.drawRoundRect(hole, radiusX, radiusY, clearPaint);
        }
        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the background takes the alpha; the erase ignores it.
        if (background != null) {
            background.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (background != null) {
            background.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
