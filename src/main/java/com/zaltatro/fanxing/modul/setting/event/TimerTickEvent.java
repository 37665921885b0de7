package com.zaltatro.fanxing.modul.setting.event;

/**
 * One tick of the timer-exit countdown: the time left as whole minutes and the seconds beyond them.
 */
public class TimerTickEvent {
    public final long minute;
    public final long second;

    public TimerTickEvent(long minute, long second) {
        this.minute = minute;
        this.second = second;
    }
}
