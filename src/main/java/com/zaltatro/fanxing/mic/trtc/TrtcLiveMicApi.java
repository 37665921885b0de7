/*
 * Adapts the generic mic API onto the TRTC SDK. init creates one host client that logs into the
 * host room; when the init params are multi-client, it also asks mSubMicConfigRequest for more
 * room params and creates sub clients, keyed by room ID, that share the host client's TRTCCloud.
 * Most public calls go to the host client and then to every sub client; frames, media messages,
 * record volume and audio route go only to the host. Inner listener classes turn SDK events into
 * mMicCallback events, and in multi-client mode the host listener leaves user presence, first
 * audio and remote volume to the sub client listeners. mIsRelease stops pending config responses
 * from creating or rejoining clients, and mixStreamName, guarded by mixStreamLock, links the mix
 * calls to the transcoding callback.
 */
package com.zaltatro.fanxing.mic.trtc;

import android.app.Application;
import android.os.Bundle;
import android.view.SurfaceView;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.mic.LiveMicApi;
import com.zaltatro.fanxing.mic.MicSdkLog;
import com.zaltatro.fanxing.mic.MicStatus;
import com.zaltatro.fanxing.mic.param.MicInitParam;
import com.zaltatro.fanxing.mic.param.MicStreamInfo;
import com.zaltatro.fanxing.mic.param.MixUserInfo;
import com.zaltatro.fanxing.mic.param.VideoData;
import com.zaltatro.fanxing.mic.param.VideoEncodeConfig;
import com.zaltatro.fanxing.mic.request.IMicResponse;
import com.zaltatro.fanxing.mic.request.MicConfigRequest;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TrtcLiveMicApi extends LiveMicApi {
    /**
     * One tag serves both MicSdkLog and FaLogger output.
     */
    private final String TAG = "FxPlayer/TrtcLiveMicApi";
    private Application mApplication;
    private ITRTCClient mHostClient;//登陆该room的client
    /**
     * Null until initSubClients runs, so every loop over it first goes through hasMultiClient.
     */
    private Map<String, ITRTCClient> mSubClientMap;//参与连麦但不登陆该room的其他client
    /**
     * Set once by release and never cleared; both config response handlers check it so that late
     * responses neither create nor rejoin clients.
     */
    private boolean mIsRelease;
    /**
     * Kept from init and read later for the multi-client flag, the local userID in volume reports
     * and the stream name in the local push success event.
     */
    private MicInitParam mHostInitParam;
    /**
     * Room ID passed with join success and join error events; set in init, cleared by
     * leaveChannel.
     */
    private String mHostRoomID;

    /**
     * Name of the mix started by startMixStream; null means no mix is active, and
     * onSetMixTranscodingConfig then drops the SDK result.
     */
    private String mixStreamName;
    private final Object mixStreamLock = new Object();
    /**
     * When false, startMixStream reports mix success itself.
     */
    private boolean useSDKMixStream = true;

    public TrtcLiveMicApi() {
    }

    @Override
    public boolean init(Application application, final MicInitParam param) {
        // Stored before any check, so mHostInitParam is set even when init fails below.
        mHostInitParam = param;

        MicSdkLog.i(TAG, "param.useExternLibs:" + param.useExternLibs + " path:" + param.externLibsPath);
        // Asking for external libraries without a path fails with Sdk_Unsupported and returns
        // false before any client exists.
        if (param.useExternLibs) {
            if (param.externLibsPath == null) {
                if (mMicCallback != null) {
                    mMicCallback.onInitError(getMicApiType(), MicStatus.InitError.Sdk_Unsupported, 0);
                }
                return false;
            }

            //设置TXCloudSDK的动态库路径
            TXLiveBase.setLibraryPath(param.externLibsPath);
        }

        // mix modes 3 and 4 do not use the SDK mixer
        if (mHostInitParam.mixMode == 3 || mHostInitParam.mixMode == 4) {
            useSDKMixStream = false;
        } else {
            useSDKMixStream = true;
        }

        mApplication = application;
        mHostRoomID = param.roomIdStr;

        //单个TRTC实例SDK
        mHostClient = new BaseTRTCClient();
        // The host client gets null as the first argument; sub clients later get this client's
        // getTRTCCloud() in that position.
        mHostClient.init(null, application,
                param, new HostClientTrtcListener(), new HostClientTRTCAudioFrameListener());

        // The sub client request is asynchronous and onInitSuccess below does not wait for it, so
        // sub clients can appear after joinChannel; initSubClients joins each one itself for that
        // reason.
        requestSubMicConfigsIfNeed();

        if (mMicCallback != null) {
            mMicCallback.onInitSuccess(getMicApiType());
        }
        return true;
    }

    @Override
    public int getMicApiType() {
        return 3;
    }

    /**
     * Returns at once when not multi-client, when there is no request object, or after release. A
     * failed response re-issues the same request right away, so only success or mIsRelease ends
     * the loop.
     */
    private void requestSubMicConfigsIfNeed() {
        if (!isMultiClient() || mSubMicConfigRequest == null || mIsRelease) {
            return;
        }

        FaLogger.debug("MIcRequest", "TrtcLiveMicApi requestSubMicConfigsIfNeed");
        mSubMicConfigRequest.requestSubMicInitParams(mHostInitParam, new IMicResponse() {
            @Override
            public void onResponse(int code, Object params) {
                if (mIsRelease) {
                    return;
                }

                FaLogger.debug("MIcRequest", "TrtcLiveMicApi requestSubMicConfigsIfNeed onResponse code:" + code + "  obj:" + params);
                // Success needs code 0 and a List; its elements are cast to MicInitParam
                // unchecked.
                if (code == 0 && params instanceof List) {
                    List<MicInitParam> paramList = (List<MicInitParam>) params;
                    initSubClients(paramList);
                } else {
                    //请求失败 重新刷新sdk建房参数
                    requestSubMicConfigsIfNeed();
                }
            }
        });
    }

    /**
     * A null or empty list returns early and leaves mSubClientMap as it was, so hasMultiClient
     * stays false if no clients were made before. Otherwise a fresh map replaces any earlier one.
     */
    private void initSubClients(List<MicInitParam> paramList) {
        if (paramList == null || paramList.isEmpty()) {
            return;
        }

        FaLogger.debug("MIcRequest", "TrtcLiveMicApi initSubClients");
        mSubClientMap = new ConcurrentHashMap<>();
        for (MicInitParam param : paramList) {
            ITRTCClient client;

            client = new SubTRTCClient();
            // Each sub client gets the host client's TRTCCloud and its own listener bound to that
            // client.
            client.init(mHostClient.getTRTCCloud(), mApplication, param,
                    new SubClientTrtcListener(client), new SubClientTRTCAudioFrameListener());

            mSubClientMap.put(param.roomIdStr, client);
            // Joined right away with autoPush 0, whether or not the host client has joined yet.
            client.joinChannel(0);
        }
    }

    @Override
    public void release() {
        // Set first so that config responses arriving during or after teardown return without
        // acting.
        mIsRelease = true;

        if (mHostClient != null) {
            mHostClient.release();
        }
        if (hasMultiClient()) {
            for (ITRTCClient client : mSubClientMap.values()) {
                client.release();
            }
            // Cleared but not set to null; an empty map makes hasMultiClient false from now on.
            mSubClientMap.clear();
        }

        if (mSubMicConfigRequest != null) {
            mSubMicConfigRequest.release();
        }
    }

    /**
     * Needs init to have run, because mHostInitParam is only set there.
     */
    private boolean isMultiClient() {
        return mHostInitParam.isMultiClient();
    }

    private boolean hasMultiClient() {
        // True only in multi-client mode with at least one sub client created.
        if (isMultiClient() && mSubClientMap != null && !mSubClientMap.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false only when no host client exists; sub clients get the same autoPush value as
     * the host.
     */
    @Override
    public boolean joinChannel(int autoPush) {
        if (mHostClient != null) {
            mHostClient.joinChannel(autoPush);
            if (hasMultiClient()) {
                for (ITRTCClient client : mSubClientMap.values()) {
                    client.joinChannel(autoPush);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void leaveChannel() {
        if (mHostClient != null) {
            mHostClient.leaveChannel();
        }
        if (hasMultiClient()) {
            for (ITRTCClient client : mSubClientMap.values()) {
                client.leaveChannel();
            }
        }

        // Cleared here and set again only by init.
        mHostRoomID = null;
    }

    @Override
    public boolean sendVideoFrame(VideoData videoData) {
        if (mHostClient != null) {
            mHostClient.sendVideoFrame(videoData);
            return true;
        }
        return false;
    }

    @Override
    public VideoEncodeConfig getVideoEncodeConfig() {
        if (mHostClient != null) {
            return mHostClient.getVideoEncodeConfig();
        }
        return null;
    }

    @Override
    public void updateVideoEncodeConfig(VideoEncodeConfig config) {
        if (mHostClient != null) {
            mHostClient.updateVideoEncodeConfig(config);
        }
        if (hasMultiClient()) {
            for (ITRTCClient client : mSubClientMap.values()) {
                client.updateVideoEncodeConfig(config);
            }
        }
    }

    /**
     * This override and the ones up to sendRoomMessage do nothing in this class; getConnectState
     * returns 0 unconditionally.
     */
    @Override
    public void startPreview(SurfaceView previewView) {
    }

    @Override
    public void stopPreview() {
    }

    @Override
    public void startPublishing() {
    }

    @Override
    public void stopPublishing() {
    }

    @Override
    public int getConnectState() {
        return 0;
    }

    @Override
    public void sendRoomMessage(MicStreamInfo[] micStreamInfos, byte[] streamMessage) {
    }

    @Override
    public void sendMediaMessage(byte[] streamMessage) {
        if (mHostClient != null) {
            mHostClient.sendMediaMessage(streamMessage);
        }
    }

    @Override
    public void setRecordVolume(int volume) {
        if (mHostClient != null) {
            mHostClient.setRecordVolume(volume);
        }
    }

    @Override
    public void enableInEarMonitoring(boolean enabled) {
    }

    @Override
    public void changeAudioRoute(int audioRoute) {
        if (mHostClient != null) {
            mHostClient.changeAudioRoute(audioRoute);
        }
    }

    /**
     * The host client is called only when both the view and the stream are non-null, while each
     * sub client is called with them as given, nulls included.
     */
    @Override
    public void startPlay(SurfaceView renderView, MicStreamInfo micStreamInfo) {
        if (mHostClient != null) {
            if (renderView != null && micStreamInfo != null) {
                mHostClient.startPlay(renderView, micStreamInfo);
            }
        }
        if (hasMultiClient()) {
            for (ITRTCClient client : mSubClientMap.values()) {
                client.startPlay(renderView, micStreamInfo);
            }
        }
    }

    @Override
    public void startPlay(SurfaceView view, MicStreamInfo stream, String anchorStreamId) {
    }

    @Override
    public void stopPlay(MicStreamInfo micStreamInfo) {
        if (mHostClient != null) {
            mHostClient.stopPlay(micStreamInfo);
        }
        if (hasMultiClient()) {
            for (ITRTCClient client : mSubClientMap.values()) {
                client.stopPlay(micStreamInfo);
            }
        }
    }

    @Override
    public void setPlayerVolume(MicStreamInfo micStreamInfo, int volume) {
        if (mHostClient != null) {
            mHostClient.setPlayerVolume(micStreamInfo, volume);
        }
        if (hasMultiClient()) {
            for (ITRTCClient client : mSubClientMap.values()) {
                client.setPlayerVolume(micStreamInfo, volume);
            }
        }
    }

    @Override
    public void setAllPlayerVolume(int volume) {
    }

    @Override
    public void setInEarMonitoringVolume(int volume) {
    }

    @Override
    public void startMixStream(MixUserInfo userInfo, MicConfigRequest.PusherConfig config, String extraInfo) {
        if (config == null) {
            return;
        }
        synchronized (mixStreamLock) {
            mixStreamName = config.streamName;
        }

        if (mHostClient != null) {
            mHostClient.startMixStream(userInfo, config, extraInfo);
        }
        if (hasMultiClient()) {
            for (ITRTCClient client : mSubClientMap.values()) {
                client.startMixStream(userInfo, config, extraInfo);
            }
        }

        // without the SDK mixer no transcoding callback arrives, so report success here
        if (!useSDKMixStream && mMicCallback != null) {
            // Reported with config.streamName right after forwarding, so callers get success at
            // once in mix modes 3 and 4.
            mMicCallback.onMixStreamSuccess(getMicApiType(), config.streamName);
        }
    }

    @Override
    public void updateMixUser(MixUserInfo[] userInfoArray, String extraInfo) {
        if (mHostClient != null) {
            mHostClient.updateMixUser(userInfoArray, extraInfo);
        }
        if (hasMultiClient()) {
            for (ITRTCClient client : mSubClientMap.values()) {
                client.updateMixUser(userInfoArray, extraInfo);
            }
        }
    }

    @Override
    public void deleteStream(MixUserInfo[] userInfoArray, String extraInfo) {
        if (mHostClient != null) {
            mHostClient.deleteStream(userInfoArray, extraInfo);
        }
        if (hasMultiClient()) {
            for (ITRTCClient client : mSubClientMap.values()) {
                client.deleteStream(userInfoArray, extraInfo);
            }
        }
    }

    @Override
    public void stopMixStream(String extraInfo) {
        synchronized (mixStreamLock) {
            mixStreamName = null;
        }

        if (mHostClient != null) {
            mHostClient.stopMixStream(extraInfo);
        }
        if (hasMultiClient()) {
            for (ITRTCClient client : mSubClientMap.values()) {
                client.stopMixStream(extraInfo);
            }
        }
    }

    /**
     * Turns the host client's SDK events into mMicCallback events and reports them with
     * getMicApiType().
     */
    private class HostClientTrtcListener extends TRTCCloudListener {

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            FaLogger.debug(TAG, "TrtcLiveMicApi HostClientTrtcListener onError errCode:" + errCode + "  errorMsg:" + errMsg);

            MicSdkLog.i(TAG, "err:" + errCode + " errMsg:" + errMsg + " extraInfo:" + extraInfo);

            if (mMicCallback == null) {
                return;
            }

            // these SDK error codes are reported as local push failures; all others are ignored
            switch (errCode) {
                // Both case groups send the same push failure with the raw errCode as detail; any
                // other code is only logged.
                case -1302:
                case -1303:
                case -1304:
                case -1305:
                case -1306:
                    mMicCallback.onLocalPushFailed(getMicApiType(), MicStatus.PushError.SdkError, errCode);
                    break;
                case -1317:
                case -1318:
                case -1319:
                case -1320:
                case -1321:
                case -1322:
                case -1323:
                    mMicCallback.onLocalPushFailed(getMicApiType(), MicStatus.PushError.SdkError, errCode);
                    break;
            }
        }

        @Override
        public void onEnterRoom(long result) {
            FaLogger.debug(TAG, "TrtcLiveMicApi HostClientTrtcListener onEnterRoom:" + result);

            if (mMicCallback == null) {
                return;
            }

            //positive: joined, negative: error code
            if (result > 0) {
                // A result of exactly 0 matches neither branch, so no join event is sent.
                mMicCallback.onJoinChannelSuccess(getMicApiType(), mHostRoomID);
            } else if (result < 0) {
                // The negative long result is cast to int to serve as the error detail.
                mMicCallback.onJoinChannelError(getMicApiType(), mHostRoomID, MicStatus.ChannelError.SdkError_joinChannel_Error, (int) result);
            }

        }

        @Override
        public void onExitRoom(int reason) {
            FaLogger.debug(TAG, "TrtcLiveMicApi HostClientTrtcListener onExitRoom:" + reason);

            // Only reason 1 is reported, both as a local push failure and as a disconnect state
            // change; other reasons are only logged.
            if (mMicCallback != null && reason == 1) {
                mMicCallback.onLocalPushFailed(getMicApiType(), MicStatus.ConnectionState.State_DisConnect, 0);
                mMicCallback.onConnectionStateChanged(getMicApiType(), MicStatus.ConnectionState.State_DisConnect, 0);
            }
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            FaLogger.debug(TAG, "TrtcLiveMicApi HostClientTrtcListener onRemoteUserEnterRoom userId:" + userId + "  ignore:" + isMultiClient());

            // In multi-client mode user presence comes from SubClientTrtcListener, so the host
            // listener skips it.
            if (isMultiClient()) {
                return;
            }

            if (mMicCallback != null) {
                MicStreamInfo[] streams = new MicStreamInfo[]{
                        new MicStreamInfo(userId, null, userId)
                };
                mMicCallback.onUserAdded(getMicApiType(), streams);
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            FaLogger.debug(TAG, "TrtcLiveMicApi HostClientTrtcListener onRemoteUserLeaveRoom userId:" + userId + "  code:" + reason + "  ignore:" + isMultiClient());

            if (isMultiClient()) {
                return;
            }

            if (mMicCallback != null) {
                MicStreamInfo[] streams = new MicStreamInfo[]{
                        new MicStreamInfo(userId, null, userId)
                };
                mMicCallback.onUserDeleted(getMicApiType(), streams);
            }
        }

        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            // Unlike the presence and audio events, first video frames are reported from the host
            // even in multi-client mode; a null userId is dropped.
            if (userId == null) {
                return;
            }

            if (mMicCallback != null) {
                mMicCallback.onFirstFrameRendered(getMicApiType(), new MicStreamInfo(userId, null, userId), width, height);
            }
        }

        @Override
        public void onFirstAudioFrame(String userId) {
            FaLogger.debug(TAG, "TrtcLiveMicApi HostClientTrtcListener onFirstAudioFrame userId:" + userId + "  ignore:" + isMultiClient());

            // In multi-client mode first audio frames are reported only by the sub client
            // listeners.
            if (isMultiClient()) {
                return;
            }

            if (mMicCallback != null) {
                mMicCallback.onPlaySuccess(getMicApiType(), new MicStreamInfo(userId, null, userId));
            }
        }

        @Override
        public void onSendFirstLocalAudioFrame() {
            FaLogger.debug(TAG, "TrtcLiveMicApi HostClientTrtcListener onSendFirstLocalAudioFrame");

            if (mMicCallback != null) {
                // Local push counts as successful once the first local audio frame is sent, and it
                // uses the userID and streamName from the init params.
                mMicCallback.onLocalPushSuccess(getMicApiType(), new MicStreamInfo(mHostInitParam.userID, null, mHostInitParam.streamName));
            }
        }

        @Override
        public void onConnectionLost() {
            FaLogger.debug(TAG, "TrtcLiveMicApi HostClientTrtcListener onConnectionLost");

            if (mMicCallback != null) {
                // Connection events map as follows: lost to State_ConnectFail, reconnect attempt
                // to State_ReConnecting, recovery to State_Connected.
                mMicCallback.onConnectionStateChanged(getMicApiType(), MicStatus.ConnectionState.State_ConnectFail, 0);
            }
        }

        @Override
        public void onTryToReconnect() {
            FaLogger.debug(TAG, "TrtcLiveMicApi HostClientTrtcListener onTryToReconnect");
            if (mMicCallback != null) {
                mMicCallback.onConnectionStateChanged(getMicApiType(), MicStatus.ConnectionState.State_ReConnecting, 0);
            }
        }

        @Override
        public void onConnectionRecovery() {
            FaLogger.debug(TAG, "TrtcLiveMicApi HostClientTrtcListener onConnectionRecovery");
            if (mMicCallback != null) {
                mMicCallback.onConnectionStateChanged(getMicApiType(), MicStatus.ConnectionState.State_Connected, 0);
            }
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            // Example: entries (host user, 40), ("a", 10), ("b", 25) in single-client mode give
            // onLocalSoundLevelUpdate(host, 40) and then one onPlaySoundLevelUpdate with streams
            // a, b and volumes 10.0, 25.0. In multi-client mode only the local level is sent,
            // because the remote lists stay empty.
            if (mMicCallback != null && userVolumes != null && userVolumes.size() > 0) {
                ArrayList<MicStreamInfo> streams = new ArrayList<>();
                ArrayList<Float> volumes = new ArrayList<>();

                for (int i = 0; i < userVolumes.size(); i++) {
                    TRTCCloudDef.TRTCVolumeInfo info = userVolumes.get(i);

                    if (mHostInitParam.userID.equals(info.userId)) {
                        mMicCallback.onLocalSoundLevelUpdate(getMicApiType(), new MicStreamInfo(info.userId, null,
                                info.userId), info.volume);
                    } else {
                        if (!isMultiClient()) {
                            // Remote volume entries pass null as the third argument, unlike the
                            // other remote stream objects here.
                            streams.add(new MicStreamInfo(info.userId, null, null));
                            volumes.add((float) info.volume);
                        }
                    }
                }

                // The parallel lists are copied into arrays to match the callback; empty lists
                // mean no play level event.
                if (streams.size() > 0) {
                    MicStreamInfo[] streamInfoArray = new MicStreamInfo[streams.size()];
                    float[] volumeArray = new float[streams.size()];
                    for (int i = 0; i < streamInfoArray.length; i++) {
                        streamInfoArray[i] = streams.get(i);
                        volumeArray[i] = volumes.get(i);
                    }
                    mMicCallback.onPlaySoundLevelUpdate(getMicApiType(), streamInfoArray, volumeArray);
                }
            }
        }

        @Override
        public void onRecvSEIMsg(final String userId, final byte[] data) {
            FaLogger.debug(TAG, "TrtcLiveMicApi HostClientTrtcListener onRecvSEIMsg userId:" + userId);

            if (mMicCallback != null) {
                // The SEI payload is passed on unchanged with -1L as the last argument.
                mMicCallback.onMediaInfo(getMicApiType(), new MicStreamInfo(userId, null, userId), data, -1L);
            }
        }

        @Override
        public void onSetMixTranscodingConfig(int errCode, String errMsg) {
            FaLogger.debug(TAG, "TrtcLiveMicApi HostClientTrtcListener onSetMixTranscodingConfig err:" + errCode + "   errMsg:" + errMsg);

            // The lock is held while reporting, so start or stop cannot change the name in
            // between; errCode 0 is success and any other value is sent as a mix error.
            synchronized (mixStreamLock) {
                if (mMicCallback != null && mixStreamName != null) {
                    if (errCode == 0) {
                        mMicCallback.onMixStreamSuccess(getMicApiType(), mixStreamName);
                    } else {
                        mMicCallback.onMixStreamError(getMicApiType(), mixStreamName, MicStatus.MixStreamError.Sdk_MixStream_Error, errCode);
                    }
                }
            }
        }
    }

    /**
     * Lets mAudioPrepCallback replace captured host audio in place. With no callback, or when it
     * returns null, the frame is left as captured.
     */
    private class HostClientTRTCAudioFrameListener extends BaseTRTCAudioFrameListener {

        @Override
        public void onCapturedRawAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {
            if (mAudioPrepCallback != null) {
                byte[] data = mAudioPrepCallback.onRecordAudioData(trtcAudioFrame.data, trtcAudioFrame.sampleRate, trtcAudioFrame.channel);
                if (data != null) {
                    // The frame is zeroed first, then overwritten with as many bytes as both
                    // arrays hold. Example: a 1920-byte frame with 1000 bytes returned keeps the
                    // new 1000 followed by 920 zeros; 4000 bytes returned copy only the first
                    // 1920.
                    Arrays.fill(trtcAudioFrame.data, (byte) 0);
                    System.arraycopy(data, 0, trtcAudioFrame.data, 0, trtcAudioFrame.data.length > data.length ? data.length : trtcAudioFrame.data.length);
                }
            }
        }
    }

    /**
     * One listener per sub client, bound to that client. Unlike the host listener, it reports
     * presence and first audio in every case, and a failed room entry or any remote user leaving
     * triggers a config refresh and rejoin.
     */
    private class SubClientTrtcListener extends TRTCCloudListener {

        private ITRTCClient subClient;

        public SubClientTrtcListener(ITRTCClient client) {
            subClient = client;
        }

        @Override
        public void onEnterRoom(long result) {
            FaLogger.debug(TAG, "TrtcLiveMicApi SubClientTrtcListener onEnterRoom code:" + result);

            //non-positive result means entering failed
            if (result > 0) {
                return;
            }
            // A result of 0 or below leads to a refresh and rejoin.
            refreshSubMicInitParamsAndReJoin();
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            FaLogger.debug(TAG, "TrtcLiveMicApi SubClientTrtcListener onRemoteUserEnterRoom userId:" + userId);

            if (mMicCallback != null) {
                MicStreamInfo[] streams = new MicStreamInfo[]{
                        new MicStreamInfo(userId, null, userId)
                };
                mMicCallback.onUserAdded(getMicApiType(), streams);
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int error) {
            FaLogger.debug(TAG, "TrtcLiveMicApi SubClientTrtcListener onRemoteUserLeaveRoom userId:" + userId);

            if (mMicCallback != null) {
                MicStreamInfo[] streams = new MicStreamInfo[]{
                        new MicStreamInfo(userId, null, userId)
                };
                mMicCallback.onUserDeleted(getMicApiType(), streams);
            }

            // A refresh and rejoin follows every remote leave, whatever the reason.
            refreshSubMicInitParamsAndReJoin();
        }

        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            if (userId == null) {
                return;
            }

            if (mMicCallback != null) {
                mMicCallback.onFirstFrameRendered(getMicApiType(), new MicStreamInfo(userId, null, userId), width, height);
            }
        }

        @Override
        public void onFirstAudioFrame(String userId) {
            FaLogger.debug(TAG, "TrtcLiveMicApi SubClientTrtcListener onFirstAudioFrame userId:" + userId);

            if (mMicCallback != null) {
                mMicCallback.onPlaySuccess(getMicApiType(), new MicStreamInfo(userId, null, userId));
            }
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            if (mMicCallback != null && userVolumes != null && userVolumes.size() > 0) {
                ArrayList<MicStreamInfo> streams = new ArrayList<>();
                ArrayList<Float> volumes = new ArrayList<>();

                // only the first user belonging to this sub client is reported
                for (int i = 0; i < userVolumes.size(); i++) {
                    TRTCCloudDef.TRTCVolumeInfo info = userVolumes.get(i);
                    if (subClient.containUser(info.userId)) {
                        // Reported under getRealUserId's mapping rather than the raw SDK user ID.
                        // Example: entries x, y, z where y and z belong to this client report only
                        // y.
                        streams.add(new MicStreamInfo(subClient.getRealUserId(info.userId), null, null));
                        volumes.add((float) info.volume);
                        break;
                    }
                }

                if (streams.size() > 0) {
                    MicStreamInfo[] streamInfoArray = new MicStreamInfo[streams.size()];
                    float[] volumeArray = new float[streams.size()];
                    for (int i = 0; i < streamInfoArray.length; i++) {
                        streamInfoArray[i] = streams.get(i);
                        volumeArray[i] = volumes.get(i);
                    }
                    mMicCallback.onPlaySoundLevelUpdate(getMicApiType(), streamInfoArray, volumeArray);
                }
            }
        }

        /**
         * Sends this client's current params to updateSubMicInitParam. On success it applies the
         * new param and rejoins with autoPush 0; on failure it asks again right away until it
         * succeeds or release sets mIsRelease.
         */
        private void refreshSubMicInitParamsAndReJoin() {
            FaLogger.debug(TAG, "TrtcLiveMicApi SubClientTrtcListener refreshSubMicInitParamsAndReJoin");

            if (mSubMicConfigRequest == null || subClient == null || mIsRelease) {
                return;
            }

            mSubMicConfigRequest.updateSubMicInitParam(subClient.getMicInitParams(), new IMicResponse() {
                @Override
                public void onResponse(int code, Object params) {
                    if (mIsRelease) {
                        return;
                    }

                    FaLogger.debug(TAG, "TrtcLiveMicApi SubClientTrtcListener refreshSubMicInitParamsAndReJoin onResponse code:" + code + "  params:" + params);
                    if (code == 0 && params instanceof MicInitParam) {
                        MicInitParam param = (MicInitParam) params;
                        // The config is updated before joinChannel so that the rejoin uses the
                        // refreshed params.
                        subClient.updateConfig(param);
                        subClient.joinChannel(0);
                    } else {
                        //失败重新刷新
                        refreshSubMicInitParamsAndReJoin();
                    }
                }
            });
        }

    }

    /**
     * Declares no overrides, so only the host listener passes captured audio through
     * mAudioPrepCallback.
     */
    private class SubClientTRTCAudioFrameListener extends BaseTRTCAudioFrameListener {

    }
}
