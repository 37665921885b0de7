/*
 * Draws a white rounded box with a shadow behind its children, plus an optional triangular arrow
 * on one side. setArrow records the side and the arrow's middle along that side, updates the
 * padding so the children stay inside the box, and redraws. onDraw shrinks the box by the arrow
 * size on that side and merges the arrow triangle into the same path.
 */
package com.zaltatro.fanxing.core.modul.songsheet.pop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The body of a bubble: a rounded box with an arrow on the side that faces the view it points at.
 * The content sits inside the box.
 */
public class BubbleLayout extends FrameLayout {
    /** The side the arrow is on, as BubbleDialog places the bubble. */
    public static final int ARROW_NONE = 0;
    public static final int ARROW_LEFT = 1;
    public static final int ARROW_TOP = 2;
    public static final int ARROW_RIGHT = 3;
    public static final int ARROW_BOTTOM = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    private final int arrowSize;
    private final int radius;
    private final int contentPadding;
    private int arrowSide = ARROW_NONE;
    /**
     * -1 centres the arrow; other values are pixels from the left edge for top or bottom arrows,
     * or from the top edge for left or right arrows.
     */
    private int arrowPosition = -1;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default; this turns it back on so the bubble shape is
        // painted.
        setWillNotDraw(false);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(DensityUtils.dp2px(context, 2), 0, 0, 0x40000000);
        // Software rendering, because on many Android versions hardware acceleration does not draw
        // shadow layers on shapes.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        arrowSize = DensityUtils.dp2px(context, 6);
        radius = DensityUtils.dp2px(context, 6);
        contentPadding = DensityUtils.dp2px(context, 8);
        applyPadding();
    }

    /**
     * Puts the arrow on a side, at a distance along that side (the arrow's middle; -1 centres it).
     */
    public void setArrow(int side, int position) {
        arrowSide = side;
        arrowPosition = position;
        applyPadding();
        invalidate();
    }

    /**
     * Adds the arrow size on the arrow's side only, so changing the side alters the measured size;
     * this is why BubbleDialog measures again.
     */
    private void applyPadding() {
        setPadding(contentPadding + (arrowSide == ARROW_LEFT ? arrowSize : 0),
                contentPadding + (arrowSide == ARROW_TOP ? arrowSize : 0),
                contentPadding + (arrowSide == ARROW_RIGHT ? arrowSize : 0),
                contentPadding + (arrowSide == ARROW_BOTTOM ? arrowSize : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        box.set(arrowSide == ARROW_LEFT ? arrowSize : 0, arrowSide == ARROW_TOP ? arrowSize : 0,
                w - (arrowSide == ARROW_RIGHT ? arrowSize : 0), h - (arrowSide == ARROW_BOTTOM ? arrowSize : 0));
        path.reset();
        path.addRoundRect(box, radius, radius, Path.Direction.CW);
        boolean horizontal = arrowSide == ARROW_TOP || arrowSide == ARROW_BOTTOM;
        float along = arrowPosition >= 0 ? arrowPosition : (horizontal ? w : h) / 2f;
        // Keeps the arrow base clear of the rounded corners: with width 200, radius 18 and arrow
        // 18 the range is 36 to 164, so a requested 10 becomes 36. When the side is shorter than
        // twice radius plus arrow, the upper bound falls below the lower and Math.max yields the
        // lower.
        along = Math.max(radius + arrowSize, Math.min(along, (horizontal ? w : h) - radius - arrowSize));
        switch (arrowSide) {
            case ARROW_TOP:
                triangle(along - arrowSize, box.top, along, 0, along + arrowSize, box.top);
                break;
            case ARROW_BOTTOM:
                triangle(along - arrowSize, box.bottom, along, h, along + arrowSize, box.bottom);
                break;
            case ARROW_LEFT:
                triangle(box.left, along - arrowSize, 0, along, box.left, along + arrowSize);
                break;
            case ARROW_RIGHT:
                triangle(box.right, along - arrowSize, w, along, box.right, along + arrowSize);
                break;
            default:
                break;
        }
        canvas.drawPath(path, paint);
        // The shape is painted first, so the children draw on top of it.
        super.onDraw(canvas);
    }

    private void triangle(float x1, float y1, float x2, float y2, float x3, float y3) {
        Path arrow = new Path();
        arrow.moveTo(x1, y1);
        arrow.lineTo(x2, y2);
        arrow.lineTo(x3, y3);
        arrow.close();
        // Unioned into the box path, so box and arrow fill as one shape under one shadow.
        path.op(arrow, Path.Op.UNION);
    }
}
