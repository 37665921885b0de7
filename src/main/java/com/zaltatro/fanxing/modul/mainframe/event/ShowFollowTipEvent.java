package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * Asks the home page to show the follow tip under its tab strip.
 */
public class ShowFollowTipEvent {
    public final boolean visible;

    public ShowFollowTipEvent(boolean visible) {
        this.visible = visible;
    }
}
