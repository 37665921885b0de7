package com.zaltatro.fanxing.allinone.watch.common.socket.manager;

import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.base.facore.log.LiveLog;
import com.zaltatro.fanxing.allinone.base.fasocket.facade.SocketFacade;
import com.zaltatro.fanxing.allinone.base.fasocket.service.Node;
import com.zaltatro.fanxing.allinone.base.fasocket.service.address.Address2;
import com.zaltatro.fanxing.allinone.base.fasocket.service.channel.ChannelInfo;
import com.zaltatro.fanxing.allinone.base.fasocket.service.request.StringRequest;
import com.zaltatro.fanxing.allinone.base.fasocket.service.session.SocketSession;
import com.zaltatro.fanxing.allinone.common.base.config.SocketHostProvider;
import com.zaltatro.fanxing.allinone.common.socket.SocketHost;
import com.zaltatro.fanxing.allinone.common.socket.callback.SocketCallback;
import com.zaltatro.fanxing.allinone.common.socket.common.cursor.RequestCursor;
import com.zaltatro.fanxing.allinone.common.socket.common.protocol.ProtocolRouter;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessageEvent;

import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageReceiver;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.SendChatEvent;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.RoomInfo;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.RoomSession;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.filter.LiveRoomBusinessFilter;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.heartbeat.HeartbeatHandler;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.listener.BusinessListener;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.request.ChatRequest;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.request.RichLevelChatRequest;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.request.SimpleChatRequest;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.response.LiveRoomSocketProcessor;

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

    /** The listener that hands the room's messages to each receiver (addHandler). */
    private static final Map<SocketMessageReceiver, SocketMessageListener2> RECEIVERS = new HashMap<>();

    private static final String TAG = "SocketManager";

    /** How long a connection to the room socket server may take, in milliseconds. */
    private static final int CONNECT_TIMEOUT = 10000;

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

            /** Equal to another wrapper of the same callback, so registering it again replaces it. */
            @Override
            public boolean equals(Object o) {
                return o == this || o == callback || (o != null && o.getClass() == getClass() && o.equals(callback));
            }

            @Override
            public int hashCode() {
                return callback.hashCode();
            }
        }, cmds);
    }

    public static void register(long roomId, boolean subscribe, SocketMessageListener2 listener, int... cmds) {
        subscribeRoom(roomId, subscribe, listener, cmds);
    }

    public static void subscribeMessages(long roomId, SocketMessageListener2 listener, int[] cmds) {
        subscribeRoom(roomId, true, listener, cmds);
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

    public static void removeListener(long roomId, SocketMessageListener2 listener, int... cmds) {
        unregister(roomId, listener, cmds);
    }

    /** Takes the listener off every command it was subscribed to, in any room. */
    public static void unregister(SocketMessageListener2 listener) {
        unsubscribe(0, listener);
    }

    /** Takes the listener off every command it was subscribed to. */
    public static void unsubscribe(long roomId, SocketMessageListener2 listener) {
        synchronized (LISTENERS) {
            for (List<SocketMessageListener2> list : LISTENERS.values()) {
                list.remove(listener);
            }
        }
    }

    /**
     * Hands the room's messages of the given commands (every message with none) to the receiver,
     * on the main thread, as the room's listeners get them.
     */
    public static void addHandler(int roomId, boolean subscribe, final SocketMessageReceiver receiver, int[] cmds) {
        if (receiver == null) {
            return;
        }
        SocketMessageListener2 listener;
        synchronized (RECEIVERS) {
            listener = RECEIVERS.get(receiver);
            if (listener == null) {
                listener = new SocketMessageListener2() {
                    @Override
                    public void onSocketMessage(SocketMessage message) {
                        receiver.onMainThreadReceiveMessage(message);
                    }
                };
                RECEIVERS.put(receiver, listener);
            }
        }
        subscribeRoom(roomId, subscribe, listener, cmds);
    }

    public static void removeHandler(int roomId, SocketMessageReceiver receiver) {
        removeReceiver(roomId, receiver);
    }

    /** Takes the receiver off every command it was added to. */
    public static void removeReceiver(int roomId, SocketMessageReceiver receiver) {
        SocketMessageListener2 listener;
        synchronized (RECEIVERS) {
            listener = RECEIVERS.remove(receiver);
        }
        if (listener != null) {
            unsubscribe(roomId, listener);
        }
    }

    /** Closes the room socket that the room's session holds. */
    public static void stopSocket(int roomId) {
        close();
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
     * A chat line typed in the room's input (BottomInputPanel's messages: 19, a line to the viewer it
     * mentions, 20, a public line), sent on the open room socket as the room's chat request (501);
     * the room's chat shows it as the socket hands it back. False while no room socket is open.
     */
    public static synchronized boolean sendChat(boolean mention, SendChatEvent chat) {
        if (session == null || chat == null) {
            return false;
        }
        ChatRequest request = mention
                ? new RichLevelChatRequest(chat.nickName, chat.richLevel, chat.toUserId, chat.toNickName, chat.toRichLevel, chat.message, 0)
                : new SimpleChatRequest(chat.nickName, chat.richLevel, chat.message);
        session.send(request);
        return true;
    }

    /** The room socket's session and the processor that hands its messages on, while one is open. */
    private static RoomSession session;
    private static RoomProcessor processor;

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
        open(new RoomSession(new RoomInfo(roomId, referer, recomId, clientId, source), new Node(host.host, host.port)));
    }

    /**
     * Opens the room socket for a room that plays outside the room page (the floating live window),
     * as connect does, with the platform as the client id and the socket type as the source; the
     * session id and the reconnect flag ask nothing more of the socket. A delay opens it later.
     */
    public static void startSocket(final int roomId, final int socketType, final int referer, String sessionId, final int recomId,
                                   final int platform, boolean reconnect, long delayMillis) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                connect(roomId, referer, recomId, platform, socketType);
            }
        };
        if (delayMillis > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
        } else {
            task.run();
        }
    }

    /**
     * Opens the session's channel: its heartbeat, the protocol router and the room's business filter,
     * then the processor, which converts each message and dispatches it to the room's listeners.
     */
    public static synchronized void open(RoomSession roomSession) {
        List<SocketHost> hosts = SocketHostProvider.getSocketHosts();
        if (hosts == null || hosts.isEmpty()) {
            return;
        }
        final List<Address2> addresses = new ArrayList<>();
        for (SocketHost host : hosts) {
            addresses.add(new Address2(host.host, host.port, CONNECT_TIMEOUT));
        }
        RequestCursor cursor = new RequestCursor() {
            {
                requests = addresses;
                reset();
            }

            @Override
            public void setAddress(Callback callback) {
                callback.onConnected();
            }
        };
        if (processor != null) {
            processor.stop();
        }
        session = roomSession;
        processor = new RoomProcessor();
        processor.start();
        ChannelInfo info = new ChannelInfo.Builder()
                .setPendingRequest(new HeartbeatHandler())
                .addFilter("ProtocolRouter", new ProtocolRouter())
                .addFilter("LiveRoomBusinessFilter", new LiveRoomBusinessFilter(new RoomBusinessListener(roomSession), roomSession))
                .create(ChannelInfo.class, cursor, processor);
        SocketFacade.getInstance().connect(roomSession.getNode(), info);
    }

    /** Closes the room socket's session and stops handing its messages on. */
    public static synchronized void close() {
        if (session != null) {
            SocketFacade.getInstance().close(session.getNode());
            session = null;
        }
        if (processor != null) {
            processor.stop();
            processor = null;
        }
    }

    /** Hands each converted room message to the room's listeners, on the main thread. */
    private static class RoomProcessor extends LiveRoomSocketProcessor {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        protected void dispatchMessage(SocketMessageEvent event) {
            final SocketMessage message = new SocketMessage(event.cmd, event.msg);
            message.roomId = event.roomId;
            message.userId = event.senderId;
            message.payload = event.content;
            message.entity = event.content;
            message.object = event.content;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(message);
                }
            });
        }
    }

    /**
     * Enters the room once the session is open; logs what else the business filter reports of
     * the room socket's session.
     */
    private static class RoomBusinessListener implements BusinessListener {
        private final RoomSession roomSession;

        RoomBusinessListener(RoomSession roomSession) {
            this.roomSession = roomSession;
        }

        @Override
        public void onSessionOpened(SocketSession socketSession) {
            LiveLog.log(TAG, "room socket opened");
            roomSession.send(new StringRequest(roomSession.getRoomInfo().toEnterJson()));
        }

        @Override
        public void onExceptionCaught(SocketSession socketSession, Exception cause) {
            LiveLog.log(TAG, "room socket error: " + cause);
        }

        @Override
        public void onStateChanged() {
            LiveLog.log(TAG, "room socket state changed");
        }

        @Override
        public void onChatSent(long seq) {
            LiveLog.log(TAG, "chat sent: " + seq);
        }

        @Override
        public void onAck(long seq) {
            LiveLog.log(TAG, "chat acknowledged: " + seq);
        }

        @Override
        public void onResult(boolean success, long seq, int errno, int type) {
            LiveLog.log(TAG, "result " + success + ", seq " + seq + ", errno " + errno + ", type " + type);
        }
    }
}
