/*
 * Reserves the text width plus one text size of padding and draws the text on a rounded rectangle
 * that spans the line's top to bottom, in its own colours.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 把一段文字画成标签：圆角底色上的文字
 */
public class TagBackgroundSpan extends ReplacementSpan {
    private final int textColor;
    private final int bgColor;
    private final RectF rect = new RectF();

    public TagBackgroundSpan(int textColor, int bgColor) {
        this.textColor = textColor;
        this.bgColor = bgColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Padding is one text size, split between the sides: 40 px of text at text size 20 takes
        // 60 px. fm is left untouched, so the line height does not change.
        return Math.round(paint.measureText(text, start, end) + paint.getTextSize());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        float width = paint.measureText(text, start, end) + paint.getTextSize();
        // A radius of half the line height makes both ends fully round.
        float radius = (bottom - top) / 2f;
        rect.set(x, top, x + width, bottom);
        paint.setColor(bgColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        // The text starts after half the padding and sits on the line's baseline y.
        canvas.drawText(text, start, end, x + paint.getTextSize() / 2f, y, paint);
        // The paint is shared with the surrounding text, so its colour is put back.
        paint.setColor(oldColor);
    }
}
