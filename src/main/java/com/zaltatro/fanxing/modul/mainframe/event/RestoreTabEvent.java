package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * Asks the home page to go back to the tab at tabIndex.
 */
public class RestoreTabEvent {
    public final int tabIndex;

    public RestoreTabEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
