package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * The city tab's title changes to the given name (the city the user picked or was located in).
 */
public class TabNameEvent {
    public final String name;

    public TabNameEvent(String name) {
        this.name = name;
    }
}
