package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * Asks the home page to open a web page over itself.
 */
public class OpenUrlEvent {
    public final String url;
    public final String title;
    public final String extra;

    public OpenUrlEvent(String url, String title, String extra) {
        this.url = url;
        this.title = title;
        this.extra = extra;
    }
}
