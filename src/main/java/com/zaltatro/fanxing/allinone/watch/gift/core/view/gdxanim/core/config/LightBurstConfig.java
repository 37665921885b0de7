/*
 * Frame-animation config with only an animation type added.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config;

public class LightBurstConfig extends BaseFrameAnimConfig{
    public int animationType;
}
