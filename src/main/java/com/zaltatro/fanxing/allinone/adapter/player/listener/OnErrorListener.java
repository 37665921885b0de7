package com.zaltatro.fanxing.allinone.adapter.player.listener;

import com.zaltatro.fanxing.allinone.adapter.player.PlayerAdapter;

/**
 * Told that the player failed, with the kind of error and its detail.
 */
public interface OnErrorListener {

    void onError(PlayerAdapter player, int what, int extra);
}
