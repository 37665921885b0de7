package com.zaltatro.fanxing.module.lyric.event;

/**
 * The room's lyric is to sit at another top position (in pixels).
 */
public class LyricTopChangedEvent {
    private final int top;

    public LyricTopChangedEvent(int top) {
        this.top = top;
    }

    public int getTop() {
        return top;
    }
}
