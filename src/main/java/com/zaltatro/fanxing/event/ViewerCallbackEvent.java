package com.zaltatro.fanxing.event;

/**
 * A ticket page's news for the room: type 1 the page can go back, 2 a ticket was bought, 3 the
 * page asks for the ticket info; callback is the page's script to answer.
 */
public class ViewerCallbackEvent {
    public String callback;
    public int type;

    public ViewerCallbackEvent(int type) {
        this.type = type;
    }

    public ViewerCallbackEvent(String callback, int type) {
        this.callback = callback;
        this.type = type;
    }
}
