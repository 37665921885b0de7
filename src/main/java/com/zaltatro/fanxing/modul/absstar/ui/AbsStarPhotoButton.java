/*
 * Draws a round button: a white ring with a solid white disc inside that shrinks while pressed and
 * grows back on release. The constructors set no sizes, so onDraw computes them lazily.
 * onTouchEvent drives two reusable ValueAnimators, which both write currentRadius and invalidate.
 * It also calls the stored click listener itself on ACTION_UP, after a 300 ms gate on ACTION_DOWN.
 * Detaching from the window cancels and drops both animators, and they are rebuilt on the next
 * touch.
 */
package com.zaltatro.fanxing.modul.absstar.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

public class AbsStarPhotoButton extends View {

    final Paint paint = new Paint();
    int baseRadius; // 内圆初始半径，单位为像素
    int currentRadius; // 内圆当前半径，单位为像素
    int outerRadius; // 外圆半径，单位为像素
    int innerRadius; // 外圆环内侧半径，单位为像素
    ValueAnimator pressAnimator;
    ValueAnimator releaseAnimator;
    /**
     * Kept here instead of passed to View, so View's built-in click handling never fires.
     * onTouchEvent is its only caller.
     */
    OnClickListener clickListener;
    /**
     * Time of the last accepted ACTION_DOWN, taken from SystemClock.elapsedRealtime.
     */
    private long lastClickTime;

    public AbsStarPhotoButton(Context context) {
        this(context, null);
    }

    public AbsStarPhotoButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsStarPhotoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * At any density the ring is 6 dp wide (outer minus inner), and the resting disc sits 2 dp
     * inside the ring's inner edge.
     */
    private void initSizes(Context context) {
        outerRadius = dpToPx(context, 32);
        innerRadius = dpToPx(context, 26);
        baseRadius = dpToPx(context, 24);
        currentRadius = baseRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        // A non-positive radius means initSizes has not run yet. This check also resets
        // currentRadius to baseRadius if it ever drops to zero or below.
        if (outerRadius <= 0 || innerRadius <= 0 || currentRadius <= 0) {
            initSizes(getContext());
        }

        int centerX = width / 2;
        int centerY = height / 2;

        int outerCircleOuterRadius = outerRadius;
        int outerCircleInnerRadius = innerRadius;

        // The stroke is centered on the drawn radius, so the radius is pulled in by half the
        // stroke. At a density of 2, outer 64 and inner 52 give a stroke of 12 and a radius of 64
        // - 12.5/2 = 57.75, drawn as 57.
        float strokeWidth = (float) (outerCircleOuterRadius - outerCircleInnerRadius);
        float circleRadius = outerCircleOuterRadius - (strokeWidth + 0.5f) / 2;

        // 绘制外圆环（空心白圆）
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centerX, centerY, (int) circleRadius, paint);

        // 绘制内圆（白色实心圆）
        int innerCircleRadius = currentRadius;

        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, innerCircleRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on ACTION_DOWN tells Android not to send the rest of this
                // gesture, so a press within 300 ms of the last accepted one gets no animation and
                // no click.
                if (!isClickAllowed()) {
                    return false;
                }
                startPressAnimation();
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startReleaseAnimation();
                // The click fires on any ACTION_UP, wherever the finger lifts. ACTION_CANCEL only
                // animates the disc back.
                if (clickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                    clickListener.onClick(this);
                }
                return true;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Setting both to null makes the start methods create fresh animators if the view is
        // touched again.
        if (pressAnimator != null ) {
            pressAnimator.cancel();
            pressAnimator = null;
        }

        if (releaseAnimator != null ) {
            releaseAnimator.cancel();
            releaseAnimator = null;
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    private void startPressAnimation() {
        // Ending a running release jumps the disc to baseRadius, so each press starts from full
        // size.
        if (releaseAnimator != null && releaseAnimator.isRunning()) {
            releaseAnimator.end();
        }
        if (pressAnimator == null) {
            // Animated values are pixels subtracted from baseRadius, so a full press leaves the
            // disc 20 px smaller at any density.
            pressAnimator = ValueAnimator.ofInt(0, 20);
            pressAnimator.setDuration(100);
            pressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            pressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    currentRadius = baseRadius - value;
                    invalidate();
                }
            });
        }
        pressAnimator.start();
    }

    private void startReleaseAnimation() {
        if (releaseAnimator == null) {
            releaseAnimator = ValueAnimator.ofInt(20, 0);
            releaseAnimator.setDuration(100);
            releaseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            releaseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    currentRadius = baseRadius - value;
                    invalidate();
                }
            });
        }

        // The release is delayed by the time left on the press, so the shrink finishes first. With
        // a 100 ms press, releasing 40 ms in waits 60 ms. The 100 ms cap equals the press
        // duration.
        if (pressAnimator != null && pressAnimator.isRunning()) {
            long timeLeft = pressAnimator.getDuration() - pressAnimator.getCurrentPlayTime();
            long delay = timeLeft > 100 ? 100 : timeLeft;
            releaseAnimator.setStartDelay(delay);
        } else {
            releaseAnimator.setStartDelay(0);
        }

        releaseAnimator.start();
    }

    private int dpToPx(Context context, float dp) {
        return DisplayUtils.dip2px(context, dp);
    }

    /**
     * Accepts a press only if at least 300 ms have passed since the last accepted one. The time is
     * recorded only on acceptance, so rejected taps do not extend the lockout.
     */
    public boolean isClickAllowed() {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastClickTime < 300) {
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }
}
