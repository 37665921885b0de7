/*
 * Wraps one MediaPlayer and tracks its own state field, because MediaPlayer rejects calls made in
 * the wrong state. Each public call checks that field before touching the player. MediaPlayer's
 * callbacks update the field and forward to the adapter listeners set through the setters.
 * setSourcePath resets the player and starts an async prepare; a start during preparation only
 * sets a flag that onPrepared acts on. Volume and mute are stored apart and combined in
 * applyVolume.
 */
package com.zaltatro.fanxing.allinone.provider.player;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;

import com.zaltatro.fanxing.allinone.adapter.player.MediaInfo;
import com.zaltatro.fanxing.allinone.adapter.player.PlayerAdapter;
import com.zaltatro.fanxing.allinone.common.player.PlayerParam;

import java.io.IOException;

/**
 * The app's video player, on the platform's MediaPlayer. A source is prepared as soon as it is
 * set; start before it is ready plays it once it is. getPlayerState gives 0 idle, 1 prepared,
 * 2 preparing, 3 playing, 4 paused, 5 stopped, 6 completed, -1 failed.
 */
public class FxPlayer {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARED = 1;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_COMPLETED = 6;
    public static final int STATE_ERROR = -1;

    /**
     * One platform player for this object's whole life; setSourcePath reuses it through reset.
     */
    private final MediaPlayer player = new MediaPlayer();
    private int state = STATE_IDLE;
    /**
     * Set by start while preparing; cleared by pause, stop and a new source.
     */
    private boolean startWhenPrepared;
    /**
     * The last percent from the buffering callback, 0 to 100; reset to 0 for each new source.
     */
    private int bufferPercentage;
    /**
     * Kept apart from muted, so unmuting restores the earlier level instead of full volume.
     */
    private int volume = 100;
    private boolean muted;

    private PlayerAdapter.OnPreparedListener preparedListener;
    private PlayerAdapter.OnErrorListener errorListener;
    private PlayerAdapter.OnBufferingListener bufferingListener;
    private PlayerAdapter.OnVideoSizeListener videoSizeListener;
    private PlayerAdapter.OnCompletionListener completionListener;
    private PlayerAdapter.OnInfoListener infoListener;
    private PlayerAdapter.OnSeekCompleteListener seekCompleteListener;

