/*
 * Declares what a stream player offers the rest of the app: setting up video and audio streams and
 * the output surface, driving playback, reading its state, and handing out the GPU filters that
 * work on its rendered frames. Events reach callers through the nested PlayerListener. The
 * interface itself fixes no call order; the javadoc on each method names its role, and the
 * implementation decides what each call requires beforehand.
 */
package com.zaltatro.fanxing.allinone.base.fastream.player;

import android.content.Context;
import android.view.Surface;

import com.zaltatro.common.player.fxplayer.AudioParam;
import com.zaltatro.common.player.fxplayer.player.live.FxLivePlayer;
import com.zaltatro.fanxing.allinone.base.fastream.define.AVMode;
import com.zaltatro.fanxing.allinone.base.fastream.define.AppLifeCycleEvent;
import com.zaltatro.fanxing.allinone.base.fastream.define.PlayerError;
import com.zaltatro.fanxing.allinone.base.fastream.define.PlayerInfo;
import com.zaltatro.fanxing.allinone.base.fastream.define.PlayerStatus;
import com.zaltatro.fanxing.allinone.base.fastream.entity.StreamInfo;
import com.zaltatro.fanxing.allinone.base.fastream.entity.StreamSource;
import com.zaltatro.fanxing.allinone.base.fastream.render.BeautyStickFilter;
import com.zaltatro.fanxing.allinone.base.fastream.render.TextureLayerFilter;
import com.zaltatro.fanxing.allinone.base.fastream.render.VulkanSuperResFilter;

public interface StreamPlayer {
    String getVersion(String about);

    /**
     * 启动播放器
     */
    void prepare();

    /**
     * 设置拉流视频的裁剪区域
     */
    void setRegion(double xoffset, double yoffset, int srcwidth, int srcheight, boolean bOpt);

    /**
     * 播放倍率
     */
    void setPlaybackRate(float rate);

    /**
     * 设置缓冲时间
     */
    void setBufferDuration(int time);

    /**
     * 音频参数（回调音频流）
     */
    void setAudioParam(AudioParam param);

    /**
     * 音频数据回调
     */
    void setAudioDataCallback(FxLivePlayer.onPlayAudioDataCallback cb);

    /**
     * 添加 播放视频流
     */
    void addStream(StreamSource stream, boolean bfirst);

    /**
     * 添加播放音频流
     */
    void setStreamInfo(StreamInfo info);

    /**
     * 播放器静音开启/关闭
     */
    void setMute(boolean m);

    /**
     * 绑定播放窗口
     */
    boolean bindSurface(Surface surface, int type, int framerate);

    /**
     * 播放
     */
    void start();

    /**
     * 跳到期望时间点继续播放
     */
    void seekTo(int seekTime);

    /**
     * 停止
     */
    void close();

    /**
     * 更新视频渲染窗口
     */
    void updateSurface(Surface surface, int w, int h);

    /**
     * 设置循环播放
     */
    void setLooping(boolean looping);

    /**
     * 移除 播放视频流
     */
    void removeStream(StreamSource stream, boolean bfirst);

    /**
     * 移除播放音频流
     */
    void removeStreamInfo(StreamInfo info);

    /**
     * 重置播放器
     */
    void reset();

    void setMirror(boolean mirror);

    VulkanSuperResFilter getFilter(int index);

    /**
     * 播放
     */
    void resume();

    /**
     * 是否启用硬解码
     */
    void setHardwareDecode(boolean hw);

    void setRenderMode(int mode);

    /**
     * The returned int is meant to be one of the PlayerStatus constants, as the annotation marks.
     */
    @PlayerStatus
    int getPlayerStatus();

    void pause();

    void stopRecord();

    boolean isPlaying();

    void reconnect();

    /**
     * 刷新渲染
     */
    void flush();

    int getVideoWidth();

    int getVideoHeight();

    boolean isBuffering();

    boolean isEnded();

    /**
     * event takes one of the AppLifeCycleEvent constants.
     */
    void onAppLifeCycleEvent(@AppLifeCycleEvent int event);

    int getDuration();

    /**
     * Receives playback events; error and info codes are typed by the PlayerError and PlayerInfo
     * annotations, with extra as a second value.
     */
    interface PlayerListener {

        void onStarted();

        void onProgress(int progress);

        void onError(@PlayerError int code, int extra);

        /**
         * obj is typed Object, so a receiver has to check its class before using it.
         */
        void onInfo(@PlayerInfo int code, int extra, Object obj);

        void onCompleted();

        void onSizeChanged(int width, int height);
    }

    TextureLayerFilter getRenderFilter();

    @AVMode
    int getAVMode();

    /**
     * The ids are GL texture names, valid only in the GL context that created them.
     */
    int[] getTextureIds();

    /**
     * The Context is what the returned BeautyStickFilter needs to set up face detection; without
     * one it passes frames through unchanged.
     */
    BeautyStickFilter createBeautyFilter(Context ctx);

}
