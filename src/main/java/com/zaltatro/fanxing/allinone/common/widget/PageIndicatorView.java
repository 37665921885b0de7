/*
 * Its setters store the count, current index, drawables, size, spacing and offset, and only
 * invalidate, never relayout, so the view's own size comes from its layout. onDraw lays the count
 * slots out as one centred row. It draws the selected drawable in the current slot and the
 * unselected one in the rest.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页码指示器：count 个图标横排居中，当前页用选中图，其余用未选中图；offset 为整体水平偏移
 */
public class PageIndicatorView extends View {
    private int count;
    private int currentIndex;
    private Drawable selected;
    private Drawable unselected;
    private int indicatorWidth;
    private int indicatorHeight;
    private int spacing;
    private int offset;

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        // A negative count becomes 0, and a current index past the new end is pulled back to the
        // last slot, or to 0 when the count is zero.
        this.count = Math.max(0, count);
        if (currentIndex >= this.count) {
            currentIndex = Math.max(0, this.count - 1);
        }
        invalidate();
    }

    public void setCurrentIndex(int index) {
        // Out-of-range indices are ignored, so the count must be set before the index.
        if (index >= 0 && index < count) {
            currentIndex = index;
            invalidate();
        }
    }

    public void setSelectedRes(int resId) {
        selected = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setUnselectedRes(int resId) {
        unselected = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setIndicatorWidth(int width) {
        indicatorWidth = width;
        invalidate();
    }

    public void setIndicatorHeight(int height) {
        indicatorHeight = height;
        invalidate();
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
        invalidate();
    }

    public void setOffset(int offset) {
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0 || indicatorWidth <= 0 || indicatorHeight <= 0) {
            return;
        }
        int total = count * indicatorWidth + (count - 1) * spacing;
        // Worked example: 3 slots of 10px with 6px spacing span 42px, so in a 100px wide view the
        // row starts at 29 plus offset.
        int left = (getWidth() - total) / 2 + offset;
        int top = (getHeight() - indicatorHeight) / 2;
        for (int i = 0; i < count; i++) {
            Drawable d = i == currentIndex ? selected : unselected;
            // A missing drawable leaves its slot empty, but left still advances past it.
            if (d != null) {
                d.setBounds(left, top, left + indicatorWidth, top + indicatorHeight);
                d.draw(canvas);
            }
            left += indicatorWidth + spacing;
        }
    }
}
