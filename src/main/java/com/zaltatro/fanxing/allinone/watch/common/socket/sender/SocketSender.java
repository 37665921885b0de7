package com.zaltatro.fanxing.allinone.watch.common.socket.sender;

import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessageEvent;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;

/**
 * Hands a message made in the app (such as a gift sent from a web page, command 99991) to the
 * room's socket listeners, as if it had come in on the room socket.
 */
public class SocketSender {

    public static void send(int roomId, SocketMessageEvent event) {
        if (event == null) {
            return;
        }
        SocketMessage message = new SocketMessage(event.cmd, event.msg);
        message.roomId = roomId;
        message.userId = event.senderId;
        SocketManager.dispatch(roomId, message);
    }
}
