/*
 * Draws one white stroked ring, centred in the layout and behind its children, that grows and
 * fades on a loop. startRipple builds a repeating linear animator whose value runs from 0 to 1 on
 * every pass. Each step stores that value in progress and forces a redraw, and onDraw turns
 * progress into the ring's alpha and radius. stopRipple, which also runs on detach, cancels and
 * drops the animator. onDraw draws nothing while the animator is null.
 */
package com.zaltatro.fanxing.allinone.common.widget.common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * 在子View后面画出向外扩散、逐渐变淡的波纹圆环，startRipple 开始，stopRipple 停止
 */
public class RippleLayout extends FrameLayout {
    /**
     * Milliseconds for one pass of progress from 0 to 1, after which the animator starts the next
     * pass.
     */
    private static final long DURATION = 1500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;

    public RippleLayout(Context context) {
        this(context, null);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw unless this flag is cleared, so without it no ring would
        // appear.
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        // 3 dp is converted to pixels, so the ring looks equally thick on every screen density.
        paint.setStrokeWidth(3f * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void startRipple() {
        // A second call while the animator runs keeps the current loop instead of starting another
        // one.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopRipple() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRipple();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float max = Math.min(cx, cy);
        // Example: in a 200x100 view, progress 0.5 gives max 50, alpha 127 and radius 37.5. Over a
        // pass the radius goes from 25 to 50 while alpha falls from 255 toward 0.
        paint.setAlpha((int) (255 * (1f - progress)));
        canvas.drawCircle(cx, cy, max * (0.5f + 0.5f * progress), paint);
    }
}
