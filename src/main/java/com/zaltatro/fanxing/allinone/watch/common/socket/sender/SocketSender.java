package com.zaltatro.fanxing.allinone.watch.common.socket.sender;

import com.zaltatro.fanxing.allinone.common.base.config.SocketHostProvider;
import com.zaltatro.fanxing.allinone.common.socket.SocketHost;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessageEvent;
import com.zaltatro.fanxing.allinone.common.socket.listener.ErrorListener;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands a message made in the app (such as a gift sent from a web page, command 99991) to the
 * room's socket listeners, as if it had come in on the room socket.
 */
public class SocketSender {

    /** The room-socket listener that hands each message on to a registered ErrorListener. */
    private static final Map<ErrorListener, SocketMessageListener2> RECEIVERS = new HashMap<>();

    /**
     * Hands the room's messages of the given commands to the listener as SocketMessageEvents
     * (subscribe true), or stops handing them (false).
     */
    public static void register(long roomId, boolean subscribe, final ErrorListener listener, int[] cmds) {
        if (listener == null) {
            return;
        }
        SocketMessageListener2 receiver;
        synchronized (RECEIVERS) {
            receiver = RECEIVERS.get(listener);
            if (receiver == null) {
                receiver = new SocketMessageListener2() {
                    @Override
                    public void onSocketMessage(SocketMessage message) {
                        SocketMessageEvent event = new SocketMessageEvent(message.cmd, message.content);
                        event.roomId = message.roomId;
                        event.senderId = message.userId;
                        listener.onError(event);
                    }
                };
                RECEIVERS.put(listener, receiver);
            }
            if (!subscribe) {
                RECEIVERS.remove(listener);
            }
        }
        SocketManager.subscribeRoom(roomId, subscribe, receiver, cmds);
    }

    public static void send(int roomId, SocketMessageEvent event) {
        if (event == null) {
            return;
        }
        SocketMessage message = new SocketMessage(event.cmd, event.msg);
        message.roomId = roomId;
        message.userId = event.senderId;
        SocketManager.dispatch(roomId, message);
    }

    /** Whether the room socket has a server to send on (the config names at least one socket host). */
    public static boolean isEnabled() {
        List<SocketHost> hosts = SocketHostProvider.getSocketHosts();
        return hosts != null && !hosts.isEmpty();
    }
}
