/*
 * A TextView that paints its own bubble in onDraw before the text. The bubble is a rounded body,
 * inset by the arrow size on the arrow's edge, plus a triangle that reaches out to the view's
 * edge. The padding the caller gives is kept separately, and applyPadding adds the arrow size on
 * the arrow's side so the text stays inside the body. Changing the direction redoes the padding;
 * changing position, colour or alpha only redraws.
 */
package com.zaltatro.fanxing.allinone.common.widget.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tip: text in a rounded bubble of one colour with a small arrow on one edge. The arrow's edge is
 * its direction (0 top, 1 left, 2 bottom, 3 right) and its place along that edge a fraction from
 * 0 to 1.
 */
public class EasyTipsView extends TextView {
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float arrowSize;
    private final float corner;
    private int arrowDirection = 2;
    private float arrowPosition = 0.5f;
    /**
     * Holds the padding without the arrow's share, so that a change of direction moves the extra
     * space to the new side instead of piling it up.
     */
    private int[] contentPadding = new int[4];

    public EasyTipsView(Context context) {
        this(context, (AttributeSet) null);
    }

    public EasyTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        arrowSize = 6 * density;
        corner = 4 * density;
        bubblePaint.setColor(0xf0ffffff);
        // Padding from the XML attributes becomes the content padding before the arrow's share is
        // added.
        contentPadding = new int[]{getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom()};
        applyPadding();
    }

    public EasyTipsView(Context context, int bubbleColor, int arrowDirection, float arrowPosition,
                        int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // Calls the attribute constructor, which applies the padding once; the given values then
        // replace it and the padding is applied again.
        this(context, (AttributeSet) null);
        bubblePaint.setColor(bubbleColor);
        this.arrowDirection = arrowDirection;
        this.arrowPosition = arrowPosition;
        contentPadding = new int[]{paddingLeft, paddingTop, paddingRight, paddingBottom};
        applyPadding();
    }

    private void applyPadding() {
        int a = (int) arrowSize;
        setPadding(contentPadding[0] + (arrowDirection == 1 ? a : 0),
                contentPadding[1] + (arrowDirection == 0 ? a : 0),
                contentPadding[2] + (arrowDirection == 3 ? a : 0),
                contentPadding[3] + (arrowDirection == 2 ? a : 0));
    }

    public void setTipsBackgroundColor(int color) {
        bubblePaint.setColor(color);
        invalidate();
    }

    public void setArrowDirection(int direction) {
        this.arrowDirection = direction;
        applyPadding();
        invalidate();
    }

    public void setArrowPosition(float position) {
        // Clamped here to the range 0 to 1; onDraw clamps again so the arrow stays clear of the
        // corners.
        this.arrowPosition = Math.max(0f, Math.min(1f, position));
        invalidate();
    }

    public void setArrowAlpha(float alpha) {
        // setAlpha replaces the alpha of the paint's colour, so a later setTipsBackgroundColor
        // sets the alpha again from the new colour.
        bubblePaint.setAlpha((int) (Math.max(0f, Math.min(1f, alpha)) * 255));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The body is inset by arrowSize only on the arrow's side, which leaves that strip free
        // for the triangle.
        rect.set(arrowDirection == 1 ? arrowSize : 0, arrowDirection == 0 ? arrowSize : 0,
                w - (arrowDirection == 3 ? arrowSize : 0), h - (arrowDirection == 2 ? arrowSize : 0));
        path.reset();
        path.addRoundRect(rect, corner, corner, Path.Direction.CW);
        boolean vertical = arrowDirection == 0 || arrowDirection == 2;
        // The position is a fraction of the whole width or height, not of the body. Example: at
        // density 2 (arrow 12, corner 8) a bottom arrow on a 100 px wide view may lie between 20
        // and 80, so a position of 0.1 gives 10, which becomes 20.
        float along = vertical
                ? clamp(w * arrowPosition, rect.left + corner + arrowSize, rect.right - corner - arrowSize)
                : clamp(h * arrowPosition, rect.top + corner + arrowSize, rect.bottom - corner - arrowSize);
        switch (arrowDirection) {
            case 0:
                triangle(along - arrowSize, rect.top, along, 0, along + arrowSize, rect.top);
                break;
            case 1:
                triangle(rect.left, along - arrowSize, 0, along, rect.left, along + arrowSize);
                break;
            case 3:
                triangle(rect.right, along - arrowSize, w, along, rect.right, along + arrowSize);
                break;
            // Direction 2 and any value not handled above draw the arrow on the bottom edge.
            default:
                triangle(along - arrowSize, rect.bottom, along, h, along + arrowSize, rect.bottom);
                break;
        }
        canvas.drawPath(path, bubblePaint);
        super.onDraw(canvas);
    }

    private void triangle(float x1, float y1, float x2, float y2, float x3, float y3) {
        // The triangle is added to the shared path, so a single drawPath fills the body and the
        // arrow together with the same paint.
        Path arrow = new Path();
        arrow.moveTo(x1, y1);
        arrow.lineTo(x2, y2);
        arrow.lineTo(x3, y3);
        arrow.close();
        path.addPath(arrow);
    }

    private static float clamp(float value, float min, float max) {
        // When the view is too small for the corner margins, so that max is below min, the arrow
        // goes midway between them. Example: a width of 30 gives min 20 and max 10, so the arrow
        // sits at 15.
        return max < min ? (min + max) / 2 : Math.max(min, Math.min(max, value));
    }
}
