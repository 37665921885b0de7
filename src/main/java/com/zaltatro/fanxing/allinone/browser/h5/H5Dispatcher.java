package com.zaltatro.fanxing.allinone.browser.h5;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a page's command to its handler on the main thread: every pre-handler sees the command
 * first, then the handler registered for its number takes it, or the default handler when none
 * is registered. A handler registered later for a number takes the place of the earlier one.
 */
public class H5Dispatcher {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<H5CommandHandler> preHandlers = new ArrayList<>();
    private final SparseArray<H5CommandHandler> handlers = new SparseArray<>();
    private H5CommandHandler defaultHandler;
    private boolean released;

    public synchronized void addPreHandler(H5CommandHandler handler) {
        if (handler != null && !preHandlers.contains(handler)) {
            preHandlers.add(handler);
        }
    }

    public synchronized void register(H5CommandHandler handler, int... cmds) {
        if (handler == null || cmds == null) {
            return;
        }
        for (int cmd : cmds) {
            handlers.put(cmd, handler);
        }
    }

    public synchronized void unregister(int... cmds) {
        if (cmds == null) {
            return;
        }
        for (int cmd : cmds) {
            handlers.remove(cmd);
        }
    }

    public synchronized void setDefaultHandler(H5CommandHandler handler) {
        this.defaultHandler = handler;
    }

    /** Commands that come from the page's thread are handled on the main thread. */
    public void dispatch(final H5Bridge msg) {
        if (msg == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handle(msg);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handle(msg);
                }
            });
        }
    }

    private void handle(H5Bridge msg) {
        List<H5CommandHandler> pre;
        H5CommandHandler handler;
        synchronized (this) {
            if (released) {
                return;
            }
            pre = new ArrayList<>(preHandlers);
            handler = handlers.get(msg.getCmd());
            if (handler == null) {
                handler = defaultHandler;
            }
        }
        for (H5CommandHandler each : pre) {
            each.handle(msg);
        }
        if (handler != null) {
            handler.handle(msg);
        }
    }

    /** Drops every handler; commands that come after are not handled. */
    public synchronized void release() {
        released = true;
        preHandlers.clear();
        handlers.clear();
        defaultHandler = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
