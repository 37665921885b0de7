/*
 * Flow layout for child views. onMeasure and onLayout walk the children in the same order with the
 * same wrap rule, and GONE children are skipped. onMeasure sizes each child and sums the line
 * heights up to maxLines. onLayout places the children line by line, gives hidden children an
 * empty frame, and optionally centres each shown line vertically. The setters only store a value
 * and request a new layout.
 */
package com.zaltatro.fanxing.allinone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, starting a new line when one no longer fits, up to
 * maxLines lines; children past the last line are not shown. With a column count, every child
 * takes an equal share of the width and lines hold that many children.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Integer.MAX_VALUE stands for no limit on the number of lines.
     */
    private int maxLines = Integer.MAX_VALUE;
    /**
     * A value of 0 turns column mode off, so lines wrap by width instead.
     */
    private int columnCount;
    /**
     * Stored in pixels, already converted from dp by setItemWidth.
     */
    private int itemWidth;
    private int horizontalSpacing;
    private int verticalSpacing;
    private boolean centerVertically;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Both gaps default to 8 dp, converted to pixels with the screen density.
        horizontalSpacing = (int) (8 * density);
        verticalSpacing = (int) (8 * density);
    }

    public void setMaxLines(int maxLines) {
        // Zero or a negative count means unlimited.
        this.maxLines = maxLines <= 0 ? Integer.MAX_VALUE : maxLines;
        requestLayout();
    }

    public void setMaxLine(int maxLine) {
        setMaxLines(maxLine);
    }

    /** Centres each child in the height of its line (else children sit at the line's top). */
    public void setCenterVertically(boolean centerVertically) {
        this.centerVertically = centerVertically;
        requestLayout();
    }

    /** Fixed number of children a line, each as wide as an equal share of the line. */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        requestLayout();
    }

    /** The width of each child in dp, 0 for the child's own width. */
    public void setItemWidth(int itemWidthDp) {
        this.itemWidth = (int) (itemWidthDp * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    /** Sets the column count to as many children of itemWidth as fit the width. */
    public void fitChildrenToColumns() {
        // This reads the current width, so it only has an effect after the view has been laid out
        // once. Before that, available is 0 or less and nothing changes.
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        if (itemWidth > 0 && available > 0) {
            // Adding one spacing to the available width covers the gap that the last item does not
            // need. For example, 340 px available, items of 80 px and 8 px spacing give 348 / 88 =
            // 3 columns.
            setColumnCount(Math.max(1, (available + horizontalSpacing) / (itemWidth + horizontalSpacing)));
        }
    }

    private int childWidthSpec(int available, View child) {
        if (columnCount > 0) {
            // The gaps between columns are removed first, then the rest is split evenly. For
            // example, 320 px and 3 columns with 8 px spacing give (320 - 16) / 3 = 101 px per
            // child.
            int width = (available - horizontalSpacing * (columnCount - 1)) / columnCount;
            return MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY);
        }
        if (itemWidth > 0) {
            return MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
        }
        LayoutParams lp = child.getLayoutParams();
        // Without columns or a fixed item width, the child's own layout width is used, capped at
        // the available width.
        return getChildMeasureSpec(MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST), 0, lp.width);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int available = width - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int lines = 0;
        int inLine = 0;
        int maxLineWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            child.measure(childWidthSpec(available, child),
                    getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
            int w = child.getMeasuredWidth();
            // The first child of a line never wraps, so a child wider than the line still gets a
            // line of its own.
            boolean wrap = inLine > 0 && (columnCount > 0 ? inLine >= columnCount
                    : lineWidth + horizontalSpacing + w > available);
            if (wrap) {
                totalHeight += lineHeight + verticalSpacing;
                maxLineWidth = Math.max(maxLineWidth, lineWidth);
                lines++;
                lineWidth = 0;
                lineHeight = 0;
                inLine = 0;
            }
            // lines counts completed lines, so once it reaches maxLines the loop stops and the
            // remaining children are not measured.
            if (lines >= maxLines) {
                break;
            }
            lineWidth += (inLine > 0 ? horizontalSpacing : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            inLine++;
        }
        // The open last line still needs its height added.
        if (inLine > 0) {
            totalHeight += lineHeight;
            maxLineWidth = Math.max(maxLineWidth, lineWidth);
        } else if (totalHeight > 0) {
            // If the loop stopped right after a wrap, the last line's vertical spacing was already
            // added but no line follows it, so it is taken back off.
            totalHeight -= verticalSpacing;
        }
        // With an exact width spec the given width is kept; otherwise the view is as wide as its
        // widest line plus padding.
        int measuredWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? width
                : maxLineWidth + getPaddingLeft() + getPaddingRight();
        // resolveSize fits the content height into the parent's height constraint.
        setMeasuredDimension(measuredWidth,
                resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 0;
        int inLine = 0;
        int lineStart = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            boolean wrap = inLine > 0 && (columnCount > 0 ? inLine >= columnCount
                    : x - getPaddingLeft() + w > available);
            if (wrap) {
                // The finished line is centred before the next one starts, while lineStart and
                // lineHeight still describe it.
                centerLine(lineStart, i, lineHeight, lines);
                lineStart = i;
                y += lineHeight + verticalSpacing;
                x = getPaddingLeft();
                lineHeight = 0;
                inLine = 0;
                lines++;
            }
            if (lines >= maxLines) {
                // Children past the last shown line get an empty frame at the origin, so they take
                // no space on screen.
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + horizontalSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            inLine++;
        }
        // Centres the final open line. When it lies beyond maxLines, centerLine returns without
        // moving anything.
        centerLine(lineStart, getChildCount(), lineHeight, lines);
    }

    /** With setCenterVertically, moves the shown line's children (start to end) to the middle of its height. */
    private void centerLine(int start, int end, int lineHeight, int line) {
        // Lines at or past maxLines hold only hidden children, so they are left alone.
        if (!centerVertically || line >= maxLines) {
            return;
        }
        for (int i = start; i < end; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // For example, a 40 px child in a 60 px line moves down 10 px.
                child.offsetTopAndBottom((lineHeight - child.getMeasuredHeight()) / 2);
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without layout params wrap their content in both directions.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
