package com.zaltatro.fanxing.allinone.adapter.player.listener;

import com.zaltatro.fanxing.allinone.adapter.player.PlayerAdapter;

/**
 * Told that the player is ready to play a video of the given size.
 */
public interface OnPreparedListener {

    void onPrepared(PlayerAdapter player, int width, int height);
}
