package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * The room's dragon slayer game was asked for (the more tab's "DragonSlayer" entry).
 */
public class GameStateEvent {
}
