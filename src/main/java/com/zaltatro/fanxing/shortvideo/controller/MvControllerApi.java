/*
 * Declares the recorder's operations as an interface over MVController, and getController returns
 * the underlying MVController. It groups listener setters for MVController's events, playback
 * control of a music file, video recording to an output file, conversion and merging of
 * FileSegment lists, and the GL display calls setNativeDisplay, setArea and render. Only
 * declarations appear here, so the order of calls and the threading are left to each
 * implementation.
 */
package com.zaltatro.fanxing.shortvideo.controller;

import com.zaltatro.common.player.svplayer.mvplayer.FileSegment;
import com.zaltatro.common.player.svplayer.mvplayer.MVController;
import com.zaltatro.shortvideo.media.record.VideoRecordParam;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * The MV recorder as the short-video pages drive it: playback of the song, recording of the
 * camera over it, conversion and merging of the recorded parts, and the preview's display.
 */
public interface MvControllerApi {
    MVController getController();

    void setEffectPath(String effectPath);

    void setOnPreparedListener(MVController.OnPreparedListener listener);

    void setOnFirstFrameRenderListener(MVController.OnFirstFrameRenderListener listener);

    void setOnPushFrameSuccessListener(MVController.OnPushFrameSuccessListener listener);

    void setOnStartRecordListener(MVController.OnStartRecordListener listener);

    void setOnCompletionListener(MVController.OnCompletionListener listener);

    void setOnSeekCompletionListener(MVController.OnSeekCompletionListener listener);

    void setOnErrorListener(MVController.OnErrorListener listener);

    void setOnInfoListener(MVController.OnInfoListener listener);

    void setOnChangeVoipCompleteListener(MVController.OnChangeVoipCompleteListener listener);

    void setPlaySource(String musicFilePath);

    void startPlay();

    void pausePlay();

    void seekTo(int msec);

    void stopPlay();

    void setEffectType(int id);

    void setOnStartConvertListener(MVController.OnStartConvertListener listener);

    void setOnConvertCompletionListener(MVController.OnConvertCompletionListener listener);

    void setOnMergeCompletionListener(MVController.OnMergeCompletionListener listener);

    void stopRecord();

    void stopRecord(boolean hasNext);

    void setFilterType(int id);

    void mergeFiles(String outputFile, ArrayList<FileSegment> files, int orientationLayout, int orientation);

    void setPlaySpeed(int speed);

    void setOnSurfaceChangedListener(MVController.OnSurfaceChangedListener listener);

    void changeVoip(String appId, String channelId, String token, int userId, boolean anchorFlag);

    void releaseRecordVideo();

    void startRecordVideo(int recordWidth, int recordHeight, String outputFile, int bitrate, VideoRecordParam vrp);

    /**
     * Positions and durations come back as longs in milliseconds, while seekTo takes an int msec.
     */
    long getPlayPositionMs();

    long getRecordPositionMs();

    long getPlayDurationMs();

    int getPlayStatus();

    int getRecordStatus();

    void setNativeDisplay(GL10 gl10, boolean updateFrame);

    void setArea(int area, int width, int height, int bottomHeight);

    void render();

    void stopConvert();

    void releaseDisplay();

    void release();

    int[] getVideoSize();

    void setHeadsetMode(boolean isOn);

    void setAccompanyRecMode(boolean accompanyRecMode);
}
