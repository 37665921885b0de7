/*
 * One MvPlayManager is created per cover player and driven by four listeners registered in the
 * constructor. Each listener copies callback into a local first, so a callback that calls reset
 * partway through its own handling cannot cause a null dereference. The playing flag records the
 * wanted state: setPlaying acts only on a manager that is pausing or playing, and the prepared
 * event starts playback if the flag is already true, so setPlaying(true) may come before or after
 * play. Errors stop the cover unless the listener intercepts them, and release detaches the view
 * before releasing the manager.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.videocover;

import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.player.PlayerAdapter;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnCompletionListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnErrorListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnInfoListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnPreparedListener;
import com.zaltatro.fanxing.allinone.common.player.MvPlayManager;
import com.zaltatro.fanxing.allinone.common.player.PlayerParam;
import com.zaltatro.fanxing.allinone.watch.playermanager.VideoView;

/**
 * Plays a video cover (a short looping video) on a VideoView through an MvPlayManager: play
 * prepares the source, which starts once prepared while the cover is to play; setPlaying pauses
 * and resumes it; a looping cover starts again at its end. Its events go to the VideoCoverListener.
 */
public class VideoCoverPlayer {

    private final MvPlayManager manager;
    private VideoView videoView;
    private VideoCoverListener callback;
    private boolean looping;
    /**
     * This is the wanted state, not the manager's. True means start on prepare and restart at a
     * looping end; false leaves a prepared cover idle.
     */
    private boolean playing;

    public VideoCoverPlayer(Context context) {
        manager = new MvPlayManager(context);
        manager.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(PlayerAdapter player, int width, int height) {
                VideoCoverListener listener = callback;
                if (listener != null) {
                    // The listener gets the manager itself, then the size, both before any start.
                    listener.onPrepared(manager);
                    listener.onVideoSizeChanged(width, height);
                }
                // With playing false, the prepared cover is left unstarted and onPlayStart is not
                // sent.
                if (playing) {
                    manager.startPlay();
                    if (listener != null) {
                        listener.onPlayStart();
                    }
                }
            }
        });
        manager.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(PlayerAdapter player) {
                VideoCoverListener listener = callback;
                if (listener != null) {
                    // onCompletion goes to the listener at every end, including each loop, and a
                    // loop restart sends no onPlayStart.
                    listener.onCompletion();
                }
                // A looping cover restarts only while playing is still true; otherwise it stays at
                // its end.
                if (looping && playing) {
                    manager.seekTo(0);
                    manager.startPlay();
                }
            }
        });
        manager.setOnErrorListener(new OnErrorListener() {
            @Override
            public void onError(PlayerAdapter player, int what, int extra) {
                VideoCoverListener listener = callback;
                // interceptError is asked only when a listener is set. With no listener or a false
                // answer, stop() runs, which sends onPlayStop to that same listener.
                if (listener == null || !listener.interceptError()) {
                    stop();
                }
            }
        });
        manager.setOnInfoListener(new OnInfoListener() {
            @Override
            public void onInfo(PlayerAdapter player, int what, int extra, Object info) {
                VideoCoverListener listener = callback;
                if (listener == null) {
                    return;
                }
                // Only the buffering start and end codes of android.media.MediaPlayer are
                // forwarded; any other info code is dropped.
                if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    listener.onBufferingStart();
                } else if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    listener.onBufferingEnd();
                }
            }
        });
    }

    /** Draws the cover on the view. */
    public void attach(VideoView view) {
        videoView = view;
        // The view gets the manager here. prepare must come after attach, because without a view
        // it does nothing.
        view.setPlayManager(manager);
    }

    /** Binds the player to the view's surface, now or when the surface comes. */
    public void prepare() {
        if (videoView != null) {
            videoView.prepareRender();
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setCallback(VideoCoverListener callback) {
        this.callback = callback;
    }

    public void play(PlayerParam source) {
        // The source goes straight to the manager; whether it then starts is decided by the
        // prepared event and the playing flag.
        manager.playDataSource(source);
    }

    /** Plays (true) or pauses (false) the cover; a cover not prepared yet starts once it is. */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        VideoCoverListener listener = callback;
        if (playing) {
            // Only a pausing manager is resumed; if the source is still preparing, the flag alone
            // makes onPrepared start it.
            if (manager.isPausing()) {
                manager.startPlay();
                if (listener != null) {
                    listener.onPlayResume();
                }
            }
        } else if (manager.isPlaying()) {
            manager.pausePlay();
            if (listener != null) {
                listener.onPlayPause();
            }
        }
    }

    public boolean isPlaying() {
        // This is the manager's real state, which can differ from the playing flag, for example a
        // true flag while the source is still preparing.
        return manager.isPlaying();
    }

    /** The video's length in milliseconds. */
    public long getDuration() {
        return manager.getPlayDurationMs();
    }

    /** Stops the cover, to play another. */
    public void reset() {
        // stop runs before the callback is cleared, so the listener still hears onPlayStop; after
        // that, no events reach it until setCallback is called again.
        stop();
        callback = null;
    }

    public void release() {
        reset();
        // The view is detached from the manager before the manager is released.
        if (videoView != null) {
            videoView.setPlayManager(null);
            videoView = null;
        }
        manager.release();
    }

    private void stop() {
        // A manager already in its stopped state is neither stopped again nor reported, so an
        // error followed by a reset sends at most one onPlayStop.
        if (!manager.isStop()) {
            manager.stopPlay();
            VideoCoverListener listener = callback;
            if (listener != null) {
                listener.onPlayStop();
            }
        }
    }
}
