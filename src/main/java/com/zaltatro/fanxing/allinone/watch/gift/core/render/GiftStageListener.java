package com.zaltatro.fanxing.allinone.watch.gift.core.render;

/**
 * 礼物动画场景交给玩法的监听（IFKillDragonGameType#setConfig），由 {@link GiftStageAnimListener} 实现。
 */
public interface GiftStageListener {
}
