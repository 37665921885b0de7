/*
 * Defines the common surface of a mic backend: channel join and leave, preview, publishing,
 * playback, mix streams, volumes and messaging. Concrete subclasses implement the abstract methods
 * and report which backend they are through getMicApiType, which is one of the MIC_API_TYPE_
 * values. The shared callbacks and the sub-mic config request are stored by plain setters and left
 * for subclasses to read.
 */
package com.zaltatro.fanxing.mic;

import android.app.Application;
import android.view.SurfaceView;

import com.zaltatro.fanxing.mic.param.MicInitParam;
import com.zaltatro.fanxing.mic.param.MicStreamInfo;
import com.zaltatro.fanxing.mic.param.MixUserInfo;
import com.zaltatro.fanxing.mic.param.VideoData;
import com.zaltatro.fanxing.mic.param.VideoEncodeConfig;
import com.zaltatro.fanxing.mic.request.ISubMicConfigRequest;
import com.zaltatro.fanxing.mic.request.MicConfigRequest;

public abstract class LiveMicApi {
    /**
     * Backend ids returned by getMicApiType; 0 means no backend.
     */
    public static final int MIC_API_TYPE_AGORA = 2;
    public static final int MIC_API_TYPE_NONE = 0;
    public static final int MIC_API_TYPE_TRTC = 3;
    public static final int MIC_API_TYPE_ZEGO = 1;
    /**
     * Role ids: 1 for owner, 2 for member.
     */
    public static final int ROLE_MEMBER = 2;
    public static final int ROLE_OWNER = 1;
    /**
     * These three fields stay null until their setters run, and each setter replaces the earlier
     * value.
     */
    protected LiveMicCallback mMicCallback = null;
    protected AudioPrepCallback mAudioPrepCallback = null;
    protected ISubMicConfigRequest mSubMicConfigRequest;

    /**
     * Receives each recorded audio buffer with its valid size and sample rate, and returns a byte
     * array.
     */
    public interface AudioPrepCallback {
        byte[] onRecordAudioData(byte[] buffer, int size, int sampleRate);
    }

    public void setLiveMicCallback(LiveMicCallback callback) {
        this.mMicCallback = callback;
    }

    public void setAudioPrepCallback(AudioPrepCallback callback) {
        this.mAudioPrepCallback = callback;
    }

    public void setSubMicConfigRequest(ISubMicConfigRequest request) {
        this.mSubMicConfigRequest = request;
    }

    public abstract VideoEncodeConfig getVideoEncodeConfig();

    public abstract int getMicApiType();

    public abstract boolean init(Application context, MicInitParam initParam);

    public abstract void release();

    public abstract void setRecordVolume(int volume);

    public abstract boolean joinChannel(int role);

    public abstract void leaveChannel();

    public abstract int getConnectState();

    public abstract void startPreview(SurfaceView view);

    public abstract void stopPreview();

    public abstract void startPublishing();

    public abstract void stopPublishing();

    public abstract void enableInEarMonitoring(boolean enable);

    public abstract void setInEarMonitoringVolume(int volume);

    public abstract void updateVideoEncodeConfig(VideoEncodeConfig config);

    public abstract void sendRoomMessage(MicStreamInfo[] infoArray, byte[] value);

    public abstract void sendMediaMessage(byte[] value);

    /**
     * The restApi strings on the mix-stream methods are passed through to the backend as given.
     */
    public abstract void startMixStream(MixUserInfo healthUserInfo, MicConfigRequest.PusherConfig healthPusherConfig, String healthRestApiStr);

    public abstract void updateMixUser(MixUserInfo[] mixUserInfoList, String restApiStr);

    public abstract void deleteStream(MixUserInfo[] mixUserInfoList, String restApiStr);

    public abstract void stopMixStream(String restApiStr);

    public abstract boolean sendVideoFrame(VideoData videoData);

    public abstract void startPlay(SurfaceView view, MicStreamInfo streamInfo, String extra);

    public abstract void startPlay(SurfaceView surfaceView, MicStreamInfo streamInfo);

    public abstract void stopPlay(MicStreamInfo streamInfo);

    public abstract void setPlayerVolume(MicStreamInfo streamInfo, int volume);

    public abstract void setAllPlayerVolume(int volume);

    public abstract void changeAudioRoute(int audioRoute);
}
