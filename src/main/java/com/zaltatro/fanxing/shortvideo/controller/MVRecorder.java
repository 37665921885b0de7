/*
 * Contract for a recorder built around an MVController. It takes a size, a rect and an output
 * path, and is fed frames through pushFrame with a GL10. It records, merges or converts files and
 * reports events through MVController listener types. Playback controls (start, pause, seek, loop,
 * volume, mute, background music) and camera controls sit alongside.
 */
package com.zaltatro.fanxing.shortvideo.controller;

import com.zaltatro.shortvideo.media.record.VideoRecordParam;
import com.zaltatro.common.player.svplayer.mvplayer.FileSegment;
import com.zaltatro.common.player.svplayer.mvplayer.MVController;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public interface MVRecorder {
    void reset();

    void release();

    void setOutputPath(String savedPath);

    int getWidth();

    int getHeight();

    void pushFrame(GL10 gl, boolean isFinished);

    /**
     * Each setter registers one MVController callback type; the interface fixes no thread on which
     * those callbacks fire.
     */
    void setOnInfoListener(MVController.OnInfoListener onInfoListener);

    void setOnSeekCompletionListener(MVController.OnSeekCompletionListener onSeekCompletionListener);

    void setOnPushFrameSuccessListener(MVController.OnPushFrameSuccessListener onPushFrameSuccessListener);

    void setOnFirstFrameRenderListener(MVController.OnFirstFrameRenderListener onFirstFrameRenderListener);

    void setOnCompletionListener(MVController.OnCompletionListener onCompletionListener);

    void setOnPreparedListener(MVController.OnPreparedListener onPreparedListener);

    void setOnStartRecordListener(MVController.OnStartRecordListener onStartRecordListener);

    void setOnStartConvertListener(MVController.OnStartConvertListener onStartConvertListener);

    void setOnConvertCompletionListener(MVController.OnConvertCompletionListener onConvertCompletionListener);

    void setOnErrorListener(MVController.OnErrorListener onErrorListener);

    void setOnMergeCompletionListener(MVController.OnMergeCompletionListener onMergeCompletionListener);

    void setOnSurfaceChangedListener(MVController.OnSurfaceChangedListener l);

    int[] getTextureIds();

    void setOnChangeVoipCompleteListener(MVController.OnChangeVoipCompleteListener changeVoipCompleteListener);

    void setRect(int x, int y, int width, int height);

    void setLooping(boolean mLoop);

    void start();

    void pause();

    void finish();

    void stop();

    /**
     * Width comes before height here, while merge takes height before width, so callers passing
     * both must keep the two orders apart.
     */
    void startRecord(int videoWidth, int videoHeight, String recordPath, int frameRate, VideoRecordParam param);

    void flush();

    void seekTo(int ms);

    void setBackgroundMusic(String backgroundMusic);

    void setVolume(int volume);

    void setMute(boolean mute);

    /**
     * Takes the output path, the segment list, then height before width, the reverse of
     * startRecord's order.
     */
    void merge(String savedPath, ArrayList<FileSegment> segments, int height, int width);

    void setFrameRate(int frameRate);

    long getDuration();

    long getCurrentTime();

    long getRecordedTime();

    void clear();

    MVController getController();

    void destroy();

    void setFlashEnabled(boolean on);

    void setCameraId(int cameraId);

    void convert(String inputPath, String outputPath, String effectPath, int frameRate, boolean isVideo);
}
