package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config;

/**
 * The rocket part of the love-rocket animation: its frame fields (LoveRocketConfig#rocket).
 */
public class RocketConfig extends BaseFrameAnimConfig {
}
