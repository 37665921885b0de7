package com.zaltatro.fanxing.allinone.watch.liveroominone.helper.enter;

import java.util.ArrayList;
import java.util.List;

/**
 * The stays in a room that are reported when they end: a part that keeps a stay (the room page,
 * the floating live window) registers a listener, which hears the exit once.
 */
public class RoomEnterManager {

    public interface Listener {
        /** The stay of sessionId ended; seamless when the viewer went on into the room itself. */
        void onExit(String sessionId, boolean seamless);
    }

    private static final RoomEnterManager INSTANCE = new RoomEnterManager();

    private final List<Listener> listeners = new ArrayList<>();

    public static RoomEnterManager getInstance() {
        return INSTANCE;
    }

    private RoomEnterManager() {
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void onExit(String sessionId, boolean seamless) {
        List<Listener> ended = new ArrayList<>(listeners);
        listeners.clear();
        for (Listener listener : ended) {
            listener.onExit(sessionId, seamless);
        }
    }
}
