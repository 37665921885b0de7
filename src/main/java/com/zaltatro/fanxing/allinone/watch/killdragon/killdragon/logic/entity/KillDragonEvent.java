package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity;

/**
 * The room's kill-dragon game began or ended; the room's widgets that give way to it refresh.
 */
public class KillDragonEvent {
}
