/*
 * Plays a slot machine's live video, preferring a WebRTC player and falling back to an FLV
 * delegate. attachView must run first, because it binds the renderer, the loading view and the
 * frame filter. startStream then resets the FLV path and calls requestStreamInfo, which fetches
 * stream info over HTTP. The callback hands the RTC source to the RTCPlayer, passes the info to
 * the FLV delegate, or shows an offline dialog. Player events come back through onEvent and
 * onError, which mark RTC as prepared, reveal the video, or retry and then downgrade to FLV. The
 * muted, rtcPrepared and rtcFailed flags are shared by setMuted, the lifecycle methods and these
 * callbacks.
 */
package com.zaltatro.fanxing.allinone.watch.minigame.slotmachine.webrtc;

import android.app.Activity;
import android.content.DialogInterface;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.common.player.fxplayer.player.FxPlayer;
import com.zaltatro.common.player.fxplayer.player.rtcplayer.RTCPlayer;
import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.base.faglfilter.SharpenFilter;
import com.zaltatro.fanxing.allinone.base.faglfilter.TextureRenderer;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.minigame.slotmachine.entity.MachineStreamInfo;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.dynamic.loader.FAPluginSO;
import com.zaltatro.fanxing.dynamic.loader.NativeLibLoader;

import org.webrtc.EglRenderer;
import org.webrtc.NativeLibraryLoader;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.TextureBufferImpl;
import org.webrtc.VideoFrame;

/**
 * Acts as the EglRenderer frame filter for the SurfaceViewRenderer and as the listener for the
 * RTCPlayer's events.
 */
public class SlotMachineWebRtcDelegate extends MessageFactory implements EglRenderer.VideoFilter, FxPlayer.OnFxPlayerListener {

    // Shown while the stream is loading
    private View loadingView;

    /**
     * Created lazily in onVideoDisponse at the frame's size, rebuilt when the size changes, and
     * destroyed in onGLDestory.
     */
    private TextureRenderer textureRenderer;
    /**
     * Created in attachView and recreated in onResume if it is null; while it is null, frames pass
     * through unfiltered.
     */
    private SharpenFilter sharpenFilter;
    /**
     * Created in the constructor; it is the fallback player whenever RTC is unavailable or keeps
     * failing.
     */
    private SlotMachineFlvDelegate flvDelegate;
    /**
     * Sent as star_kid in the stream request and reused for reloads and for FLV playback.
     */
    private String starKid;
    /**
     * Holds the last stream info that was not offline; onError ignores errors while this is null.
     */
    private MachineStreamInfo streamInfo;
    /**
     * Passed as the release callback of each sharpened texture buffer.
     */
    private NoOpRunnable releaseCallback;
    private SurfaceViewRenderer surfaceViewRenderer;
    // Number of RTC playback retries since the last successful start
    private long retryCount;
    /**
     * Stays null when WebRTC is disabled or the constructor threw; the request callback then goes
     * straight to FLV.
     */
    private RTCPlayer rtcPlayer;
    /**
     * Set when construction or setPlaySource throws; onResume and onPause then leave the RTC
     * player alone.
     */
    private boolean rtcFailed = false;
    /**
     * Blocks a second stream-info request while one is in flight; the response and failure paths
     * clear it.
     */
    private boolean requesting;
    /**
     * False until the player reports event 2; mute is only pushed to the RTC player once this is
     * true.
     */
    private boolean rtcPrepared = false;
    private boolean muted = false;

    /**
     * Supplies the WebRTC native library to RTCPlayer; built-in builds load it by library name and
     * report success, while other builds return the plugin loader's result.
     */
    public class WebRtcLibraryLoader implements NativeLibraryLoader {
        public WebRtcLibraryLoader() {
        }

        @Override // org.webrtc.NativeLibraryLoader
        public boolean load(String str) {
            if (AppEnv.isLibraryBuiltIn()) {
                System.loadLibrary("jingle_peerconnection_so");
                return true;
            }
            return NativeLibLoader.loadNativeLibrary(FAPluginSO.LIB_WEB_RTC);
        }
    }

