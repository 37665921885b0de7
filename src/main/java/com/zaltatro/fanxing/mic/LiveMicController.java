/*
 * Runs one live-mic session across the app. It fetches a server config, builds the streaming
 * backend that the config's sid selects, and routes every caller request to that backend while
 * passing the backend's events back out. init starts the config request, and the response runs
 * initSDK. Backend events then return through mLocalCallback, which forwards them to the outside
 * callback and the optional monitor. The same callback also drives the server-mix manager, the
 * heartbeat reporter and the SDK-change logic. mSDKMutex guards the backend reference,
 * mReportMutex serializes native report calls, and mInited keeps events from being forwarded after
 * release. A polling thread and requestChangeSdk can swap the backend at runtime when the server
 * config names a different sid.
 */
package com.zaltatro.fanxing.mic;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.liveheart.LiveHeartReporter;
import com.zaltatro.fanxing.mic.monitor.IMicMonitor;
import com.zaltatro.fanxing.mic.param.MicInitParam;
import com.zaltatro.fanxing.mic.param.MicStreamInfo;
import com.zaltatro.fanxing.mic.param.MixUserInfo;
import com.zaltatro.fanxing.mic.param.PlayStreamQuality;
import com.zaltatro.fanxing.mic.param.SdkInitParam;
import com.zaltatro.fanxing.mic.param.VideoData;
import com.zaltatro.fanxing.mic.param.VideoEncodeConfig;
import com.zaltatro.fanxing.mic.request.CrossPKMicConfigRequest;
import com.zaltatro.fanxing.mic.request.IMicResponse;
import com.zaltatro.fanxing.mic.request.ISubMicConfigRequest;
import com.zaltatro.fanxing.mic.request.MicConfigRequest;
import com.zaltatro.fanxing.mic.trtc.TrtcLiveMicApi;
import com.zaltatro.fanxing.mic.zego.ZegoLiveMicApi;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared instance. It implements HeartbeatCallback so that native heartbeat results reach
 * it through MicPusherUtil, which the constructor registers it with.
 */
public class LiveMicController implements MicPusherUtil.HeartbeatCallback {
    public final static String TAG = "FxPlayer/LiveMic";
    /**
     * Monitor implementation loaded by reflection in initMonitor. When the class cannot be found
     * or built, the controller keeps working and every monitor call is skipped by its null check.
     */
    private final static String MIC_REPORTER_CLASS = "com.zaltatro.fanxing.allinone.common.mic.monitor.MicMainMonitor";
    /**
     * startLiveHeart's return value is stored in sIsOwnerStartReport, and release calls
     * stopLiveHeart only when that stored value is true.
     */
    public static interface HeartReportInterface {
        //外部自己实现心跳上报到直播服务，这里传入heartbeatConfig参数
        boolean startLiveHeart(String heartbeatConfig);

        void stopLiveHeart();
    }

    /**
     * Current backend. It is null before a config arrives, after release, or when the config's sid
     * maps to no backend. It is read and replaced under mSDKMutex.
     */
    private LiveMicApi mMicApi;
    /**
     * Static lock used only while creating backends, separate from the per-instance mSDKMutex.
     */
    private final static Object createApiMutex = new Object();
    private final Object mSDKMutex = new Object();
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private volatile static LiveMicController sInstance = null;
    private static HeartReportInterface sHeartReportInterface;
    /**
     * True only when this controller's call to startLiveHeart returned true, so release never
     * stops a heartbeat that this controller did not start.
     */
    private static boolean sIsOwnerStartReport;
    private volatile LiveMicCallback mOutsideCallback;
    /**
     * Handed to a backend only in initSDK, so a change made after init reaches only the next
     * backend that is built.
     */
    protected LiveMicApi.AudioPrepCallback mAudioPrepCallback = null;
    /**
     * Copied into MicInitParam when initSDK builds a backend. A running backend keeps the value it
     * was built with.
     */
    public boolean mEnableAudioPrep = false;
    public boolean mEnableVideoPrep = false;

    /**
     * Set at the start of init and cleared at the start of release. Most callbacks check it so
     * events arriving after release are dropped.
     */
    private volatile boolean mInited = false;
    private Application mApplication;
    /**
     * Session id made on every init as "A_" followed by three random numbers, and cleared by
     * release. It becomes the heartbeat session id when this controller owns the heartbeat, and it
     * is the fallback session id in startReport.
     */
    private String UUID;
    /**
     * Set after a successful play and cleared after a failed play or a removed user.
     * onLocalPushSuccess starts the SDK-change poll only while it is false.
     */
    private volatile boolean userPlayed;
    //独立上报，用单独的mutex
    private final Object mReportMutex = new Object();
    /**
     * May stay null when reflective loading fails or after release, so every use is null-checked.
     */
    private IMicMonitor mMicMonitor;

    /**
     * The second null check inside the lock keeps two racing threads from each building an
     * instance.
     */
    public static LiveMicController getInstance() {
        if (sInstance == null) {
            synchronized (LiveMicController.class) {
                if (sInstance == null) {
                    sInstance = new LiveMicController();
                }
            }
        }
        return sInstance;
    }

    public static void setHeartReportInterface(HeartReportInterface reportInterface) {
        sHeartReportInterface = reportInterface;
    }

    private LiveMicController() {
        // Runs once, because the constructor is private and is only called from getInstance.
        MicPusherUtil.setHeartbeatCallback(this);
    }

    public void setMicCallback(LiveMicCallback callback) {
        mOutsideCallback = callback;
    }

    public void setAudioPrep(boolean enable, LiveMicApi.AudioPrepCallback callback) {
        mEnableAudioPrep = enable;
        mAudioPrepCallback = callback;
    }

    public void setVideoPrep(boolean enable) {
        mEnableVideoPrep = enable;
    }

    //设置录音等级
    private int mRecordVolume = 100;

    /**
     * Returns 0 when no backend exists, the same value getSdkTypeForSid gives for an unknown sid.
     */
    public int getCureentApiType() {
        synchronized (mSDKMutex) {
            return mMicApi != null ? mMicApi.getMicApiType() : 0;
        }
    }

