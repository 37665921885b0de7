/*
 * Drives a TRTCCloud for one mic session: init sets up audio, volume evaluation and, unless
 * audio-only, a video encoder configured through the experimental JSON API, and joinChannel then
 * enters the room and starts local audio. A listener wrapper keeps userIdSet in step with remote
 * users entering and leaving. That set gates the play, volume and mix calls, so a call naming an
 * unknown user does nothing. SurfaceViews given to playback are cached so playback restarts when a
 * user's video becomes available. Mixed-stream layout is kept in a MixStreamConfig guarded by
 * mixStreamLock and pushed to the SDK as a transcoding config.
 */
package com.zaltatro.fanxing.mic.trtc;

import android.app.Application;
import android.view.SurfaceView;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.mic.param.MicInitParam;
import com.zaltatro.fanxing.mic.param.MicStreamInfo;
import com.zaltatro.fanxing.mic.param.MixStreamConfig;
import com.zaltatro.fanxing.mic.param.MixUserInfo;
import com.zaltatro.fanxing.mic.param.VideoData;
import com.zaltatro.fanxing.mic.param.VideoEncodeConfig;
import com.zaltatro.fanxing.mic.request.MicConfigRequest;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供基础的trtc所有客户端能力
 */
public class BaseTRTCClient implements ITRTCClient {


    protected static final String TAG = "BaseTRTCClient";

    /**
     * Either already set or taken from the shared instance in init; release nulls it, after which
     * every method that checks it skips its SDK work.
     */
    protected TRTCCloud mTRTCCloud;
    /**
     * Set by init and replaced by updateConfig; joinChannel, createTRTCParams and updateMixStream
     * read the app id and room fields from it.
     */
    protected MicInitParam mInitParam;
    /**
     * trtcCloud是否由本客户端创建 如果是则release时需要执行destroy
     */
    private boolean mIsHostCloud;

    /**
     * Copied from roomIdStr on join and cleared on leave; updateMixStream writes it into each mix
     * user's roomId.
     */
    protected String mRoomID;
    /**
     * When true, init and updateVideoEncodeConfig round each side up with ceil, e.g. 540 becomes
     * 544 (540 / 16 = 33.75, ceil 34, times 16) while 960 stays 960.
     */
    protected boolean multiple_16 = false;//编码宽高是否对齐到16的倍数

    /**
     * Holds the local id added in init plus remote ids added and removed by InnerTrtcListener;
     * being copy-on-write, containUser reads it without locking while callbacks change it, and
     * updateConfig and release empty it.
     */
    protected Set<String> userIdSet = new CopyOnWriteArraySet<>();
    /**
     * <pre>
     * 缓存startPlay使用的surfaceView
     * 远端视频可用时会用缓存的surfaceView重新执行startRemoteView
     * </pre>
     */
    protected Map<String, SurfaceView> mPlaySurfaceViewMap = new ConcurrentHashMap<>();


    //<editor-fold desc="BaseTRTCClient 旁路直播相关参数/方法">
    //旁路直播相关
    private MixStreamConfig mMixConfig = null;
    /**
     * Guards mMixConfig: every read and write of it, including updateMixStream, happens inside
     * this lock.
     */
    private final Object mixStreamLock = new Object();
    //是否使用sdk的混流能力 默认开-true
    private boolean useSDKMixStream = true;

    //</editor-fold>

