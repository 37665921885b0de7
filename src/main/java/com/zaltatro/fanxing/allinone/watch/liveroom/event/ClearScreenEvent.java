package com.zaltatro.fanxing.allinone.watch.liveroom.event;

import android.os.Message;

/**
 * The screen of the room is to be cleared (the more tab's clean screen entry): the room's message,
 * 11019, for the parts that clear.
 */
public class ClearScreenEvent {
    public final Message message;

    public ClearScreenEvent(Message message) {
        this.message = message;
    }
}
