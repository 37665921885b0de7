package com.zaltatro.fanxing.allinone.watch.liveroominone.official.channel.event;

/**
 * Posted on the event bus when the live room changes (another room is entered): what belongs to
 * the room left closes or reloads.
 */
public class RoomEvent {
}
