package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * Asks the room to show its guard (united member) popup now.
 */
public class GuardPopupTriggerEvent {
}
