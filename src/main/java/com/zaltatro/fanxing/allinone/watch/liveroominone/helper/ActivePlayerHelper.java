package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import com.zaltatro.fanxing.allinone.common.player.MvPlayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The players of the pages on screen. When the newest one is prepared, the others that still play
 * are paused, so that one video sounds at a time.
 */
public class ActivePlayerHelper {
    private static final ActivePlayerHelper INSTANCE = new ActivePlayerHelper();

    private final List<MvPlayManager> players = new ArrayList<>();

    private ActivePlayerHelper() {
    }

    public static ActivePlayerHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void register(MvPlayManager player) {
        if (player == null) {
            return;
        }
        players.remove(player);
        players.add(player);
    }

    public synchronized void unregister(MvPlayManager player) {
        players.remove(player);
    }

    public synchronized void onActivePlayerPrepared() {
        for (int i = 0; i < players.size() - 1; i++) {
            MvPlayManager player = players.get(i);
            if (player.isPlaying()) {
                player.pausePlay();
            }
        }
    }
}
