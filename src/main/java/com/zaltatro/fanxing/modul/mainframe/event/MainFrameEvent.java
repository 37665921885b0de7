package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * Posted by the main frame when its message count changes; pages that show the count take it,
 * and pages with floating windows close them.
 */
public class MainFrameEvent {
    private final int count;

    public MainFrameEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
