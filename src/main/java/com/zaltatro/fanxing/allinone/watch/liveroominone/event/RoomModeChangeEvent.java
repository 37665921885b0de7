/*
 * One flag, fixed when posted, sent when the room changes its screen mode.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 直播间进入（enabled 为 true）或退出横屏模式
 */
public class RoomModeChangeEvent {

    public final boolean enabled;

    public RoomModeChangeEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
