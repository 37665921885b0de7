/*
 * Draws an unfilled arc whose sweep is 360 degrees times the progress. setProgress clamps the
 * value and invalidates, so each change redraws.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 派对房加热的环形进度：progress 为 0 到 1，从顶部顺时针画出。
 */
public class PartyRoomCircleProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;

    public PartyRoomCircleProgress(Context context) {
        this(context, null);
    }

    public PartyRoomCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // A 3 dp stroke, which is 9 px at a density of 3.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#FFAC00"));
    }

    public void setProgress(float progress) {
        // Out-of-range values are clamped: 1.4 draws a full ring and -0.2 draws nothing.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke because the stroke is centred on the path; a view
        // that is not square draws an ellipse.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // -90 degrees starts at the top and a positive sweep runs clockwise, so 0.25 ends at the
        // right.
        canvas.drawArc(bounds, -90f, 360f * progress, false, paint);
    }
}
