package com.zaltatro.fanxing.allinone.adapter.player;

/**
 * The player that a {@link PlayerCallbacks} event came from.
 */
public interface PlayerHandle extends PlayerEngine {
}
