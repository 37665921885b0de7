/*
 * Declares the client contract BaseTRTCClient implements: init, then joinChannel and leaveChannel,
 * custom video frames and messages, per-user remote playback, and server-side stream mixing.
 */
package com.zaltatro.fanxing.mic.trtc;

import android.app.Application;
import android.view.SurfaceView;

import com.zaltatro.fanxing.mic.param.MicInitParam;
import com.zaltatro.fanxing.mic.param.MicStreamInfo;
import com.zaltatro.fanxing.mic.param.MixUserInfo;
import com.zaltatro.fanxing.mic.param.VideoData;
import com.zaltatro.fanxing.mic.param.VideoEncodeConfig;
import com.zaltatro.fanxing.mic.request.MicConfigRequest;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudListener;

/**
 * TRTC SDK接口封装层
 */
public interface ITRTCClient {

    /**
     * In BaseTRTCClient this is null before init and after release.
     */
    TRTCCloud getTRTCCloud();

    /**
     * 初始化
     */
    boolean init(TRTCCloud trtcCloud, Application context, MicInitParam param, TRTCCloudListener trtcListener, TRTCCloudListener.TRTCAudioFrameListener audioFrameListener);


    /**
     * 更新配置
     */
    void updateConfig(MicInitParam param);
    /**
     * Returns the param from init or from the latest differing updateConfig.
     */
    MicInitParam getMicInitParams();
    /**
     * @param role role
     */
    boolean joinChannel(int role);

    /**
     * 退出房间
     */
    void leaveChannel();

    /**
     * @return the current state of client
     */
    int getConnectState();

    /**
     * BaseTRTCClient returns the id unchanged.
     */
    String getRealUserId(String userId);

    /**
     * 用于向房间内的其它用户发送自定义消息
     *
     * @param dataBytes 原始数据
     */
    void sendMediaMessage(byte[] dataBytes);

    /**
     * @param volume 设置麦克风音量大小
     */
    void setRecordVolume(int volume);

    /**
     * 修改音频通道
     *
     * @param audioRoute audioRoute
     */
    void changeAudioRoute(int audioRoute);


    /**
     * 释放trtcClient
     */
    void release();


    /**
     * @param videoData 需要发送的视频帧数据
     * @return true:成功 false:失败
     */
    boolean sendVideoFrame(VideoData videoData);

    /**
     * In BaseTRTCClient, true for the local id and for remote users currently in the room;
     * playback, volume and mix calls for other ids do nothing.
     */
    boolean containUser(String userId);

    //<editor-fold desc="播放远端流">

    void startPlay(SurfaceView playView, MicStreamInfo streamInfo);

    void stopPlay(MicStreamInfo streamInfo);

    void setPlayerVolume(MicStreamInfo streamInfo, int volume);
    //</editor-fold>

    //<editor-fold desc="旁路直播">

    void startMixStream(MixUserInfo streamInfo, MicConfigRequest.PusherConfig pullUrlInfo, String mixStreamID);

    void updateMixUser(MixUserInfo[] streamInfo, String mixStreamID);

    void deleteStream(MixUserInfo[] streamInfo, String mixStreamID);

    void stopMixStream(String mixStreamID);

    //</editor-fold>
    VideoEncodeConfig getVideoEncodeConfig();
    /**
     * BaseTRTCClient may round the size in place and keeps the passed instance as the current
     * config.
     */
    void updateVideoEncodeConfig(VideoEncodeConfig curEncodeConfig);

}
