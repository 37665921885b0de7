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

    /**
     * Hears the state of the current clip, named by its address. Each event comes under both of
     * its names (onPlay and onSongPlaying, onPause and onSongPaused; the music bar's names and the
     * voice messages' names); a listener overrides those it takes.
     */
    public interface PlayStateListener {
        default void onPlay(String url) {
        }

        default void onStop(String url) {
        }

        default void onComplete(String url) {
        }

        default void onPause(String url) {
        }

        default void onReset(String url, int bufferProgress) {
        }

        default void onSongPlaying(String url) {
        }

        default void onSongPaused(String url) {
        }

        /** The clip waits for data (buffering started). */
        default void onSongBuffering(String url) {
        }

        /** The clip was dropped without being stopped or completed (reset, failure). */
        default void onSongSuspended(String url) {
        }

        /** setSongState was called for the song named by hash. */
        default void onPlayStateChanged(String hash, int state) {
        }
    }

    /**
     * Hears the player itself: preparing, buffering, completion, information and errors of the
     * current clip, and whether it is the manager's listener (onManagerAttached / Detached). As with
     * PlayStateListener, an event comes under each of its names.
     */
    public interface PlayMusicListener {
        default void onPrepareStart() {
        }

        default void onPrepare() {
        }

        default void onPrepared(PlayMusicManager playMusicManager) {
        }

        void onBufferingUpdate(PlayMusicManager playMusicManager, int percent);

        default void onCompletion(PlayMusicManager playMusicManager) {
        }

        default void onPlayCompleted(PlayMusicManager playMusicManager) {
        }

        default void onInfo(PlayMusicManager playMusicManager, int currentPosition, int bufferPercentage) {
        }

        /** MediaPlayer's information (what: 701 buffering starts, 702 buffering ends). */
        default void onPlayInfo(PlayMusicManager playMusicManager, int what, int extra) {
        }

        default void onSeekComplete(PlayMusicManager playMusicManager) {
        }

        void onError(PlayMusicManager playMusicManager, int what, int other);

        default void onManagerAttached(PlayMusicManager playMusicManager) {
        }

        default void onManagerDetached(PlayMusicManager playMusicManager) {
        }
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
    /** The song that a caller asked for last (setRequestHash), while its address is looked up. */
    private String requestHash;

    public static PlayMusicManager getInstance() {
        return INSTANCE;
    }

    public void setPlayStateListener(PlayStateListener listener) {
        this.playStateListener = listener;
    }

    public void setPlayMusicListener(PlayMusicListener listener) {
        PlayMusicListener old = this.playMusicListener;
        this.playMusicListener = listener;
        if (old != null && old != listener) {
            old.onManagerDetached(this);
        }
        if (listener != null && listener != old) {
            listener.onManagerAttached(this);
        }
    }

    /** The current clip's address: getCurrentUrl. */
    public String getPlayUrl() {
        return currentUrl;
    }

    /** The key (song hash) of the current clip: getCurrentMusicKey. */
    public String getPlayingHash() {
        return currentMusicKey;
    }

    public String getRequestHash() {
        return requestHash;
    }

    public void setRequestHash(String requestHash) {
        this.requestHash = requestHash;
    }

    public boolean isPaused() {
        return playState == STATE_PAUSED;
    }

    /** How far the current clip has played, in ms; 0 without one. */
    public int getPlayDuration() {
        try {
            return player != null && prepared ? player.getCurrentPosition() : 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /** Tells the state listener that the song named by hash is now in state. */
    public void setSongState(String hash, int state) {
        if (playStateListener != null) {
            playStateListener.onPlayStateChanged(hash, state);
        }
    }

    /** prepare under the music bar's name. */
    public void setDataSource(String url, String musicKey, int type, int position) {
        prepare(url, musicKey, type, position);
    }

    /** Goes on with the paused clip (start). */
    public void resume() {
        start();
    }

    /** Tells the state listener that the current clip plays, when it already does. */
    public void notifyPlayStarted() {
        if (isPlaying() && playStateListener != null) {
            playStateListener.onSongPlaying(currentUrl);
        }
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
            playMusicListener.onPrepare();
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
                        playMusicListener.onPlayCompleted(PlayMusicManager.this);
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
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (mp != player) {
                        return false;
                    }
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && playStateListener != null) {
                        playStateListener.onSongBuffering(currentUrl);
                    }
                    if (playMusicListener != null) {
                        playMusicListener.onPlayInfo(PlayMusicManager.this, what, extra);
                    }
                    return false;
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
            playStateListener.onSongPlaying(currentUrl);
        }
    }

    public void pause() {
        if (!prepared) {
            startRequested = false;
        }
        if (player != null && prepared && playState == STATE_PLAYING) {
            try {
                player.pause();
            } catch (IllegalStateException ignored) {
            }
            playState = STATE_PAUSED;
            if (playStateListener != null) {
                playStateListener.onPause(currentUrl);
                playStateListener.onSongPaused(currentUrl);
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
            playStateListener.onSongSuspended(url);
        }
    }

    /** Drops the current clip and both listeners: the owner of the player is gone. */
    public void release() {
        releasePlayer();
        clearCurrent();
        playStateListener = null;
        setPlayMusicListener(null);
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
