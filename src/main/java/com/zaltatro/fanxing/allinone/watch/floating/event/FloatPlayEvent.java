package com.zaltatro.fanxing.allinone.watch.floating.event;

/**
 * Posted when the floating player starts playing a room (the room is SinglePlayerManager's
 * current room), so that a list playing the same room stops its copy.
 */
public class FloatPlayEvent {
}