    /**
     * Type 1 builds a ZegoLiveMicApi and type 3 builds a TrtcLiveMicApi. Any other type, including
     * the 2 that sid 9 maps to, is logged and returns null, which initSDK reports as
     * Sdk_Unsupported. Each call builds a new instance.
     */
    private static LiveMicApi getMicApiInstance(int sdkType) {
        synchronized (createApiMutex) {
            LiveMicApi micApi = null;
            if (sdkType == 1) {
                micApi = new ZegoLiveMicApi();
            } else if (sdkType == 3) {
                micApi = new TrtcLiveMicApi();
            } else {
                MicSdkLog.e(TAG, "LiveMicApiManager don't support API");
            }
            return micApi;
        }
    }

    /**
     * Fetches the config ahead of init and caches it in mMicConfigInfo on success. init then
     * reuses it without a second request when the accessToken matches. Failures are ignored here,
     * and init simply requests again.
     */
    public void preRequestConfig(SdkInitParam initParam, HttpRequestInterface httpRequest) {
        // Stored now so that init can compare its accessToken with the one this config was fetched
        // for.
        this.mInitParam = initParam;
        MicConfigRequest micConfig = new MicConfigRequest(httpRequest);
        micConfig.requestMicConfig(initParam, new IMicResponse() {
            @Override
            public void onResponse(int errCode, Object payload) {
                if (errCode == 0 && payload != null) {
                    mMicConfigInfo = (MicConfigRequest.MicConfigInfo) payload;
                }
            }
        });
    }

    /** init with the application of the context that the caller has (the app's context). */
    public boolean init(Context context, SdkInitParam initParam, HttpRequestInterface httpRequest) {
        // The application context is cast to Application and passed to the overload below.
        return init((Application) context.getApplicationContext(), initParam, httpRequest);
    }

    /**
     * Always returns true. The real outcome arrives later through onInitSuccess or onInitError.
     * Every call rebuilds the server-mix manager and the monitor and draws a new session UUID.
     */
    public boolean init(Application application, SdkInitParam initParam, HttpRequestInterface httpRequest) {
        // Set before the config request so that events from the response and the new backend pass
        // the mInited checks.
        mInited = true;
        Random random = new Random();
        mApplication = application;
        // native_setup is called only when MicPusherUtil reports the native library as loaded.
        if (MicPusherUtil.sLibLoaded) {
            MicPusherUtil.native_setup();
        }
        HttpHeartbeat.getInstance().setHttpRequest(httpRequest);
        // The same request object is shared with the server-mix manager, the cross-PK sub-request,
        // startMixStream, requestChangeSdk and the poll.
        micConfigRequest = new MicConfigRequest(httpRequest);
        initServerMixManager(initParam, micConfigRequest);
        initMonitor(initParam);
        UUID = "A_" + Math.abs(random.nextInt()) + "_" + Math.abs(random.nextInt()) + "_" + Math.abs(random.nextInt());
        // Cached-config path. For example, preRequestConfig with token "a" followed by init with
        // "a" builds the backend at once under mSDKMutex, while init with "b" goes to the else
        // branch and requests a fresh config.
        if (mMicConfigInfo != null && mInitParam.accessToken.equals(initParam.accessToken)) {
            mInitParam = initParam;
            synchronized (mSDKMutex) {
                initSDK(mMicConfigInfo);
            }
        } else {
            mInitParam = initParam;
            micConfigRequest.requestMicConfig(initParam, new IMicResponse() {
                @Override
                public void onResponse(int errCode, Object payload) {
                    if (errCode == 0 && payload != null) {
                        mMicConfigInfo = (MicConfigRequest.MicConfigInfo) payload;
                        synchronized (mSDKMutex) {
                            initSDK(mMicConfigInfo);
                        }
                    } else {
                        // Maps server error codes to MicStatus init errors, with any unlisted code
                        // becoming initConfig_Unknown. The raw server code is still passed as the
                        // last argument.
                        int micErr;
                        switch (errCode) {
                            case 100001:
                                micErr = MicStatus.InitError.initConfig_AppidError;
                                break;
                            case 100002:
                            case 100003:
                                micErr = MicStatus.InitError.initConfig_AppTokenError;
                                break;
                            case 100004:
                                micErr = MicStatus.InitError.initConfig_AppTokenTimeout;
                                break;
                            case 16106005:
                                micErr = MicStatus.InitError.initConfig_KgTokenError;
                                break;
                            case 16106001://内部传参校验错误
                                micErr = MicStatus.InitError.initConfig_ParamError;
                                break;
                            default:
                                micErr = MicStatus.InitError.initConfig_Unknown;
                                break;
                        }
                        // The error goes straight to the outside callback and the monitor, not
                        // through mLocalCallback, so no SDK change is requested for a config
                        // failure.
                        if (mOutsideCallback != null) {
                            mOutsideCallback.onInitError(0, micErr, errCode);
                        }
                        if (mMicMonitor != null) {
                            mMicMonitor.onInitError(0, micErr, errCode);
                        }
                    }
                }
            });
        }

        return true;
    }

    //SDK回调失败次数
    private int mCurrentMixRetryCount;
    /**
     * Rebuilt on each init and released and set to null by release. The volume, mix and reconnect
     * paths skip it when it is null.
     */
    private ServerMixManager mServerMixManager;

    private void initServerMixManager(SdkInitParam param, MicConfigRequest request) {
        // The previous manager is released before it is replaced, so repeated init calls do not
        // keep an old one running.
        if (mServerMixManager != null) {
            mServerMixManager.release();
        }
        mServerMixManager = new ServerMixManager(param, request);
    }

    private void initMonitor(SdkInitParam param) {
        // The previous monitor is released before a new one is built for this init.
        if (mMicMonitor != null) {
            mMicMonitor.release();
        }
        try {
            // The class is resolved by name and built with a constructor taking this controller.
            // On success, micInit receives the init params.
            Class c = Class.forName(MIC_REPORTER_CLASS);
            Constructor constructor = c.getConstructor(new Class[]{LiveMicController.class});
            mMicMonitor = (IMicMonitor) constructor.newInstance(new Object[]{this});
        } catch (Exception e) {
            FaLogger.debug(TAG, "LiveMicController initReporter error:" + Log.getStackTraceString(e));
        }
        if (mMicMonitor != null) {
            mMicMonitor.micInit(param);
        }
    }

    /**
     * Latest server config, written by preRequestConfig, init, requestChangeSdk and the poll. It
     * is volatile because response callbacks write it and other paths read it.
     */
    volatile MicConfigRequest.MicConfigInfo mMicConfigInfo = null;
    private MicConfigRequest micConfigRequest;

