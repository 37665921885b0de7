package com.zaltatro.fanxing.message.redpoint;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The red points of the app by event key: a key is unread until markRead; the views that show a
 * key's point listen for changes.
 */
public class ChatConnectionHelper {
    private static final ChatConnectionHelper INSTANCE = new ChatConnectionHelper();

    private final Set<String> unread = new HashSet<>();
    private final CopyOnWriteArrayList<Runnable> listeners = new CopyOnWriteArrayList<>();

    public static ChatConnectionHelper getInstance() {
        return INSTANCE;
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
