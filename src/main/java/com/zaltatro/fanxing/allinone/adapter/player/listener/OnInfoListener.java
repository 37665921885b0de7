package com.zaltatro.fanxing.allinone.adapter.player.listener;

import com.zaltatro.fanxing.allinone.adapter.player.PlayerAdapter;

/**
 * Told the player's events other than its start, end and errors.
 */
public interface OnInfoListener {

    void onInfo(PlayerAdapter player, int what, int extra, Object data);
}
