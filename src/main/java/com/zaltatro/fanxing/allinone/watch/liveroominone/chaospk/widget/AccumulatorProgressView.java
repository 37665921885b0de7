/*
 * Draws a progress bar whose thumb child is moved, through its left margin, to the filled fraction
 * of the measured width. setProgress is where the state changes: it clamps the fraction, stores
 * it, moves the thumb and reports to the listener. animateTo and onMeasure both go through it.
 * Width is known only after measurement, so a width change re-applies the stored fraction and
 * measures again.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltatro.fanxing.allinone.common.utils.AnimatorUtils;
import com.zaltatro.fanxing.allinone.res.R;

/**
 * 累计进度条视图
 */
public class AccumulatorProgressView extends LinearLayout {
    // 渐变颜色和位置
    private int[] gradientColors = {0xFF47F0FF, 0xFFE256F1, 0xFFFF0000};
    private float[] gradientPositions = {0.0f, 0.5f, 1.0f};

    /**
     * Set in onFinishInflate; while it is null, setProgress only stores values.
     */
    private View thumbView;
    private LinearLayout contentContainer;

    //已填充宽度
    private float filledWidth;
    // 测量的宽高
    private int width;
    private int height;

    // 控制变量
    private boolean active;
    private float progress;
    private ProgressListener progressListener;
    private ValueAnimator progressAnimator = null;

    public AccumulatorProgressView(Context context) {
        this(context, null);
    }

    public AccumulatorProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccumulatorProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public AccumulatorProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int oldWidth = width;
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // A new width changes the pixel position of the same fraction, so the margin is recomputed
        // and the children are measured again with it; an unchanged width skips the second pass.
        if (width != oldWidth) {
            setProgress(progress);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // ViewGroups skip drawing by default; this lets onDraw run.
        setWillNotDraw(false);
        // This runs before measurement and inflation, so width is 0 and thumbView is null; it only
        // stores 0.
        setProgress(0f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        thumbView = findViewById(R.id.accumulator_progress_thumb);
        contentContainer = findViewById(R.id.accumulator_progress_content);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    //设置控制用的布尔值
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling goes through the end listener, so the bar still lands on the animation's
        // target.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 动画到目标值
     *
     * @param target 目标进度值（已经过0-1转换）
     */
    public void animateTo(float target) {
        // end() jumps the old animation to its own target, and its listener applies that target
        // before the new animation starts from progress.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.end();
        }

        // The animation starts from the stored fraction and runs 100 ms, so calls made one after
        // another chain from wherever the bar is.
        progressAnimator = ValueAnimator.ofFloat(progress, target);
        progressAnimator.setDuration(100);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Float) animation.getAnimatedValue());
            }
        });
        progressAnimator.addListener(new AnimatorUtils.AnimatorEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setProgress(target);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Forwarding cancel to the end handler makes a cancelled animation still set its
                // final target.
                onAnimationEnd(animation);
            }
        });
        progressAnimator.start();
    }

    /**
     * 设置进度
     *
     * @param progress 进度值（0-1范围）
     */
    public void setProgress(float progress) {
        // Only the top is clamped: 1.4 becomes 1, and values below 1 pass through unchanged.
        if (progress >= 1f) {
            progress = 1f;
        }
        this.progress = progress;
        // Example: width 300 and progress 0.4 give filledWidth 120, which becomes the thumb's left
        // margin in pixels.
        this.filledWidth = width * progress;

        // 更新thumb位置（基于宽度比例计算）
        if (thumbView != null) {
            // The cast needs the thumb's parent to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) thumbView.getLayoutParams();
            params.leftMargin = (int) filledWidth;
            thumbView.setLayoutParams(params);
        }
        if (progressListener != null) {
            // The listener gets the clamped fraction and the current width, which is 0 before the
            // first measure.
            progressListener.onProgressChanged(progress, width);
        }
    }

    /**
     * 重置进度
     */
    public void reset() {
        setProgress(0);
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

}
