/*
 * Adapts the Zego live-room SDK to the LiveMicApi contract. init sets static SDK options, creates
 * the room object and registers the SDK callbacks. After that, joinChannel logs into the room ID
 * stored at init and starts preview and sound-level monitoring. Publishing, playback, volume,
 * routing and media-side messages are mostly thin calls on the room object, guarded against it
 * being null. Mix-stream layouts are kept per mix stream ID in a map under a lock, and the full
 * layout is resent to the stream mixer after each change. SDK callbacks become mMicCallback calls,
 * with user IDs looked up in a stream-ID map filled at login and on stream additions.
 */
package com.zaltatro.fanxing.mic.zego;

import android.app.Application;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.zaltatro.fanxing.mic.LiveMicApi;
import com.zaltatro.fanxing.mic.MicPusherUtil;
import com.zaltatro.fanxing.mic.MicSdkLog;
import com.zaltatro.fanxing.mic.MicStatus;
import com.zaltatro.fanxing.mic.StreamQualityData;
import com.zaltatro.fanxing.mic.param.MicInitParam;
import com.zaltatro.fanxing.mic.param.MicStreamInfo;
import com.zaltatro.fanxing.mic.param.MixStreamConfig;
import com.zaltatro.fanxing.mic.param.MixUserInfo;
import com.zaltatro.fanxing.mic.param.PlayStreamQuality;
import com.zaltatro.fanxing.mic.param.VideoData;
import com.zaltatro.fanxing.mic.param.VideoEncodeConfig;
import com.zaltatro.fanxing.mic.request.MicConfigRequest;
import com.zego.zegoavkit2.ZegoExternalVideoCapture;
import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import com.zego.zegoavkit2.mediaside.IZegoMediaSideCallback;
import com.zego.zegoavkit2.mediaside.ZegoMediaSideInfo;
import com.zego.zegoavkit2.mixstream.IZegoMixStreamExCallback;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamConfig;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamInfo;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamOutput;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamResultEx;
import com.zego.zegoavkit2.mixstream.ZegoStreamMixer;
import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoAudioPrepCallback2;
import com.zego.zegoliveroom.callback.IZegoDeviceEventCallback;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback2;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoAudioFrame;
import com.zego.zegoliveroom.entity.ZegoExtPrepSet;
import com.zego.zegoliveroom.entity.ZegoPlayStats;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUser;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * zego通话实现
 */
public class ZegoLiveMicApi extends LiveMicApi {

    static final String TAG = "FxPlayer/ZegoLiveMicApi";

    /**
     * Created in init and set to null by release; most public methods check it for null and do
     * nothing when it is missing.
     */
    private ZegoLiveRoom mZegoLiveRoom;
    /**
     * Created on every successful init and kept so that updateVideoEncodeConfig can change
     * bitrate, fps and resolution on the same object before reapplying it.
     */
    private ZegoAvConfig mZegoAvConfig;
    /**
     * The encode config last applied, holding the caller's unrounded width and height; it stays
     * null when init ran in audio-only mode.
     */
    private VideoEncodeConfig mCurEncodeConfig;
    /**
     * When true, init and updateVideoEncodeConfig round width and height up to the next multiple
     * of 16 before passing them to the SDK.
     */
    private boolean multiple_16 = false;
    /**
     * Chooses the path in sendMediaMessage: raw bytes when false, bytes reshaped by
     * transfromToSeiData when true.
     */
    private boolean useSEI = false;
    private ZegoStreamMixer mZegoStreamMixer;
    private ZegoSoundLevelMonitor mZegoSoundLevelMonitor;

    /**
     * Created only when enableAudioPrep is set, and passed to the SDK together with
     * mAudioPreCallback.
     */
    private ZegoExtPrepSet zegoExtPrepSet;
    /**
     * Media-side channel created on every successful init; it sends through sendMediaMessage and
     * delivers incoming data to zegoMediaSideCallback.
     */
    private ZegoMediaSideInfo zegoMediaSideInfo;

    /**
     * Set by init and read by joinChannel and the login callback; leaveChannel clears it, so
     * joinChannel returns false until init runs again.
     */
    private String mRoomID;
    private String mUserID;
    /**
     * Published by startPublishing and reported back in onPublishStateUpdate as the local stream.
     */
    private String mStreamName;
    /**
     * Maps stream ID to SDK stream info so callbacks can attach a user ID. Entries come from login
     * and from 2001 stream updates and are removed on 2002 updates. Only a missing key is added,
     * so the first info seen for a stream ID is kept. leaveChannel empties the map.
     */
    private Map<String, ZegoStreamInfo> mRoomUserInfo = new HashMap<>();

    /**
     * Copies each captured audio frame into a byte array and passes it, with sample rate and
     * channels, to mAudioPrepCallback; when that returns data, a new frame carrying it goes back
     * to the SDK.
     */
    private IZegoAudioPrepCallback2 mAudioPreCallback = new IZegoAudioPrepCallback2() {
        @Override
        public ZegoAudioFrame onAudioPrep(ZegoAudioFrame zegoAudioFrame) {
            // Frames pass through unchanged when no processor is set, the frame is null, or its
            // buffer has zero capacity.
            if (mAudioPrepCallback != null && zegoAudioFrame != null && zegoAudioFrame.buffer.capacity() > 0){
                // The copy covers the full capacity, and the rewind makes the read start at index
                // 0 wherever the SDK left the position.
                byte[] buff = new byte[zegoAudioFrame.buffer.capacity()];
                ((Buffer) zegoAudioFrame.buffer).rewind();
                zegoAudioFrame.buffer.get(buff);
                byte[] process_data = mAudioPrepCallback.onRecordAudioData(buff,zegoAudioFrame.sampleRate,zegoAudioFrame.channels);
                if (process_data != null){
                    // Every metadata field is copied, and only buffer and bufLen take the
                    // processed size. A 1024-byte frame processed into 2048 bytes gets bufLen 2048
                    // while samples keeps the original count.
                    ZegoAudioFrame process_AF = new ZegoAudioFrame();
                    process_AF.frameType = zegoAudioFrame.frameType;
                    process_AF.samples = zegoAudioFrame.samples;
                    process_AF.bytesPerSample = zegoAudioFrame.bytesPerSample;
                    process_AF.channels = zegoAudioFrame.channels;
                    process_AF.sampleRate = zegoAudioFrame.sampleRate;
                    process_AF.timeStamp = zegoAudioFrame.timeStamp;
                    process_AF.configLen = zegoAudioFrame.configLen;

                    process_AF.bufLen = process_data.length;
                    process_AF.buffer = ByteBuffer.allocateDirect(process_data.length);
                    ((Buffer) process_AF.buffer).rewind();
                    process_AF.buffer.put(process_data);
                    return process_AF;
                }
            }
            // The original frame is returned when there is no processor or when it returns null,
            // so audio is never dropped here.
            return zegoAudioFrame;
        }
    };
    /**
     * Registered with the SDK in init only when enableVideoPrep is set, and used by
     * sendVideoFrame; release sets it to null.
     */
    private VideoCaptureFactory mFactory = new VideoCaptureFactory();

