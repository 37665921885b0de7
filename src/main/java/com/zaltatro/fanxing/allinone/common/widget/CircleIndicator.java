/*
 * Draws total dots in one row across the view's vertical middle, sizing the row from radius and
 * dotSpacing and placing it by the horizontal part of gravity; the dot whose index equals cursor
 * gets selectedColor. Every setter only stores its value and invalidates, so changes show on the
 * next draw.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

/** A row of dots, one a page, the current one in the selected colour. */
public class CircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalColor = 0x66ffffff;
    private int selectedColor = 0xffffffff;
    private int radius;
    private int dotSpacing;
    private int gravity = Gravity.CENTER;
    private int total;
    private int cursor;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Defaults of 3 dp radius and 6 dp spacing, cut to whole pixels: at density 2.75 they
        // become 8 and 16.
        radius = (int) (3 * density);
        dotSpacing = (int) (6 * density);
    }

    public void setNormalColor(int color) {
        normalColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        setNormalColor(color);
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setDotSpacing(int spacing) {
        this.dotSpacing = spacing;
        invalidate();
    }

    /** Where the dots sit: Gravity.LEFT, RIGHT, or the centre. */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void updateIndicator(int total, int cursor) {
        update(total, cursor);
    }

    /** total pages, the cursor-th one current. */
    public void update(int total, int cursor) {
        this.total = total;
        this.cursor = cursor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no pages nothing is drawn; a cursor outside 0..total-1 leaves every dot in
        // normalColor.
        if (total <= 0) {
            return;
        }
        // Row width: 3 dots of radius 6 with spacing 12 give 36 + 24 = 60.
        int width = total * radius * 2 + (total - 1) * dotSpacing;
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        // Left and right placement respect padding; any other horizontal gravity centres the row
        // in the full width and ignores padding.
        float x = horizontal == Gravity.LEFT ? getPaddingLeft()
                : horizontal == Gravity.RIGHT ? getWidth() - getPaddingRight() - width
                : (getWidth() - width) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < total; i++) {
            paint.setColor(i == cursor ? selectedColor : normalColor);
            canvas.drawCircle(x + radius, y, radius, paint);
            x += radius * 2 + dotSpacing;
        }
    }
}
