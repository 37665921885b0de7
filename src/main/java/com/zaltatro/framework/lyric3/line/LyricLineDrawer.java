package com.zaltatro.framework.lyric3.line;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws one lyric line: its text in the drawer's colour, and, while a sweep runs, only the part up
 * to the sweep (progress 0..1 of the text's width).
 * The line's own y within the lyric is its offset.
 */
public class LyricLineDrawer {

    /** A hidden drawer draws nothing. */
    public boolean visible = true;

    private LyricLine line;
    private float offsetY;
    private int color;
    private float progress;

    /** The line this drawer draws, and its y within the lyric. */
    public void setLine(LyricLine line, float offsetY) {
        this.line = line;
        this.offsetY = offsetY;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** The sweep reached so far; the secondary sweep (where it heads) is not drawn. */
    public void setProgress(float progress, float secondaryProgress) {
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }

    public float getOffsetY() {
        return offsetY;
    }

    /** Draws the text from x on the baseline y, centred in width; with a sweep, up to the sweep. */
    public void draw(Canvas canvas, float x, float y, int width, Paint paint) {
        if (!visible || line == null || line.getText().isEmpty()) {
            return;
        }
        String text = line.getText();
        float textWidth = paint.measureText(text);
        float left = x + Math.max(0f, (width - textWidth) / 2f);
        int oldColor = paint.getColor();
        paint.setColor(color);
        if (progress > 0f && progress < 1f) {
            canvas.save();
            canvas.clipRect(left, y - paint.getTextSize() * 2, left + textWidth * progress, y + paint.getTextSize());
            canvas.drawText(text, left, y, paint);
            canvas.restore();
        } else {
            canvas.drawText(text, left, y, paint);
        }
        paint.setColor(oldColor);
    }
}
