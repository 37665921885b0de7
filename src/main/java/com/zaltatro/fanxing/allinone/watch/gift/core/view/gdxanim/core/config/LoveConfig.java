/*
 * Frame-animation config with an interval added.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config;

public class LoveConfig extends BaseFrameAnimConfig {

    public float interval;
}
