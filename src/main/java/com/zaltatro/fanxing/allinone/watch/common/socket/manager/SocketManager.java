package com.zaltatro.fanxing.allinone.watch.common.socket.manager;

import com.zaltatro.fanxing.allinone.base.fasocket.facade.SocketFacade;
import com.zaltatro.fanxing.allinone.base.fasocket.service.Node;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.ChannelInfo;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.StringRequest;
import com.zaltatro.fanxing.allinone.common.base.config.SocketHostProvider;
import com.zaltatro.fanxing.allinone.common.socket.SocketHost;
import com.zaltatro.fanxing.allinone.common.socket.callback.SocketCallback;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;

import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The room socket as the room's pages use it. Outgoing JSON messages go as text to the room socket
 * server that the config names, through the socket layer, which writes them on that server's
 * channel once it is connected.
 */
public class SocketManager {

    /** The listeners of each command, as the room's delegates subscribed them. */
    private static final Map<Integer, List<SocketMessageListener2>> LISTENERS = new HashMap<>();

    /** The key of the listeners that subscribed no command: they take every message and pick their own. */
    private static final int ALL_COMMANDS = Integer.MIN_VALUE;

    private SocketManager() {
    }

    /**
     * Hands the room's messages of the given commands to the listener, once per command; with no
     * command it takes every message.
     */
    public static void subscribeRoom(long roomId, boolean subscribe, SocketMessageListener2 listener, int[] cmds) {
        if (listener == null || cmds == null) {
            return;
        }
        if (cmds.length == 0) {
            cmds = new int[]{ALL_COMMANDS};
        }
        synchronized (LISTENERS) {
            for (int cmd : cmds) {
                List<SocketMessageListener2> list = LISTENERS.get(cmd);
                if (list == null) {
                    list = new ArrayList<>();
                    LISTENERS.put(cmd, list);
                }
                list.remove(listener);
                if (subscribe) {
                    list.add(listener);
                }
            }
        }
    }

    public static void subscribe(long roomId, boolean subscribe, SocketMessageListener2 listener, int... cmds) {
        subscribeRoom(roomId, subscribe, listener, cmds);
    }

    public static void subscribe(long roomId, SocketMessageListener2 listener, int... cmds) {
        subscribeRoom(roomId, true, listener, cmds);
    }

    public static void register(long roomId, SocketMessageListener2 listener, int... cmds) {
        subscribeRoom(roomId, true, listener, cmds);
    }

    /** The room's messages of the given commands go to the callback's onPush. */
    public static void register(long roomId, final SocketCallback callback, int... cmds) {
        subscribeRoom(roomId, true, new SocketMessageListener2() {
            @Override
            public void onSocketMessage(SocketMessage message) {
                callback.onPush(message);
            }
        }, cmds);
    }

    public static void register(long roomId, boolean subscribe, SocketMessageListener2 listener, int... cmds) {
        subscribeRoom(roomId, subscribe, listener, cmds);
    }

    public static void registerListener(long roomId, SocketMessageListener2 listener, int... cmds) {
        subscribeRoom(roomId, true, listener, cmds);
    }

    public static void addListener(long roomId, SocketMessageListener2 listener, int... cmds) {
        subscribeRoom(roomId, true, listener, cmds);
    }

    /** Takes the listener off the given commands, or off every command when none is given. */
    public static void unregister(long roomId, SocketMessageListener2 listener, int... cmds) {
        if (cmds == null || cmds.length == 0) {
            unsubscribe(roomId, listener);
        } else {
            subscribeRoom(roomId, false, listener, cmds);
        }
    }

    /** Takes the listener off every command it was subscribed to. */
    public static void unsubscribe(long roomId, SocketMessageListener2 listener) {
        synchronized (LISTENERS) {
            for (List<SocketMessageListener2> list : LISTENERS.values()) {
                list.remove(listener);
            }
        }
    }

    /** Delivers a message that came in on the room socket to the listeners of its command. */
    public static void dispatch(SocketMessage message) {
        if (message == null) {
            return;
        }
        List<SocketMessageListener2> targets = new ArrayList<>();
        synchronized (LISTENERS) {
            List<SocketMessageListener2> list = LISTENERS.get(message.cmd);
            if (list != null) {
                targets.addAll(list);
            }
            List<SocketMessageListener2> all = LISTENERS.get(ALL_COMMANDS);
            if (all != null) {
                targets.addAll(all);
            }
        }
        for (SocketMessageListener2 listener : targets) {
            listener.onSocketMessage(message);
        }
    }

    /** Delivers a message made locally for the room (as if it came in on the room socket). */
    public static void dispatch(long roomId, SocketMessage message) {
        dispatch(message);
    }

    /** Sends the message's JSON body on the room's socket; a message without a body is dropped. */
    public static void sendMessage(int roomId, SocketMessage message) {
        if (roomId <= 0 || message == null || message.body == null) {
            return;
        }
        List<SocketHost> hosts = SocketHostProvider.getSocketHosts();
        if (hosts == null || hosts.isEmpty()) {
            return;
        }
        SocketHost host = hosts.get(0);
        SocketFacade.getInstance().send(new Node(host.host, host.port), new StringRequest(message.body));
    }

    /**
     * Opens the room socket for the room (the server that the config names) and sends the enter
     * request (command 201) with the enter's referer, recommendation id, client id and source.
     */
    public static void connect(int roomId, int referer, int recomId, int clientId, int source) {
        List<SocketHost> hosts = SocketHostProvider.getSocketHosts();
        if (roomId <= 0 || hosts == null || hosts.isEmpty()) {
            return;
        }
        SocketHost host = hosts.get(0);
        Node node = new Node(host.host, host.port);
        SocketFacade.getInstance().connect(node, new ChannelInfo());
        SocketFacade.getInstance().send(node, new StringRequest("{\"cmd\":201,\"roomid\":" + roomId
                + ",\"referer\":" + referer + ",\"recomid\":" + recomId + ",\"clientid\":" + clientId
                + ",\"source\":" + source + "}"));
    }
}
