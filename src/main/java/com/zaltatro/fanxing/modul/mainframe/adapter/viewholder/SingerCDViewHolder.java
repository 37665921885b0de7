/*
 * Drives the spinning-CD decoration on a singer card. show() makes the overlay animation view
 * visible and runs an animator set that first slides the CD's right margin from the rest value to
 * the spinning value and then rotates the CD without end; hide() stops the overlay, cancels that
 * set and slides the margin back. Both animators are built on first use and then reused, and each
 * direction cancels the other's animator before starting, so the two margin slides never run
 * together. playing records which of the two was called last. Either view may be absent, so each
 * is null-checked.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.AnimatorUtils;
import com.zaltatro.fanxing.modul.mainframe.widget.SingerCDAnimView;
import com.zaltatro.shortvideo.common.utils.ScreenUtils;

public class SingerCDViewHolder {
    // right margins in dp: [0] at rest, [1] while the CD spins
    private final int[] marginDp = {-10, -16};
    protected View cdView;
    protected SingerCDAnimView cdAnimView;
    protected Context context;
    /**
     * Built by hide(); slides the margin from the spinning value back to the rest value.
     */
    protected ValueAnimator marginAnimator;
    /**
     * Built by show(); the margin slide followed by the endless rotation.
     */
    protected AnimatorSet cdAnimatorSet;
    protected boolean playing;

    public SingerCDViewHolder(View view) {
        cdView = view.findViewById(R.id.fa_home_singer_recommend_item_cd);
        cdAnimView = (SingerCDAnimView) view.findViewById(R.id.fa_home_singer_recommend_item_cdanim);
        context = view.getContext();
    }

    public void show() {
        if (cdAnimView != null) {
            cdAnimView.setVisibility(View.VISIBLE);
            cdAnimView.startAnimation();
        }
        if (cdView != null) {
            // Stops hide()'s slide so it cannot move the margin while the show set runs.
            if (marginAnimator != null) {
                marginAnimator.cancel();
            }
            if (cdAnimatorSet == null) {
                cdAnimatorSet = createCdAnimatorSet();
            }
            // Without this check, a repeated show() would restart the set and jump the spin back
            // to 0 degrees.
            if (!cdAnimatorSet.isRunning()) {
                cdAnimatorSet.start();
            }
        }
        playing = true;
    }

    private ValueAnimator createShowAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            final FloatEvaluator evaluator = new FloatEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curProgress = (float) animation.getAnimatedValue();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cdView.getLayoutParams();
                // evaluate(progress, start, end) gives start + progress * (end - start), running
                // from the spinning margin to the rest margin; if dip2px gives -32 and -20,
                // progress 0.5 yields -26, and intValue truncates toward zero.
                int margin = evaluator.evaluate(curProgress,
                        ScreenUtils.dip2px(context, marginDp[1]), ScreenUtils.dip2px(context, marginDp[0])).intValue();
                // Layout params are applied again only when the pixel value changes, so frames
                // that land on the same pixel request no layout.
                if (margin != params.rightMargin) {
                    params.rightMargin = margin;
                    cdView.setLayoutParams(params);
                }

            }
        });
        animator.setDuration(200);
        return animator;
    }

    private AnimatorSet createCdAnimatorSet() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            final FloatEvaluator evaluator = new FloatEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curProgress = (float) animation.getAnimatedValue();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cdView.getLayoutParams();
                int margin = evaluator.evaluate(curProgress,
                        ScreenUtils.dip2px(context, marginDp[0]), ScreenUtils.dip2px(context, marginDp[1])).intValue();
                if (margin != params.rightMargin) {
                    params.rightMargin = margin;
                    cdView.setLayoutParams(params);
                }
            }
        });
        animator.setDuration(200);
        // Turns 0 to 360 degrees every 4.5 s with a linear interpolator and restarts endlessly,
        // giving a constant spin speed.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(cdView, "Rotation", 0f, 360f);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setInterpolator(new LinearInterpolator());
        animator2.setRepeatMode(ValueAnimator.RESTART);
        animator2.setDuration(4500);

        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorUtils.AnimatorEndAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Pivots are set at each start of the reused set, when the view has its measured
                // size, so the CD turns around its centre.
                cdView.setPivotX(0.5f * cdView.getWidth());
                cdView.setPivotY(0.5f * cdView.getHeight());
            }
        });
        // The rotation begins only after the 200 ms margin slide has finished.
        set.playSequentially(animator, animator2);
        return set;
    }

    public void hide() {
        if (cdAnimView != null) {
            cdAnimView.setVisibility(View.GONE);
            cdAnimView.stopAnimation();
        }
        if (cdView != null) {
            if (cdAnimatorSet != null) {
                cdAnimatorSet.cancel();
            }
            if (marginAnimator == null) {
                marginAnimator = createShowAnimator();
            }
            // A repeated hide() does not restart the slide; when it does start, it begins at the
            // spinning margin whatever the current margin is.
            if (!marginAnimator.isRunning()) {
                marginAnimator.start();
            }
        }
        playing = false;
    }
}
