package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * Asks the side menu to refresh the part of the given type (1 the follow list).
 */
public class SidebarRefreshEvent {
    public final int type;

    public SidebarRefreshEvent(int type) {
        this.type = type;
    }
}
