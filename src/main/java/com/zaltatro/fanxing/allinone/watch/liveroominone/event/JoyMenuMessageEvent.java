/*
 * Reminder for the joy menu entry; its three values are fixed when built and read only through
 * getters.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 娱乐菜单的提醒：count 条新提醒，notice 是要在入口上显示的文字，duration 是显示时长
 * （小于 30 为秒，否则为毫秒）。
 */
public class JoyMenuMessageEvent {
    private final int count;
    private final String notice;
    private final long duration;

    public JoyMenuMessageEvent(int count, String notice, long duration) {
        this.count = count;
        this.notice = notice;
        this.duration = duration;
    }

    public int getCount() {
        return count;
    }

    public String getNotice() {
        return notice;
    }

    /**
     * Returned as given, and the receiver picks the unit: for example, 5 means five seconds, while
     * 3000 means 3000 milliseconds.
     */
    public long getDuration() {
        return duration;
    }
}
