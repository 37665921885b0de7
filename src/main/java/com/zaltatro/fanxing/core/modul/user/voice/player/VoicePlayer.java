/*
 * Adapts VoiceSignPlayer to VoicePlayerListener by wrapping the listener in a VoicePlayListener
 * that forwards each event, and exposes prepare and start as load and play.
 */
package com.zaltatro.fanxing.core.modul.user.voice.player;

import com.zaltatro.fanxing.core.modul.user.media.player.VoicePlayListener;
import com.zaltatro.fanxing.core.modul.user.media.player.VoiceSignPlayer;

/**
 * The voice signature player under the names that the user info page uses (see
 * {@link VoiceSignPlayer}).
 */
public class VoicePlayer extends VoiceSignPlayer {

    /**
     * listener is called without a null check on every event, so it must be non-null.
     */
    public VoicePlayer(final VoicePlayerListener listener) {
        super(new VoicePlayListener() {
            @Override
            public void onPrepared() {
                // Readiness is reported as onStop: the clip is loaded and not yet playing.
                listener.onStop();
            }

            @Override
            public void onError(int what, int extra) {
                listener.onError(what, extra);
            }

            @Override
            public void onProgress(int total, int current) {
                listener.onProgress(total, current);
            }

            @Override
            public void onCompletion(int total) {
                listener.onPlayComplete(total);
            }
        });
    }

    public void load(String url, boolean looping) {
        prepare(url, looping);
    }

    public void play() {
        start();
    }
}
