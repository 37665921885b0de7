/*
 * A shared player for short videos that hands playback to one PlayerController at a time. play
 * either resumes for the controller already held, or unbinds the old controller, adopts the new
 * one and starts the URL from scratch. A fresh start builds its parameters from the URL, hardware
 * decode support and cached proxy settings. bindPlayer attaches this manager to the controller,
 * and detachController or release unbind it and clear every listener set on the player.
 */
package com.zaltatro.fanxing.modul.video.player;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.player.fxplayer.hardware.HwDecodeSupport;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.player.MvPlayManager;
import com.zaltatro.fanxing.allinone.common.player.PlayerParam;
import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerController;

public class VideoPlayManager extends MvPlayManager {

    private PlayerController controller;
    private String url = "";
    private Boolean useUnicomProxy = true;
    private Boolean useProxy = null;

    /**
     * Returns the instance that Holder builds lazily from the application context on first use.
     * The public constructor still allows other instances to be made.
     */
    public static VideoPlayManager getInstance() {
        return Holder.instance;
    }

    public VideoPlayManager(Context context) {
        super(context);
    }

    /**
     * Returns true only when the same controller asks for a URL that is already pausing or playing
     * here; every fresh start returns false.
     */
    public boolean play(String playUrl, PlayerController mController) {
        if (controller != null && controller == mController) {
            return resumeOrPlay(playUrl);
        } else {
            // The old controller is unbound before switching; a null mController leaves the
            // controller field as it was.
            unbindController();
            if (mController != null) {
                controller = mController;
            }
            return startPlayback(playUrl);
        }
    }

    /**
     * Stops whatever is playing and records the URL first, so getPlayUrl and the proxy hash see
     * the new address. Without a controller, nothing is started.
     */
    private boolean startPlayback(String playUrl) {
        stopPlay();
        url = playUrl;
        if (controller != null) {
            PlayerParam param = new PlayerParam();
            param.path = url;
            param.playType = 1;
            param.useHardwareDecode = HwDecodeSupport.canUseHwH264Decoder() && FxConfig
                    .isHardwareDecodeEnabled();
            param.useProxy = isUseProxy();
            param.proxyHash = getFileNameFromUrl();
            param.useUnicomProxy = isUseUnicomProxy();
            playDataSource(param);
        }
        return false;
    }

    private boolean resumeOrPlay(String playUrl) {
        if (playUrl == null) {
            playUrl = "";
        }
        // A null URL is treated as empty so that equals can be called. On the resume path,
        // startPlay continues playback and bindPlayer reattaches the controller if it has no
        // manager.
        if (playUrl.equals(getPlayUrl()) && (isPausing() || isPlaying())) {
            if (controller != null) {
                startPlay();
                bindPlayer();
            }
            return true;
        } else {
            stopPlay();
            url = playUrl;
            if (controller != null) {
                PlayerParam param = new PlayerParam();
                param.path = url;
                param.playType = 1;
                param.useHardwareDecode = HwDecodeSupport.canUseHwH264Decoder() && FxConfig
                        .isHardwareDecodeEnabled();
                param.useProxy = isUseProxy();
                param.proxyHash = getFileNameFromUrl();
                param.useUnicomProxy = isUseUnicomProxy();
                playDataSource(param);
            }
        }
        return false;
    }

    public void bindPlayer() {
        if (controller != null) {
            if (controller.getPlayManager() == null) {
                controller.setPlayManager(this);

                Logger.debug("bind-player", "result : " + controller.getBindState());
            }
        }
    }

    private void releasePlayer() {
        pauseOrStop();
        unbindController();
        clearListeners();
    }

    public void detachController(PlayerController c) {
        if (c != null && c == controller) {
            releasePlayer();
        }
    }

    /**
     * A playing video is paused, a paused one is left as it is, and any other state is stopped.
     */
    public void pauseOrStop() {
        if (isPlaying()) {
            pausePlay();
        } else if (!isPausing()) {
            stopPlay();
        }
    }

    public boolean isBoundTo(PlayerController c) {
        return controller != null && controller == c;
    }

    private static class Holder {
        private static VideoPlayManager instance = new VideoPlayManager(AppFacade.getApplication());
    }

    @Override
    public String getPlayUrl() {
        return url;
    }

    /**
     * Takes the text after the last slash up to the last dot, so ".../abc123.mp4" gives "abc123".
     * A name with no dot makes substring throw, and the catch leaves the result empty.
     */
    private String getFileNameFromUrl() {
        if(TextUtils.isEmpty(url)){
            return "";
        }
        String fileHash = "";
        try {
            int start = url.lastIndexOf("/");
            String fileName = url.substring(start + 1);
            fileHash = fileName.substring(0, fileName.lastIndexOf("."));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return fileHash;
    }

    public void clearUrl() {
        url = "";
    }

    /**
     * Reads the setting on first use and caches it in the Boolean field for the life of this
     * instance.
     */
    public boolean isUseProxy() {
        if(useProxy == null){
            useProxy = AppConstants.isVideoProxyEnabled();
        }
        return useProxy;
    }

    private boolean isUseUnicomProxy() {
        if(useUnicomProxy == null){
            useUnicomProxy = AppConstants.isUnicomProxyEnabled();
        }
        return useUnicomProxy;
    }

    private void unbindController() {
        if (controller != null) {
            controller.unbind();
            controller.setPlayManager(null);
        }
    }

    private void clearListeners() {
        setOnFirstFrameRenderListener(null);
        setOnFrameRenderFinishListener(null);
        setOnPreparedListener(null);
        setOnCompletionListener(null);
        setOnErrorListener(null);
        setOnInfoListener(null);
        setOnSeekCompletionListener(null);
    }

    /**
     * Unlike detachController, this clears the controller field and stops playback outright rather
     * than possibly pausing.
     */
    public void release() {
        unbindController();
        controller = null;
        clearListeners();
        stopPlay();
    }
}
