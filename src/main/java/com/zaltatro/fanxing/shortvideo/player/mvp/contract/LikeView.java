package com.zaltatro.fanxing.shortvideo.player.mvp.contract;

/**
 * The like animation layer of the short-video player page: the particle fragment over the video
 * and the container that holds it.
 */
public interface LikeView extends PlayerView {
    void showParticleFragment();

    void hideParticleFragment();

    void hideContainer();
}
