/*
 * An immutable event: hidden is private and final, and it is read only through isHidden.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * 直播间顶栏隐藏（hidden）或重新显示
 */
public class TopBarVisibilityEvent {
    private final boolean hidden;

    public TopBarVisibilityEvent(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }
}
