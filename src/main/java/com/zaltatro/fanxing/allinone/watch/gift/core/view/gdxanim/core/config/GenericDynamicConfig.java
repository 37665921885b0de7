/*
 * Frame-animation config for the dynamic layer: a center offset and durations for single play,
 * dynamic play, repeated hits, transform, appear delay, repeated-hit images and scaling.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config;

public class GenericDynamicConfig extends BaseFrameAnimConfig {
    public int centerOffsetX;
    public int centerOffsetY;

    public float singleImageAnimationDuration; // 单个动画时间
    public float dynamicDuration; // 动画持续时间
    public float doubleHitDuration; // 连击
    public float transformDuration; // 转换耗时
    public float delayDisplayTime; // 出现延迟耗时
    public float caromImageDuration;
    public float scaleTransformDuration;// 放大缩小耗时
}
