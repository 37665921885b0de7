package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * The main page's tab was hidden (hidden true) or shown again.
 */
public class MainTabHiddenEvent {
    public final boolean hidden;

    public MainTabHiddenEvent(boolean hidden) {
        this.hidden = hidden;
    }
}
