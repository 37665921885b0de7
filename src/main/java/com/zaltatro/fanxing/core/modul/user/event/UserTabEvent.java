package com.zaltatro.fanxing.core.modul.user.event;

/**
 * Asks the main frame's user (mine) page to open one of its tabs; tab is the tab's id ("2": videos).
 */
public class UserTabEvent {
    public final String tab;

    public UserTabEvent(String tab) {
        this.tab = tab;
    }
}
