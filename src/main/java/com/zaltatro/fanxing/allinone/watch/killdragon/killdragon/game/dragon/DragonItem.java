package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.game.dragon;

/**
 * One pooled item of the dragon's side of the game; DragonPool keeps their pool.
 */
public class DragonItem {
}
