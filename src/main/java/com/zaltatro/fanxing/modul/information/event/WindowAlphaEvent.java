package com.zaltatro.fanxing.modul.information.event;

/**
 * Asks the open choice dialog to turn see-through (transparent true) or opaque again, staying
 * shown.
 */
public class WindowAlphaEvent {
    public boolean transparent;
}
