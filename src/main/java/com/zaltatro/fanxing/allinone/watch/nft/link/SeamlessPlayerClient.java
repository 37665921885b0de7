/*
 * Wraps one player, either a local one made by the adapter's provider or a remote IPlayerService,
 * and exposes it as a Binder so it can be handed to another screen. Nearly every player call is
 * forwarded to the delegate inside a try block that swallows exceptions and returns false, 0 or
 * null on failure. In seamless (local) mode it also tracks the current source, so playSeamless
 * resumes the same source instead of restarting it. In that mode it binds the player's render to
 * at most one VideoView at a time through a render callback. In remote mode playSeamless,
 * attachView, detachView and isAttachedTo are passed through to the service instead.
 */
package com.zaltatro.fanxing.allinone.watch.nft.link;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.zaltatro.common.player.fxplayer.hardware.HwDecodeSupport;
import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.adapter.player.IFxPlayer;
import com.zaltatro.fanxing.allinone.adapter.player.PlayerListeners;
import com.zaltatro.fanxing.allinone.adapter.player.PlayerEngine;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnBufferingEndListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnCompletionListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnErrorListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnRestartListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnResumeListener;
import com.zaltatro.fanxing.allinone.base.fastream.entity.BoundSurface;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.player.BindingSurface;
import com.zaltatro.fanxing.allinone.common.player.PlayerParam;
import com.zaltatro.fanxing.allinone.common.player.SurfaceRenderCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.PlayerDecodeHelper;
import com.zaltatro.fanxing.allinone.watch.playermanager.VideoView;

import java.lang.ref.WeakReference;

public class SeamlessPlayerClient extends IPlayerService.Stub {
    /**
     * True only for the Context constructor; isSeamlessMode reports it, and it decides whether the
     * seamless calls run here or go to the remote service.
     */
    private final boolean isLocalPlayer;
    /**
     * The remote-mode branches cast this to IPlayerService; that holds because only the
     * IPlayerService constructor sets isLocalPlayer to false.
     */
    private final IFxPlayer delegate;

    /**
     * Source last started through playSeamless, compared there to choose between resuming and
     * restarting; empty means none, and retry empties it to force a restart.
     */
    private String currentSource = "";
    private OnResumeListener resumeListener;
    private OnRestartListener restartListener;
    /**
     * Held weakly so this client does not keep a discarded view alive; get() returning null means
     * nothing is attached.
     */
    private WeakReference<VideoView> attachedView = new WeakReference<>(null);

    public SeamlessPlayerClient(Context context) {
        delegate = AdapterBase.getProvider().createPlayer(context);
        isLocalPlayer = true;
    }

    public SeamlessPlayerClient(IPlayerService playerService) {
        delegate = playerService;
        isLocalPlayer = false;
    }

