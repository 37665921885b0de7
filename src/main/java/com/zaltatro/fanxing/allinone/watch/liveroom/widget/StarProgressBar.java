/*
 * Draws a square progress badge centred in the view. A background and a frame image fill the
 * square, a smaller gift image sits in the middle, and an arc grows clockwise from the top by the
 * progress in degrees. A text is anchored at the lower right. Every setter stores its value and
 * calls invalidate, and onDraw rebuilds the whole picture from the stored fields each time. The
 * square's side is the view's shorter side, so a non-square view gets a square picture centred in
 * it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 送礼进度圈：背景图上画礼物图（外加礼物框），外圈按进度（0 到 360 度，从顶部顺时针）画出，
 * 右下角写上数量文字
 */
public class StarProgressBar extends View {

    /**
     * Stroke-only paint with round ends. It is white by default and 1 dp wide unless
     * setStrokeWidth changes it.
     */
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Right-aligned, so the x given to drawText is where the text ends.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw so that onDraw does not allocate.
     */
    private final RectF ringRect = new RectF();

    private Drawable backgroundImage;
    private Drawable frameImage;
    private Drawable giftImage;
    private String text;
    /**
     * Sweep in degrees, kept within 0..360 by setProgress.
     */
    private int progress;
    /** 礼物图的半径与控件边长之比 */
    private float radiusRatio = 0.25f;

    public StarProgressBar(Context context) {
        this(context, null);
    }

    public StarProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(Color.WHITE);
        // Goes through the setter so the 1 dp default is converted to pixels by the screen
        // density.
        setStrokeWidth(1.0f);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setFakeBoldText(true);
    }

    public void setBackgroundImage(Drawable drawable) {
        backgroundImage = drawable;
        invalidate();
    }

    public void setFrameImage(Drawable drawable) {
        frameImage = drawable;
        invalidate();
    }

    public void setGiftImage(Drawable drawable) {
        giftImage = drawable;
        invalidate();
    }

    public void setRingColor(int color) {
        ringPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /** 外圈的宽度，单位 dp */
    public void setStrokeWidth(float widthDp) {
        // On a density-3.0 screen, 2 dp becomes a 6 px stroke.
        ringPaint.setStrokeWidth(widthDp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setRadiusRatio(float ratio) {
        // Not clamped. A ratio of 0.5 makes the gift image as wide as the shorter side, and 0 or
        // less hides it, because drawCentered skips a radius <= 0.
        radiusRatio = ratio;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /** 文字大小，单位 px */
    public void setTextSize(float size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    /** 进度，单位为度（0 到 360） */
    public void setProgress(int degrees) {
        // For example, -20 becomes 0 and 400 becomes 360.
        progress = Math.max(0, Math.min(360, degrees));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        int size = Math.min(w, h);
        // A view that is not laid out yet, or has a zero side, draws nothing.
        if (size <= 0) {
            return;
        }
        int cx = w / 2;
        int cy = h / 2;
        // Order matters: each later layer paints over the earlier ones, so the gift covers the
        // frame, and the arc and text end on top.
        drawCentered(canvas, backgroundImage, cx, cy, size / 2);
        drawCentered(canvas, frameImage, cx, cy, size / 2);
        // With a 200 px side and the default 0.25, the gift gets radius 50, that is a 100 px
        // square in the centre.
        drawCentered(canvas, giftImage, cx, cy, (int) (size * radiusRatio));
        if (progress > 0) {
            // The arc's rectangle is inset by half the stroke so the whole stroke stays inside the
            // square. With size 100 and a 4 px stroke, the rectangle spans 2..98 across the
            // square.
            float half = ringPaint.getStrokeWidth() / 2;
            ringRect.set(cx - size / 2f + half, cy - size / 2f + half, cx + size / 2f - half, cy + size / 2f - half);
            // -90 starts at twelve o'clock and a positive sweep runs clockwise. For example, 90
            // draws the top-right quarter.
            canvas.drawArc(ringRect, -90, progress, false, ringPaint);
        }
        if (text != null && !text.isEmpty()) {
            // The text ends one stroke width inside the right edge. Its baseline is lifted by the
            // descent so that letters with descenders stay inside the bottom edge.
            canvas.drawText(text, cx + size / 2f - ringPaint.getStrokeWidth(), cy + size / 2f - textPaint.descent(), textPaint);
        }
    }

    private static void drawCentered(Canvas canvas, Drawable drawable, int cx, int cy, int radius) {
        // A missing drawable or a non-positive radius is skipped.
        if (drawable == null || radius <= 0) {
            return;
        }
        // Bounds are set on each draw because the same drawable is reused at whatever size the
        // view has now.
        drawable.setBounds(cx - radius, cy - radius, cx + radius, cy + radius);
        drawable.draw(canvas);
    }
}
