/*
 * Runs the video side of a two-anchor PK on the anchor's device. It renders the local camera
 * through FACameraRender into one half of a split video area and feeds those frames to a
 * LiveMicController. It plays the opponent's stream in a SurfaceView in the other half and keeps
 * both streams in a mixed stream. startPk fetches a token and initialises the controller, and the
 * controller's callbacks drive the chain onInitSuccess → joinChannel → onJoinChannelSuccess →
 * startPublishing → onLocalPushSuccess → startMixStream, while onUserAdded and onUserDeleted
 * attach and detach the remote stream. endPkStream undoes that chain and onDelegateDestroy
 * releases the rest; custom media messages share a length-prefixed framing, and a nested handler
 * resends cross-PK reports every five seconds. Most remaining methods pass beauty, sticker, avatar
 * and gesture settings to the camera renderer only when it exists.
 */
package com.zaltatro.fanxing.modul.mobilelive.artpk.ui;

import android.app.Activity;
import android.content.Context;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.common.player.VideoParamsHelper;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.VideoEffect.senseme.IPinchCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.effect.base.BeautyFaceBean;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.pusher.FAThridStreamPusherManager;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util.AbsStarActionEntity;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.util.BeautyMakeupItem;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.view.FACameraRender;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.view.FAPreviewSurface;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.CameraCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.CaptureImageCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.GenderDetectionCallback;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.OnSurfaceInitListener;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.StickerLoadListener;
import com.zaltatro.fanxing.allinone.base.fasense.core.AvatarHelper;
import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.MaterialType;
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.thread.BackgroundExecutor;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.FileStorage;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ToastUtils;
import com.zaltatro.fanxing.allinone.common.utils.io.FileUtils;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.PkStateEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomCommonListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.HeadsetStateMonitor;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerVolumeEvent;
import com.zaltatro.fanxing.allinone.watch.playermanager.RoomSilentEvent;
import com.zaltatro.fanxing.common.support.CameraSpHelper;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.flutter.FlutterMotionEntity;
import com.zaltatro.fanxing.mic.LiveMicController;
import com.zaltatro.fanxing.mic.MicHelper;
import com.zaltatro.fanxing.mic.MicHttpRequestImpl;
import com.zaltatro.fanxing.mic.MicStatus;
import com.zaltatro.fanxing.mic.StreamQualityData;
import com.zaltatro.fanxing.mic.TokenCallback;
import com.zaltatro.fanxing.mic.param.MicStreamInfo;
import com.zaltatro.fanxing.mic.param.MixUserInfo;
import com.zaltatro.fanxing.mic.param.PlayStreamQuality;
import com.zaltatro.fanxing.mic.param.SdkInitParam;
import com.zaltatro.fanxing.mic.param.VideoData;
import com.zaltatro.fanxing.modul.absstar.cache.AbsStarMaterialCache;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarMaterialEntity;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarMaterialHelper;
import com.zaltatro.fanxing.modul.doublestream.entity.EffectParam;
import com.zaltatro.fanxing.modul.doublestream.helper.DownloadSettings;
import com.zaltatro.fanxing.modul.mobilelive.artpk.event.GuestViewCreatedEvent;
import com.zaltatro.fanxing.modul.mobilelive.starSticker.entity.HandDetectionModelInitEvent;
import com.zaltatro.fanxing.modul.mobilelive.starSticker.entity.HandDetectionSettingEvent;
import com.zaltatro.fanxing.modul.mobilelive.starSticker.entity.HandDetectionSwitchEvent;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.MobileLiveStudioActivity;
import com.zaltatro.fanxing.virtualavatar.VirtualAvatarLoadListener;
import com.zaltatro.fanxing.virtualavatar.entity.VirtualAvatarDecorateEntity;
import com.zaltatro.fanxing.virtualavatar.entity.VirtualAvatarMaterialEntity;
import com.zaltatro.fanxing.virtualavatar.util.VirtualAvatarMaterialHelper;
import com.zaltatro.fanxing.virtualavatar.util.VirtualAvatarUrlHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the mic callback in startPk, so the controller's on… methods below arrive here; as
 * a LiveRoomCommonListener it also shows or hides the cross-PK sound icon when the room mode
 * changes.
 */
public class PkVideoDelegate extends PkCameraDelegate implements LiveRoomCommonListener {

    /**
     * Set true by each startPk; onLocalPushSuccess reports it to the host and clears it, so the
     * enterRep stage message goes out only for the first successful push of a PK.
     */
    private boolean firstEnter = true;
    /**
     * Whether the opponent's audio is heard locally; onUserAdded reapplies a mute to a newly added
     * stream, and onLiveRoomModeChanged resets it to true on PK and NORMAL.
     */
    private boolean remoteVolumeOn = true;
    private ImageView soundIcon;
    /**
     * Set only during a cross PK, by onUserAdded, and cleared by onUserDeleted; toggleRemoteSound
     * and sendCrossPkInfo do nothing while it is null, and sendPkStreamStatus reports 0 or 1 from
     * it.
     */
    private MicStreamInfo remoteStreamInfo;
    private LiveMicController micController;
    private FAThridStreamPusherManager streamPusher;
    private FACameraRender cameraRender;
    private MixUserInfo localMixInfo;
    private FrameLayout hostLayout;
    private FrameLayout guestLayout;
    private GLSurfaceView hostPlayerView;
    private FAPreviewSurface previewSurface;
    private View hostLoadingView;
    private TextView hostLoadingText;
    private View guestLoadingView;
    private View videoArea;

    private SurfaceView guestSurfaceView;
    /**
     * True from startPk until endPkStream; onDelegateResume restarts the renderer only while it is
     * set.
     */
    private volatile boolean pkActive;
    private ArtPkInfo pkInfo;
    private boolean flashOn;
    private boolean frontCamera;
    private String channelId;
    private long remoteUserId;
    /**
     * Set by showInitError and cleared by onInitSuccess or endPkStream; while set, a tap on the
     * host loading view restarts the PK and camera status 1 no longer hides that view.
     */
    private boolean initFailed;
    private volatile AtomicInteger retryCount = new AtomicInteger(0);
    private MobileLiveStudioActivity.Callback studioCallback;
    private boolean suspended;
    /**
     * Snapshot taken by beginCameraGesture and cleared by endCameraGesture; zoomAvatarCamera works
     * only between the two and scales these arrays in place, so each zoom step builds on the
     * previous one.
     */
    private float[] cameraPosition;
    private float[] cameraTarget;
    /**
     * Shared by the RoomSilentEvent and PlayerVolumeEvent handlers, so either can undo a mute set
     * by the other, and a repeated event of the same kind makes no extra controller call.
     */
    private boolean allPlayMuted;
    /**
     * Screen size read once at construction; rotateAvatarCamera scales drag distances by it.
     */
    private final float screenWidth;
    private final float screenHeight;
    private boolean soundIconMarginSet;
    private PkVideoHandler handler;
    /**
     * Push and mix encode settings; these starting values remain only when initPushParams gets no
     * VideoParams, otherwise both sets are recomputed there.
     */
    private int pushWidth = 360;
    private int pushHeight = 640;
    private int pushFps = 20;
    private int pushBitrate = 600000;
    private int mixWidth = 640;
    private int mixHeight = 480;
    private int mixFps = 20;
    private int mixBitrate = 600000;

    public PkVideoDelegate(Activity activity, ViewerDialogParams dialogParams) {
        super(activity, dialogParams);
        handler = new PkVideoHandler(this);
        screenWidth = DisplayUtils.getScreenWidth(AccountJumpHelper.getAppContext());
        screenHeight = DisplayUtils.getScreenHeight(AccountJumpHelper.getAppContext());
    }

    /**
     * initPushParams must run before bindViews, because bindViews hands pushWidth, pushHeight and
     * pushFps to the camera renderer it creates.
     */
    @Override
    public void attachView(View itemView) {
        super.attachView(itemView);
        initPushParams();
        bindViews(itemView);
        if (itemView != null) {
            soundIcon = (ImageView) itemView.findViewById(R.id.fa_cross_pk_sound_icon_iv);
            soundIcon.setOnClickListener(v -> toggleRemoteSound(v));
        }
    }

    /**
     * Flips the opponent's local playback between volume 100 and 0, and only once onUserAdded has
     * stored a cross-PK remote stream. When isCrossPkInnerPk2 holds, the mix entry is rebuilt with
     * the same arguments onUserAdded used, so only its volume changes.
     */
    private void toggleRemoteSound(View v) {
        if (remoteStreamInfo != null) {
            remoteVolumeOn = !remoteVolumeOn;
            micController.setPlayVolume(remoteStreamInfo, remoteVolumeOn? 100 : 0);
            if (RoomStateHelper.isCrossPkInnerPk2(true)) {
                MixUserInfo[] mixUserInfo = new MixUserInfo[1];
                mixUserInfo[0] = new MixUserInfo(remoteStreamInfo, 0.5f, 0, 1, 1);
                mixUserInfo[0].volume = remoteVolumeOn ? 100 : 0;
                micController.updateMixUser(mixUserInfo, channelId);
            }
            soundIcon.setImageResource(remoteVolumeOn? R.drawable.fa_anchor_crosspk_mute_open
                    : R.drawable.fa_anchor_crosspk_mute_close);
            FxToast.showWithDuration(getContext(),
                    remoteVolumeOn ? "已在你直播间恢复对方声音" : "已在你直播间关闭对方声音", 1);
        }
    }

