/*
 * Wraps an FxPlayer behind the IFxPlayer and PlayerEngine interfaces and passes each player
 * callback on to the caller's listeners, with this client as the source. Opening a source records
 * a start position and an autoplay flag. The prepared callback then applies them: it seeks when
 * the position is above zero and starts playback when autoplay was asked. The client also mirrors
 * the render state (the bound surface, its size and whether drawing is on), so stopRender and
 * startRender can detach and reattach the same surface. It also caches the volume, the buffering
 * flag and the last error type that the getters report.
 */
package com.zaltatro.fanxing.allinone.provider.player;

import android.media.MediaPlayer;
import android.view.Surface;

import com.zaltatro.fanxing.allinone.adapter.player.IFxPlayer;
import com.zaltatro.fanxing.allinone.adapter.player.MediaInfo;
import com.zaltatro.fanxing.allinone.adapter.player.PlayerAdapter;
import com.zaltatro.fanxing.allinone.adapter.player.PlayerEngine;
import com.zaltatro.fanxing.allinone.adapter.player.PlayerListeners;
import com.zaltatro.fanxing.allinone.base.fastream.entity.BoundSurface;
import com.zaltatro.fanxing.allinone.common.player.BindingSurface;
import com.zaltatro.fanxing.allinone.common.player.PlayerParam;

/**
 * The IFxPlayer that the host hands out, on the app's FxPlayer: it keeps the surface the video is
 * drawn on and tells the listeners of the player's events with itself as the source. The platform
 * player decodes in hardware where the device can.
 */
public class FxPlayerClient implements IFxPlayer, PlayerEngine {

    /** getDecodeType: the platform decoder. */
    public static final int DECODE_HARDWARE = 1;

    /**
     * The one wrapped player, final for the client's life; every playback, render and listener
     * call is forwarded to it.
     */
    private final FxPlayer player = new FxPlayer();

    /**
     * The last surface given to initRender or changeRenderSurface. It is kept while drawing is off
     * so startRender can reattach it, and only releaseRender clears it.
     */
    private Surface surface;
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * True while the player draws to surface; bind and startRender set it, and stopRender and
     * releaseRender clear it.
     */
    private boolean rendering;
    private float volume = 1f;
    /**
     * The error type from the last onError, reset to 0 by play and open. It is only updated once
     * setListener(OnErrorListener) has installed the error wrapper.
     */
    private int errorCode;
    private boolean buffering;
    /**
     * The start position in ms to seek to on prepare; -1 or 0 means no seek, and each prepare
     * clears it back to -1.
     */
    private long pendingSeek = -1;
    /**
     * Whether onPrepared should start playback: true for play, the autoPlay flag for open, and
     * cleared by stopPlay.
     */
    private boolean playWhenPrepared;

    /**
     * Held here rather than on the player because the prepared wrapper must run the pending seek
     * and autoplay before the caller hears of preparation.
     */
    private PlayerListeners.OnPreparedListener preparedListener;
    /**
     * The info, first-frame and buffering listeners are all served by the one info wrapper
     * installed in the constructor, so their setters only store them.
     */
    private PlayerListeners.OnInfoListener infoListener;
    private PlayerListeners.OnFirstFrameListener firstFrameListener;
    private PlayerListeners.OnBufferingListener bufferingListener;

