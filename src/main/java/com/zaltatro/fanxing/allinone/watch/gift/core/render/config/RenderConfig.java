package com.zaltatro.fanxing.allinone.watch.gift.core.render.config;

/**
 * 礼物动画场景里一种玩法的渲染配置，由场景交给玩法（IFKillDragonGameType#setConfig）。
 */
public class RenderConfig {
}