    /**
     * Decides whether to create the RTCPlayer. Any exception, such as a non-numeric switch part or
     * a failing RTCPlayer constructor, sets rtcFailed and leaves rtcPlayer null.
     */
    public SlotMachineWebRtcDelegate(Activity activity) {
        super(activity);
        this.flvDelegate = new SlotMachineFlvDelegate(activity);
        try {
            // Because of the short-circuit, the plugin library is only loaded when the WebRTC flag
            // is on.
            boolean enabled = AppEnv.isLibraryBuiltIn() ? AppConstants.isWebRtcEnabled() : AppConstants.isWebRtcEnabled() && NativeLibLoader.loadNativeLibrary(FAPluginSO.LIB_WEB_RTC);
            String[] split = AppConstants.getWebRtcSwitchConfig().split("#");
            // A config with no '#' yields a single part, so the switches are ignored; for example,
            // "1#1" disables WebRTC, while "1#0" or "1" leaves it as decided above.
            if (split.length > 1) {
                boolean firstSwitch = Integer.parseInt(split[0]) == 1;
                boolean secondSwitch = Integer.parseInt(split[1]) == 1;
                // Both switches set to 1 turn WebRTC off
                if (firstSwitch && secondSwitch) {
                    enabled = false;
                }
            }
            if (enabled) {
                this.rtcPlayer = new RTCPlayer(activity, new WebRtcLibraryLoader());
                this.rtcPlayer.setFxPlayerListener(this);
                Logger.d("SlotMachineLiveWebRtcDelegate", "webrtc插件加载成功");
                // Returning here skips the failure log below.
                return;
            }
            Logger.d("SlotMachineLiveWebRtcDelegate", "webrtc插件加载失败");
        } catch (Exception e) {
            this.rtcFailed = true;
            e.printStackTrace();
        }
    }

    /**
     * The FLV delegate always receives the value. The RTC player only receives it after it is
     * prepared; otherwise the stored flag is applied later by onEvent or onResume.
     */
    public void setMuted(boolean z) {
        this.muted = z;
        if (this.flvDelegate != null) {
            this.flvDelegate.setMuted(z);
        }
        RTCPlayer player = this.rtcPlayer;
        if (player == null || !this.rtcPrepared) {
            return;
        }
        player.setMute(this.muted);
    }

    @Override // com.zaltatro.fanxing.allinone.common.base.MessageFactory
    public void attachView(View view) {
        super.attachView(view);
        this.surfaceViewRenderer = (SurfaceViewRenderer) view.findViewById(ResourceIds.id.slot_machine_renderer);
        this.loadingView = view.findViewById(ResourceIds.id.slot_machine_loading);
        // Hidden until RTC playback reports event 3, so the loading view is shown in the meantime.
        this.surfaceViewRenderer.setVisibility(View.INVISIBLE);
        this.flvDelegate.attachView(view);
        // Registers this object so each rendered frame passes through onVideoDisponse.
        this.surfaceViewRenderer.setVideoFilter(this);
        this.sharpenFilter = new SharpenFilter(getContext());
        this.releaseCallback = new NoOpRunnable();
    }

    @Override // org.webrtc.EglRenderer.VideoFilter
    public void onGLDestory() {
        TextureRenderer renderer = this.textureRenderer;
        if (renderer != null) {
            renderer.destroy();
            this.textureRenderer = null;
        }
        SharpenFilter filter = this.sharpenFilter;
        if (filter != null) {
            filter.release();
            this.sharpenFilter = null;
        }
    }

    @Override // org.webrtc.EglRenderer.VideoFilter
    public VideoFrame onVideoDisponse(VideoFrame videoFrame) {
        VideoFrame.Buffer buffer = videoFrame.getBuffer();
        if (buffer != null && (buffer instanceof TextureBufferImpl) && this.sharpenFilter != null) {
            TextureBufferImpl textureBufferImpl = (TextureBufferImpl) buffer;
            int textureId = textureBufferImpl.getTextureId();
            int width = buffer.getWidth();
            int height = buffer.getHeight();
            textureBufferImpl.getType();
            TextureRenderer renderer = this.textureRenderer;
            // For example, a first 1280x720 frame builds a renderer at 1280x720, and a later frame
            // that isSizeChanged reports as different replaces it with one at the new size.
            if (renderer == null) {
                this.textureRenderer = new TextureRenderer();
                this.textureRenderer.init(width, height);
            } else if (renderer.isSizeChanged(width, height)) {
                this.textureRenderer.destroy();
                this.textureRenderer = new TextureRenderer();
                this.textureRenderer.init(width, height);
            }
            int renderedTexture = this.textureRenderer.render(textureId, width, height);
            // If the renderer hands back the input texture id, there is no separate texture to
            // sharpen, so the original frame is used.
            if (textureId != renderedTexture) {
                int render = this.sharpenFilter.render(renderedTexture, width, height);
                int glGetError = GLES20.glGetError();
                // After any GL error, the original frame is shown instead of a possibly broken
                // sharpened texture.
                if (glGetError != 0) {
                    Logger.d("SlotMachineLiveWebRtcDelegate", "VideoFrame glGetError:" + glGetError);
                    return videoFrame;
                }
                // Wraps the sharpened texture as an RGB buffer that keeps the source's transform
                // matrix, converters, rotation and timestamp; releasing it runs NoOpRunnable,
                // which does nothing.
                return new VideoFrame(new TextureBufferImpl(width, height, VideoFrame.TextureBuffer.Type.RGB, render, textureBufferImpl.getTransformMatrix(), textureBufferImpl.getToI420Handler(), textureBufferImpl.getYuvConverter(), this.releaseCallback), videoFrame.getRotation(), videoFrame.getTimestampNs());
            }
        }
        return videoFrame;
    }

