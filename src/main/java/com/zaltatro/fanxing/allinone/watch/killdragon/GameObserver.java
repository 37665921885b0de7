package com.zaltatro.fanxing.allinone.watch.killdragon;

/**
 * 游戏监听器
 */
public interface GameObserver {
}
