/*
 * Spins a view through a full turn every five seconds at constant speed, repeating until cancelled
 * or ended.
 */
package com.zaltatro.fanxing.shortvideo.player.helper;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

public class RotationAnimator {

    private ObjectAnimator animator;

    public RotationAnimator(View view) {
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(Animation.INFINITE);
            animator.setDuration(5* 1000l);
        }
    }

    public void start() {
        animator.start();
    }
    
    public void cancel() {
        animator.cancel();
    }

    public void end() {
        animator.end();
    }

    /**
     * After release the animator is null, so no other method may be called afterwards.
     */
    public void release() {
        animator.cancel();
        animator = null;
    }
}
