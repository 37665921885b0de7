/*
 * Custom view that draws a full-width translucent track and then a filled segment whose width is
 * the progress share of the view's width. Subclasses change the segment by overriding drawBar,
 * which onDraw calls after drawing the track.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角进度条：浅色底槽上按 0~100 的进度画出进度段
 */
public class UpgradeGiftProgressBarView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for both shapes, so onDraw allocates nothing.
     */
    private final RectF rect = new RectF();
    private int progress;

    public UpgradeGiftProgressBarView(Context context) {
        this(context, null);
    }

    public UpgradeGiftProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        barPaint.setColor(Color.parseColor("#FF1B66"));
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so 150 stores 100 and -5 stores 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** 进度段的右边界 */
    protected float getBarRight() {
        // Float division keeps the fraction: width 300 at progress 40 gives 120.
        return getWidth() * progress / 100f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the height gives fully rounded ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        drawBar(canvas, radius);
    }

    protected void drawBar(Canvas canvas, float radius) {
        rect.set(0, 0, getBarRight(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, barPaint);
    }
}
