/*
 * Gives every row sidePadding on the left and right and lineSpace above it, except the first row.
 * While the footer is on, the last row also gets a bottom gap of three text sizes, and onDraw
 * writes footerText in that gap. Both the text size and the gap follow from lineSpace.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Rows lineSpace apart with sidePadding on both sides; with the footer shown, the last row gets
 * room below it where footerText is drawn centred in color.
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {

    private final int lineSpace;
    private final int sidePadding;
    private final String footerText;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showFooter;

    public ListItemDecoration(int lineSpace, int sidePadding, int color, String footerText) {
        this.lineSpace = lineSpace;
        this.sidePadding = sidePadding;
        this.footerText = footerText;
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text size is at least 18: lineSpace 8 gives max(8, 12) × 1.5 = 18px, and lineSpace
        // 20 gives 30px.
        paint.setTextSize(Math.max(lineSpace, 12) * 1.5f);
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    private int footerHeight() {
        return (int) (paint.getTextSize() * 3);
    }

    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter, no row counts as last.
        return adapter != null && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(sidePadding, parent.getChildAdapterPosition(view) == 0 ? 0 : lineSpace, sidePadding, 0);
        if (showFooter && isLast(view, parent)) {
            // Room is reserved whenever the footer is on, even with a null footerText, and onDraw
            // then leaves it blank.
            outRect.bottom = footerHeight();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!showFooter || footerText == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                // Sets the baseline so the text is centred vertically in the gap. Ascent is
                // negative, so with text size 18 and a 54px gap the text's middle lands 27px below
                // the row.
                float y = child.getBottom() + footerHeight() / 2f - (paint.ascent() + paint.descent()) / 2;
                c.drawText(footerText, parent.getWidth() / 2f, y, paint);
            }
        }
    }
}
