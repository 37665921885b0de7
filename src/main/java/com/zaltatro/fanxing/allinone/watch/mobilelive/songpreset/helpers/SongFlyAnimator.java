/*
 * Plays a one-shot fly-away effect on a single view: it moves from a start offset to an end
 * offset, then shrinks to nothing and is hidden.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.helpers;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class SongFlyAnimator {
    private View targetView;
    private AnimatorSet animatorSet;

    public SongFlyAnimator(View targetView) {
        this.targetView = targetView;
    }

    public void flyOutAndHide(float startX, float startY, float destX, float destY) {
        // Visibility and scale are reset first so a view already hidden and shrunk by an earlier
        // run can be animated again.
        targetView.setVisibility(View.VISIBLE);
        targetView.setScaleX(1.0F);
        targetView.setScaleY(1.0F);

        ObjectAnimator translationX = ObjectAnimator.ofFloat(targetView, "translationX", startX, destX);
        translationX.setDuration(800);
        // X moves linearly while Y accelerates, so the path bends instead of running straight.
        translationX.setInterpolator(new LinearInterpolator());

        ObjectAnimator translationY = ObjectAnimator.ofFloat(targetView, "translationY", startY, destY);
        translationY.setDuration(800);
        translationY.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1.0F, 0.0F);
        scaleX.setDuration(200);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1.0F, 0.0F);
        scaleY.setDuration(200);
        // Only scaleY carries the hide listener; both scales last 200 ms so they end together, and
        // the view becomes GONE at about 800 + 200 = 1000 ms.
        scaleY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {}

            @Override
            public void onAnimationEnd(Animator animator) {
                if (targetView != null) {
                    targetView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}
        });

        animatorSet = new AnimatorSet();
        animatorSet.play(translationX).with(translationY);
        // Shrinking starts once translationX ends, that is after the full 800 ms move.
        animatorSet.play(scaleX).with(scaleY).after(translationX);
        animatorSet.start();
    }
}
