package com.zaltatro.fanxing.modul.mainframe.bigcard;

import android.animation.Animator;

import java.util.List;

/**
 * Holds the big card whose parts move while the thumb rank card shows (shrink) or hides (stretch):
 * it hands out the animators that play together with the rank card's own.
 */
public interface BigCardAnimHolder {
    List<Animator> getShrinkAnim();

    List<Animator> getStretchAnim();

    /** A part of the card that slides in and out with it. */
    interface AnimatorProvider {
        List<Animator> createEnterAnimators();

        List<Animator> createExitAnimators();
    }
}