    public FxPlayer() {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                state = STATE_PREPARED;
                if (preparedListener != null) {
                    preparedListener.onPrepared(new MediaInfo());
                }
                // A start asked for during preparation runs here; by now state is PREPARED, so
                // start plays at once.
                if (startWhenPrepared) {
                    start();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                state = STATE_ERROR;
                if (errorListener != null) {
                    errorListener.onError(new MediaInfo(), what, extra);
                }
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Keeps an error state from being overwritten as completed.
                if (state == STATE_ERROR) {
                    return;
                }
                state = STATE_COMPLETED;
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferPercentage = percent;
                if (bufferingListener != null) {
                    bufferingListener.onBufferingUpdate(percent);
                }
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (videoSizeListener != null) {
                    videoSizeListener.onVideoSizeChanged(width, height);
                }
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (infoListener != null) {
                    infoListener.onInfo(what, extra);
                }
                // false: the info is only forwarded, not consumed.
                return false;
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete();
                }
            }
        });
    }

    public void setPreparedListener(PlayerAdapter.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setErrorListener(PlayerAdapter.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setBufferingListener(PlayerAdapter.OnBufferingListener listener) {
        bufferingListener = listener;
    }

    public void setVideoSizeListener(PlayerAdapter.OnVideoSizeListener listener) {
        videoSizeListener = listener;
    }

    public void setCompletionListener(PlayerAdapter.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setInfoListener(PlayerAdapter.OnInfoListener listener) {
        infoListener = listener;
    }

    public void setSeekCompleteListener(PlayerAdapter.OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    /** Plays the proxy's copy when the param has one, else its own path. */
    public void setDataSource(PlayerParam param) {
        if (param != null) {
            // A param with proxyPath "/cache/v.mp4" plays that file; with an empty proxyPath its
            // path is used.
            setSourcePath(TextUtils.isEmpty(param.proxyPath) ? param.path : param.proxyPath);
        }
    }

    public void setSourcePath(String path) {
        // reset puts the player back to idle, so setDataSource is allowed whatever state came
        // before.
        player.reset();
        startWhenPrepared = false;
        bufferPercentage = 0;
        if (TextUtils.isEmpty(path)) {
            // An empty path leaves the player idle and reports no error.
            state = STATE_IDLE;
            return;
        }
        try {
            player.setDataSource(path);
            state = STATE_PREPARING;
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            state = STATE_ERROR;
            if (errorListener != null) {
                errorListener.onError(new MediaInfo(), MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    public void start() {
        // Preparing defers the start; prepared, paused and completed start at once; idle, stopped,
        // error and playing are ignored.
        if (state == STATE_PREPARING) {
            startWhenPrepared = true;
        } else if (state == STATE_PREPARED || state == STATE_PAUSED || state == STATE_COMPLETED) {
            player.start();
            state = STATE_PLAYING;
        }
    }

    public void pause() {
        // Also cancels a deferred start, so pausing during preparation keeps playback from
        // beginning.
        startWhenPrepared = false;
        if (state == STATE_PLAYING) {
            player.pause();
            state = STATE_PAUSED;
        }
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void resume() {
        // Only a paused player resumes; prepared or completed ones need start().
        if (state == STATE_PAUSED) {
            start();
        }
    }

    public void stop() {
        startWhenPrepared = false;
        // MediaPlayer.stop is called only from these states, but the field becomes STOPPED
        // regardless. start ignores STOPPED, so playing again needs a new source.
        if (state == STATE_PLAYING || state == STATE_PAUSED || state == STATE_PREPARED || state == STATE_COMPLETED) {
            player.stop();
        }
        state = STATE_STOPPED;
    }

    public void release() {
        player.release();
        // The field reads IDLE after release.
        state = STATE_IDLE;
    }

    public void seekTo(int position) {
        if (state == STATE_PLAYING || state == STATE_PAUSED || state == STATE_PREPARED || state == STATE_COMPLETED) {
            // Seeks are dropped while idle, preparing, stopped or in error.
            player.seekTo(position);
        }
    }

    public int getPlayerState() {
        return state;
    }

    public boolean isSeekable() {
        // Duration is 0 until prepared and below 0 when MediaPlayer has none to report, so either
        // case counts as not seekable.
        return getDuration() > 0;
    }

    public boolean initRender(Surface surface, int color, int blurLevel) {
        // A null or invalid surface returns false and leaves the current surface in place.
        if (surface == null || !surface.isValid()) {
            return false;
        }
        player.setSurface(surface);
        return true;
    }

    public void updateRender(Surface surface, int color, int blurLevel) {
        // Unlike initRender, the surface is not checked; null detaches the video output.
        player.setSurface(surface);
    }

    public void releaseRender() {
        player.setSurface(null);
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    /** The platform player turns the video itself, so no rotation is left to apply. */
    public int getRotation() {
        return 0;
    }

    /** The platform player does not tell the bitrate: -1, unknown. */
    public int getBitrate() {
        return -1;
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    public long getCurrentPosition() {
        // 0 in the states where MediaPlayer has no valid position to report; getDuration uses the
        // same rule.
        return state == STATE_IDLE || state == STATE_ERROR || state == STATE_PREPARING ? 0 : player.getCurrentPosition();
    }

    public long getDuration() {
        return state == STATE_IDLE || state == STATE_ERROR || state == STATE_PREPARING ? 0 : player.getDuration();
    }

    /** volume is 0 to 100. */
    public void setVolume(int volume) {
        // Clamped into 0 to 100, so 150 becomes 100 and -5 becomes 0.
        this.volume = Math.max(0, Math.min(100, volume));
        applyVolume();
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        applyVolume();
    }

    /** speed is in percent of normal speed, 100 for normal. */
    public void setSpeed(int speed) {
        if (Build.VERSION.SDK_INT >= 23 && speed > 0 && state == STATE_PLAYING) {
            // PlaybackParams needs API 23. Speed is applied only while playing, 150 giving 1.5f.
            // In any other state the call is dropped, not stored.
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed / 100f));
        }
    }

    private void applyVolume() {
        // Mute gives 0 without touching volume; otherwise volume 40 becomes 0.4 on both channels.
        float level = muted ? 0f : volume / 100f;
        player.setVolume(level, level);
    }
}
