package com.zaltatro.fanxing.allinone.watch.gift.core.render;

/**
 * 礼物动画场景交给玩法的渲染适配器（IFKillDragonGameType#setConfig）。
 */
public class DigitalCollectionRecyclerAdapter {
}
