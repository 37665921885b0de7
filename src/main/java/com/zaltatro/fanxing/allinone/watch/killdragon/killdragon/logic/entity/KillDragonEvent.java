package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity;

import com.zaltatro.fanxing.allinone.common.event.BaseEvent;

/**
 * Told when the room's kill-dragon game changes, so that the room's widgets look again at
 * whether the game is on.
 */
public class KillDragonEvent extends BaseEvent {
}
