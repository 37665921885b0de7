package com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The one song player of the app's song lists. A song is named by its hash; a list row asks to
 * play it (playUrl with its address, or waitForSource while the address is requested), and every
 * registered listener hears play, pause, stop and error with the hash concerned.
 */
public class MusicPlayerManager {
    /** getPlayState: playing (or preparing) a song. */
    public static final int STATE_PLAYING = 0;
    public static final int STATE_PAUSED = 1;
    public static final int STATE_IDLE = 2;
    public static final int STATE_ERROR = 3;

    /** Hears the player's state for the song named by its hash. */
    public interface OnPlayStateListener {
        void onPlay(String name);

        void onPause(String name);

        void onStop(String name);

        void onError(String name);
    }

    /** Hears that a song played to its end. */
    public interface PlayListener {
        void onCompletion(MusicPlayerManager player);
    }

    /** Hears that the song was paused (not by the host page's own pause). */
    public interface StateListener {
        void onPaused(MusicPlayerManager player);
    }

    /** Hears that the song was prepared (and starts), failed, or played to its end. */
    public interface PlaybackListener {
        void onMusicPrepared(MusicPlayerManager player);

        void onMusicError(MusicPlayerManager player, int what, int extra);

        void onMusicCompletion(MusicPlayerManager player);
    }

    /** Hears another player's events (FxSongPlayController), with this shared player at hand, and its reset. */
    public interface PlayerCallback {
        void onPlayerEvent(MusicPlayerManager playerManager);

        void onPlayerReset();
    }

    /** Hears that a seekTo has reached its place. */
    public interface ProgressListener {
        void onMusicSeekComplete(MusicPlayerManager player);
    }

    /** Hears the song (by its address) start, stop, load and buffer. */
    public interface TrackChangeListener {
        void onTrackStart(String resPath);

        void onTrackStop(String resPath);

        void onTrackLoading(String resPath);

        void onTrackBuffering(String resPath);
    }

    private static final MusicPlayerManager INSTANCE = new MusicPlayerManager();

    private PlaybackListener playbackListener;
    private ProgressListener progressListener;
    private TrackChangeListener trackChangeListener;
    private String playingUrl;

    private PlayListener playListener;
    private StateListener stateListener;
    private String sourceUrl;
    private String sourceName;
    private long startPosition;
    private long seekOnPrepare;
    private boolean pausedByHost;

    private final List<OnPlayStateListener> listeners = new ArrayList<>();
    private MediaPlayer player;
    private String playingHash;
    private int channel;
    private int playState = STATE_IDLE;
    private boolean prepared;
    private boolean playing;

