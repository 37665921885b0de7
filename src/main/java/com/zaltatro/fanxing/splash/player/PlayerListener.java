package com.zaltatro.fanxing.splash.player;

import android.media.MediaPlayer;

/**
 * Hears the splash video's player. Each method hands the event on to the listener it wraps, if
 * any; without one, errors and infos count as not handled.
 */
public class PlayerListener {
    private final PlayerListener delegate;

    public PlayerListener() {
        this(null);
    }

    public PlayerListener(PlayerListener delegate) {
        this.delegate = delegate;
    }

    public void onPrepared(MediaPlayer mediaPlayer) {
        if (delegate != null) {
            delegate.onPrepared(mediaPlayer);
        }
    }

    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return delegate != null && delegate.onError(mediaPlayer, what, extra);
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        if (delegate != null) {
            delegate.onCompletion(mediaPlayer);
        }
    }

    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        return delegate != null && delegate.onInfo(mediaPlayer, what, extra);
    }
}