    /**
     * Starts a fresh load. The FLV delegate is reset and made inactive so the RTC path takes over,
     * the renderer becomes visible, and requesting is cleared so the request below is not skipped.
     */
    public void startStream(String str) {
        this.starKid = str;
        SlotMachineFlvDelegate slotMachineFlvDelegate = this.flvDelegate;
        if (slotMachineFlvDelegate != null) {
            slotMachineFlvDelegate.reset();
            this.flvDelegate.setActive(false);
        }
        this.requesting = false;
        SurfaceViewRenderer renderer = this.surfaceViewRenderer;
        if (renderer != null) {
            renderer.setVisibility(View.VISIBLE);
        }
        requestStreamInfo(str);
    }

    /**
     * Does nothing while a request is pending; otherwise it shows the loading view and sends the
     * request, whose callback decides between RTC, FLV and the offline dialog.
     */
    public void requestStreamInfo(String str) {
        if (this.requesting) {
            return;
        }
        this.starKid = str;
        this.requesting = true;
        showOverlay();
        // The response delivered to onSuccess is cast to MachineStreamInfo.
        HttpClientFactory.getInstance().newRequest().configKey(ApiPaths.SLOT_MACHINE_STREAM_URL).url("https://stream.example/video/pull/api/single/live/stream/mo/v1").param("videoAppId", (Object) 10006).param("appid", Integer.valueOf(AppConstants2.APP_ID)).param("std_plat", Integer.valueOf(AppFacade.getClientType())).param("version", Integer.valueOf(FanxingAppFacade.getVersionCode())).param("star_kid", str).param("streamType", "1-2-3-4-5-6-8").param("std_kid", Long.valueOf(UserSession.getUserId())).send(new NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                handleStreamInfo((MachineStreamInfo) response);
            }

            public void handleStreamInfo(MachineStreamInfo machineStreamInfo) {
                if (SlotMachineWebRtcDelegate.this.isHostInvalid()) {
                    return;
                }
                // A null response or an offline device leads to the offline dialog.
                if (machineStreamInfo != null && !machineStreamInfo.isOffline()) {
                    SlotMachineWebRtcDelegate.this.streamInfo = machineStreamInfo;
                    // RTC is chosen only when the player exists and nextStreamRtcSrc returns a
                    // non-empty source; playRtcSource calls nextStreamRtcSrc again for the address
                    // it actually plays.
                    if (SlotMachineWebRtcDelegate.this.rtcPlayer != null && !TextUtils.isEmpty(machineStreamInfo.nextStreamRtcSrc())) {
                        SlotMachineWebRtcDelegate.this.playRtcSource();
                    } else if (SlotMachineWebRtcDelegate.this.flvDelegate != null) {
                        Logger.d("SlotMachineLiveWebRtcDelegate", "no wetrtc source");
                        SlotMachineWebRtcDelegate.this.flvDelegate.setMuted(SlotMachineWebRtcDelegate.this.muted);
                        // Hides the RTC surface before FLV starts playing.
                        SlotMachineWebRtcDelegate.this.surfaceViewRenderer.setVisibility(View.INVISIBLE);
                        SlotMachineWebRtcDelegate.this.flvDelegate.playWithInfo(SlotMachineWebRtcDelegate.this.starKid, machineStreamInfo);
                    }
                } else {
                    SlotMachineWebRtcDelegate.this.showOfflineDialog();
                }
                SlotMachineWebRtcDelegate.this.requesting = false;
            }

            @Override
            public void onFail(Integer num, String str2) {
                SlotMachineWebRtcDelegate.this.requesting = false;
                if (SlotMachineWebRtcDelegate.this.isHostInvalid()) {
                    return;
                }
                SlotMachineWebRtcDelegate.this.hideOverlay();
                SlotMachineWebRtcDelegate.this.showLoadFailDialog();
            }

            @Override
            public void onNetworkError() {
                // Network errors reuse the failure path with code 0 and an empty message.
                onFail(0, "");
            }
        });
    }

    private void showOverlay() {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideOverlay() {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Points the RTC player at the stream's source. rtcPrepared is reset, so mute waits for the
     * next event 2.
     */
    private void playRtcSource() {
        this.rtcPrepared = false;
        MachineStreamInfo machineStreamInfo = this.streamInfo;
        if (machineStreamInfo != null) {
            String nextStreamRtcSrc = machineStreamInfo.nextStreamRtcSrc();
            if (!TextUtils.isEmpty(nextStreamRtcSrc)) {
                Logger.d("SlotMachineLiveWebRtcDelegate", "RTC: " + nextStreamRtcSrc);
                try {
                    this.rtcPlayer.setPlaySource(nextStreamRtcSrc, this.surfaceViewRenderer);
                    showOverlay();
                } catch (Exception unused) {
                    this.rtcFailed = true;
                    SlotMachineFlvDelegate slotMachineFlvDelegate = this.flvDelegate;
                    if (slotMachineFlvDelegate != null) {
                        slotMachineFlvDelegate.setMuted(this.muted);
                        this.surfaceViewRenderer.setVisibility(View.INVISIBLE);
                        this.flvDelegate.play(this.starKid);
                    }
                }
            } else {
                // An empty source is treated the same as an offline device.
                showOfflineDialog();
            }
        }
    }

    /**
     * On reload, the retry count is reset and stream info is requested again; on exit, the host
     * activity is finished.
     */
    private void showLoadFailDialog() {
        if (isHostInvalid()) {
            return;
        }
        DialogCallbacks.showTwoButtonDialog(activity, "哎呀，加载失败啦", "重新加载", "退出", false, new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialogInterface) {
                SlotMachineWebRtcDelegate.this.retryCount = 0L;
                SlotMachineWebRtcDelegate slotMachineWebRtcDelegate = SlotMachineWebRtcDelegate.this;
                slotMachineWebRtcDelegate.requestStreamInfo(slotMachineWebRtcDelegate.starKid);
                dialogInterface.dismiss();
            }

            @Override
            public void onCancelClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                if (SlotMachineWebRtcDelegate.this.isHostInvalid()) {
                    return;
                }
                SlotMachineWebRtcDelegate.this.getHostActivity().finish();
            }
        });
    }

    /**
     * Both buttons finish the host activity, unless the host is already invalid.
     */
    private void showOfflineDialog() {
        hideOverlay();
        DialogCallbacks.showOneButtonDialog(activity, "提示", "哎呀，设备已离线，请选择其他游戏房间", "确定", false, new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialogInterface) {
                if (SlotMachineWebRtcDelegate.this.isHostInvalid()) {
                    return;
                }
                dialogInterface.dismiss();
                SlotMachineWebRtcDelegate.this.getHostActivity().finish();
            }

            @Override
            public void onCancelClick(DialogInterface dialogInterface) {
                if (SlotMachineWebRtcDelegate.this.isHostInvalid()) {
                    return;
                }
                dialogInterface.dismiss();
                SlotMachineWebRtcDelegate.this.getHostActivity().finish();
            }
        });
    }

    @Override // com.zaltatro.fanxing.allinone.common.base.MessageFactory
    public void onStart() {
        super.onStart();
        if (this.flvDelegate != null) {
            this.flvDelegate.onStart();
        }
    }

    /**
     * Restores the stored mute state on a prepared RTC player, and rebuilds the SharpenFilter if
     * onGLDestory released it.
     */
    @Override // com.zaltatro.fanxing.allinone.common.base.MessageFactory
    public void onResume() {
        super.onResume();
        try {
            if (this.rtcPlayer != null && !this.rtcFailed && this.rtcPrepared) {
                this.rtcPlayer.setMute(this.muted);
            }
            if (this.sharpenFilter == null) {
                this.sharpenFilter = new SharpenFilter(getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.flvDelegate != null) {
            this.flvDelegate.onResume();
        }
    }

    /**
     * Mutes RTC without changing the muted field, so onResume can restore the state the user
     * chose.
     */
    @Override // com.zaltatro.fanxing.allinone.common.base.MessageFactory
    public void onPause() {
        super.onPause();
        try {
            if (this.rtcPlayer != null && !this.rtcFailed) {
                this.rtcPlayer.setMute(true);
            }
        } catch (Exception unused) {
        }
        if (this.flvDelegate != null) {
            this.flvDelegate.onPause();
        }
    }

    /**
     * Stops and releases the RTC player after the FLV delegate is destroyed; exceptions are only
     * printed.
     */
    @Override // com.zaltatro.fanxing.allinone.common.base.MessageFactory
    public void onDestroy() {
        super.onDestroy();
        if (this.flvDelegate != null) {
            this.flvDelegate.onDestroy();
        }
        try {
            if (this.rtcPlayer != null) {
                this.rtcPlayer.stopPlay();
                this.rtcPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.zaltatro.common.player.fxplayer.player.FxPlayer.OnFxPlayerListener
    public void onEvent(FxPlayer fxPlayer, int i, int i2) {
        if (i == 3) {
            this.surfaceViewRenderer.setVisibility(View.VISIBLE);
            hideOverlay();
            this.retryCount = 0L;
        } else if (i == 2) {
            try {
                this.rtcPrepared = true;
                this.rtcPlayer.setMute(this.muted);
            } catch (Exception unused) {
            }
        }
    }

    @Override // com.zaltatro.common.player.fxplayer.player.FxPlayer.OnFxPlayerListener
    public void onInfo(FxPlayer fxPlayer, int i, int i2) {
    }

    @Override // com.zaltatro.common.player.fxplayer.player.FxPlayer.OnFxPlayerListener
    public void onData(FxPlayer fxPlayer, int i, int i2, byte[] bArr) {
    }

    @Override // com.zaltatro.common.player.fxplayer.player.FxPlayer.OnFxPlayerListener
    public void onError(FxPlayer fxPlayer, int i, int i2) {
        Logger.d("SlotMachineLiveWebRtcDelegate", "onError: " + i + ", " + i2);
        if (isHostInvalid() || this.streamInfo == null) {
            return;
        }
        // Retry RTC up to three times before falling back to FLV
        long count = this.retryCount;
        // The counter starts at 0, so errors seen with counts 0, 1 and 2 cause three retries, and
        // the error that finds it at 3 falls through to FLV.
        if (count < 3) {
            this.retryCount = count + 1;
            String nextStreamRtcSrc = this.streamInfo.nextStreamRtcSrc();
            // When the first call returns an empty source, nextStreamRtcSrc is asked once more;
            // the result is passed on even if it is still empty.
            if (TextUtils.isEmpty(nextStreamRtcSrc)) {
                nextStreamRtcSrc = this.streamInfo.nextStreamRtcSrc();
            }
            showOverlay();
            Logger.d("SlotMachineLiveWebRtcDelegate", "RTC: " + nextStreamRtcSrc);
            this.rtcPlayer.setPlaySource(nextStreamRtcSrc, this.surfaceViewRenderer);
            return;
        }
        // FLV needs both a kid and the delegate; the RTC player is stopped and its surface hidden
        // before FLV is activated.
        if (!TextUtils.isEmpty(this.starKid) && this.flvDelegate != null) {
            this.rtcPlayer.stopPlay();
            SurfaceViewRenderer renderer = this.surfaceViewRenderer;
            if (renderer != null) {
                renderer.setVisibility(View.INVISIBLE);
            }
            this.flvDelegate.setActive(true);
            this.flvDelegate.play(this.starKid);
            Logger.d("SlotMachineLiveWebRtcDelegate", "webrtc播放错误，降级到flv播放");
            return;
        }
        showLoadFailDialog();
    }

    /**
     * Release callback for the sharpened frames; run does nothing.
     */
    private static class NoOpRunnable implements Runnable {
        @Override // java.lang.Runnable
        public void run() {
        }

        private NoOpRunnable() {
        }
    }
}
