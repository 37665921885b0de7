package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * The live state of the room's star changed (on or off air); the room reads the new state.
 */
public class LiveStateEvent {
}
