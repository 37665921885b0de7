/*
 * Immutable event carrying one final flag that the constructor sets once.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * 直播间的浮层组件隐藏（hide 为 true）或重新显示。
 */
public class LiveRoomVisibilityEvent {
    public final boolean hide;

    public LiveRoomVisibilityEvent(boolean hide) {
        this.hide = hide;
    }
}
