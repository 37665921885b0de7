/*
 * Drives playback of one video in a message-center view. play builds a request from the video
 * entity exposed by the callback's chat delegate, and the player's listener callbacks, all
 * implemented here, report progress to the callback as messages. On error it retries in priority
 * order: without the proxy, then without hardware decode, then once unchanged for a few codes,
 * posting the retry through the thread helper. If none applies, it stops and reports failure. A
 * start-buffering event arms a one-second timer that notifies the callback if buffering is still
 * on when it fires.
 */
package com.zaltatro.fanxing.modul.msgcenter.helper;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zaltatro.common.player.fxplayer.hardware.HwDecodeSupport;
import com.zaltatro.fanxing.allinone.adapter.player.PlayerAdapter;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnCompletionListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnErrorListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnFirstFrameRenderListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnFrameRenderFinishListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnInfoListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnPreparedListener;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.player.IVideoPlayer;
import com.zaltatro.fanxing.allinone.common.player.MvPlayManager;
import com.zaltatro.fanxing.allinone.common.player.PlayerParam;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.modul.msgcenter.callback.MsgCenterView;
import com.zaltatro.fanxing.modul.msgcenter.entity.ImSquareVideoEntity;
import com.zaltatro.fanxing.modul.playlist.widget.VideoTextureView;
import com.zaltatro.shortvideo.common.util.HardwareDecodeUtil;

