/*
 * Tracks one video play at a time for APM reporting. startPlay resets the per-play state and arms
 * a timeout on the main looper. Whichever comes first of play start, play error or timeout reports
 * the prepare phase, and the playReported and timeoutFired flags hold back the others. Once play
 * has started, buffering events are counted and timed, and the count for the play is sent once
 * when the play stops, fails or ends. Nearly every report is skipped while isHostActive is false,
 * and the alias methods at the end map the play list helper's callbacks onto these calls.
 */
package com.zaltatro.fanxing.modul.playlist.grouping;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.player.PlayerAdapter;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.apm.ApmErrorCodes;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.modul.playlist.PlayListHost;

import java.lang.ref.WeakReference;

public class VideoApmHelper {
    /**
     * Lets reportBufferInOnePlay send at most once per play; only startPlay clears it, and not
     * while preloading.
     */
    private boolean bufReported;
    /**
     * Set by whichever of reportPlayStart or reportPrepareFail gets past its guards first;
     * startPlay clears it.
     */
    private boolean playReported;
    /**
     * Set once a timeout has been reported, so a late start or failure for the same play is not
     * reported as well; startTimeout clears it.
     */
    private boolean timeoutFired;
    /**
     * While true, startPlay keeps the buffer count and does not arm the timeout or the prepare
     * timer.
     */
    private boolean preloading = false;
    /**
     * True between a buffering start and its end; reportPlayDuration uses it to report a stop that
     * happened mid-stall.
     */
    private boolean loading = false;
    private boolean playStarted = false;

    private long bufferCount;
    /**
     * Stays -1 until markStart runs, and elapsedSinceStart returns 0 while it is not positive.
     */
    private long startTime = -1;
    private PlayListHost playListHost;

    /**
     * -1 means no error in the current play; reportPlayDuration adds an error only when it
     * differs.
     */
    private int errorCode = -1;

    private String userDefined;
    private final String tag = "VideoApmHelper";

    /**
     * Holds the helper weakly so that a pending timeout message does not keep it alive; if the
     * helper is gone, the message is dropped.
     */
    private static class WeakHandler extends Handler {
        private WeakReference<VideoApmHelper> helper;

        public WeakHandler(VideoApmHelper helper) {
            super(Looper.getMainLooper());
            if (helper != null) {
                this.helper = new WeakReference<>(helper);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (helper == null) return;
            VideoApmHelper h = helper.get();
            if (h == null) {
                return;
            }
            h.handleTimeout(msg);
        }
    }

    /**
     * Built in a field initializer, so it exists before the constructor body runs.
     */
    private Handler timeoutHandler = new WeakHandler(this);
    /**
     * The constructor replaces this default with the value from AppConstants.
     */
    private long timeoutMs = 5000;

    public VideoApmHelper(PlayListHost playListHost) {
        timeoutMs = AppConstants.getVideoApmTimeout();
        this.playListHost = playListHost;
    }

    public void markStart() {
        startTime = System.currentTimeMillis();
    }

    public void startFirstFrameTiming() {
        if (isHostActive() == false) {
            return;
        }
        ApmDataEnum.APM_HOME_SHORT_VIDEO_FIRST_FRAME_TIME.startTimeConsuming();
    }

    public void reportFirstFrame() {
        if (isHostActive() == false) {
            return;
        }
        logDebug("首帧回调上报");
        if (ApmDataEnum.APM_HOME_SHORT_VIDEO_FIRST_FRAME_TIME.isRunning()) {
            ApmDataEnum.APM_HOME_SHORT_VIDEO_FIRST_FRAME_TIME.end();
        }
    }

    /**
     * Clears the timeout and marks play as started before the report guards, so later buffering
     * events count even when a timeout was already reported.
     */
    public void reportPlayStart() {
        stopTimeout();
        loading = false;
        playStarted = true;
        if (timeoutFired) return;
        if (playReported) return;
        if (isHostActive() == false) {
            return;
        }
        logDebug("开始播放上报");
        playReported = true;
        if (ApmDataEnum.APM_HOME_SHORT_VIDEO_PLAY_PREPARE_TIME.isRunning()) {
            ApmDataEnum.APM_HOME_SHORT_VIDEO_PLAY_PREPARE_TIME.end();
        }
    }

    public void reportPlayError(int what, String para, String para1, String para2) {
        if (isHostActive() == false) {
            return;
        }
        logDebug("播放错误上报");
        this.errorCode = what;
        reportPrepareFail(what, para, para1, para2);
        reportBufferInOnePlay();
    }

