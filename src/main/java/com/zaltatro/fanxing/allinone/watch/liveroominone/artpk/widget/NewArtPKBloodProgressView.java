/*
 * Draws a two-colour bar split at ratio, the left side's share, using brighter colours when pkMode
 * is set. setRatio jumps to a value at once, while updateRatio and animateRatio tween from the
 * current ratio. Each of these cancels any running tween first, so only one tween drives ratio at
 * a time. mirrored draws the split at 1 - ratio and swaps which colour fills each part. Detaching
 * from the window also cancels the tween.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * PK血条：左边（本方）占 ratio，右边是对方。mirrored 时两边对调；PK 模式下颜色更亮。
 */
public class NewArtPKBloodProgressView extends View {

    private static final int LEFT_COLOR = Color.parseColor("#FF4A7D");
    private static final int RIGHT_COLOR = Color.parseColor("#3D8BFF");
    private static final int LEFT_COLOR_IDLE = Color.parseColor("#B03A5C");
    private static final int RIGHT_COLOR_IDLE = Color.parseColor("#2E63B0");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float ratio = 0.5F;
    private boolean pkMode;
    private boolean mirrored;
    private ValueAnimator animator;

    public NewArtPKBloodProgressView(Context context) {
        super(context);
    }

    public NewArtPKBloodProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewArtPKBloodProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 直接设置左边所占的比例（0..1）。 */
    public void setRatio(float ratio) {
        stop();
        // NaN becomes 0.5 and out-of-range values are clamped, so for example -0.2 becomes 0.
        this.ratio = clamp(ratio);
        invalidate();
    }

    /** 从当前比例动画到新的比例。 */
    public void updateRatio(float ratio) {
        // A rise counts as the left side gaining and gets the 300 ms tween, while a drop gets 500
        // ms.
        animateRatio(ratio, ratio >= this.ratio);
    }

    /** 从当前比例动画到新的比例；isLeft 表示是左边加分（动画更快）。 */
    public void animateRatio(float ratio, boolean isLeft) {
        stop();
        // The tween starts from the field's current value, not the last target, so an interrupted
        // tween carries on without a jump.
        animator = ValueAnimator.ofFloat(this.ratio, clamp(ratio));
        animator.setDuration(isLeft ? 300 : 500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                NewArtPKBloodProgressView.this.ratio = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void setPkMode(boolean pkMode) {
        this.pkMode = pkMode;
        invalidate();
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
        invalidate();
    }

    /** 停止正在进行的比例动画，停在当前比例。 */
    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /** 回到两边各半。 */
    public void reset() {
        setRatio(0.5F);
    }

    private static float clamp(float ratio) {
        // Math.max and Math.min would pass NaN through, so NaN is caught here before clamping.
        if (Float.isNaN(ratio)) {
            return 0.5F;
        }
        return Math.max(0F, Math.min(1F, ratio));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // For example, with width 200 and ratio 0.7 the split is at 140; when mirrored it is at
        // 60, and the other side's colour fills the left 60 px.
        float split = width * (mirrored ? 1F - ratio : ratio);
        int mine = pkMode ? LEFT_COLOR : LEFT_COLOR_IDLE;
        int other = pkMode ? RIGHT_COLOR : RIGHT_COLOR_IDLE;
        paint.setColor(mirrored ? other : mine);
        canvas.drawRect(0, 0, split, height, paint);
        paint.setColor(mirrored ? mine : other);
        canvas.drawRect(split, 0, width, height, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping the tween here keeps it from invalidating a view that is no longer attached.
        stop();
        super.onDetachedFromWindow();
    }
}
