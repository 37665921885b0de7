package com.zaltatro.fanxing.allinone.adapter.player;

/**
 * The player of a video page, as its {@link PlayerListener} events name it.
 */
public interface VideoPlayer extends PlayerEngine {
}
