package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * Posted when the viewer taps the room's picture once (no double tap followed).
 */
public class LikeStarSingleClickEvent {
}
