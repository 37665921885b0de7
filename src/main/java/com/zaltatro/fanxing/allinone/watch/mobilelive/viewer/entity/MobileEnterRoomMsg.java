/*
 * Wraps an enter-room socket message so it can sit in the chat list as an ordinary
 * MobileSocketEntity row.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.watch.common.socket.entity.EnterRoomMsg;

/**
 * 进房消息在公屏的一行
 */
public class MobileEnterRoomMsg extends MobileSocketEntity {
    public EnterRoomMsg enterRoomMsg;

    /**
     * Copies cmd, roomid and time from the wrapped message. With null, the field holds null and
     * those three keep the base defaults: 0, "" and 0.
     */
    public MobileEnterRoomMsg(EnterRoomMsg enterRoomMsg) {
        this.enterRoomMsg = enterRoomMsg;
        if (enterRoomMsg != null) {
            cmd = enterRoomMsg.cmd;
            roomid = enterRoomMsg.roomid;
            time = enterRoomMsg.time;
        }
    }
}
