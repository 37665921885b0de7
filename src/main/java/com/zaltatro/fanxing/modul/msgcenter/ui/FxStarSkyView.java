/*
 * startAnimation places 40 stars per round at random fractional positions with random phases. An
 * endless 2-second linear animator feeds progress to onDraw, which redraws every frame. Positions
 * are kept as 0 to 1 fractions and scaled by the current width and height at draw time, so the
 * field stretches with the view. stop cancels the animator but keeps the stars.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Random;

/**
 * The starry sky behind the voice match pages: stars at random places twinkle while the animation
 * runs. startAnimation(count) lights count rounds of stars (at least one); stop() ends it.
 */
public class FxStarSkyView extends View {
    private static final int STARS_PER_ROUND = 40;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private float[] starX = new float[0];
    private float[] starY = new float[0];
    private float[] starPhase = new float[0];
    private float progress;
    private ValueAnimator animator;

    public FxStarSkyView(Context context) {
        super(context);
    }

    public FxStarSkyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FxStarSkyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startAnimation(int count) {
        stop();
        // count 3 gives 120 stars; 0 or a negative count still gives 40.
        int stars = Math.max(1, count) * STARS_PER_ROUND;
        starX = new float[stars];
        starY = new float[stars];
        starPhase = new float[stars];
        for (int i = 0; i < stars; i++) {
            starX[i] = random.nextFloat();
            starY[i] = random.nextFloat();
            starPhase[i] = random.nextFloat();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each update stores a value in 0 to 1 and invalidates, which schedules the next
                // onDraw.
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Radius is 2 dp, converted to pixels by the screen density.
        float radius = 2f * getResources().getDisplayMetrics().density;
        for (int i = 0; i < starX.length; i++) {
            // Each star's brightness follows a triangle wave shifted by its own phase.
            float t = (progress + starPhase[i]) % 1f;
            // Example: t 0.25 gives alpha 127, t 0.5 gives 255 and t 0.75 gives 127 again, so each
            // star fades in and out once per cycle.
            int alpha = (int) (255 * (t < 0.5f ? t * 2 : (1 - t) * 2));
            paint.setColor(Color.argb(alpha, 255, 255, 255));
            canvas.drawCircle(starX[i] * getWidth(), starY[i] * getHeight(), radius, paint);
        }
    }
}