    /**
     * Tears down any current backend first, then builds the one mapped from the config sid. A sid
     * with no backend gives a null API and reports Sdk_Unsupported. Every caller holds mSDKMutex,
     * and releaseSDK re-enters it; Java monitors are reentrant.
     * Returns the backend's init result, and false when there is no backend.
     */
    private boolean initSDK(MicConfigRequest.MicConfigInfo micConfigInfo) {
        // releaseSDK stops the poll, publishing and the channel on the old backend before dropping
        // it. It re-enters mSDKMutex, which callers already hold, and Java monitors allow that.
        if (mMicApi != null) {
            releaseSDK();
        }
        // For example, sid 12 gives type 3 and a TrtcLiveMicApi, sid 4 gives type 1 and a
        // ZegoLiveMicApi, and sid 9 gives type 2 and no backend.
        int sdkType = getSdkTypeForSid(micConfigInfo.sid);
        mMicApi = getMicApiInstance(sdkType);
        if (mServerMixManager != null) {
            // This passes the field rather than the parameter, but every caller passes
            // mMicConfigInfo, so both refer to the same config.
            mServerMixManager.setMicConfigInfo(mMicConfigInfo);
        }
        boolean initSuccess = false;
        if (mMicApi != null) {
            // Backend events go to mLocalCallback rather than straight to the caller, so the
            // controller can react first, for example by retrying a mix or requesting an SDK
            // change.
            mMicApi.setLiveMicCallback(mLocalCallback);
            mMicApi.setAudioPrepCallback(mAudioPrepCallback);
            // Only crossPK sessions get a sub-config request; for all others the backend receives
            // null.
            mMicApi.setSubMicConfigRequest(getSubMicConfigRequest());
            //初始化的时候设置channelID
            mChannelID = micConfigInfo.roomIdStr;
            MicInitParam initParam = new MicInitParam();
            initParam.signKey = micConfigInfo.accessKey;
            initParam.appId = micConfigInfo.appId;
            initParam.userID = micConfigInfo.userId;
            initParam.roomId = micConfigInfo.roomId;
            initParam.roomIdStr = micConfigInfo.roomIdStr;
            initParam.roomType = micConfigInfo.roomType;
            initParam.streamName = micConfigInfo.streamName;
            initParam.audioBitrate = micConfigInfo.aBitrate;
            // startMixStream later replaces this with the mix config's extraData. startReport and
            // setStreamState read whichever value is current.
            mHeartbeatConfig = micConfigInfo.extraData;
            // In SdkInitParam, -1 means "use the server's value". The bitrate is chosen fresh on
            // each build and is not written back.
            initParam.videoBitrate = (mInitParam.vBitrate != -1 ? mInitParam.vBitrate : micConfigInfo.vBitrate);
            // Width, height and fps are written back into mInitParam, so the first server value
            // sticks. For example, width -1 with a config width of 720 stores 720, and a later
            // config width of 540 still yields 720.
            if (mInitParam.width == -1) {
                mInitParam.width = micConfigInfo.width;
            }
            if (mInitParam.height == -1) {
                mInitParam.height = micConfigInfo.height;
            }
            if (mInitParam.fps == -1) {
                mInitParam.fps = micConfigInfo.fps;
            }
            initParam.mixMode = micConfigInfo.mixMode;
            initParam.width = mInitParam.width;
            initParam.height = mInitParam.height;
            initParam.multiple_16 = mInitParam.multiple_16;
            initParam.fps = mInitParam.fps;
            initParam.enableAudioPrep = mEnableAudioPrep;
            initParam.enableVideoPrep = mEnableVideoPrep;
            initParam.useExternLibs = mInitParam.useExternLibs;
            initParam.externLibsPath = mInitParam.externLibsPath;
            initParam.audioOnly = mInitParam.audioOnly;
            initParam.speakerMode = mInitParam.speakerMode;
            initParam.role = mInitParam.role;
            initParam.useSEI = mInitParam.useSEI;

            //把当前模式赋值给公共参数
            initParam.isMultiClient = mInitParam.crossPK;

            // The assignment inside the condition records whether startLiveHeart accepted the
            // config. The session id is set to UUID only in that case.
            if (sHeartReportInterface != null && (sIsOwnerStartReport = sHeartReportInterface.startLiveHeart(micConfigInfo.extraData))) {
                if (UUID != null) {
                    LiveHeartReporter.getInstance().setSessionId(UUID);
                }
            }
            // Marks the mic active and sets push status 2 before the backend starts.
            // onLocalPushSuccess later sets 1, onLocalPushFailed sets 2 again, and release sets 0.
            LiveHeartReporter.getInstance().setMicStatus(true);
            // The stream info uses the config's own width and height, not the possibly overridden
            // values sent to the backend.
            LiveHeartReporter.getInstance().setMicStream(mInitParam.videoAppId,
                    mInitParam.micType,
                    initParam.streamName,
                    micConfigInfo.sid,
                    micConfigInfo.width,
                    micConfigInfo.height,
                    mInitParam.codec,
                    initParam.role,
                    mChannelID,
                    initParam.mixMode);
            LiveHeartReporter.getInstance().setMicPushStatus(2);
            // The backend's return value is logged and returned. Its asynchronous result still
            // arrives through mLocalCallback.
            initSuccess = mMicApi.init(mApplication, initParam);

            MicSdkLog.i(TAG, "sdkType:" + mMicApi.getMicApiType() + " initSDK:" + initSuccess);
        } else {
            // No backend for this sid. The report goes through mLocalCallback, whose onInitError
            // asks the server for a different SDK with changeSdk true.
            if (mLocalCallback != null) {
                mLocalCallback.onInitError(0, MicStatus.InitError.Sdk_Unsupported, 0);
            }
            MicSdkLog.e(TAG, "sid:" + micConfigInfo.sid + " Unsupported!");
        }
        return initSuccess;
    }

    private ISubMicConfigRequest getSubMicConfigRequest() {
        if (mInitParam.crossPK) {
            return new CrossPKMicConfigRequest(mInitParam, micConfigRequest);
        }
        return null;
    }

