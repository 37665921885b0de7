package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config;

/**
 * One randomly placed part of a frame animation (BaseAnimConfig#randomAnimConfigs).
 */
public class RandomAnimConfig extends BaseFrameAnimConfig {
}
