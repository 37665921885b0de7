package com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.core;

/**
 * The room that holds a game PK's panel: the panel lays itself out in the room's height.
 */
public interface GamePkCallback {

    /** The height (px) of the room's layout. */
    int getLayoutHeight();
}
