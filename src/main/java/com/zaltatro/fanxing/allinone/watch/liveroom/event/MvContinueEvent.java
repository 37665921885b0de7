package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * An MV recording of the room can be taken up again.
 */
public class MvContinueEvent {
}
