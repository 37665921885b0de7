/*
 * Wraps the text item in a stroked rounded box. The width adds the padding on both sides, and the
 * height is the box height. Drawing strokes the box first, then draws the text inside it, centred
 * vertically.
 */
package com.zaltatro.fanxing.allinone.common.danmaku.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The danmaku item of the user's own message: its text in a rounded box of the given height,
 * outlined in the border colour, with horizontal padding on both sides.
 */
public class OwnerDanmaku extends NormalDanmaku {

    private final int paddingHorizontal;
    private final float cornerRadius;
    private final int boxHeight;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public OwnerDanmaku(long duration, CharSequence text, int paddingHorizontal, int textColor, float textSize,
                        int borderWidth, int cornerRadius, int boxHeight, int borderColor) {
        super(duration, text, textColor, textSize);
        this.paddingHorizontal = paddingHorizontal;
        this.cornerRadius = cornerRadius;
        // The box is never shorter than the text: a box height of 20 with text 30 tall becomes 30.
        this.boxHeight = Math.max(boxHeight, layout.getHeight());
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
    }

    @Override
    public int getWidth() {
        return layout.getWidth() + paddingHorizontal * 2;
    }

    @Override
    public int getHeight() {
        return boxHeight;
    }

    @Override
    public void draw(Canvas canvas, float x, float y) {
        // The stroke is centred on the path, so the box is inset by half the stroke width to keep
        // the outline inside the item; a 2 px border insets by 1 px.
        float half = borderPaint.getStrokeWidth() / 2;
        box.set(x + half, y + half, x + getWidth() - half, y + boxHeight - half);
        canvas.drawRoundRect(box, cornerRadius, cornerRadius, borderPaint);
        // A 40 px box with 30 px text draws the text 5 px down, after the left padding.
        super.draw(canvas, x + paddingHorizontal, y + (boxHeight - layout.getHeight()) / 2f);
    }
}
