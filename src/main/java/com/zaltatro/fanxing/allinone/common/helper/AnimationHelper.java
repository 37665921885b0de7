/*
 * Decides dialog window animations from the same device check that DeviceHelper applies.
 */
package com.zaltatro.fanxing.allinone.common.helper;

/**
 * 对话框是否使用窗口动画，同 {@link DeviceHelper#isAnimationSupported()}
 */
public class AnimationHelper extends DeviceHelper {

    private AnimationHelper() {
    }

    public static boolean isDialogAnimationEnabled() {
        return isAnimationSupported();
    }
}
