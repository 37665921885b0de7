package com.zaltatro.fanxing.allinone.watch.liveroominone.videocover;

import com.zaltatro.fanxing.allinone.common.player.MvPlayManager;

/**
 * Hears a video cover's player (VideoCoverPlayer): prepared, size, start, pause, resume, stop,
 * buffering and the end of the video. interceptError answers whether the listener takes an error
 * itself (the player then does not stop on it).
 */
public interface VideoCoverListener {
    void onPrepared(MvPlayManager manager);

    void onVideoSizeChanged(int width, int height);

    void onCompletion();

    void onPlayStart();

    void onPlayPause();

    void onPlayResume();

    void onPlayStop();

    void onBufferingStart();

    void onBufferingEnd();

    boolean interceptError();
}
