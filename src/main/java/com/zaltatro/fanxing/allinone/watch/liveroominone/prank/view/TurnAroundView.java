/*
 * Draws one round-capped arc and can spin it as a loading indicator. onSizeChanged fits a square
 * inside the view so the whole stroke stays in bounds, and onDraw strokes the arc from startAngle
 * over sweepAngle. startTurnAround drives setStartAngle through an ObjectAnimator that finds the
 * setter by its property name. isTurning records whether spinning was requested, so detaching
 * cancels the animator and reattaching starts it again only if stopTurnAround was not called in
 * between.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.prank.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;

public class TurnAroundView extends View {
    private int mAtListSize;
    private int mViewColor;
    private int mStrokeWidth;
    private Paint paint;
    private RectF  arcRectF;
    private float startAngle = 0;
    /**
     * The default of 270 degrees leaves a 90-degree gap, which makes the rotation visible.
     */
    private float sweepAngle = 270;

    private ObjectAnimator turnAroundAnimator;
    private boolean isTurning = false;

    public TurnAroundView(Context context) {
        this(context, null);
    }

    public TurnAroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TurnAroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TurnAroundView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        // Defaults are a light grey colour, a 3dp stroke and a 16dp square used when the size is
        // left to the view.
        mViewColor = Color.parseColor("#D2D2D2");
        mStrokeWidth = DensityUtils.dp2px(getContext(), 3.0f);
        mAtListSize = DensityUtils.dp2px(getContext(), 16.0f);
        arcRectF = new RectF();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(mViewColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mStrokeWidth);
    }

    public Float getStartAngle() {
        return startAngle;
    }

    /**
     * ObjectAnimator's "startAngle" property resolves to this setter by name, so renaming it stops
     * the spin; each call invalidates to trigger a redraw.
     */
    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    public void setViewColor(int color){
        mViewColor = color;
        paint.setColor(mViewColor);
        invalidate();
    }

    public void setStrokeWidth(int width){
        mStrokeWidth = width;
        paint.setStrokeWidth(mStrokeWidth);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius is half the shorter side minus half the stroke, because a stroke is centred
        // on its path; e.g. 48x40 px with a 6 px stroke gives r = 20 - 3 = 17, so the rect spans
        // 7..41 across and 3..37 down.
        float r = Math.min(getWidth(), getHeight()) / 2.0f - mStrokeWidth / 2.0f;
        arcRectF.left = getWidth() / 2.0f - r;
        arcRectF.top = getHeight() / 2.0f - r;
        arcRectF.right = getWidth() / 2.0f + r;
        arcRectF.bottom = getHeight() / 2.0f + r;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only when both dimensions are AT_MOST (e.g. wrap_content) does it force the 16dp square;
        // in every other case super's measurement stands.
        if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(mAtListSize, mAtListSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arcRectF, startAngle, sweepAngle, false, paint);
    }

    public void startTurnAround(){
        isTurning = true;
        // Created once and reused, so repeated starts do not build new animators.
        if(turnAroundAnimator == null){
            // Runs 0 to 1079 degrees in 1500 ms, about three turns with the default easing, and
            // then restarts at 0; since 0 and 1080 coincide, the jump back is only one degree.
            turnAroundAnimator = ObjectAnimator.ofFloat(this, "startAngle", 0f, 1079f);
            turnAroundAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            turnAroundAnimator.setRepeatMode(ObjectAnimator.RESTART);
            turnAroundAnimator.setDuration(1500);
        }
        turnAroundAnimator.start();
    }

    public void stopTurnAround(){
        isTurning = false;
        if(turnAroundAnimator != null){
            turnAroundAnimator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels without touching isTurning, so onAttachedToWindow can resume a spin that was
        // running when the view left the window.
        if(turnAroundAnimator != null){
            turnAroundAnimator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(isTurning && turnAroundAnimator != null){
            turnAroundAnimator.start();
        }
    }
}
