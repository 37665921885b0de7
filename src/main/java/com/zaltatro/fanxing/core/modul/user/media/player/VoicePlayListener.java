package com.zaltatro.fanxing.core.modul.user.media.player;

/**
 * Told of a voice signature's playback (see {@link VoiceSignPlayer}); times are in milliseconds.
 */
public interface VoicePlayListener {
    void onPrepared();

    void onError(int what, int extra);

    void onProgress(int total, int current);

    void onCompletion(int total);
}
