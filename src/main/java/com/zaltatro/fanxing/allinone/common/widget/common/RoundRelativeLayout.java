/*
 * Clips its children to a rounded rectangle of the layout's size, using one radius in pixels.
 * setRadius and setCornerRadius both store that radius and redraw. dispatchDraw rebuilds the path
 * from the current size on every pass.
 */
package com.zaltatro.fanxing.allinone.common.widget.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A RelativeLayout whose children are drawn clipped to rounded corners of the given radius. */
public class RoundRelativeLayout extends RelativeLayout {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public RoundRelativeLayout(Context context) {
        super(context);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setCornerRadius(int radius) {
        setRadius(radius);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With a radius of 0 or below, the starting value, the children draw with no clip and no
        // path is built.
        if (radius <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // The clip lasts only while the children draw; restoreToCount removes it before the rest
        // of the view is drawn.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
