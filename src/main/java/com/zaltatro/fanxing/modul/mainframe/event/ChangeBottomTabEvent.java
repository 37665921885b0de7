package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * Asks the main page to switch to the bottom tab at index, in the given layout.
 */
public class ChangeBottomTabEvent {
    private int index;
    private int layout;

    public ChangeBottomTabEvent(int index, int layout) {
        this.index = index;
        this.layout = layout;
    }

    public int getIndex() {
        return index;
    }

    public int getLayout() {
        return layout;
    }
}