    protected VideoEncodeConfig mCurEncodeConfig;
    /**
     * Must run before joinChannel, which returns false while mTRTCCloud or mInitParam is null.
     */
    @Override
    public boolean init(TRTCCloud trtcCloud, Application context, MicInitParam param, TRTCCloudListener trtcListener, TRTCCloudListener.TRTCAudioFrameListener audioFrameListener) {
        mInitParam = param;
        // An already-set cloud is reused; otherwise the shared instance is taken and marked owned,
        // so release will destroy it.
        if (mTRTCCloud == null) {
            //mTRTCCloud为空则自己创建并持有
            mIsHostCloud = true;
            mTRTCCloud = TRTCCloud.sharedInstance(context);
        }
        // The SDK gets the wrapper rather than the caller's listener, so userIdSet is updated
        // before each callback is passed on through the wrapper's superclass.
        trtcListener = createTRTCCloudListenerWrapper(trtcListener);//transform
        mTRTCCloud.setListener(trtcListener);
        if (param.speakerMode) {//扬声器模式
            mTRTCCloud.setSystemVolumeType(2);
        } else {
            mTRTCCloud.setSystemVolumeType(1);
        }
        mTRTCCloud.setAudioQuality(3);
        mTRTCCloud.enableAudioVolumeEvaluation(300);

        // Adding the local id lets containUser accept it too, so startMixStream and updateMixUser
        // can place the local user in the mix.
        userIdSet.add(param.userID);
        // With mixMode 3 or 4 the mix methods still record settings and users but never hand a
        // transcoding config to the SDK.
        if (mInitParam.mixMode == 3 || mInitParam.mixMode == 4) {
            useSDKMixStream = false;
        } else {//默认使用sdk混流
            useSDKMixStream = true;
        }
        // The audio-frame listener is registered only when enableAudioPrep is set, and it passes
        // through the overridable wrapper hook first.
        if (mInitParam.enableAudioPrep) {
            mTRTCCloud.setAudioFrameListener(createTRTCAudioFrameListenerWrapper(audioFrameListener));
        }
        //设置编码参数
        if (!mInitParam.audioOnly) {
            // When audioOnly is set no encoder is configured and mCurEncodeConfig keeps its
            // earlier value, null on a fresh client.
            int width = mInitParam.width;
            int height = mInitParam.height;
            if (multiple_16) {
                width = (int) (Math.ceil(mInitParam.width * 1.0f / 16) * 16);
                height = (int) (Math.ceil(mInitParam.height * 1.0f / 16) * 16);
            }
            // The rounded size is stored, so getVideoEncodeConfig reports what the encoder was
            // given rather than the requested size.
            mCurEncodeConfig = new VideoEncodeConfig(width, height, mInitParam.fps, mInitParam.videoBitrate);
            mCurEncodeConfig.useHarewareEncode = mInitParam.useHarewareEncode;
            mCurEncodeConfig.role = mInitParam.role;
            setVideoEncodeParam(mCurEncodeConfig);
        }
        return true;
    }

    /**
     * Returns its argument unchanged; being protected, a subclass can override it to interpose on
     * audio frames.
     */
    protected TRTCCloudListener.TRTCAudioFrameListener createTRTCAudioFrameListenerWrapper(TRTCCloudListener.TRTCAudioFrameListener audioFrameListener) {
        return audioFrameListener;
    }

    @Override
    public TRTCCloud getTRTCCloud() {
        return mTRTCCloud;
    }

    @Override
    public void updateConfig(MicInitParam param) {
        // Null or the same object is ignored; a different param replaces the stored one and
        // empties userIdSet, including the local id from init, so containUser rejects every user
        // until callbacks or another init add them back.
        if (param != null && param != mInitParam) {
            mInitParam = param;
            userIdSet.clear();
        }
    }

    @Override
    public MicInitParam getMicInitParams() {
        return mInitParam;
    }

    /**
     * 包装监听，用于跟踪房间内的用户并转发回调
     */
    protected TRTCCloudListener createTRTCCloudListenerWrapper(TRTCCloudListener realListener) {
        // Each call builds a new wrapper bound to this client's userIdSet and surface cache.
        return new InnerTrtcListener(realListener);
    }

    @Override
    public int getConnectState() {
        return 0;
    }

    @Override
    public String getRealUserId(String userId) {
        return userId;
    }

