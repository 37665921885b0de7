package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * Hands the script of the room's limited web dialog to the full-screen browser, which runs it.
 */
public class RoomLimitToFullWebEvent {
    private String callbackString;

    public RoomLimitToFullWebEvent(String callbackString) {
        this.callbackString = callbackString;
    }

    public String getCallbackString() {
        return callbackString;
    }

    /** The same script, under the name the browser reads it by. */
    public String getUrl() {
        return callbackString;
    }
}
