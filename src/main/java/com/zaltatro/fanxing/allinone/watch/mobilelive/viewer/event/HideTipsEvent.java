/*
 * A one-flag event fixed at construction; a false hide leaves the tips as they are.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * 收起直播间的气泡提示（hide 为 true 时）。
 */
public class HideTipsEvent {
    public final boolean hide;

    public HideTipsEvent(boolean hide) {
        this.hide = hide;
    }
}
