package com.zaltatro.fanxing.allinone.adapter.player.listener;

/**
 * Told when paused playback goes on.
 */
public interface OnResumeListener {
    void onPlaybackResumed();
}
