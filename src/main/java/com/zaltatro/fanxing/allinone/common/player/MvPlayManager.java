/*
 * Wraps a ProxyPlayer behind the render and player interfaces so that a view can bind a Surface
 * while business code drives playback. playDataSource resets the state and starts preparing; the
 * prepared callback records the video size, re-applies mute in silent mode and forwards the event,
 * and startPlay then starts or resumes. The stopped and prepared flags are shared by all calls,
 * and isPlaying, isPausing and isPreparing report false while stopped. Player events reach
 * business listeners only through the adapters installed once in the constructor, so the listener
 * setters can be called in any order.
 */
package com.zaltatro.fanxing.allinone.common.player;

import android.content.Context;
import android.view.Surface;

import com.zaltatro.fanxing.allinone.adapter.player.MediaInfo;
import com.zaltatro.fanxing.allinone.adapter.player.PlayerAdapter;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnCompletionListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnErrorListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnFirstFrameRenderListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnFrameRenderFinishListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnInfoListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnPreparedListener;
import com.zaltatro.fanxing.core.player.ProxyPlayer;

/**
 * 短视频/MV 的播放管理：包装一个 {@link ProxyPlayer}，按“设置源（准备）→ startPlay → 暂停/停止 → release”
 * 的顺序驱动它，并把播放器的事件转给业务设置的监听。静音模式下准备好后即静音。
 */
public class MvPlayManager implements RenderPlayer, IVideoPlayer, IPlayerManager, PlayerInfo {

    /** 播放器的信息码：开始渲染第一帧 */
    public static final int INFO_FIRST_FRAME_RENDERED = 3;

    /** 播放器状态，同 ProxyPlayer */
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;

    protected final Context context;
    protected final PlayerAdapter player;

    private PlayerParam playerParam;
    /**
     * Set only by the prepared callback; cleared by playDataSource, stopPlay and the error
     * callback.
     */
    private boolean prepared;
    /**
     * Starts true, so startPlay and stopPlay do nothing and the state queries report false until
     * playDataSource sets a source.
     */
    private boolean stopped = true;
    private boolean silent;
    /**
     * Video size captured on prepare; while 0, getVideoWidth and getVideoHeight ask the player
     * directly.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Non-null only after the player accepted a surface; surfaceChange uses null to choose between
     * a first bind and an update.
     */
    private BindingSurface bindingSurface;

    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private OnCompletionListener onCompletionListener;
    private OnInfoListener onInfoListener;
    private OnFirstFrameRenderListener onFirstFrameRenderListener;
    private OnFrameRenderFinishListener onFrameRenderFinishListener;
    private PlayerAdapter.OnSeekCompleteListener onSeekCompletionListener;

    public MvPlayManager(Context context) {
        this.context = context;
        // The player is created and wired here, so every adapter exists before any data source is
        // set.
        this.player = new ProxyPlayer(context);
        bindPlayer();
    }

