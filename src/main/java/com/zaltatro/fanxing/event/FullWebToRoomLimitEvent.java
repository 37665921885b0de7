package com.zaltatro.fanxing.event;

/**
 * The full-screen browser's answer to the room's limited dialog: its type and the script to call.
 */
public class FullWebToRoomLimitEvent {
    private String callBack;
    private int type;

    public FullWebToRoomLimitEvent(String callBack, int type) {
        this.callBack = callBack;
        this.type = type;
    }

    public String getCallBack() {
        return callBack;
    }

    public int getType() {
        return type;
    }
}
