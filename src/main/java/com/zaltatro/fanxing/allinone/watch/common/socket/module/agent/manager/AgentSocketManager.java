package com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.manager;

import com.zaltatro.fanxing.allinone.common.socket.entity.CmdPayload;
import com.zaltatro.fanxing.allinone.common.socket.listener.ReplyListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the listeners of the agent socket's commands (the pushes that reach the user outside a
 * room, such as the official channel's play remind) and hands each command on to the listeners
 * registered for it.
 */
public class AgentSocketManager {

    private static final List<Entry> entries = new ArrayList<>();

    private static class Entry {
        final ReplyListener listener;
        final int[] cmds;

        Entry(ReplyListener listener, int[] cmds) {
            this.listener = listener;
            this.cmds = cmds;
        }

        boolean accepts(int cmd) {
            for (int c : cmds) {
                if (c == cmd) {
                    return true;
                }
            }
            return false;
        }
    }

    private AgentSocketManager() {
    }

    public static synchronized void addListener(ReplyListener listener, int... cmds) {
        if (listener != null && cmds != null && cmds.length > 0) {
            entries.add(new Entry(listener, cmds));
        }
    }

    public static synchronized void removeListener(ReplyListener listener) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i).listener == listener) {
                entries.remove(i);
            }
        }
    }

    /** Hands a received command and its parsed payload on to the listeners of that command. */
    public static void dispatch(int cmd, Object payload) {
        List<Entry> copy;
        synchronized (AgentSocketManager.class) {
            copy = new ArrayList<>(entries);
        }
        CmdPayload cmdPayload = new CmdPayload(cmd, payload);
        for (Entry entry : copy) {
            if (entry.accepts(cmd)) {
                entry.listener.onReply(cmdPayload);
            }
        }
    }
}
