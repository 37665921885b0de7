package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * Asks for the room's tip that gift animations can be cleared from the screen (not shown yet today).
 */
public class EnterRoomTipsEvent {
}