public class SquareVideoHelper implements
        OnCompletionListener, OnErrorListener,
        OnFirstFrameRenderListener, OnFrameRenderFinishListener,
        OnInfoListener, OnPreparedListener {

    protected VideoTextureView videoView;
    protected MvPlayManager player;
    protected PlayerParam playerParam;
    protected MsgCenterView callback;
    /**
     * These flags outlive a single request: onError turns one off when it retries, and play reads
     * them for every later request, so a fallback stays in effect.
     */
    protected boolean hwDecodeEnabled = true;
    protected boolean useProxy = true;
    /**
     * retryCount is reset each time play builds a new request; with a limit of 1, codes 3, 10 and
     * 11 get at most one unchanged retry per request.
     */
    protected int maxRetryCount = 1;
    protected int retryCount = 0;
    protected DelayedPlayTask playTask = null;
    protected boolean firstFrameRendered = false;
    /**
     * Created only for a user-started play and set back to null by its own report, so each tracker
     * reports exactly one outcome.
     */
    protected PlayRateTracker playRateTracker = null;

    public SquareVideoHelper(VideoTextureView videoView, MsgCenterView callback) {
        this.videoView = videoView;
        this.callback = callback;
        initPlayer();
    }

    /**
     * Resumes a prepared or paused player when the callback allows notices; otherwise builds a
     * fresh request. Passing true, as onCompletion does, skips creating a tracker and skips the
     * report on resume.
     */
    public void play(boolean isAutoPlay) {
        if (callback == null) {
            return;
        }

        // attachPlayer recreates the player if stop released it, so player is non-null from here
        // on.
        attachPlayer();

        if (isPlaying()) {
            return;
        }

        if ((player.isPrepared() || player.isPausing()) && callback.canShowNotice()) {
            player.startPlay();
            if (playRateTracker != null && isFirstFrameRendered() && !isAutoPlay) {
                playRateTracker.reportPlayRate(true);
            }
            return;
        }

        retryCount = 0;

        // Requires the chat delegate, its video entity and that entity's video to be non-null.
        String path = callback.getChatDelegate().getVideoEntity().video.videoUrl;
        if (playRateTracker == null && !isAutoPlay) {
            playRateTracker = new PlayRateTracker(path);
        }

        playerParam = new PlayerParam();
        playerParam.path = path;
        playerParam.playType = 1;
        playerParam.useProxy = useProxy;
        playerParam.useUnicomProxy = AppConstants.isUnicomProxyEnabled();
        playerParam.proxyHash = callback.getChatDelegate().getVideoEntity().video.videoHash;
        // Hardware decode is requested only when it is still enabled here and both device checks
        // pass; a decode error that forced a retry leaves it off.
        playerParam.useHardwareDecode = hwDecodeEnabled && HwDecodeSupport.canUseHwH264Decoder()
                && HardwareDecodeUtil.isSupported();

        player.playDataSource(playerParam);
    }

    /**
     * The view is detached even if nothing was playing, but the player is kept, so play can resume
     * it.
     */
    public void pause() {
        if (player != null && isPlaying()) {
            player.pausePlay();
        }
        detachPlayer();
    }

    /**
     * Unlike pause, this releases the player, so the next play prepares a new request from
     * scratch; it also cancels a pending buffering timeout so that no late notice arrives.
     */
    public void stop() {
        if (player != null && !player.isStop()) {
            player.stopPlay();
        }
        detachPlayer();
        releasePlayer();
        buffering = false;
        ThreadHelper.removeCallbacks(bufferingTimeoutTask);
    }

    public boolean isPlaying() {
        if (player == null) {
            return false;
        }
        return player.isRealPlaying();
    }

    /**
     * Creates the player only when none exists and registers this object for every callback;
     * releasePlayer clears them again.
     */
    protected void initPlayer() {
        if (player == null) {
            player = new MvPlayManager(videoView.getContext());
            player.setOnErrorListener(this);
            player.setOnCompletionListener(this);
            player.setOnFirstFrameRenderListener(this);
            player.setOnPreparedListener(this);
            player.setOnInfoListener(this);
            player.setOnFrameRenderFinishListener(this);
        }
    }

    /**
     * Setting the field to null at the end is what makes initPlayer and attachPlayer build a new
     * player next time.
     */
    public void releasePlayer() {
        if (player != null) {
            player.stopPlay();
            player.release();
            player.setOnFirstFrameRenderListener(null);
            player.setOnFrameRenderFinishListener(null);
            player.setOnPreparedListener(null);
            player.setOnCompletionListener(null);
            player.setOnErrorListener(null);
            player.setOnInfoListener(null);
            player.setOnSeekCompletionListener(null);
            player = null;
        }
    }

    /**
     * Binds only when the view has no player yet, so the repeated calls from play do not rebind.
     */
    public void attachPlayer() {
        initPlayer();
        if (videoView != null && videoView.getPlayer() == null) {
            videoView.setPlayer((IVideoPlayer) player);
            videoView.bindPlayer();
        }
    }

    public void detachPlayer() {
        if (videoView != null) {
            videoView.unbindPlayer();
            videoView.setPlayer((IVideoPlayer) null);
        }
    }

    /**
     * Sizes the view to the video, fades it in if it was hidden at alpha 0, unmutes when notices
     * are allowed, sends 10020 and 10041 to the callback, and reports success if a tracker is
     * waiting.
     */
    @Override
    public void onFirstFrameRender(int arg1) {
        updateVideoLayout();
        Message message;
        // play reads this flag: a manual resume is reported only after a first frame has rendered.
        firstFrameRendered = true;
        if (videoView != null && videoView.getAlpha() == 0) {
            videoView.animate().alpha(1f).setDuration(100).start();
        }
        if (callback != null) {
            if (callback.canShowNotice()) {
                if (player != null) {
                    player.cancelSilentMode();
                }
            }
            message = Message.obtain();
            message.what = 10020;
            callback.sendMessage(message);
            callback.sendEmptyMessage(10041);
            if (playRateTracker != null && callback.canShowNotice()) {
                playRateTracker.reportPlayRate(true);
            }
        }
    }

    @Override
    public void onRenderFinish(PlayerAdapter pc) {
        Logger.debug("SquareVideoHelper", "onRenderFinish: ");
    }

    @Override
    public void onError(PlayerAdapter pc, int what, int extra) {
        Logger.debug("SquareVideoHelper", "onError() called with: pc = [" + pc + "], what = [" + what + "], extra = [" + extra + "]");
        // Both start at the current settings; only the branch that is chosen lowers one of them
        // before they are written back.
        boolean retryHW = hwDecodeEnabled;
        boolean retryProxy = useProxy;
        ImSquareVideoEntity.Video video = null;
        if (callback != null) {
            video = callback.getChatDelegate().getVideoEntity().video;
        }
        PlayerParam retry = null;
        // Hardware decode errors (20, 21) are retried without hardware decode instead
        if (NetworkUtils.isNetworkAvailable() && what != 21 && what != 20 && playerParam != null && playerParam.useProxy) {
            // The retry reuses and changes this same request object rather than a copy.
            playerParam.useProxy = false;
            retry = playerParam;
            retryProxy = false;
        }
        // When hardware decode is already off, decode errors 20 and 21 match no branch and end in
        // the failure path below.
        if (retry == null && hwDecodeEnabled && (what == 21 || what == 20)) {
            retry = playerParam;
            retryHW = false;
        }
        // Example: error 3 with the proxy on and the network up takes the proxy branch. A second
        // error 3 finds the proxy off, so it lands here and retries once as retryCount goes from 0
        // to 1. A third error 3 stops.
        if (retry == null && (what == 3 || what == 11 || what == 10) && video != null && !TextUtils.isEmpty(video.videoUrl) && TextUtils.equals(video.videoUrl, getVideoPath(playerParam))) {
            if (retryCount < maxRetryCount) {
                retry = playerParam;
                retryCount += 1;
            }
        }
        // Writing the flags back means requests built later by play keep the same fallback.
        if (retry != null) {
            hwDecodeEnabled = retryHW;
            useProxy = retryProxy;
            schedulePlay(retry, retryHW);
        } else {
            // stop releases the player first; the callback then gets 10021 carrying the error
            // codes in arg1 and arg2, and a failure is reported if a tracker is waiting.
            stop();
            if (callback != null) {
                Message message = Message.obtain();
                message.what = 10021;
                message.arg1 = what;
                message.arg2 = extra;
                callback.sendMessage(message);
                callback.sendEmptyMessage(10041);
                if (callback.canShowNotice() && playRateTracker != null) {
                    playRateTracker.reportPlayRate(false);
                }
            }
        }
    }

    @Override
    public void onCompletion(PlayerAdapter mp) {
        Logger.debug("SquareVideoHelper", "onCompletion() called with: mp = [" + mp + "]");
        if (callback != null) {
            Message message = Message.obtain();
            message.what = 10022;
            callback.sendMessage(message);
        }
        ThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null && canAutoPlayNext()) {
                    play(true);
                }
            }
        });
    }

    /**
     * Scales the view to cover the parent while keeping the video's aspect ratio: one side matches
     * the parent and the other is at least as large. Example: a 1280x720 video in a 1080x1920
     * parent gives w = 1280*1920/720 = 3413, which is at least 1080, so the view becomes
     * 3413x1920.
     */
    private void updateVideoLayout() {
        if (videoView != null && player != null) {
            int videoWidth = player.getVideoWidth();
            int videoHeight = player.getVideoHeight();
            ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
            if (layoutParams != null) {
                // The target is the parent's current size, so this relies on the parent already
                // having been measured.
                int dstWidth = ((ViewGroup) videoView.getParent()).getWidth();
                int dstHeight = ((ViewGroup) videoView.getParent()).getHeight();
                // Without a positive video size, the reported width and height are copied
                // unchanged as layout values.
                if (videoWidth > 0 && videoHeight > 0) {
                    int w = videoWidth * dstHeight / videoHeight;
                    int h = videoHeight * dstWidth / videoWidth;
                    if (w >= dstWidth) {
                        layoutParams.width = w;
                        layoutParams.height = dstHeight;
                    } else {
                        layoutParams.width = dstWidth;
                        layoutParams.height = h;
                    }
                } else {
                    layoutParams.width = videoWidth;
                    layoutParams.height = videoHeight;
                }
                videoView.setLayoutParams(layoutParams);
                // invalidate must run on the main thread; any other thread uses postInvalidate
                // instead.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    videoView.invalidate();
                } else {
                    videoView.postInvalidate();
                }
            }
        }
    }

    @Override
    public void onPrepared(PlayerAdapter pc, int scaleWidth, int scaleHeight) {
        Logger.debug("SquareVideoHelper", "onPrepared() called with: pc = [" + pc + "], what = [" + scaleWidth + "], extra = [" + scaleHeight + "]");
        updateVideoLayout();
        if (player == null) {
            return;
        }
        if (callback.canShowNotice()) {
            player.cancelSilentMode();
        } else {
            player.setSilentMode();
        }

        if (!callback.isFinishing() && callback.isPageVisible()) {
            player.startPlay();
        }
    }

    @Override
    public void onInfo(PlayerAdapter pc, int what, int extra, Object data) {
        Logger.debug("SquareVideoHelper", "onInfo() called with: pc = [" + pc + "], what = [" + what + "], extra = [" + extra + "], data = [" + data + "]");
        handleBufferingState(what, extra, data);
    }

    /**
     * Set by start-buffering info codes; cleared by end codes, by the timeout task and by stop.
     */
    private volatile boolean buffering = false;

    /**
     * Runs one second after buffering starts; if buffering is still on, it sends 10040 and clears
     * the flag so that it reports only once.
     */
    private Runnable bufferingTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (buffering) {
                if (callback != null) {
                    callback.sendEmptyMessage(10040);
                }
                buffering = false;
            }
        }
    };

    /**
     * Codes 0 and 2 start buffering and arm the timeout; codes 1 and 3 end it, cancel the timeout
     * and send 10041; other codes are ignored.
     */
    private void handleBufferingState(int what, int extra, Object data) {
        switch (what) {
            case 0:
            case 2:
                buffering = true;
                ThreadHelper.postDelayed(bufferingTimeoutTask, 1000L);
                break;
            case 1:
            case 3:
                buffering = false;
                ThreadHelper.removeCallbacks(bufferingTimeoutTask);
                if (callback != null) {
                    callback.sendEmptyMessage(10041);
                }
                break;
        }
    }

    /**
     * Every retry goes through one shared task, configured with the current player.
     */
    private void schedulePlay(PlayerParam params, final boolean hwDecodeEnabled) {
        if (params == null) {
            return;
        }

        if (playTask == null) {
            playTask = new DelayedPlayTask();
        }

        playTask.configure(player, params, hwDecodeEnabled);
        // Removing before posting means errors that arrive close together run a single retry with
        // the latest settings; the callback then gets 10040.
        ThreadHelper.removeCallbacks(playTask);
        ThreadHelper.post(playTask);

        if (callback == null) {
            return;
        }

        Message message = Message.obtain();
        message.what = 10040;
        callback.sendMessage(message);
    }

    /**
     * A missing request gives an empty path, which can never equal the non-empty URL that onError
     * checks, so no unchanged retry happens without a request.
     */
    private String getVideoPath(PlayerParam param) {
        return param != null ? param.path : "";
    }

    public boolean isFirstFrameRendered() {
        return firstFrameRendered;
    }

    private boolean canAutoPlayNext() {
        return true;
    }

    /**
     * Not static, so reportPlayRate can clear the outer playRateTracker field. Each report starts
     * a rate event with the outcome, adds the URL when it is non-empty, and ends the event.
     */
    class PlayRateTracker {
        private String videoUrl;

        PlayRateTracker(String param) {
            videoUrl = param;
        }

        public void reportPlayRate(boolean success) {
            ApmDataEnum.APM_IM_SQUARE_VIDEO_PLAY_RATE.startRate(success);
            if (!TextUtils.isEmpty(videoUrl)) {
                ApmDataEnum.APM_IM_SQUARE_VIDEO_PLAY_RATE.addParams("para1", videoUrl);
            }
            ApmDataEnum.APM_IM_SQUARE_VIDEO_PLAY_RATE.end();
            playRateTracker = null;
        }
    }
}
