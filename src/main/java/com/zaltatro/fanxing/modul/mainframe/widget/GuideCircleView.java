/*
 * A repeating animator moves progress from 0 to 1 every 1200 ms and redraws each step. onDraw
 * grows the ring from the dot's edge to the view's edge while fading it out. Stopping, or
 * detaching from the window, cancels the animator and leaves only the dot.
 */
package com.zaltatro.fanxing.modul.mainframe.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The point of the negative-report guide: a solid dot with a ring that keeps spreading out from it
 * while the animation runs.
 */
public class GuideCircleView extends View {
    private static final int DEFAULT_SIZE_DP = 40;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;

    public GuideCircleView(Context context) {
        this(context, null);
    }

    public GuideCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.WHITE);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 40 dp square, unless the parent's spec fixes or caps the size.
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    public void startAnimation() {
        // Stops any earlier animator first, so calling start twice never runs two.
        stopAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Reset so the next start begins with the ring at the dot.
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Inset by the stroke width so the ring's outer edge stays inside the view; e.g. a 120 px
        // view with a 6 px stroke gives max 54 and a dot radius of 18.
        float max = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        float dot = max / 3f;
        canvas.drawCircle(cx, cy, dot, dotPaint);
        if (animator != null) {
            // Alpha falls from 255 to 0 as the ring grows; e.g. progress 0.25 gives 191.
            ringPaint.setAlpha((int) (255 * (1f - progress)));
            canvas.drawCircle(cx, cy, dot + (max - dot) * progress, ringPaint);
        }
    }
}
