package com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.core;

import com.zaltatro.fanxing.allinone.common.socket.listener.ReplyListener;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.manager.AgentSocketManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The agent socket as one part of the app holds it (the boss team's calls, invites and joins): the
 * listeners it registers get their commands from AgentSocketManager until they are cleared or the
 * part disconnects.
 */
public class SocketAgent {

    private static final List<ReplyListener> listeners = new ArrayList<>();

    private SocketAgent() {
    }

    public static synchronized void registerListener(ReplyListener listener, int... cmds) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
        AgentSocketManager.addListener(listener, cmds);
    }

    public static synchronized void clearListeners() {
        for (ReplyListener listener : listeners) {
            AgentSocketManager.removeListener(listener);
        }
        listeners.clear();
    }

    /** No command reaches this part's listeners any more; registering again reconnects them. */
    public static void disconnect() {
        clearListeners();
    }
}
