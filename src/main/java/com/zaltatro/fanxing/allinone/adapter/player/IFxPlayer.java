/*
 * Declares what a stream player offers: loading a source by path or PlayerParam, starting, pausing
 * and stopping playback, asking its state, size and position, binding a render surface, and
 * registering listeners.
 */
package com.zaltatro.fanxing.allinone.adapter.player;

import android.view.Surface;

import com.zaltatro.fanxing.allinone.base.fastream.entity.BoundSurface;
import com.zaltatro.fanxing.allinone.common.player.BindingSurface;
import com.zaltatro.fanxing.allinone.common.player.PlayerParam;

/**
 * A stream player: its data source, playback, state, render surface and listeners.
 */
public interface IFxPlayer {
    boolean isPaused();
    void stopPlay();
    void startPlay();
    void setDataSource(String path);
    void prepareDataSource(String path);
    void release();
    int getVideoWidth();
    int getVideoHeight();
    int getPlayStatus();
    int getErrorCode();
    int getBufferingPercent();
    /**
     * Each listener kind has its own setListener overload, so the argument's static type picks the
     * overload; a bare null argument is ambiguous and needs a cast.
     */
    void setListener(PlayerListeners.OnPreparedListener listener);
    void setListener(PlayerListeners.OnCompletionListener listener);
    void setListener(PlayerListeners.OnSeekCompleteListener listener);
    void setListener(PlayerListeners.OnErrorListener listener);
    void setListener(PlayerListeners.OnInfoListener listener);
    void setListener(PlayerListeners.OnFirstFrameListener listener);
    void play(PlayerParam playerParam);
    /**
     * The two playDataSource overloads both take a path and a start time; this one adds an end
     * time, the later one an autoPlay flag.
     */
    void playDataSource(String path, long startTime, long endTime);
    boolean isPlaying();
    boolean isPrepared();
    boolean isBuffering();
    void releaseRender();
    boolean initRender(Surface surface, int width, int height);
    void changeRenderSurface(Surface surface, int width, int height);
    void pausePlay();
    long getCurrentPosition();
    void setStreamTag(String tag);
    void startRender();
    void stopRender();
    boolean isMute();
    BindingSurface getCurrentBindingSurface();
    BoundSurface getBoundSurface();
    long getDuration();
    void setVolume(float volume);
    void seekTo(int position);
    long getBufferedPosition();
    void playDataSource(String path, long startTime, boolean autoPlay);
    int getDecodeType();
    void setRenderMode(int mode);
    void setLooping(boolean looping);
    /**
     * This is one more setListener overload, for the buffering listener, and it follows the same
     * rule as the overloads above.
     */
    void setListener(PlayerListeners.OnBufferingListener listener);
    void setScaleMode(int mode);
    boolean isHardwareDecoding();
}
