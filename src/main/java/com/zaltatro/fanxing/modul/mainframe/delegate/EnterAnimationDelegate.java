/*
 * Plays the main root's enter animation, one run at a time. showEnterAnimation fades alpha from 0
 * to 1 and scales both axes from 0.9 to 1 over 400 ms. The animating flag, read by isAnimating and
 * isPlaying, stays true until the set ends. destroy cancels a running set and drops the activity,
 * after which showEnterAnimation returns without doing anything.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;

/**
 * The main frame's enter animation: its root fades and grows in. While it runs the back key is
 * ignored and the splash's end waits for it.
 */
public class EnterAnimationDelegate {
    private static final long DURATION = 400L;
    private Activity activity;
    private AnimatorSet animatorSet;
    private boolean animating;

    public EnterAnimationDelegate(Activity activity) {
        this.activity = activity;
    }

    public void showEnterAnimation() {
        // A second call while the set runs is dropped rather than restarting it.
        if (activity == null || activity.isFinishing() || animating) {
            return;
        }
        View root = activity.findViewById(com.zaltatro.fanxing.R.id.framework_main_root_layout);
        if (root == null) {
            return;
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(root, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(root, "scaleX", 0.9f, 1f),
                ObjectAnimator.ofFloat(root, "scaleY", 0.9f, 1f));
        animatorSet.setDuration(DURATION);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });
        // Set before start so that the end callback's reset is not overwritten.
        animating = true;
        animatorSet.start();
    }

    public boolean isAnimating() {
        return animating;
    }

    public boolean isPlaying() {
        return animating;
    }

    public void destroy() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        // Cleared here as well, so isAnimating reads false after destroy whatever the listener
        // did.
        animating = false;
        activity = null;
    }
}
