package com.zaltatro.fanxing.allinone.watch.floating.event;

/**
 * Posted when the floating player's state changes, so that a playing list can check its own play.
 */
public class FloatingStateEvent {
}
