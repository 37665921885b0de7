/*
 * Holds one entry message, fixed at construction, for the listener that puts it on the public
 * screen.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

import com.zaltatro.fanxing.allinone.watch.common.socket.entity.EnterRoomMsg;

/**
 * 一条普通的进房消息改在公屏里显示。
 */
public class EnterRoomChatEvent {
    public final EnterRoomMsg msg;

    public EnterRoomChatEvent(EnterRoomMsg msg) {
        this.msg = msg;
    }
}