    /**
     * Like every forwarder below, a delegate failure, including a remote error the proxy wraps in
     * a RuntimeException, is swallowed and a neutral value is returned.
     */
    @Override
    public boolean isPaused() {
        try {
            return delegate.isPaused();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void stopPlay() {
        Log.d("NftPlayer", "stopPlay");
        try {
            delegate.stopPlay();
        } catch (Exception e) {
        }
    }

    @Override
    public void startPlay() {
        Log.d("NftPlayer", "startPlay");
        // Paused state is read before starting, because afterwards it would no longer be paused;
        // it tells whether this call is a resume.
        boolean resuming = isPaused();
        try {
            delegate.startPlay();
        } catch (Exception e) {
        }
        // The resume listener fires only when the player was paused beforehand, and it fires even
        // if the delegate's startPlay threw.
        OnResumeListener listener = resumeListener;
        if (resuming && listener != null) {
            listener.onPlaybackResumed();
        }
    }

    /** Neither playing nor paused. */
    public boolean isStopped() {
        // If the delegate throws, both checks report false, so a failing player counts as stopped.
        return !isPlaying() && !isPaused();
    }

    /*
     * The player adapter's listeners, for pages that take those: they hear the player's own
     * completion, error and buffering end, a paused source resuming (startPlay) and a source
     * started over (retry). The player is not an adapter, so they get null for it.
     */

    public void setOnCompletionListener(final OnCompletionListener listener) {
        // The adapter listener is wrapped in the engine's listener type, and a null listener
        // clears the engine listener instead.
        setListener(listener == null ? null : new PlayerListeners.OnCompletionListener() {
            @Override
            public void onCompletion(PlayerEngine player) {
                listener.onCompletion(null);
            }
        });
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        setListener(listener == null ? null : new PlayerListeners.OnErrorListener() {
            @Override
            public void onError(PlayerEngine player, int what, int extra) {
                listener.onError(null, what, extra);
            }
        });
    }

    public void setOnBufferingEndListener(final OnBufferingEndListener listener) {
        setListener(listener == null ? null : new PlayerListeners.OnBufferingListener() {
            @Override
            public void onBufferingStart(PlayerEngine player) {
            }

            @Override
            public void onBufferingEnd(PlayerEngine player) {
                // No buffered amount is available here, so 0 is passed; buffering start is
                // ignored.
                listener.onBufferingEnded(0);
            }
        });
    }

    public void setOnResumeListener(OnResumeListener listener) {
        // Read only by startPlay and never forwarded to the delegate.
        this.resumeListener = listener;
    }

    public void setOnRestartListener(OnRestartListener listener) {
        // Read only by retry and never forwarded to the delegate.
        this.restartListener = listener;
    }

    @Override
    public void setDataSource(String path) {
        try {
            delegate.setDataSource(path);
        } catch (Exception e) {
        }
    }

    @Override
    public void prepareDataSource(String path) {
        try {
            delegate.prepareDataSource(path);
        } catch (Exception e) {
        }
    }

    @Override
    public void release() {
        Log.d("NftPlayer", "release");
        try {
            // In remote mode the delegate is the service's player, so this releases that player.
            delegate.release();
        } catch (Exception e) {
        }
    }

    @Override
    public int getVideoWidth() {
        try {
            return delegate.getVideoWidth();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getVideoHeight() {
        try {
            return delegate.getVideoHeight();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getPlayStatus() {
        try {
            return delegate.getPlayStatus();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getErrorCode() {
        try {
            return delegate.getErrorCode();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getBufferingPercent() {
        try {
            return delegate.getBufferingPercent();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void setListener(PlayerListeners.OnPreparedListener listener) {
        try {
            delegate.setListener(listener);
        } catch (Exception e) {
        }
    }

    @Override
    public void setListener(PlayerListeners.OnCompletionListener listener) {
        try {
            delegate.setListener(listener);
        } catch (Exception e) {
        }
    }

    @Override
    public void setListener(PlayerListeners.OnSeekCompleteListener listener) {
        try {
            delegate.setListener(listener);
        } catch (Exception e) {
        }
    }

    @Override
    public void setListener(PlayerListeners.OnErrorListener listener) {
        try {
            delegate.setListener(listener);
        } catch (Exception e) {
        }
    }

    @Override
    public void setListener(PlayerListeners.OnInfoListener listener) {
        try {
            delegate.setListener(listener);
        } catch (Exception e) {
        }
    }

    @Override
    public void setListener(PlayerListeners.OnFirstFrameListener listener) {
        try {
            delegate.setListener(listener);
        } catch (Exception e1) {
        }
    }

    @Override
    public void play(PlayerParam playerParam) {
        try {
            delegate.play(playerParam);
        } catch (Exception e) {
        }
    }

    @Override
    public void playDataSource(String path, long startTime, long endTime) {
        try {
            delegate.playDataSource(path, startTime, endTime);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isPlaying() {
        try {
            return delegate.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean isPrepared() {
        try {
            return delegate.isPrepared();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean isBuffering() {
        try {
            return delegate.isBuffering();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void releaseRender() {
        Log.d("NftPlayer", "releaseNewRender");
        try {
            delegate.releaseRender();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean initRender(Surface surface, int width, int height) {
        try {
            return delegate.initRender(surface, width, height);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void changeRenderSurface(Surface surface, int width, int height) {
        try {
            delegate.changeRenderSurface(surface, width, height);
        } catch (Exception e) {
        }
    }

    @Override
    public void pausePlay() {
        Log.d("NftPlayer", "pausePlay");
        try {
            delegate.pausePlay();
        } catch (Exception e) {
        }
    }

    @Override
    public long getCurrentPosition() {
        try {
            return delegate.getCurrentPosition();
        } catch (Exception e) {
            return 0L;
        }
    }

    @Override
    public void setStreamTag(String tag) {
        try {
            delegate.setStreamTag(tag);
        } catch (Exception e) {
        }
    }

    @Override
    public void startRender() {
        try {
            delegate.startRender();
        } catch (Exception e) {
        }
    }

    @Override
    public void stopRender() {
        try {
            delegate.stopRender();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isMute() {
        try {
            return delegate.isMute();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public BindingSurface getCurrentBindingSurface() {
        try {
            return delegate.getCurrentBindingSurface();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public BoundSurface getBoundSurface() {
        try {
            return delegate.getBoundSurface();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public long getDuration() {
        try {
            return delegate.getDuration();
        } catch (Exception e) {
            return 0L;
        }
    }

    @Override
    public void setVolume(float volume) {
        try {
            delegate.setVolume(volume);
        } catch (Exception e) {
        }
    }

    @Override
    public void seekTo(int position) {
        try {
            delegate.seekTo(position);
        } catch (Exception e) {
        }
    }

    @Override
    public long getBufferedPosition() {
        try {
            return delegate.getBufferedPosition();
        } catch (Exception e) {
            return 0L;
        }
    }

    @Override
    public void playDataSource(String path, long startTime, boolean autoPlay) {
        try {
            delegate.playDataSource(path, startTime, autoPlay);
        } catch (Exception e) {
        }
    }

    @Override
    public int getDecodeType() {
        try {
            return delegate.getDecodeType();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void setRenderMode(int mode) {
        try {
            delegate.setRenderMode(mode);
        } catch (Exception e) {
        }
    }

    @Override
    public void setLooping(boolean looping) {
        try {
            delegate.setLooping(looping);
        } catch (Exception e) {
        }
    }

    @Override
    public void setListener(PlayerListeners.OnBufferingListener listener) {
        try {
            delegate.setListener(listener);
        } catch (Exception e) {
        }
    }

    @Override
    public void setScaleMode(int mode) {
        try {
            delegate.setScaleMode(mode);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isHardwareDecoding() {
        try {
            return delegate.isHardwareDecoding();
        } catch (Exception e) {
            return false;
        }
    }

    /* 本地播放器时为 true；否则调用转发给远端服务 */
    public boolean isSeamlessMode() {
        return isLocalPlayer;
    }

    @Override
    public int playSeamless(String dataSource) {
        // Remote mode: the service does the work, and this object only mirrors currentSource so
        // that retry can replay it.
        if (!isSeamlessMode()) {
            try {
                // Any result other than -1 counts as success, and only then is the source recorded
                // here.
                int result = ((IPlayerService) delegate).playSeamless(dataSource);
                if (result != -1) {
                    currentSource = dataSource;
                }
                return result;
            } catch (Exception e) {
                // A failed remote call reports -1, the same value an empty source gets in local
                // mode.
                return -1;
            }
        }

        if (TextUtils.isEmpty(dataSource)) {
            // An empty or null source is rejected before anything is stopped.
            return -1;
        }

        // Returns 1 when the same source is resumed, 0 when a new play is issued and -1 on
        // failure; for example, two calls with "x.mp4" while the first is playing give 0, then 1.
        Log.d("NftPlayer", "playSeamlessDataSource");

        /* 同一数据源仍在播放或暂停中，直接续播 */
        if (dataSource.equals(currentSource) && (isPlaying() || isPaused())) {
            Log.d("NftPlayer", "playSeamlessDataSource 1");
            // On a player that is already playing this still forwards startPlay, but the resume
            // listener fires only if it was paused.
            startPlay();
            return 1;
        } else {
            Log.d("NftPlayer", "playSeamlessDataSource 2");
            /* 新配置 */
            stopPlay();
            /* 记录当前播放配置 */
            currentSource = dataSource;
            // The source is recorded before play, and play swallows failures, so a later call with
            // the same source resumes only if the player then reports playing or paused.
            PlayerParam param = new PlayerParam();
            param.path = dataSource;
            param.playType = 1;
            // Hardware decoding needs both device support for the decoder and the app-level
            // switch.
            param.useHardwareDecode = HwDecodeSupport.canUseHwH264Decoder() && PlayerDecodeHelper.isHwDecodeEnabled();
            param.useProxy = AppConstants.isProxyEnabled();
            // The proxy key is the file name without its suffix, such as "clip" for
            // ".../clip.mp4", or empty if none can be derived.
            param.proxyHash = LinkManagerHelper.extractFileName(dataSource);
            param.useUnicomProxy = AppConstants.isUnicomProxyEnabled();
            play(param);

            return 0;
        }
    }

    @Override
    public void attachView(VideoView videoView) {
        if (!isSeamlessMode()) {
            try {
                ((IPlayerService) delegate).attachView(videoView);
            } catch (Exception e) {
            }
            return;
        }

        if (videoView == null) {
            // A null view is ignored and leaves any current attachment in place.
            return;
        }

        Log.d("NftPlayer", "attachTextureView");

        VideoView attachedTo = attachedView.get();
        // Attaching the same view again does nothing, so its existing callback stays.
        if (attachedTo == videoView) {
            Log.d("NftPlayer", "attachTextureView 1");
            return;
        }

        if (attachedTo != null) {
            // The previous view's callback is cleared so its surface events stop reaching this
            // player.
            attachedTo.setRenderCallback(null);
        }
        // The view is recorded before the bound-surface check, so isAttachedTo reports it even
        // when the early return below skips installing a callback.
        attachedView = new WeakReference<VideoView>(videoView);

        /* 播放器已绑定在该 View 的 Surface 上，无需重新绑定 */
        BoundSurface surfaceWithBind = getBoundSurface();
        if (surfaceWithBind != null && surfaceWithBind.surface == videoView.getSurface()) {
            // In that case neither a render callback nor prepareRender is set up for this view.
            return;
        }

        videoView.setRenderCallback(new SurfaceRenderCallback() {
            @Override
            public boolean initNewRender(Surface surface, int width, int height) {
                Log.d("NftPlayer", "initNewRender");
                // Creates the player's render on the view's surface and returns the player's
                // success flag to the view.
                return SeamlessPlayerClient.this.initRender(surface, width, height);
            }

            @Override
            public void surfaceChange(Surface surface, int width, int height) {
                BindingSurface bindingSurface = getCurrentBindingSurface();
                // Only the surface the player is currently rendering to is resized; changes on any
                // other surface are just logged.
                if (bindingSurface != null && bindingSurface.mSurface == surface) {
                    SeamlessPlayerClient.this.changeRenderSurface(surface, width, height);
                }
                Log.d("NftPlayer", "surfaceChange");
            }

            @Override
            public void releaseNewRender() {
                VideoView attachedTo = SeamlessPlayerClient.this.attachedView.get();
                // Already detached, or the view was collected, so there is nothing to release.
                if (attachedTo == null) {
                    Log.d("NftPlayer", "releaseNewRender");
                    return;
                }
                Surface surface = attachedTo.getSurface();

                BoundSurface surfaceWithBind = SeamlessPlayerClient.this.getBoundSurface();
                // If the player is bound to this view's surface, the player releases its own
                // render; otherwise the view's surface is released directly.
                if (surfaceWithBind != null && surfaceWithBind.surface == surface) {
                    SeamlessPlayerClient.this.releaseRender();
                    Log.d("NftPlayer", "releaseNewRender1");
                } else if (surface != null) {
                    surface.release();
                    Log.d("NftPlayer", "releaseNewRender2");
                }
                // Both ends are cleared, so a later attachView to this view goes through the full
                // binding again.
                attachedTo.setRenderCallback(null);
                SeamlessPlayerClient.this.attachedView.clear();
            }
        });

        // Called only after the callback is installed, so render events the view raises from here
        // on have a receiver.
        videoView.prepareRender();
        Log.d("NftPlayer", "attachTextureView 2");
    }

    /**
     * Lets go of the render and of the attached view, so that the next attachView binds the view's
     * surface afresh.
     */
    public void resetRender() {
        detachView();
    }

    /** Starts the current source again from its beginning. */
    public void retry() {
        // Emptying currentSource first forces playSeamless down the stop-and-play branch; with
        // "a.mp4" playing, retry stops it and starts "a.mp4" afresh, returning 0.
        String source = currentSource;
        currentSource = "";
        int result = playSeamless(source);
        OnRestartListener listener = restartListener;
        // An empty source makes playSeamless return -1, so the restart listener is skipped and
        // currentSource stays empty.
        if (result != -1 && listener != null) {
            listener.restartPlayback(null, 0, 0);
        }
    }

    @Override
    public boolean isAttachedTo(VideoView videoView) {
        if (!isSeamlessMode()) {
            try {
                return ((IPlayerService) delegate).isAttachedTo(videoView);
            } catch (Exception e) {
                return false;
            }
        }

        // Compares identity; a collected view reads as null and so is never reported as attached.
        return videoView != null && attachedView.get() == videoView;
    }

    @Override
    public void detachView() {
        if (!isSeamlessMode()) {
            try {
                ((IPlayerService) delegate).detachView();
            } catch (Exception e) {
            }
            return;
        }

        // The render is released before the view is dropped, whichever surface it is bound to.
        releaseRender();

        VideoView attachedTo = attachedView.get();
        // Only the callback and the reference are cleared; the view's surface is not released
        // here.
        if (attachedTo != null) {
            attachedTo.setRenderCallback(null);
            attachedView.clear();
        }
    }
}
