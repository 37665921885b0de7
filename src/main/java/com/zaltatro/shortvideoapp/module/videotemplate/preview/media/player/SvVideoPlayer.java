/*
 * Adapts an SVPlayerView to the VideoPlayer interface. It registers itself as the view's player
 * listener when constructed, forwards control calls to the view, and turns the view's prepared,
 * completion, seek, error and buffering-end callbacks into state codes for a single StateListener.
 * Play-when-ready and looping are kept here and applied inside the callbacks rather than handed to
 * the view. While playing, a runnable posted on the view reports the position; release raises a
 * flag that silences every later notification and detaches from the view.
 */
package com.zaltatro.shortvideoapp.module.videotemplate.preview.media.player;

import com.zaltatro.svplayer.DataSource;
import com.zaltatro.svplayer.IVideoPlayer;
import com.zaltatro.svplayer.api.IMediaPlayerListener;
import com.zaltatro.svplayer.api.SVPlayerView;

/**
 * Plays a file or URL on an SVPlayerView and turns the view's player events into the state codes
 * of {@link VideoPlayer}; while playing, the position is told every {@link #PROGRESS_INTERVAL_MS}.
 */
public class SvVideoPlayer implements VideoPlayer<String, SVPlayerView>, IMediaPlayerListener {

    /**
     * The ticker's period: a 3 s clip playing without a break yields about 15 STATE_RENDER_UPDATE
     * codes.
     */
    private static final long PROGRESS_INTERVAL_MS = 200;

    private final SVPlayerView view;
    private StateListener listener;
    private boolean playWhenReady;
    private boolean looping;
    /**
     * Once true, no state code reaches the listener and the ticker stops rescheduling itself;
     * nothing sets it back to false.
     */
    private boolean released;

    /**
     * It re-posts itself only while the view is playing, so one post keeps the ticks going; the
     * first run that finds playback stopped ends the chain without any removal.
     */
    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (!released && view.isPlaying()) {
                notifyState(STATE_RENDER_UPDATE);
                view.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    /**
     * This object is the view's listener from construction on, so callbacks that arrive before
     * setStateListener are dropped by notifyState's null check.
     */
    public SvVideoPlayer(SVPlayerView view) {
        this.view = view;
        view.setPlayerListener(this);
    }

    @Override
    public void setStateListener(StateListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDataSource(String source) {
        DataSource dataSource = new DataSource();
        dataSource.setPath(source);
        view.setDataSource(view.getContext(), dataSource);
    }

    /** The view's player reads local files and streams as they come; there is no cache to turn on. */
    @Override
    public void setCacheEnabled(boolean enabled) {
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public boolean isPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public void prepare() {
        view.prepareAsync();
    }

    @Override
    public void start() {
        view.startPlay();
        // Removing before posting keeps a single ticker chain, so calling start twice does not
        // double the tick rate.
        view.removeCallbacks(progressTicker);
        view.post(progressTicker);
    }

    @Override
    public void pause() {
        view.pausePlay();
        view.removeCallbacks(progressTicker);
    }

    @Override
    public void stop() {
        view.removeCallbacks(progressTicker);
        view.stopPlay();
    }

    @Override
    public void seekTo(int positionMs) {
        view.seekTo(positionMs);
    }

    @Override
    public boolean isPlaying() {
        return view.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return view.getPlayPositionMs();
    }

    @Override
    public void release() {
        // Set first, so any callback or tick that runs during the teardown below is ignored.
        released = true;
        view.removeCallbacks(progressTicker);
        view.stopPlay();
        view.setPlayerListener(null);
        view.releaseSurface();
    }

    private void notifyState(int state) {
        if (listener != null && !released) {
            listener.onPlayerState(state);
        }
    }

    @Override
    public void onPrepared(IVideoPlayer player) {
        // With playWhenReady, playback and the ticker begin before the listener hears
        // STATE_RENDER_START.
        if (playWhenReady) {
            start();
        }
        notifyState(STATE_RENDER_START);
    }

    @Override
    public void onCompletion(IVideoPlayer player) {
        // While looping, the clip restarts at 0 directly on the view and the listener never
        // receives STATE_COMPLETED.
        if (looping) {
            view.seekTo(0);
            view.startPlay();
            return;
        }
        view.removeCallbacks(progressTicker);
        notifyState(STATE_COMPLETED);
    }

    @Override
    public void onSeekComplete(IVideoPlayer player) {
        notifyState(STATE_SEEK_COMPLETED);
    }

    @Override
    public boolean onError(IVideoPlayer player, int what, int extra) {
        view.removeCallbacks(progressTicker);
        notifyState(STATE_ERROR);
        return true;
    }

    @Override
    public void onBufferingEnd(IVideoPlayer player, int what) {
        notifyState(STATE_BUFFERING_END);
    }

    @Override
    public void onFirstFrameDemux(IVideoPlayer player) {
    }

    @Override
    public void onFirstFrameRender(IVideoPlayer player) {
    }

    @Override
    public void onStopped(IVideoPlayer player) {
    }

    @Override
    public void onBufferingStart(IVideoPlayer player, int what, int extra) {
    }

    @Override
    public void onBufferingUpdate(IVideoPlayer player, int percent) {
    }

    @Override
    public void onInfo(IVideoPlayer player, int what, int extra) {
    }
}
