/*
 * Plays one dynamics item's video in a full-screen card. It picks a URL by content type, shows a
 * cover until playback starts, and drives the VideoPlayManager singleton through listeners it
 * registers again on every play. Visibility and start/stop callbacks play or pause; completion
 * loops the video, and errors retry up to five times, with short videos moving through their URL
 * list by retry count. Play, pause and progress go out as messages 1, 0 and 2. APM tracks
 * first-frame time with a 5 s timeout, and play duration and count are reported when playback is
 * left. For video items bindView must run before bind, since loading the cover calls showCover on
 * the bound views.
 */
package com.zaltatro.allinone.watch.dynamic.card;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.allinone.watch.dynamic.helper.VideoCacheHelper;
import com.zaltatro.allinone.watch.dynamic.protocol.DynamicVideoProtocol2;
import com.zaltatro.fanxing.allinone.adapter.player.PlayerAdapter;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnCompletionListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnErrorListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnFirstFrameRenderListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnPreparedListener;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.player.MvPlayManager;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsEventBuilder;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.PlaybackCoordinator;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.PlayerFocusHelper;
import com.zaltatro.fanxing.allinone.watch.mv.widget.DynamicsFullPlayerView;
import com.zaltatro.fanxing.modul.video.player.VideoPlayManager;
import com.zaltatro.fanxing.setting.VideoCacheConfig;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.shortvideo.player.codec.HevcSupport;

import java.util.ArrayList;
import java.util.List;

