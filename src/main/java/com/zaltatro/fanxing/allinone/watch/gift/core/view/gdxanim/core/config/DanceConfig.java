/*
 * Frame-animation config for a dance, adding a transform duration, an interval, a type, and a loop
 * flag that defaults to true.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config;

public class DanceConfig extends BaseFrameAnimConfig{

    public float transformDuration; // 转换耗时

    public float interval;
    public boolean isAnimLoop = true;
    public int animationType;
}
