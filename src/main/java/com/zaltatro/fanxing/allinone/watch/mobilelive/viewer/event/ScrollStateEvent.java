/*
 * A one-flag event, fixed at construction, marking the start or the end of a swipe between rooms.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * 直播间上下滑切房开始（scrolling 为 true）或结束。
 */
public class ScrollStateEvent {
    public final boolean scrolling;

    public ScrollStateEvent(boolean scrolling) {
        this.scrolling = scrolling;
    }
}
