package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * Asks the main frame's pages to switch to a bottom tab.
 */
public class MainTabSwitchEvent {
    public static final int SWITCH_TO_MINE = 3;

    public final int target;

    public MainTabSwitchEvent(int target) {
        this.target = target;
    }
}
