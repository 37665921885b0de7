/*
 * Process-wide singleton that both registers game observers and broadcasts to them. It implements
 * every observer interface and forwards each callback, in registration order, to the registered
 * observers that implement the matching interface. Registration changes are made under a lock on
 * the list and then published as a fresh array. Dispatch loops over that array without locking, so
 * an observer may add or remove observers during a broadcast without disturbing it; the change
 * applies from the next broadcast.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon;

import android.os.Message;


import java.util.ArrayList;
import java.util.List;

public class ObserverHub implements MessageObserver, ScreenObserver, StatusObserver, PlayObserver, GameMsgObserver {
    private static volatile ObserverHub instance;

    public static ObserverHub getInstance() {
        if (instance == null) {
            synchronized (ObserverHub.class) {
                if (instance == null) {
                    instance = new ObserverHub();
                }
            }
        }
        return instance;
    }

    /**
     * Guarded by its own monitor and changed only in addObserver and removeObserver; dispatch
     * never iterates it directly.
     */
    private final List<GameObserver> observers = new ArrayList<>();
    // Snapshot of observers, iterated without locking
    private volatile GameObserver[] observerArray = new GameObserver[0];

    @Override
    public void updateGameMsg(Message message) {
        for (GameObserver observer : observerArray) {
            if (observer instanceof GameMsgObserver) {
                ((GameMsgObserver) observer).updateGameMsg(message);
            }
        }
    }

    @Override
    public void onMessage(Message msg) {
        for (GameObserver observer : observerArray) {
            if (observer instanceof MessageObserver) {
                ((MessageObserver) observer).onMessage(msg);
            }
        }
    }

    public void addObserver(GameObserver observer) {
        if (observer == null) {
            return;
        }
        synchronized (observers) {
            // Duplicates, judged by equals, are ignored, so an observer added twice is still
            // notified once per broadcast.
            if (observers.contains(observer)) {
                return;
            }
            observers.add(observer);
            // A new array replaces the snapshot rather than being edited in place, so a dispatch
            // already looping over the old one is unaffected.
            observerArray = observers.toArray(new GameObserver[0]);
        }
    }

    public void removeObserver(GameObserver observer) {
        if (observer == null) {
            return;
        }
        synchronized (observers) {
            if (!observers.contains(observer)) {
                return;
            }
            observers.remove(observer);
            observerArray = observers.toArray(new GameObserver[0]);
        }
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        for (GameObserver observer : observerArray) {
            if (observer instanceof PlayObserver) {
                ((PlayObserver) observer).onPlayingChanged(isPlaying);
            }
        }
    }

    @Override
    public void onScreenChanged(boolean isFull) {
        for (GameObserver observer : observerArray) {
            if (observer instanceof ScreenObserver) {
                ((ScreenObserver) observer).onScreenChanged(isFull);
            }
        }
    }

    public void printObservers() {
        for (GameObserver observer : observerArray) {
            DragonUtils.log("AllObservers: " + observer);
        }
    }

    @Override
    public void onStatusChanged() {
        for (GameObserver observer : observerArray) {
            if (observer instanceof StatusObserver) {
                ((StatusObserver) observer).onStatusChanged();
            }
        }
    }
}
