package com.zaltatro.fanxing.allinone.common.socket.listener;

import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;

/** Takes the room socket's messages of the commands that it registered for (the same as {@link SocketMessageListener2}). */
public interface SocketMessageListener extends SocketMessageListener2 {
    @Override
    void onSocketMessage(SocketMessage message);
}