    public FxPlayerClient() {
        // Installed once so the requested seek and start run before the caller's listener is told.
        // For example, playDataSource(path, 5000, true) seeks to 5000 ms, starts, then reports the
        // video size.
        player.setPreparedListener(new PlayerAdapter.OnPreparedListener() {
            @Override
            public void onPrepared(MediaInfo mediaInfo) {
                // A start of 0 or -1 skips the seek, since there is nothing to move past.
                if (pendingSeek > 0) {
                    player.seekTo((int) pendingSeek);
                }
                pendingSeek = -1;
                if (playWhenPrepared) {
                    player.start();
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared(FxPlayerClient.this, player.getVideoWidth(), player.getVideoHeight());
                }
            }
        });
        // Buffering start and end update the flag that isBuffering returns before the buffering
        // listener hears of them. Rendering start becomes a first-frame event. Every code, these
        // included, then goes on to the info listener with no extra data.
        player.setInfoListener(new PlayerAdapter.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    buffering = true;
                    if (bufferingListener != null) {
                        bufferingListener.onBufferingStart(FxPlayerClient.this);
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    buffering = false;
                    if (bufferingListener != null) {
                        bufferingListener.onBufferingEnd(FxPlayerClient.this);
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && firstFrameListener != null) {
                    firstFrameListener.onFirstFrame(FxPlayerClient.this, player.getVideoWidth(), player.getVideoHeight());
                }
                if (infoListener != null) {
                    infoListener.onInfo(FxPlayerClient.this, what, extra, null);
                }
            }
        });
    }

    @Override
    public boolean isPaused() {
        return player.getPlayerState() == FxPlayer.STATE_PAUSED;
    }

    @Override
    public void stopPlay() {
        // Clearing autoplay first stops a source that is still preparing from starting by itself
        // once prepared.
        playWhenPrepared = false;
        player.stop();
    }

    @Override
    public void startPlay() {
        player.start();
    }

    @Override
    public void setDataSource(String path) {
        // Loads with no start position and no autoplay, so playback waits for startPlay.
        open(path, -1, false);
    }

    @Override
    public void prepareDataSource(String path) {
        // The same as setDataSource: it loads without seeking or starting.
        open(path, -1, false);
    }

    @Override
    public void release() {
        // The render side goes first, so the surface fields are cleared before the player itself
        // is released.
        releaseRender();
        player.release();
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public int getPlayStatus() {
        return player.getPlayerState();
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public int getBufferingPercent() {
        return player.getBufferPercentage();
    }

    @Override
    public void setListener(PlayerListeners.OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setListener(final PlayerListeners.OnCompletionListener listener) {
        // A null listener clears the player's completion listener rather than wrapping null, so no
        // wrapper calls into a missing listener.
        player.setCompletionListener(listener == null ? null : new PlayerAdapter.OnCompletionListener() {
            @Override
            public void onCompletion() {
                listener.onCompletion(FxPlayerClient.this);
            }
        });
    }

    @Override
    public void setListener(final PlayerListeners.OnSeekCompleteListener listener) {
        // The same null handling as the completion setter: null clears the player's seek-complete
        // listener.
        player.setSeekCompleteListener(listener == null ? null : new PlayerAdapter.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                listener.onSeekComplete(FxPlayerClient.this);
            }
        });
    }

    @Override
    public void setListener(final PlayerListeners.OnErrorListener listener) {
        // Unlike the other wrapping setters, this installs a wrapper even for a null listener, so
        // errorCode keeps being recorded.
        player.setErrorListener(new PlayerAdapter.OnErrorListener() {
            @Override
            public void onError(MediaInfo mediaInfo, int errorType, int code) {
                errorCode = errorType;
                if (listener != null) {
                    listener.onError(FxPlayerClient.this, errorType, code);
                }
            }
        });
    }

    @Override
    public void setListener(PlayerListeners.OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setListener(PlayerListeners.OnFirstFrameListener listener) {
        firstFrameListener = listener;
    }

    @Override
    public void setListener(PlayerListeners.OnBufferingListener listener) {
        bufferingListener = listener;
    }

    @Override
    public void play(PlayerParam playerParam) {
        // A null parameter is ignored and leaves the current source as it is.
        if (playerParam == null) {
            return;
        }
        errorCode = 0;
        // Play carries no start position, so any seek left over from an earlier open is dropped
        // before the new source is set.
        pendingSeek = -1;
        playWhenPrepared = true;
        player.setDataSource(playerParam);
    }

    /** Plays the source from startTime (ms); the end time is where the caller stops it. */
    @Override
    public void playDataSource(String path, long startTime, long endTime) {
        // endTime is not enforced here; the source autoplays from startTime.
        open(path, startTime, true);
    }

    @Override
    public void playDataSource(String path, long startTime, boolean autoPlay) {
        open(path, startTime, autoPlay);
    }

    /**
     * Shared by every path-based loader. It resets the error type and stores the start position
     * and autoplay flag before handing the path to the player, so they are in place whenever the
     * prepared callback runs.
     */
    private void open(String path, long startTime, boolean autoPlay) {
        errorCode = 0;
        pendingSeek = startTime;
        playWhenPrepared = autoPlay;
        player.setSourcePath(path);
    }

    @Override
    public boolean isPlaying() {
        return player.getPlayerState() == FxPlayer.STATE_PLAYING;
    }

    @Override
    public boolean isPrepared() {
        int state = player.getPlayerState();
        // Every state after preparation counts, including paused and completed, so a video that
        // has finished still reports as prepared.
        return state == FxPlayer.STATE_PREPARED || state == FxPlayer.STATE_PLAYING
                || state == FxPlayer.STATE_PAUSED || state == FxPlayer.STATE_COMPLETED;
    }

    @Override
    public boolean isBuffering() {
        return buffering;
    }

    @Override
    public void releaseRender() {
        player.releaseRender();
        surface = null;
        rendering = false;
    }

    @Override
    public boolean initRender(Surface surface, int width, int height) {
        // The player gets 0, 0 for the size; width and height are kept here only for the surface
        // getters. When the player refuses the surface, nothing is bound, so startRender has
        // nothing to reattach.
        if (!player.initRender(surface, 0, 0)) {
            return false;
        }
        bind(surface, width, height);
        return true;
    }

    @Override
    public void changeRenderSurface(Surface surface, int width, int height) {
        // Unlike initRender, the player's result is not checked here, and the new surface is bound
        // either way.
        player.updateRender(surface, 0, 0);
        bind(surface, width, height);
    }

    /**
     * Binding also turns rendering on, so a surface swapped in after stopRender draws at once, and
     * a later startRender does nothing.
     */
    private void bind(Surface surface, int width, int height) {
        this.surface = surface;
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        this.rendering = true;
    }

    @Override
    public void pausePlay() {
        player.pause();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    /** The platform player keeps no stream tag. */
    @Override
    public void setStreamTag(String tag) {
    }

    /** Draws on the bound surface again after stopRender. */
    @Override
    public void startRender() {
        // Reattaches only when a surface is bound and drawing is off, so repeated calls do not
        // send the surface again.
        if (surface != null && !rendering) {
            player.updateRender(surface, 0, 0);
            rendering = true;
        }
    }

    /** Stops drawing and keeps the surface bound, for startRender. */
    @Override
    public void stopRender() {
        if (rendering) {
            // A null surface detaches the player from the view, while the surface field keeps the
            // reference for startRender.
            player.updateRender(null, 0, 0);
            rendering = false;
        }
    }

    @Override
    public boolean isMute() {
        // Reads the cached volume, so muted means setVolume was last given 0 or less.
        return volume <= 0f;
    }

    @Override
    public BindingSurface getCurrentBindingSurface() {
        // Builds a new wrapper on each call, or returns null when no surface is bound.
        return surface != null ? new BindingSurface(surface, surfaceWidth, surfaceHeight) : null;
    }

    @Override
    public BoundSurface getBoundSurface() {
        return surface != null ? new BoundSurface(surface, surfaceWidth, surfaceHeight) : null;
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    /** volume is 0 to 1. */
    @Override
    public void setVolume(float volume) {
        // The volume is clamped, then scaled to a whole number from 0 to 100 for the player: 0.456
        // becomes 46, 1.7 becomes 100 and -0.2 becomes 0.
        this.volume = Math.max(0f, Math.min(1f, volume));
        player.setVolume(Math.round(this.volume * 100));
    }

    @Override
    public void seekTo(int position) {
        player.seekTo(position);
    }

    @Override
    public long getBufferedPosition() {
        // Estimated from the buffer percentage: a 120000 ms video that is 25% buffered gives 30000
        // ms. Multiplying before dividing keeps the fraction that dividing by 100 first would
        // drop.
        return player.getDuration() * player.getBufferPercentage() / 100;
    }

    @Override
    public int getDecodeType() {
        // A fixed value, so isHardwareDecoding returns true for every instance.
        return DECODE_HARDWARE;
    }

    /** The view that shows the video sizes the picture (VideoView#setVideoSize). */
    @Override
    public void setRenderMode(int mode) {
    }

    @Override
    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    /** The view that shows the video sizes the picture (VideoView#setVideoSize). */
    @Override
    public void setScaleMode(int mode) {
    }

    @Override
    public boolean isHardwareDecoding() {
        return getDecodeType() == DECODE_HARDWARE;
    }
}