    /**
     * Steps run in a fixed order under mSDKMutex: stop the poll, which can wait up to 5 seconds
     * for its thread, then stop publishing, leave the channel, and release and drop the backend.
     * The PK parameter is cleared so the next PK state is built fresh.
     */
    private void releaseSDK() {
        synchronized (mSDKMutex) {
            stopSdkCheck();
            stopPublishing();
            leaveChannel();
            if (mMicApi != null) {
                mMicApi.release();
            }
            mMicApi = null;
        }
        strPKParam = "";
    }

    /**
     * Reverses init. mInited is cleared first so backend events during teardown are dropped. The
     * heartbeat reporter statuses are zeroed, and the external heartbeat is stopped only if this
     * controller started it. Then the backend is released, and the callbacks, mix retry state,
     * monitor and UUID are cleared. init must run again before any further use.
     */
    public void release() {
        mInited = false;
        userPlayed = false;
        mMicConfigInfo = null;
        if (mServerMixManager != null) {
            mServerMixManager.release();
            mServerMixManager = null;
        }
        LiveHeartReporter.getInstance().setMicStatus(false);
        LiveHeartReporter.getInstance().setMicPushStatus(0);
        LiveHeartReporter.getInstance().setMixStatus(0);
        if (sHeartReportInterface != null && sIsOwnerStartReport) {
            sHeartReportInterface.stopLiveHeart();
            sIsOwnerStartReport = false;
        }
        releaseSDK();
        HttpHeartbeat.getInstance().setHttpRequest(null);
        mAudioPrepCallback = null;
        mOutsideCallback = null;
        mCurrentMixRetryCount = 0;
        mMixUserInfo = null;
        mMixStreamId = null;
        if (mMicMonitor != null) {
            mMicMonitor.release();
            mMicMonitor = null;
        }
        UUID = null;
    }

    /**
     * Like the other pass-through calls below, this holds mSDKMutex so the backend cannot be
     * swapped mid-call, and it does nothing when no backend exists.
     */
    public void startPreview(SurfaceView surfaceView) {
        synchronized (mSDKMutex) {
            if (mMicApi != null) {
                mMicApi.startPreview(surfaceView);
            }

        }
    }

    public void stopPreview() {
        synchronized (mSDKMutex) {
            if (mMicApi != null) {
                mMicApi.stopPreview();
            }

        }
    }

    private String mChannelID;
    /**
     * Role 1 is reported as 1 and any other value as 2, both in startReport and in the PK state.
     */
    private volatile int mRoomRole = 1;

    public void joinChannel(int role) {
        synchronized (mSDKMutex) {
            // The role is stored even without a backend, so reports still carry it.
            mRoomRole = role;
            if (mMicApi != null) {
                mMicApi.joinChannel(role);
            }

        }
    }

    public void leaveChannel() {
        synchronized (mSDKMutex) {
            if (mMicApi != null) {
                mMicApi.leaveChannel();
            }

        }
    }

    public void startPublishing() {
        synchronized (mSDKMutex) {
            if (mMicApi != null) {
                mMicApi.startPublishing();
            }

        }
    }

    public void stopPublishing() {
        synchronized (mSDKMutex) {
            if (mMicApi != null) {
                mMicApi.stopPublishing();
            }

        }
    }

    /**
     * Returns false when no backend exists to take the frame.
     */
    public boolean sendVideoFrame(VideoData videoData) {
        synchronized (mSDKMutex) {
            if (mMicApi != null) {
                return mMicApi.sendVideoFrame(videoData);
            }

        }
        return false;
    }

    /**
     * Returns null when no backend exists.
     */
    public VideoEncodeConfig getVideoEncodeConfig() {
        synchronized (mSDKMutex) {
            if (mMicApi != null) {
                return mMicApi.getVideoEncodeConfig();
            }

        }
        return null;
    }

    //通过这个接口，实时更新码率控制参数
    public void updateVideoEncodeConfig(VideoEncodeConfig videoEncodeConfig) {
        synchronized (mSDKMutex) {
            if (mMicApi != null) {
                mMicApi.updateVideoEncodeConfig(videoEncodeConfig);
            }

        }
    }

    /**
     * The volume is stored only when a backend received it. With no backend, the call changes
     * nothing.
     */
    public void setRecordVolume(int volume) {
        synchronized (mSDKMutex) {
            if (mMicApi != null) {
                mMicApi.setRecordVolume(volume);
                mRecordVolume = volume;
            }
        }
    }

    public int getRecordVolume() {
        return mRecordVolume;
    }

    /**
     * Muting sets the backend volume to 0 but keeps mRecordVolume. For example, set 80, mute
     * (backend at 0), then unmute, and the backend is back at 80.
     */
    public void muteLocalUser(boolean mute) {
        synchronized (mSDKMutex) {
            if (mMicApi != null) {
                if (mute) {
                    mMicApi.setRecordVolume(0);
                } else {
                    mMicApi.setRecordVolume(mRecordVolume);
                }
            }
        }
    }

    /**
     * Returns true whether or not a backend existed to send the data.
     */
    public boolean sendMediaMessage(byte[] data) {
        synchronized (mSDKMutex) {
            if (mMicApi != null) {
                mMicApi.sendMediaMessage(data);
            }

        }
        return true;
    }

    /**
     * The monitor is told about the play even when no backend exists to start it.
     */
    public void startPlayStream(SurfaceView playView, MicStreamInfo info) {
        synchronized (mSDKMutex) {
            if (mMicApi != null) {
                mMicApi.startPlay(playView, info);
            }

            if (mMicMonitor != null) {
                mMicMonitor.startPlayStream(info);
            }
        }
    }

    public void startPlayStream(SurfaceView playView, MicStreamInfo info, String playArgs) {
        synchronized (mSDKMutex) {
            if (mMicApi != null) {
                mMicApi.startPlay(playView, info, playArgs);
            }

            if (mMicMonitor != null) {
                mMicMonitor.startPlayStream(info);
            }
        }

    }

    public void stopPlayStream(MicStreamInfo info) {
        synchronized (mSDKMutex) {
            if (mMicApi != null) {
                mMicApi.stopPlay(info);
            }

            if (mMicMonitor != null) {
                mMicMonitor.stopPlayStream(info);
            }
        }
    }

    /**
     * The backend call runs under the lock, and the server-mix volume update runs after it,
     * outside the lock. The update is skipped for a null info.
     */
    public void setPlayVolume(MicStreamInfo info, int volume) {
        synchronized (mSDKMutex) {
            if (mMicApi != null) {
                mMicApi.setPlayerVolume(info, volume);
            }
        }
        if (mServerMixManager != null && info != null) {
            mServerMixManager.updateServerMixStreamVolumeIfNeed(info.userID, volume);
        }
    }

