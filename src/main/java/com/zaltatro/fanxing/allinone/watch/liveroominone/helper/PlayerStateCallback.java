package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

/**
 * The state of a room video player as its panel shows it.
 */
public interface PlayerStateCallback {

    /** The first frame is on screen. */
    void onPlayerStarted();

    /** Playback came to its end (and does not loop) or was stopped. */
    void onPlayerStopped();

    void onPlayerError();
}