    /**
     * Derives mix and push settings from one VideoParams. Offscreen capture uses a fixed 540x960
     * at 20 fps and 1,200,000 bps with an 800x600 mix. Otherwise the device params are used, with
     * fps capped at the cached maximum.
     */
    void initPushParams() {
        VideoParamsHelper.VideoParams params;
        if(MobileLiveStaticCache.isOffscreenCaptureLive()){
            params = new VideoParamsHelper.VideoParams();
            params.width = 540;
            params.height = 960;
            params.fps = 20;
            params.bitrate = 1200000;

            params.mixWidth = 800;
            params.mixHeight = 600;
            params.profile = 2;
        }else{
            params = VideoParamsHelper.getVideoParams(AccountJumpHelper.getAppContext(), false);
            int nMaxFps = MobileLiveStaticCache.getMaxFps();
            if (params != null && params.fps > nMaxFps) {
                // Lowering the frame rate also cuts the bitrate by a sixth, e.g. 25 fps at
                // 1,200,000 bps with a maximum of 20 becomes 20 fps at 1,000,000 bps.
                params.bitrate = params.bitrate * 5 / 6;
                params.fps = nMaxFps;
            }
        }
        if (params != null) {
            mixWidth = params.mixWidth;
            mixHeight = params.mixHeight;
            mixFps = params.fps;
            // Scales the bitrate by the ratio of pixels per second; since mixFps equals
            // params.fps, only the area ratio counts. For the offscreen values 800*600*20 /
            // (540*960*20) ≈ 0.926, giving a mixBitrate of about 1,111,111.
            float fRate = (float) (mixWidth * mixHeight * mixFps) / (float) (params.width * params.height * params.fps);
            mixBitrate = (int) (fRate * (float) params.bitrate);
            // The push size comes from the mix size: 800x600 gives 450 wide (9/16) by 800 high
            // (4/3). pushBitrate is 60% of the mix bitrate, about 666,666 in that example.
            pushWidth = mixWidth * 9 / 16;
            pushHeight = mixHeight * 4 / 3;
            pushFps = mixFps;
            pushBitrate = mixBitrate * 6 / 10;
            // Only the mix height changes here, after the push values are fixed: 600 becomes
            // (int)(600*8.5*4/30) = 680, and halving then doubling rounds an odd result down to an
            // even one.
            if (ChatLayoutHelper.isHyperMode()) {
                mixWidth = params.mixWidth;
                mixHeight = (int) (params.mixHeight * 8.5 * 4 / 30);
                mixHeight = mixHeight / 2 * 2;//对齐
            }
            Log.d("PkVideoDelegate", "MobieParam:" + params.width + "," + params.height + "," + params.fps + "," + params.bitrate);
        }
        Log.d("PkVideoDelegate", "PkParam:" + pushWidth + "," + pushHeight + "," + pushFps + "," + pushBitrate);
        Log.d("PkVideoDelegate", "Pk MixStream Param:" + mixWidth + "," + mixHeight + "," + mixFps + "," + mixBitrate);
    }

    /**
     * Sizes the video area and builds the camera renderer. The area is three quarters of the
     * screen width tall and sits below the title bar plus 10dp, and the host and guest layouts
     * each take half its width at full height. A 1080 px screen gives an 810 px area and two
     * 540x810 panes.
     */
    private void bindViews(View itemView) {
        hostLayout = itemView.findViewById(R.id.fx_star_art_pk_host_layout);
        hostPlayerView = itemView.findViewById(R.id.fx_host_player_view);
        guestLayout = itemView.findViewById(R.id.fx_star_art_pk_guest_layout);
        videoArea = itemView.findViewById(R.id.fx_pk_video_area);
        hostLoadingView = itemView.findViewById(R.id.fx_start_pk_host_loading);
        hostLoadingText = itemView.findViewById(R.id.fx_start_pk_host_loading_text);
        guestLoadingView = itemView.findViewById(R.id.fx_start_pk_guest_loading);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoArea.getLayoutParams();
        int videoWidth = DisplayUtils.getScreenWidth(getHostActivity());
        layoutParams.height = (int) (videoWidth * 0.75f);
        layoutParams.setMargins(0,
                (int) getHostActivity().getResources().getDimension(R.dimen.fa_live_room_title_bar)
                        + DisplayUtils.dip2px(getHostActivity(), 10f), 0, 0);
        resizeViews(videoWidth, layoutParams.height, hostLayout, guestLayout);
        // Only API type 1 attaches the GL preview here. A surface stored by an earlier
        // setPreviewSurface call is used; if none was stored yet, setPreviewSurface attaches it
        // later.
        int cameraApiType = getCameraApiType();
        cameraRender = new FACameraRender(getContext(), hostPlayerView, cameraApiType);
        if (cameraApiType == 1) {
            cameraRender.setGlPreview(previewSurface);
        }
        cameraRender.setLivePusherLisntener(livePusherListener);
        FACameraRender.setStreamType(1);
        FACameraRender.setDownload(DownloadSettings.isDownloadEnabled());
        cameraRender.setImageSize(pushWidth, pushHeight, pushFps);
        int renderWidth = DisplayUtils.getScreenWidth(getContext()) / 2;
        cameraRender.setCaptureSize(720, 1280);
        cameraRender.setCameraCallback(new CameraCallback() {
            @Override
            public void onCameraError(int errorType, int errorCode, String msg) {
                StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_camera_error_info", String.valueOf(errorType),
                        String.valueOf(errorCode), msg == null ? "null" : msg);
                // Every error is reported to statistics, with a null message sent as the text
                // "null". Only error type 2 also raises the stored error count and flags the
                // camera for recreation.
                if (errorType == 2) {
                    CameraSpHelper.increaseErrorCount();
                    CameraSpHelper.setShouldRecreateCamera(true);
                }
            }

            @Override
            public void onCameraStatus(int status, int arg1, int arg2) {
                // Status 1 hides the host loading view unless init failed, so a failure text shown
                // by showInitError stays on screen.
                if (status == 1 && !initFailed && hostLoadingView != null &&
                        hostLoadingView.getVisibility() != View.GONE) {
                    hostLoadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCameraOpened(int status) {

            }

            @Override
            public void onCameraFacingChanged(int status) {

            }

            @Override
            public void onCameraReady() {

            }

            @Override
            public void onPreviewSizeChanged(int width, int height) {
                // Width and height are passed in swapped order, so onCameraSizeChanged receives
                // the preview size transposed.
                onCameraSizeChanged(height, width);
            }
        });
        cameraRender.setOnSurfaceInitListener(new OnSurfaceInitListener() {
            @Override
            public void onSurfaceInit() {
                sendHostMessage(MessageFactory.createMessage(625));
            }
        });
        hostLoadingView.setOnClickListener(v -> onLoadingClick(v));
    }

    /**
     * Retries only after a failure. startPk reuses the pkInfo and camera facing saved by the
     * previous call, and returns at once if endPkStream has already cleared pkInfo.
     */
    private void onLoadingClick(View v) {
        if (initFailed) {
            retryCount.set(0);
            startPk(pkInfo, frontCamera);
        }
    }

    /**
     * Gives each view half the given width and the full height; a view without layout params is
     * left as it is.
     */
    private void resizeViews(int width, int height, View view1, View view2) {
        int viewWidth = width / 2;
        ViewGroup.LayoutParams layoutParams1 = view1.getLayoutParams();
        if (layoutParams1 != null) {
            layoutParams1.width = viewWidth;
            layoutParams1.height = height;
            view1.setLayoutParams(layoutParams1);
        }
        ViewGroup.LayoutParams layoutParams2 = view2.getLayoutParams();
        if (layoutParams2 != null) {
            layoutParams2.width = viewWidth;
            layoutParams2.height = height;
            view2.setLayoutParams(layoutParams2);
        }
    }

    /**
     * Camera2 takes precedence: 2 when Camera2 is enabled, otherwise 1 for offscreen capture,
     * otherwise 0.
     */
    private int getCameraApiType() {
        if (MobileLiveStaticCache.isCamera2Enabled()) {
            return 2;
        } else if(MobileLiveStaticCache.isOffscreenCaptureLive()) {
            return 1;
        }else {
            return 0;
        }
    }

    /**
     * Places the sound icon 10dp past the middle of the real screen width. It runs once per PK,
     * because endPkStream clears soundIconMarginSet.
     */
    private void adjustSoundIconMargin() {
        if (soundIconMarginSet) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) soundIcon.getLayoutParams();
        layoutParams.leftMargin = DisplayUtils.getRealScreenWidth(getContext()) / 2 + DisplayUtils.dip2px(getContext(), 10f);
        soundIcon.setLayoutParams(layoutParams);
        soundIconMarginSet = true;
    }

