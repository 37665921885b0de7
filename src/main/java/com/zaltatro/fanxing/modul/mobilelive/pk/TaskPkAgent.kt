/*
 * Runs the broadcaster's side of a task PK: it sizes the encoder, shows the local camera preview
 * and a guest view, and connects to the other room through LiveMicController. The token callback
 * in startPk sets up and initialises the controller. The controller's callbacks then drive the
 * session: onInitSuccess joins the channel, onJoinChannelSuccess starts publishing,
 * onLocalPushSuccess starts the mix with the local stream, onUserAdded plays the opposing stream
 * and adds it to the mix, and onMixStreamSuccess starts reporting. Loading views and hasInitError
 * carry the UI state between these steps, and endPk or onDestroy tear the session down.
 */
package com.zaltatro.fanxing.modul.mobilelive.pk

import android.app.Activity
import android.content.Context
import android.opengl.EGL14
import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaltatro.common.player.VideoEncodeConfig
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.pusher.FAThridStreamPusherManager
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.view.FACameraRender
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.CameraCallback
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.SurfaceInitListener
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.VideoDataCallback
import com.zaltatro.fanxing.allinone.common.base.AppFacade
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.ToastUtils
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.taskpk.TaskPkInfo
import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.helper.PkJsonUtil
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.ViewerMessageHelper
import com.zaltatro.fanxing.common.support.CameraSpHelper
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper
import com.zaltatro.fanxing.core.common.session.UserSession
import com.zaltatro.fanxing.mic.HttpRequestInterface
import com.zaltatro.fanxing.mic.LiveMicApi
import com.zaltatro.fanxing.mic.LiveMicController
import com.zaltatro.fanxing.mic.MicHelper
import com.zaltatro.fanxing.mic.MicHttpRequestImpl
import com.zaltatro.fanxing.mic.MicStatus
import com.zaltatro.fanxing.mic.StreamQualityData
import com.zaltatro.fanxing.mic.TokenCallback
import com.zaltatro.fanxing.mic.param.MicStreamInfo
import com.zaltatro.fanxing.mic.param.MixUserInfo
import com.zaltatro.fanxing.mic.param.PlayStreamQuality
import com.zaltatro.fanxing.mic.param.SdkInitParam
import com.zaltatro.fanxing.mic.param.VideoData
import java.lang.ref.WeakReference
import java.nio.charset.Charset
import java.util.HashMap
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class TaskPkAgent(activity: Activity, liveRoom: ViewerDialogParams) : BaseLiveAgent(activity, liveRoom) {

    /**
     * Bitrate for this side's own PK stream, set by configurePkParams to 60% of mixBitrate.
     */
    private var pkBitrate: Int = 0
    /**
     * Size and frame rate of the mixed output stream, copied from the encode params' mix fields in
     * configurePkParams.
     */
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0
    private var videoFps: Int = 0
    private var mixBitrate: Int = 0
    private var isPkRunning: Boolean = false
    private var guestSurfaceView: SurfaceView? = null
    private var guestLayout: FrameLayout? = null
    private var videoAreaView: View? = null
    private var hostLoadingView: View? = null
    private var guestLoadingView: View? = null
    private var hostLoadingText: TextView? = null
    private var micController: LiveMicController? = null
    /**
     * Keeps onViewCreated from binding the views a second time; onReset clears it.
     */
    private var isViewBound: Boolean = false
    private var taskPkInfo: TaskPkInfo? = null
    private var isFrontCamera: Boolean = false
    private var guestUserId: Long = 0
    private var mixStreamId: String? = null
    private var streamPusher: FAThridStreamPusherManager? = null
    /**
     * Set by showInitError and cleared by onInitSuccess and endPk. While true, tapping the host
     * loading view retries startPk, and camera state changes leave the error text showing.
     */
    private var hasInitError: Boolean = false
    private var localMixUserInfo: MixUserInfo? = null

    init {
        // These defaults stand only until configurePkParams runs from onViewCreated, which
        // overwrites every one of them except isPkRunning.
        this.pkBitrate = 600000
        this.videoWidth = 640
        this.videoHeight = 480
        this.videoFps = 20
        this.mixBitrate = 600000
        this.isPkRunning = false
    }

    public override fun onViewCreated(view: View) {
        // A second call returns before super.onViewCreated, so the params and views are set up at
        // most once per binding.
        if (this.isViewBound) {
            return
        }
        super.onViewCreated(view)
        this.configurePkParams()
        this.bindViews(view)
        this.isViewBound = true
    }

    public override fun onReset() {
        super.onReset()
        this.isViewBound = false
    }

    /**
     * Derives the local push size and the mixed stream size and bitrates. With the fixed params,
     * the ratio is 800*600*20 / (540*960*20) ≈ 0.926, so mixBitrate ≈ 1111111 and pkBitrate ≈
     * 666666.
     */
    fun configurePkParams() {
        var params: VideoEncodeConfig.EncodeParam? = null
        var ratio: Float

        // The fixed branch uses hard-coded portrait encode values with an 800x600 mix. The other
        // branch reads the device's encode params.
        if (MobileLiveStaticCache.useFixedEncodeParam()) {
            params = VideoEncodeConfig.EncodeParam()
            params.width = 540
            params.height = 960
            params.fps = 20
            params.bitrate = 1200000
            params.mixWidth = 800
            params.mixHeight = 600
            params.encodeMode = 2
        } else {
            params = VideoEncodeConfig.getEncodeParam(AccountJumpHelper.getAppContext() as Context, false)
            val maxFps: Int = MobileLiveStaticCache.getMaxFps()
            // Lowering fps to the cap also cuts the bitrate to 5/6. For example, 24 fps at 1200000
            // with a cap of 20 becomes 20 fps at 1000000.
            if (params!!.fps > maxFps) {
                params.bitrate = params.bitrate * 5 / 6
                params.fps = maxFps
            }
        }

        if (params != null) {
            videoWidth = params.mixWidth
            videoHeight = params.mixHeight
            videoFps = params.fps

            // scale the encoder bitrate by the pixel-rate ratio of the mix stream
            ratio = (videoWidth * videoHeight * videoFps).toFloat() / (params.width * params.height * params.fps)

            mixBitrate = (params.bitrate * ratio).toInt()

            // The push size comes from the mix size: 800x600 gives a push width of 800*9/16 = 450
            // and a push height of 600*4/3 = 800.
            setPushWidth(videoWidth * 9 / 16)
            setPushHeight(videoHeight * 4 / 3)
            setPushFps(videoFps)

            // Integer arithmetic, so the fraction is truncated after the multiply.
            pkBitrate = mixBitrate * 6 / 10

            log("MobieParam:" + params.width + "," + params.height + "," + params.fps + "," + params.bitrate)
        }

        log("PkParam:" + getPushWidth() + "," + getPushHeight() + "," + getPushFps() + "," + pkBitrate)
        log("Pk MixStream Param:" + videoWidth + "," + videoHeight + "," + videoFps + "," + mixBitrate)
    }

    private fun bindViews(view: View) {
        setHostSurfaceView(view.findViewById<View>(R.id.fx_task_host_player_view) as GLSurfaceView)
        guestLayout = view.findViewById<FrameLayout>(R.id.fx_star_art_task_pk_guest_layout)
        videoAreaView = view.findViewById<View>(R.id.fx_task_pk_video_area)
        hostLoadingView = view.findViewById<View>(R.id.fx_start_task_pk_host_loading)
        hostLoadingText = view.findViewById<View>(R.id.fx_start_task_pk_host_loading_text) as TextView
        guestLoadingView = view.findViewById<View>(R.id.fx_start_task_pk_guest_loading)

        // Makes the video area 3/4 of the screen width tall (810 px on a 1080 px screen) and
        // places it 10dp below the title bar.
        val lp: RelativeLayout.LayoutParams = videoAreaView!!.getLayoutParams() as RelativeLayout.LayoutParams
        lp.height = (DisplayUtils.getScreenWidth(getActivity()) * 0.75f).toInt()
        lp.setMargins(0, getActivity().getResources().getDimension(R.dimen.fa_live_room_title_bar).toInt() +
                DisplayUtils.dip2px(getActivity(), 10.0f), 0, 0)

        // Runs after the views are found, because initCamera and the callbacks below rely on the
        // host surface and the loading views.
        this.setupCamera()

        // Tapping the loading view only does something after an init error. It then repeats
        // startPk with the last stored info and camera facing.
        hostLoadingView?.setOnClickListener(View.OnClickListener {
            if (hasInitError) {
                this@TaskPkAgent.startPk(this@TaskPkAgent.taskPkInfo, this@TaskPkAgent.isFrontCamera)
            }
        })
    }

    private fun setupCamera() {
        initCamera()
        val render: FACameraRender? = getCameraRender()
        if (render != null) {
            render.setCameraCallback(object : CameraCallback {
                override fun onCameraStateChanged(state: Int, code: Int, extra: Int) {
                    val loadingView: View? = hostLoadingView
                    // State 1 hides the host loading view. It stays visible while an init error is
                    // shown so the retry text is not lost.
                    if (state == 1 && !hasInitError && loadingView != null) {
                        if (loadingView.getVisibility() != View.GONE) {
                            loadingView.setVisibility(View.GONE)
                        }
                    }
                }

                // The callback passes height first, and this swaps the order back for
                // onVideoSizeChanged.
                override fun onPreviewSizeChanged(height: Int, width: Int) {
                    onVideoSizeChanged(width, height)
                }

                override fun onCameraError(errorType: Int, errorCode: Int, errorDetail: String) {
                    StatisticsReporter.onEvent(FanxingAppFacade.getApplication(),
                            "fx_camera_error_info", errorType.toString(), errorCode.toString(), errorDetail)
                    // Error type 2 also increases the stored error count and flags the camera to
                    // be recreated, on top of the event that every camera error reports.
                    if (errorType == 2) {
                        CameraSpHelper.increaseErrorCount()
                        CameraSpHelper.setShouldRecreateCamera(true)
                    }
                }

                override fun onCameraStart() {}

                override fun onCameraInfo(info: Int) {}

                override fun onCameraWarning(warning: Int) {}
            })
        }

        val render2: FACameraRender? = getCameraRender()
        if (render2 != null) {
            // When the camera surface is ready, message 625 is posted through sendMessage.
            render2.setOnSurfaceInitListener(object : SurfaceInitListener {
                override fun onSurfaceInit() {
                    sendMessage(ViewerMessageHelper.obtainMessage(625))
                }
            })
        }
    }

    public override fun onResume() {
        super.onResume()
        // Resumes the camera render only while a PK is active.
        if (isPkActive() && getCameraRender() != null) {
            getCameraRender()!!.onResume()
            // queueEvent runs the Runnable on the GLSurfaceView's render thread, after the GL
            // events already queued, and it posts message 634 from there.
            getHostSurfaceView()!!.queueEvent(object : Runnable {
                override fun run() {
                    sendMessage(ViewerMessageHelper.obtainMessage(634))
                }
            })
        }
    }

    public override fun onPause() {
        super.onPause()
        // The render is paused only when the activity is finishing. An ordinary pause keeps the
        // camera render running.
        if (getCameraRender() != null && getActivity().isFinishing()) {
            getCameraRender()!!.onPause()
        }
    }

    /**
     * Requires info with a non-null taskPkMainVO; anything else returns without changing state. It
     * resets the per-session flags and camera setup first. All controller work waits for the
     * asynchronous token, so the controller is initialised only after onSuccess arrives.
     */
    public override fun startPk(info: TaskPkInfo?, frontCamera: Boolean) {
        if (info?.taskPkMainVO == null) {
            return
        }

        log("MicHelper.getToken onSuccess")
        this.taskPkInfo = info
        this.isFrontCamera = frontCamera
        setPkActive(true)
        // Makes the next onLocalPushSuccess send the enter stage once for this session.
        this.isFirstPush = true
        this.isPkRunning = false
        setStandby(false)

        if (getCameraRender() != null) {
            getCameraRender()!!.setFrontCamera(frontCamera)
        }

        if (getCameraRender() != null) {
            getCameraRender()!!.setVideoEffectCB(this)
        }

        // The cast fails if getStreamPusher(1) returns another pusher type.
        this.streamPusher = getStreamPusher(1) as FAThridStreamPusherManager

        MicHelper.getToken(object : TokenCallback {
            override fun onSuccess(accessToken: String, expireTime: Long) {
                // The token may arrive after the agent is destroyed, and then nothing is set up.
                if (isDestroyed()) return

                log("MicHelper.getToken onSuccess")

                // The controller is fetched once and reused. endPk releases it but keeps the
                // reference, so a retry or a later PK uses the same instance.
                if (micController == null) {
                    micController = LiveMicController.getInstance()
                }

                if (micController != null) {
                    // Each recorded audio buffer is passed through the stream pusher, and its
                    // result is handed back to the controller. Without a pusher the hook returns
                    // null.
                    micController!!.setAudioPrep(true, object : LiveMicApi.AudioPrepCallback {
                        override fun onRecordAudioData(data: ByteArray, sampleRate: Int, channel: Int): ByteArray? {
                            if (streamPusher != null) {
                                return streamPusher!!.writeZegoRecordData(data, data.size, sampleRate, channel)
                            }
                            return null
                        }
                    })
                }

                if (micController != null) {
                    micController!!.setVideoPrep(true)
                }

                if (micController != null) {
                    micController!!.setMicCallback(this@TaskPkAgent)
                }

                // The red side treats blue as the opposing room and user, and the blue side treats
                // red that way. guestUserId later selects which remote stream to play and mix.
                val isHost: Boolean = PkJsonUtil.isRedSide(info)
                val localRid: Int = MobileLiveStaticCache.getRoomId()
                // The mix id is built from this room's stream name. The same id is passed to every
                // later mix, update and delete call.
                mixStreamId = "FX_" + MobileLiveStaticCache.getStreamName()
                val otherPartyRid: Int = if (isHost) info.taskPkMainVO.blueRid else info.taskPkMainVO.redRid
                guestUserId = if (isHost) info.taskPkMainVO.blueUid else info.taskPkMainVO.redUid

                val sdkInitParam: SdkInitParam = SdkInitParam()
                sdkInitParam.channelId = info.taskPkMainVO.streamChannelId
                sdkInitParam.std_plat = AppFacade.getClientType()
                sdkInitParam.std_imei = AppFacade.getDeviceMid()
                sdkInitParam.std_rid = localRid.toLong()
                sdkInitParam.std_kid = UserSession.getKugouId()

                sdkInitParam.android_id = AppFacade.getAndroidId()
                sdkInitParam.channel = AppFacade.getChannelId()
                sdkInitParam.version = AppFacade.getVersionCode()
                sdkInitParam.appid = AppFacade.getAppId()

                sdkInitParam.videoAppId = MicHelper.APP_ID
                sdkInitParam.accessToken = accessToken
                sdkInitParam.et = expireTime.toLong()

                sdkInitParam.useOldVersion = false
                sdkInitParam.roomId = localRid.toLong()
                // The participant is the other party's room id, not this room's.
                sdkInitParam.participantId = otherPartyRid
                sdkInitParam.layout = 1
                sdkInitParam.micType = 23
                sdkInitParam.codec = 1

                // The first group is this side's own stream, from configurePkParams. The mix group
                // describes the combined output.
                sdkInitParam.width = getPushWidth()
                sdkInitParam.height = getPushHeight()
                sdkInitParam.fps = getPushFps()
                sdkInitParam.vBitrate = pkBitrate
                sdkInitParam.mixWidth = videoWidth
                sdkInitParam.mixHeight = videoHeight
                sdkInitParam.mixFps = videoFps
                sdkInitParam.mixVBitrate = mixBitrate
                sdkInitParam.mixRetryCount = 3
                sdkInitParam.useSEI = AppConstants.isSeiEnabled()

                log("mMicController init initParam.channelId:" + sdkInitParam.channelId
                        + ",initParam.roomId:" + sdkInitParam.std_rid
                        + ",initParam.participantId:" + sdkInitParam.participantId
                        + ",initParam.et:" + sdkInitParam.et)

                if (micController != null) {
                    micController!!.init(AccountJumpHelper.getAppContext(), sdkInitParam, MicHttpRequestImpl() as HttpRequestInterface)
                }
            }

            override fun onFailure(code: Int, desc: String) {
                log("MicHelper.getToken onFailure")
                // Shows the token failure code in the host loading text and arms tap-to-retry
                // through hasInitError.
                val errorText: String = String.format(Locale.CHINA, "\u521d\u59cb\u5316\u5931\u8d25(%d)\uff0c\u70b9\u51fb\u91cd\u8bd5", code)
                showInitError(errorText)
            }
        })
    }

    public override fun onInitError(micApiType: Int, errorCode: Int, detailCode: Int) {
        val msg: String = String.format(Locale.CHINA, "Init error, Error(%d), Code(%d)", errorCode, detailCode)
        log(msg)
        // Same retry path as a token failure, but the text shows both the error and detail codes.
        val errorText: String = String.format(Locale.CHINA, "\u521d\u59cb\u5316\u5931\u8d25\uff0cError(%d)\uff0cCode(%d)\uff0c\u70b9\u51fb\u91cd\u8bd5", errorCode, detailCode)
        showInitError(errorText)
    }

    /**
     * Everything after clearing the error needs the camera render. Without it the channel is never
     * joined, and the flow does not continue to publishing.
     */
    public override fun onInitSuccess(micApiType: Int) {
        log("InitSuccess micApiType" + micApiType)
        this.hasInitError = false

        if (getCameraRender() != null) {
            createGuestSurface()
            // Each camera frame is forwarded as a texture with the push size. It carries whatever
            // EGL context is current on the thread that delivers the frame, so the controller can
            // use the texture from that context.
            getCameraRender()!!.setVideoDataCallback(object : VideoDataCallback {
                override fun out(transform: FloatArray, textureID: Int) {
                    val videoData: VideoData = VideoData()
                    videoData.transform = transform
                    videoData.dataType = 1
                    videoData.textureID = textureID
                    videoData.timeStamp = SystemClock.elapsedRealtime()
                    videoData.width = getPushWidth()
                    videoData.height = getPushHeight()
                    videoData.eglContext = EGL14.eglGetCurrentContext()
                    if (micController != null) {
                        micController!!.sendVideoFrame(videoData)
                    }
                }
            })
            getCameraRender()!!.onResume()
            if (getHostSurfaceView() != null) {
                getHostSurfaceView()!!.queueEvent(object : Runnable {
                    override fun run() {
                        sendMessage(ViewerMessageHelper.obtainMessage(634))
                    }
                })
            }
            // The recorder is switched to 44100 Hz stereo before joining, so the audio hook set in
            // startPk has a configured pusher to write into.
            if (streamPusher != null) {
                streamPusher!!.setRecordByZego(44100, 2, AppConstants.getZegoRecordParam())
            }
            if (micController != null) {
                // Joining leads to onJoinChannelSuccess or onJoinChannelError.
                micController!!.joinChannel(1)
            }
        }
    }

    private fun onVideoSizeChanged(width: Int, height: Int) {
        // A positive preview size shows the host surface and hides its loading view. The facing
        // message below is sent even for a zero size.
        if (width > 0 && height > 0) {
            val screenWidth: Int = DisplayUtils.getScreenWidth(getActivity()) / 2
            if (getHostSurfaceView() != null) {
                getHostSurfaceView()!!.setVisibility(View.VISIBLE)
                getHostSurfaceView()!!.onResume()
            }
            if (hostLoadingView != null) {
                hostLoadingView!!.setVisibility(View.GONE)
            }
        }

        if (getCameraRender() != null) {
            val isFront: Boolean = getCameraRender()!!.isFrontCamera()
            val msg: android.os.Message = ViewerMessageHelper.obtainMessage(27)
            // arg1 is 0 for the front camera and 1 otherwise.
            msg.arg1 = if (isFront) 0 else 1
            sendMessage(msg)
        }
    }

    public override fun onSdkChanged(micApiType: Int) {
        log("Sdk changed.")
        // While the controller switches SDKs, the guest loading view is shown again.
        guestLoadingView?.setVisibility(View.VISIBLE)
    }

    public override fun onConnectionStateChanged(micApiType: Int, state1: Int, state2: Int) {
        if (state1 == MicStatus.ConnectionState.State_DisConnect) {
            ToastUtils.showToast(getActivity(), "pk\u8fde\u63a5\u4e2d\u65ad")
        }
    }

    public override fun onJoinChannelError(micApiType: Int, channelId: String, errorCode: Int, detailCode: Int) {
        val msg: String = String.format(Locale.CHINA, "Join channel error, Error(%d), Code(%d)", errorCode, detailCode)
        log(msg)
    }

    public override fun onJoinChannelSuccess(micApiType: Int, channelId: String) {
        // Publishing starts only after the channel is joined. Its result arrives in
        // onLocalPushSuccess or onLocalPushFailed.
        if (micController != null) {
            micController!!.startPublishing()
        }
        log("Join channel success, channelId: " + channelId)
    }

    public override fun onUserAdded(micApiType: Int, streams: Array<MicStreamInfo>?) {
        log("User added.")
        if (streams != null) {
            for (stream in streams) {
                // Only the opposing user's stream is handled; its userID string must equal
                // guestUserId, and the loop stops at the first match. Streams from other users are
                // ignored.
                if (stream != null && guestUserId.toString() == stream.userID) {
                    if (micController != null) {
                        log("start PlayStream info id\uff1a" + stream.userID
                                + "streamID:" + stream.streamID
                                + "userName:" + stream.userName)
                        if (guestSurfaceView != null) {
                            guestSurfaceView?.setVisibility(View.VISIBLE)
                        }
                        micController!!.startPlayStream(guestSurfaceView, stream)
                        // The guest's mix entry takes the 0.5-to-1.0 span that follows the local
                        // entry's 0.0, 0.0, 0.5, 1.0 set in onLocalPushSuccess.
                        val mixInfo: MixUserInfo = MixUserInfo(stream, 0.5f, 0.0f, 1.0f, 1.0f)
                        micController!!.updateMixUser(arrayOf<MixUserInfo>(mixInfo), mixStreamId)
                        log("updateMixUser mMixStreamId：" + mixStreamId)
                    }
                    break
                }
            }
        }
    }

    public override fun onUserDeleted(micApiType: Int, streams: Array<MicStreamInfo>?) {
        log("User deleted.")
        if (streams != null) {
            for (stream in streams) {
                if (stream != null && guestUserId.toString() == stream.userID) {
                    // Losing the guest stream shows the loading view again, stops playback and
                    // removes the stream from the mix under the same mix id.
                    guestLoadingView?.setVisibility(View.VISIBLE)
                    if (micController != null) {
                        log("stop PlayStream info id：" + stream.userID)
                        micController!!.stopPlayStream(stream)
                        val mixInfo: MixUserInfo = MixUserInfo(stream, 0.0f, 0.0f, 0.0f, 0.0f)
                        micController!!.deleteStream(arrayOf<MixUserInfo>(mixInfo), mixStreamId)
                    }
                    break
                }
            }
        }
    }

    /**
     * Each successful push starts the mix with the local stream as its first entry. Only the first
     * push after startPk sends the enter stage to the other side. Later re-pushes send only the
     * log message with isFirstPush false.
     */
    public override fun onLocalPushSuccess(micApiType: Int, streamInfo: MicStreamInfo) {
        log("Local stream push success.")
        if (micController != null) {
            val mixInfo: MixUserInfo = MixUserInfo(streamInfo, 0.0f, 0.0f, 0.5f, 1.0f)
            this.localMixUserInfo = mixInfo
            micController!!.startMixStream(mixInfo, mixStreamId)
        }
        sendMessage(ViewerMessageHelper.buildLogText(12113, isFirstPush))
        if (isFirstPush) {
            isFirstPush = false
            sendStage("enterRep")
        }
    }

    public override fun onLocalPushFailed(micApiType: Int, errorCode: Int, detailCode: Int) {
        val msg: String = String.format(Locale.CHINA, "Local stream push failed, Error(%d), Code(%d)", errorCode, detailCode)
        log(msg)
    }

    public override fun onPlaySuccess(micApiType: Int, streamInfo: MicStreamInfo) {
        log("Stream play success.")
    }

    public override fun onPlayFailed(micApiType: Int, streamInfo: MicStreamInfo, errorCode: Int, detailCode: Int) {
        val msg: String = String.format(Locale.CHINA, "Stream(%s) play failed, Error(%d), Code(%d)",
                streamInfo.streamID, errorCode, detailCode)
        log(msg)
        // A failed remote play shows the guest loading view again. onFirstFrameRendered or a
        // positive onPlayVideoSize hides it.
        guestLoadingView?.setVisibility(View.VISIBLE)
    }

    public override fun onFirstFrameRendered(micApiType: Int, streamInfo: MicStreamInfo, width: Int, height: Int) {
        val msg: String = String.format(Locale.CHINA, "Stream(%s) first frame rendered, width(%d), height(%d)",
                streamInfo.streamID, width, height)
        log(msg)
        guestLoadingView?.setVisibility(View.GONE)
    }

    public override fun onPlayVideoSize(micApiType: Int, streamInfo: MicStreamInfo, width: Int, height: Int) {
        val msg: String = String.format(Locale.CHINA, "Stream(%s) play size(%d, %d)",
                streamInfo.streamID, width, height)
        log(msg)
        if (width > 0 && height > 0 && guestLoadingView != null) {
            guestLoadingView?.setVisibility(View.GONE)
        }
    }

    public override fun onPlayQualityUpdate(micApiType: Int, streamInfo: MicStreamInfo, quality: PlayStreamQuality) {
        log("Play quality update.")
    }

    public override fun onMixStreamError(micApiType: Int, url: String, errorCode: Int, detailCode: Int) {
        val msg: String = String.format(Locale.CHINA, "Mix stream error, Url(%s), Error(%d), Code(%d)",
                url, errorCode, detailCode)
        log(msg)
    }

    public override fun onMixStreamSuccess(micApiType: Int, url: String) {
        val msg: String = String.format(Locale.CHINA, "Mix stream success, url(%s)", url)
        log(msg)
        // Reporting starts only once the mix is live. endPk and onDestroy stop it.
        if (micController != null) {
            micController!!.startReport()
        }
    }

    /**
     * Reset to true by startPk and cleared after the first successful push.
     */
    private var isFirstPush: Boolean = true

    /**
     * Runs on the thread that created the agent and handles only message 1, the delayed reveal of
     * the video area.
     */
    private var delegateHandler: DelegateHandler? = DelegateHandler(this)

    /**
     * Sends a stage event as a framed media message: a 4-byte big-endian length, a single '='
     * byte, then the UTF-8 JSON. The length counts the '=' plus the JSON. For example, 100 JSON
     * bytes give a length of 101, header bytes 0,0,0,101, and a 105-byte buffer with the JSON
     * starting at index 5. Nothing is sent without a controller, or if the JSON cannot be built.
     */
    public fun sendStage(stage: String) {
        if (micController != null) {
            val eventData: JSONObject = JSONObject()
            try {
                eventData.put("type", 8)
                val data: JSONObject = JSONObject()
                data.put("os", 3)
                val msg: JSONObject = JSONObject()
                msg.put("stage", stage)
                msg.put("uId", UserSession.getUserId())
                msg.put("isMaster", MobileLiveStaticCache.isMaster())
                data.put("msg", msg)
                eventData.put("data", data)

                val jsonString: String = eventData.toString()
                val utf8: Charset = Charset.forName("UTF-8")
                val contentBytes: ByteArray = jsonString.toByteArray(utf8)

                val contentLength: Int = contentBytes.size + 1
                val headerLength: Int = 4
                val totalLength: Int = contentLength + headerLength
                val outputBuffer: ByteArray = ByteArray(totalLength)

                // Most significant byte first.
                outputBuffer[0] = (contentLength shr 24 and 0xFF).toByte()
                outputBuffer[1] = (contentLength shr 16 and 0xFF).toByte()
                outputBuffer[2] = (contentLength shr 8 and 0xFF).toByte()
                outputBuffer[3] = (contentLength shr 0 and 0xFF).toByte()
                outputBuffer[4] = '='.toByte()
                System.arraycopy(contentBytes, 0, outputBuffer, 5, contentBytes.size)

                micController!!.sendMediaMessage(outputBuffer)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    public override fun onLocalSoundLevelUpdate(micApiType: Int, streamInfo: MicStreamInfo, soundLevel: Float) {}

    public override fun onPlaySoundLevelUpdate(micApiType: Int, streams: Array<MicStreamInfo>?, soundLevels: FloatArray?) {}

    public override fun onPublishQualityUpdate(micApiType: Int, quality: StreamQualityData) {}

    public override fun onMediaInfo(micApiType: Int, streamInfo: MicStreamInfo, data: ByteArray, timeStampMs: Long) {}

    public override fun onHeartbeatCallback(heartbeatType: String, rid: Int, joinStatus: Int, statusTimestamp: Int, extra: ByteArray) {}

    public override fun onLiveEvent(micApiType: Int, eventType: Int, eventData: HashMap<String, String>?) {}

    /**
     * Tears down in order: the controller stops publishing, mixing and reporting before it is
     * released, then the camera is paused and released. Clearing the video callback stops frames
     * going to sendVideoFrame. Finally the session fields go back to their empty values so a later
     * startPk begins clean.
     */
    public override fun endPk() {
        log("endPkStream: begin")
        if (isPkRunning) {
            stopPkStream()
        }
        if (micController != null) {
            micController!!.stopPublishing()
            micController!!.stopMixStream(mixStreamId)
            micController!!.stopReport(false)
            micController!!.release()
        }
        if (getCameraRender() != null) {
            getCameraRender()!!.onPause()
            getCameraRender()!!.releaseCamera()
            getCameraRender()!!.setVideoDataCallback(null)
        }
        if (getHostSurfaceView() != null) {
            getHostSurfaceView()!!.onPause()
        }
        val render: GLSurfaceView? = getHostSurfaceView()
        if (render != null) {
            render.setVisibility(View.GONE)
        }
        if (guestLayout != null) {
            // The guest view is removed from its layout so the next createGuestSurface adds a
            // fresh one.
            guestLayout!!.removeView(guestSurfaceView)
        }
        guestSurfaceView = null

        if (streamPusher != null) {
            streamPusher!!.stopRecord()
        }
        streamPusher = null
        taskPkInfo = null
        guestUserId = 0
        localMixUserInfo = null
        hasInitError = false
        setPkActive(false)
    }

    public override fun onDestroy() {
        Log.i("StarTaskPkAgentDelegate", "onDestroy: begin")
        // Pending delayed messages are dropped first, so the video-area reveal cannot run during
        // or after teardown.
        if (delegateHandler != null) {
            delegateHandler!!.removeCallbacksAndMessages(null)
        }
        if (micController != null) {
            if (isPkRunning) {
                stopPkStream()
            }
            micController!!.stopReport(true)
            micController!!.release()
            // Detaching the callback and the audio hook after release stops controller events and
            // audio buffers from reaching this agent.
            micController!!.setMicCallback(null)
            micController!!.setAudioPrep(false, null)
        }
        if (getCameraRender() != null) {
            getCameraRender()!!.onDestroy()
        }
        // The base class is destroyed last, after the controller and camera render it provided.
        super.onDestroy()
    }

    /**
     * State 1 during a task PK shows the video area after a delay of 1000 ms. Any other state
     * cancels a pending reveal and puts every loading view back. Nothing happens once
     * delegateHandler is null.
     */
    public override fun onStreamChange(state: Int) {
        if (delegateHandler == null) {
            return
        }
        log("onStreamChange")
        if (state == 1 && MobileLiveStaticCache.isInTaskPk()) {
            // Repeated state-1 calls within the delay can queue more than one reveal. The view is
            // set to VISIBLE each time.
            delegateHandler!!.sendMessageDelayed(ViewerMessageHelper.obtainMessage(1), 1000)
        } else {
            delegateHandler!!.removeMessages(1)
            if (hostLoadingView != null) {
                hostLoadingView!!.setVisibility(View.VISIBLE)
            }
            if (hostLoadingText != null) {
                hostLoadingText!!.setText("\u6444\u50cf\u5934\u542f\u52a8\u4e2d...")
            }
            if (guestLoadingView != null) {
                guestLoadingView!!.setVisibility(View.VISIBLE)
            }
            if (videoAreaView != null) {
                videoAreaView!!.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Marks the init error so tapping retries. The error shows in the host loading view in place
     * of the preview.
     */
    private fun showInitError(text: String) {
        hasInitError = true
        if (hostLoadingView != null) {
            hostLoadingView!!.setVisibility(View.VISIBLE)
        }
        if (hostLoadingText != null) {
            hostLoadingText!!.setText(text)
        }
    }

    private fun createGuestSurface() {
        if (micController == null) {
            return
        }
        // Type 0 means no guest view is created, and the guest stream then plays with a null view.
        val apiType: Int = micController!!.cureentApiType
        if (apiType == 0) {
            return
        }

        log("Init guest play view, type: " + apiType)

        val ctx: Context = getContext()
        val surfaceView: SurfaceView
        surfaceView = SurfaceView(ctx)
        // The guest view is half the screen width with a 9:16 height: on a 1080 px screen that is
        // 540 by 960.
        val lp: FrameLayout.LayoutParams = FrameLayout.LayoutParams(-2, -2)
        val maxWidth: Int = DisplayUtils.getScreenWidth(ctx)
        val width = maxWidth / 2
        lp.width = width
        // 9:16 portrait guest view
        val height = (width.toFloat() * 16.0f / 9).toInt()
        lp.height = height
        if (guestLayout != null) {
            if (guestSurfaceView != null) {
                guestLayout!!.removeView(guestSurfaceView)
            }
            // Adding at index 0 puts the surface first in drawing order, beneath the layout's
            // other children. Any earlier guest view is removed first.
            guestLayout!!.addView(surfaceView, 0, lp)
        }

        guestSurfaceView = surfaceView
    }

    /**
     * Holds the agent weakly so delayed messages do not keep a destroyed agent alive. Messages
     * that arrive after the agent is collected are ignored.
     */
    private class DelegateHandler(delegateAgent: TaskPkAgent) : Handler() {

        private var delegateRef: WeakReference<TaskPkAgent>? = null

        init {
            this.delegateRef = WeakReference<TaskPkAgent>(delegateAgent)
        }

        public override fun handleMessage(msg: android.os.Message) {
            if (delegateRef == null || delegateRef!!.get() == null) {
                return
            }
            val agent: TaskPkAgent? = if (delegateRef != null) delegateRef!!.get() else null
            // Only message 1 is handled. It makes the video area visible if the agent still has
            // one.
            if (msg.what == 1 && (if (agent != null) agent.videoAreaView else null) != null) {
                if (agent?.videoAreaView != null) {
                    agent.videoAreaView!!.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    companion object {
    }
}
