package com.zaltatro.fanxing.allinone.watch.playermanager;

import com.zaltatro.fanxing.allinone.common.player.PlayerInfo;

/**
 * A panel that shows what a player plays: it is handed the player, then attached to it.
 */
public interface PlayerPanel {

    void setPlayer(PlayerInfo player);

    /** Starts showing the player handed in last. */
    void attach();
}
