package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * The floating window's stream was reset (its player let go of the room's stream).
 */
public class FloatingStreamResetEvent {
}
