/*
 * getItemOffsets and onDraw share one rule: isLast picks the child bound to the adapter's last
 * position, which gets hintHeight of extra space below and the text drawn centred in it. showHint
 * turns both off together.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表到底的提示：显示时在最后一项下方留出 hintHeight 的空间，在其中居中画出提示文字。
 */
public class EndHintItemDecoration extends RecyclerView.ItemDecoration {
    private final int hintHeight;
    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showHint = true;

    public EndHintItemDecoration(int hintHeight, int textSize, int textColor, String text) {
        this.hintHeight = hintHeight;
        this.text = text;
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setShowHint(boolean showHint) {
        // Nothing here requests a new layout or draw, so a change shows once the list lays out and
        // draws again.
        this.showHint = showHint;
    }

    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        // An empty adapter gives count - 1 = -1, the same as NO_POSITION, so no child matches;
        // children not bound to a position are excluded as well.
        return adapter != null && position != RecyclerView.NO_POSITION && position == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (showHint && isLast(view, parent)) {
            outRect.bottom = hintHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!showHint) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                Paint.FontMetrics metrics = paint.getFontMetrics();
                // Centres text of height descent - ascent in the gap: hintHeight 60, ascent -30
                // and descent 8 put the baseline 41 below the child, so the text spans 11 to 49.
                float baseline = child.getBottom() + (hintHeight - metrics.descent - metrics.ascent) / 2f;
                c.drawText(text, parent.getWidth() / 2f, baseline, paint);
            }
        }
    }
}
