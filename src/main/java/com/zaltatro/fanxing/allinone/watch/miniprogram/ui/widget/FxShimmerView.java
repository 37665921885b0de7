/*
 * Draws a light grey rounded rectangle over the whole view and pulses its alpha. The animator is
 * created each time the view is attached to a window and cancelled when it is detached.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中的占位块：灰色圆角矩形，透明度来回闪动；离开窗口时停止。
 */
public class FxShimmerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ValueAnimator animator;

    public FxShimmerView(Context context) {
        this(context, null);
    }

    public FxShimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#E6E6E6"));
        // The corner radius is 8 dp in pixels, fixed at construction.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Alpha falls from 255 to 120 and back, taking 800 ms each way, and repeats for as long as
        // the view stays attached.
        animator = ValueAnimator.ofInt(255, 120);
        animator.setDuration(800);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                paint.setAlpha((Integer) animation.getAnimatedValue());
                // Redraws every frame so that onDraw uses the new paint alpha.
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Cancelling stops the endless animation from invalidating a detached view. Clearing
            // the field lets the next attach start a fresh animator.
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
    }
}
