/*
 * No-op AnimationListener: subclass it and override only the callbacks needed, for example just
 * onAnimationEnd, instead of implementing all three.
 */
package com.zaltatro.fanxing.allinone.common.utils.anim;

import android.view.animation.Animation;

/** {@link Animation.AnimationListener} 的空实现，只需覆盖关心的回调。 */
public class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
