package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * Asks the main tab bar to show the bottom tab at index in the given style (ITabStyle).
 */
public class TabStyleEvent {
    public final int index;
    public final int style;

    public TabStyleEvent(int index, int style) {
        this.index = index;
        this.style = style;
    }
}
