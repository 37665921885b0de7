/*
 * Draws a vote option's share as a horizontal bar. setProgress clamps the share and redraws, and
 * onDraw paints the full grey track, then an orange bar from the left edge across that fraction of
 * the width.
 */
package com.zaltatro.fanxing.allinone.watch.vote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar that shows an option's share of the votes (0 to 1) over a grey track.
 */
public class VoteProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double progress;

    public VoteProgressBar(Context context) {
        this(context, null);
    }

    public VoteProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        progressPaint.setColor(Color.parseColor("#FF8A3D"));
    }

    public void setProgress(double progress) {
        // Out-of-range input is clamped rather than rejected, so 1.4 draws a full bar and -0.2
        // draws none.
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // The track is painted first so the progress bar covers its left part.
        canvas.drawRect(0, 0, width, height, trackPaint);
        // For example, a 200 px wide view with progress 0.35 fills 70 px.
        canvas.drawRect(0, 0, (float) (width * progress), height, progressPaint);
    }
}
