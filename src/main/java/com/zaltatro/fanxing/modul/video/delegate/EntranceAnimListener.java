/*
 * Drives the repeating pulse around the entrance button. When a pulse starts it may launch
 * floating hearts, and when it ends it restarts the pulse after 500 ms if still allowed. While
 * hearts run, the end handler does not restart the pulse; HeartLayoutCallback restarts it once
 * they finish, so pulse and hearts alternate.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class EntranceAnimListener extends AnimatorListenerAdapter {
    final MainVideoEntranceDelegate delegate;
    final boolean show;

    EntranceAnimListener(MainVideoEntranceDelegate delegate, boolean isShow) {
        this.delegate = delegate;
        show = isShow;
    }


    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);

        if (delegate.buttonType != 1) {
            return;
        }

        if (delegate.currentVideo == null
                || delegate.currentVideo.recommendType != 1
                || delegate.currentVideo.videoType != 1) {
            return;
        }

        if (delegate.heartLayout == null || delegate.heartLayout.isAnimating()) {
            return;
        }

        // The callback is set before start so the pulse resumes only after this run of three
        // hearts completes.
        delegate.heartLayout.setCallback(new HeartLayoutCallback(this));
        delegate.heartLayout.start(3);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        if (!isAnimationAllowed()) {
            return;
        }
        if (delegate.pulseAnimator != null) {
            delegate.pulseAnimator.setStartDelay(500);
            delegate.pulseAnimator.start();
        }
    }

    /**
     * Shared with HeartLayoutCallback; false while hearts animate, a product entrance is shown or
     * the title flipper is visible.
     */
    final boolean isAnimationAllowed() {
        return show
                && delegate.isFragmentVisible()
                && delegate.isActive()
                && !(delegate.heartLayout != null && delegate.heartLayout.isAnimating())
                && !delegate.showProduct
                && delegate.infoFlipper.getVisibility() != View.VISIBLE;
    }
}
