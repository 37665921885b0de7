/*
 * Carries a PlayerManagerInfo set at construction and readable only through the getter.
 */
package com.zaltatro.fanxing.event;

import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerManagerInfo;

public class PlayerManagerEvent {
    /**
     * The constructor always replaces this default, so a null argument leaves the field null.
     */
    private PlayerManagerInfo playerManager = new PlayerManagerInfo();

    public PlayerManagerEvent(PlayerManagerInfo playerManager) {
        this.playerManager = playerManager;
    }

    public PlayerManagerInfo getPlayerManager() {
        return playerManager;
    }
}
