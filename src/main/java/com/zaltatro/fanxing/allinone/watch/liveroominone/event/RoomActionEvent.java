package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

import android.os.Message;

/**
 * A page asks the room to act on its behalf (posted across processes by the web bridge): close
 * the page's dialog, ask for login, or handle a room message.
 */
public class RoomActionEvent {
    public static final int CLOSE_DIALOG = 1;
    public static final int REQUEST_LOGIN = 2;
    public static final int HANDLE_MESSAGE = 3;

    /** 0 when the web bridge posts it without an action. */
    public int action;
    /** The room message of HANDLE_MESSAGE. */
    public Message message;

    public RoomActionEvent() {
    }

    public RoomActionEvent(int action) {
        this.action = action;
    }

    public RoomActionEvent(int action, Message message) {
        this.action = action;
        this.message = message;
    }
}
