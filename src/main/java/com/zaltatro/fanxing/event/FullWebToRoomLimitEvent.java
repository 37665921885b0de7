package com.zaltatro.fanxing.event;

/**
 * The full-screen browser's answer to the room's limited dialog: its type and the script to call.
 */
public class FullWebToRoomLimitEvent extends FullWebEvent {

    public FullWebToRoomLimitEvent(String callBack, int type) {
        super(callBack, type);
    }

    public String getCallBack() {
        return getData();
    }
}