    /**
     * playReported is set even when the prepare timer is not running, so a later success or
     * failure for this play reports nothing.
     */
    private void reportPrepareFail(int what, String para, String para1, String para2) {
        stopTimeout();
        if (timeoutFired) return;
        if (playReported) return;
        if (isHostActive() == false) {
            return;
        }
        playReported = true;
        if (ApmDataEnum.APM_HOME_SHORT_VIDEO_PLAY_PREPARE_TIME.isRunning()) {
            ApmDataEnum.APM_HOME_SHORT_VIDEO_PLAY_PREPARE_TIME.remove();
            ApmDataEnum.APM_HOME_SHORT_VIDEO_PLAY_FAIL_RATE.startRate(false);
            ApmDataEnum.APM_HOME_SHORT_VIDEO_PLAY_FAIL_RATE.addError(errorCodeOf(what), "01", mapErrorType(what));
            ApmDataEnum.APM_HOME_SHORT_VIDEO_PLAY_FAIL_RATE.addParams("para", para);
            ApmDataEnum.APM_HOME_SHORT_VIDEO_PLAY_FAIL_RATE.addParams("para1", para1);
            ApmDataEnum.APM_HOME_SHORT_VIDEO_PLAY_FAIL_RATE.addParams("para2", para2);
            ApmDataEnum.APM_HOME_SHORT_VIDEO_PLAY_FAIL_RATE.end();
        }
    }

    public void onInfo(PlayerAdapter present, int eventId, int args1, Object args2) {
        if (isHostActive() == false) {
            return;
        }
        switch (eventId) {
            // buffering started
            case 0:
                // Events before play start are ignored, so startup loading is not counted as a
                // stall.
                if (playStarted == false) {
                    return;
                }
                // Each stall adds one and sends a load-rate entry at once, then starts the
                // load-time timer that the buffering-end case finishes; two stalls leave
                // bufferCount at 2.
                bufferCount++;
                loading = true;
                ApmDataEnum.APM_HOME_SHORT_VIDEO_PLAY_LOAD_RATE.startRate(true);
                ApmDataEnum.APM_HOME_SHORT_VIDEO_PLAY_LOAD_RATE.addParams("userdefined", userDefined);
                ApmDataEnum.APM_HOME_SHORT_VIDEO_PLAY_LOAD_RATE.end();
                ApmDataEnum.APM_HOME_SHORT_VIDEO_PLAY_LOAD_TIME.startTimeConsuming();
                break;
            // buffering ended
            case 1:
                if (playStarted == false) {
                    return;
                }
                loading = false;
                if (ApmDataEnum.APM_HOME_SHORT_VIDEO_PLAY_LOAD_TIME.isRunning()) {
                    ApmDataEnum.APM_HOME_SHORT_VIDEO_PLAY_LOAD_TIME.addParams("userdefined", userDefined);
                    ApmDataEnum.APM_HOME_SHORT_VIDEO_PLAY_LOAD_TIME.end();
                }
                break;
        }
    }

    public void reportPlayStop() {
        if (isHostActive() == false) {
            return;
        }
        reportBufferInOnePlay();
    }

    public void reportBufferInOnePlay() {
        if (isHostActive() == false) {
            return;
        }
        // Nothing is sent for a play without stalls; with three stalls, para is sent as "3".
        if (bufferCount <= 0) {
            return;
        }
        if (bufReported) return;
        logDebug("一次播放内缓冲 mBufCnt=" + bufferCount);

        ApmDataEnum.APM_HOME_SHORT_VIDEO_PLAY_LOAD_IN_ONE_PLAY_RATE.startRate(true);
        ApmDataEnum.APM_HOME_SHORT_VIDEO_PLAY_LOAD_IN_ONE_PLAY_RATE.addParams("userdefined", userDefined);
        ApmDataEnum.APM_HOME_SHORT_VIDEO_PLAY_LOAD_IN_ONE_PLAY_RATE.addParams("para", String.valueOf(bufferCount));
        ApmDataEnum.APM_HOME_SHORT_VIDEO_PLAY_LOAD_IN_ONE_PLAY_RATE.end();
        bufReported = true;
    }

    public long elapsedSinceStart() {
        // For example, startTime 1000 and a current time of 3500 give 2500.
        return startTime > 0 ? System.currentTimeMillis() - startTime : 0;
    }

