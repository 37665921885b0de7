package com.zaltatro.fanxing.modul.dynamics.event;

/**
 * Asks the page whose class name is pageName to close.
 */
public class FinishPageEvent {
    public String pageName;

    public FinishPageEvent(String pageName) {
        this.pageName = pageName;
    }
}
