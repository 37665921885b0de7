package com.zaltatro.fanxing.modul.history.flavor.event;

/**
 * A page of the history pager tells whether its clear button should show.
 */
public class PageVisibilityEvent {

    /** The page's position in the pager. */
    public final int position;
    public final boolean visible;

    public PageVisibilityEvent(int position, boolean visible) {
        this.position = position;
        this.visible = visible;
    }
}
