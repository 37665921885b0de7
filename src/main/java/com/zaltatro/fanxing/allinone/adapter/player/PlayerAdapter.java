/*
 * Declares the video player contract. Callers register one listener per event kind through the set
 * methods and give a source with setDataSource or setSourcePath. Playback is driven with start,
 * pause, resume, seekTo, stop and release, and drawn through initRender, updateRender and
 * releaseRender. The remaining getters and is methods read back state, size, bitrate, position and
 * duration.
 */
package com.zaltatro.fanxing.allinone.adapter.player;

import android.view.Surface;

import com.zaltatro.fanxing.allinone.base.fastream.entity.RenderInfo;
import com.zaltatro.fanxing.allinone.common.player.PlayerParam;

/**
 * A video player: plays a data source or a part of a file, renders onto a surface and tells its
 * listeners how the playing goes.
 */
public interface PlayerAdapter {

    interface OnPreparedListener {
        void onPrepared(MediaInfo mediaInfo);
    }

    interface OnErrorListener {
        void onError(MediaInfo mediaInfo, int errorType, int errorCode);
    }

    interface OnBufferingListener {
        void onBufferingUpdate(int percent);
    }

    interface OnVideoSizeListener {
        void onVideoSizeChanged(int width, int height);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    void setPreparedListener(OnPreparedListener listener);

    void setErrorListener(OnErrorListener listener);

    void setBufferingListener(OnBufferingListener listener);

    void setVideoSizeListener(OnVideoSizeListener listener);

    void setCompletionListener(OnCompletionListener listener);

    void setInfoListener(OnInfoListener listener);

    /**
     * Registers the OnSeekCompleteListener; the interface has no other setter that takes it.
     */
    void setFxPlayerInfoListener(OnSeekCompleteListener listener);

    void setDataSource(PlayerParam param);

    /**
     * Plays only the part of filePath between the two positions, rather than a whole PlayerParam
     * source.
     */
    void setSourcePath(String filePath, long startPosition, long endPosition);

    void start();

    void pause();

    void stop();

    void resume();

    void release();

    void seekTo(int position);

    boolean isPlaying();

    boolean isPaused();

    boolean isCompleted();

    boolean isPreparing();

    boolean isSeekable();

    int getPlayerState();

    boolean initRender(Surface surface, int color, int blurLevel);

    void updateRender(Surface surface, int color, int blurLevel);

    void releaseRender();

    RenderInfo getRenderInfo();

    int getVideoWidth();

    int getVideoHeight();

    int getRotation();

    int getBitrate();

    int getBufferPercentage();

    long getCurrentPosition();

    long getDuration();

    void setVolume(int volume);

    void setSpeed(int speed);

    void mute();

    void unmute();
}
