package com.zaltatro.fanxing.shortvideo.player.mvp.model;

import android.graphics.PointF;

/**
 * Told when the player page's likes should animate: a like at a point of the screen, a new video
 * (the count starts over), and the page going away.
 */
public interface LikeAnimListener {
    void playLike(PointF point);

    void resetLikes();

    void destroyParticles();
}
