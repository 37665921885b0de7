package com.zaltatro.fanxing.allinone.adapter.player;

/**
 * The player whose events a {@link PlayerListeners} listener gets.
 */
public interface PlayerEngine {
}
