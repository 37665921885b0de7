package com.zaltatro.fanxing.message.redpoint;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat connection of the logged-in user and the red points it brings, by event key: a key is
 * unread until markRead; the views that show a key's point listen for changes. While connected,
 * the message center's conversations are kept in sync.
 */
public class ChatConnectionHelper {
    private static final ChatConnectionHelper INSTANCE = new ChatConnectionHelper();

    private final Set<String> unread = new HashSet<>();
    private final CopyOnWriteArrayList<Runnable> listeners = new CopyOnWriteArrayList<>();

    public static ChatConnectionHelper getInstance() {
        return INSTANCE;
    }

    private android.content.Context appContext;
    private java.lang.ref.WeakReference<android.app.Activity> page;
    private boolean connected;

    public void init(android.content.Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /** Connects for the logged-in user; the page is the one that asked. */
    public void connect(android.app.Activity activity) {
        if (!com.zaltatro.fanxing.core.common.session.UserSession.hasLoginInfo()) {
            return;
        }
        page = new java.lang.ref.WeakReference<>(activity);
        connected = true;
        com.zaltatro.fanxing.allinone.watch.msgcenter.repository.MsgCenterRepository.getInstance().startSync();
    }

    /** With resync false, an open connection only takes the new page and starts no new sync. */
    public void connect(android.app.Activity activity, boolean resync) {
        if (connected && !resync) {
            page = new java.lang.ref.WeakReference<>(activity);
            return;
        }
        connect(activity);
    }

    public void disconnect(android.app.Activity activity) {
        connected = false;
        synchronized (unread) {
            unread.clear();
        }
        notifyListeners();
    }

    /** The page goes: the connection no longer reports to it. */
    public void unregister(android.app.Activity activity) {
        if (page != null && page.get() == activity) {
            page = null;
        }
    }

    public void markUnread(String key) {
        boolean changed;
        synchronized (unread) {
            changed = unread.add(key);
        }
        if (changed) {
            notifyListeners();
        }
    }

    public void markRead(String key) {
        boolean changed;
        synchronized (unread) {
            changed = unread.remove(key);
        }
        if (changed) {
            notifyListeners();
        }
    }

    /** While the follow feed shows, its new-dynamics dot counts as seen. */
    public void setNewDynamicsMsg(boolean showing) {
        if (showing) {
            markRead("main_tab_new_dynamics_msg");
        }
    }

    public boolean isUnread(String key) {
        synchronized (unread) {
            return unread.contains(key);
        }
    }

    public void addListener(Runnable listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }
}
