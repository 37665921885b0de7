package com.zaltatro.fanxing.allinone.watch.playermanager;

/**
 * A dynamics list's player started (1) or stopped (0): a PlayerStateEvent under the name that the
 * list posts it by, so the other players hear it.
 */
public class PlayerUpdateHelper extends PlayerStateEvent {

    public PlayerUpdateHelper(int state, boolean forced) {
        super(state, forced);
    }
}
