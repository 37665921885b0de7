package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * Posted by SlidePanelController each time the slide panel changes state.
 */
public class PanelStateEvent {
    public final int state;

    public PanelStateEvent(int state) {
        this.state = state;
    }
}
