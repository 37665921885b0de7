/*
 * Draws the covered text as a rounded pill, with its own text size, padding and colours, in place
 * of the plain text. getSize reserves the measured text width plus padding on both sides. draw
 * calls getSize for the pill's width, so measuring and drawing stay in step. Every call works on a
 * private copy of the line's Paint, so the line's own paint is left unchanged.
 */
package com.zaltatro.fanxing.allinone.watch.guard.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.view.View;

/**
 * 公屏里的标签：把所覆盖的文字画在圆角底色里。点击由公屏的点击分发交给 {@link #onClick}，
 * 再转给 clickListener。
 */
public class GuardLabelSpan extends ReplacementSpan {

    public interface OnLabelClickListener {
        void onClick(View v);
    }

    public OnLabelClickListener clickListener;

    private final float textSize;
    private final int padding;
    private final int backgroundColor;
    private final int textColor;

    /** textSize 与 padding 为像素。 */
    public GuardLabelSpan(float textSize, int padding, int backgroundColor, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: text 40 px wide with padding 6 gives 52 px, rounded to the nearest pixel. fm is
        // not touched, so the line height stays as the surrounding text sets it.
        return Math.round(textPaint(paint).measureText(text, start, end) + padding * 2);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
            Paint paint) {
        Paint p = textPaint(paint);
        Paint.FontMetrics m = p.getFontMetrics();
        // The pill is as tall as the glyphs plus one padding and is centred between top and
        // bottom; a corner radius of half the height makes both ends fully round.
        float height = m.descent - m.ascent + padding;
        float centerY = (top + bottom) / 2f;
        RectF rect = new RectF(x, centerY - height / 2, x + getSize(paint, text, start, end, null),
                centerY + height / 2);
        p.setColor(backgroundColor);
        canvas.drawRoundRect(rect, height / 2, height / 2, p);
        p.setColor(textColor);
        // Ascent is negative, so subtracting the mean of ascent and descent puts the middle of the
        // glyphs on centerY.
        canvas.drawText(text, start, end, x + padding, centerY - (m.ascent + m.descent) / 2, p);
    }

    private Paint textPaint(Paint base) {
        Paint p = new Paint(base);
        p.setAntiAlias(true);
        p.setTextSize(textSize);
        return p;
    }
}
