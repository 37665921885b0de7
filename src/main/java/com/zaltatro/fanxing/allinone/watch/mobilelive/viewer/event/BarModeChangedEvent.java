package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * The room's tool bar moved (to the top or back to the bottom, LiveRoomConfig.getBarMode).
 */
public class BarModeChangedEvent {
}
