package com.zaltatro.fanxing.allinone.watch.liveroominone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded progress bar: a track in the background colour, filled from the left up to the
 * progress (0 to 1) with a gradient of several colours at the given stops.
 */
public class MultiGradientProgressBar extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private int[] colors;
    private float[] positions;

    public MultiGradientProgressBar(Context context) {
        this(context, null);
    }

    public MultiGradientProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(0xFF888888);
    }

    public void setProgressBgColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    /** progress is clamped to 0..1; colors and positions go to the gradient as they are. */
    public void setProgress(float progress, int[] colors, float[] positions) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        this.colors = colors;
        this.positions = positions;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2f;
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        if (progress <= 0f || colors == null || colors.length < 2) {
            return;
        }
        float right = width * progress;
        progressPaint.setShader(new LinearGradient(0, 0, right, 0, colors, positions, Shader.TileMode.CLAMP));
        rect.set(0, 0, right, height);
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }
}
