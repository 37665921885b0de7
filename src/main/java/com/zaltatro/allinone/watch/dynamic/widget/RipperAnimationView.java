/*
 * Draws one expanding, fading ring while an animation runs. startAnim replaces any running
 * animator with one that loops 0..1 every 1200 ms; each frame stores the value in progress and
 * redraws. onDraw draws nothing unless an animator exists, so endAnim, which also runs on detach,
 * both stops the loop and clears the ring.
 */
package com.zaltatro.allinone.watch.dynamic.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 头像外一圈向外扩散的波纹，表示主播正在直播
 */
public class RipperAnimationView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;

    public RipperAnimationView(Context context) {
        super(context);
        init();
    }

    public RipperAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#FF4D6A"));
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void startAnim() {
        endAnim();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void endAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        endAnim();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        // The ring grows from 70% to 100% of the largest radius that keeps the stroke inside the
        // view: a 100px view at density 2 (4px stroke) goes from radius 32.2 to 46.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        float minRadius = maxRadius * 0.7f;
        // Alpha falls as the ring grows, 255 at progress 0 and 127 at 0.5, and it replaces any
        // alpha in the colour given to setColor.
        paint.setAlpha((int) (255 * (1f - progress)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, minRadius + (maxRadius - minRadius) * progress, paint);
    }
}
