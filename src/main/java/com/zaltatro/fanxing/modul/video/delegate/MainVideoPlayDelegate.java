/*
 * Plays one short video at a time full screen through the shared VideoPlayManager singleton,
 * switching between a cover image and the player view. setCurrentVideo resets per-video state,
 * loads the cover and preloads the URL. onShow or becoming visible calls startPlay, and the
 * player's prepared, first-frame, completion and error callbacks drive the rest. Errors feed a
 * retry loop capped at five attempts, and completion restarts the same video and counts rounds.
 * Watched time is summed across play segments and reported when the page hides. A first-frame
 * timer records a failure unless the first frame ends it first, and the first rendered frame also
 * sends a browse report to the server, which is kept until it succeeds.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.allinone.watch.dynamic.helper.VideoCacheHelper;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.player.PlayerAdapter;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnCompletionListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnErrorListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnFirstFrameRenderListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnPreparedListener;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsEventBuilder;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.PlaybackCoordinator;
import com.zaltatro.fanxing.allinone.watch.mv.widget.DynamicsFullPlayerView;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;
import com.zaltatro.fanxing.modul.video.player.VideoPlayManager;
import com.zaltatro.fanxing.modul.video.ui.BaseVideoPlayFragment;
import com.zaltatro.fanxing.setting.VideoCacheConfig;

import org.json.JSONObject;

/**
 * 短视频全屏播放的委托，使用 DynamicsFullPlayerView 进行短视频播放，
 * 负责播放重试、首帧耗时统计以及播放时长上报。
 */
