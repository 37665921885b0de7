/*
 * getItemOffsets and onDraw both use isLast and the same paint metrics, so the gap reserved below
 * the last item and the text drawn in it always agree.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表到底的提示：最后一项下方留出 marginTop + 文字高度 + marginBottom，居中画出提示文字；
 * 关闭后不留空也不画。
 */
public class EndOfListDecoration extends RecyclerView.ItemDecoration {
    private final int marginTop;
    private final int marginBottom;
    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean enabled = true;

    public EndOfListDecoration(int marginTop, int marginBottom, int textColor, String text) {
        this.marginTop = marginTop;
        this.marginBottom = marginBottom;
        this.text = text;
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 sp, scaled with the system's display metrics rather than those of any context.
        paint.setTextSize(12 * android.content.res.Resources.getSystem().getDisplayMetrics().scaledDensity);
    }

    public void setEnabled(boolean enabled) {
        // Takes effect at the next layout and draw of the list; nothing here asks for one.
        this.enabled = enabled;
    }

    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        return adapter != null && position != RecyclerView.NO_POSITION && position == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (enabled && isLast(view, parent)) {
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Example: margins of 10 and 10 with ascent -14.2 and descent 3.7 give 10 + ceil(17.9)
            // + 10 = 38 px.
            outRect.bottom = marginTop + (int) Math.ceil(metrics.descent - metrics.ascent) + marginBottom;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!enabled) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                // Subtracting the negative ascent puts the text's top marginTop below the child:
                // bottom 500, marginTop 10 and ascent -14.2 give baseline 524.2.
                float baseline = child.getBottom() + marginTop - paint.getFontMetrics().ascent;
                c.drawText(text, parent.getWidth() / 2f, baseline, paint);
            }
        }
    }
}
