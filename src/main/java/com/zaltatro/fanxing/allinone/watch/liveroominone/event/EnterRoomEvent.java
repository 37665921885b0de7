package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

import com.zaltatro.fanxing.allinone.watch.common.socket.entity.EnterRoomMsg;

/**
 * A plain entry of a user, shown in the chat list instead of the entry banner.
 */
public class EnterRoomEvent {
    public final EnterRoomMsg msg;

    public EnterRoomEvent(EnterRoomMsg msg) {
        this.msg = msg;
    }
}
