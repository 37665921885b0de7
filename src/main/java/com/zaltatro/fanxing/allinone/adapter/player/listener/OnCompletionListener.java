package com.zaltatro.fanxing.allinone.adapter.player.listener;

import com.zaltatro.fanxing.allinone.adapter.player.PlayerAdapter;

/**
 * Told that the player played to the end.
 */
public interface OnCompletionListener {

    void onCompletion(PlayerAdapter player);
}
