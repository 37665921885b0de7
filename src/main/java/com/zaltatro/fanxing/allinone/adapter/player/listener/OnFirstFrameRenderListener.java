package com.zaltatro.fanxing.allinone.adapter.player.listener;

/**
 * Told that the player drew the video's first frame.
 */
public interface OnFirstFrameRenderListener {

    void onFirstFrameRender(int what);
}
