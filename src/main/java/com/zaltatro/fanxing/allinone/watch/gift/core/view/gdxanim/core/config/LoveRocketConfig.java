/*
 * Pairs a love section and a rocket section under one animation type.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config;

public class LoveRocketConfig {

    public int animationType;
    public LoveConfig love;
    public RocketConfig rocket;
}
