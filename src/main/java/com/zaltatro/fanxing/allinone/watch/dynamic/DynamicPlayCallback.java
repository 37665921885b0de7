package com.zaltatro.fanxing.allinone.watch.dynamic;

/**
 * What the parts of a dynamic's player page (player, controls, info, play list) tell the page; the
 * like and comment taps come from its right bar (DynamicsActionListener).
 */
public interface DynamicPlayCallback extends DynamicsActionListener {
    /** The video is loading. */
    void showLoading();

    void onVideoLoadFailed();

    /** The player has its video (ready) or gave up on it. */
    void onPlayerReady(boolean ready);

    /** The controls changed mode (1: shown with the video playing). */
    void onScreenModeChanged(int screenMode);

    /** The page's players are to stop. */
    void stopPlay();

    /** The video is to be loaded again after a failure. */
    void onRetry();

    /** The video is to be loaded again (the reader chose to play it). */
    void onReload();
}
