package com.zaltatro.fanxing.allinone.watch.dynamic;

import com.zaltatro.fanxing.allinone.common.player.PlayerController;

/**
 * A list video (see {@link VideoController}) that may play through the app's player: its video
 * view then hands out that player, for the play page to go on from the same position.
 */
public interface DynamicVideoPlayer extends VideoController {

    /** The view that plays through a PlayerController, or null when the video plays otherwise. */
    PlayerView getVideoView();

    interface PlayerView {
        PlayerController getPlayer();
    }
}
