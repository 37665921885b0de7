/*
 * Wraps one MediaPlayer at a time for a voice clip. prepare replaces any earlier player and loads
 * the clip asynchronously, and the prepared flag gates start. A main-thread Runnable reports
 * progress until pause, completion, error or release removes it. start must come after onPrepared;
 * before that it does nothing.
 */
package com.zaltatro.fanxing.core.modul.user.media.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays a user's voice signature from its address: prepare loads it (the listener hears
 * onPrepared), start and pause play it, with the progress told every half second while playing.
 */
public class VoiceSignPlayer {
    /**
     * Delay between progress reports; 500 ms gives two reports a second while playing.
     */
    private static final long PROGRESS_INTERVAL_MS = 500;

    private final VoicePlayListener listener;
    /**
     * Bound to the main looper, so progress reaches the listener on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    /**
     * Set by the prepared callback and cleared by release.
     */
    private boolean prepared;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself only while playing, so a pause or end not followed by
            // removeCallbacks still stops the loop at the next tick.
            if (player != null && prepared && player.isPlaying()) {
                listener.onProgress(player.getDuration(), player.getCurrentPosition());
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public VoiceSignPlayer(VoicePlayListener listener) {
        this.listener = listener;
    }

    public void prepare(String url, boolean looping) {
        // Releases any earlier player first, so at most one player and one progress loop exist.
        release();
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setLooping(looping);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                listener.onPrepared();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(progressTask);
                listener.onError(what, extra);
                // Returning true marks the error handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressTask);
                listener.onCompletion(mp.getDuration());
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            // A bad address or a player in the wrong state fails here at once; the listener gets
            // the same onError as an asynchronous failure, with extra 0.
            listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public boolean isPrepared() {
        return player != null && prepared;
    }

    public boolean isPlaying() {
        return isPrepared() && player.isPlaying();
    }

    public void start() {
        if (isPrepared()) {
            player.start();
            // Removing before posting keeps a second start from running two loops at once.
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
        }
        // Runs even when not playing, so a leftover loop is cleared on every call.
        handler.removeCallbacks(progressTask);
    }

    public void release() {
        handler.removeCallbacks(progressTask);
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
