/*
 * Plays one path in an SVPlayerView and reports lifecycle steps as int codes through postSeek.
 * setSource stores the path and decode mode, prepare() binds the listeners, builds a DataSource
 * and starts asynchronous preparation, and onPrepared then starts playback when autoPlay is set.
 * The released flag is shared by stop, release, surface destruction and prepare, and makes play()
 * prepare again instead of resuming. Some error codes re-run prepare, either as a counted retry or
 * with hardware decoding switched off.
 */
package com.zaltatro.shortvideoapp.module.videotemplate.preview.playback;

import android.text.TextUtils;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.PlayerDecodeHelper;
import com.zaltatro.fanxing.core.common.app.LoginNavigator;
import com.zaltatro.svplayer.DataSource;
import com.zaltatro.svplayer.IVideoPlayer;
import com.zaltatro.svplayer.api.IMediaPlayerListener;
import com.zaltatro.svplayer.api.IPlayerView;
import com.zaltatro.svplayer.api.MediaDownload;
import com.zaltatro.svplayer.api.SVPlayerView;

import java.io.File;

/**
 * Beat 视频播放器。
 */
public class BeatVideoPlayer extends BasePlayer<String, SVPlayerView> {

    private String sourcePath;
    /**
     * Read from PlayerDecodeHelper on every setSource; an error with code 20 clears it, and it
     * stays cleared until the next setSource.
     */
    private boolean useHardware;
    /**
     * True after stop, release or surface destruction and false from the moment prepare() rebinds
     * the listeners; while true, play() re-prepares and onPrepared skips auto-start.
     */
    private boolean released = false;
    private IPlayerView.ISurfaceUpdateListener surfaceListener = new IPlayerView.ISurfaceUpdateListener() {
        @Override
        public void onSurfaceUpdate() {
            postSeek(9);
        }

        @Override
        public void onSurfaceDestory() {
            released = true;
            postSeek(1);
            stop();
        }

        @Override
        public void onSurfaceAvailable() {
        }
    };

    /**
     * Posted 50 ms after the first rendered frame; setSource removes it so a pending run left from
     * the previous path cannot fire after a switch.
     */
    private Runnable firstFrameTask = new Runnable() {
        @Override
        public void run() {
            postSeek(5);
        }
    };
    private IMediaPlayerListener playerListener = new IMediaPlayerListener() {
        public int retryCount;

        @Override
        public void onFirstFrameDemux(IVideoPlayer player) {

        }

        @Override
        public void onFirstFrameRender(IVideoPlayer player) {
            Logger.debug("BeatDemoPlayer", "OnFirstFrameRender");
            if (view != null) {
                view.postDelayed(firstFrameTask, 50L);
            }
        }

        @Override
        public void onSeekComplete(IVideoPlayer player) {
            postSeek(8);
        }

        @Override
        public void onPrepared(IVideoPlayer player) {
            Logger.debug("BeatDemoPlayer", "onPrepared ");
            postSeek(3);
            if (view != null) {
                view.setVolume(volume);
            }
            // Skips auto-start when stop, release or surface destruction happened while
            // preparation was still in flight.
            if (!released && autoPlay) {
                play();
            }
        }

        @Override
        public void onCompletion(IVideoPlayer player) {
            postSeek(7);
            Logger.debug("BeatDemoPlayer", "PlayController->onCompletion");
        }

        @Override
        public void onStopped(IVideoPlayer player) {

        }

        @Override
        public boolean onError(IVideoPlayer player, int what, int extra) {
            Logger.debug("BeatDemoPlayer", "onError what -> " + what + " , extra --> " + extra);
            if (what == 1 || what == 4 || what == 10) {
                // Counts 0, 1 and 2 pass, so codes 1, 4 and 10 get three retries; the fourth such
                // error falls through to postSeek(4) and returns false.
                if (retryCount <= 2) {
                    retryCount++;
                    prepare();
                    return true;
                }
            } else if (what == 20) {
                // 切换为软解后重试
                useHardware = false;
                prepare();
                return true;
            }
            postSeek(4);
            return false;
        }

        @Override
        public void onBufferingStart(IVideoPlayer player, int i, int i1) {
        }

        @Override
        public void onBufferingUpdate(IVideoPlayer player, int i) {
        }

        @Override
        public void onBufferingEnd(IVideoPlayer player, int i) {
        }

        @Override
        public void onInfo(IVideoPlayer player, int i, int i1) {

        }
    };
    private int volume = 5;

