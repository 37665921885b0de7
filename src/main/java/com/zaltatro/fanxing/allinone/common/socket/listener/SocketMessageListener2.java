package com.zaltatro.fanxing.allinone.common.socket.listener;

import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;

/** Takes the room socket's messages of the commands that it registered for. */
public interface SocketMessageListener2 {
    void onSocketMessage(SocketMessage message);
}
