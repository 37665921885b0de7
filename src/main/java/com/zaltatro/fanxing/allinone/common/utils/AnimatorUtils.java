/*
 * Listener bases with empty bodies for property and tween animations, so subclasses override only
 * what they need, plus pausing and resuming an Animator that a caller stored as a view's tag.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Animation;

/**
 * 动画工具：空实现的监听器，以及暂停与继续 View 上的属性动画
 */
public class AnimatorUtils {

    private AnimatorUtils() {
    }

    /** 属性动画监听器，只需覆盖关心的回调 */
    public static class AnimatorEndAdapter extends AnimatorListenerAdapter {
    }

    /** 补间动画监听器，只需覆盖关心的回调 */
    public static class SimpleAnimationListener implements Animation.AnimationListener {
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

    public static class AnimationAdapter extends SimpleAnimationListener {
    }

    public static class AnimationListenerAdapter extends SimpleAnimationListener {
    }

    /** 继续 View 上暂停的属性动画（存放在 tag 中的 Animator） */
    public static void resume(View view) {
        // A null view, or a view whose tag is not an Animator, makes this a no-op.
        Animator animator = animatorOf(view);
        if (animator != null && animator.isPaused()) {
            animator.resume();
        }
    }

    public static void pause(View view) {
        Animator animator = animatorOf(view);
        // isRunning stays false during a start delay, so an animator still waiting to begin is not
        // paused; Animator.pause and isPaused need API 19.
        if (animator != null && animator.isRunning()) {
            animator.pause();
        }
    }

    private static Animator animatorOf(View view) {
        // The animator must be stored with setTag(Object); a tag kept under a key is not found
        // here.
        return view != null && view.getTag() instanceof Animator ? (Animator) view.getTag() : null;
    }
}