    private void bindPlayer() {
        player.setPreparedListener(new PlayerAdapter.OnPreparedListener() {
            @Override
            public void onPrepared(MediaInfo mediaInfo) {
                prepared = true;
                videoWidth = player.getVideoWidth();
                videoHeight = player.getVideoHeight();
                // Silent mode persists across sources, so each newly prepared source starts muted
                // until cancelSilentMode.
                if (silent) {
                    player.mute();
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(player, videoWidth, videoHeight);
                }
            }
        });
        player.setErrorListener(new PlayerAdapter.OnErrorListener() {
            @Override
            public void onError(MediaInfo mediaInfo, int errorType, int errorCode) {
                // An error marks the source unprepared, which turns isRealPlaying false; stopped
                // is left as is, so stopPlay still sends a stop.
                prepared = false;
                if (onErrorListener != null) {
                    onErrorListener.onError(player, errorType, errorCode);
                }
            }
        });
        player.setCompletionListener(new PlayerAdapter.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // On completion the render-finish listener runs before the completion listener.
                if (onFrameRenderFinishListener != null) {
                    onFrameRenderFinishListener.onRenderFinish(player);
                }
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(player);
                }
            }
        });
        player.setInfoListener(new PlayerAdapter.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                // Info code 3 also goes to the first-frame listener; the general info listener
                // still receives it, with a null last argument.
                if (what == INFO_FIRST_FRAME_RENDERED && onFirstFrameRenderListener != null) {
                    onFirstFrameRenderListener.onFirstFrameRender(what);
                }
                if (onInfoListener != null) {
                    onInfoListener.onInfo(player, what, extra, null);
                }
            }
        });
        player.setFxPlayerInfoListener(new PlayerAdapter.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                if (onSeekCompletionListener != null) {
                    onSeekCompletionListener.onSeekComplete();
                }
            }
        });
    }

    // ---- 监听 ----

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    /**
     * Each setter replaces the previous listener; null silences that event, since the adapters
     * null-check before forwarding.
     */
    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnFirstFrameRenderListener(OnFirstFrameRenderListener listener) {
        this.onFirstFrameRenderListener = listener;
    }

    public void setOnFrameRenderFinishListener(OnFrameRenderFinishListener listener) {
        this.onFrameRenderFinishListener = listener;
    }

    public void setOnSeekCompletionListener(PlayerAdapter.OnSeekCompleteListener listener) {
        this.onSeekCompletionListener = listener;
    }

    // ---- 播放 ----

    /** 设置播放源并开始准备，准备好后回调 onPrepared，由调用方 startPlay */
    public void playDataSource(PlayerParam param) {
        // A null param is ignored, leaving the current source and state untouched.
        if (param == null) {
            return;
        }
        // The previous source is stopped only if one is active; after stopPlay, stopped is already
        // true, so no second stop is sent.
        if (!stopped) {
            player.stop();
        }
        playerParam = param;
        // Resets per-source state so the old size and prepared flag don't carry over; the caller
        // starts playback after onPrepared.
        prepared = false;
        stopped = false;
        videoWidth = 0;
        videoHeight = 0;
        player.setDataSource(param);
    }

    /** 当前播放源的地址，未设置时为空串 */
    public String getPlayUrl() {
        // Also returns an empty string when a source is set but its path is null.
        return playerParam != null && playerParam.path != null ? playerParam.path : "";
    }

    /** 按地址播放（回看等只给地址的场景） */
    public void playDataSourceTimeMachine(String path) {
        // Only the path is set; other PlayerParam fields keep their defaults.
        PlayerParam param = new PlayerParam();
        param.path = path;
        playDataSource(param);
    }

    public void startPlay() {
        // Without an active source there is nothing to start; a paused player is resumed, and any
        // other state gets start().
        if (stopped) {
            return;
        }
        if (isPausing()) {
            player.resume();
        } else {
            player.start();
        }
    }

    public void pausePlay() {
        // Pause is sent only while playing; in any other state, including preparing, the call does
        // nothing.
        if (isPlaying()) {
            player.pause();
        }
    }

    public void stopPlay() {
        if (stopped) {
            return;
        }
        // Marking stopped first makes a repeated stopPlay return early.
        stopped = true;
        prepared = false;
        player.stop();
    }

    public void release() {
        // The player is released even when already stopped, since stopPlay only skips the stop
        // call.
        stopPlay();
        player.release();
    }

    public void seekTo(int positionMs) {
        // Passed straight through without checking stopped or prepared; completion arrives through
        // the seek-complete listener.
        player.seekTo(positionMs);
    }

    public void setSilentMode() {
        silent = true;
        player.mute();
    }

    public void cancelSilentMode() {
        silent = false;
        player.unmute();
    }

    // ---- 渲染 ----

    @Override
    public BindingSurface getBindingSurface() {
        return bindingSurface;
    }

    public BindingSurface getBindingSurfaceV2() {
        return getBindingSurface();
    }

    @Override
    public void initNewRender(Surface surface, int width, int height) {
        // The player is given 0,0 as its size, and the given width and height are kept only in
        // BindingSurface; if initRender returns false, nothing is recorded and bindingSurface
        // stays null.
        if (surface != null && player.initRender(surface, 0, 0)) {
            bindingSurface = new BindingSurface(surface, width, height);
        }
    }

    @Override
    public void surfaceChange(Surface surface, int width, int height) {
        if (surface == null) {
            return;
        }
        // With no bound surface the change is treated as a first bind; otherwise the render target
        // is updated and the record replaced.
        if (bindingSurface == null) {
            initNewRender(surface, width, height);
            return;
        }
        player.updateRender(surface, 0, 0);
        bindingSurface = new BindingSurface(surface, width, height);
    }

    @Override
    public void releaseNewRender() {
        // Releases only while a surface is bound, so repeated calls do nothing.
        if (bindingSurface != null) {
            bindingSurface = null;
            player.releaseRender();
        }
    }

    // ---- 状态 ----

    public boolean isPlaying() {
        // For example, after stopPlay this is false even if the player still reports state 3.
        return !stopped && player.getPlayerState() == STATE_PLAYING;
    }

    /** 播放器确在出画面（已准备且在播放） */
    public boolean isRealPlaying() {
        // isPlaying alone can be true before prepared is set; this also requires the prepared
        // callback to have run since the last source change.
        return prepared && isPlaying();
    }

    public boolean isPausing() {
        return !stopped && player.getPlayerState() == STATE_PAUSED;
    }

    public boolean isStop() {
        return stopped;
    }

    /** The player's state as ProxyPlayer numbers it (0 without a player, 2 preparing, 3 playing, 4 paused). */
    public int getPlayState() {
        // Unlike the is* queries, this is not gated by the stopped flag.
        return player.getPlayerState();
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPreparing() {
        return !stopped && player.getPlayerState() == STATE_PREPARING;
    }

    public long getPlayPositionMs() {
        return player.getCurrentPosition();
    }

    public long getPlayDurationMs() {
        return player.getDuration();
    }

    public int getVideoWidth() {
        // For example, before onPrepared videoWidth is 0, so the player's own value is returned;
        // after it, the cached width is used.
        return videoWidth > 0 ? videoWidth : player.getVideoWidth();
    }

    public int getVideoHeight() {
        return videoHeight > 0 ? videoHeight : player.getVideoHeight();
    }
}
