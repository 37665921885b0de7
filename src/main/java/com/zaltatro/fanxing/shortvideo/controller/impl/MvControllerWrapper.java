/*
 * Wraps an MVController behind MvControllerApi so callers can use one object whether or not the
 * device can record video. The constructor creates the controller only when DeviceUtils reports
 * recording support. Without a controller, every forwarding method does nothing, the numeric
 * getters return 0, getVideoSize returns {0, 0} and getController returns null. Display setup,
 * area, render, releaseDisplay and release all run inside one lock, so those calls never overlap
 * one another; the other forwarders take no lock. A static helper opens the permission-check
 * screen independently of any instance.
 */
package com.zaltatro.fanxing.shortvideo.controller.impl;

import android.content.Context;
import android.content.Intent;

import com.zaltatro.shortvideo.media.record.VideoRecordParam;
import com.zaltatro.common.player.svplayer.mvplayer.FileSegment;
import com.zaltatro.common.player.svplayer.mvplayer.MVController;
import com.zaltatro.common.utils.DeviceUtils;
import com.zaltatro.fanxing.shortvideo.controller.MvControllerApi;
import com.zaltatro.fanxing.splash.ui.CheckPermissionActivity;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class MvControllerWrapper implements MvControllerApi {
    /**
     * Null whenever the device lacks recording support. It is assigned only in the constructor, so
     * each null check below gives the same answer for the object's whole life.
     */
    private MVController controller = null;
    /**
     * Private monitor held by setNativeDisplay, setArea, render, releaseDisplay and release. A
     * render and a release issued from different threads therefore run one after the other inside
     * the controller rather than interleaving.
     */
    private final Object lock = new Object();
    /**
     * Set once from DeviceUtils.supportsVideoRecord; when false, the controller stays null.
     */
    private boolean supported = false;

    /**
     * The context is used only for the support check and is not kept.
     */
    public MvControllerWrapper(Context context) {
        this.supported = DeviceUtils.supportsVideoRecord(context);
        if (this.supported) {
            this.controller = new MVController();
        }
    }

    /**
     * Static and independent of any instance, so it works even when recording is unsupported; the
     * Activity starts from the given context with a fixed set of intent flags.
     */
    public static void launchPermissionCheck(Context context) {
        Intent intent = new Intent(context, CheckPermissionActivity.class);
        intent.addFlags(335577088);
        context.startActivity(intent);
    }

    @Override
    public MVController getController() {
        return this.controller;
    }

    @Override
    public void setEffectPath(String effectPath) {
        // Like every unlocked forwarder, this does nothing without a controller.
        if (this.controller != null) {
            this.controller.setEffectFilePath(effectPath);
        }
    }

    @Override
    public void setOnPreparedListener(MVController.OnPreparedListener listener) {
        if (this.controller != null) {
            this.controller.setOnPreparedListener(listener);
        }
    }

    @Override
    public void setOnFirstFrameRenderListener(MVController.OnFirstFrameRenderListener listener) {
        if (this.controller != null) {
            this.controller.setOnFirstFrameRenderListener(listener);
        }
    }

    @Override
    public void setOnPushFrameSuccessListener(MVController.OnPushFrameSuccessListener listener) {
        if (this.controller != null) {
            this.controller.setOnPushFrameSuccessListener(listener);
        }
    }

    @Override
    public void setOnStartRecordListener(MVController.OnStartRecordListener listener) {
        if (this.controller != null) {
            this.controller.setOnStartRecordListener(listener);
        }
    }

    @Override
    public void setOnCompletionListener(MVController.OnCompletionListener listener) {
        if (this.controller != null) {
            this.controller.setOnCompletionListener(listener);
        }
    }

    @Override
    public void setOnSeekCompletionListener(MVController.OnSeekCompletionListener listener) {
        // Forwards to the controller's setOnSeekCompletion, whose name differs from this interface
        // method's.
        if (this.controller != null) {
            this.controller.setOnSeekCompletion(listener);
        }
    }

    @Override
    public void setOnErrorListener(MVController.OnErrorListener listener) {
        if (this.controller != null) {
            this.controller.setOnErrorListener(listener);
        }
    }

    @Override
    public void setOnInfoListener(MVController.OnInfoListener listener) {
        if (this.controller != null) {
            this.controller.setOnInfoListener(listener);
        }
    }

    @Override
    public void setOnChangeVoipCompleteListener(MVController.OnChangeVoipCompleteListener listener) {
        if (this.controller != null) {
            this.controller.setChangeVoipCompleteListener(listener);
        }
    }

    @Override
    public void setPlaySource(String musicFilePath) {
        if (this.controller != null) {
            this.controller.setPlaySource(musicFilePath);
        }
    }

    @Override
    public void startPlay() {
        if (this.controller != null) {
            this.controller.startPlay();
        }
    }

    @Override
    public void pausePlay() {
        if (this.controller != null) {
            this.controller.pausePlay();
        }
    }

    @Override
    public void seekTo(int msec) {
        if (this.controller != null) {
            this.controller.seekTo(msec);
        }
    }

    @Override
    public void stopPlay() {
        if (this.controller != null) {
            this.controller.stopPlay();
        }
    }

    @Override
    public void setEffectType(int id) {
        if (this.controller != null) {
            this.controller.setEffectType(id);
        }
    }

    @Override
    public void setOnStartConvertListener(MVController.OnStartConvertListener listener) {
        if (this.controller != null) {
            this.controller.setOnStartConvertListener(listener);
        }
    }

    @Override
    public void setOnConvertCompletionListener(MVController.OnConvertCompletionListener listener) {
        if (this.controller != null) {
            this.controller.setOnConvertCompletionListener(listener);
        }
    }

    @Override
    public void setOnMergeCompletionListener(MVController.OnMergeCompletionListener listener) {
        if (this.controller != null) {
            this.controller.setOnMergeCompletionListener(listener);
        }
    }

    @Override
    public void stopRecord() {
        if (this.controller != null) {
            this.controller.stopRecord();
        }
    }

    @Override
    public void stopRecord(boolean hasNext) {
        if (this.controller != null) {
            this.controller.stopRecord(hasNext);
        }
    }

    @Override
    public void setFilterType(int id) {
        if (this.controller != null) {
            this.controller.setFilterType(id);
        }
    }

    @Override
    public void mergeFiles(String outputFile, ArrayList<FileSegment> files, int orientationLayout, int orientation) {
        if (this.controller != null) {
            this.controller.mergeFile(outputFile, files, orientationLayout, orientation);
        }
    }

    @Override
    public void setPlaySpeed(int speed) {
        if (this.controller != null) {
            this.controller.setPlaySpeed(speed);
        }
    }

    @Override
    public void setOnSurfaceChangedListener(MVController.OnSurfaceChangedListener listener) {
        if (this.controller != null) {
            this.controller.setSurfaceChangedListener(listener);
        }
    }

    @Override
    public void changeVoip(String appId, String channelId, String token, int userId, boolean anchorFlag) {
        if (this.controller != null) {
            this.controller.changeVoip(appId, channelId, token, userId, anchorFlag);
        }
    }

    @Override
    public void releaseRecordVideo() {
        if (this.controller != null) {
            this.controller.releaseRecordVideo();
        }
    }

    @Override
    public void startRecordVideo(int recordWidth, int recordHeight, String outputFile, int bitrate, VideoRecordParam vrp) {
        MVController mVController = this.controller;
        if (mVController != null) {
            mVController.startRecordVideo2(recordWidth, recordHeight, outputFile, bitrate, vrp);
        }
    }

    @Override
    public long getPlayPositionMs() {
        MVController mVController = this.controller;
        if (mVController != null) {
            return mVController.getPlayPositionMs();
        }
        return 0;
    }

    @Override
    public long getRecordPositionMs() {
        MVController mVController = this.controller;
        if (mVController != null) {
            return mVController.getRecordPositionMs();
        }
        return 0;
    }

    @Override
    public long getPlayDurationMs() {
        MVController mVController = this.controller;
        if (mVController != null) {
            return mVController.getPlayDurationMs();
        }
        return 0;
    }

    @Override
    public int getPlayStatus() {
        MVController mVController = this.controller;
        if (mVController != null) {
            return mVController.getPlayStatus();
        }
        return 0;
    }

    @Override
    public int getRecordStatus() {
        MVController mVController = this.controller;
        if (mVController != null) {
            return mVController.getRecordStatus();
        }
        return 0;
    }

    @Override
    public void setNativeDisplay(GL10 gl10, boolean updateFrame) {
        synchronized (this.lock) {
            if (this.controller != null) {
                this.controller.setNativeDisplay(gl10, updateFrame);
            }
        }
    }

    @Override
    public void setArea(int area, int width, int height, int bottomHeight) {
        synchronized (this.lock) {
            if (this.controller != null) {
                this.controller.setArea(area, width, height, bottomHeight);
            }
        }
    }

    @Override
    public void render() {
        synchronized (this.lock) {
            if (this.controller != null) {
                this.controller.render();
            }
        }
    }

    @Override
    public void stopConvert() {
        if (this.controller != null) {
            this.controller.stopConvert();
        }
    }

    @Override
    public void releaseDisplay() {
        synchronized (this.lock) {
            if (this.controller != null) {
                this.controller.releaseDisplay();
            }
        }
    }

    @Override
    public void release() {
        synchronized (this.lock) {
            if (this.controller != null) {
                this.controller.release();
            }
        }
    }

    @Override
    public int[] getVideoSize() {
        MVController mVController = this.controller;
        if (mVController != null) {
            // Width comes from the local copy and height from the field again. Without a
            // controller, the result is a zero-filled two-element array, never null.
            return new int[]{mVController.getVideoWidth(), this.controller.getVideoHeight()};
        }
        return new int[2];
    }

    @Override
    public void setHeadsetMode(boolean isOn) {
        MVController mVController = this.controller;
        if (mVController != null) {
            // The controller takes an int, so the flag becomes 1 for on and 0 for off.
            mVController.setHeadsetMode(isOn ? 1 : 0);
        }
    }

    @Override
    public void setAccompanyRecMode(boolean accompanyRecMode) {
        if (this.controller != null) {
            // Passes the flag to the controller's isAccompanyRecMode and uses no return value.
            this.controller.isAccompanyRecMode(accompanyRecMode);
        }
    }
}