    /**
     * Restarts rendering only during an active PK. The refresh is queued on the GL thread, so its
     * message is sent only after the GL events queued before it have run.
     */
    @Override
    public void onDelegateResume() {
        super.onDelegateResume();
        if (pkActive && cameraRender != null) {
            cameraRender.onResume();
            hostPlayerView.queueEvent(() -> {
                postSurfaceRefresh();
            });
        }
    }

    private void postSurfaceRefresh() {
        sendHostMessage(obtainMessage(634));
    }

    /**
     * The renderer is paused here only when the activity is finishing; an ordinary pause leaves it
     * running.
     */
    @Override
    public void onDelegatePause() {
        super.onDelegatePause();
        if (cameraRender != null && getHostActivity().isFinishing()) {
            cameraRender.onPause();
        }
    }


    /**
     * Saves the PK info and camera facing, resets the per-PK flags, then requests a token; the
     * rest happens asynchronously in the token callback and the controller callbacks. A null
     * pkInfo returns before any state changes.
     */
    @Override
    public void startPk(ArtPkInfo pkInfo, boolean frontCamera) {
        if (pkInfo == null) {
            return;
        }
        this.pkInfo = pkInfo;
        this.frontCamera = frontCamera;
        pkActive = true;
        firstEnter = true;
        flashOn = false;
        suspended = false;
        cameraRender.setFrontCamera(frontCamera);
        cameraRender.setVideoEffectCB(this);
        streamPusher = (FAThridStreamPusherManager) getPusher(1);
        MicHelper.getToken(new TokenCallback() {
            @Override
            public void onSuccess(String accessToken, long et) {
                // The token can arrive after the host is gone; then nothing is initialised.
                if (isHostDestroyed()) return;
                if (micController == null) {
                    micController = LiveMicController.getInstance();
                }
                // Turns on audio and video pre-processing; each audio buffer goes to the private
                // writer below, which hands it to the PK pusher.
                micController.setAudioPrep(true,(bytes, bytes1, i1) -> {
					return writeZegoRecord(bytes, bytes1, i1);
				});
                micController.setVideoPrep(true);
                micController.setMicCallback(PkVideoDelegate.this);
                // This side's role picks which fields describe the opponent: the master reads the
                // competitor's room and user IDs, the competitor reads the master's. remoteUserId
                // is later matched against stream user IDs in onUserAdded and onUserDeleted.
                boolean master = pkInfo.isMaster == 1;
                int roomId = MobileLiveStaticCache.getRoomId();
                // The channel ID is "FX_" plus the room ID (room 1234 gives "FX_1234"); the same
                // ID is passed to every later mix, update and delete call.
                channelId = "FX_" + roomId;
                long remoteRoomId = master ? pkInfo.competitorRoomId : pkInfo.masterRoomId;
                remoteUserId = master ? pkInfo.competitorUserId : pkInfo.masterUserId;
                SdkInitParam vinitparams = new SdkInitParam();
                vinitparams.std_plat = AppFacade.getPlatform();
                vinitparams.std_imei = AppFacade.getImei();
                vinitparams.std_rid = roomId;
                vinitparams.std_kid = UserSession.getKugouId();
                vinitparams.android_id = AppFacade.getAndroidId();
                vinitparams.channel = AppFacade.getChannel();
                vinitparams.version = AppFacade.getVersion();
                vinitparams.appid = AppFacade.getAppId();
                vinitparams.videoAppId = MicHelper.APP_ID;
                vinitparams.accessToken = accessToken;
                vinitparams.et = et;
                vinitparams.useOldVersion = true;
                vinitparams.roomId = roomId;
                vinitparams.participantId = remoteRoomId;
                vinitparams.layout = 1;
                vinitparams.micType = pkInfo.isCrossPlatfromPk() ? 20 : 3;
                vinitparams.codec = 1;
                // These are the values computed by initPushParams, so attachView must have run
                // before a PK starts.
                vinitparams.width = pushWidth;
                vinitparams.height = pushHeight;
                vinitparams.fps = pushFps;
                vinitparams.vBitrate = pushBitrate;
                vinitparams.mixWidth = mixWidth;
                vinitparams.mixHeight = mixHeight;
                vinitparams.mixFps = mixFps;
                vinitparams.mixVBitrate = mixBitrate;
                vinitparams.mixRetryCount = 3;
                vinitparams.useSEI = AppConstants.isUseSei();
                vinitparams.pkId = String.valueOf(pkInfo.id);
                vinitparams.crossPK = pkInfo.isCrossPlatfromPk();
                vinitparams.token = UserSession.getToken();
				vinitparams.requestServerMixRetryInterval = AppConstants.getServerMixRetryInterval();
                // For a cross-platform PK the participant ID is reset to 0 and SDK change checks
                // are turned off. The PK ID becomes ext.centerPkId when ext exists, otherwise it
                // stays pkInfo.id as text.
                if(pkInfo.isCrossPlatfromPk()){
                    vinitparams.useSdkChangeCheck = false;
                    vinitparams.participantId = 0;
                    if(pkInfo.ext != null) vinitparams.pkId = pkInfo.ext.centerPkId;
                }
                micController.init(AccountJumpHelper.getAppContext(), vinitparams, new MicHttpRequestImpl());
                // Only a cross-platform PK starts the stream-status report, first after 5 s. The
                // handler then repeats it every 5 s until endPkStream or onDelegateDestroy removes
                // it.
                if (handler != null && pkInfo.isCrossPlatfromPk()){
                    handler.sendEmptyMessageDelayed(PkVideoHandler.PK_STREAM_STATUS, 5000);
                }
            }

			// Returns whatever the pusher returns for the buffer, or null when no pusher is set;
			// both the array length and byteLength are passed on.
			private byte[] writeZegoRecord(byte[] data, int byteLength, int format) {
                if (streamPusher != null) {
                    return streamPusher.writeZegoRecordData(data, data.length, byteLength, format);
                }
				return null;
			}

            // A token failure shows the error code on the host loading view and sets initFailed,
            // so a tap retries.
            @Override
            public void onFailure(int errCode, String msg) {
                showInitError(String.format(Locale.CHINA, "初始化失败(%d)，点击重试", errCode));
            }
        });
    }

    /**
     * A positive size means frames are arriving, so the GL view is shown and resumed and the
     * loading view is hidden. In either case the host is told the current facing, with arg1 0 for
     * front and 1 for back.
     */
    private void onCameraSizeChanged(int width, int height) {
        if(width > 0 && height > 0){
            GLSurfaceView glSurfaceView = hostPlayerView;
            int videoWidth = DisplayUtils.getScreenWidth((Context) getHostActivity()) / 2;
            if (glSurfaceView != null) {
                glSurfaceView.setVisibility(View.VISIBLE);
                glSurfaceView.onResume();
            }
            if(hostLoadingView != null){
                hostLoadingView.setVisibility(View.GONE);
            }
        }
        if (cameraRender != null){
            boolean isFrontCameraUse = cameraRender.isFrontCamera();
            Message message = obtainMessage(27);
            message.arg1 = isFrontCameraUse ? 0 : 1;
            sendHostMessage(message);
        }
    }

    /**
     * Both branches set initFailed through showInitError, which enables tap-to-retry. Only an
     * unsupported-SDK error during a cross-platform PK gets the network text; every other case
     * shows both codes.
     */
    @Override
    public void onInitError(int nMicType, int errCode, int extraCode) {
        logDebug(String.format(Locale.CHINA, "Init error, Error(%d), Code(%d)", errCode, extraCode));
        if (RoomStateHelper.isCrossPlatformPk(true) &&
                errCode == MicStatus.InitError.Sdk_Unsupported) {
            showInitError("网络异常，请点击屏幕刷新");
        } else {
            showInitError(String.format(Locale.CHINA, "初始化失败，Error(%d)，Code(%d)，点击重试", errCode, extraCode));
        }

    }

    /**
     * Order matters here. The guest surface must exist before onUserAdded can play into it, and
     * the frame callback is set before the renderer resumes so that the first frames are
     * forwarded. joinChannel comes last, and its success callback starts publishing.
     */
    @Override
    public void onInitSuccess(int nMicType) {
        logDebug("InitSuccess.");
        initFailed = false;
        if (cameraRender != null) {
            initGuestPlayView();
            cameraRender.setVideoDataCallback((fs, i) -> {
                sendVideoFrame(fs,i);
            });
            cameraRender.onResume();
            hostPlayerView.queueEvent(() -> {
                postSurfaceReady();
            });
            if (streamPusher != null) {
                streamPusher.setRecordByZego(44100, 2, AppConstants.getZegoRecordConfig());
            }
            if(micController !=null){
                micController.joinChannel(1);
            }
        }
    }

