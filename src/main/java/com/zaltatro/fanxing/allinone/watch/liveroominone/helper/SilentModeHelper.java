/*
 * Singleton tracking registered listeners and which of them are silent: notifyMediaPlaying puts
 * each registered listener that is not yet silent into silent mode, and removeListener takes a
 * silent one out of it. Both lists change under the instance lock, while the listener callbacks
 * run after the lock is released.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面里的媒体与静音模式：有媒体开始播放时，登记的监听者进入静音模式；监听者离开时退出静音模式
 */
public class SilentModeHelper {

    public interface SilentModeListener {
        void setSilentMode();

        void cancelSilentMode();
    }

    private static final SilentModeHelper INSTANCE = new SilentModeHelper();

    private final List<SilentModeListener> listeners = new ArrayList<>();

    /**
     * Listeners told setSilentMode and not yet cancelled; it keeps a second notifyMediaPlaying
     * from calling setSilentMode on them again.
     */
    private final List<SilentModeListener> silentListeners = new ArrayList<>();

    private SilentModeHelper() {
    }

    public static SilentModeHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(SilentModeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SilentModeListener listener) {
        boolean silent;
        synchronized (this) {
            listeners.remove(listener);
            // remove returns true only if the listener was silent, so cancelSilentMode runs only
            // for those.
            silent = silentListeners.remove(listener);
        }
        if (silent) {
            listener.cancelSilentMode();
        }
    }

    /**
     * Only removeListener clears silent state, so a listener stays silent across later calls.
     */
    public void notifyMediaPlaying() {
        List<SilentModeListener> entered = new ArrayList<>();
        synchronized (this) {
            for (SilentModeListener listener : listeners) {
                if (!silentListeners.contains(listener)) {
                    silentListeners.add(listener);
                    entered.add(listener);
                }
            }
        }
        for (SilentModeListener listener : entered) {
            listener.setSilentMode();
        }
    }
}
