/*
 * Draws the ImageView's picture inside a path that is rebuilt on every onDraw. The path is an oval
 * when oval is set, otherwise a rounded rectangle with a radius per corner. With a positive border
 * width, the same shape is then stroked on top without any clip. The setters only store values and
 * redraw.
 */
package com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is clipped to rounded corners, or to an oval, with an optional border
 * of a given width and colour along the edge.
 */
public class RoundedImageView extends ImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pairs of x and y radii in Path's corner order: top left, top right, bottom right, bottom
     * left. All start at 0, giving square corners.
     */
    private final float[] radii = new float[8];
    private boolean oval;
    private float borderWidth;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xff000000);
    }

    public void setCornerRadius(float radius) {
        setCornerRadius(radius, radius, radius, radius);
    }

    /** Each corner's radius: top left, top right, bottom left, bottom right. */
    public void setCornerRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        // The arguments list bottom left before bottom right, so they land in slots 6-7 and 4-5 to
        // fit Path's order.
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        invalidate();
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    public void setBorderWidth(float width) {
        this.borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        if (oval) {
            clipPath.addOval(bounds, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        }
        // The clip covers only the picture; it is lifted before the border is drawn, so the stroke
        // is not cut.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            // A stroke is centred on its path, so shrinking the rectangle by half the width keeps
            // the whole border inside the view. Example: width 4 moves the path in by 2, and the
            // stroke covers 0 to 4 pixels from the edge.
            float half = borderWidth / 2;
            bounds.inset(half, half);
            if (oval) {
                canvas.drawOval(bounds, borderPaint);
            } else {
                // bounds has been shrunk in place here, which is harmless because onDraw sets it
                // again at its start.
                clipPath.reset();
                clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
                canvas.drawPath(clipPath, borderPaint);
            }
        }
    }
}
