package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * Asks the main page's tabs to change: switch the list, or change the tab.
 */
public class MainTabEvent {
    public static final int TYPE_SWITCH = 1;
    public static final int TYPE_TAB_CHANGE = 2;

    public int type;

    public MainTabEvent(int type) {
        this.type = type;
    }
}
