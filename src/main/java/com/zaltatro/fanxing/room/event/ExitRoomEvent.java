package com.zaltatro.fanxing.room.event;

/**
 * The user left the live room; pages opened from it close.
 */
public class ExitRoomEvent {
}
