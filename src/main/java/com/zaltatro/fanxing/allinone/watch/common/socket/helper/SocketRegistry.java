package com.zaltatro.fanxing.allinone.watch.common.socket.helper;

import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;

/**
 * Subscribes a listener to the given commands of a room's socket ({@link SocketManager}).
 */
public final class SocketRegistry {

    private SocketRegistry() {
    }

    public static void register(long roomId, SocketMessageListener2 listener, int... cmds) {
        SocketManager.register(roomId, listener, cmds);
    }
}