    /**
     * Per-play fields are reset before the preload check, so a preload still takes the new URL and
     * clears the report flags but keeps its buffer count. The timeout is armed before the host
     * check, and reportPrepareFail checks the host again when the timeout fires.
     */
    public void startPlay(String runningBuilder) {
        userDefined = runningBuilder;
        playReported = false;
        playStarted = false;
        errorCode = -1;
        if (preloading) return;
        bufferCount = 0;
        bufReported = false;
        startTimeout();

        if (isHostActive() == false) {
            return;
        }
        ApmDataEnum.APM_HOME_SHORT_VIDEO_PLAY_PREPARE_TIME.startTimeConsuming();
    }

    /**
     * Stopping mid-stall after play start counts as a load failure. userDefined is cleared on
     * every call, so a second call reports nothing.
     */
    public void reportPlayDuration() {
        stopTimeout();
        if (!TextUtils.isEmpty(userDefined)) {
            if (isHostActive()) {
                if (loading && playStarted) {
                    ApmDataEnum.APM_HOME_SHORT_VIDEO_PLAY_LOAD_FAILE_RATE.startRate(true);
                    if (errorCode != -1)
                        ApmDataEnum.APM_HOME_SHORT_VIDEO_PLAY_LOAD_FAILE_RATE.addError(errorCodeOf(errorCode), "01", errorCode);
                    ApmDataEnum.APM_HOME_SHORT_VIDEO_PLAY_LOAD_FAILE_RATE.addParams("userdefined", userDefined);
                    ApmDataEnum.APM_HOME_SHORT_VIDEO_PLAY_LOAD_FAILE_RATE.end();
                }
                reportBufferInOnePlay();
            }
        }

        userDefined = "";
    }

    private int mapErrorType(int what) {
        return what;
    }

    private String errorCodeOf(int what) {
        // When the network is down, every failure is reported as "E6" whatever the player code
        // was.
        return FanxingAppFacade.isNetworkConnected() ? ApmErrorCodes.getErrorCode(what) : "E6";
    }

    /**
     * Removes every pending message and callback on the handler, not only the timeout.
     */
    public void cancelTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    private void startTimeout() {
        logDebug("开始超时监听");
        timeoutFired = false;
        if (timeoutHandler != null) {
            // Dropping any pending timeout first keeps at most one queued, so restarting a play
            // restarts the countdown.
            timeoutHandler.removeMessages(2);
            timeoutHandler.sendEmptyMessageDelayed(2, timeoutMs);
        }
    }

    public void stopTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(2);
        }
    }

    public void setPreloading(boolean preloading) {
        this.preloading = preloading;
    }

    public boolean isPreloading() {
        return preloading;
    }

    private void logDebug(String msg) {
        Logger.debug(tag, msg);
    }

    public void handleTimeout(Message msg) {
        if (msg == null) return;
        if (msg.what == 2) {
            logDebug("超时监听上报");
            // The failure goes out as code 400 with para "0", the URL check as para1 and the
            // elapsed time as para2.
            String para4 = String.valueOf(BiPlaylistEventHelper.checkPlayUrlValid(userDefined));
            String para5 = String.valueOf(0);
            String para6 = String.valueOf(elapsedSinceStart());
            reportPrepareFail(400, para5, para4, para6);
            // Set only after the report, because reportPrepareFail would return early if it were
            // already set.
            timeoutFired = true;
        }
    }

    public boolean isHostActive() {
        // With no host, the helper counts as active and always reports.
        if (playListHost != null) {
            return playListHost.isPlaying();
        }
        return true;
    }

    public void setPlayListHost(PlayListHost playListHost) {
        this.playListHost = playListHost;
    }

    // The play list helper's names for the calls above.

    public void onPlayStart() {
        markStart();
    }

    /** A retry plays on like a preload: no new timeout or prepare timer. */
    public void setRetrying(boolean retrying) {
        setPreloading(retrying);
    }

    public void setPlayUrl(String playUrl) {
        // The URL becomes userDefined, which tags the later load reports and gates
        // reportPlayDuration.
        startPlay(playUrl);
    }

    /** A retry or a preload has already started its first frame timer. */
    public boolean isStarted() {
        return isPreloading();
    }

    public void start() {
        startFirstFrameTiming();
    }

    public void onPrepared() {
        reportPlayStart();
    }

    public void onFirstFrameRendered() {
        reportFirstFrame();
    }

    public void onCompletion() {
        reportPlayStop();
    }

    /**
     * After this call, userDefined is empty until the next setPlayUrl.
     */
    public void onStop() {
        reportPlayDuration();
    }

    public void release() {
        cancelTimeout();
    }

    public void reportError(int what, String para, String para1, String para2) {
        reportPlayError(what, para, para1, para2);
    }

    /** The stalls counted in the current play. */
    public long getBufferingCount() {
        return bufferCount;
    }
}