    @Override
    public void release() {
        // Only a cloud this client took itself is destroyed; one not marked owned is just dropped.
        // Clearing the surface cache stops a later callback from replaying a stale view.
        if (mTRTCCloud != null && mIsHostCloud) {
            TRTCCloud.destroySharedInstance();
        }
        mTRTCCloud = null;
        userIdSet.clear();
        mPlaySurfaceViewMap.clear();
    }

    /**
     * Builds {"api":"setVideoEncodeParamEx","params":{...}} and passes it as a string to
     * callExperimentalAPI; on JSONException the stack trace is printed and the SDK is not called,
     * so the previous encoder settings stay.
     */
    private void setVideoEncodeParam(VideoEncodeConfig curEncodeConfig) {
        if (mTRTCCloud != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                JSONObject paramObj = new JSONObject();
                // Only the software branch adds softwareCodecParams; the hardware branch sends
                // codecType alone.
                if (curEncodeConfig.useHarewareEncode) {
                    //硬编
                    paramObj.put("codecType", 1);
                } else {
                    //软编
                    paramObj.put("codecType", 0);
                    JSONObject miscObj = new JSONObject();
                    miscObj.put("profile", 3);
                    miscObj.put("enableRealTime", 0);
                    paramObj.put("softwareCodecParams", miscObj);
                }
                paramObj.put("videoWidth", curEncodeConfig.width);
                paramObj.put("videoHeight", curEncodeConfig.height);
                paramObj.put("videoFps", curEncodeConfig.frameRate);
                // Integer division by 1000, e.g. 1,200,000 becomes 1200 and 999 becomes 0.
                paramObj.put("videoBitrate", curEncodeConfig.bitRate / 1000);
                paramObj.put("streamType", 0);
                jsonObject.put("params", paramObj);
                jsonObject.put("api", "setVideoEncodeParamEx");
                //设置编码参数
                mTRTCCloud.callExperimentalAPI(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean joinChannel(int role) {
        // Returns false before init or after release; otherwise enters as a live scene, then
        // starts local audio and, with enableVideoPrep, custom capture, which sendVideoFrame's
        // sendCustomVideoData relies on.
        if (mTRTCCloud == null || mInitParam == null) {
            return false;
        }
        TRTCCloudDef.TRTCParams trtcParams = createTRTCParams(mInitParam, 20);
        if (trtcParams == null) {
            return false;
        }
        // Taken from roomIdStr even when roomType selects the numeric id, and later used as each
        // mix user's roomId.
        mRoomID = mInitParam.roomIdStr;
        FaLogger.debug(TAG, "BaseTRTCClient joinChannel mRoomID:" + mRoomID);
        mTRTCCloud.enterRoom(trtcParams, TRTCCloudDef.TRTCAppSceneLIVE);
        mTRTCCloud.startLocalAudio();
        if (mInitParam.enableVideoPrep) {
            mTRTCCloud.enableCustomVideoCapture(true);
        }
        return true;
    }

    /**
     * roomType 2 joins by string id with roomId 0; any other type casts the numeric roomId to int
     * and sends an empty string id. appId must be a decimal integer string, otherwise
     * Integer.parseInt throws NumberFormatException.
     */
    protected TRTCCloudDef.TRTCParams createTRTCParams(MicInitParam micInitParam, int role) {
        if (micInitParam == null) {
            return null;
        }

        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
        trtcParams.sdkAppId = Integer.parseInt(micInitParam.appId);
        if (micInitParam.roomType == 2) {
            trtcParams.roomId = 0;
            trtcParams.strRoomId = micInitParam.roomIdStr;
        } else {
            trtcParams.roomId = (int) micInitParam.roomId;
            trtcParams.strRoomId = "";
        }
        trtcParams.userId = micInitParam.userID;
        trtcParams.userSig = micInitParam.signKey;
        trtcParams.role = role;
        return trtcParams;
    }

    @Override
    public void leaveChannel() {
        // Steps run in reverse of joinChannel: custom capture off, local audio stopped, then
        // exitRoom; mRoomID is cleared even when there is no cloud.
        FaLogger.debug(TAG, "BaseTRTCClient leaveChannel");
        if (mTRTCCloud != null) {
            if (mInitParam.enableVideoPrep) {
                mTRTCCloud.enableCustomVideoCapture(false);
            }
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.exitRoom();
        }
        mRoomID = null;
    }

    @Override
    public boolean sendVideoFrame(VideoData videoData) {
        // Wraps a GL texture: only the texture id, EGL context and size come from videoData.
        // Returns false only when there is no cloud.
        if (mTRTCCloud != null) {
            TRTCCloudDef.TRTCVideoFrame videoFrame = new TRTCCloudDef.TRTCVideoFrame();
            videoFrame.texture = new TRTCCloudDef.TRTCTexture();
            videoFrame.texture.textureId = videoData.textureID;
            videoFrame.texture.eglContext14 = videoData.eglContext;
            videoFrame.width = videoData.width;
            videoFrame.height = videoData.height;
            videoFrame.pixelFormat = 2;
            videoFrame.bufferType = 3;
            mTRTCCloud.sendCustomVideoData(videoFrame);
            return true;
        }
        return false;
    }

    @Override
    public VideoEncodeConfig getVideoEncodeConfig() {
        return mCurEncodeConfig;
    }

    @Override
    public void updateVideoEncodeConfig(VideoEncodeConfig encodeConfig) {
        FaLogger.debug(TAG, "BaseTRTCClient updateVideoEncodeConfig");
        // The caller's object is rounded in place and that same instance becomes the current
        // config, so the caller's later changes to it show in getVideoEncodeConfig. Without a
        // cloud nothing is sent, but the config is still stored.
        if (multiple_16) {
            encodeConfig.width = (int) (Math.ceil(encodeConfig.width * 1.0f / 16) * 16);
            encodeConfig.height = (int) (Math.ceil(encodeConfig.height * 1.0f / 16) * 16);
        }
        setVideoEncodeParam(encodeConfig);
        mCurEncodeConfig = encodeConfig;
    }

    //<editor-fold desc="BaseTRTCClient 发送sei消息">
    @Override
    public void sendMediaMessage(byte[] dataBytes) {
        if (mTRTCCloud != null) {//发送消息
            // Payloads of 5 bytes or fewer yield null and nothing is sent.
            byte[] seiMsg = transfromToSeiData(dataBytes);
            if (seiMsg != null) {
                mTRTCCloud.sendSEIMsg(seiMsg, 1);
            }
        }
    }

    @Override
    public void setRecordVolume(int volume) {
        if (mTRTCCloud != null) {//调整采集音量
            mTRTCCloud.setAudioCaptureVolume(volume);
        }
    }

    @Override
    public void changeAudioRoute(int audioRoute) {
        if (mTRTCCloud == null) {
            return;
        }
        // Only value 2 maps to SDK route 1; every other value, unknown ones included, maps to
        // route 0.
        if (audioRoute == 2) {
            mTRTCCloud.setAudioRoute(1);
        } else {
            mTRTCCloud.setAudioRoute(0);
        }
    }

    @Override
    public boolean containUser(String userId) {
        return userIdSet.contains(userId);
    }

    /**
     * Drops the first 4 input bytes, then appends the remaining length as two big-endian bytes and
     * eight fixed bytes. E.g. 10 input bytes give 6 payload bytes, trailer 0x00 0x06, and a
     * 16-byte result. For payloads over 65535 bytes only the low 16 bits of the length are
     * written.
     */
    private byte[] transfromToSeiData(byte[] data) {
        if (data != null && data.length > 5) {//长度至少大于5（如果长度是0-254）
            int lengOfDataClear0 = data.length - 4;
            byte[] sei = new byte[10 + lengOfDataClear0];
            System.arraycopy(data, 4, sei, 0, lengOfDataClear0);

            int index = lengOfDataClear0;
            //填入数据长度
            sei[index++] = (byte) ((lengOfDataClear0 >> 8) & 0XFF);
            sei[index++] = (byte) (lengOfDataClear0 & 0XFF);
            //魔数
            sei[index++] = (byte) 0x5A;
            sei[index++] = (byte) 0xEA;
            sei[index++] = (byte) 0x15;
            sei[index++] = (byte) 0x16;
            sei[index++] = (byte) 0xC9;
            sei[index++] = (byte) 0xF5;
            sei[index++] = (byte) 0x48;
            sei[index++] = (byte) 0xC1;
            return sei;
        }
        return null;
    }
    //</editor-fold>

    //<editor-fold desc="BaseTRTCClient播放远端流">
    @Override
    public void startPlay(SurfaceView playView, final MicStreamInfo streamInfo) {
        if (mTRTCCloud == null || playView == null || streamInfo == null) {
            return;
        }
        FaLogger.debug(TAG, "BaseTRTCClient startPlay userID:" + streamInfo.userID);
        innerStartPlay(playView, streamInfo.userID);
    }

    /**
     * A user not yet in userIdSet is neither cached nor played, so onUserVideoAvailable has no
     * view to retry later. A known user's view is cached before startRemoteView so that a later
     * video-available callback can rebind it.
     */
    protected void innerStartPlay(SurfaceView playView, final String userId) {
        if (mTRTCCloud == null || playView == null) {
            return;
        }
        if (containUser(userId)) {
            FaLogger.debug(TAG, "SubTRTCClient startPlay inner userId:" + userId);
            mPlaySurfaceViewMap.put(userId, playView);
            // A new TXCloudVideoView wraps the SurfaceView on every call, including rebinds from
            // onUserVideoAvailable.
            TXCloudVideoView txCloudVideoView = new TXCloudVideoView(playView);
            mTRTCCloud.startRemoteView(userId, txCloudVideoView);
        }
    }

    @Override
    public void stopPlay(MicStreamInfo streamInfo) {
        if (mTRTCCloud == null || streamInfo == null) {
            return;
        }
        if (containUser(streamInfo.userID)) {
            FaLogger.debug(TAG, "BaseTRTCClient stopPlay userID:" + streamInfo.userID + "   containUser:" + containUser(streamInfo.userID));
            // Removing the cached view first stops a later video-available callback from
            // restarting this user's playback.
            mPlaySurfaceViewMap.remove(streamInfo.userID);
            mTRTCCloud.stopRemoteView(streamInfo.userID);
        }
    }



    @Override
    public void setPlayerVolume(MicStreamInfo streamInfo, int volume) {
        FaLogger.debug(TAG, "BaseTRTCClient setPlayerVolume userID:" + streamInfo.userID + "   containUser:" + containUser(streamInfo.userID));
        if (mTRTCCloud != null && containUser(streamInfo.userID)) {
            mTRTCCloud.setRemoteAudioVolume(streamInfo.userID, volume);
        }
    }
    //</editor-fold>

    //<editor-fold desc="BaseTRTCClient 旁路直播相关">

    @Override
    public void startMixStream(MixUserInfo streamInfo, MicConfigRequest.PusherConfig pullUrlInfo, String mixStreamID) {
        if (streamInfo != null) {
            FaLogger.debug(TAG, "BaseTRTCClient startMixStream userID:" + streamInfo.streamInfo.userID + "   containUser:" + containUser(streamInfo.streamInfo.userID));
        }
        // rtmp must hold at least one entry, since its first element is read below without a
        // length check.
        if (pullUrlInfo == null || streamInfo == null || streamInfo.streamInfo == null || !containUser(streamInfo.streamInfo.userID)) {
            return;
        }
        // Each call overwrites every output field from pullUrlInfo but keeps users already in
        // mMixConfig, including those recorded by earlier updateMixUser calls.
        synchronized (mixStreamLock) {
            if (mMixConfig == null) {
                mMixConfig = new MixStreamConfig();
            }
            mMixConfig.url = pullUrlInfo.rtmp[0];//直播在这里取的第一条
            mMixConfig.streamName = pullUrlInfo.streamName;
            mMixConfig.width = pullUrlInfo.width;
            mMixConfig.height = pullUrlInfo.height;
            mMixConfig.videoFramerate = pullUrlInfo.fps;
            mMixConfig.videoBitrate = pullUrlInfo.vBitrate;
            mMixConfig.videoCodecProfile = pullUrlInfo.codec;
            mMixConfig.audioBitrate = pullUrlInfo.aBitrate;
            mMixConfig.audioSampleRate = pullUrlInfo.sampleRate;
            mMixConfig.audioChannels = pullUrlInfo.channels;
            mMixConfig.audioCodecProfile = pullUrlInfo.format;
            mMixConfig.backgroundImageUrl = pullUrlInfo.backgroundImage;
            // The layout is pushed at once without the url check the other mix methods use; with
            // SDK mixing off the settings are kept and nothing is sent.
            if (useSDKMixStream) {
                mMixConfig.updateMixUser(streamInfo);
                updateMixStream();
            }
        }
    }

    @Override
    public void updateMixUser(MixUserInfo[] pullUrlInfos, String mixStreamID) {
        // Skips null entries and unknown users, and sends one combined config only if at least one
        // entry was applied and startMixStream has set a url. Users recorded before startMixStream
        // are included in its first push.
        if (pullUrlInfos == null) {
            return;
        }
        synchronized (mixStreamLock) {
            if (mMixConfig == null) {
                mMixConfig = new MixStreamConfig();
            }
            boolean needMix = false;
            for (MixUserInfo streamInfo : pullUrlInfos) {
                if (streamInfo == null || streamInfo.streamInfo == null || streamInfo.streamInfo.userID == null || !containUser(streamInfo.streamInfo.userID)) {
                    continue;
                }
                FaLogger.debug(TAG, "BaseTRTCClient updateMixUser userID:" + streamInfo.streamInfo.userID + "   containUser:" + containUser(streamInfo.streamInfo.userID));

                mMixConfig.updateMixUser(streamInfo);
                needMix = true;
            }
            if (needMix && useSDKMixStream && mMixConfig.url != null) {
                updateMixStream();
            }
        }
    }

    @Override
    public void deleteStream(MixUserInfo[] pullUrlInfos, String mixStreamID) {
        // Does nothing before a mix config exists. Users who already left the room fail
        // containUser and so stay in the layout. The reduced layout is pushed under the same
        // conditions as updateMixUser.
        if (pullUrlInfos == null) {
            return;
        }
        synchronized (mixStreamLock) {
            if (mMixConfig == null) {
                return;
            }
            boolean needMix = false;
            for (MixUserInfo streamInfo : pullUrlInfos) {
                if (streamInfo == null || streamInfo.streamInfo == null || streamInfo.streamInfo.userID == null || !containUser(streamInfo.streamInfo.userID)) {
                    continue;
                }
                FaLogger.debug(TAG, "BaseTRTCClient deleteStream userID:" + streamInfo.streamInfo.userID + "   containUser:" + containUser(streamInfo.streamInfo.userID));
                mMixConfig.removeUser(streamInfo.streamInfo.userID);
                needMix = true;
            }
            if (needMix && useSDKMixStream && mMixConfig.url != null) {
                updateMixStream();
            }
        }
    }

    @Override
    public void stopMixStream(String mixStreamID) {
        FaLogger.debug(TAG, "BaseTRTCClient stopMixStream mixStreamID:" + mixStreamID);
        synchronized (mixStreamLock) {
            // The SDK config is cleared only with SDK mixing on, but mMixConfig is always
            // discarded, so the next start or update begins with no users.
            if (useSDKMixStream && mTRTCCloud != null) {
                mTRTCCloud.setMixTranscodingConfig(null);
            }
            mMixConfig = null;
        }
    }

    /**
     * Converts each user's fractional left/top/right/bottom into pixels of the mix canvas, with
     * casts truncating. E.g. canvas width 720, left 0.5 and right 1.0 give x 360 and width 360.
     * With no users mixUsers is left unset.
     */
    private void updateMixStream() {
        if (mTRTCCloud == null || mMixConfig == null) {
            return;
        }
        TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
        if (mMixConfig.mAllUser.size() > 0) {
            config.mixUsers = new ArrayList<>();
            Iterator<Map.Entry<String, MixUserInfo>> iterator = mMixConfig.mAllUser.entrySet().iterator();
            while (iterator.hasNext()) {
                MixUserInfo mixUserInfo = iterator.next().getValue();
                TRTCCloudDef.TRTCMixUser trtcMixUser = new TRTCCloudDef.TRTCMixUser();
                trtcMixUser.userId = mixUserInfo.streamInfo.userID;
                trtcMixUser.roomId = mRoomID;
                trtcMixUser.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;


                trtcMixUser.pureAudio = false;
                trtcMixUser.x = (int) (mMixConfig.width * mixUserInfo.left);
                trtcMixUser.y = (int) (mMixConfig.height * mixUserInfo.top);
                trtcMixUser.width = (int) (mMixConfig.width * (mixUserInfo.right - mixUserInfo.left));
                trtcMixUser.height = (int) (mMixConfig.height * (mixUserInfo.bottom - mixUserInfo.top));

                trtcMixUser.inputType = mixUserInfo.volume > 0 ? 1 : 2;
                config.mixUsers.add(trtcMixUser);
            }
        }

        config.appId = Integer.parseInt(mInitParam.appId);//腾讯云分配给客户的接入 ID
        config.videoWidth = mMixConfig.width;
        config.videoHeight = mMixConfig.height;
        // Both bitrates are divided by 1000 with integer division, the same scaling
        // setVideoEncodeParam uses.
        config.videoBitrate = mMixConfig.videoBitrate / 1000;
        config.videoGOP = 3;
        config.videoFramerate = mMixConfig.videoFramerate;
        config.audioSampleRate = mMixConfig.audioSampleRate;
        config.audioChannels = mMixConfig.audioChannels;
        config.audioBitrate = mMixConfig.audioBitrate / 1000;

        config.mode = 1;
        config.bizId = 17598; //腾讯云分配给客户的 ID

        //推流的streamId
        config.streamId = mMixConfig.streamName;
        config.backgroundImage = mMixConfig.backgroundImageUrl;
        mTRTCCloud.setMixTranscodingConfig(config);
    }
    //</editor-fold>

    protected class InnerTrtcListener extends TrtcListenerWrapper {

        public InnerTrtcListener(TRTCCloudListener realListener) {
            super(realListener);
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            FaLogger.debug(TAG, "BaseTRTCClient InnerTrtcListener onRemoteUserEnterRoom:" + userId);
            userIdSet.add(userId);
            super.onRemoteUserEnterRoom(userId);
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            // The id is removed before forwarding; any cached SurfaceView for it stays in
            // mPlaySurfaceViewMap.
            FaLogger.debug(TAG, "BaseTRTCClient InnerTrtcListener onRemoteUserLeaveRoom:" + userId);
            userIdSet.remove(userId);
            super.onRemoteUserLeaveRoom(userId, reason);
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            // Only users with a cached view are rebound, meaning ones startPlay accepted and
            // stopPlay has not removed; video turning off leaves the cache alone.
            FaLogger.debug(TAG, "BaseTRTCClient InnerTrtcListener onUserVideoAvailable userId:" + userId + "  available:" + available);
            if (available) {
                SurfaceView playView = mPlaySurfaceViewMap.get(userId);
                if (playView != null) {
                    innerStartPlay(playView, userId);
                }
            }
            super.onUserVideoAvailable(userId, available);
        }

    }


}
