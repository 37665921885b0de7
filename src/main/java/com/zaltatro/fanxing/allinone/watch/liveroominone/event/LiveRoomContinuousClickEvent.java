package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * The viewer sends a gift again and again (a combo), so the quick gift stops asking to confirm.
 */
public class LiveRoomContinuousClickEvent {
}
