package com.zaltatro.fanxing.allinone.watch.common.socket.helper;

import com.zaltatro.fanxing.allinone.common.socket.listener.ErrorListener;
import com.zaltatro.fanxing.allinone.watch.common.socket.sender.SocketSender;

/**
 * Subscribes a room part that takes the room's messages as events (ErrorListener.onError), as
 * {@link SocketSender#register} does.
 */
public class SocketHelper {

    private SocketHelper() {
    }

    public static void registerListener(long roomId, boolean subscribe, ErrorListener listener, int[] cmds) {
        SocketSender.register(roomId, subscribe, listener, cmds);
    }
}
