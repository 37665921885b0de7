package com.zaltatro.fanxing.allinone.watch.player;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.player.MvPlayManager;
import com.zaltatro.fanxing.allinone.watch.playermanager.SinglePlayerManager;

/**
 * Pauses the app's shared player as the app goes to the background, and lets it go on as the app
 * comes back, when it was paused here.
 */
public class PlayerManager {
    private static final PlayerManager INSTANCE = new PlayerManager();
    private boolean pausedHere;

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    public void pause() {
        MvPlayManager player = SinglePlayerManager.INSTANCE.getMvPlayerManager(BaseContextHolder.getContext());
        if (player != null && player.isPlaying()) {
            player.pausePlay();
            pausedHere = true;
        }
    }

    public void resume() {
        MvPlayManager player = SinglePlayerManager.INSTANCE.getMvPlayerManager(BaseContextHolder.getContext());
        if (player != null && pausedHere) {
            pausedHere = false;
            player.startPlay();
        }
    }
}
