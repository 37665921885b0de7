package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * Posted when a launch link names the page to show first (its prePage query), with the game that
 * the link names, if any.
 */
public class PrePageEvent {

    public final String prePage;
    public final String gameCode;

    public PrePageEvent(String prePage, String gameCode) {
        this.prePage = prePage;
        this.gameCode = gameCode;
    }
}
