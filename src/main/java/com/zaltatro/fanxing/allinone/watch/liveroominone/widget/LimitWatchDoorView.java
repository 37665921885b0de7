/*
 * Draws one half of a bitmap into the opposite half of its own bounds, so that two instances, one
 * per side, can together carry a whole picture. setBitmap picks the source half at once, while the
 * destination half depends on the view size and is built in onSizeChanged or lazily in onDraw.
 * reset and a side change clear the cached rectangles so they are rebuilt.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class LimitWatchDoorView extends View {
    /**
     * True takes the bitmap's left half and draws it into the view's right half; false does the
     * mirror.
     */
    boolean leftSide = true;
    private Bitmap bitmap;
    private Rect sourceRect = null;
    private Rect destRect = null;

    public LimitWatchDoorView(Context context) {
        this(context, (AttributeSet) null);
    }

    public LimitWatchDoorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimitWatchDoorView(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBitmap(Bitmap bitmap, boolean leftSide) {
        if (this.leftSide != leftSide) {
            this.leftSide = leftSide;
            // Dropping the destination rectangle makes onDraw rebuild it for the new side; the
            // source rectangle is rebuilt below in any case.
            destRect = null;
        }
        this.bitmap = bitmap;
        if (bitmap == null) {
            clearRects();
        } else {
            sourceRect = null;
            updateSourceRect(true);
        }
        invalidate();
    }

    private void clearRects() {
        sourceRect = null;
        destRect = null;
    }

    public void reset() {
        leftSide = true;
        bitmap = null;
        clearRects();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateDestRect(true);
    }

    /**
     * A bitmap with zero width or height leaves sourceRect as it was, which after setBitmap is
     * null, so nothing is drawn. Example: a 400 x 300 bitmap gives (0,0,200,300) for the left side
     * and (200,0,400,300) for the right.
     */
    private void updateSourceRect(boolean isForce) {
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            if (sourceRect == null || isForce) {
                if (leftSide) {
                    sourceRect = new Rect(0, 0, bitmap.getWidth() / 2, bitmap.getHeight());
                } else {
                    sourceRect = new Rect(bitmap.getWidth() / 2, 0, bitmap.getWidth(), bitmap.getHeight());
                }
            }
        }
    }

    private void updateDestRect(boolean isForce) {
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            if (destRect == null || isForce) {
                if (leftSide) {
                    destRect = new Rect(getWidth() / 2, 0, getWidth(), getHeight());
                } else {
                    destRect = new Rect(0, 0, getWidth() / 2, getHeight());
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            // Covers a bitmap set before the first layout or after a side change; with isForce
            // false an existing rectangle is kept.
            updateDestRect(false);
            if (sourceRect != null && destRect != null) {
                canvas.save();
                // Shifts drawing by the padding, while destRect is built from the full width and
                // height.
                canvas.translate(getPaddingLeft(), getPaddingTop());
                canvas.drawBitmap(bitmap, sourceRect, destRect, null);
                canvas.restore();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
