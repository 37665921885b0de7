package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The sound state of the app's live players (muted or not): players that follow it register a
 * listener and hear each change.
 */
public class LiveRoomAudioHelper {

    public interface AudioStateListener {
        void onStateChanged(boolean mute);
    }

    private static volatile LiveRoomAudioHelper instance;

    private final List<AudioStateListener> listeners = new CopyOnWriteArrayList<>();

    private LiveRoomAudioHelper() {
    }

    public static LiveRoomAudioHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LiveRoomAudioHelper.class) {
                if (instance == null) {
                    instance = new LiveRoomAudioHelper();
                }
            }
        }
        return instance;
    }

    /** A listener added twice is told once. */
    public void addListener(AudioStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AudioStateListener listener) {
        listeners.remove(listener);
    }
}
