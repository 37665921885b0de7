package com.zaltatro.fanxing.allinone.adapter.player;

/**
 * The player that a {@link PlayerCallbacks} or {@link PlayerListeners} event came from.
 */
public interface PlayerHandle extends PlayerEngine {
}
