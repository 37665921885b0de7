/*
 * An ImageView that plays one 900ms animation, driven by a ValueAnimator from 0 to 1. The view is
 * placed so its anchor point sits on the start position, then it grows, rises and fades out. When
 * the animation ends or is stopped, finish marks it ended and removes it from its parent, so
 * callers can check isRecyclable before reusing it. Set the image, anchor and start position
 * before start; start cancels any run still going.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.anim.LikeAnimResources;
import com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.entity.LikeAnimInfo;

/**
 * One like that floats up from where it was tapped: it grows, rises and fades, then leaves its
 * parent. The view can be used again once its animation has ended.
 */
public class LikeAnimItemView extends ImageView {

    private static final long DURATION_MS = 900;

    private ValueAnimator animator;
    /**
     * True while idle: start sets it to false and finish sets it back to true.
     */
    private boolean animEnd = true;
    private float startX;
    private float startY;
    /**
     * A value of -1 means no anchor is set, and start then uses the centre of the drawable.
     */
    private float anchorX = -1;
    private float anchorY = -1;

    public LikeAnimItemView(Context context) {
        super(context);
    }

    public void setAnimInfo(LikeAnimInfo info) {
        Bitmap combo = null;
        // A combined bitmap is built only when the count is shown and above one. Otherwise, or if
        // building it returns null, a random like drawable is used.
        if (info != null && info.isShowCombo() && info.getComboCount() > 1) {
            combo = LikeAnimResources.buildCombinedBitmap(getContext(), info.getComboCount());
        }
        if (combo != null) {
            setImageBitmap(combo);
        } else {
            setImageDrawable(LikeAnimResources.randomDrawable(getContext()));
        }
    }

    /** The point of the view (from its top left, px) that sits on the start position. */
    public void setAnchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    public void setStartPosition(float x, float y) {
        startX = x;
        startY = y;
    }

    public void start() {
        if (animator != null) {
            // The old animator's listeners are removed before cancel, so its end callback does not
            // run finish and pull the restarted view out of its parent.
            ValueAnimator running = animator;
            animator = null;
            running.removeAllListeners();
            running.cancel();
        }
        Drawable drawable = getDrawable();
        // Without an anchor the image's centre sits on the start position.
        float ax = anchorX >= 0 ? anchorX : (drawable != null ? drawable.getIntrinsicWidth() / 2f : 0);
        float ay = anchorY >= 0 ? anchorY : (drawable != null ? drawable.getIntrinsicHeight() / 2f : 0);
        final float baseX = startX - ax;
        final float baseY = startY - ay;
        // The view rises 120dp in total, e.g. 360px at a density of 3.
        final float rise = getResources().getDisplayMetrics().density * 120;
        animEnd = false;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                // The scale grows from 0.5 over the first fifth of the run (at f=0.2 it is
                // 0.5+0.7=1.2), then holds at 1.2.
                float scale = f < 0.2f ? 0.5f + f * 3.5f : 1.2f;
                setScaleX(scale);
                setScaleY(scale);
                setTranslationX(baseX);
                setTranslationY(baseY - rise * f);
                // The view stays fully opaque until 0.6, then fades linearly: at f=0.8 alpha is
                // 0.5, and at 1 it is 0.
                setAlpha(f < 0.6f ? 1f : (1f - f) / 0.4f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
            }
        });
        animator.start();
    }

    public void startAnim() {
        start();
    }

    public void stop() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            // Unlike start, this keeps the listeners attached, so cancelling also reaches finish
            // through the end callback; the direct finish call below covers the case where no
            // animator exists.
            running.cancel();
        }
        finish();
    }

    public void cancelAnim() {
        stop();
    }

    public boolean isAnimEnd() {
        return animEnd;
    }

    /**
     * Returns the same flag as isAnimEnd.
     */
    public boolean isRecyclable() {
        return animEnd;
    }

    private void finish() {
        animEnd = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
