package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * Asks the dynamics page to open its dynamic tab; action is "action_open_dynamic_tab".
 */
public class OpenDynamicTabEvent {
    public final String action;

    public OpenDynamicTabEvent(String action) {
        this.action = action;
    }
}
