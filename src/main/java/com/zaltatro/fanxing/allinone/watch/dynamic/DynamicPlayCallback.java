package com.zaltatro.fanxing.allinone.watch.dynamic;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * What the parts of a dynamic's player page (player, controls, info, play list) tell the page.
 */
public interface DynamicPlayCallback {
    /** The video is loading. */
    void showLoading();

    void onVideoLoadFailed();

    /** The player has its video (ready) or gave up on it. */
    void onPlayerReady(boolean ready);

    /** The controls changed mode (1: shown with the video playing). */
    void onScreenModeChanged(int screenMode);

    void onLikeClick(DynamicsDetailEntity.DynamicsItem item);

    void onCommentClick(DynamicsDetailEntity.DynamicsItem item);

    /** The page's players are to stop. */
    void stopPlay();

    /** The video is to be loaded again after a failure. */
    void onRetry();

    /** The video is to be loaded again (the reader chose to play it). */
    void onReload();
}
