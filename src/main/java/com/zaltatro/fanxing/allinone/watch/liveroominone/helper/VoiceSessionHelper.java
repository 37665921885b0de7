package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.app.Application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners that play a voice outside a room (a voice signature) and must stop while
 * the app's voice session is taken (onSessionChanged(false)). Nothing in the tree takes the
 * session yet, so the listeners are kept and not called.
 */
public class VoiceSessionHelper {

    public interface VoiceSessionListener {
        void onSessionChanged(boolean available);
    }

    private static volatile VoiceSessionHelper instance;

    private final List<VoiceSessionListener> listeners = new CopyOnWriteArrayList<>();

    private VoiceSessionHelper() {
    }

    public static VoiceSessionHelper getInstance(Application application) {
        if (instance == null) {
            synchronized (VoiceSessionHelper.class) {
                if (instance == null) {
                    instance = new VoiceSessionHelper();
                }
            }
        }
        return instance;
    }

    public void addListener(VoiceSessionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(VoiceSessionListener listener) {
        listeners.remove(listener);
    }
}
