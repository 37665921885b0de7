package com.zaltatro.shortvideoapp.module.videotemplate.preview.media.player;

/**
 * A player of one source of type T on a view of type V. Its state changes go to the state
 * listener as codes: {@link #STATE_RENDER_START} (prepared, ready to show its first frame),
 * {@link #STATE_ERROR}, {@link #STATE_RENDER_UPDATE} (the position moved while playing),
 * {@link #STATE_COMPLETED}, {@link #STATE_SEEK_COMPLETED} and {@link #STATE_BUFFERING_END}.
 */
public interface VideoPlayer<T, V> {

    int STATE_RENDER_START = 3;
    int STATE_ERROR = 4;
    int STATE_RENDER_UPDATE = 5;
    int STATE_COMPLETED = 7;
    int STATE_SEEK_COMPLETED = 8;
    int STATE_BUFFERING_END = 9;

    /** Told each state code. */
    interface StateListener {
        boolean onPlayerState(int playbackState);
    }

    void setStateListener(StateListener listener);

    void setDataSource(T source);

    void setCacheEnabled(boolean enabled);

    /** Whether playback starts by itself once prepared. */
    void setPlayWhenReady(boolean playWhenReady);

    boolean isPlayWhenReady();

    void setLooping(boolean looping);

    void prepare();

    void start();

    void pause();

    void stop();

    void seekTo(int positionMs);

    boolean isPlaying();

    long getCurrentPosition();

    void release();
}
