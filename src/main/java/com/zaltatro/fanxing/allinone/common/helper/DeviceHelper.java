/*
 * Answers from DeviceUtils.isPageAnimationEnabled on each call; the protected constructor lets
 * AnimationHelper extend it.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import com.zaltatro.fanxing.allinone.common.utils.DeviceUtils;

/**
 * 设备能力：是否开窗口动画（与翻页动画同一条件）
 */
public class DeviceHelper {

    protected DeviceHelper() {
    }

    public static boolean isAnimationSupported() {
        return DeviceUtils.isPageAnimationEnabled();
    }
}