    public void setAllPlayVolume(int volume) {
        synchronized (mSDKMutex) {
            if (mMicApi != null) {
                mMicApi.setAllPlayerVolume(volume);
            }
        }
        if (mServerMixManager != null) {
            mServerMixManager.updateAllServerMixStreamVolumeIfNeed(volume);
        }
    }


    /**
     * Kept so that onMixStreamError can retry with the same users and stream id. Both are cleared
     * by release.
     */
    private MixUserInfo mMixUserInfo;
    private String mMixStreamId;
    //请求服务器，修改流信息
    //请求sdk，开始混流

    public void startMixStream(final MixUserInfo info, final String streamID) {
        mMixUserInfo = info;
        mMixStreamId = streamID;
        micConfigRequest.requestMixStreamConfig(mInitParam, new IMicResponse() {
            @Override
            public void onResponse(int errCode, Object payload) {
                if (errCode == 0 && payload != null) {
                    MicConfigRequest.PusherConfig mixStreamConfig = (MicConfigRequest.PusherConfig) payload;
                    // The mix config's extraData replaces the heartbeat config that startReport
                    // and setStreamState use.
                    mHeartbeatConfig = mixStreamConfig.extraData;
                    //优先从外部参数选取
                    mixStreamConfig.width = mInitParam.mixWidth != -1 ? mInitParam.mixWidth : mixStreamConfig.width;
                    mixStreamConfig.height = mInitParam.mixHeight != -1 ? mInitParam.mixHeight : mixStreamConfig.height;
                    mixStreamConfig.fps = mInitParam.mixFps != -1 ? mInitParam.mixFps : mixStreamConfig.fps;
                    mixStreamConfig.vBitrate = mInitParam.mixVBitrate != -1 ? mInitParam.mixVBitrate : mixStreamConfig.vBitrate;
                    if (mServerMixManager != null) {
                        // Passes 1, the same value updateMixUser uses, while deleteStream passes
                        // 3.
                        mServerMixManager.updateServerMixStreamIfNeed(1, info);
                    }
                    synchronized (mSDKMutex) {
                        // The heartbeat stream info and the backend start happen together under
                        // mSDKMutex, so the backend cannot change between them.
                        LiveHeartReporter.getInstance().setMixStream(mixStreamConfig.streamName, mixStreamConfig.width, mixStreamConfig.height, mixStreamConfig.sid, mixStreamConfig.codec);
                        if (mMicApi != null) {
                            mMicApi.startMixStream(info, mixStreamConfig, streamID);
                        }
                    }
                } else {
                    // Same server-code mapping as init, but to MixStreamError constants, with
                    // unlisted codes becoming MixStreamConfig_Unknown.
                    int micError;
                    switch (errCode) {
                        case 100001:
                            micError = MicStatus.MixStreamError.MixStreamConfig_AppidError;
                            break;
                        case 100002:
                        case 100003:
                            micError = MicStatus.MixStreamError.MixStreamConfig_AppTokenError;
                            break;
                        case 100004:
                            micError = MicStatus.MixStreamError.MixStreamConfig_AppTokenTimeout;
                            break;
                        case 16106005:
                            micError = MicStatus.MixStreamError.MixStreamConfig_KgTokenError;
                            break;
                        case 16106001://传错参数
                            micError = MicStatus.MixStreamError.MixStreamConfig_ParamError;
                            break;
                        default:
                            micError = MicStatus.MixStreamError.MixStreamConfig_Unknown;
                            break;
                    }
                    // Only the outside callback is told. Because mLocalCallback is bypassed, a
                    // config failure triggers neither the mix retry nor the mix status update.
                    if (mOutsideCallback != null) {
                        mOutsideCallback.onMixStreamError(0, streamID, micError, errCode);
                    }
                }
            }
        });
    }

    /**
     * The backend update runs under the lock and the server-mix update runs after it.
     */
    public void updateMixUser(MixUserInfo[] users, String streamID) {
        synchronized (mSDKMutex) {
            if (mMicApi != null) {
                mMicApi.updateMixUser(users, streamID);
            }
        }
        if (mServerMixManager != null) {
            mServerMixManager.updateServerMixStreamIfNeed(1, users);
        }
    }

    public void deleteStream(MixUserInfo[] users, String streamID) {
        synchronized (mSDKMutex) {
            if (mMicApi != null) {
                mMicApi.deleteStream(users, streamID);
            }
        }
        if (mServerMixManager != null) {
            mServerMixManager.updateServerMixStreamIfNeed(3, users);
        }
    }

    /**
     * Stops the backend mix, then ends any server-side mix.
     */
    public void stopMixStream(String streamID) {
        synchronized (mSDKMutex) {
            if (mMicApi != null) {
                mMicApi.stopMixStream(streamID);
            }
        }
        if (mServerMixManager != null) {
            mServerMixManager.endServerMixStreamIfNeed();
        }
    }

    /**
     * Set by preRequestConfig and init. Many paths dereference it, so init or preRequestConfig
     * must run before them.
     */
    private SdkInitParam mInitParam;
    /**
     * volatile because both the init path and the mix-config response write it.
     */
    private volatile String mHeartbeatConfig;

    /**
     * The native report starts only when a heartbeat config exists; otherwise nothing is sent. The
     * reporter's session id is used first, and UUID is the fallback when that id is null or empty.
     */
    public void startReport() {
        synchronized (mReportMutex) {
            LiveReportParam reportParam = new LiveReportParam();
            reportParam.appVersion = mInitParam.version;
            reportParam.isH265 = false;

            reportParam.pid = mInitParam.std_plat;
            reportParam.videoAppid = mInitParam.videoAppId;

            reportParam.role = mRoomRole == 1 ? 1 : 2;
            reportParam.kugouID = mInitParam.std_kid;
            reportParam.sessionId = LiveHeartReporter.getInstance().getSessionId();
            if (reportParam.sessionId == null || reportParam.sessionId.isEmpty()) {
                reportParam.sessionId = UUID;
            }
            if (mHeartbeatConfig != null) {
                MicSdkLog.i(TAG, "startReport:" + mHeartbeatConfig);
                MicPusherUtil.startReport(mHeartbeatConfig, reportParam);
            }
        }
    }

