package com.zaltatro.fanxing.allinone.watch.liveroominone.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The background of a guide tip: a rounded box with an arrow on one side that points at the
 * tip's anchor view. Direction 0 puts the arrow on the right side (the tip shows left of its
 * anchor), 1 on the left, 2 on the top and 3 on the bottom; the arrow sits at the anchor's centre.
 */
public class GuideBackgroundDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    private int direction;
    private int arrowHeight;
    private int arrowWidth;
    private View tipView;
    private View anchorView;

    public void setArrowDirection(int direction) {
        this.direction = direction;
        invalidateSelf();
    }

    /** height: how far the arrow stands out of the box; width: its base along the box's side. */
    public void setArrowSize(int height, int width) {
        this.arrowHeight = height;
        this.arrowWidth = width;
        invalidateSelf();
    }

    public void setBackgroundColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    /** The tip view that shows this background, and the view that the arrow points at. */
    public void attachTo(View tipView, View anchorView) {
        this.tipView = tipView;
        this.anchorView = anchorView;
    }

    public void release() {
        tipView = null;
        anchorView = null;
    }

    @Override
    public void draw(Canvas canvas) {
        float left = getBounds().left, top = getBounds().top, right = getBounds().right, bottom = getBounds().bottom;
        boolean horizontal = direction == 0 || direction == 1;
        box.set(direction == 1 ? left + arrowHeight : left, direction == 2 ? top + arrowHeight : top,
                direction == 0 ? right - arrowHeight : right, direction == 3 ? bottom - arrowHeight : bottom);
        float radius = Math.min(box.width(), box.height()) / 2f;
        path.reset();
        path.addRoundRect(box, radius, radius, Path.Direction.CW);
        float center = arrowCenter(horizontal ? box.top : box.left, horizontal ? box.bottom : box.right, horizontal);
        float half = arrowWidth / 2f;
        if (direction == 0) {
            triangle(box.right, center - half, right, center, box.right, center + half);
        } else if (direction == 1) {
            triangle(box.left, center - half, left, center, box.left, center + half);
        } else if (direction == 2) {
            triangle(center - half, box.top, center, top, center + half, box.top);
        } else {
            triangle(center - half, box.bottom, center, bottom, center + half, box.bottom);
        }
        canvas.drawPath(path, paint);
    }

    /** The anchor's centre along the arrow's side, in the tip's coordinates, kept on the box's straight part. */
    private float arrowCenter(float start, float end, boolean horizontal) {
        float center = (start + end) / 2f;
        if (tipView != null && anchorView != null && anchorView.getWidth() > 0) {
            int[] tip = new int[2];
            int[] anchor = new int[2];
            tipView.getLocationOnScreen(tip);
            anchorView.getLocationOnScreen(anchor);
            center = horizontal ? anchor[1] - tip[1] + anchorView.getHeight() / 2f
                    : anchor[0] - tip[0] + anchorView.getWidth() / 2f;
        }
        float margin = arrowWidth / 2f;
        return Math.max(start + margin, Math.min(end - margin, center));
    }

    private void triangle(float x1, float y1, float x2, float y2, float x3, float y3) {
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        path.lineTo(x3, y3);
        path.close();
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
        return PixelFormat.TRANSLUCENT;
    }
}