    /**
     * Static, so the setSDKContext result is shared by all instances in the process; -1 means it
     * has not been attempted yet.
     */
    private static int sLoadState = -1;

    /**
     * 初始化SDK
     *
     * @param application Application
     */
    private static int initZegoSdk(final Application application) {
        // setSDKContext runs only while the stored state is negative. A non-negative result is
        // cached for every later init, while a negative result causes the next init to try again.
        if (sLoadState < 0) {
            ZegoLiveRoom.SDKContext ctx = new ZegoLiveRoom.SDKContext() {
                @Override
                public Application getAppContext() {
                    return application;
                }

                @Override
                public String getSoFullPath() {
                    return null;
                }

                @Override
                public String getLogPath() {
                    return null;
                }
            };
            sLoadState = ZegoLiveRoom.setSDKContext(ctx);
        }
        return sLoadState;
    }

    /**
     * Converts hex text to bytes two characters at a time, high digit first: "1af0" gives {0x1a,
     * 0xf0}. An empty string returns null, an odd trailing character is ignored, and a non-hex
     * character throws NumberFormatException from parseInt.
     */
    private static byte[] parseHexStr2Byte(String hexStr) {
        if (hexStr.length() < 1) return null;
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < hexStr.length() / 2; i++) {
            int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2), 16);
            // high*16+low lies in 0..255, and the byte cast wraps 128..255 to negative values:
            // "f0" gives 240, stored as -16.
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }

    @Override
    public boolean init(Application application, MicInitParam param) {

        boolean bRet = false;
        if (initZegoSdk(application) < 0) {
            return false;
        }
        // Stored before initSDK, so the room ID is kept even when init goes on to return false.
        mRoomID = param.roomIdStr;
        ZegoLiveRoom.setBusinessType(param.businessType);
        if (param.speakerMode) {
            ZegoLiveRoom.setAudioDeviceMode(4);
        } else {
            ZegoLiveRoom.setAudioDeviceMode(2);
        }
        ZegoLiveRoom.requireHardwareDecoder(param.useHardwareDecode);
        ZegoLiveRoom.requireHardwareEncoder(param.useHarewareEncode);

        // Both quality monitors use a 3000 ms cycle, which sets how often onPublishQualityUpdate
        // and onPlayQualityUpdate fire.
        ZegoLiveRoom.setPublishQualityMonitorCycle(3000L);
        ZegoLiveRoom.setPlayQualityMonitorCycle(3000L);

        // The user name is the ID with a fixed prefix; onPublishStateUpdate builds the same
        // string, so both places must change together.
        ZegoLiveRoom.setUser(String.valueOf(param.userID), "FanXing_Android_" + param.userID);

        if (param.enableVideoPrep) {
            // The external capture factory is registered before the room object is created and
            // initialized.
            ZegoExternalVideoCapture.setVideoCaptureFactory(mFactory, 0);
        }
        mUserID = param.userID;
        mStreamName = param.streamName;

        mZegoLiveRoom = new ZegoLiveRoom();
        ZegoLiveRoom.setConfig("adapt_to_system_karaoke=true");
        // Any exception here, or a native library that did not load, makes init return false and
        // skips all setup below. Examples are a non-numeric appId, a sign key with non-hex
        // characters, or a null string.
        try {
            long appID = Long.parseLong(param.appId);
            // The sign key is converted from hex into bytes, and the result goes through
            // MicPusherUtil.zegoDecrypt before initSDK uses it.
            byte[] signKey = MicPusherUtil.zegoDecrypt(parseHexStr2Byte(param.signKey));
            bRet = mZegoLiveRoom.initSDK(appID, signKey,
                    new IZegoInitSDKCompletionCallback() {
                        @Override
                        public void onInitSDK(int errCode) {
                            // Code 0 means success. Failures are logged and reported only when
                            // mMicCallback is set.
                            if (errCode == 0) {
                                MicSdkLog.i(TAG, "init zego success!");
                                if (mMicCallback != null) {
                                    mMicCallback.onInitSuccess(getMicApiType());
                                }
                            } else {
                                if (mMicCallback != null) {
                                    MicSdkLog.i(TAG, "init zego fail! code:" + errCode);
                                    mMicCallback.onInitError(getMicApiType(), MicStatus.InitError.Sdk_InitError, errCode);
                                }
                            }
                        }
                    });
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
            bRet = false;
        }

        if (bRet) {
            if (param.enableAudioPrep) {
                zegoExtPrepSet = new ZegoExtPrepSet();
                mZegoLiveRoom.setAudioPrepCallback(mAudioPreCallback, zegoExtPrepSet);
            }
            zegoMediaSideInfo = new ZegoMediaSideInfo();
            // Without SEI the three-argument flag call is used. With SEI, useSEI is set so that
            // later media messages go through transfromToSeiData and the five-argument call.
            if (!param.useSEI){
                zegoMediaSideInfo.setMediaSideFlags( param.sendExternData, param.audioOnly, 0);

            }else {
                useSEI = true;
                zegoMediaSideInfo.setMediaSideFlags( param.sendExternData, param.audioOnly, 1, 1, 0);
            }

            mZegoAvConfig = new ZegoAvConfig(1);
            // Audio-only turns the camera off and skips the video block, which leaves
            // mCurEncodeConfig null and multiple_16 false.
            if (param.audioOnly) {
                mZegoLiveRoom.enableCamera(false);
            } else {
                multiple_16 = param.multiple_16;
                int width = param.width;
                int height = param.height;
                if (multiple_16) {
                    // Worked example: a height of 540 gives 540/16 = 33.75, ceil 34, so 544; a
                    // width of 960 stays 960. Capture and encode use the rounded sizes, while
                    // mCurEncodeConfig keeps 540.
                    width = (int) (Math.ceil(param.width * 1.0f / 16) * 16);
                    height = (int) (Math.ceil(param.height * 1.0f / 16) * 16);
                }
                mZegoAvConfig.setVideoBitrate(param.videoBitrate);
                mZegoAvConfig.setVideoFPS(param.fps);
                mZegoAvConfig.setVideoCaptureResolution(width, height);
                mZegoAvConfig.setVideoEncodeResolution(width, height);
                mCurEncodeConfig = new VideoEncodeConfig(param.width, param.height, param.fps, param.videoBitrate);
                mCurEncodeConfig.useHarewareEncode = param.useHarewareEncode;
                mCurEncodeConfig.role = param.role;
                MicSdkLog.i(TAG, "init sdk width:" + width + " height:" + height + " fps:" + param.fps + " bitrate:" + param.videoBitrate);
            }
            mZegoLiveRoom.setAVConfig(mZegoAvConfig);
            mZegoLiveRoom.setAudioBitrate(param.audioBitrate);
            // The log names mode 1 mp3 and any other value aac; the latency mode follows the same
            // split.
            MicSdkLog.i(TAG, "use audio mode!" + (param.audioEncoderMode == 1 ? "mp3" : "aac"));
            if (param.audioEncoderMode == 1) {
                mZegoLiveRoom.setLatencyMode(5);
            } else {
                mZegoLiveRoom.setLatencyMode(0);
            }
            // The callbacks are registered only after the AV and audio settings are applied, and
            // only when initSDK succeeded.
            mZegoLiveRoom.setZegoLivePublisherCallback(zegoLivePublisherCallback);
            mZegoLiveRoom.setZegoLivePlayerCallback(zegoLivePlayerCallback2);
            mZegoLiveRoom.setZegoRoomCallback(zegoRoomCallback);
            mZegoLiveRoom.setZegoLiveEventCallback(zegoLiveEventCallback);
            mZegoLiveRoom.setZegoDeviceEventCallback(zegoDeviceEventCallback);

            zegoMediaSideInfo.setZegoMediaSideCallback(zegoMediaSideCallback);
            // The monitor comes from getInstance and reports every 500 ms; it is started in
            // joinChannel and stopped in leaveChannel.
            mZegoSoundLevelMonitor = ZegoSoundLevelMonitor.getInstance();
            mZegoSoundLevelMonitor.setCallback(zegoSoundLevelCallback);
            mZegoSoundLevelMonitor.setCycle(500);
            // A new mixer is created on each successful init, and its callback receives the result
            // of every mixStreamEx call made by updateMixStream.
            mZegoStreamMixer = new ZegoStreamMixer();
            mZegoStreamMixer.setMixStreamExCallback(zegoMixStreamExCallback);
        }
        return bRet;
    }

    @Override
    public void release() {
        synchronized (this) {
            if (mZegoLiveRoom != null) {
                mZegoLiveRoom.setZegoLivePublisherCallback(null);
                mZegoLiveRoom.setZegoLivePlayerCallback(null);
                mZegoLiveRoom.setZegoRoomCallback(null);
                mZegoLiveRoom.setZegoLiveEventCallback(null);
                mZegoLiveRoom.setZegoDeviceEventCallback(null);
                if (zegoMediaSideInfo != null) {
                    zegoMediaSideInfo.setZegoMediaSideCallback(null);
                }
                mZegoLiveRoom.setAudioPrepCallback(null,null);
                mZegoLiveRoom.unInitSDK();
                mZegoLiveRoom = null;
            }
            if (mZegoSoundLevelMonitor != null){
                // The monitor is a shared instance, so its callback is cleared before the local
                // reference is dropped.
                mZegoSoundLevelMonitor.setCallback(null);
                mZegoSoundLevelMonitor = null;
            }
        }
        mZegoAvConfig = null;
        mAudioPreCallback = null;
        // The capture factory is registered globally in the SDK, so it is cleared with a static
        // call whether or not init registered one.
        ZegoExternalVideoCapture.setVideoCaptureFactory(null,0);
        mFactory = null;
        if (mZegoStreamMixer != null) {
            mZegoStreamMixer.setMixStreamExCallback(null);
        }
        mZegoStreamMixer = null;
        MicSdkLog.i(TAG, "ZegoLiveMicApi Release");
    }

    @Override
    public boolean joinChannel(int role) {

        MicSdkLog.i(TAG, "joinChannel channelID:" + mRoomID + " roomRole:" + role);
        if (mZegoLiveRoom == null || mRoomID == null) return false;

        // role 1 logs in as 1, everyone else as 2
        int ZGRole = 2;
        if (role == 1) {
            ZGRole = 1;
        } else {
            ZGRole = 2;
        }
        mZegoLiveRoom.loginRoom(mRoomID, ZGRole, zegoLoginCompletionCallback);
        // Preview and sound-level monitoring start right after the login request, without waiting
        // for the login result.
        mZegoLiveRoom.startPreview();
        mZegoSoundLevelMonitor.start();

        return true;
    }

    @Override
    public void leaveChannel() {
        MicSdkLog.i(TAG, "leaveChannel");
        if (mZegoLiveRoom != null) {
            // The order reverses joinChannel and adds stopPublishing, so a stream still being
            // published is ended before logout.
            mZegoSoundLevelMonitor.stop();
            mZegoLiveRoom.stopPreview();
            mZegoLiveRoom.stopPublishing();
            mZegoLiveRoom.logoutRoom();
            // Clears stream-to-user entries so that lookups after a rejoin do not return users
            // from the previous room.
            mRoomUserInfo.clear();
        }

        // Cleared even when the room object is null, so joinChannel fails until init sets a room
        // ID again.
        mRoomID = null;
    }

    @Override
    public void sendRoomMessage(MicStreamInfo[] tarUesrIds, byte[] msg) {
        if (tarUesrIds.length > 0) {
            ZegoUser[] users = new ZegoUser[tarUesrIds.length];
            for (int i = 0; i < tarUesrIds.length; i++) {
                users[i] = new ZegoUser();
                users[i].userID = tarUesrIds[i].userID;
                users[i].userName = tarUesrIds[i].userName;
            }
            mZegoLiveRoom.sendCustomCommand(users, Arrays.toString(msg), null);
        }
    }

    @Override
    public void startPreview(SurfaceView surfaceView) {
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.setPreviewView(surfaceView);
            mZegoLiveRoom.setPreviewViewMode(1);
            mZegoLiveRoom.startPreview();
        }
    }

    @Override
    public void stopPreview() {
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.stopPreview();
        }
    }

    @Override
    public void startPublishing() {
        MicSdkLog.i(TAG, "startPublishing");
        if (mZegoLiveRoom != null) {
            // Publishes under the stream name captured at init; the result arrives in
            // onPublishStateUpdate.
            mZegoLiveRoom.startPublishing(mStreamName, "fanxing", 0);
        }
    }

    @Override
    public void stopPublishing() {
        MicSdkLog.i(TAG, "stopPublishing");
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.stopPublishing();
        }
    }

    @Override
    public void startPlay(SurfaceView surfaceView, MicStreamInfo streamInfo) {
        MicSdkLog.i(TAG, "stopPlay: streamID:" + streamInfo.streamID);
        if (mZegoLiveRoom != null){
            mZegoLiveRoom.startPlayingStream(streamInfo.streamID,surfaceView);
            mZegoLiveRoom.setViewMode(1, streamInfo.streamID);
        }
    }

    @Override
    public void startPlay(SurfaceView surfaceView, MicStreamInfo streamInfo, String playUrl) {
        MicSdkLog.i(TAG, "stopPlay: streamID:" + streamInfo.streamID);
        if (mZegoLiveRoom != null){
            ZegoStreamExtraPlayInfo playInfo = new ZegoStreamExtraPlayInfo();
            playInfo.params ="";
            if (playUrl.contains("rtmp://")){
                playInfo.rtmpUrls = new String[]{playUrl};
            }else{
                playInfo.flvUrls = new String[]{playUrl};
            }
            mZegoLiveRoom.startPlayingStream(streamInfo.streamID,surfaceView,playInfo);
            mZegoLiveRoom.setViewMode(1, streamInfo.streamID);
        }
    }

    @Override
    public void stopPlay(MicStreamInfo streamInfo) {
        MicSdkLog.i(TAG, "stopPlay: streamID:" + streamInfo.streamID);
        if (mZegoLiveRoom != null){
            mZegoLiveRoom.stopPlayingStream(streamInfo.streamID);
        }
    }

    @Override
    public void setPlayerVolume(MicStreamInfo streamInfo, int volume) {
        MicSdkLog.i(TAG, "setPlayerVolume:"+volume + " streamID:"+streamInfo.streamID);
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.setPlayVolume(volume,streamInfo.streamID);
        }
    }

    @Override
    public void setAllPlayerVolume(int volume) {
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.setPlayVolume(volume);
        }
    }

    /**
     * One mix layout per mix stream ID, read and written only while holding mixStreamLock.
     * startMixStream and updateMixUser create entries, and stopMixStream removes them.
     */
    private Map<String, MixStreamConfig> mMixConfigs = new HashMap<>();
    private final Object mixStreamLock = new Object();

    @Override
    public void startMixStream(MixUserInfo publisher, MicConfigRequest.PusherConfig pusherConfig, String mixStreamId) {
        mMixSuccess = false;
        MicSdkLog.i(TAG, "startMixStream:"+mixStreamId);
        if (pusherConfig != null){
            MixStreamConfig mixStreamConfig;
            synchronized (mixStreamLock){
                if (mMixConfigs.containsKey(mixStreamId)){
                    mixStreamConfig = mMixConfigs.get(mixStreamId);
                }else {
                    mixStreamConfig = new MixStreamConfig();
                    mMixConfigs.put(mixStreamId,mixStreamConfig);
                }
                // Only the first RTMP address becomes the output target; updateMixStream always
                // builds exactly one output.
                mixStreamConfig.url = pusherConfig.rtmp[0];
                mixStreamConfig.streamName = pusherConfig.streamName;
                mixStreamConfig.width = pusherConfig.width;
                mixStreamConfig.height = pusherConfig.height;
                mixStreamConfig.videoFramerate = pusherConfig.fps;
                mixStreamConfig.videoBitrate = pusherConfig.vBitrate;
                mixStreamConfig.videoCodecProfile = pusherConfig.codec;
                mixStreamConfig.audioBitrate = pusherConfig.aBitrate;
                mixStreamConfig.audioSampleRate = pusherConfig.sampleRate;
                mixStreamConfig.audioChannels = pusherConfig.channels;
                mixStreamConfig.audioCodecProfile = pusherConfig.format;
                mixStreamConfig.backgroundImageUrl = pusherConfig.backgroundImage;

                mixStreamConfig.updateMixUser(publisher);

                updateMixStream(mixStreamConfig,mixStreamId);
            }
        }
    }

    @Override
    public void updateMixUser(MixUserInfo[] infos, String mixStreamId) {
        MicSdkLog.i(TAG, "updateMixUser:"+mixStreamId);
        if (infos != null){
            MixStreamConfig mixStreamConfig = null;
            synchronized (mixStreamLock){
                if (mMixConfigs.containsKey(mixStreamId)){
                    mixStreamConfig = mMixConfigs.get(mixStreamId);
                }else {
                    mixStreamConfig = new MixStreamConfig();
                    mMixConfigs.put(mixStreamId,mixStreamConfig);
                }
                if (mixStreamConfig != null){
                    for (MixUserInfo info: infos){
                        if (info != null && info.streamInfo != null && info.streamInfo.userID != null){
                            mixStreamConfig.updateMixUser(info);
                        }
                    }
                    updateMixStream(mixStreamConfig,mixStreamId);
                }
            }
        }
    }

    @Override
    public void deleteStream(MixUserInfo[] infos, String mixStreamId) {
        MicSdkLog.i(TAG, "deleteStream:"+mixStreamId);
        synchronized (mixStreamLock){
            MixStreamConfig mixStreamConfig = null;
            if (mMixConfigs.containsKey(mixStreamId)){
                mixStreamConfig = mMixConfigs.get(mixStreamId);
            }
            if (mixStreamConfig != null){
                for (MixUserInfo info: infos){
                    if (info != null && info.streamInfo != null && info.streamInfo.userID != null){
                        mixStreamConfig.removeUser(info.streamInfo.userID);
                    }
                }
                updateMixStream(mixStreamConfig,mixStreamId);
            }
        }
    }

    /**
     * Builds one complete mixer request from the stored layout. Each user's fractional rectangle
     * is scaled to output pixels: width 720 with left 0.5 gives 360, and 720 * 0.333 = 239.76
     * truncates to 239. With no users, inputStreamList is null. Every caller holds mixStreamLock.
     */
    private void updateMixStream(MixStreamConfig config,String mixStreamId){

        if (mZegoLiveRoom != null && config != null){
            MicSdkLog.i(TAG, "updateMixStream:"+mixStreamId);
            ZegoMixStreamConfig zegoMixStreamConfig = new ZegoMixStreamConfig();
            zegoMixStreamConfig.outputList = new ZegoMixStreamOutput[1];
            zegoMixStreamConfig.outputList[0] = new ZegoMixStreamOutput();
            zegoMixStreamConfig.outputList[0].isUrl = true;
            zegoMixStreamConfig.outputList[0].target = config.url;

            ZegoMixStreamInfo[] temp = null;
            if (config.mAllUser.size() > 0 ){
                int index = 0;
                temp = new ZegoMixStreamInfo[config.mAllUser.size()];
                MixUserInfo info;
                for (Map.Entry<String, MixUserInfo> entry: config.mAllUser.entrySet()){
                    info = entry.getValue();
                    temp[index] = new ZegoMixStreamInfo();
                    temp[index].streamID = info.streamInfo.streamID;
                    temp[index].left = (int)(config.width * info.left);
                    temp[index].top = (int)(config.height * info.top);
                    temp[index].right = (int)(config.width * info.right);
                    temp[index].bottom = (int)(config.height * info.bottom);
                    temp[index].volume = info.volume;
                    index ++;
                }
            }
            zegoMixStreamConfig.outputWidth = config.width;
            zegoMixStreamConfig.outputHeight = config.height;
            zegoMixStreamConfig.inputStreamList = temp;
            zegoMixStreamConfig.outputBackgroundImage = config.backgroundImageUrl;
            zegoMixStreamConfig.outputBitrate = config.videoBitrate;
            zegoMixStreamConfig.outputFps = config.videoFramerate;
            zegoMixStreamConfig.outputAudioBitrate = config.audioBitrate;
            zegoMixStreamConfig.channels = config.audioChannels;
            zegoMixStreamConfig.outputAudioConfig = config.audioCodecProfile;
            // The result comes back asynchronously in onMixStreamExConfigUpdate, tagged with this
            // mix stream ID.
            mZegoStreamMixer.mixStreamEx(zegoMixStreamConfig,mixStreamId);
        }
    }

    @Override
    public void stopMixStream(String mixStreamId) {
        MicSdkLog.i(TAG, "stopMixStream:"+mixStreamId);
        synchronized (mixStreamLock){
            MixStreamConfig mixStreamConfig = null;
            if (mMixConfigs.containsKey(mixStreamId)){
                mixStreamConfig = mMixConfigs.get(mixStreamId);
            }
            if (mixStreamConfig != null){
                mixStreamConfig.removeAllUser();
                updateMixStream(mixStreamConfig,mixStreamId);
            }
            mMixConfigs.remove(mixStreamId);
        }
    }

    @Override
    public boolean sendVideoFrame(VideoData videoData) {
        // Reads the field once into a local so that a release running between the null check and
        // the call cannot cause a null dereference here.
        VideoCaptureFactory factory = mFactory;
        if (factory != null) {
            return factory.sendVideoFrame(videoData);
        }
        return false;
    }

    @Override
    public VideoEncodeConfig getVideoEncodeConfig() {
        return mCurEncodeConfig;
    }

    @Override
    public void updateVideoEncodeConfig(VideoEncodeConfig encodeConfig) {
        MicSdkLog.i(TAG, "updateVideoEncodeConfig");
        if (mZegoLiveRoom != null && mZegoAvConfig != null) {
            int width = encodeConfig.width;
            int height = encodeConfig.height;
            if (multiple_16) {
                width = (int) (Math.ceil(encodeConfig.width * 1.0f / 16) * 16);
                height = (int) (Math.ceil(encodeConfig.height * 1.0f / 16) * 16);
            }
            mZegoAvConfig.setVideoBitrate(encodeConfig.bitRate);
            mZegoAvConfig.setVideoFPS(encodeConfig.frameRate);
            mZegoAvConfig.setVideoCaptureResolution(width, height);
            mZegoAvConfig.setVideoEncodeResolution(width, height);
            mZegoLiveRoom.setAVConfig(mZegoAvConfig);
            mCurEncodeConfig = encodeConfig;
        }
    }

    // Drops the 4-byte header and appends a 2-byte length plus an 8-byte UUID
    private byte[] transfromToSeiData(byte[] data){

        // Inputs of five bytes or fewer return null. Worked example: 10 bytes give sei_length 6
        // and a 16-byte result holding input bytes 4..9, then 0x00 0x06, then the eight fixed
        // bytes.
        if (data !=null && data.length>5){
            byte uuid[] = new byte[]{(byte)0x5a,(byte)0xea,(byte)0x15,(byte)0x16,(byte)0xc9,(byte)0xf5,(byte)0x48,(byte)0xc1};
            int sei_length = data.length - 4;
            byte length_byte[] = new byte[2];
            // The length is stored big-endian in two bytes, so a payload longer than 65535 bytes
            // keeps only the low 16 bits.
            length_byte[0] = (byte)((sei_length>>8) & 0xff );
            length_byte[1] = (byte)((sei_length) & 0xff);

            byte sei_data[] = new byte[sei_length + 10];
            System.arraycopy(data,4,sei_data,0,sei_length);
            int index = sei_length;
            sei_data[index++] = length_byte[0];
            sei_data[index++] = length_byte[1];

            for (byte aUuid : uuid) {
                sei_data[index++] = aUuid;
            }
            return sei_data;
        }
        return null;
    }

    @Override
    public void sendMediaMessage(byte[] msg) {
        if (mZegoLiveRoom != null && msg != null){
            if (!useSEI){
                // The direct buffer is filled, limited to the message length and rewound, so the
                // SDK reads from index 0 through the last message byte.
                ByteBuffer buff = ByteBuffer.allocateDirect(msg.length);
                ((Buffer) buff).rewind();
                buff.put(msg);
                ((Buffer) buff).limit(msg.length);
                ((Buffer) buff).rewind();

                zegoMediaSideInfo.sendMediaSideInfo(buff,msg.length,true,0);

            }else {
                byte sei_data[] = transfromToSeiData(msg);
                if(sei_data != null){

                    ByteBuffer buff = ByteBuffer.allocateDirect(sei_data.length);
                    ((Buffer) buff).rewind();
                    buff.put(sei_data);
                    ((Buffer) buff).limit(sei_data.length);
                    ((Buffer) buff).rewind();

                    zegoMediaSideInfo.sendMediaSideInfo(buff,sei_data.length,false,0);
                }
            }
        }
    }

    @Override
    public void setRecordVolume(int volume) {
        MicSdkLog.i(TAG, "setRecordVolume:" + volume);
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.setCaptureVolume(volume);
        }
    }

    @Override
    public void enableInEarMonitoring(boolean enable) {
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.enableLoopback(enable);
        }
    }

    @Override
    public void setInEarMonitoringVolume(int volume) {
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.setLoopbackVolume(volume);
        }
    }

    @Override
    public void changeAudioRoute(int route) {
        if (mZegoLiveRoom != null) {
            if (route == 2) {
                mZegoLiveRoom.setBuiltInSpeakerOn(false);
            } else {
                mZegoLiveRoom.setBuiltInSpeakerOn(true);
            }
        }
    }

    /**
     * Returns null for a null ID or for a stream not yet in mRoomUserInfo; callers then report a
     * null userID.
     */
    private ZegoStreamInfo getUserInfoForStreamID(String streamID){
       return (streamID!=null&&mRoomUserInfo.containsKey(streamID))? mRoomUserInfo.get(streamID):null;
    }

    /*************ZEGO回调*****************/
    IZegoLoginCompletionCallback zegoLoginCompletionCallback = new IZegoLoginCompletionCallback() {
        @Override
        public void onLoginCompletion(int errCode, ZegoStreamInfo[] zegoStreamInfos) {
            //登陆房间回调
            if (errCode == 0) {
                MicSdkLog.i(TAG, "登录房间成功 " + mRoomID);
                if (mMicCallback != null) {
                    mMicCallback.onJoinChannelSuccess(getMicApiType(), mRoomID);
                }

                if (zegoStreamInfos != null && zegoStreamInfos.length > 0) {
                    MicSdkLog.i(TAG, "onLoginCompletion " + zegoStreamInfos.length);
                    MicStreamInfo[] streamInfos = null;
                    streamInfos = new MicStreamInfo[zegoStreamInfos.length];
                    for (int i = 0; i < zegoStreamInfos.length; i++) {
                        streamInfos[i] = new MicStreamInfo(zegoStreamInfos[i].userID, zegoStreamInfos[i].userName, zegoStreamInfos[i].streamID);
                        if (zegoStreamInfos[i].streamID != null && !mRoomUserInfo.containsKey(zegoStreamInfos[i].streamID)){
                            mRoomUserInfo.put(zegoStreamInfos[i].streamID,zegoStreamInfos[i]);
                            MicSdkLog.i(TAG,"userID: "+ zegoStreamInfos[i].userID + "  userName:" +zegoStreamInfos[i].userName + "  streamID:"+ zegoStreamInfos[i].streamID);
                        }
                    }
                    if (mMicCallback != null) {
                        mMicCallback.onUserAdded(getMicApiType(), streamInfos);
                    }
                }

            } else {
                MicSdkLog.i(TAG, "登录房间失败, stateCode : " + errCode + "  roomID:"+ mRoomID);
                if (mMicCallback != null) {
                    mMicCallback.onJoinChannelError(getMicApiType(), mRoomID, MicStatus.ChannelError.SdkError_joinChannel_Error, errCode);
                }
            }
        }
    };

    /**
     * Set by the first successful mix result and reset by startMixStream; one flag is shared by
     * all mix stream IDs.
     */
    boolean mMixSuccess = false;
    private IZegoMixStreamExCallback zegoMixStreamExCallback = new IZegoMixStreamExCallback() {
        @Override
        public void onMixStreamExConfigUpdate(int i, String s, ZegoMixStreamResultEx zegoMixStreamResultEx) {
            MicSdkLog.i(TAG,"onMixStreamExConfigUpdate stateCode:"+i + " mixStreamID:" + s);
            if (i == 0){
                mMicCallback.onMixStreamSuccess(getMicApiType(),s);
                mMixSuccess = true;
            }else {
                if (!mMixSuccess || i != 82000150){
                    mMicCallback.onMixStreamError(getMicApiType(),s, MicStatus.MixStreamError.Sdk_MixStream_Error,i);
                }
            }
        }
    };

    private IZegoLivePublisherCallback zegoLivePublisherCallback = new IZegoLivePublisherCallback() {
        @Override
        public void onPublishStateUpdate(int errCode, String streamID, HashMap<String, Object> hashMap) {
            if (errCode == 0) {
                MicSdkLog.i(TAG, "start publish success! " + streamID);
                if (mMicCallback != null) {
                    MicStreamInfo streamInfo = new MicStreamInfo(mUserID, "FanXing_Android_" + mUserID, mStreamName);
                    mMicCallback.onLocalPushSuccess(getMicApiType(), streamInfo);
                }
            } else {
                MicSdkLog.i(TAG, "start publish fail, err:" + errCode);
                if (mMicCallback != null) {
                    mMicCallback.onLocalPushFailed(getMicApiType(), MicStatus.PushError.SdkError, errCode);
                }
            }

        }

        @Override
        public void onJoinLiveRequest(int i, String s, String s1, String s2) {

        }

        @Override
        public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality zegoPublishStreamQuality) {
            if (mMicCallback != null) {
                StreamQualityData streamQuality = new StreamQualityData();
                streamQuality.width = zegoPublishStreamQuality.width;
                streamQuality.height = zegoPublishStreamQuality.height;
                streamQuality.capVideo = (int) zegoPublishStreamQuality.vcapFps;
                streamQuality.encVideo = (int) zegoPublishStreamQuality.vencFps;
                streamQuality.senVideo = (int) zegoPublishStreamQuality.vnetFps;
                streamQuality.capAudio = (int) zegoPublishStreamQuality.acapFps;
                streamQuality.encAudio = (int) zegoPublishStreamQuality.anetFps;
                streamQuality.senAudio = (int) zegoPublishStreamQuality.anetFps;
                mMicCallback.onPublishQualityUpdate(getMicApiType(), streamQuality);
            }
        }

        @Override
        public void onCaptureVideoFirstFrame() {
        }

        @Override
        public void onCaptureVideoSizeChangedTo(int i, int i1) {
        }

        @Override
        public void onCaptureAudioFirstFrame() {
        }
    };

    private IZegoLivePlayerCallback2 zegoLivePlayerCallback2 = new IZegoLivePlayerCallback2() {
        // The user ID comes from the stream map, or is null for an unknown stream, and the user
        // name is always null; state 0 is success.
        @Override
        public void onPlayStateUpdate(int i, String s) {
            MicSdkLog.i(TAG, "onPlayStateUpdate " + i);
            ZegoStreamInfo streamInfo = getUserInfoForStreamID(s);
            MicStreamInfo micStreamInfo = new MicStreamInfo(streamInfo==null?null:streamInfo.userID, null, s);
            if (i == 0) {
                if (mMicCallback != null) {
                    mMicCallback.onPlaySuccess(getMicApiType(), micStreamInfo);
                }
            } else {
                if (mMicCallback != null) {
                    mMicCallback.onPlayFailed(getMicApiType(), micStreamInfo, MicStatus.PlayError.SdkError, i);
                }
            }
        }

        @Override
        public void onPlayQualityUpdate(String s, ZegoPlayStreamQuality zegoPlayStreamQuality) {
            if (mMicCallback != null) {
                ZegoStreamInfo streamInfo = getUserInfoForStreamID(s);
                MicStreamInfo micStreamInfo = new MicStreamInfo(streamInfo==null?null:streamInfo.userID, null, s);
                PlayStreamQuality streamQuality = new PlayStreamQuality();
                streamQuality.vnetFps = zegoPlayStreamQuality.vnetFps;
                streamQuality.vdjFps = zegoPlayStreamQuality.vdjFps;
                streamQuality.vdecFps = zegoPlayStreamQuality.vdecFps;
                streamQuality.vrndFps = zegoPlayStreamQuality.vrndFps;
                streamQuality.vkbps = zegoPlayStreamQuality.vkbps;
                streamQuality.anetFps = zegoPlayStreamQuality.anetFps;
                streamQuality.adjFps = zegoPlayStreamQuality.adjFps;
                streamQuality.adecFps = zegoPlayStreamQuality.adecFps;
                streamQuality.arndFps = zegoPlayStreamQuality.arndFps;
                streamQuality.akbps = zegoPlayStreamQuality.akbps;
                streamQuality.audioBreakRate = zegoPlayStreamQuality.audioBreakRate;
                streamQuality.videoBreakRate = zegoPlayStreamQuality.videoBreakRate;
                streamQuality.rtt = zegoPlayStreamQuality.rtt;
                streamQuality.pktLostRate = zegoPlayStreamQuality.pktLostRate;
                streamQuality.quality = zegoPlayStreamQuality.quality;
                streamQuality.delay = zegoPlayStreamQuality.delay;
                streamQuality.isHardwareVdec = zegoPlayStreamQuality.isHardwareVdec;
                streamQuality.width = zegoPlayStreamQuality.width;
                streamQuality.height = zegoPlayStreamQuality.height;
                mMicCallback.onPlayQualityUpdate(getMicApiType(), micStreamInfo, streamQuality);
            }
        }

        @Override
        public void onRemoteCameraStatusUpdate(String s, int i, int i1) {
        }

        @Override
        public void onRemoteMicStatusUpdate(String s, int i, int i1) {
        }

        @Override
        public void onPlayStatsUpdate(ZegoPlayStats zegoPlayStats) {
        }

        @Override
        public void onVideoSizeChangedTo(String streamID, int i, int i1) {
            MicSdkLog.i(TAG, "onVideoSizeChangedTo");
            if (mMicCallback != null) {
                ZegoStreamInfo streamInfo = getUserInfoForStreamID(streamID);
                MicStreamInfo micStreamInfo = new MicStreamInfo(streamInfo==null?null:streamInfo.userID, null, streamID);
                mMicCallback.onPlayVideoSize(getMicApiType(), micStreamInfo, i, i1);
            }
        }

        @Override
        public void onRecvRemoteVideoFirstFrame(String streamID) {
            MicSdkLog.i(TAG, "onRecvRemoteVideoFirstFrame");
            if (mMicCallback != null) {
                ZegoStreamInfo streamInfo = getUserInfoForStreamID(streamID);
                MicStreamInfo micStreamInfo = new MicStreamInfo(streamInfo==null?null:streamInfo.userID, null, streamID);
                mMicCallback.onFirstFrameRendered(getMicApiType(), micStreamInfo, -1, -1);
            }
        }

        @Override
        public void onRenderRemoteVideoFirstFrame(String s) {
        }

        @Override
        public void onRecvRemoteAudioFirstFrame(String s) {
        }

        @Override
        public void onVideoDecoderError(int i, int i1, String s) {
        }

        @Override
        public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {
        }

        @Override
        public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {
        }
    };

    private IZegoRoomCallback zegoRoomCallback = new IZegoRoomCallback() {
        // A kick-out is reported only as a failed connection state, with the SDK reason as the
        // code.
        @Override
        public void onKickOut(int reason, String roomID, String zegoStreamInfos) {
            MicSdkLog.i(TAG, "onKickOut: " + roomID + " error:" + reason);
            if (mMicCallback != null) {
                mMicCallback.onConnectionStateChanged(getMicApiType(), MicStatus.ConnectionState.State_ConnectFail, reason);
            }
        }

        @Override
        public void onDisconnect(int stateCode, String s) {
            MicSdkLog.i(TAG, "onDisconnect: " + s + " error:" + stateCode);
            if (mMicCallback != null) {
                mMicCallback.onLocalPushFailed(getMicApiType(), MicStatus.PushError.SdkError, stateCode);
            }
            if (mMicCallback != null) {
                mMicCallback.onConnectionStateChanged(getMicApiType(), MicStatus.ConnectionState.State_DisConnect, stateCode);
            }
        }

        @Override
        public void onReconnect(int stateCode, String s) {
            MicSdkLog.i(TAG, "onReconnect: " + s + " error:" + stateCode);
            if (mMicCallback != null) {
                mMicCallback.onConnectionStateChanged(getMicApiType(), MicStatus.ConnectionState.State_Connected, stateCode);
            }
        }

        @Override
        public void onTempBroken(int reason, String s) {
            if (mMicCallback != null) {
                mMicCallback.onConnectionStateChanged(getMicApiType(), MicStatus.ConnectionState.State_ReConnecting, reason);
            }
        }

        @Override
        public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {
        }

        @Override
        public void onStreamUpdated(int flag, ZegoStreamInfo[] zegoStreamInfos, String s) {
            if (flag == 2001) {
                MicStreamInfo[] streamInstances = null;
                if (zegoStreamInfos != null) {
                    MicSdkLog.i(TAG, "onStreamUpdated add " + zegoStreamInfos.length);
                    streamInstances = new MicStreamInfo[zegoStreamInfos.length];
                    for (int i = 0; i < zegoStreamInfos.length; i++) {
                        MicSdkLog.i(TAG, "userID: " + zegoStreamInfos[i].userID + "  userName:" + zegoStreamInfos[i].userName + "  streamID:" + zegoStreamInfos[i].streamID);
                        streamInstances[i] = new MicStreamInfo(zegoStreamInfos[i].userID, zegoStreamInfos[i].userName, zegoStreamInfos[i].streamID);
                        if (zegoStreamInfos[i].streamID != null && !mRoomUserInfo.containsKey(zegoStreamInfos[i].streamID)){
                            mRoomUserInfo.put(zegoStreamInfos[i].streamID,zegoStreamInfos[i]);
                        }
                    }
                    if (mMicCallback != null) {
                        mMicCallback.onUserAdded(getMicApiType(), streamInstances);
                    }
                }
            } else if (flag == 2002) {
                MicSdkLog.i(TAG, "onStreamUpdated delete " + zegoStreamInfos.length);
                MicStreamInfo[] streamInstances = null;
                streamInstances = new MicStreamInfo[zegoStreamInfos.length];
                for (int i = 0; i < zegoStreamInfos.length; i++) {
                    MicSdkLog.i(TAG, "userID: " + zegoStreamInfos[i].userID + "  userName:" + zegoStreamInfos[i].userName + "  streamID:" + zegoStreamInfos[i].streamID);
                    streamInstances[i] = new MicStreamInfo(zegoStreamInfos[i].userID, zegoStreamInfos[i].userName, zegoStreamInfos[i].streamID);
                    if (zegoStreamInfos[i].streamID != null){
                        mRoomUserInfo.remove(zegoStreamInfos[i].streamID);
                    }
                }
                if (mMicCallback != null) {
                    mMicCallback.onUserDeleted(getMicApiType(), streamInstances);
                }
            }
        }

        @Override
        public void onRecvCustomCommand(String s, String s1, String s2, String s3) {
        }

        @Override
        public void onRoomInfoUpdated(ZegoRoomInfo roomInfo, String roomID) {
        }

        @Override
        public void onNetworkQuality(String s, int i, int i1) {
        }

        @Override
        public void onCustomTokenWillExpired(String s, int i) {
        }

    };

    private IZegoLiveEventCallback zegoLiveEventCallback = new IZegoLiveEventCallback() {
        @Override
        public void onLiveEvent(int eventId, HashMap<String, String> zegoLiveEventParam) {
            if (mMicCallback != null) {
                if (zegoLiveEventParam != null && zegoLiveEventParam.containsKey("StreamID")) {
                    String streamID = zegoLiveEventParam.get("StreamID");
                    if (!TextUtils.isEmpty(streamID)) {
                        ZegoStreamInfo streamInfo = getUserInfoForStreamID(streamID);
                        if(streamInfo != null){
                            zegoLiveEventParam.put("UserID", streamInfo.userID);
                        }
                    }
                }

                mMicCallback.onLiveEvent(getMicApiType(), eventId, zegoLiveEventParam);
            }
        }
    };

    private IZegoDeviceEventCallback zegoDeviceEventCallback = new IZegoDeviceEventCallback() {
        @Override
        public void onDeviceError(String s, int i) {
        }
    };

    private IZegoMediaSideCallback zegoMediaSideCallback = new IZegoMediaSideCallback() {
        @Override
        public void onRecvMediaSideInfo(String streamID, ByteBuffer byteBuffer, int dataLen) {

            if (mMicCallback != null) {
                byte[] tempBuf = new byte[dataLen];
                ((Buffer) byteBuffer).rewind();
                byteBuffer.get(tempBuf);
                ZegoStreamInfo streamInfo = getUserInfoForStreamID(streamID);
                if (streamInfo != null){
                    mMicCallback.onMediaInfo(getMicApiType(), new MicStreamInfo(streamInfo.userID, streamInfo.userName, streamInfo.streamID), tempBuf, -1L);
                }else {
                    mMicCallback.onMediaInfo(getMicApiType(), new MicStreamInfo(null, null, streamID), tempBuf, -1L);
                }
            }
        }
    };
    private IZegoSoundLevelCallback zegoSoundLevelCallback = new IZegoSoundLevelCallback() {
        @Override
        public void onSoundLevelUpdate(ZegoSoundLevelInfo[] zegoSoundLevelInfos) {
            if (mMicCallback != null){
                int count = zegoSoundLevelInfos.length;
                MicStreamInfo[] streamInfos = new MicStreamInfo[count];
                float[] soundLevels = new float[count];
                ZegoStreamInfo streamInfo;
                String userID;
                for (int i = 0 ; i < count; i++){
                    streamInfo = getUserInfoForStreamID(zegoSoundLevelInfos[i].streamID);
                    userID = streamInfo!=null?streamInfo.userID:null;
                    streamInfos[i] = new MicStreamInfo(userID,null,zegoSoundLevelInfos[i].streamID);
                    soundLevels[i] = zegoSoundLevelInfos[i].soundLevel;
                }
                mMicCallback.onPlaySoundLevelUpdate(getMicApiType(),streamInfos,soundLevels);
            }
        }

        @Override
        public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo zegoSoundLevelInfo) {
            if (mMicCallback != null){
                mMicCallback.onLocalSoundLevelUpdate(getMicApiType(),new MicStreamInfo(mUserID,null,zegoSoundLevelInfo.streamID),zegoSoundLevelInfo.soundLevel);
            }
        }
    };


    @Override
    public int getConnectState() {
        return 0;
    }

    @Override
    public int getMicApiType() {
        return 1;
    }
}
