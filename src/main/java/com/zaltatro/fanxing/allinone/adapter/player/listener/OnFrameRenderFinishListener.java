package com.zaltatro.fanxing.allinone.adapter.player.listener;

import com.zaltatro.fanxing.allinone.adapter.player.PlayerAdapter;

/**
 * Told that the player has finished rendering its frames.
 */
public interface OnFrameRenderFinishListener {

    void onRenderFinish(PlayerAdapter player);
}