public class DynamicsVideoPlayer extends BaseDynamicDelegate
        implements OnErrorListener, OnCompletionListener,
        OnFirstFrameRenderListener, OnPreparedListener,
        PlayerAdapter.OnSeekCompleteListener {

    private DynamicsFullPlayerView fullPlayerView;
    private ImageView coverImage;

    /**
     * This is a singleton, so callbacks are checked with isPlayerDetached to be sure the manager
     * is still bound to this instance's view before acting.
     */
    private VideoPlayManager playerManager;
    /**
     * getReportSource maps this to a report source code; unlisted values give 0.
     */
    private int sourceType;
    /**
     * 是否是短视频
     */
    private boolean isShortVideo = false;

    /**
     * 播暂停，初始化也是true
     */
    private boolean paused = true;

    /**
     * Set by parseVideoInfo. It chooses both the cover layout and the player view layout mode.
     */
    private boolean isHorizontal;

    /**
     * Time of the last play() call, used only in debug logs of prepare and first-frame delay.
     */
    long startTimeMs;

    /**
     * True while one first-frame measure is open. The first frame, the timeout or a cancel clears
     * it, so only one of them records.
     */
    private boolean firstFrameTiming = false;

    private int firstFrameTimeoutMs = 5000;

    /**
     * Once true it is not cleared in this class. It is sent as the APM "para" value.
     */
    private boolean isCached = false;

    /**
     * Read from the cache helper in parseVideoInfo. It lets a finished loop mark the video as
     * cached.
     */
    private boolean useCached = false;

    private Runnable firstFrameTimeoutTask = new Runnable() {
        @Override
        public void run() {
            //超时没有收到视频第一帧，上报apm
            reportPlayFailure();
        }
    };

    /**
     * 视频播放失败，重试次数
     */
    private int retryCount;

    /**
     * 当前视频地址
     */
    private String videoUrl;


    public DynamicsVideoPlayer(Activity hostActivity, Handler.Callback callback) {
        super(hostActivity, callback);
        playerManager = VideoPlayManager.getInstance();

    }


    /**
     * Position 0 or less rebuilds the URL list from the item before picking. Higher positions
     * reuse the list built earlier.
     */
    private String getPlayUrl(int position) {
        if (position <= 0) {
            buildPlayUrls();
        }
        String url = pickPlayUrl(position);
        return url;
    }

    /**
     * List order is the fallback order: b_link, original-size link, default link, then the H.265
     * link only where HEVC is supported. Empty entries are skipped, and non-short-video items
     * leave the list untouched.
     */
    private void buildPlayUrls() {
        if (item != null && item.isShortVideo()) {
            if (playUrls == null) {
                playUrls = new ArrayList<String>();
            }
            playUrls.clear();
            if(!TextUtils.isEmpty(item.shortVideoEntity.b_link)){
                playUrls.add(item.shortVideoEntity.b_link);
            }
            if(!TextUtils.isEmpty(item.shortVideoEntity.ori_size_link)) {
                playUrls.add(item.shortVideoEntity.ori_size_link);
            }
            if(!TextUtils.isEmpty(item.shortVideoEntity.link)) {
                playUrls.add(item.shortVideoEntity.link);
            }
            String h265url = item.shortVideoEntity.get_h265_link();
            if (!TextUtils.isEmpty(h265url) && HevcSupport.isSupported()) {
                playUrls.add(h265url);
            }
        }
    }

    /**
     * 针对短视频，视频清析度fall back
     */
    private String pickPlayUrl(int index) {
        // Non-short videos get an empty string here, because their URL is chosen in parseVideoInfo
        // instead.
        if (item == null || !item.isShortVideo()) {
            return "";
        }
        // With no candidates it falls back to the entity's getLink().
        if (playUrls == null || playUrls.isEmpty()) {
            return item.shortVideoEntity.getLink();

        } else {
            int playindex = index;
            int size = playUrls.size();
            if (playindex < 0) {
                playindex = 0;
            }
            // The index wraps around. With 3 URLs, retries 1, 2 and 3 pick indexes 1, 2 and 3 % 3
            // = 0.
            if (playindex >= size) {
                playindex = playindex % size;
            }
            return playUrls.get(playindex);
        }
    }

    /**
     * 绑定数据
     */
    public void bind(DynamicsDetailEntity.DynamicsItem item, int sourceType) {
        // Order matters: parseVideoInfo sets videoUrl and isHorizontal, which loadCover's layout
        // and startPreload then use.
        super.setItem(item);
        this.sourceType = sourceType;

        parseVideoInfo();
        loadCover();
        startPreload(videoUrl);
    }

    private void parseVideoInfo() {
        if (item == null) return;
        // A new item starts with a fresh budget of five retries.
        retryCount = 0;
        // Type 3 is short video. Type 5 prefers the horizontal URL over the vertical one, type 10
        // uses the time-machine video and its layout, and excellent videos count layout 1 as
        // horizontal. Other types leave videoUrl null.
        isShortVideo = item.contentType == 3;
        String url = null;
        isHorizontal = false;
        if (isShortVideo) {
            url = getPlayUrl(0);
        } else {
            if (item.contentType == 5 && item.highDetail != null) {
                url = item.highDetail.horizontalVideoUrl;
                if (TextUtils.isEmpty(url)) {
                    url = item.highDetail.verticalVideoUrl;
                } else {
                    isHorizontal = true;
                }
            } else if (item.contentType == 10 && item.timeMachineVideo != null) {
                url = item.timeMachineVideo.videoUrl;
                isHorizontal = item.timeMachineVideo.isHorizontalLayout();
            } else if (item.isExcellentVideo()) {
                isHorizontal = item.excellentVideo.layout == 1;
                url = item.excellentVideo.videoUrl;
            }
        }
        videoUrl = url;

        useCached = VideoCacheHelper.getInstance().isCacheEnabled();
        Logger.debug("DynamicsVideo", "isUseCached: " + useCached);
    }


    private void setPlayerListeners() {
        // Registered again at every play so that the singleton reports to this instance.
        playerManager.setOnErrorListener(this);
        playerManager.setOnCompletionListener(this);
        playerManager.setOnFirstFrameRenderListener(this);
        playerManager.setOnPreparedListener(this);
        playerManager.setOnSeekCompletionListener(this);
    }

    @Override
    public void bindView(View host) {
        super.bindView(host);
        fullPlayerView = host.findViewById(ResourceIds.IdRes.dynamicsPlayerView);
        coverImage = host.findViewById(ResourceIds.IdRes.dynamicsCoverImage);

    }

    private void loadCover() {
        // Short videos use the formatted list cover, replaced by the gif when there is one. Type 5
        // uses the horizontal image, then the vertical one. Other video types pass a null URL to
        // the loader.
        if (item == null  || !item.isVideo()) return;
        String coverUrl = null;
        if (item.contentType == 3 && item.shortVideoEntity != null) {
            coverUrl = ImageUrlUtils.formatUrl(item.shortVideoEntity.list_cover);
            if (!TextUtils.isEmpty(item.shortVideoEntity.gif)) {
                coverUrl = item.shortVideoEntity.gif;
            }
        } else if (item.contentType == 5 && item.highDetail != null) {
            coverUrl = item.highDetail.horizontalImageUrl;
            if (TextUtils.isEmpty(coverUrl)) {
                if (!TextUtils.isEmpty(item.highDetail.verticalImageUrl)) {
                    coverUrl = item.highDetail.verticalImageUrl;
                }
            }
        }

        layoutCover();
        ImageLoader.with(getHostActivity())
                .load(coverUrl)
                .placeholder(ResourceIds.ColorRes.dynamicsCoverPlaceholder)
                .into(coverImage);
        showCover();

    }

    private void layoutCover() {
        if (coverImage == null) return;
        ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
        // Horizontal covers span the screen width, and their height follows the image through
        // adjustViewBounds.
        if (isHorizontal) {
            lp.width = DisplayUtils.getScreenWidth(getContext());
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            coverImage.setAdjustViewBounds(true);
            coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            int width = 0;
            int height = 0;
            if (coverImage.getParent() instanceof ViewGroup) {
                width = ((ViewGroup) coverImage.getParent()).getWidth();
                height = ((ViewGroup) coverImage.getParent()).getHeight();

            }
            // If the parent is not laid out yet (size 0), the screen size is used instead.
            if (width <= 0) width = DisplayUtils.getScreenWidth(getContext());
            if (height <= 0) height = DisplayUtils.getScreenHeight(getHostActivity());

            float screenRatio = width * 1f / height;
            // An area wider than 3:4 gets a full-height 9:16 column; for example, 1920x1080 gives
            // 1080 high and 607 wide. Narrower areas fill the parent and crop.
            if (screenRatio > 0.75f) {
                lp.height = height;
                lp.width = (int) ((height * 9f / 16));

            } else {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

            }
            coverImage.setLayoutParams(lp);

            coverImage.setAdjustViewBounds(false);
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }


    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        //隐藏的时候也要暂停播放
        if (visible) {
            // The preload is released before playing so the player takes over the URL. When play()
            // returns false, first-frame timing opens and waits for the frame or the timeout.
            stopPreload(videoUrl);
            if(!play()) {
                startFirstFrameTiming();
            }
        } else {
            // Hiding detaches the view, clears the URL and shows the cover again. It reports
            // duration and cancels the first-frame and retry tasks so they cannot fire while
            // hidden.
            pausePlayback(true);
            playerManager.clearUrl();
            showCover();
            reportPlayDuration();
            cancelFirstFrameTiming();
            ThreadHelper.removeCallbacks(retryTask);
        }
    }

    @Override
    public void activate() {
        super.activate();
        // The manager stays registered with the focus helper only between activate and deactivate.
        PlayerFocusHelper.getInstance().register(playerManager);


    }

    @Override
    public void deactivate() {
        super.deactivate();
        PlayerFocusHelper.getInstance().unregister(playerManager);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Same as hiding, except the URL is kept and the cover is not brought back.
        pausePlayback(true);
        reportPlayDuration();
        cancelFirstFrameTiming();
        ThreadHelper.removeCallbacks(retryTask);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Same as becoming visible: release the preload, then play or open first-frame timing.
        stopPreload(videoUrl);
        if(!play()) {
            startFirstFrameTiming();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the delayed play-count report is cancelled here. When caching is on, this URL's
        // cache entry is dropped.
        ThreadHelper.removeCallbacks(reportPlayTask);
        stopPreload(videoUrl);
        if (VideoCacheConfig.isEnabled()) {
            VideoCacheHelper.getInstance().removeCache(videoUrl);
        }

    }

    private void startPreload(String videoUrl) {
        // Both preload helpers do nothing unless the cache setting is on.
        if (VideoCacheConfig.isEnabled()) {
            VideoCacheHelper.getInstance().preload(videoUrl);
        }
    }

    private void stopPreload(String videoUrl) {
        if (VideoCacheConfig.isEnabled()) {
            VideoCacheHelper.getInstance().releaseCache(videoUrl);
        }
    }


    /**
     * 播放视频
     *
     * @return true是开始播放指令
     */
    public boolean play() {
        // A null URL becomes an empty string before the cache check and the play call.
        if (videoUrl == null) videoUrl = "";
        // Cache state is queried only until it is first true.
        if(!isCached) {
            isCached = VideoCacheHelper.getInstance().isCached(videoUrl);
        }
        startTimeMs = System.currentTimeMillis();
        Logger.debug("DynamicsVideo", "isCached: " + isCached);
        Logger.debug("DynamicsVideo", "startPlay: " + videoUrl);
        // paused is cleared before playing, because prepare, frame and completion callbacks ignore
        // events while it is true.
        paused = false;
        setPlayerListeners();
        // On success, message 1 goes out through both sendMessage and notifyHost. The video
        // replaces the cover, the progress loop and play clock start, and the delayed play report
        // is scheduled.
        if (playerManager.play(videoUrl, fullPlayerView)) {
            PlaybackCoordinator.getInstance().onPlayStart();
            sendMessage(obtainMessage(1));
            notifyHost(obtainMessage(1));
            //开始播放
            showVideo();
            updateVideoLayout();
            startProgressUpdates();

            playStartMs = System.currentTimeMillis();

            scheduleReportPlay();

            return true;
        }
        return false;
    }

    /**
     * 视频第一帧显示出来被调用
     */
    @Override
    public void onFirstFrameRender(int what) {
        Logger.debug("DynamicsVideo", "onRender : " + (System.currentTimeMillis() - startTimeMs));
        // A frame arriving after a pause is ignored, so it cannot show the video or restart the
        // clock.
        if (paused) return;
        //播放成功，释放第一帧超时判断
        finishFirstFrameTiming();
        showVideo();
        sendMessage(obtainMessage(1));
        startProgressUpdates();
        notifyHost(obtainMessage(1));

        // The clock is set again here, so duration counts from the first frame rather than from
        // play().
        playStartMs = System.currentTimeMillis();

        scheduleReportPlay();
    }

    /**
     * 播放失败
     */
    @Override
    public void onError(PlayerAdapter player, int what, int extra) {
        // The running segment is added to the total before the clock stops, and the pending play
        // report is cancelled.
        if (playStartMs > 0) {
            playDurationMs += (System.currentTimeMillis() - playStartMs);
        }
        playStartMs = 0;

        ThreadHelper.removeCallbacks(reportPlayTask);

        long delayTime = 3000;
        // Without network the host gets message 3 and there is no retry. Otherwise it gets message
        // 2 and a retry after 3 s, or at once for what 20 or 21 and for any short video.
        if (!AppFacade.isNetworkAvailable()) {
            notifyHost(obtainMessage(3));
        } else {
            notifyHost(obtainMessage(2));
            if (what == 20 || what == 21 || isShortVideo) {
                delayTime = 0;
            }
            retryPlay(delayTime);
        }

    }


    private void retryPlay(long delay) {
        // Five retries per bound item. On the next failure, the APM failure is recorded (only if
        // first-frame timing is open) and message 3 goes to the host.
        if (retryCount < 5) {
            retryCount++;
            // Removing first keeps at most one retry queued.
            ThreadHelper.removeCallbacks(retryTask);
            ThreadHelper.postDelayed(retryTask, delay);

        } else {
            //重试次数用完，上报播放失败
            reportPlayFailure();
            notifyHost(obtainMessage(3));
        }
    }


    private Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            // Short videos switch to the URL at index retryCount so each retry tries the next
            // quality. Other videos retry the same URL.
            if (isShortVideo) {
                videoUrl = getPlayUrl(retryCount);
            }
            play();
        }
    };

    /**
     * 播放完成时被调用
     */
    @Override
    public void onCompletion(PlayerAdapter player) {
        // Ignored when the manager is bound to another view or playback was paused.
        if (isPlayerDetached() || paused) return;
        // A full play-through with caching on marks the video as cached, so later first-frame
        // measures send para 1.
        if(!isCached && useCached) {
            isCached = true;
        }
        // Each loop opens a new first-frame measure before replaying.
        startFirstFrameTiming();

        // playCount counts loops; it starts at 1, so one completed loop makes it 2.
        playCount++;


        if (playStartMs > 0) {
            playDurationMs += (System.currentTimeMillis() - playStartMs);
        }
        playStartMs = 0;
        stopProgressUpdates();

        //循环播放
        play();
        sendMessage(obtainMessage(0));
    }

    /**
     * 准备完成时被调用
     */
    @Override
    public void onPrepared(PlayerAdapter player, int what, int extra) {
        if (isPlayerDetached() || paused) return;
        Logger.debug("DynamicsVideo", "onPrepared : " + (System.currentTimeMillis() - startTimeMs));
        // Playback starts only after prepare, and the layout is applied once the manager can give
        // the video size.
        playerManager.startPlay();
        playerManager.bindPlayer();

        updateVideoLayout();
    }


    /**
     * 显示视频
     */
    private void showVideo() {
        fullPlayerView.setAlpha(1);
        coverImage.setVisibility(View.GONE);

    }

    private void showCover() {
        fullPlayerView.setAlpha(0);
        coverImage.setVisibility(View.VISIBLE);

    }


    private void updateVideoLayout() {
        int videoWidth = playerManager.getVideoWidth();
        int videoHeight = playerManager.getVideoHeight();
        // Only mode 1 receives the video size; mode 2 lays out without it.
        if (isHorizontal) {
            fullPlayerView.setLayoutMode(1);
            fullPlayerView.setVideoSize(videoWidth, videoHeight);
        } else {
            fullPlayerView.setLayoutMode(2);
        }

    }


    private int positionSec;

    private boolean reported;

    /**
     * 定时器发送当前播放进度，每1s发一次。只整形
     */
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {

            // The loop ends itself once the host is destroyed, the view is detached or playback is
            // paused.
            if (isHostDestroyed() || isPlayerDetached() || paused) {
                return;
            }
            // Values are whole seconds: a position of 65,400 ms in a 180,000 ms video sends 65 and
            // 180.
            int progress = (int) (playerManager.getPlayPositionMs() / 1000);
            int maxProgress = (int) (playerManager.getPlayDurationMs() / 1000);

            sendMessage(MessageFactory.obtain(2, progress, maxProgress));
            //递归调用
            ThreadHelper.postDelayed(progressTask, 1000);

        }
    };

    /**
     * 循环显示播放进度条
     */
    @Override
    public void onSeekComplete() {
        if (isPlayerDetached()) return;
        // Sends the seek target at once, then restarts the one-second loop that seekToFraction
        // stopped.
        sendMessage(obtainMessage(2, positionSec / 1000, (int) (playerManager.getPlayDurationMs() / 1000)));
        ThreadHelper.postDelayed(progressTask, 1000);
    }


    /**
     * 切换播放还是暂停
     */
    public void togglePlayPause() {
        // A false argument pauses but keeps the manager bound, so the next toggle can call play()
        // from the paused or stopped state. Any other state does nothing.
        if (playerManager.isPlaying()) {
            pausePlayback(false);
        } else if (playerManager.isPausing() || playerManager.isStop()) {
            play();
        }
    }

    private boolean isPlayerDetached() {
        // True when the singleton is no longer bound to this instance's view.
        return !playerManager.isBoundTo(fullPlayerView);
    }

    /**
     * 按比例跳转播放位置
     */
    public void seekToFraction(float fraction) {
        if (isPlayerDetached()) return;
        // The negated range test also rejects NaN.
        if (!(fraction >= 0 && fraction <= 1)) return;
        long duration = playerManager.getPlayDurationMs();
        // The value is in milliseconds: fraction 0.5 of 200,000 ms gives 100,000, sent as 100 of
        // 200 seconds.
        positionSec = (int) (duration * fraction);
        playerManager.seekTo(positionSec);
        sendMessage(obtainMessage(2, positionSec / 1000, (int) (duration / 1000)));
        // The progress loop stays stopped until onSeekComplete restarts it.
        stopProgressUpdates();
    }

    public void pausePlayback(boolean pause) {
        paused = true;
        // Leaving the screen passes true, which detaches the view from the manager. The toggle
        // passes false, which only pauses. Both close the duration segment, cancel the play report
        // and stop progress.
        if (pause) {
            playerManager.detachController(fullPlayerView);
        } else {
            playerManager.pausePlay();
        }
        if (playStartMs > 0) {
            playDurationMs += (System.currentTimeMillis() - playStartMs);
        }
        playStartMs = 0;

        ThreadHelper.removeCallbacks(reportPlayTask);
        sendMessage(obtainMessage(0));
        stopProgressUpdates();
    }

    /**
     * 播放时长和播放次数上报
     */
    private void reportPlayDuration() {
        // Time-machine items use their own report, while short videos report only a non-zero
        // duration. The value joins source, duration in ms and play count, for example
        // "66,12000,2". Duration then resets to 0 and count to 1.
        if (item != null && item.isTimeMachine()) {
            reportTimeMachinePlayDuration();
        } else if (item != null && item.isShortVideo() && playDurationMs != 0) {
            String videoId = item.shortVideoEntity.id;
            String videoReportType = getReportSource() + "," + playDurationMs + "," + playCount;
            String extra = StatisticsEventBuilder.create()
                    .put("dynamics_id", item.id).put("kugou_id", item.shortVideoEntity.kugou_id)
                    .put("dynamics_type", item.contentType).build();
            StatisticsReporter.onEvent(activity.getApplicationContext(), "fx3_short_video_list_play_duration2",
                    videoId, videoReportType, extra);

            playDurationMs = 0;
            playCount = 1;
        }
    }


    /**
     * Same format as the short-video report, with kugou_id taken from the item and the video type
     * added.
     */
    private void reportTimeMachinePlayDuration() {
        if (item == null) {
            return;
        }
        if (!item.isTimeMachine()) {
            return;
        }
        if (playDurationMs == 0) return;
        DynamicsDetailEntity.TimeMachineVideo timeMachineVideo = item.timeMachineVideo;
        String videoId = timeMachineVideo.videoId;
        String videoReportType = getReportSource() + "," + playDurationMs + "," + playCount;
        String extra = StatisticsEventBuilder.create()
                .put("dynamics_id", item.id).put("kugou_id", item.kugouId)
                .put("dynamics_type", item.contentType).put("video_type", timeMachineVideo.videoType).build();
        StatisticsReporter.onEvent(activity.getApplicationContext(), "fx3_short_video_list_play_duration2",
                videoId, videoReportType, extra);

        playDurationMs = 0;
        playCount = 1;
    }


    /**
     * Several sourceType values share one code, and unlisted values give 0.
     */
    private int getReportSource() {
        int from = 0;
        switch (sourceType) {
            case 1:
                from = 66;
                break;
            case 2:
                from = 67;
                break;
            case 3:
                from = 69;
                break;
            case 4:
            case 5:
                from = 68;
                break;
            case 6:
                from = 70;
                break;
            case 7:
                from = 73;
                break;
            case 8:
                from = 71;
                break;

            case 9:
            case 14:
                from = 74;
                break;
            case 10:
            case 11:
            case 13:
                from = 76;
                break;
            case 12:
                from = 65;
                break;
            case 21:
                from = 83;
                break;
        }
        return from;
    }


    //第一帧渲染
    private void finishFirstFrameTiming() {
        // Only the first frame after timing opens ends the APM measure; later frames return early.
        if (!firstFrameTiming) return;
        firstFrameTiming = false;
        ThreadHelper.removeCallbacks(firstFrameTimeoutTask);
        if (ApmDataEnum.APM_DYNAMIC_FULL_SCREEN_VIDEO_FIRST_FRAME_TIME.isRunning()) {
            ApmDataEnum.APM_DYNAMIC_FULL_SCREEN_VIDEO_FIRST_FRAME_TIME.end();
        }
    }

    //  E5代表视频资源错误，E1播放失败
    private void reportPlayFailure() {
        // Runs only while timing is open, so the timeout and the retry limit cannot both record
        // one failure. The open time measure is discarded and the error code depends on whether
        // the URL is empty.
        if (!firstFrameTiming) return;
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

    private void startFirstFrameTiming() {
        // "para" carries the cache flag. If no frame ends the measure within firstFrameTimeoutMs,
        // the timeout task reports failure.
        firstFrameTiming = true;
        ApmDataEnum.APM_DYNAMIC_FULL_SCREEN_VIDEO_FIRST_FRAME_TIME.startTimeConsuming();
        ApmDataEnum.APM_DYNAMIC_FULL_SCREEN_VIDEO_FIRST_FRAME_TIME.addParams("para", isCached ? "1" : "0");
        ApmDataEnum.APM_DYNAMIC_FULL_SCREEN_VIDEO_FIRST_FRAME_TIME.addParams("para1", "0");
        ThreadHelper.postDelayed(firstFrameTimeoutTask, firstFrameTimeoutMs);
    }

    private void cancelFirstFrameTiming() {
        // Drops the measure without recording success or failure.
        ThreadHelper.removeCallbacks(firstFrameTimeoutTask);
        firstFrameTiming = false;
        if (ApmDataEnum.APM_DYNAMIC_FULL_SCREEN_VIDEO_FIRST_FRAME_TIME.isRunning()) {
            ApmDataEnum.APM_DYNAMIC_FULL_SCREEN_VIDEO_FIRST_FRAME_TIME.remove();
        }
    }

    /**
     * 每秒更新一次进度条
     */
    private void startProgressUpdates() {
        // Removing first keeps only one loop running, and the first tick is posted without delay.
        ThreadHelper.removeCallbacks(progressTask);
        ThreadHelper.post(progressTask);
    }


    public MvPlayManager getPlayManager() {
        return playerManager;
    }


    private void stopProgressUpdates() {
        ThreadHelper.removeCallbacks(progressTask);
    }


    //用于计算使用时长给服务器返回
    private long playDurationMs = 0;
    private long playCount = 1;
    /**
     * 0 means no open segment. Each stop adds the time since this value to playDurationMs.
     */
    private long playStartMs = 0;

    /**
     * 短视频各清晰度的播放地址
     */
    public List<String> playUrls = new ArrayList<String>();

    /**
     * 动态播放视频5s以内，不能上报播放数
     */
    private void scheduleReportPlay() {
        // Runs only for types 5 and 11 and only until reported. The delay is what remains of 5 s
        // after earlier play: 3,200 ms played gives 1,800 ms, and 0 once 5 s is reached. Pauses
        // cancel it, so the report needs 5 s of play in total.
        if (item.contentType == 5 || item.contentType == 11) {
            if (!reported) {
                ThreadHelper.removeCallbacks(reportPlayTask);
                long repeatTs = 5 * 1000;
                long delayTime = repeatTs - playDurationMs;
                if (delayTime <= 0) {
                    delayTime = 0;
                }
                ThreadHelper.postDelayed(reportPlayTask, delayTime);
            }
        }
    }

    private void reportPlayNum() {
        Logger.debug("DynamicsVideo", "reportPlayNum(),mPlayduration : " + playDurationMs);

        if (item == null) {
            return;
        }
        // reported is set before the type check and is not cleared in this class, so scheduling
        // stops after the first report.
        reported = true;
        //如果是MV，在进入播放5s后上报
        if (item.contentType == 5 || item.contentType == 11) {
            String dynamicId = item.id;
            // The watch report's callback results are ignored.
            DynamicVideoProtocol2.reportWatch(item.kugouId, dynamicId, new NetworkCallbacks.RequestCallback2() {
                @Override
                public void onNetworkError() {

                }

                @Override
                public void onSuccess(String s) {

                }

                @Override
                public void onFail(Integer integer, String s) {

                }
            });
        }
    }


    /**
     * 延时上报播放数
     */
    private Runnable reportPlayTask = new Runnable() {
        @Override
        public void run() {
            reportPlayNum();
        }
    };


    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        Logger.debug("DynamicsVideo", "onConfigurationChanged, newWidth : " + newConfig.screenWidthDp + " , newHight: " + newConfig.screenHeightDp);
        // Layout is deferred through ThreadHelper.post, so the cover and player view are laid out
        // again outside this callback with the new parent and screen sizes.
        if (newConfig != null) {
            ThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    layoutCover();
                    if (fullPlayerView != null) {
                        fullPlayerView.requestLayout();
                    }
                }
            });
        }
    }

}
