package com.zaltatro.fanxing.allinone.common.socket.listener;

import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;

/**
 * Takes the room socket's messages of the commands that it registered for (the same as
 * {@link SocketMessageListener2}), under either name: onSocketMessage hands each one on to
 * onReceiveMessage.
 */
public interface SocketMessageListener extends SocketMessageListener2 {
    @Override
    default void onSocketMessage(SocketMessage message) {
        onReceiveMessage(message);
    }

    default void onReceiveMessage(SocketMessage message) {
    }
}
