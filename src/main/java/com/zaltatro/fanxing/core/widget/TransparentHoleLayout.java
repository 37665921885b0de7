package com.zaltatro.fanxing.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame laid over a cover: it draws its border drawable around the edge and leaves the middle
 * open, so that the cover shows through the hole.
 */
public class TransparentHoleLayout extends FrameLayout {
    private static final float BORDER_DP = 2f;

    private Drawable borderDrawable;
    private final int borderWidth;

    public TransparentHoleLayout(Context context) {
        this(context, null);
    }

    public TransparentHoleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderWidth = Math.round(BORDER_DP * context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void setBorderDrawable(Drawable drawable) {
        this.borderDrawable = drawable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderDrawable == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        canvas.save();
        canvas.clipOutRect(borderWidth, borderWidth, width - borderWidth, height - borderWidth);
        borderDrawable.setBounds(0, 0, width, height);
        borderDrawable.draw(canvas);
        canvas.restore();
    }
}
