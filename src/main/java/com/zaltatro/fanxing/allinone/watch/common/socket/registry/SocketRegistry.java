/*
 * Forwards subscriptions to a live room's socket messages to SocketManager.register unchanged; it
 * holds no state of its own and cannot be instantiated.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.registry;

import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;

/**
 * 直播间 socket 消息的订阅：交给房间的 {@link SocketManager}。
 */
public class SocketRegistry {

    private SocketRegistry() {
    }

    /** 订阅房间 roomId 的 cmds 消息（空时为全部） */
    public static void register(long roomId, SocketMessageListener2 listener, int... cmds) {
        SocketManager.register(roomId, listener, cmds);
    }
}
