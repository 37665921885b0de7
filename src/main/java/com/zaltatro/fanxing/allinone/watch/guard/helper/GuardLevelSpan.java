/*
 * Draws a stroked rounded outline around an optional icon followed by the covered text, in place
 * of that text. The constructor turns the stroke, the text size and a 3 dp padding into pixels
 * once. getSize lays out stroke, padding, icon and text. draw calls getSize for the outline's
 * width, so the space reserved and the space painted agree. The icon is drawn square, as tall as
 * the text size.
 */
package com.zaltatro.fanxing.allinone.watch.guard.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

/**
 * 守护等级标签：守护图标后跟等级文字，外面一圈圆角描边。strokeDp 为描边宽度（dp），textSize 为文字大小（sp）。
 */
public class GuardLevelSpan extends ReplacementSpan {

    private final Drawable icon;
    private final float strokeWidth;
    private final float textSize;
    private final int textColor;
    private final int borderColor;
    private final float padding;
    /**
     * One rectangle reused by every draw call instead of allocating a new one each time.
     */
    private final RectF rect = new RectF();

    public GuardLevelSpan(Context context, Drawable icon, int strokeDp, int textSize, int textColor, int borderColor) {
        this.icon = icon;
        this.strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeDp,
                context.getResources().getDisplayMetrics());
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                context.getResources().getDisplayMetrics());
        this.textColor = textColor;
        this.borderColor = borderColor;
        this.padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                context.getResources().getDisplayMetrics());
    }

    private float iconSize() {
        return textSize;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint p = textPaint(paint);
        // Width is padding, then the icon plus a padding when there is an icon, then the text,
        // then padding, plus one stroke on each side. Example: padding 6, icon 24, text 30 and
        // stroke 2 give 6 + 30 + 30 + 6 + 4 = 76.
        float width = padding + (icon != null ? iconSize() + padding : 0)
                + p.measureText(text, start, end) + padding;
        return Math.round(width + strokeWidth * 2);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint p = textPaint(paint);
        float width = getSize(paint, text, start, end, null);
        Paint.FontMetrics fm = p.getFontMetrics();
        float height = fm.descent - fm.ascent + padding;
        float centerY = (top + bottom) / 2f;
        // Inset by half the stroke, because a stroke is drawn centred on the rectangle's edge;
        // this keeps it inside the width getSize reserved.
        rect.set(x + strokeWidth / 2, centerY - height / 2, x + width - strokeWidth / 2, centerY + height / 2);

        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(strokeWidth);
        border.setColor(borderColor);
        canvas.drawRoundRect(rect, height / 2, height / 2, border);

        // Content starts after the full stroke and one padding, matching the left side of getSize;
        // an icon then moves the text right by its size plus one padding.
        float textX = x + strokeWidth + padding;
        if (icon != null) {
            int size = Math.round(iconSize());
            // Centres the square icon on the same line as the outline and the text.
            int iconTop = Math.round(centerY - size / 2f);
            icon.setBounds(Math.round(textX), iconTop, Math.round(textX) + size, iconTop + size);
            icon.draw(canvas);
            textX += size + padding;
        }
        canvas.drawText(text, start, end, textX, centerY - (fm.ascent + fm.descent) / 2, p);
    }

    private Paint textPaint(Paint base) {
        Paint p = new Paint(base);
        p.setTextSize(textSize);
        p.setColor(textColor);
        p.setAntiAlias(true);
        return p;
    }
}
