/*
 * Static forwarders to AnimatorUtils plus one more listener name; the pause and resume behaviour,
 * including the view-tag lookup, lives there.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/**
 * 动画工具的另一个名字，与 AnimatorUtils 相同
 */
public class AnimUtils {

    private AnimUtils() {
    }

    /** 属性动画监听器，只需覆盖关心的回调 */
    public static class AnimationEndListener extends AnimatorUtils.AnimatorEndAdapter {
    }

    public static void resume(android.view.View view) {
        AnimatorUtils.resume(view);
    }

    public static void pause(android.view.View view) {
        AnimatorUtils.pause(view);
    }
}
