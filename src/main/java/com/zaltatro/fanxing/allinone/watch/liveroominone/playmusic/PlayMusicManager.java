package com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * The one player of short clips (voice messages, voice signatures): prepare an address with the
 * key that names the clip, start it, and the one state listener set hears play, pause, stop,
 * completion and reset with the address concerned.
 */
public class PlayMusicManager {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    /** Paused (or waiting to go on): the clip is still the current one. */
    public static final int STATE_PAUSED = 3;

    /** Hears the state of the current clip, named by its address. */
    public interface PlayStateListener {
        void onPlay(String url);

        void onStop(String url);

        void onComplete(String url);

        void onPause(String url);

        void onReset(String url, int bufferProgress);
    }

    /** Hears the player itself: preparing, buffering, completion and errors of the current clip. */
    public interface PlayMusicListener {
        void onPrepareStart();

        void onPrepared(PlayMusicManager playMusicManager);

        void onBufferingUpdate(PlayMusicManager playMusicManager, int percent);

        void onCompletion(PlayMusicManager playMusicManager);

        void onInfo(PlayMusicManager playMusicManager, int currentPosition, int bufferPercentage);

        void onSeekComplete(PlayMusicManager playMusicManager);

        void onError(PlayMusicManager playMusicManager, int what, int other);
    }

    private static final PlayMusicManager INSTANCE = new PlayMusicManager();
    private PlayMusicListener playMusicListener;

    private MediaPlayer player;
    private PlayStateListener playStateListener;
    private String currentUrl;
    private String currentMusicKey;
    private int playState = STATE_IDLE;
    private boolean prepared;
    private boolean startRequested;

    public static PlayMusicManager getInstance() {
        return INSTANCE;
    }

    public void setPlayStateListener(PlayStateListener listener) {
        this.playStateListener = listener;
    }

    public void setPlayMusicListener(PlayMusicListener listener) {
        this.playMusicListener = listener;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    /** The key given with the current clip (see prepare); null when none. */
    public String getCurrentMusicKey() {
        return currentMusicKey;
    }

    public int getPlayState() {
        return playState;
    }

    /** The current clip's length in ms; 0 until it is prepared. */
    public int getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    /** Whether url is the clip that is playing now. */
    public boolean isPlaying(String url) {
        return isPlaying() && url != null && url.equals(currentUrl);
    }

    /**
     * Makes url the current clip, named by musicKey; the one before is let go of without a
     * callback. start() plays it as soon as it is ready.
     */
    public void prepare(String url, String musicKey, int type, int position) {
        releasePlayer();
        currentUrl = url;
        currentMusicKey = musicKey;
        startRequested = false;
        playState = STATE_PREPARING;
        if (playMusicListener != null) {
            playMusicListener.onPrepareStart();
        }
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mp != player) {
                        return;
                    }
                    prepared = true;
                    if (playMusicListener != null) {
                        playMusicListener.onPrepared(PlayMusicManager.this);
                    }
                    if (startRequested) {
                        start();
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp != player) {
                        return;
                    }
                    String url = currentUrl;
                    releasePlayer();
                    clearCurrent();
                    if (playMusicListener != null) {
                        playMusicListener.onCompletion(PlayMusicManager.this);
                    }
                    if (playStateListener != null) {
                        playStateListener.onComplete(url);
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (mp == player) {
                        reset();
                        if (playMusicListener != null) {
                            playMusicListener.onError(PlayMusicManager.this, what, extra);
                        }
                    }
                    return true;
                }
            });
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    if (mp == player && playMusicListener != null) {
                        playMusicListener.onBufferingUpdate(PlayMusicManager.this, percent);
                    }
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            reset();
        }
    }

    /** Plays (or goes on with) the current clip; before it is ready, it plays once ready. */
    public void start() {
        if (player == null) {
            return;
        }
        if (!prepared) {
            startRequested = true;
            return;
        }
        try {
            player.start();
        } catch (IllegalStateException e) {
            reset();
            return;
        }
        playState = STATE_PLAYING;
        if (playStateListener != null) {
            playStateListener.onPlay(currentUrl);
        }
    }

    public void pause() {
        if (player != null && prepared && playState == STATE_PLAYING) {
            try {
                player.pause();
            } catch (IllegalStateException ignored) {
            }
            playState = STATE_PAUSED;
            if (playStateListener != null) {
                playStateListener.onPause(currentUrl);
            }
        }
    }

    /** Stops the current clip; the listener hears onStop. */
    public void stop() {
        String url = currentUrl;
        boolean hadClip = player != null;
        releasePlayer();
        clearCurrent();
        if (hadClip && playStateListener != null) {
            playStateListener.onStop(url);
        }
    }

    /** Drops the current clip (also after a failure); the listener hears onReset. */
    public void reset() {
        String url = currentUrl;
        releasePlayer();
        clearCurrent();
        if (playStateListener != null) {
            playStateListener.onReset(url, 0);
        }
    }

    /** Drops the current clip and both listeners: the owner of the player is gone. */
    public void release() {
        releasePlayer();
        clearCurrent();
        playStateListener = null;
        playMusicListener = null;
    }

    private void clearCurrent() {
        currentUrl = null;
        currentMusicKey = null;
        playState = STATE_IDLE;
    }

    private void releasePlayer() {
        MediaPlayer old = player;
        player = null;
        prepared = false;
        startRequested = false;
        if (old != null) {
            try {
                old.stop();
            } catch (IllegalStateException ignored) {
            }
            old.release();
        }
    }
}
