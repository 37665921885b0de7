/*
 * Declares playback controls for a player: start, pause, stop, seek, mute, speed, release and its
 * view.
 */
package com.zaltatro.fanxing.allinone.adapter.liveroom;

import android.view.View;

public interface PlayerControl {
    void release();

    void start();

    void stop();

    void seekTo(int target);

    void pause();

    void setMuted(boolean notify);

    void setSpeed(float speed);

    View getPlayerView();
}
