/*
 * Draws two glow bitmaps over the image and moves them in a looping drift. startAnimation builds
 * an AnimatorSet once. The set holds two endless 2000 ms animators, the second delayed 1400 ms.
 * Each animator's update listener rewrites its bitmap's PointF, Paint alpha and rotation field,
 * then invalidates. onDraw reads that shared state to paint both glows, and detaching from the
 * window cancels the set.
 */
package com.zaltatro.fanxing.modul.mainframe.widget;

import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.shortvideo.common.utils.ScreenUtils;

/**
 * 歌手CD光效
 */

public class SingerCDAnimView extends ImageView {

    private Bitmap anim1Bitmap;
    private Bitmap anim2Bitmap;

    private PointF anim1Position;
    private PointF anim2Position;

    /**
     * Alpha starts at 0, so neither glow shows until the animators run.
     */
    private Paint anim1Paint;
    private Paint anim2Paint;

    private AnimatorSet animatorSet;
    /**
     * Degrees, going from 0 at the start of a cycle to -40 at its end; written by the update
     * listeners and read by onDraw.
     */
    private float anim1Rotation;
    private float anim2Rotation;

    public SingerCDAnimView(Context context) {
        super(context);
        initBitmapsAndPaints();

    }

    public SingerCDAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitmapsAndPaints();
    }

    public SingerCDAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBitmapsAndPaints();
    }

    private void initBitmapsAndPaints() {

        anim1Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fa_home_list_singer_anim1);
        anim2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fa_home_list_singer_anim2);

        // 初始位置
        anim1Position = new PointF();
        anim2Position = new PointF();

        anim1Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        anim1Paint.setAlpha(0);
        anim2Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        anim2Paint.setAlpha(0);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Each glow is parked so its bottom-right corner meets the view's bottom-right. The
        // animators later overwrite these positions, computing the same start point from getWidth
        // and getHeight.
        if (changed) {
            // 放到控件的右下角
            anim1Position.set(getMeasuredWidth() - anim1Bitmap.getWidth(),
                    getMeasuredHeight() - anim1Bitmap.getHeight());

            anim2Position.set(getMeasuredWidth() - anim2Bitmap.getWidth(),
                    getMeasuredHeight() - anim2Bitmap.getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each glow rotates around its own top-left corner, which is its position. save/restore
        // keeps the first rotation from carrying over to the second bitmap.
        canvas.save();
        // 旋转动画
        canvas.rotate(anim1Rotation, anim1Position.x, anim1Position.y);
        canvas.drawBitmap(anim1Bitmap, anim1Position.x, anim1Position.y, anim1Paint);
        canvas.restore();

        canvas.save();
        // 旋转动画
        canvas.rotate(anim2Rotation, anim2Position.x, anim2Position.y);
        canvas.drawBitmap(anim2Bitmap, anim2Position.x, anim2Position.y, anim2Paint);
        canvas.restore();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the endless animators from invalidating a detached view.
        // onAttachedToWindow does not restart them, so startAnimation has to be called again after
        // re-attaching.
        stopAnimation();
    }

    public void startAnimation() {
        if (animatorSet == null) {
            // 两个光效同时播放，第二个延迟开始
            ValueAnimator anim1 = createOrbitAnimator(anim1Bitmap, anim1Position, anim1Paint, 0);
            ValueAnimator anim2 = createOrbitAnimator(anim2Bitmap, anim2Position, anim2Paint, 1400);
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(anim1, anim2);
        }

        // Guarding on isRunning keeps a repeated call from restarting the glows mid-cycle.
        if (!animatorSet.isRunning()) {
            animatorSet.start();
        }
    }

    public void stopAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    private ValueAnimator createOrbitAnimator(Bitmap bitmap, PointF position, Paint paint, long delay) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1.0f);
        animator.setDuration(2000);
        final FloatEvaluator evaluator = new FloatEvaluator(); // 估值器

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Fade example: at fraction 0.1 the fade-in band gives 0.5, so alpha is 127. At
                // 0.9 the fade-out gives 255 - 0.5*255 = 127.5, cast to 127. At 0.5 alpha is 255
                // and rotation is -20 degrees.
                float fraction = (float) animation.getAnimatedValue();

                // 控制透明度：前20%透明逐渐变不透明，中间60%不透明，后20%不透明逐渐变透明
                if (fraction < 0.2f) {
                    // 0%~20%：渐显（0→255）
                    float alphaFraction = normalizeFraction(fraction, 0f, 0.2f);
                    paint.setAlpha((int) (255 * alphaFraction));
                } else if (fraction > 0.8f) {
                    // 80%~100%：渐隐（255→0）
                    paint.setAlpha((int) (255f - normalizeFraction(fraction, 0.8f, 0.2f) * 255f));
                } else {
                    // 20%~80%：不透明（255）
                    paint.setAlpha(255);
                }

                // 计算初始左上角坐标（图片的左上角）
                int startX = getWidth() - bitmap.getWidth();  // 初始：图片的左上角x坐标
                // Start and end are recomputed each frame from the current size. Example: a
                // 200x200 view with a 60x60 bitmap starts at (140,140). If 13dp and 15dp convert
                // to 26px and 30px, it ends at (114,110).
                int startY = getHeight() - bitmap.getHeight(); // 初始：图片的左上角y坐标

                // 计算终坐标（向左微移、上移）
                int endX = startX - ScreenUtils.dp2px(getContext(), 13); // 终点：向左移13dp
                int endY = startY - ScreenUtils.dp2px(getContext(), 15);   // 终点：向上移15dp

                // 插值计算实时坐标
                position.x = evaluator.evaluate(fraction, startX, endX);
                // FloatEvaluator interpolates linearly, so at fraction 0.5 in that example the
                // glow sits at (127,125).
                position.y = evaluator.evaluate(fraction, startY, endY);

                // Both animators share this listener code, so the identity of the paint decides
                // which rotation field this animator owns.
                if (paint == anim1Paint) {
                    anim1Rotation = evaluator.evaluate(fraction, 0, -40);
                } else {
                    anim2Rotation = evaluator.evaluate(fraction, 0, -40);
                }
                invalidate();
            }
        });

        // The delay applies only to the first cycle, so the second glow stays 1400 ms behind the
        // first in every 2000 ms loop.
        animator.setStartDelay(delay);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }

    // 标准化进度
    private float normalizeFraction(float fraction, float start, float rangeSize) {
        // Maps fraction into 0..1 across a band that begins at start and is rangeSize wide. Values
        // before start clamp to 0; values past the band are not clamped.
        float adjusted = Math.max(fraction - start, 0f);
        return adjusted / rangeSize;
    }
}
