/*
 * Draws 17 rounded bars, centred on the view's height, whose heights follow each setVolume call.
 * setVolume works out a target height per bar, stores the distance to it in deltaHeights and
 * restarts one shared 180 ms animator. Each frame sets a bar to its previousHeights value plus its
 * delta scaled by the animated fraction, then redraws. The end listener copies the heights reached
 * back into previousHeights for the next call.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.fanxing.allinone.resource.ResIds;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VoiceRecordWaveView extends View {
    private Random random;
    private static int minVolume = 45;//小于这个分贝的音频要求过滤掉=^=.
    private static int maxVolume = 80;
    /**
     * The bar sizes are static, so all instances share them and each constructor overwrites them
     * using its own context's density.
     */
    private static int barWidth;
    private static int barGap;
    private static int barRadius;
    private static int minBarHeight;
    private static int maxBarHeight;
    private Paint paint;//画笔
    private List<Float> currentHeights = new ArrayList<>();//当前各个bar的高度
    private List<Float> previousHeights = new ArrayList<>();//动画开始前各个bar的高度
    private List<Float> deltaHeights = new ArrayList<>();//各个bar到目标高度的差值
    private ValueAnimator animator;//每次分贝变化的动画器
    private RectF barBounds;

    public VoiceRecordWaveView(Context context) {
        this(context, null);
    }

    public VoiceRecordWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceRecordWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barWidth = DisplayUtils.dip2px(getContext(), 2);
        barRadius = DisplayUtils.dip2px(getContext(), 1);
        barGap = DisplayUtils.dip2px(getContext(), 2);
        paint = new Paint();
        paint.setColor(this.getResources().getColor(ResIds.ColorIds.msgVoiceWave));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);//去锯齿
        minBarHeight = DisplayUtils.dip2px(getContext(), 5);
        maxBarHeight = DisplayUtils.dip2px(getContext(), 20);

        random = new Random();

        // All 17 bars start at the minimum height in both lists, so the first animation begins
        // from a flat line.
        for (int i = 0; i < 17; i++) {
            currentHeights.add((float) minBarHeight);
            previousHeights.add((float) minBarHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = 0;
        int height = 0;
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                // The natural width is 17 bars and 16 gaps of 2dp each, which is 66dp; AT_MOST
                // caps it at the parent's limit. The natural height is 20dp.
                width = Math.min(widthSize, barWidth * 17 + barGap * (17 - 1));
                break;
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                width = barWidth * 17 + barGap * (17 - 1);
                break;
        }
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                height = Math.min(heightSize, DisplayUtils.dip2px(getContext(), 20));
                break;
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                height = DisplayUtils.dip2px(getContext(), 20);
                break;

        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < currentHeights.size(); i++) {
            // Bar i starts at i times (barWidth + barGap), so bar 16 spans 64dp to 66dp, the
            // natural width.
            drawBar(canvas, barWidth * i + barGap * i, currentHeights.get(i));
        }
    }

    private void drawBar(Canvas canvas, int left, float height) {
        // One RectF is reused for every bar and frame rather than allocated inside onDraw.
        if (barBounds == null) {
            barBounds = new RectF();
        }
		// The top is half the spare height, which centres the bar: in a 20dp view a 5dp bar runs
		// from 7.5dp to 12.5dp.
		barBounds.set(left, (getHeight() - height) / 2, left + barWidth, (getHeight() - height) / 2 + height);
		canvas.drawRoundRect(barBounds, barRadius, barRadius, paint);
    }

    public void setVolume(int volume) {
        // Zero or negative volumes are ignored, and the bars stay where they are.
        if (volume <= 0) {
            return;
        }
        int diffVolume = volume - minVolume;//去除最小值
        // Example: volume 60 gives 15, so percent is 15/35, about 0.43, and fullHeight is about
        // 6.4dp of the 15dp range. Volume 50 gives 5, which is reset to 0, so every bar heads back
        // to the minimum. Percent is not capped, so volumes above 80 give heights beyond
        // maxBarHeight.
        if (diffVolume < 10) {
            diffVolume = 0;
        }
        float percent = (float) diffVolume / (maxVolume - minVolume);//转换成百分比
        float fullHeight = percent * (maxBarHeight - minBarHeight);//转换成高度

        deltaHeights.clear();
        for (int i = 0; i < currentHeights.size(); i++) {
            float deltaHeight;
            // Bars 0-2 and 14-16 get 30%, bars 7-9 the full amount, and bars 3-6 and 10-13 get
            // 70%.
            if (i < 3 || i > 13) {//两侧的bar幅度最小，中间的最大
                deltaHeight = fullHeight * 0.3f;
            } else if (i >= 7 && i <= 9) {
                deltaHeight = fullHeight;
            } else {
                deltaHeight = fullHeight * 0.7f;
            }
            //设置随机抖动
            deltaHeight = deltaHeight * (1 + (random.nextInt(100) - 50) / 100f);
            // The jitter above multiplies each share by a factor from 0.5 to 1.49, so bars in the
            // same band differ.
            float toHeight = minBarHeight + deltaHeight;
            // A running animation is cancelled and restarted from the current heights.
            deltaHeights.add(toHeight - currentHeights.get(i));
        }

        //动画过度到下一个高度
        if (animator == null) {
            // Created once and reused: its listeners read the lists on every frame, so later calls
            // only refill deltaHeights and restart it.
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(180);//过度时间
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float ratio = (float) animation.getAnimatedValue();
                    // Both sizes are checked because setVolume clears and refills deltaHeights.
                    for (int i = 0; i < currentHeights.size() && i < deltaHeights.size(); i++) {
                        currentHeights.set(i, previousHeights.get(i) + deltaHeights.get(i) * ratio);
                    }
                    invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Also runs when cancel stops a running animation, so previousHeights then
                    // holds the heights reached part-way, matching the deltas just computed from
                    // currentHeights.
                    previousHeights.clear();
                    previousHeights.addAll(currentHeights);
                }
            });
        }
        if (animator.isRunning()) {
            animator.cancel();
        }
        animator.start();
    }
}
