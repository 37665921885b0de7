package com.zaltatro.fanxing.allinone.adapter.player;

/**
 * The player of a collection's video, as its presenter's events name it.
 */
public interface PlayerManager extends PlayerEngine {
}
