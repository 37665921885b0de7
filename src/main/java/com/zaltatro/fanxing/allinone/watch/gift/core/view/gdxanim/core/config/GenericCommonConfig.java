/*
 * Frame-animation config adding a status byte and a per-frame animation time.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config;

public class GenericCommonConfig extends BaseFrameAnimConfig {
    public byte status;
    public float singleImageAnimationDuration; // 单个帧动画时间
}
