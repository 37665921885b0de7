package com.zaltatro.fanxing.allinone.watch.minigame.adapter;

/**
 * 宿主为小游戏提供的广告适配器（ModuleProvider#getMinigameAdapter 返回）。
 */
public interface MinigameAdapter extends com.zaltatro.fanxing.allinone.watch.minigame.core.MinigameAdapter {
}
