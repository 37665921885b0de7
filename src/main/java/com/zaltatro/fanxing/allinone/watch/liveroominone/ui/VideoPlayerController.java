/*
 * Wraps one MvPlayManager whose four listeners are registered once in the constructor and read the
 * controller's fields when each event arrives, so setAutoPlay, setLooping and setStateListener
 * apply to the next event whether they are called before or after play. play hands the address to
 * the player. The prepared event fits the bound view and starts playback if autoPlay is set. The
 * first rendered frame reports onPlayerStarted, and the end of the video either rewinds and
 * restarts or reports onPlayerStopped. release stops the player and reports a stop only if it was
 * not already stopped.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.adapter.player.PlayerAdapter;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnCompletionListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnErrorListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnFirstFrameRenderListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnPreparedListener;
import com.zaltatro.fanxing.allinone.common.player.MvPlayManager;
import com.zaltatro.fanxing.allinone.common.player.PlayerParam;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.PlayerStateCallback;
import com.zaltatro.fanxing.shortvideo.player.widget.SVPlayerView;

/**
 * Plays a video address into a room's player view: prepares the source, starts it once prepared
 * (auto play), loops it or reports its end, and tells the listener its state.
 */
public class VideoPlayerController {

    private final MvPlayManager player;
    private SVPlayerView view;
    private boolean autoPlay;
    private boolean looping;
    private PlayerStateCallback stateListener;

    public VideoPlayerController(Activity activity) {
        player = new MvPlayManager(activity);
        player.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(PlayerAdapter p, int width, int height) {
                // A width or height of 0 skips fitting, so the view keeps its previous fit; with
                // no view bound, only the auto play step runs.
                if (view != null && width > 0 && height > 0) {
                    view.fitVideoSize(width, height);
                }
                // Without autoPlay the source stays prepared but idle, since no other method in
                // this class starts it.
                if (autoPlay) {
                    player.startPlay();
                }
            }
        });
        player.setOnFirstFrameRenderListener(new OnFirstFrameRenderListener() {
            @Override
            public void onFirstFrameRender(int what) {
                // Started is reported on the first rendered frame rather than on prepare, so the
                // listener hears it only once there is a picture.
                if (stateListener != null) {
                    stateListener.onPlayerStarted();
                }
            }
        });
        player.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(PlayerAdapter p) {
                // A looping video rewinds and restarts without telling the listener, so
                // onPlayerStopped is never sent at a looping video's end.
                if (looping) {
                    player.seekTo(0);
                    player.startPlay();
                } else if (stateListener != null) {
                    stateListener.onPlayerStopped();
                }
            }
        });
        player.setOnErrorListener(new OnErrorListener() {
            @Override
            public void onError(PlayerAdapter p, int what, int extra) {
                // Errors are only reported; nothing here stops the player, so the caller decides
                // whether to release it.
                if (stateListener != null) {
                    stateListener.onPlayerError();
                }
            }
        });
    }

    public void setView(SVPlayerView view) {
        this.view = view;
        // A null view only clears the field, so later prepared events skip fitting; no unbind call
        // is made on a previously bound view.
        if (view != null) {
            view.bindPlayer(player);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setStateListener(PlayerStateCallback listener) {
        this.stateListener = listener;
    }

    public void play(String url) {
        // Each call builds a fresh parameter with only the path set, and the same listeners handle
        // its prepare and its end.
        PlayerParam param = new PlayerParam();
        param.path = url;
        player.playDataSource(param);
    }

    /** Stops what plays; the controller can play another address afterwards. */
    public void release() {
        // The state is read before stopPlay, so the listener hears a stop only when the player was
        // not already in its stopped state.
        boolean wasPlaying = !player.isStop();
        player.stopPlay();
        if (wasPlaying && stateListener != null) {
            stateListener.onPlayerStopped();
        }
    }
}