    public BeatVideoPlayer(SVPlayerView view) {
        super(view);
    }

    /**
     * Runs inside the super constructor, before this class's field initialisers, so the listeners
     * and firstFrameTask are still null and volume is 0 at this point.
     */
    @Override
    public void init() {

    }

    @Override
    public void setSource(String path) {
        // Only stores the path and decode mode; nothing plays until prepare() is called.
        this.sourcePath = path;
        this.useHardware = PlayerDecodeHelper.isHwDecodeEnabled();
        if (view != null) {
            view.removeCallbacks(firstFrameTask);
        }
        postSeek(0);
    }

    @Override
    public void play() {
        if (view != null) {
            // After a release the player is prepared from scratch; with autoPlay false this only
            // prepares and playback does not start.
            if (released) {
                prepare();
            } else {
                view.startPlay();
                postSeek(10);
            }
        }
    }

    @Override
    public void pause() {
        if (view != null) {
            Logger.debug("BeatDemoPlayer", "pausePlay: ");
            view.pausePlay();
            postSeek(11);
        }
    }

    @Override
    public void stop() {
        if (view != null) {
            Logger.debug("BeatDemoPlayer", "stopPlay: ");
            // Listeners stay bound here, unlike release(), so surface and error callbacks still
            // arrive after a stop.
            released = true;
            view.releaseSurface();
            view.stopPlay();
        }
    }

    @Override
    public void release() {
        if (view != null) {
            view.stopPlay();
            released = true;
            view.releaseSurface();
            unbindListeners();
        }
    }

    @Override
    public void seekTo(int position) {
        if (view != null) {
            try {
                view.seekTo(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void prepare() {
        // Returns silently while invisible, so no code is posted; postSeek would drop it anyway.
        if (!visible) return;
        if (view == null || TextUtils.isEmpty(sourcePath)) {
            postSeek(4);
            return;
        }
        postSeek(1);
        // Tears down any previous playback and sets released, which the next lines clear after
        // rebinding the listeners.
        stop();

        bindListeners();
        released = false;
        Logger.debug("BeatDemoPlayer", "---setPlayerSource:  source -> " + sourcePath);
        DataSource source = new DataSource();
        source.setPath(sourcePath);
        File file = new File(FanxingConfig.cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        source.setUseHardware(useHardware);
        // Asks the download proxy whether the path is already cached and posts 3 when it is, 2
        // otherwise.
        boolean isCached = MediaDownload.getProxy().isCached(sourcePath);
        postSeek(isCached ? 3 : 2);

        view.setVisibility(View.VISIBLE);
        view.setDataSource(LoginNavigator.getContext(), source);
        // Returns at once; the outcome arrives later in onPrepared or onError on playerListener.
        view.prepareAsync();
    }

    @Override
    public boolean isPlaying() {
        if (!visible) return false;
        try {
            // There is no null check on view: a null view throws inside the try and the method
            // returns false.
            return view.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public long getPlayPosition() {
        if (!visible) return 0;
        try {
            if (view != null) {
                return view.getPlayPositionMs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void bindListeners() {
        if (view != null) {
            view.setPlayerListener(playerListener);
            view.setSurfaceUpdateListener(surfaceListener);
        }
    }

    private void unbindListeners() {
        if (view != null) {
            view.setPlayerListener(null);
            view.setSurfaceUpdateListener(null);
        }
    }
}
