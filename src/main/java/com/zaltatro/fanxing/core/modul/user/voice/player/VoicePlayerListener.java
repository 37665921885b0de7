package com.zaltatro.fanxing.core.modul.user.voice.player;

/**
 * Told of a voice signature's playback (see {@link VoicePlayer}): onStop when it is loaded and
 * ready (stopped before its start), onPlayComplete at its end; times are in milliseconds.
 */
public interface VoicePlayerListener {
    void onPlayComplete(int position);

    void onStop();

    void onError(int what, int extra);

    void onProgress(int duration, int position);
}
