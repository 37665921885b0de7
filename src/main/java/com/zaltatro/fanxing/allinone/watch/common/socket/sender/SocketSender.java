package com.zaltatro.fanxing.allinone.watch.common.socket.sender;

import com.zaltatro.fanxing.allinone.common.base.config.SocketHostProvider;
import com.zaltatro.fanxing.allinone.common.socket.SocketHost;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessageEvent;
import com.zaltatro.fanxing.allinone.common.socket.listener.ErrorListener;
import com.zaltatro.fanxing.allinone.common.socket.listener.PushListener;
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
                        listener.onError(toEvent(message));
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

    /** register under the name the star-side delegates call it by. */
    public static void registerListener(long roomId, boolean subscribe, ErrorListener listener, int[] cmds) {
        register(roomId, subscribe, listener, cmds);
    }

    public static void registerListener(long roomId, ErrorListener listener, int[] cmds) {
        register(roomId, true, listener, cmds);
    }

    private static SocketMessageEvent toEvent(SocketMessage message) {
        SocketMessageEvent event = new SocketMessageEvent(message.cmd, message.content);
        event.content = message.payload;
        event.roomId = message.roomId;
        event.senderId = message.userId;
        return event;
    }

    /** The room-socket listener that hands each message on to a PushListener added here. */
    private static final Map<PushListener, SocketMessageListener2> PUSH_RECEIVERS = new HashMap<>();

    /** Hands the room's messages of the given commands to the listener's onPush. */
    public static void addListener(long roomId, final PushListener listener, int[] cmds) {
        if (listener == null) {
            return;
        }
        SocketMessageListener2 receiver;
        synchronized (PUSH_RECEIVERS) {
            receiver = PUSH_RECEIVERS.get(listener);
            if (receiver == null) {
                receiver = new SocketMessageListener2() {
                    @Override
                    public void onSocketMessage(SocketMessage message) {
                        listener.onPush(toEvent(message));
                    }
                };
                PUSH_RECEIVERS.put(listener, receiver);
            }
        }
        SocketManager.subscribeRoom(roomId, true, receiver, cmds);
    }

    /** Stops handing the command's messages to the listener. */
    public static void removeListener(long roomId, PushListener listener, int cmd) {
        SocketMessageListener2 receiver;
        synchronized (PUSH_RECEIVERS) {
            receiver = PUSH_RECEIVERS.get(listener);
        }
        if (receiver != null) {
            SocketManager.subscribeRoom(roomId, false, receiver, new int[]{cmd});
        }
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
