/*
 * Frame-animation config adding frequencies and durations for a dynamic layer and for repeated
 * hits, plus a single-animation time and an interval.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config;

// 季节维度烟花
public class FireworkSeasonConfig extends BaseFrameAnimConfig{

    public int animationType;
    public int dynamicFreq;// 动态层频率
    public int doubleHitFreq;// 连击频率
    public float singleAnimationDuration; // 单个动画时间
    public float dynamicDuration; // 动态层动画播放时间
    public float doubleHitDuration; // 连击时候播放时间
    public float interval;
}
