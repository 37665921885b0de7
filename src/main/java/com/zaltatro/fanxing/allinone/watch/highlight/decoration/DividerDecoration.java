/*
 * Reserves space after each RecyclerView item and paints the theme's list divider there. The
 * orientation picks both the inset in getItemOffsets and the path in onDraw. Vertical lists hand
 * drawing to a pluggable DividerDrawer along with the stored offset. Horizontal lists draw a bar
 * right of every child directly.
 */
package com.zaltatro.fanxing.allinone.watch.highlight.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.fanxing.allinone.resources.R;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int orientation;
    private int offset = 0;
    private int tintColor = Color.WHITE;

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private DividerDrawer drawer;

    public DividerDecoration(Context context, int orientation) {
        // Reads android.R.attr.listDivider from the context's theme and tints it before the
        // TypedArray is recycled; it must not be read after recycle.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        divider.setColorFilter(context.getResources().getColor(R.color.divider_tint), PorterDuff.Mode.SRC_OVER);
        a.recycle();
        // Going through setOrientation makes an invalid value throw in the constructor too.
        setOrientation(orientation);
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void applyTint(int tintColor) {
        if (divider == null) {
            return;
        }
        this.tintColor = (Color.TRANSPARENT);
        // The argument becomes the drawable's SRC_OVER filter, replacing the one set in the
        // constructor.
        divider.setColorFilter(tintColor, PorterDuff.Mode.SRC_OVER);
    }

    public void setOrientation(int orientation) {
        // Only LinearLayoutManager.HORIZONTAL (0) and VERTICAL (1) pass; anything else throws
        // IllegalArgumentException, setMode included.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A vertical list gets horizontal lines between its rows, hence the crossed names.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        // With no drawer set nothing is painted, yet getItemOffsets still reserves the space.
        if (drawer != null) {
            drawer.drawDivider(c, parent, divider, offset);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each bar starts past the child's right margin, is as wide as the drawable and spans
            // the padded height. E.g. right 100, rightMargin 8, width 2 gives 108 to 110.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);

        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Vertical lists get a bottom inset of the divider's height; horizontal ones get a
            // right inset of its width.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    // The search page's names for setOrientation, setOffset, applyTint and setDrawer.
    public void setMode(int mode) {
        setOrientation(mode);
    }

    public void setHeaderHeight(int height) {
        setOffset(height);
    }

    public void setColor(int color) {
        applyTint(color);
    }

    public void setAdapter(DividerDrawer drawer) {
        setDrawer(drawer);
    }

    public void setDrawer(DividerDrawer drawer) {
        this.drawer = drawer;
    }

    /**
     * Implementations receive the shared divider drawable and the setOffset value, and must draw
     * the row dividers themselves.
     */
    public interface DividerDrawer {
        void drawDivider(Canvas c, RecyclerView parent, Drawable divider, int offset);
    }
}
