package com.zaltatro.fanxing.allinone.base.famp.core.ipc.client;

import android.os.Message;

import com.zaltatro.fanxing.allinone.base.famp.core.context.FampContextListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One mini program's messenger: sendMessage goes to the other process under the app's id,
 * dispatchMessage reaches this app's own listeners at once, on the calling thread.
 */
public class MPMessenger extends IpcClient {

    private final List<FampContextListener> localListeners = new CopyOnWriteArrayList<>();

    public MPMessenger(String id) {
        super(id);
    }

    /**
     * {@link #sendMessage(Message)} under the name the page delegates use.
     */
    public void send(Message message) {
        sendMessage(message);
    }

    public void dispatchMessage(Message message) {
        if (message == null) {
            return;
        }
        for (FampContextListener listener : localListeners) {
            listener.handleMessage(message);
        }
    }

    /**
     * The listener hears only this app's dispatched messages.
     */
    public void addLocalListener(FampContextListener listener) {
        if (listener != null && !localListeners.contains(listener)) {
            localListeners.add(listener);
        }
    }

    /**
     * The listener hears this app's dispatched messages and those that come from the other side.
     */
    @Override
    public void addListener(FampContextListener listener) {
        addLocalListener(listener);
        super.addListener(listener);
    }

    @Override
    public void removeListener(FampContextListener listener) {
        localListeners.remove(listener);
        super.removeListener(listener);
    }
}