    /**
     * Last PK JSON built by setPkstate. It is reused when PK state is turned off and reset to ""
     * by releaseSDK.
     */
    private volatile String strPKParam = "";

    /**
     * Only a true state rebuilds the JSON; false resends the previous one. The sid comes from the
     * current backend type, so with no backend the type 0 gives sid -1.
     */
    private void setPkstate(boolean state, String streamID) {
        if (state) {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("streamName", streamID);
                jsonObject.put("sid", getSidForSdkType(getCureentApiType()));
                jsonObject.put("kugouId", mInitParam.std_kid);
                jsonObject.put("channelId", mChannelID);
                jsonObject.put("role", mRoomRole == 1 ? 1 : 2);
                jsonObject.put("business", mInitParam.micType);
                //先设置好param.then call jni
                strPKParam = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The JSON is built outside the lock, and only the native call is serialized with the
        // other report calls.
        synchronized (mReportMutex) {
            MicSdkLog.i(TAG, "setPkState:" + state + " param:" + strPKParam);
            MicPusherUtil.setPkState(state, strPKParam);
        }
    }

    /**
     * Sends nothing unless enableMixStreamHeart is set. Mix success and failure call this with
     * true and false.
     */
    private void setStreamState(boolean state) {
        synchronized (mReportMutex) {
            if (mInitParam.enableMixStreamHeart) {
                MicSdkLog.i(TAG, "setStreamState:" + state);
                MicPusherUtil.setStreamState(state, mHeartbeatConfig);
            }
        }
    }

    /**
     * Clears the PK and stream state before stopping the native report, all under mReportMutex.
     */
    public void stopReport(boolean isPusher) {
        synchronized (mReportMutex) {
            MicSdkLog.i(TAG, "stopReport:" + isPusher);
            MicPusherUtil.setPkState(false, strPKParam);
            MicPusherUtil.setStreamState(false, null);
            MicPusherUtil.stopReport(isPusher);
        }
    }

    /**
     * Stops the poll first, then asks the server for a config, passing changeSdk. The backend is
     * rebuilt only when none exists or the new sid's type differs, and only while still inited.
     * Callers are told only when initSDK succeeds. The poll is not restarted here.
     */
    public void requestChangeSdk(boolean changeSdk) {
        stopSdkCheck();
        micConfigRequest.requestMicChangeConfig(mInitParam, changeSdk, new IMicResponse() {
            @Override
            public void onResponse(int errCode, Object payload) {
                if (errCode == 0 && payload != null) {
                    mMicConfigInfo = (MicConfigRequest.MicConfigInfo) payload;
                    // For example, with a type 1 backend, a new sid of 12 gives type 3 and
                    // triggers a rebuild, while a new sid of 4 keeps the current backend.
                    if ((mMicApi == null || getSdkTypeForSid(mMicConfigInfo.sid) != mMicApi.getMicApiType())) {
                        if (mInited) {
                            synchronized (mSDKMutex) {
                                if (initSDK(mMicConfigInfo)) {
                                    if (mOutsideCallback != null) {
                                        mOutsideCallback.onSdkChanged(mMicApi.getMicApiType());
                                    }
                                    if (mMicMonitor != null) {
                                        mMicMonitor.onSdkChanged(mMicApi.getMicApiType());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * True while a poll request is pending, so the 3-second loop never has more than one request
     * outstanding.
     */
    private volatile boolean isRequestCheck;
    /**
     * The poll loop runs while this is true. It is cleared by stopSdkCheck or after a successful
     * switch.
     */
    private volatile boolean startFlag;
    private Thread mThread;

    /**
     * Starts at most one polling thread, and only when useSdkChangeCheck is set. Each cycle asks
     * the server for the config and switches backend when the sid's type differs from the current
     * one.
     */
    private void startSdkCheck() {
        if (!startFlag && mInitParam.useSdkChangeCheck) {
            startFlag = true;
            //连续请求3秒1次
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (startFlag) {
                        if (!isRequestCheck) {
                            isRequestCheck = true;
                            micConfigRequest.requestMicConfig(mInitParam, new IMicResponse() {
                                @Override
                                public void onResponse(int errCode, Object payload) {
                                    isRequestCheck = false;
                                    if (errCode == 0 && payload != null) {
                                        mMicConfigInfo = (MicConfigRequest.MicConfigInfo) payload;
                                        // Unlike requestChangeSdk, this path requires an existing
                                        // backend and never builds one from nothing.
                                        if ((mMicApi != null && getSdkTypeForSid(mMicConfigInfo.sid) != mMicApi.getMicApiType())) {
                                            if (mInited && startFlag) {
                                                synchronized (mSDKMutex) {
                                                    if (initSDK(mMicConfigInfo)) {
                                                        if (mOutsideCallback != null) {
                                                            mOutsideCallback.onSdkChanged(mMicApi.getMicApiType());
                                                        }
                                                        if (mMicMonitor != null) {
                                                            mMicMonitor.onSdkChanged(mMicApi.getMicApiType());
                                                        }
                                                        // The loop ends after its current sleep once the
                                                        // switch has succeeded.
                                                        startFlag = false;
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                            });
                        }
                        try {
                            // Each cycle waits 3000 ms. A cycle whose previous request is still
                            // pending sends nothing.
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            mThread.start();
        }
    }

    /**
     * Does nothing when no poll is running. Otherwise it clears the flag and waits up to 5000 ms
     * for the thread to end.
     */
    private void stopSdkCheck() {
        if (startFlag) {
            startFlag = false;
            try {
                mThread.join(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void enableInEarMonitoring(boolean enable) {
        synchronized (mSDKMutex) {
            if (mMicApi != null) {
                mMicApi.enableInEarMonitoring(enable);
            }
        }
    }

    public void changeAudioRoute(int audioRoute) {
        synchronized (mSDKMutex) {
            if (mMicApi != null) {
                // The route value is passed to the backend unchanged.
                mMicApi.changeAudioRoute(audioRoute);
            }
        }
    }

    //模拟错误回调：0 初始化失败，1 加入频道失败并推流失败，2 推流失败
    public void testChange(int type) {
        // The simulated errors go through mLocalCallback, so the controller's reactions, such as
        // requestChangeSdk, run as they would for real errors. Types other than 0, 1 and 2 do
        // nothing.
        if (mLocalCallback != null) {
            if (type == 0) {
                mLocalCallback.onInitError(0, 1, 3);
            } else if (type == 1) {
                mLocalCallback.onJoinChannelError(0, "11233", 1, 2);
                mLocalCallback.onLocalPushFailed(0, 1, 3);
            } else if (type == 2) {
                mLocalCallback.onLocalPushFailed(0, 1, 3);
            }
        }
    }

    public static void setTestMode(boolean isTest) {
        // Test mode is passed on to MicConfigRequest, which issues all the config requests.
        MicConfigRequest.setTestMode(isTest);
    }

    /**
     * Handed to each backend in initSDK. It forwards events to the outside callback and the
     * monitor, and adds the controller's own reactions such as SDK change, polling, heartbeat
     * status and mix retry.
     */
    LiveMicCallback mLocalCallback = new LiveMicCallback() {
        @Override
        public void onInitError(int id, int errType, int errCode) {
            // Unlike most handlers, this one runs without the mInited check. It requests an SDK
            // change with changeSdk true only for Sdk_Unsupported, and with false otherwise.
            if (mOutsideCallback != null) {
                mOutsideCallback.onInitError(id, errType, errCode);
            }
            boolean needChangeSdk = (errType == MicStatus.InitError.Sdk_Unsupported);
            requestChangeSdk(needChangeSdk);
            if (mMicMonitor != null) {
                mMicMonitor.onInitError(id, errType, errCode);
            }
        }

        @Override
        public void onInitSuccess(int id) {
            if (mInited) {
                if (mOutsideCallback != null) {
                    mOutsideCallback.onInitSuccess(id);
                }
                if (mMicMonitor != null) {
                    mMicMonitor.onInitSuccess(id);
                }
            }
            // The retry count resets on every init success, even when forwarding is skipped.
            mCurrentMixRetryCount = 0;
        }

        @Override
        public void onSdkChanged(int sdkType) {
            if (mInited) {
                if (mOutsideCallback != null) {
                    mOutsideCallback.onSdkChanged(sdkType);
                }
                if (mMicMonitor != null) {
                    mMicMonitor.onSdkChanged(sdkType);
                }
            }
            mCurrentMixRetryCount = 0;
        }

        @Override
        public void onConnectionStateChanged(int id, int state, int reason) {
            MicSdkLog.i(TAG, "onConnectionStateChanged:" + state);
            if (mInited) {
                if (mOutsideCallback != null) {
                    mOutsideCallback.onConnectionStateChanged(id, state, reason);
                }
                if (mMicMonitor != null) {
                    mMicMonitor.onConnectionStateChanged(id, state, reason);
                }
                //只有在已经初始化后的回调，才会处理
                if (state == MicStatus.ConnectionState.State_Connected) {
                    //服务器混流的话，需要在重连上的时候，再次向服务器推流
                    //有可能会重连多次
                    if (mServerMixManager != null) {
                        // Called on every reconnect, which can happen more than once in a session.
                        mServerMixManager.requestServerMixStreamWithCurrentConfig();
                    }
                }
            }

        }

        @Override
        public void onJoinChannelError(int sdkType, String channelId, int errType, int errCode) {
            if (mInited) {
                if (mOutsideCallback != null) {
                    mOutsideCallback.onJoinChannelError(sdkType, channelId, errType, errCode);
                }
                // A join failure asks the server whether to use a different SDK.
                requestChangeSdk(false);
                if (mMicMonitor != null) {
                    mMicMonitor.onJoinChannelError(sdkType, channelId, errType, errCode);
                }
            }
        }

        @Override
        public void onJoinChannelSuccess(int sdkType, String channelId) {
            if (mInited) {
                if (mOutsideCallback != null) {
                    mOutsideCallback.onJoinChannelSuccess(sdkType, channelId);
                }
                if (mMicMonitor != null) {
                    mMicMonitor.onJoinChannelSuccess(sdkType, channelId);
                }
            }
        }

        @Override
        public void onUserAdded(int sdkType, MicStreamInfo[] info) {
            if (mInited) {
                if (mOutsideCallback != null) {
                    mOutsideCallback.onUserAdded(sdkType, info);
                }
            }
        }

        @Override
        public void onUserDeleted(int sdkType, MicStreamInfo[] info) {
            if (mInited) {
                // A removed user clears userPlayed and restarts the SDK-change poll.
                userPlayed = false;
                if (mOutsideCallback != null) {
                    mOutsideCallback.onUserDeleted(sdkType, info);
                }
                startSdkCheck();
            }
        }

        @Override
        public void onLocalPushSuccess(int sdkType, MicStreamInfo info) {
            if (mInited) {
                if (mOutsideCallback != null) {
                    mOutsideCallback.onLocalPushSuccess(sdkType, info);
                }
                // The poll starts only while nothing is playing, so pushing alone can still
                // trigger an SDK switch.
                if (!userPlayed) {
                    startSdkCheck();
                }
                // The pushed stream id becomes streamName in the PK JSON.
                setPkstate(true, info.streamID);
                LiveHeartReporter.getInstance().setMicPushStatus(1);
                if (mMicMonitor != null) {
                    mMicMonitor.onLocalPushSuccess(sdkType, info);
                }
            }
        }

        @Override
        public void onLocalPushFailed(int sdkType, int errType, int errCode) {
            if (mInited) {
                if (mOutsideCallback != null) {
                    mOutsideCallback.onLocalPushFailed(sdkType, errType, errCode);
                }
                // A push failure asks for an SDK change, turns PK state off with the last PK JSON,
                // and puts the push status back to 2.
                requestChangeSdk(false);
                MicPusherUtil.setPkState(false, strPKParam);
                LiveHeartReporter.getInstance().setMicPushStatus(2);
                if (mMicMonitor != null) {
                    mMicMonitor.onLocalPushFailed(sdkType, errType, errCode);
                }
            }
        }

        @Override
        public void onPublishQualityUpdate(int sdkType, StreamQualityData qualityData) {
            if (mInited) {
                if (mOutsideCallback != null) {
                    mOutsideCallback.onPublishQualityUpdate(sdkType, qualityData);
                }
                if (mMicMonitor != null) {
                    mMicMonitor.onPublishQualityUpdate(sdkType, qualityData);
                }
            }
        }

        @Override
        public void onLocalSoundLevelUpdate(int sdkType, MicStreamInfo info, float v) {
            if (mInited) {
                if (mOutsideCallback != null) {
                    mOutsideCallback.onLocalSoundLevelUpdate(sdkType, info, v);
                }
            }
        }

        @Override
        public void onPlaySuccess(int sdkType, MicStreamInfo info) {
            if (mInited) {
                userPlayed = true;
                if (mOutsideCallback != null) {
                    mOutsideCallback.onPlaySuccess(sdkType, info);
                }
                // A successful play stops the SDK-change poll, since a working stream needs no
                // switch.
                stopSdkCheck();
                if (mMicMonitor != null) {
                    mMicMonitor.onPlaySuccess(sdkType, info);
                }
            }
        }

        @Override
        public void onPlayFailed(int sdkType, MicStreamInfo info, int errType, int errCode) {
            if (mInited) {
                userPlayed = false;
                if (mOutsideCallback != null) {
                    mOutsideCallback.onPlayFailed(sdkType, info, errType, errCode);
                }
                // A failed play restarts the poll so the server can steer to another SDK.
                startSdkCheck();
                if (mMicMonitor != null) {
                    mMicMonitor.onPlayFailed(sdkType, info, errType, errCode);
                }
            }
        }

        @Override
        public void onFirstFrameRendered(int sdkType, MicStreamInfo info, int width, int height) {
            if (mOutsideCallback != null && mInited) {
                mOutsideCallback.onFirstFrameRendered(sdkType, info, width, height);
            }
        }

        @Override
        public void onPlayVideoSize(int sdkType, MicStreamInfo info, int width, int height) {
            if (mOutsideCallback != null && mInited) {
                mOutsideCallback.onPlayVideoSize(sdkType, info, width, height);
            }
        }

        @Override
        public void onPlayQualityUpdate(int sdkType, MicStreamInfo info, PlayStreamQuality quality) {
            if (mInited) {
                if (mOutsideCallback != null) {
                    mOutsideCallback.onPlayQualityUpdate(sdkType, info, quality);
                }
                if (mMicMonitor != null) {
                    mMicMonitor.onPlayQualityUpdate(sdkType, info, quality);
                }
            }
        }

        @Override
        public void onMediaInfo(int sdkType, MicStreamInfo info, byte[] data, long timestamp) {
            if (mInited) {
                if (mOutsideCallback != null) {
                    mOutsideCallback.onMediaInfo(sdkType, info, data, timestamp);
                }
                if (mMicMonitor != null) {
                    mMicMonitor.onMediaInfo(sdkType, info, data, timestamp);
                }
            }
        }

        @Override
        public void onPlaySoundLevelUpdate(int sdkType, MicStreamInfo[] infos, float[] scores) {
            if (mOutsideCallback != null && mInited) {
                mOutsideCallback.onPlaySoundLevelUpdate(sdkType, infos, scores);
            }
        }

        @Override
        public void onMixStreamError(int sdkType, String streamID, int errType, int errCode) {
            if (mInited) {
                if (mOutsideCallback != null) {
                    mOutsideCallback.onMixStreamError(sdkType, streamID, errType, errCode);
                }
                if (mMicMonitor != null) {
                    mMicMonitor.onMixStreamError(sdkType, streamID, errType, errCode);
                }
            }

            // Everything from here runs even after release, unlike the forwarding above.
            setStreamState(false);
            //未超过重试次数时重新发起混流
            if (mInitParam != null && mCurrentMixRetryCount++ < mInitParam.mixRetryCount && mMixUserInfo != null && mMixStreamId != null) {
                startMixStream(mMixUserInfo, mMixStreamId);
                LiveHeartReporter.getInstance().setMixStatus(2);
            } else {
                LiveHeartReporter.getInstance().setMixStatus(3);
            }
        }

        @Override
        public void onMixStreamSuccess(int sdkType, String streamID) {
            if (mInited) {
                if (mOutsideCallback != null) {
                    mOutsideCallback.onMixStreamSuccess(sdkType, streamID);
                }
                if (mMicMonitor != null) {
                    mMicMonitor.onMixStreamSuccess(sdkType, streamID);
                }
            }

            // Turns stream state on, sets mix status 1 and resets the retry count, whether or not
            // the controller is still inited.
            setStreamState(true);
            LiveHeartReporter.getInstance().setMixStatus(1);
            mCurrentMixRetryCount = 0;
        }

        @Override
        public void onLiveEvent(int sdkType, int liveCode, HashMap<String, String> params) {
            if (mInited) {
                if (mOutsideCallback != null) {
                    mOutsideCallback.onLiveEvent(sdkType, liveCode, params);
                }
                if (mMicMonitor != null) {
                    mMicMonitor.onLiveEvent(sdkType, liveCode, params);
                }
            }
        }

        // Left empty. Heartbeats reach the caller through the controller's own
        // onHeartbeatCallback, which is registered with MicPusherUtil.
        @Override
        public void onHeartbeatCallback(String abtestConfig, int bitrate, int freq, int status, byte[] thumb) {

        }
    };

    @Override
    public void onHeartbeatCallback(String abtestConfig, int bitrate, int freq, int status, byte[] thumb) {
        // Native heartbeat results are forwarded only while inited.
        if (mInited) {
            if (mOutsideCallback != null) {
                mOutsideCallback.onHeartbeatCallback(abtestConfig, bitrate, freq, status, thumb);
            }
            if (mMicMonitor != null) {
                mMicMonitor.onHeartbeatCallback(abtestConfig, bitrate, freq, status, thumb);
            }
        }
    }

    /**
     * Maps server sid to backend type: 4 gives 1, 9 gives 2, 12 gives 3, and anything else gives
     * 0.
     */
    public static int getSdkTypeForSid(int sid) {
        int sdkType;
        switch (sid) {
            case 4:
                sdkType = 1;
                break;
            case 9:
                sdkType = 2;
                break;
            case 12:
                sdkType = 3;
                break;
            default:
                sdkType = 0;
                break;
        }
        return sdkType;
    }

    /**
     * Inverse of getSdkTypeForSid. Any other type, including 0 when no backend exists, gives -1.
     */
    public static int getSidForSdkType(int type) {
        int sid;
        switch (type) {
            case 1:
                sid = 4;
                break;
            case 2:
                sid = 9;
                break;
            case 3:
                sid = 12;
                break;
            default:
                sid = -1;
                break;
        }
        return sid;
    }

}
