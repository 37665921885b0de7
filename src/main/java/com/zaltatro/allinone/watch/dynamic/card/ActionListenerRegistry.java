package com.zaltatro.allinone.watch.dynamic.card;

import java.util.ArrayList;
import java.util.List;

/**
 * The parts of a dynamics page that follow its lifecycle: the page registers them and hands each
 * lifecycle call on to every one, in the order registered.
 */
public class ActionListenerRegistry {

    private final List<DynamicLifecycleListener> listeners = new ArrayList<>();

    /** Adds the listener once; null is ignored. */
    public void register(DynamicLifecycleListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The feed page's name for register. */
    public void a(DynamicLifecycleListener listener) {
        register(listener);
    }

    /** A copy, so that a listener may register others while the page walks the list. */
    public List<DynamicLifecycleListener> getListeners() {
        return new ArrayList<>(listeners);
    }
}
