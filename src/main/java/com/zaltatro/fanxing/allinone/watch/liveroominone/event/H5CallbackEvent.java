package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

import com.zaltatro.fanxing.allinone.browser.h5.H5Bridge;

/**
 * A page's message handed to the room (fromH5) or the room's answer to it, carrying the data
 * that goes back to the message's callback.
 */
public class H5CallbackEvent {
    public H5Bridge msg;
    public boolean fromH5;
    public String data;

    public H5CallbackEvent(H5Bridge msg, boolean fromH5) {
        this.msg = msg;
        this.fromH5 = fromH5;
    }
}
