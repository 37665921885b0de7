package com.zaltatro.fanxing.allinone.adapter.player.listener;

import com.zaltatro.fanxing.allinone.adapter.player.IMediaPlayer;

/**
 * Told when the player asks to start its media again (after a stall or a lost stream).
 */
public interface OnRestartListener {
    void restartPlayback(IMediaPlayer player, int msg, int extra);
}
