/*
 * Keeps the rows and play position it is given and redraws on every change. Each draw picks the
 * latest row that has started and paints its whole text in the text colour. It then paints the
 * text again in the highlight colour, clipped to the share of the row's span already played, so
 * the highlight sweeps from left to right.
 */
package com.zaltatro.framework.lyric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.framework.lyric3.line.LyricLine;

import java.util.Collections;
import java.util.List;

/**
 * Shows the one lyric row sung at the play position that the LyricManager it is added to gives
 * it: the part already sung in the highlight colour, the rest in the text colour.
 */
public class SingleRowLyricView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<LyricLine> rows = Collections.emptyList();
    private long position;
    private int textColor = Color.WHITE;
    private int highlightColor = Color.WHITE;
    private boolean centerEnabled;
    private boolean shadowEnabled = true;

    public SingleRowLyricView(Context context) {
        this(context, null);
    }

    public SingleRowLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public void setLyricRows(List<LyricLine> rows) {
        this.rows = rows == null ? Collections.<LyricLine>emptyList() : rows;
        invalidate();
    }

    public void setLyricTextSize(float size) {
        paint.setTextSize(size);
        invalidate();
    }

    public void setHighlightColor(int color) {
        highlightColor = color;
        invalidate();
    }

    public void setShadowEnabled(boolean enabled) {
        shadowEnabled = enabled;
        invalidate();
    }

    public void setCenterEnabled(boolean enabled) {
        centerEnabled = enabled;
        invalidate();
    }

    public void setTextAlpha(float alpha) {
        // Only the alpha of the text colour changes, clamped to 0..1. So 0.5 gives 128 of 255, and
        // 1.5 counts as 1.
        textColor = Color.argb(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255),
                Color.red(textColor), Color.green(textColor), Color.blue(textColor));
        invalidate();
    }

    void setPosition(long position) {
        this.position = position;
        invalidate();
    }

    /** The row sung at the position: the last one that has started. */
    LyricLine currentRow() {
        LyricLine current = null;
        for (LyricLine row : rows) {
            // Rows must be sorted by start, because the loop stops at the first row that starts
            // after the position. With starts at 0, 5000 and 9000 and the position at 6000, the
            // row from 5000 is picked. Before the first start no row is picked, and the view stays
            // blank.
            if (row.getStartTime() > position) {
                break;
            }
            current = row;
        }
        return current;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LyricLine row = currentRow();
        if (row == null || row.getText().isEmpty()) {
            return;
        }
        String text = row.getText();
        float textWidth = paint.measureText(text);
        float x = centerEnabled ? (getWidth() - textWidth) / 2f : getPaddingLeft();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The ascent is negative, so this puts the middle of the text on the middle of the view.
        float y = (getHeight() - metrics.ascent - metrics.descent) / 2f;
        // The shadow setting is applied on each draw and holds for both passes below.
        if (shadowEnabled) {
            paint.setShadowLayer(2f, 1f, 1f, Color.argb(128, 0, 0, 0));
        } else {
            paint.clearShadowLayer();
        }
        paint.setColor(textColor);
        canvas.drawText(text, x, y, paint);
        long span = row.getEndTime() - row.getStartTime();
        // A row from 5000 to 9000 at position 6000 gives 0.25, so a quarter of the text width is
        // highlighted. A row with no span, or one ending at Long.MAX_VALUE like the last LRC row,
        // is shown fully highlighted.
        float sung = span <= 0 || row.getEndTime() == Long.MAX_VALUE ? 1f
                : Math.min(1f, (position - row.getStartTime()) / (float) span);
        canvas.save();
        canvas.clipRect(x, 0, x + textWidth * sung, getHeight());
        paint.setColor(highlightColor);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }
}
