package com.zaltatro.fanxing.allinone.common.widget;

import android.content.Context;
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
    // Set by the (context, ...) form: the colours are colour resources, read from it as drawn.
    private Context context;
    private boolean filled = true;
    private int strokeWidth;
    private float spanHeight;
    private boolean roundEnds;

    public TagSpan() {
    }

    /**
     * A tag in the bgColorRes colour (resources, as its setTextColor then takes): filled, or only
     * its outline when filled is false.
     */
    public TagSpan(Context context, int bgColorRes, String text, boolean filled) {
        this.context = context;
        this.bgColor = bgColorRes;
        this.filled = filled;
    }

    public static TagSpan create() {
        return new TagSpan();
    }

    /** The outline's width in px (an outlined tag). */
    public TagSpan setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    /** Rounds the tag's ends: the corner radius is half the text size. */
    public TagSpan applyStyle() {
        this.roundEnds = true;
        return this;
    }

    /** The tag's height in px; 0 keeps the text's height. */
    public TagSpan setSpanHeight(float spanHeight) {
        this.spanHeight = spanHeight;
        return this;
    }

    public TagSpan setHorizontalPadding(float padding) {
        this.leftPadding = Math.round(padding);
        this.rightPadding = Math.round(padding);
        return this;
    }

    private int color(int color) {
        return context != null ? context.getResources().getColor(color) : color;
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
        this.roundEnds = false;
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
        float tagHeight = spanHeight > 0 ? spanHeight : textHeight;
        // The tag is centred on the line.
        float tagTop = top + (bottom - top - tagHeight) / 2f;
        RectF rect = new RectF(x, tagTop, x + width, tagTop + tagHeight);
        int oldColor = tag.getColor();
        Paint.Style oldStyle = tag.getStyle();
        tag.setColor(color(bgColor));
        if (!filled) {
            tag.setStyle(Paint.Style.STROKE);
            tag.setStrokeWidth(strokeWidth);
        }
        float cornerRadius = roundEnds ? tag.getTextSize() / 2f : radius;
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, tag);
        tag.setStyle(oldStyle);
        tag.setColor(color(textColor));
        canvas.drawText(text, start, end, x + leftPadding, tagTop + (tagHeight - textHeight) / 2f - metrics.ascent, tag);
        tag.setColor(oldColor);
    }
}
