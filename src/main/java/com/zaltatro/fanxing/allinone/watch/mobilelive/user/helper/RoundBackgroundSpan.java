package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text on a rounded background, like a small button inside a line of text.
 */
public class RoundBackgroundSpan extends ReplacementSpan {
    private final int bgColor;
    private final int radius;
    private final int textColor;
    private final boolean bold;
    private final RectF rect = new RectF();

    /**
     * @param radius corner radius in px; the text also gets this much room on each side
     * @param bold   draw the text bold
     */
    public RoundBackgroundSpan(int bgColor, int radius, int textColor, boolean bold) {
        this.bgColor = bgColor;
        this.radius = radius;
        this.textColor = textColor;
        this.bold = bold;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        boolean oldBold = paint.isFakeBoldText();
        paint.setFakeBoldText(bold);
        int width = (int) Math.ceil(paint.measureText(text, start, end)) + radius * 2;
        paint.setFakeBoldText(oldBold);
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        int oldColor = paint.getColor();
        boolean oldBold = paint.isFakeBoldText();
        paint.setFakeBoldText(bold);
        float textWidth = paint.measureText(text, start, end);
        Paint.FontMetrics fm = paint.getFontMetrics();
        rect.set(x, y + fm.ascent, x + textWidth + radius * 2, y + fm.descent);
        paint.setColor(bgColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + radius, y, paint);
        paint.setColor(oldColor);
        paint.setFakeBoldText(oldBold);
    }
}
