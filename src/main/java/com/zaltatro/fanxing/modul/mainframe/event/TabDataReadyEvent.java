package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * Posted once when the watched home tab first shows rooms after a successful load.
 */
public class TabDataReadyEvent {
    public final String source;

    public TabDataReadyEvent(String source) {
        this.source = source;
    }
}
