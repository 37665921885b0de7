package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * Posted when the timer-exit countdown (settings) has run out.
 */
public class TimerFinishEvent {
}
