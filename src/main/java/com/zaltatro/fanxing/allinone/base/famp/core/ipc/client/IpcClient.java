/*
 * Wraps the IpcManager singleton so callers send and listen under a fixed id; the client holds no
 * connection of its own, and all clients add to one shared listener list.
 */
package com.zaltatro.fanxing.allinone.base.famp.core.ipc.client;

import android.os.Message;

import com.zaltatro.fanxing.allinone.base.famp.core.context.FampContextListener;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.IpcManager;

/**
 * Sends messages to the other side under one id.
 */
public class IpcClient {

    private final String id;

    public IpcClient(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void sendMessage(Message message) {
        // A null message is dropped without error.
        if (message == null) {
            return;
        }
        // The id is stamped only when absent, so a message already carrying another id keeps it.
        if (!message.getData().containsKey("ipc_id")) {
            message.getData().putString("ipc_id", id);
        }
        IpcManager.getInstance().send(message);
    }

    /**
     * Hears the messages that come in from the other side.
     */
    public void addListener(FampContextListener listener) {
        IpcManager.getInstance().addListener(listener);
    }

    public void removeListener(FampContextListener listener) {
        IpcManager.getInstance().removeListener(listener);
    }
}
