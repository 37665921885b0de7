package com.zaltatro.fanxing.modul.dynamics.delegate;

import com.zaltatro.fanxing.modul.dynamics.DynamicsMerger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the parties that follow changes to dynamics; a deleted dynamic also leaves the dynamics
 * kept on the device.
 */
public class DynamicsChangeManager {
    private static final DynamicsChangeManager INSTANCE = new DynamicsChangeManager();

    private final List<DynamicsChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static DynamicsChangeManager getInstance() {
        return INSTANCE;
    }

    public void addListener(DynamicsChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyDeleted(String id) {
        DynamicsMerger.getInstance().remove(id);
    }
}
