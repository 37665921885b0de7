package com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame that holds a rounded picture, as its layouts name it. Its children are clipped to the
 * corner radii set on it (in pixels); corners left at 0 stay square.
 */
public class RoundLayout extends FrameLayout {
    private final float[] radii = new float[8];
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundLayout(Context context) {
        super(context);
    }

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllCornerRadius(int radius) {
        for (int i = 0; i < radii.length; i++) {
            radii[i] = radius;
        }
        updateCorners();
    }

    public void setTopLeftCornerRadius(int radius) {
        radii[0] = radius;
        radii[1] = radius;
    }

    public void setTopRightCornerRadius(int radius) {
        radii[2] = radius;
        radii[3] = radius;
    }

    /** Redraws with the radii set since the last call. */
    public void updateCorners() {
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        boolean rounded = false;
        for (float r : radii) {
            rounded |= r > 0;
        }
        if (!rounded) {
            super.dispatchDraw(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
