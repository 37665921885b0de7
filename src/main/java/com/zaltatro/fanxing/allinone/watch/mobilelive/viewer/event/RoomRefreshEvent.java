/*
 * An immutable event: the height is private and final, and it is read only through getHeight.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * 直播间的布局重新排过（顶栏、横竖屏、内容区高度变了）：各块界面据此重新摆放，height 为内容区的新高度。
 */
public class RoomRefreshEvent {

    private final int height;

    public RoomRefreshEvent(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