    /**
     * Wraps a rendered texture for the controller. eglGetCurrentContext returns the context
     * current on the calling thread, so this must run on the thread that owns the texture. Width
     * and height are always the push size.
     */
    private void sendVideoFrame(float[] fs, int i) {
        if(micController != null){
            VideoData videoData = new VideoData();
            videoData.transform = fs;
            videoData.dataType = 1;
            videoData.textureID = i;
            videoData.timeStamp = SystemClock.elapsedRealtime();
            videoData.width = pushWidth;
            videoData.height = pushHeight;
            videoData.eglContext = EGL14.eglGetCurrentContext();
            micController.sendVideoFrame(videoData);
        }
    }

    /**
     * Sends the same message as postSurfaceRefresh; onInitSuccess queues it on the GL thread.
     */
    private void postSurfaceReady() {
        sendHostMessage(obtainMessage(634));
    }

    /**
     * Shows the guest loading view; onFirstFrameRendered or onPlayVideoSize hides it again once
     * the new stream delivers frames.
     */
    @Override
    public void onSdkChanged(int nMicType) {
        logDebug("Sdk changed.");
        if (guestLoadingView != null) {
            guestLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the disconnected state gives visible feedback; other states are ignored.
     */
    @Override
    public void onConnectionStateChanged(int nMicType, int state, int reason) {
        if(state == MicStatus.ConnectionState.State_DisConnect) {
            ToastUtils.showToast(getHostActivity(), "pk连接中断");
        }
    }

    @Override
    public void onJoinChannelError(int nMicType, String channelId, int errCode, int extraCode) {
        logDebug(String.format(Locale.CHINA, "Join channel error, Error(%d), Code(%d)", errCode, extraCode));
    }

    /**
     * Publishing starts only after the channel is joined; a successful push then arrives in
     * onLocalPushSuccess.
     */
    @Override
    public void onJoinChannelSuccess(int nMicType, String channelId) {
        if(micController != null){
            // 开始推流
            micController.startPublishing();
        }
        logDebug("Join channel success, channelId: " + channelId);
    }

    /**
     * Handles at most one stream per call. That is the first non-null entry whose user ID matches
     * remoteUserId, or, during a cross-platform PK, the first non-null entry of any user. The
     * stream is played into the guest surface and added to the mix.
     */
    @Override
    public void onUserAdded(int nMicType, MicStreamInfo[] streamInfoArray) {
        logDebug("User added.");
        if (streamInfoArray != null) {
            for (MicStreamInfo streamInfo : streamInfoArray) {
                if (streamInfo != null && (String.valueOf(remoteUserId).equals(streamInfo.userID)
                        || (MobileLiveStaticCache.getArtPkInfo() != null && MobileLiveStaticCache.getArtPkInfo().isCrossPlatfromPk()))) {
                    if(micController != null){
                        logDebug("start PlayStream info id："+ streamInfo.userID);
                        if (guestSurfaceView != null) {
                            guestSurfaceView.setVisibility(View.VISIBLE);
                        }
                        micController.startPlayStream(guestSurfaceView,streamInfo);
                        MixUserInfo[] s = new MixUserInfo[1];
                        // The remote entry is built with (0.5, 0, 1, 1) and the local one in
                        // onLocalPushSuccess with (0, 0, 0.5, 1); toggleRemoteSound rebuilds this
                        // same entry.
                        s[0] = new MixUserInfo(streamInfo, 0.5f, 0, 1, 1);
                        micController.updateMixUser(s, channelId);
                    }
                    // In a cross PK the stream is remembered and the 5-second volume report
                    // starts; hasMessages stops a second chain from starting. A mute the anchor
                    // set earlier is applied to the new stream.
                    if (RoomStateHelper.isInCrossPk(true)) {
                        remoteStreamInfo = streamInfo;
                        if (handler != null && !handler.hasMessages(PkVideoHandler.CROSS_PK_MSG_START)) {
                            handler.sendEmptyMessage(PkVideoHandler.CROSS_PK_MSG_START);
                        }
                        if (!remoteVolumeOn) {
                            micController.setPlayVolume(remoteStreamInfo, 0);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Uses the same matching rule as onUserAdded. It shows the guest loading view, stops playback
     * and removes the stream from the mix. In a cross PK it also forgets the stream and stops the
     * volume report.
     */
    @Override
    public void onUserDeleted(int nMicType, MicStreamInfo[] streamInfoArray) {
        logDebug("User deleted.");
        if (streamInfoArray != null) {
            for (MicStreamInfo streamInfo : streamInfoArray) {
                if (streamInfo != null && (String.valueOf(remoteUserId).equals(streamInfo.userID)
                        || (MobileLiveStaticCache.getArtPkInfo() != null && MobileLiveStaticCache.getArtPkInfo().isCrossPlatfromPk()))) {
                    if (guestLoadingView != null) {
                        guestLoadingView.setVisibility(View.VISIBLE);
                    }
                    if(micController != null){
                        logDebug("stop PlayStream info id："+ streamInfo.userID);
                        micController.stopPlayStream(streamInfo);
                        MixUserInfo[] s = new MixUserInfo[1];
                        s[0] = new MixUserInfo(streamInfo, 0, 0, 0, 0);
                        micController.deleteStream(s, channelId);
                    }
                    if (RoomStateHelper.isInCrossPk(true)) {
                        remoteStreamInfo = null;
                        if (handler != null) {
                            handler.removeMessages(PkVideoHandler.CROSS_PK_MSG_START);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Starts the mix with the local stream, then tells the host whether this was the first push of
     * the PK. Only that first push sends the enterRep stage message.
     */
    @Override
    public void onLocalPushSuccess(int nMicType, MicStreamInfo streamInfo) {
        logDebug("Local stream push success.");
        if(micController != null){
            localMixInfo = new MixUserInfo(streamInfo, 0.0f, 0, 0.5f, 1);
            micController.startMixStream(localMixInfo,channelId);
        }
        sendHostMessage(obtainMessageWithObject(12113, Boolean.valueOf(firstEnter)));
        if (firstEnter) {
            firstEnter = false;
            sendPkStageMessage("enterRep");
        }
    }

    @Override
    public void onLocalPushFailed(int nMicType, int errCode, int extraCode) {
        logDebug(String.format(Locale.CHINA, "Local stream push failed, Error(%d), Code(%d)", errCode, extraCode));
    }

    @Override
    public void onPlaySoundLevelUpdate(int nMicType, MicStreamInfo[] streamInfoArray, float[] soundLevels) {

    }

    @Override
    public void onMediaInfo(int nMicType, MicStreamInfo streamInfo, byte[] msgType, long timestamp) {

    }

    @Override
    public void onPlaySuccess(int nMicType, MicStreamInfo streamInfo) {
        logDebug("Stream play success.");
    }

    @Override
    public void onPlayFailed(int nMicType, MicStreamInfo streamInfo, int errCode, int extraCode) {
        logDebug(String.format(Locale.CHINA, "Stream(%s) play failed, Error(%d), Code(%d)", streamInfo.streamID, errCode, extraCode));
        if (guestLoadingView != null) {
            guestLoadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFirstFrameRendered(int nMicType, MicStreamInfo streamInfo, int width, int height) {
        logDebug(String.format(Locale.CHINA, "Stream(%s) first frame rendered, width(%d), height(%d)", streamInfo.streamID, width, height));
        if (guestLoadingView != null) {
            guestLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayVideoSize(int nMicType, MicStreamInfo streamInfo, int width, int height) {
        logDebug(String.format(Locale.CHINA, "Stream(%s) play size(%d, %d)",streamInfo.streamID, width, height));
        if (width > 0 && height > 0) {
            if (guestLoadingView != null) {
                guestLoadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onMixStreamError(int nMicType, String url, int errCode, int extraCode) {
        logDebug(String.format(Locale.CHINA, "Mix stream error, Url(%s), Error(%d), Code(%d)", url, errCode, extraCode));
    }

    /**
     * Quality reporting starts only once the mix succeeds; endPkStream and onDelegateDestroy stop
     * it.
     */
    @Override
    public void onMixStreamSuccess(int nMicType, String url) {
        logDebug(String.format(Locale.CHINA, "Mix stream success, url(%s)", url));
        if (micController != null) {
            micController.startReport();
        }
    }

    @Override
    public void onPublishQualityUpdate(int nMicType, StreamQualityData qualityData) {

    }

    @Override
    public void onPlayQualityUpdate(int nMicType, MicStreamInfo streamInfo, PlayStreamQuality qualityData) {

    }

    @Override
    public void onLocalSoundLevelUpdate(int nMicType, MicStreamInfo streamInfo, float soundLevel) {

    }

    @Override
    public void onLiveEvent(int nMicType, int eventId, HashMap<String, String> param) {

    }

    @Override
    public void onHeartbeatCallback(String streamId, int nMicType, int arg1, int arg2, byte[] data) {

    }

    /**
     * Builds {type:8, data:{os:3, msg:{stage, uId, isMaster}}} as UTF-8 and frames it: four
     * big-endian bytes holding 1 + payload length, the marker byte '=', then the payload. A
     * 50-byte payload gives header bytes 0,0,0,51 in a 55-byte array. A JSON error is printed and
     * nothing is sent.
     */
    @Override
    public void sendPkStageMessage(String type) {
        if (micController != null) {
            JSONObject msgObj = new JSONObject();
            try {
                msgObj.put("type", 8);
                JSONObject dataObj = new JSONObject();
                dataObj.put("os", 3);
                JSONObject innerObject = new JSONObject();
                innerObject.put("stage", type);
                innerObject.put("uId", UserSession.getUserId());
                innerObject.put("isMaster", MobileLiveStaticCache.getIsMaster());
                dataObj.put("msg", innerObject);
                msgObj.put("data", dataObj);
                byte[] content = msgObj.toString().getBytes(Charset.forName("UTF-8"));
                int msgLen = 1 + content.length;
                byte[] bytes = new byte[msgLen + 4];
                // Big-endian split of msgLen, highest byte first, masked so each shift keeps only
                // one byte.
                bytes[0] = (byte) ((msgLen >> 24) & 0xff);
                bytes[1] = (byte) ((msgLen >> 16) & 0xff);
                bytes[2] = (byte) ((msgLen >> 8) & 0xff);
                bytes[3] = (byte) ((msgLen) & 0xff);
                bytes[4] = '=';  // 1byte
                System.arraycopy(content, 0, bytes, 5, content.length);
                micController.sendMediaMessage(bytes);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ends one PK and leaves the delegate ready for another startPk. The flash is turned off while
     * the camera is still open, and the controller is stopped and released before the camera. The
     * guest surface is dropped so that onInitSuccess builds a fresh one; the controller and
     * renderer objects are kept.
     */
    @Override
    public void endPkStream() {
        Log.i("PkVideoDelegate", "endPkStream: begin");
        if (flashOn) {
            toggleFlashLight();
        }
        if(micController != null){
            micController.stopPublishing();
            micController.stopMixStream(channelId);
            micController.stopReport(false);
            micController.release();
        }
        if(cameraRender != null){
            cameraRender.onPause();
            cameraRender.releaseCamera();
            cameraRender.setVideoDataCallback(null);
        }
        if (hostPlayerView != null) {
            hostPlayerView.onPause();
            hostPlayerView.setVisibility(View.GONE);
        }
        if(guestLayout != null){
            guestLayout.removeView(guestSurfaceView);
            guestSurfaceView = null;
        }
        this.retryCount.set(0);
        if(streamPusher != null) streamPusher.stopRecord();
        if(soundIcon != null) soundIcon.setVisibility(View.GONE);
        // Stops both self-rescheduling reports; otherwise they would keep firing every 5 s.
        if (handler != null) {
            handler.removeMessages(PkVideoHandler.CROSS_PK_MSG_START);
            handler.removeMessages(PkVideoHandler.PK_STREAM_STATUS);
        }
        soundIconMarginSet = false;
        streamPusher = null;
        pkInfo = null;
        remoteUserId = 0;
        localMixInfo = null;
        initFailed = false;
        pkActive = false;
        EventBus2.getDefault().post(new PkStateEvent(false));
    }

    /**
     * All handler messages are removed first, so no periodic send reaches a released controller.
     * The flash is turned off only when a controller exists. The callback and audio hook are
     * detached after release, and the renderer is destroyed before the parent class cleans up.
     */
    @Override
    public void onDelegateDestroy() {
        Log.i("PkVideoDelegate", "onDestroy: begin");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if(micController !=null){
            if (flashOn) {
                toggleFlashLight();
            }
            micController.stopReport(true);
            micController.release();
            micController.setMicCallback(null);
            micController.setAudioPrep(false, null);
        }
        if(cameraRender != null) cameraRender.onDestroy();
        super.onDelegateDestroy();
    }

    @Override
    public View getVideoAreaView() {
        return videoArea;
    }

    /**
     * Status 1 shows the video area one second later through PK_MSG_START. Any other status
     * cancels that pending message, hides the area and puts both panes back into their loading
     * state.
     */
    @Override
    public void onMiniBoardStatusChanged(int miniboardStatus) {
        if(handler == null){
            return;
        }
        if (miniboardStatus == 1) {
            handler.sendMessageDelayed(obtainMessage(1), 1000);
        } else {
            handler.removeMessages(1);
            hostLoadingView.setVisibility(View.VISIBLE);
            hostLoadingText.setText("摄像头启动中...");
            guestLoadingView.setVisibility(View.VISIBLE);
            videoArea.setVisibility(View.GONE);
        }
    }

    /**
     * Same framing as sendPkMediaMessage but with the marker '?'; the caller's bytes are the
     * payload, unchanged.
     */
    @Override
    public void sendCustomMediaMessage(byte[] msg) {
        if(micController != null){
            byte[] content = msg;
            int msgLen = 1 + content.length;
            byte[] bytes = new byte[msgLen + 4];
            bytes[0] = (byte) ((msgLen >> 24) & 0xff);
            bytes[1] = (byte) ((msgLen >> 16) & 0xff);
            bytes[2] = (byte) ((msgLen >> 8) & 0xff);
            bytes[3] = (byte) ((msgLen) & 0xff);
            bytes[4] = '?';  // 1byte
            System.arraycopy(content, 0, bytes, 5, content.length);
            micController.sendMediaMessage(bytes);
        }
    }

    /**
     * Frames raw bytes with the '=' marker, the same framing sendPkStageMessage uses for its JSON.
     */
    @Override
    public void sendPkMediaMessage(byte[] msg) {
        if(micController != null){
            byte[] content = msg;
            int msgLen = 1 + content.length;
            byte[] bytes = new byte[msgLen + 4];
            bytes[0] = (byte) ((msgLen >> 24) & 0xff);
            bytes[1] = (byte) ((msgLen >> 16) & 0xff);
            bytes[2] = (byte) ((msgLen >> 8) & 0xff);
            bytes[3] = (byte) ((msgLen) & 0xff);
            bytes[4] = '=';  // 1byte
            System.arraycopy(content, 0, bytes, 5, content.length);
            micController.sendMediaMessage(bytes);
        }
    }

    //设置美颜参数
    @Override
    public void setBeautyEffect(EffectParam effectParam) {
        // This and the effect setters below do nothing until bindViews has built the renderer.
        if(cameraRender == null || effectParam == null){
            return;
        }
        cameraRender.setBeauty(effectParam.mEffectType, effectParam.value);
    }

    //添加滤镜
    @Override
    public void setFilter(int id, String path, float value) {
        if(cameraRender == null){
            return;
        }
        cameraRender.setFilter(id, path, value);
    }

    //添加贴纸
    @Override
    public void startSticker(String path, int materialType, int stickerId, FlutterMotionEntity flutterMotionEntity) {
        // With motion data, a type equal to "1234" selects sticker type 2. The force state comes
        // from the negated filter and makeup flags, and the "style" type ORs in the bit for 4.
        // Without motion data the sticker starts with type 0 and force state 0.
        if(cameraRender == null){
            return;
        }
        if(flutterMotionEntity !=null){
            int stickerType = 0;
            if("1234".equals(flutterMotionEntity.getType())){
                stickerType = 2;
            }
            int forceState = BeautyFaceBean.getForceState(!flutterMotionEntity.getUseFilter(),!flutterMotionEntity.getUseMakeup());
            if("style".equals(flutterMotionEntity.getType())){
                forceState |= 4;
            }

            cameraRender.startSticker(path, stickerType, materialType, forceState, stickerId);

        }else{
            cameraRender.startSticker(path, 0, materialType, 0, stickerId);
        }
    }

    /**
     * Type 1 maps to sticker type 2, and every other type maps to 0, with no force state.
     */
    @Override
    public void startStickerByType(String path, int materialType, int type, int stickerId) {
        if(cameraRender == null){
            return;
        }
        int stickerType = 0;
        if(type == 1){
            stickerType = 2;
        }
        cameraRender.startSticker(path, stickerType, materialType, 0, stickerId);
    }

    @Override
    public void stopSticker(boolean needRestore) {
        if(cameraRender == null){
            return;
        }
        cameraRender.stopSticker(needRestore);
    }

    //性别检测
    @Override
    public void startGenderDetection(String gergerPath, GenderDetectionCallback callback) {
        // An empty or null model path is ignored, as is a missing renderer.
        if(cameraRender == null || TextUtils.isEmpty(gergerPath)){
            return;
        }
        cameraRender.startGerderDetection(gergerPath, callback);
    }

    @Override
    public void setGenderSwitch(boolean gender) {
        if(cameraRender == null){
            return;
        }
        cameraRender.setGenderSwitch(gender);
    }

    @Override
    public void setInitGender(boolean gender) {
        if(cameraRender == null){
            return;
        }
        cameraRender.setInitGender(gender);
    }

    @Override
    public void setMakeUp(BeautyMakeupItem makeupItem) {
        if(cameraRender == null || makeupItem == null){
            return;
        }
        cameraRender.setMakeUp(makeupItem);
    }

    /**
     * The flash is turned off through toggleFlashLight before switching, so flashOn and the host's
     * flash state both read off afterwards.
     */
    @Override
    public void switchCamera() {
        if(cameraRender != null) {
            if (flashOn){
                toggleFlashLight();
            }
            cameraRender.switchCamera();
        }
    }

    /**
     * If no studio callback is set yet, setStudioCallback calls onComplete as soon as one arrives,
     * so completion is reported whichever of the two comes first.
     */
    @Override
    public void onSuspend() {
        suspended = true;
        if (studioCallback != null) {
            studioCallback.onComplete();
        }
    }

    @Override
    public boolean isSuspended() {
        return suspended;
    }

    /**
     * Reapplies the cached detector model path to the avatar helper only when one is cached.
     */
    @Override
    public void onResumeFromSuspend() {
        suspended = false;
        if (!TextUtils.isEmpty(MobileLiveStaticCache.getDetectorModelPath())) {
            AvatarHelper.getInstance().setDetectorModelPath(MobileLiveStaticCache.getDetectorModelPath());
        }
    }

    /**
     * Flips flashOn even without a renderer and always tells the host the new state, with message
     * 240 for on and 241 for off.
     */
    @Override
    public void toggleFlashLight() {
        flashOn = !flashOn;
        if(cameraRender != null){
            cameraRender.enableFlashLight(flashOn);
        }
        sendHostMessage(obtainMessage(flashOn ? 240 : 241));
    }

    /**
     * Reports front-facing when no renderer exists yet.
     */
    @Override
    public boolean isFrontCamera() {
        if(cameraRender != null){
            return cameraRender.isFrontCamera();
        }
        return true;
    }

    @Override
    public boolean isPkActive() {
        return pkActive;
    }

    /**
     * 设置音量
     */
    @Override
    public void setAudioVolume(float fLeftVolume) {
        // Has an effect only while a PK pusher exists, which is between startPk and endPkStream.
        if (streamPusher != null) {
            streamPusher.setZegoAudioVolume(fLeftVolume);
        }
    }

    /**
     * Tells the other side how this anchor hears them, as [{"u": opponent starId or "", "v": 100
     * or 0}]. It needs a controller, a stored remote stream and a cross PK.
     */
    public void sendCrossPkInfo() {
        if (micController != null && remoteStreamInfo != null && RoomStateHelper.isInCrossPk(true)) {
            JSONArray root = new JSONArray();
            try {
                ArtPkInfo pkInfo = RoomStateHelper.getArtPkInfo(true);
                JSONObject msgObj = new JSONObject();
                boolean master = pkInfo.isMaster == 1;
                // Either role ends up with the opponent's platform info: the master reads the
                // competitor's and the competitor reads the master's.
                ArtPkInfo.CrossPKInfoEntity platformInfo = !master ?
                        pkInfo.masterPlatformInfo
                        : pkInfo.competitorPlatformInfo;
                msgObj.put("u", platformInfo != null ? platformInfo.starId : "");
                msgObj.put("v", remoteVolumeOn ? 100 : 0);
                root.put(msgObj);
                byte[] content = root.toString().getBytes(Charset.forName("UTF-8"));
                int msgLen = 1 + content.length;
                // The frame holds the length, the marker '<', two more bytes 0 and 5, then the
                // payload, so the array is payload + 7 bytes, while the length field counts only
                // the marker and the payload.
                byte[] bytes = new byte[msgLen + 6];
                bytes[0] = (byte) ((msgLen >> 24) & 0xff);
                bytes[1] = (byte) ((msgLen >> 16) & 0xff);
                bytes[2] = (byte) ((msgLen >> 8) & 0xff);
                bytes[3] = (byte) ((msgLen) & 0xff);
                bytes[4] = '<';  // 1byte
                bytes[5] = 0;
                bytes[6] = 5;
                System.arraycopy(content, 0, bytes, 7, content.length);
                micController.sendMediaMessage(bytes);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports stream presence for the PK, with curRoomStream always 1 and anotherRoomStream 1 only
     * while remoteStreamInfo is set. It needs a controller and a cached PK info.
     */
    public void sendPkStreamStatus() {
        if (micController != null && MobileLiveStaticCache.getArtPkInfo() != null) {
            JSONObject root = new JSONObject();
            try {
                root.put("type", 8);
                JSONObject dataObj = new JSONObject();
                dataObj.put("os", 3);
                JSONObject msgObj = new JSONObject();
                msgObj.put("type", "pkStreamStatus");
                msgObj.put("pkId", MobileLiveStaticCache.getArtPkInfo().id);
                msgObj.put("curRoomStream", 1);
                msgObj.put("anotherRoomStream", remoteStreamInfo == null ? 0 : 1);
                // The inner msg is put as a JSON string, not a nested object as in
                // sendPkStageMessage.
                dataObj.put("msg", msgObj.toString());
                root.put("data", dataObj);
                byte[] content = root.toString().getBytes(Charset.forName("UTF-8"));
                int msgLen = 1 + content.length;
                byte[] bytes = new byte[msgLen + 4];
                bytes[0] = (byte) ((msgLen >> 24) & 0xff);
                bytes[1] = (byte) ((msgLen >> 16) & 0xff);
                bytes[2] = (byte) ((msgLen >> 8) & 0xff);
                bytes[3] = (byte) ((msgLen) & 0xff);
                bytes[4] = '=';  // 1byte
                System.arraycopy(content, 0, bytes, 5, content.length);
                micController.sendMediaMessage(bytes);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Entering PK during a cross PK places and shows the sound icon in its unmuted state.
     * Returning to NORMAL hides it. Both reset remoteVolumeOn to true, but only when the icon
     * exists.
     */
    @Override
    public void onLiveRoomModeChanged(LiveRoomMode mode) {
        if (mode == LiveRoomMode.PK) {
            if (RoomStateHelper.isInCrossPk(true)) {
                adjustSoundIconMargin();
                if (soundIcon != null) {
                    soundIcon.setImageResource(R.drawable.fa_anchor_crosspk_mute_open);
                    soundIcon.setVisibility(View.VISIBLE);
                    remoteVolumeOn = true;
                }
            }
        } else if (mode == LiveRoomMode.NORMAL) {
            if (soundIcon != null) {
                soundIcon.setVisibility(View.GONE);
                remoteVolumeOn = true;
            }
        }
    }

    /**
     * Returns whether a renderer existed to take the setting; updateRenderScale below works the
     * same way.
     */
    @Override
    public boolean useRenderScale(boolean forFront) {
        if (cameraRender != null) {
            cameraRender.useRenderScale(forFront);
            return true;
        }
        return false;
    }

    @Override
    public boolean updateRenderScale(float scaleX, float scaleY) {
        if (cameraRender != null) {
            cameraRender.updateRenderScale(scaleX, scaleY);
            return true;
        }
        return false;
    }

    /**
     * Calls onComplete at once if the delegate is already suspended, matching onSuspend.
     */
    @Override
    public void setStudioCallback(MobileLiveStudioActivity.Callback studioCallback) {
        this.studioCallback = studioCallback;
        if (this.suspended && this.studioCallback != null) {
            this.studioCallback.onComplete();
        }
    }

    /**
     * State 1 mutes all playback and any other state unmutes; allPlayMuted keeps each change to a
     * single controller call.
     */
    public void onEventMainThread(RoomSilentEvent event) {
        if (event != null && !isHostDestroyed() && micController != null) {
            if (event.state == 1) {//被静音
                logDebug("PkVideoDelegate: onEventMainThread: 静音");
                if (!allPlayMuted) {
                    micController.setAllPlayVolume(0);
                    allPlayMuted = true;
                }
            } else {//解除静音
                logDebug("PkVideoDelegate: onEventMainThread: 解除静音");
                if (allPlayMuted) {
                    micController.setAllPlayVolume(100);
                    allPlayMuted = false;
                }
            }
        }
    }

    /**
     * Passes headset mode 1 when connected and 0 otherwise, only while a PK pusher exists.
     */
    public void onEventMainThread(HeadsetStateMonitor.HeadsetPlugEvent event) {
        if (event != null) {
            Logger.debug("PkVideoDelegate", event.connected ? "连接上耳机了" : "没有连接耳机");
            if (streamPusher != null) {
                streamPusher.setHeadsetMode(event.connected ? 1 : 0);
            }
        }
    }

    /**
     * Action 5 mutes and 6 unmutes; other actions are ignored.
     */
    public void onEventMainThread(PlayerVolumeEvent event) {
        if (event != null && !isHostDestroyed() && micController != null) {
            if (event.action == 5) {//被静音
                logDebug("PkVideoDelegate: onEventMainThread: 静音");
                if (!allPlayMuted) {
                    micController.setAllPlayVolume(0);
                    allPlayMuted = true;
                }
            } else if (event.action == 6) {//解除静音
                logDebug("PkVideoDelegate: onEventMainThread: 解除静音");
                if (allPlayMuted) {
                    micController.setAllPlayVolume(100);
                    allPlayMuted = false;
                }
            }
        }
    }

    /**
     * The larger drag component decides the motion. A mostly horizontal drag orbits the camera
     * around the vertical axis at a constant radius in the x-z plane; a drag of half the screen
     * width turns it by π.
     */
    @Override
    public void rotateAvatarCamera(float dx, float dy) {
        if (cameraRender != null) {
            if (Math.abs(dx) >= Math.abs(dy)) {
                float mp = dx / (screenWidth / 2);
                float[] currentPosition = cameraRender.getCurrentPosition();
                float[] currentTarget = cameraRender.getCurrentTarget();
                float r = (float) Math.sqrt(currentPosition[0] * currentPosition[0] +
                        currentPosition[2] * currentPosition[2]);
                // asin covers only -π/2..π/2, so for x ≤ 0 the angle is mirrored to π - asin to
                // recover the full angle. Example: position (1, 0, 0) and dx = screenWidth/4 give
                // mp = 0.5 and angle π/2, so the new position is about (0, 0, 1).
                double newAngle = (float) (currentPosition[0] > 0 ?
                        Math.asin(currentPosition[2] / r)
                        : Math.PI - Math.asin(currentPosition[2] / r)) + (float) (mp * Math.PI);
                currentPosition[0] = (float) (Math.cos(newAngle) * r);
                currentPosition[2] = (float) (Math.sin(newAngle) * r);
                cameraRender.setCameraLookAt(currentPosition, currentTarget, 0);
            } else {
                // A mostly vertical drag moves camera and target up or down together by
                // dy/screenHeight*2, so the view pans without tilting; a drag of the full screen
                // height moves 2 units.
                float[] currentPosition = cameraRender.getCurrentPosition();
                float[] currentTarget = cameraRender.getCurrentTarget();
                currentPosition[1] += dy / screenHeight * 2;
                currentTarget[1] = currentPosition[1];
                cameraRender.setCameraLookAt(currentPosition, currentTarget, 0);
            }
        }

    }



    /**
     * Needs beginCameraGesture first. The horizontal radius changes by (factor - 1) * 0.1 and is
     * clamped to 0.4..2.0: from r = 1, factor 2 gives 0.9 and factor 0.5 gives 1.05. x and z are
     * scaled by the same ratio, so direction and height stay the same.
     */
    @Override
    public void zoomAvatarCamera(float factor) {
        if (cameraRender != null && cameraPosition != null) {
            float r = (float) Math.sqrt(cameraPosition[0] * cameraPosition[0] +
                    cameraPosition[2] * cameraPosition[2]);
            float newR = Math.min(2.0f, Math.max(0.4f, r - (factor - 1.0f) * 2f / 20));

            cameraPosition[0] *= newR / r;
            cameraPosition[2] *= newR / r;
            cameraRender.setCameraLookAt(cameraPosition, cameraTarget, 0);
        }
    }

    /**
     * Clears the snapshot only when a renderer exists, after which zoomAvatarCamera does nothing.
     */
    @Override
    public void endCameraGesture() {
        if (cameraRender != null) {
            cameraPosition = null;
            cameraTarget = null;
        }
    }

    /**
     * Captures the arrays that zoomAvatarCamera scales for the rest of the gesture.
     */
    @Override
    public void beginCameraGesture() {
        if (cameraRender != null) {
            cameraPosition = cameraRender.getCurrentPosition();
            cameraTarget = cameraRender.getCurrentTarget();
        }
    }

    /**
     * Routes a material by kind. Preset or default-build materials replace the whole sticker using
     * the material's sex, and background data sets the avatar background. Action data sets one
     * animation, or for combinations a list loaded in the background. Anything else is applied as
     * the mapped MaterialType, with its colour when one is given; an unmapped send type is
     * ignored.
     */
    @Override
    public void applyAbsStarMaterial(AbsStarMaterialEntity material) {
        if (cameraRender == null) {
            return;
        }
        if (material.isOfficalPreSet() || material.isDefaultBuildMode()) {
            cameraRender.changeSticker(material.getLocalPath(), material.sex);
        } else {
            if (material.isBgData()) { //背景图
               cameraRender.setAvatarBackgroundFromPath(material.getLocalPath());
            } else {
                if (material.isAction()) { //动作数据
                   if(material.isCombination){
                       loadActionList(material);
                   }else{
                       cameraRender.setAvatarAnimation(material.getLocalPath());
                   }
                } else { //模型数据
                    MaterialType materialType = AbsStarMaterialHelper.toMaterialType(material.materialSendType);
                    if (materialType != null) {
                        cameraRender.applyMaterial(materialType, material.getLocalPath());
                        if (!TextUtils.isEmpty(material.color)) {
                            changeMaterialColor(materialType, material.color);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs off the main thread. It reads the material file as a JSON list of actions and replaces
     * each action's localPath with the cached material's path when the cache knows its ID. The
     * list then goes to the renderer. A null list, or any exception while reading or parsing, ends
     * the task without applying anything.
     */
    private void loadActionList(AbsStarMaterialEntity material) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = FileUtils.readFileToString(material.getLocalPath(), "UTF-8");
                    List<AbsStarActionEntity> list = JsonHelper.GSON.fromJson(json, new TypeToken<List<AbsStarActionEntity>>(){}.getType());
                    if(list == null){
                        return;
                    }
                    for (AbsStarActionEntity absStarActionEntity : list) {
                        AbsStarMaterialEntity cacheModel = AbsStarMaterialCache.getMaterialById(absStarActionEntity.id);
                        if(cacheModel != null){
                            absStarActionEntity.localPath = cacheModel.getLocalPath();
                        }
                    }
                    if(cameraRender != null){
                        cameraRender.setAvatarListAnimation(list);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void removeMaterial(int materialSendType) {
        if (cameraRender != null) {
            cameraRender.removeMaterial(AbsStarMaterialHelper.toMaterialType(materialSendType));
        }
    }

    /**
     * colorStr is expected without '#', which is prepended here; FACE colours go to the skin
     * colour, every other type to the material colour.
     */
    @Override
    public void changeMaterialColor(MaterialType materialType, String colorStr) {
        if (cameraRender != null) {
            if (materialType == MaterialType.FACE) {
                cameraRender.changeSkinColor("#" + colorStr);
            } else {
                cameraRender.changeMaterialColor(materialType, "#" + colorStr);
            }
        }
    }

    @Override
    public void setFacingMode(int cameraIndex) {
        if (cameraRender != null) {
            cameraRender.setFacingMode(cameraIndex);
        }
    }


    @Override
    public void captureImage(CaptureImageCallback callback) {
        if (cameraRender != null) {
            cameraRender.captureImage(callback);
        }
    }

    /**
     * Sets initFailed so that a tap on the loading view retries, and shows the message on that
     * view.
     */
    private void showInitError(String message) {
        initFailed = true;
        if (hostLoadingView != null) {
            hostLoadingView.setVisibility(View.VISIBLE);
        }
        if (hostLoadingText != null) {
            hostLoadingText.setText(message);
        }
    }

    /**
     * Prefixes the current thread's name, since controller callbacks and UI calls both log through
     * here.
     */
    private void logDebug(String message) {
        Log.d("PkVideoDelegate", Thread.currentThread().getName() + ":" + message);
    }

    public void changeSticker(String path, int sex, StickerLoadListener stickerLoadListener) {
        if (cameraRender != null) {
            cameraRender.changeSticker(path, sex, stickerLoadListener);
        }
    }

    @Override
    public void enableAnimoji(){
        if(cameraRender != null){
            cameraRender.enableAnimoji();
        }
    }

    @Override
    public void disableAnimoji(){
        if(cameraRender != null){
            cameraRender.disableAnimoji();
        }
    }

    @Override
    public void pinch(IPinchCallback callback) {
        if(cameraRender != null){
            cameraRender.pinch(callback);
        }
    }

    @Override
    public void loadPinchConfig(String config) {
        if(cameraRender != null){
            cameraRender.loadPinchConfigFromBuffer(config);
        }
    }

    @Override
    public void clearMaterials(){
        if(cameraRender != null){
            cameraRender.clearMaterials();
        }
    }

    /**
     * Takes a colour without '#' and prepends one.
     */
    public void changeSkinColor(String skinColor){
        if(cameraRender != null){
            cameraRender.changeSkinColor("#" + skinColor);
        }
    }

    /**
     * Uses only the first list entry. It removes "." plus its URL's file suffix from the local
     * path, so a suffix zip turns …/face.zip into …/face, and hands the result to the renderer.
     */
    @Override
    public void applyEmoticonLocalData(VirtualAvatarDecorateEntity.VirtualAvatarSaveData saveData){
        if(cameraRender != null){
            if(saveData != null && saveData.list != null && saveData.list.size() > 0){
                Logger.log("dev applyEmoticonLocalData " + saveData.list.get(0).getLocalPath());
                String key = VirtualAvatarUrlHelper.getFileSuffix(saveData.list.get(0).materialUrl);
                String virtualAvatarCoreName = "."+key;
                String path = saveData.list.get(0).getLocalPath().replace(virtualAvatarCoreName,"");
                cameraRender.setEmoticonPath(path);
            }
        }
    }

    /**
     * Always clears the current materials first, and null data turns animoji off. Otherwise
     * animoji is turned on and the core resource is loaded as a sticker. The remaining materials,
     * skin colour and pinch config are applied only after that load reports status 0. onLoadFinish
     * is called on success and failure alike, and a failure or a missing core resource turns
     * animoji off and shows a toast.
     */
    @Override
    public void applyVirtualAvatar(VirtualAvatarDecorateEntity.VirtualAvatarSaveData saveData, VirtualAvatarLoadListener listener) {
        clearMaterials();
        if(saveData == null){
            disableAnimoji();
        }else{
            enableAnimoji();
            VirtualAvatarMaterialEntity coreResEntity = VirtualAvatarMaterialHelper.findCoreResEntity(saveData.list);
            if(coreResEntity != null) { //没有核心资源无法加载
                if(listener != null) listener.onLoadStart();
                changeSticker(coreResEntity.getLocalPath(), coreResEntity.sex, new StickerLoadListener() {
                    @Override
                    public void onStickerLoaded(int status) {
                        if(listener != null) listener.onLoadFinish();
                        if(status == 0){ //核心资源加载成功,加载其他素材
                            if(saveData.list != null && saveData.list.size() > 0){
                                for (VirtualAvatarMaterialEntity materialEntity : saveData.list) {
                                    // The core resource was already loaded as the sticker, so it
                                    // is skipped here.
                                    if(materialEntity.isVirtualAvatarCoreRes()){//核心资源
                                        continue;
                                    }else{
                                        applyVirtualAvatarMaterial(materialEntity);
                                    }
                                }
                            }
                            if(!TextUtils.isEmpty(saveData.skinColor)){
                                // '#' is stripped because changeSkinColor prepends one;
                                // changeMaterialColor is fed the same way in
                                // applyVirtualAvatarMaterial.
                                changeSkinColor(saveData.skinColor.replace("#",""));
                            }
                            if(!TextUtils.isEmpty(saveData.autoFaceConfig)){
                                loadPinchConfig(saveData.autoFaceConfig);
                            }
                        }else{
                            disableAnimoji();
                            FxToast.show(getHostActivity(), "虚拟头像加载失败，请尝试切换其他头像");
                        }
                    }
                });
            }else{
                if(listener != null) listener.onLoadFinish();
                disableAnimoji();
                FxToast.show(getHostActivity(), "虚拟头像加载失败，请尝试切换其他头像");
            }
        }
    }

    /**
     * Applies one part as its mapped MaterialType and then its colour; an unmapped send type is
     * ignored.
     */
    public void applyVirtualAvatarMaterial(VirtualAvatarMaterialEntity materialEntity){
        if(cameraRender == null) return;
        MaterialType materialType = VirtualAvatarMaterialHelper.toMaterialType(materialEntity.materialSendType);
        if (materialType != null) {
            cameraRender.applyMaterial(materialType, materialEntity.getLocalPath());
            if (!TextUtils.isEmpty(materialEntity.color)) {
                changeMaterialColor(materialType,materialEntity.color.replace("#",""));
            }
        }
    }

    @Override
    public void showAvatar(){
        if(cameraRender != null){
            cameraRender.showAvatar();
        }
    }

    @Override
    public void hideAvatar(){
        if(cameraRender != null){
            cameraRender.hideAvatar();
        }
    }

    @Override
    public void stopPinch(){
        if(cameraRender != null){
            cameraRender.stopPinch();
        }
    }

    /**
     * Creates a fresh SurfaceView for the opponent and replaces any previous one. It is half the
     * screen wide and 16/9 of that tall, so a 1080 px screen gives 540x960. Index 0 puts it
     * beneath the layout's other children.
     */
    private void initGuestPlayView() {
        if (micController == null) {
            return;
        }
        // For API type 0 no surface is created, and guestSurfaceView keeps its previous value.
        int type = micController.getCureentApiType();
        if (type == 0) {
            return;
        }
        logDebug("Init guest play view, type: " + type);
        Context context = getContext();
        SurfaceView surfaceView = new SurfaceView(context);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = DisplayUtils.getScreenWidth(context) / 2;
        int height = (int) (width * 16.0f / 9);
        params.width = width;
        params.height = height;
        if (guestLayout != null) {
            if (guestSurfaceView != null) {
                guestLayout.removeView(guestSurfaceView);
            }
            guestLayout.addView(surfaceView, 0, params);
            surfaceView.setId(R.id.fa_pk_guest_view_id);
            surfaceView.setZOrderMediaOverlay(true);
            EventBus2.getDefault().post(new GuestViewCreatedEvent());
        }
        guestSurfaceView = surfaceView;
    }

    /**
     * Needs a non-empty model path that exists on disk. The optional last config maps integer type
     * keys to objects whose model names a folder, and each becomes <storage dir
     * "flutter">/<model>/2d_HAND.json. Detection starts only when that config is non-empty, and it
     * still starts if parsing fails partway.
     */
    public void onEventMainThread(HandDetectionModelInitEvent event) {
        if (isHostDestroyed()) return;
        if (event != null && !TextUtils.isEmpty(event.getModelPath()) && cameraRender != null && FileUtils.isFileExists(event.getModelPath())) {
            cameraRender.initHandDetection(event.getModelPath());
            if (!TextUtils.isEmpty(event.getLast())) {
                try {
                    Logger.log("test start ");
                    JSONObject jsonObject = new JSONObject(event.getLast());
                    Iterator<String> keysItr = jsonObject.keys();
                    while (keysItr.hasNext()) {
                        String key = keysItr.next();
                        JSONObject object = jsonObject.optJSONObject(key);
                        String value = object.optString("model");
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            Logger.log("test type is " + key + " res path is " + value);
                            // Integer.valueOf throws for a key that is not numeric; the catch
                            // below then ends the loop for the remaining keys.
                            cameraRender.setGestureAnimationResources(Integer.valueOf(key),
                                    FileStorage.getStorageDir(AppContextHolder.getContext(),"flutter").getAbsolutePath() + File.separator + value + File.separator + "2d_HAND.json");
                        }
                    }
                    Logger.log("test end");
                } catch (Exception e) {
                    Logger.log("test error");
                    e.printStackTrace();
                }
                cameraRender.startHandDetection();
            }
        }
    }

    /**
     * Initialises hand detection on demand from the stored model folder if that has not been done
     * yet. A null or empty resource path is passed on as an empty string.
     */
    public void onEventMainThread(HandDetectionSettingEvent event) {
        if (isHostDestroyed()) return;
        if (event != null) {
            if (cameraRender != null) {
                if (!cameraRender.getInitHandDetectResult()) {
                    String folderPath = SpHelper.getValue(getContext(), "live_gesture_model_dir", "");
                    cameraRender.initHandDetection(folderPath);
                }
                if (TextUtils.isEmpty(event.getResourcePath())) {
                    cameraRender.setGestureAnimationResources(event.getType(), "");
                } else {
                    cameraRender.setGestureAnimationResources(event.getType(), event.getResourcePath());
                }
            }
        }
    }

    /**
     * Starts detection, or releases it, on the existing renderer; without a renderer the event is
     * dropped.
     */
    public void onEventMainThread(HandDetectionSwitchEvent event) {
        if (isHostDestroyed()) return;
        if (event != null) {
            if (cameraRender == null) return;
            if (event.isStart()) { //开启手势检测
                cameraRender.startHandDetection();
            } else { //关闭手势检测
                cameraRender.releaseHandDetection();
            }
        }
    }

    /**
     * Stores the surface so that bindViews can attach it for API type 1, and attaches it at once
     * whenever a renderer already exists.
     */
    @Override
    public void setPreviewSurface(FAPreviewSurface previewSurface) {
        this.previewSurface = previewSurface;
        if (cameraRender != null) {
            cameraRender.setGlPreview(previewSurface);
        }
    }

    /**
     * Runs the delegate's delayed work on the Looper of the thread that built the delegate. The
     * two report messages reschedule themselves every 5 s, so they run until they are removed.
     */
    private static class PkVideoHandler extends Handler {

        static final int PK_MSG_START = 1;
        static final int CROSS_PK_MSG_START = 3;
        static final int PK_STREAM_STATUS = 4;

        /**
         * Held weakly, so handleMessage drops messages once the delegate has been collected.
         */
        private static WeakReference<PkVideoDelegate> mwr;

        private PkVideoHandler(PkVideoDelegate activity) {
            mwr = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mwr == null || mwr.get() == null) return;
            PkVideoDelegate workHandler = mwr.get();
            switch (msg.what) {
                case PK_MSG_START:
                    if (workHandler.videoArea != null)
                        workHandler.videoArea.setVisibility(View.VISIBLE);
                    break;
                // Resends cross-PK volume info every 5 s.
                case CROSS_PK_MSG_START://向对方发送pk双方是否有音量的情况
                    workHandler.sendCrossPkInfo();
                    sendEmptyMessageDelayed(CROSS_PK_MSG_START, 5000);
                    break;
                case PK_STREAM_STATUS:
                    workHandler.sendPkStreamStatus();
                    sendEmptyMessageDelayed(PK_STREAM_STATUS,5 * 1000);
                    break;
            }
        }
    }
}