    public static MusicPlayerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(OnPlayStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(OnPlayStateListener listener) {
        listeners.remove(listener);
    }

    public void setPlayListener(PlayListener listener) {
        this.playListener = listener;
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    public void setPlaybackListener(PlaybackListener listener) {
        this.playbackListener = listener;
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public void setTrackChangeListener(TrackChangeListener listener) {
        this.trackChangeListener = listener;
    }

    /** The song that start plays: its address, its name and where (ms) to begin. */
    public void setDataSource(String url, String name, long startPosition) {
        this.sourceUrl = url;
        this.sourceName = name;
        this.startPosition = startPosition;
    }

    /** Plays the song that setDataSource named. */
    public void start() {
        pausedByHost = false;
        playUrl(sourceUrl, sourceName, 0, 0L);
        seekOnPrepare = startPosition;
    }

    /** The name of the song last given to the player; it stays after the song ends or stops. */
    public String getCurrentName() {
        return sourceName;
    }

    /** The host page went to the background: the song pauses until resumeByHost. */
    public void pauseByHost() {
        if (player != null && prepared && playing) {
            try {
                player.pause();
            } catch (IllegalStateException ignored) {
            }
            playing = false;
            playState = STATE_PAUSED;
            pausedByHost = true;
            notifyPause(playingHash);
            TrackChangeListener track = trackChangeListener;
            if (track != null) {
                track.onTrackStop(playingUrl);
            }
        }
    }

    /** Resumes a song that pauseByHost paused, and no other. */
    public void resumeByHost() {
        if (pausedByHost) {
            pausedByHost = false;
            resume();
        }
    }

    public String getPlayingHash() {
        return playingHash;
    }

    public int getPlayState() {
        return playState;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPaused() {
        return playState == STATE_PAUSED;
    }

    /** Where the prepared song is, in milliseconds; 0 while none is prepared. */
    public int getCurrentPosition() {
        if (player != null && prepared) {
            try {
                return player.getCurrentPosition();
            } catch (IllegalStateException e) {
                return 0;
            }
        }
        return 0;
    }

    /** Moves the prepared song to position (ms); the progress listener hears when it is there. */
    public void seekTo(int position) {
        if (player != null && prepared) {
            try {
                player.seekTo(position);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    /** Marks the player as playing; a row calls it when its song starts. */
    public void markPlaying() {
        playing = true;
        playState = STATE_PLAYING;
    }

    /** The length of the prepared song in milliseconds, 0 while none is prepared. */
    public int getDuration() {
        if (player != null && prepared) {
            try {
                return player.getDuration();
            } catch (IllegalStateException e) {
                return 0;
            }
        }
        return 0;
    }

    /** Stops the current song and waits for the address of the song hash (see playUrl / onSourceFailed). */
    public void waitForSource(String hash, int channel) {
        String oldHash = playingHash;
        stopPlayer();
        if (oldHash != null && !TextUtils.equals(oldHash, hash)) {
            notifyStop(oldHash);
        }
        this.playingHash = hash;
        this.channel = channel;
        this.playState = STATE_PLAYING;
    }

    /** Plays the address for the song hash; fileSize is informative only. */
    public void playUrl(String url, final String hash, int channel, long fileSize) {
        sourceName = hash;
        seekOnPrepare = 0;
        if (TextUtils.isEmpty(url)) {
            onSourceFailed(hash, channel);
            return;
        }
        String oldHash = playingHash;
        stopPlayer();
        if (oldHash != null && !TextUtils.equals(oldHash, hash)) {
            notifyStop(oldHash);
        }
        this.playingHash = hash;
        this.playingUrl = url;
        this.channel = channel;
        this.playState = STATE_PLAYING;
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        prepared = false;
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
                    if (seekOnPrepare > 0) {
                        mp.seekTo((int) seekOnPrepare);
                    }
                    mp.start();
                    playing = true;
                    notifyPlay(hash);
                    PlaybackListener listener = playbackListener;
                    if (listener != null) {
                        listener.onMusicPrepared(MusicPlayerManager.this);
                    }
                }
            });
            mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    ProgressListener listener = progressListener;
                    if (mp == player && listener != null) {
                        listener.onMusicSeekComplete(MusicPlayerManager.this);
                    }
                }
            });
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    TrackChangeListener listener = trackChangeListener;
                    if (mp == player && listener != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        listener.onTrackBuffering(playingUrl);
                    }
                    return false;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp == player) {
                        stop();
                        PlayListener listener = playListener;
                        if (listener != null) {
                            listener.onCompletion(MusicPlayerManager.this);
                        }
                        PlaybackListener playback = playbackListener;
                        if (playback != null) {
                            playback.onMusicCompletion(MusicPlayerManager.this);
                        }
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (mp == player) {
                        fail(hash);
                        PlaybackListener listener = playbackListener;
                        if (listener != null) {
                            listener.onMusicError(MusicPlayerManager.this, what, extra);
                        }
                    }
                    return true;
                }
            });
            mediaPlayer.prepareAsync();
            TrackChangeListener listener = trackChangeListener;
            if (listener != null) {
                listener.onTrackLoading(url);
            }
        } catch (Exception e) {
            fail(hash);
        }
    }

    /** The address of the awaited song could not be had. */
    public void onSourceFailed(String hash, int channel) {
        if (TextUtils.equals(hash, playingHash)) {
            fail(hash);
        }
    }

    public void pause() {
        if (player != null && prepared && playing) {
            try {
                player.pause();
            } catch (IllegalStateException ignored) {
            }
            playing = false;
            playState = STATE_PAUSED;
            notifyPause(playingHash);
            StateListener listener = stateListener;
            if (listener != null) {
                listener.onPaused(this);
            }
            TrackChangeListener track = trackChangeListener;
            if (track != null) {
                track.onTrackStop(playingUrl);
            }
        }
    }

    public void resume() {
        if (player != null && prepared && !playing) {
            try {
                player.start();
            } catch (IllegalStateException e) {
                return;
            }
            playing = true;
            playState = STATE_PLAYING;
            notifyPlay(playingHash);
            TrackChangeListener listener = trackChangeListener;
            if (listener != null) {
                listener.onTrackStart(playingUrl);
            }
        }
    }

    public void stop() {
        String hash = playingHash;
        stopPlayer();
        playingHash = null;
        playState = STATE_IDLE;
        if (hash != null) {
            notifyStop(hash);
        }
    }

    /** Stops and forgets the current song without telling the rows (a new list starts over). */
    public void reset() {
        stopPlayer();
        playingHash = null;
        playState = STATE_IDLE;
    }

    /** Stops the song and lets go of the player; the rows hear the stop. */
    public void release() {
        stop();
    }

    private void stopPlayer() {
        MediaPlayer old = player;
        player = null;
        prepared = false;
        playing = false;
        if (old != null) {
            try {
                old.stop();
            } catch (IllegalStateException ignored) {
            }
            old.release();
        }
    }

    private void fail(String hash) {
        stopPlayer();
        playingHash = null;
        playState = STATE_ERROR;
        notifyError(hash);
    }

    private synchronized List<OnPlayStateListener> copyListeners() {
        return new ArrayList<>(listeners);
    }

    private void notifyPlay(String hash) {
        for (OnPlayStateListener l : copyListeners()) {
            l.onPlay(hash);
        }
    }

    private void notifyPause(String hash) {
        for (OnPlayStateListener l : copyListeners()) {
            l.onPause(hash);
        }
    }

    private void notifyStop(String hash) {
        for (OnPlayStateListener l : copyListeners()) {
            l.onStop(hash);
        }
    }

    private void notifyError(String hash) {
        for (OnPlayStateListener l : copyListeners()) {
            l.onError(hash);
        }
    }
}