public class MainVideoPlayDelegate extends AbstractVideoDelegate implements OnPreparedListener,
        OnErrorListener, OnCompletionListener,
        OnFirstFrameRenderListener, PlayerAdapter.OnSeekCompleteListener {

    private DynamicsFullPlayerView playerView;
    /**
     * Process-wide singleton. Listeners are rebound to this delegate before each start, and
     * isPlayerDetached checks whether the player is still bound to this delegate's view.
     */
    private VideoPlayManager player = VideoPlayManager.getInstance();
    private ImageView coverView;

    private String videoUrl = "";
    private int retryCount;
    /**
     * Starts true, so player callbacks that arrive before startPlay are ignored. startPlay and
     * resuming clear it, and togglePlayback sets it again when pausing.
     */
    private boolean paused = true;
    /**
     * Chooses the layout in adjustVideoSize and layoutCover: mode 1 with the video size and a
     * screen-width cover, or mode 2 with a cropped cover. resetPlayState clears it for each video.
     */
    private boolean fullScreenFit;


    /**
     * True from startFirstFrameTimer until finishFirstFrame, reportPlayFailure or
     * cancelFirstFrameTimer runs. Each of these returns early or only clears when it is false, so
     * one measurement is never ended or failed twice.
     */
    private boolean firstFrameTiming = false;
    private int firstFrameTimeoutMs = 5000;
    private boolean reported;
    private boolean reporting;
    /**
     * Sent as para to the first-frame metric. It is queried in startPlay, and onCompletion forces
     * it true after a full play when useCache is on.
     */
    private boolean cached = false;
    private boolean useCache = false;
    /**
     * Wall-clock time of the last startPlay. It is used only to log prepare and first-render
     * latency.
     */
    long startTime;


    /**
     * Fires firstFrameTimeoutMs after the timer starts. reportPlayFailure does nothing if the
     * first frame already stopped the timing.
     */
    private Runnable firstFrameTimeoutTask = new Runnable() {
        @Override
        public void run() {
            reportPlayFailure();
        }
    };

    /**
     * 重试播放 Runnable
     */
    private Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            // Retries only while the shared player is idle and the page is visible, or when there
            // is no fragment. Otherwise a later play or pause has already replaced the failed
            // attempt.
            if (!player.isPrepared() && !player.isPlaying() && !player.isPausing()
                    && (videoFragment == null || videoFragment.isPageVisible())) {
                startPlay();
            } else {
                Logger.debug("MainVideoPlayDelegate", "isPrepared or isPlaying  or isPausing or not visible, cancel the retry");
            }

        }
    };

    /**
     * 本次播放累计时长，单位为毫秒
     */
    private long totalPlayTime = 0;
    /**
     * 当前播放轮数
     */
    private long playRound = 1;

    /**
     * 本次开始播放的时间
     */
    private long playStartTime = 0;


    public MainVideoPlayDelegate(BaseVideoPlayFragment video, Handler.Callback callback) {
        super(video, callback);
    }

    @Override
    public void setCurrentVideo(VideoEntity video) {
        super.setCurrentVideo(video);
        // Must follow super so it reads the new currentVideo. It also sets videoUrl, which
        // preloadVideo below uses.
        resetPlayState();
        loadCover();
        preloadVideo(videoUrl);
    }

    /**
     * Changes only the URL. The retry count, cache flag and report state stay those of the current
     * video, and null data or a null video leaves the URL unchanged.
     */
    public void updateVideoUrl(VideoEntity data) {
        if (data != null && data.video != null) {
            this.videoUrl = data.video.videoUrl;
        }
    }

    private void resetPlayState() {
        if (currentVideo == null || currentVideo.video == null) {
            return;
        }
        retryCount = 0;
        cached = false;
        reported = false;
        fullScreenFit = false;
        videoUrl = currentVideo.video.videoUrl;
        // Read once per video. onCompletion uses it to mark the URL cached after one full play.
        useCache = VideoCacheHelper.getInstance().isCacheEnabled();
        Logger.debug("MainVideoPlayDelegate", "isUseCached: " + useCache);

    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * The player is shared, so another user may have replaced these listeners. startPlay and the
     * resume branch of togglePlayback call this first to send callbacks back here.
     */
    private void bindPlayerListeners() {
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);
        player.setOnFirstFrameRenderListener(this);
        player.setOnPreparedListener(this);
        player.setOnSeekCompletionListener(this);
    }

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        playerView = (DynamicsFullPlayerView) rootView.findViewById(R.id.fa_mv_play_playerview);
        coverView = (ImageView) rootView.findViewById(R.id.fa_dynamics_full_iv_video_cover);
    }

    private void loadCover() {
        if (currentVideo == null || currentVideo.video == null) {
            return;
        }
        String imageUrl = currentVideo.video.imgUrl;
        // Sizes the cover before the image loads into it.
        layoutCover();
        ImageLoader.with(getHostActivity())
                .load(imageUrl)
                .placeholder(R.color.fa_transparent)
                .into(coverView);
        showCover();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            // startFirstFrameTimer runs only when player.play failed inside startPlay.
            releaseCache(videoUrl);
            boolean started = startPlay();
            if (!started) {
                startFirstFrameTimer();
            }
        } else {
            // Closes the current segment into totalPlayTime, stops and clears the shared player,
            // then reports and resets the duration. Pending timeout and retry tasks are dropped so
            // they cannot run against a hidden page.
            sendMessage(obtainMessage(1));
            setPlaybackActive(true);
            player.stopPlay();
            player.clearUrl();
            showCover();
            reportPlayDuration();
            cancelFirstFrameTimer();
            ThreadHelper.removeCallbacks(retryTask);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHide() {
        super.onHide();
        // Same bookkeeping as becoming invisible, but the player is neither stopped nor has its
        // URL cleared.
        sendMessage(obtainMessage(1));
        setPlaybackActive(true);
        reportPlayDuration();
        cancelFirstFrameTimer();
        ThreadHelper.removeCallbacks(retryTask);
    }

    @Override
    public void onShow() {
        super.onShow();
        releaseCache(videoUrl);
        boolean started = startPlay();
        if (!started) {
            startFirstFrameTimer();
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        playerView = null;
        ThreadHelper.removeCallbacks(retryTask);
        // Release happens before removeCache, and removal happens only when caching is enabled.
        releaseCache(videoUrl);
        if (VideoCacheConfig.isEnabled()) {
            VideoCacheHelper.getInstance().removeCache(videoUrl);
        }

    }

    private void preloadVideo(String url) {
        if (VideoCacheConfig.isEnabled()) {
            VideoCacheHelper.getInstance().preload(url);
        }
    }

    /**
     * 释放缓存
     */
    private void releaseCache(String url) {
        if (VideoCacheConfig.isEnabled()) {
            VideoCacheHelper.getInstance().releaseCache(url);
        }
    }

    public boolean startPlay() {
        Logger.debug("MainVideoPlayDelegate", "startPlay , " + this);

        // Keeps a non-null string for isCached and play. An empty URL later selects the E5 error
        // in reportPlayFailure.
        if (videoUrl == null) {
            videoUrl = "";
        }

        // Once true, cached is not queried again until setCurrentVideo resets it.
        if (!cached) {
            cached = VideoCacheHelper.getInstance().isCached(videoUrl);
        }

        startTime = System.currentTimeMillis();

        Logger.debug("MainVideoPlayDelegate", "isCached: " + cached);
        Logger.debug("MainVideoPlayDelegate", "startPlay: " + videoUrl);

        boolean result = false;
        // Cleared before play, so callbacks from this attempt pass the paused checks.
        paused = false;

        bindPlayerListeners();

        // On success the cover gives way to the player and a new timing segment opens. On failure
        // nothing changes, the method returns false, and callers start the first-frame timer.
        if (player.play(videoUrl, playerView)) {
            result = true;
            sendPlayStateMessage(obtainMessage(1));
            sendMessage(obtainMessage(1));
            showPlayer();
            adjustVideoSize();
            playStartTime = System.currentTimeMillis();
        }

        return result;

    }

    @Override
    public void onFirstFrameRender(int i) {

        Logger.debug("MainVideoPlayDelegate", "onRender : " + (System.currentTimeMillis() - startTime));

        // Runs before the paused check, so a first frame while paused still triggers the browse
        // report.
        reportPlayToServer();

        if (paused) {
            return;
        }
        finishFirstFrame();
        showPlayer();
        sendPlayStateMessage(obtainMessage(1));
        sendMessage(obtainMessage(1));
        // Restarts segment timing at the first frame. The value set in startPlay is overwritten
        // without being added. Example: startPlay at 1000 and first frame at 1300 make the segment
        // start at 1300.
        playStartTime = System.currentTimeMillis();
    }

    @Override
    public void onError(PlayerAdapter videoPlayer, int what, int extra) {
        Logger.debug("MainVideoPlayDelegate", "onError , " + this);

        // An error while the player is still playing, paused or prepared does not stop playback,
        // so no retry is made.
        if (player.isPlaying() || player.isPausing() || player.isPrepared()) {
            Logger.debug("MainVideoPlayDelegate", "onError return");
            return;
        }

        // The segment time is added here and playStartTime is cleared, so a later
        // setPlaybackActive does not add the time from the same start point again.
        if (playStartTime > 0) {
            totalPlayTime += System.currentTimeMillis() - playStartTime;
            playStartTime = 0;
        }

        if (AppFacade.isNetworkConnected()) {
            Logger.debug("MainVideoPlayDelegate", "onError , what ： " + what + " , extra = " + extra + " , mRetryTimes = " + retryCount);
            // 错误码为20、21、11或首次出错时立即重试
            if (what == 20 || what == 21 || what == 11 || retryCount < 1) {
                scheduleRetry(0);
            } else {
                sendMessage(obtainMessage(2));
                scheduleRetry(3000);
            }
        } else {
            // Offline, no retry is scheduled. Playback resumes only through a later visibility
            // change, onShow or togglePlayback.
            sendMessage(obtainMessage(3));
        }
    }

    /**
     * 调度重试播放
     *
     * @param delay 重试延迟时间
     */
    private void scheduleRetry(long delay) {
        // Allows at most five retries per video, and retryCount resets only in resetPlayState.
        // Trace for an error code outside 20, 21 and 11: delays are 0, 3000, 3000, 3000 and 3000
        // ms, and the sixth error reports failure.
        if (retryCount < 5) {
            ++retryCount;
            // Removing first keeps only one retry pending.
            ThreadHelper.removeCallbacks(retryTask);
            ThreadHelper.postDelayed(retryTask, delay);
        } else {
            reportPlayFailure();
            sendMessage(obtainMessage(3));
        }
    }

    @Override
    public void onCompletion(PlayerAdapter videoPlayer) {
        // Ignores completion when the shared player serves another view or playback is paused.
        if (isPlayerDetached() || paused) {
            return;
        }
        // After one full play the data is treated as cached when caching is on, so the next
        // round's metric sends para 1.
        if (!cached && useCache) {
            cached = true;
        }
        // The timer starts before startPlay, so the next round's first frame is measured.
        startFirstFrameTimer();
        ++playRound;
        // Closes the finished segment, and startPlay opens the next one. Example: a segment
        // started at 10000 and completed at 25000 adds 15000 ms, and playRound goes from 1 to 2.
        if (playStartTime > 0) {
            totalPlayTime += System.currentTimeMillis() - playStartTime;
        }
        startPlay();
        sendPlayStateMessage(obtainMessage(0));

        if (currentVideo != null && currentVideo.video != null && !TextUtils.isEmpty(currentVideo.video.shortVideoId)) {
            sendMessage(obtainMessage(23, currentVideo.video.shortVideoId));
        }

    }

    /**
     * 视频准备完成，开始播放
     */
    @Override
    public void onPrepared(PlayerAdapter videoPlayer, int i, int i1) {

        if (isPlayerDetached() || paused) {
            return;
        }

        Logger.debug("MainVideoPlayDelegate", "onPrepared : " + (System.currentTimeMillis() - startTime));
        // The player starts only after preparation, then PlaybackCoordinator is told and the
        // player is bound.
        player.startPlay();
        PlaybackCoordinator.getInstance().onPlayStart();
        player.bindPlayer();
        // The video size is known only after preparation, so the layout is applied again here.
        adjustVideoSize();


    }

    private void showPlayer() {
        playerView.setAlpha(1f);
        coverView.setVisibility(View.GONE);
    }

    private void showCover() {
        playerView.setAlpha(0f);
        coverView.setVisibility(View.VISIBLE);
    }

    private void adjustVideoSize() {
        // In mode 1 the view gets the real video dimensions. Mode 2 sets none.
        final int vw = player.getVideoWidth();
        final int vh = player.getVideoHeight();
        if (fullScreenFit) {
            playerView.setLayoutMode(1);
            playerView.setVideoSize((float) vw, (float) vh);
        } else {
            playerView.setLayoutMode(2);
        }
    }

    private void layoutCover() {
        if (coverView == null) {
            return;
        }
        // 通过改变大小来控制图片填充
        ViewGroup.LayoutParams lp = coverView.getLayoutParams();
        if (fullScreenFit) {
            lp.width = DisplayUtils.getScreenWidth(getContext());
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            coverView.setAdjustViewBounds(true);
            coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            int vpWidth = 0;
            int vpHeight = 0;
            if (coverView.getParent() instanceof ViewGroup) {
                vpWidth = ((ViewGroup) coverView.getParent()).getWidth();
                vpHeight = ((ViewGroup) coverView.getParent()).getHeight();
            }
            // Falls back to the screen size when the parent has not been laid out yet and reports
            // 0.
            if (vpWidth <= 0) {
                vpWidth = DisplayUtils.getScreenWidth(getContext());
            }
            if (vpHeight <= 0)
                vpHeight = DisplayUtils.getScreenHeight(getHostActivity());
            final float vpRatio = vpWidth * 1f / vpHeight;
            // A 1080x1920 parent gives 0.5625, so the cover fills the parent. A 1920x1080 parent
            // gives 1.78, so the height is 1080 and the width is 1080*9/16 = 607.
            if (vpRatio > 0.75f) {
                // 高度固定为可视区域的高度，宽度按9:16计算
                lp.height = vpHeight;
                lp.width = (int) (vpHeight * 9.0f / 16.0f);
            } else {
                // 直接铺满父布局
                lp.width = -1;
                lp.height = -1;
            }
            coverView.setLayoutParams(lp);
            coverView.setAdjustViewBounds(false);
            coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    public void togglePlayback() {
        // Playing leads to a pause, and paused leads to a resume with a new timing segment. Any
        // other state sends message 2 and restarts only once the retries are used up.
        if (player.isPlaying()) {
            paused = true;
            setPlaybackActive(false);
        } else if (player.isPausing()) {
            paused = false;
            // Rebinds first in case another user of the shared player took the listeners while
            // paused.
            bindPlayerListeners();
            player.startPlay();
            sendPlayStateMessage(obtainMessage(1));
            sendMessage(obtainMessage(1));
            showPlayer();
            playStartTime = System.currentTimeMillis();
        } else {
            sendMessage(obtainMessage(2));
            // Outside the playing and paused states, playback is restarted only after the retries
            // are exhausted.
            if (retryCount >= 5) {
                startPlay();
            }
        }
    }

    /**
     * True when the shared player is bound to a view other than playerView.
     */
    private boolean isPlayerDetached() {
        return !player.isBoundTo(playerView);
    }


    /**
     * true detaches this view from the shared player's controller, and false pauses it. Both close
     * the open segment and zero playStartTime, so a second call adds nothing.
     */
    public void setPlaybackActive(boolean active) {
        if (active) {
            player.detachController(playerView);
        } else {
            player.pausePlay();
        }
        if (playStartTime > 0) {
            totalPlayTime += System.currentTimeMillis() - playStartTime;
        }
        playStartTime = 0;
        sendPlayStateMessage(obtainMessage(0));
    }

    /**
     * 上报当前视频的统计值
     */
    private void reportPlayDuration() {
        // Nothing is sent when no time has been summed. After a report, rounds and time restart
        // from 1 and 0.
        if (currentVideo == null || totalPlayTime == 0 || currentVideo.video == null) {
            return;
        }
        String globalId = currentVideo.video.shortVideoId;
        // Example: tab index 1, 15000 ms and 2 rounds give the key 82,15000,2.
        String key = "" + getStatisticsType() + "," + totalPlayTime + "," + playRound;
        String mParams = StatisticsEventBuilder.create()
                .put("video_id", currentVideo.video.shortVideoId)
                .put("video_type", Integer.valueOf(currentVideo.video.videoType))
                .build();
        StatisticsReporter.onEvent(activity.getApplicationContext(), "fx3_short_video_list_play_duration2", globalId, key, mParams);
        playRound = 1;
        totalPlayTime = 0;
    }


    private int getStatisticsType() {
        // Tab index 1 maps to 82, and every other index maps to 81.
        return getTabIndex() != 1 ? 81 : 82;
    }


    /**
     * 第一帧用时
     */
    private void finishFirstFrame() {
        // Ends the APM measurement only if the timer is running, and removes the pending timeout.
        if (!firstFrameTiming) {
            return;
        }
        firstFrameTiming = false;
        ThreadHelper.removeCallbacks(firstFrameTimeoutTask);
        if (ApmDataEnum.APM_DYNAMIC_FULL_SCREEN_VIDEO_FIRST_FRAME_TIME.isRunning()) {
            ApmDataEnum.APM_DYNAMIC_FULL_SCREEN_VIDEO_FIRST_FRAME_TIME.end();
        }
    }

    /**
     * Called by the timeout task and when retries run out. It acts only while timing is running:
     * it discards the time measurement and records a failed rate sample whose error depends on
     * whether videoUrl is empty.
     */
    private void reportPlayFailure() {
        if (!firstFrameTiming) {
            return;
        }
        firstFrameTiming = false;
        ThreadHelper.removeCallbacks(firstFrameTimeoutTask);

        if (ApmDataEnum.APM_DYNAMIC_FULL_SCREEN_VIDEO_FIRST_FRAME_TIME.isRunning()) {
            ApmDataEnum.APM_DYNAMIC_FULL_SCREEN_VIDEO_FIRST_FRAME_TIME.remove();
        }

        ApmDataEnum.APM_DYNAMIC_FULL_SCREEN_VIDEO_FAIL_RATE.startRate(false);
        if (TextUtils.isEmpty(videoUrl)) {
            ApmDataEnum.APM_DYNAMIC_FULL_SCREEN_VIDEO_FAIL_RATE.addError("E5", "01", 1001);
        } else {
            ApmDataEnum.APM_DYNAMIC_FULL_SCREEN_VIDEO_FAIL_RATE.addError("E1", "01", 9999);
        }
        ApmDataEnum.APM_DYNAMIC_FULL_SCREEN_VIDEO_FAIL_RATE.end();
    }

    private void startFirstFrameTimer() {
        firstFrameTiming = true;
        ApmDataEnum.APM_DYNAMIC_FULL_SCREEN_VIDEO_FIRST_FRAME_TIME.startTimeConsuming();
        // para is 1 when the URL was cached at that moment, otherwise 0.
        ApmDataEnum.APM_DYNAMIC_FULL_SCREEN_VIDEO_FIRST_FRAME_TIME.addParams("para", cached ? "1" : "0");
        ApmDataEnum.APM_DYNAMIC_FULL_SCREEN_VIDEO_FIRST_FRAME_TIME.addParams("para1", "1");

        ThreadHelper.postDelayed(firstFrameTimeoutTask, firstFrameTimeoutMs);
    }

    /**
     * Discards the measurement without recording success or failure.
     */
    private void cancelFirstFrameTimer() {
        ThreadHelper.removeCallbacks(firstFrameTimeoutTask);
        firstFrameTiming = false;
        if (ApmDataEnum.APM_DYNAMIC_FULL_SCREEN_VIDEO_FIRST_FRAME_TIME.isRunning()) {
            ApmDataEnum.APM_DYNAMIC_FULL_SCREEN_VIDEO_FIRST_FRAME_TIME.remove();
        }
    }

    private void reportPlayToServer() {
        // The reporting flag blocks a second request while the first is in flight, and the
        // reported flag blocks it after a successful report.
        if (reporting || reported) {
            return;
        }
        // starInfo supplies the star's kugouId for the request.
        if (currentVideo == null || currentVideo.starInfo == null || currentVideo.video == null) {
            return;
        }

        Logger.debug("MainVideoPlayDelegate", "reportPlay 开始上报已看");
        reporting = true;
        HttpClientFactory.create()
                .url("https://api.service.example/" + "fxservice/offline_content/hot_video/browse/report")
                .apiKey(ApiPaths.HOT_VIDEO_BROWSE_REPORT)
                .param("starKugouId", Long.valueOf(currentVideo.starInfo.kugouId))
                .param("shortVideoId", currentVideo.video.shortVideoId)
                .build().execute(new NetworkCallbacks.JsonCallback() {

            @Override
            public void onSuccess(JSONObject response) {
                // Only success sets reported. Failure or a network error leaves it false, so the
                // next first frame, including a later round, tries again.
                reporting = false;
                reported = true;
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                reporting = false;
                reported = false;
            }

            @Override
            public void onNetworkError() {
                reporting = false;
                reported = false;
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.debug("MainVideoPlayDelegate", "onConfigurationChanged, newWidth : " + newConfig.screenWidthDp + " , newHight: " + newConfig.screenHeightDp);
        if (newConfig != null) {
            // 投递到线程队列后再重新布局封面和播放器
            ThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    // playerView is null after onRelease, hence the check.
                    layoutCover();
                    if (playerView != null) {
                        playerView.requestLayout();
                    }
                }
            });
        }
    }

    @Override
    public void onSeekComplete() {

    }
}
