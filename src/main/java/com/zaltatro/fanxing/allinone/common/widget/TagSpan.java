package com.zaltatro.fanxing.allinone.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws the covered text as a small tag: a rounded background in one colour with the text in
 * another, in its own size and with its own side padding. Built with create() and the setters.
 */
public class TagSpan extends ReplacementSpan {
    private int bgColor;
    private int textColor;
    private int radius;
    private int leftPadding;
    private int rightPadding;
    private int textSize;

    public static TagSpan create() {
        return new TagSpan();
    }

    public TagSpan setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public TagSpan setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public TagSpan setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public TagSpan setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
        return this;
    }

    public TagSpan setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
        return this;
    }

    /** The tag's text size in px; 0 keeps the line's size. */
    public TagSpan setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    private Paint tagPaint(Paint paint) {
        Paint tag = new Paint(paint);
        if (textSize > 0) {
            tag.setTextSize(textSize);
        }
        return tag;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(tagPaint(paint).measureText(text, start, end)) + leftPadding + rightPadding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint tag = tagPaint(paint);
        float width = tag.measureText(text, start, end) + leftPadding + rightPadding;
        Paint.FontMetrics metrics = tag.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        // The tag is centred on the line.
        float tagTop = top + (bottom - top - textHeight) / 2f;
        RectF rect = new RectF(x, tagTop, x + width, tagTop + textHeight);
        int oldColor = tag.getColor();
        tag.setColor(bgColor);
        canvas.drawRoundRect(rect, radius, radius, tag);
        tag.setColor(textColor);
        canvas.drawText(text, start, end, x + leftPadding, tagTop - metrics.ascent, tag);
        tag.setColor(oldColor);
    }
}
