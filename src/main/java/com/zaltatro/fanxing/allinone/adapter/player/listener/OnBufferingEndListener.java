package com.zaltatro.fanxing.allinone.adapter.player.listener;

/**
 * Told when the player stopped buffering, with the player's code.
 */
public interface OnBufferingEndListener {
    void onBufferingEnded(int code);
}
