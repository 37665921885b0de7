package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * Posted when the home page's web dialog opens or closes.
 */
public class WebDialogStateEvent {
    public final boolean showing;

    public WebDialogStateEvent(boolean showing) {
        this.showing = showing;
    }
}
