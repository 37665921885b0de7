/*
 * Runs a live stream preview for one search result's room inside that result's cover view, and
 * decides on each bind whether the stream may start. bind looks up the row's views and creates the
 * single StreamPlayer once through initPlayer. It then loads the cover image and calls either play
 * or stopAndHideCover, depending on canAutoPlay. Player callbacks drive the UI: first-frame
 * callbacks resize and reveal the texture, and errors go through retryPlay, which re-requests
 * stream info every three seconds up to three times before hiding the cover. The constructor
 * registers a network listener, and unchecking the sound box registers an audio listener; both
 * stay attached until destroy removes them.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.agent.player.StreamPlayer;
import com.zaltatro.fanxing.allinone.base.fastream.agent.view.FAStreamTextureView;
import com.zaltatro.fanxing.allinone.base.fastream.define.PlayerError;
import com.zaltatro.fanxing.allinone.base.fastream.define.RetryEndReason;
import com.zaltatro.fanxing.allinone.base.fastream.define.StreamFreeType;
import com.zaltatro.fanxing.allinone.base.fastream.define.StreamLayout;
import com.zaltatro.fanxing.allinone.base.fastream.service.room.listener.RoomStreamCallback;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.network.NetworkListener;
import com.zaltatro.fanxing.allinone.common.network.NetworkMonitor;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.utils.BitmapUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.watch.floating.event.FloatingEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.LiveRoomAudioHelper;
import com.zaltatro.fanxing2.allinone.watch.search.statistics.SearchEventReporter;
import com.zaltatro.fanxing2.allinone.watch.search.entity.StarEntity;

/**
 * Description : 搜索结果详情页视频播放器
 */
public class SearchDetailVideoPlayer {
    private Context context;
    private FAStreamTextureView textureView;
    private View coverView;
    private FACommonLoadingView loadingView;
    private CheckBox soundCheckBox;
    private StreamPlayer player;
    private StreamAgent.Callbacks.PlayerListener playerListener;
    private StarEntity star;
    /**
     * Counts delayed retries run since the last onPrepared; retryPlay gives up once it reaches 3.
     */
    private int retryCount;
    /**
     * Copied from the bound entity. play and retryRunnable do nothing while roomId is 0 or
     * negative, and kugouId keys the play-time statistic.
     */
    private long roomId, kugouId;
    private boolean visibleToUser;
    private boolean hidden;
    /**
     * Cached from the entity in bind. isLiving is also overwritten by requestStream's answer, so
     * canAutoPlay sees the latest stream info.
     */
    private boolean isLiving, hasLimit;
    /**
     * Computed on the first bind and reused for the cover and the texture size; 0 means not yet
     * computed.
     */
    private int coverHeight;
    /**
     * Wall-clock millis of the latest first-frame callback. A value of 0 means no frame since the
     * last stop, and stop then skips the play-time report.
     */
    private long playStartTime;

    /**
     * The network listener is registered here at once, and only destroy unregisters it.
     */
    public SearchDetailVideoPlayer(Context context) {
        this.context = context;
        NetworkMonitor.getInstance().register(networkListener);
    }

    /**
     * visibleToUser is stored before the null check, so even a null entity changes whether later
     * play calls may start.
     */
    public void bind(View view, StarEntity entity, boolean visible) {
        visibleToUser = visible;
        if (entity == null) return;
        star = entity;
        isLiving = entity.isLiving();
        hasLimit = entity.hasLimit();

        if (player != null) {
            // Same room already playing: the views and the stream are kept, and the stream is
            // stopped only if the new flags forbid auto play.
            if (player.getRoomId() == entity.roomId && isPlaying()) {
                if (!canAutoPlay()) {
                    stopAndHideCover();
                }
                return;
            } else if (player.getRoomId() != entity.roomId) {
                if (coverView != null) {
                    coverView.setBackgroundResource(ResourceIds.ColorRes.search_cover_placeholder);
                    showTexture(false);
                }
            }
        }

        roomId = entity.roomId;
        kugouId = entity.kugouId;
        coverView = view.findViewById(ResourceIds.IdRes.search_video_container);
        // Example: a 1080 px wide screen where 20 dp is 60 px gives (1080 - 60) * 9 / 16 = 573.75,
        // truncated to 573. That is a 16:9 box inside the side margins.
        if (coverHeight == 0) {
            coverHeight = (int) ((DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 20.0f)) * 9.0f / 16);
        }
        ViewGroup.LayoutParams coverLayoutParams = coverView.getLayoutParams();
        coverLayoutParams.height = coverHeight;
        coverView.setLayoutParams(coverLayoutParams);
        loadingView = (FACommonLoadingView) view.findViewById(ResourceIds.IdRes.search_video_loading);
        textureView = (FAStreamTextureView) view.findViewById(ResourceIds.IdRes.search_video_texture);
        // Reattaches the existing player to the freshly looked-up texture view; the player itself
        // is built only on the first call.
        initPlayer();

        soundCheckBox = (CheckBox) view.findViewById(ResourceIds.IdRes.search_video_sound_switch);
        // The box is reset to checked before the new listener is set, so each bind starts with the
        // box checked.
        soundCheckBox.setChecked(true);
        soundCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When sound is switched off, the audio listener is registered. It flips the box
                // back to checked once the audio helper reports an unmuted state.
                if (!isChecked) {
                    LiveRoomAudioHelper.getInstance(context).addListener(audioStateListener);
                }
                setSoundEnabled(isChecked);
            }
        });

        loadCover(entity.coverImage);

        // This check runs after the views are looked up, so stopAndHideCover and play act on this
        // row's cover and loading views.
        if (!canAutoPlay()) {
            stopAndHideCover();
        } else {
            setSoundEnabled(true);
            play();
        }
    }

    private boolean isChannelRoom() {
        return star != null && star.isChannelRoom();
    }

    private boolean isPartyRoom() {
        return star != null && star.isPartyRoom();
    }

    /**
     * Auto play needs all of these: the row is visible, not hidden, live, without a limit, and
     * neither a channel nor a party room. play, bind and the stream-info path all gate on this.
     */
    private boolean canAutoPlay() {
        return visibleToUser && !hidden && isLiving && !hasLimit && !isChannelRoom() && !isPartyRoom();
    }

    /**
     * Builds the player only while none exists and keeps it across binds; later calls only point
     * the current texture view at it.
     */
    public void initPlayer() {
        if (player == null) {
            playerListener = new StreamAgent.Callbacks.PlayerListener() {
                @Override
                public void onFreeTypeChanged(long roomId, int quality, @StreamFreeType int freeType) {

                }

                @Override
                public void onCompletion(long roomId, int quality) {
                    Logger.d("SearchDetailVideo", "onCompletion: ");
                }

                @Override
                public void onBeginRetry(long roomId, int quality, int continuousRetryCount, int retryDelay) {
                    showLoading(true);
                    Logger.d("SearchDetailVideo", "onBeginRetry: ");
                }

                @Override
                public void onError(long roomId, int quality, @RetryEndReason int reason, @PlayerError int playerError, int moreInfo) {
                    Logger.d("SearchDetailVideo", "onError: reason = " + reason + "; PlayerError = " + playerError);
                    // Player errors hand off to the delayed retry path, which allows three counted
                    // attempts.
                    retryPlay();
                }

                @Override
                public void onPrepared(long roomId, int quality, int continuousRetryCount, int firstFrameTime) {
                    Logger.d("SearchDetailVideo", "onPrepared: ");
                    // A prepared stream clears the retry count, so later errors get three fresh
                    // attempts.
                    resetRetryCount();
                    resizeTexture();
                }

                @Override
                public void onInfo(long roomId, int quality, int errorType, int errorCode, Object networkMoreInfo) {

                }

                @Override
                public void onDetectNewLayout(long roomId, int quality, int continuousRetryCount, int retryMoreInfo) {
                    Logger.d("SearchDetailVideo", "onDetectNewLayout: " + retryMoreInfo);
                    // If nothing is playing, stream info is fetched again using the reported
                    // layout value. If a stream is already playing, only the texture is resized to
                    // the new video size.
                    if (!isPlaying()) {
                        requestStream(roomId, retryMoreInfo);
                    } else {
                        resizeTexture();
                        applyVideoSize();
                    }
                }

                @Override
                public void onRendered(long roomId, int quality, int streamType) {
                    Logger.d("SearchDetailVideo", "onRendered: ");
                    // Both render callbacks run onFirstFrame, so playStartTime ends up set by
                    // whichever of the two arrives later.
                    onFirstFrame();
                }

                @Override
                public void onRenderFinish(long roomId, int quality) {
                    Logger.d("SearchDetailVideo", "onRenderFinish: ");
                    onFirstFrame();
                }
            };
            // The player retries on its own and does not loop. Its listener is the one destroy
            // later removes from the listener manager.
            player = StreamAgent.getInstance().newPlayerBuilder().setListener(playerListener).setAutoRetry(true).setLoop(false).build();
        }
        if (textureView != null) {
            textureView.setPlayer(player);
        }
    }

    /**
     * Passes the decoded video size to the texture on the main thread; skipped while either
     * dimension is still 0 or unknown.
     */
    private void applyVideoSize() {
        ThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (textureView != null && player != null && player.getVideoWidth() > 0 && player.getVideoHeight() > 0) {
                    textureView.setVideoSize(player.getVideoWidth(), player.getVideoHeight());
                }
            }
        });
    }

    /**
     * Reveals the video: the texture is resized and made opaque, the spinner hidden, the play-time
     * clock started and a FloatingEvent posted on the event bus.
     */
    private void onFirstFrame() {
        resizeTexture();
        showTexture(true);
        showLoading(false);
        applyVideoSize();
        playStartTime = System.currentTimeMillis();
        EventBus2.getDefault().post(new FloatingEvent());
    }

    /**
     * Requests a 352x220 sized variant of the cover URL and draws the result as the cover view's
     * background.
     */
    private void loadCover(String cover) {
        ImageLoader.with(context)
                .load(ImageUrlHelper.getSizedUrl(cover, "352x220"))
                .callback(new ImageLoadCallback() {
                    @Override
                    public void onResult(Object result) {
                        setCoverBackground((Bitmap) result);
                    }

                    /**
                     * Falls back to the bitmap's size while the cover view is not laid out yet.
                     */
                    public void setCoverBackground(Bitmap bitmap) {
                        int coverWidth = coverView.getWidth(), coverHeight = coverView.getHeight();
                        if (coverWidth == 0) coverWidth = bitmap.getWidth();
                        if (coverHeight == 0) coverHeight = bitmap.getHeight();
                        Logger.d("SearchDebug", "onResult: " + coverWidth + " " + coverHeight);
                        try {
                            // Any exception while building the scaled bitmap goes to onError,
                            // which shows the default cover drawable instead.
                            Bitmap newBitmap = BitmapUtil.createCoverBitmap(context, bitmap, coverWidth, coverHeight);
                            coverView.setBackgroundDrawable(new BitmapDrawable(newBitmap));
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(false);
                        }
                    }

                    @Override
                    public void onError(boolean isCancelled) {
                        Logger.d("SearchDebug", "onError: ");
                        super.onError(isCancelled);
                        coverView.setBackgroundResource(ResourceIds.DrawableRes.search_cover_default);
                    }
                }).request();
    }

    /**
     * The mode passed to the player depends only on the flag; the call does nothing before the
     * player exists.
     */
    public void setSoundEnabled(boolean enabled) {
        if (player != null) {
            player.setSoundMode(enabled ? 2 : 3);
        }
    }

    /**
     * Sizes the texture by the video's aspect ratio against coverHeight, and changes nothing until
     * both dimensions are known. With coverHeight 573: a 720x1280 portrait stream gets 429x573
     * (3:4). A 1280x720 stream has height/width 0.5625, which is under 0.75, so it fills the
     * parent. A 640x480 stream sits at exactly 0.75 and gets 764x573 (4:3).
     */
    private void resizeTexture() {
        if (textureView == null) return;
        if (player == null) return;
        int vWidth = player.getVideoWidth(),
                vHeight = player.getVideoHeight();
        if (vWidth <= 0 || vHeight <= 0) return;

        float ratio = vWidth * 1f / vHeight;
        Logger.d("SearchDetailVideo", "resize: " + vWidth + ", " + vHeight + "; ratio = " + ratio);
        boolean verticalStream = vHeight > vWidth;
        ViewGroup.LayoutParams textureLayoutParams = textureView.getLayoutParams();
        if (verticalStream) {
            textureLayoutParams.height = coverHeight;
            textureLayoutParams.width = (int) (textureLayoutParams.height * 3f / 4);
        } else if (1 / ratio < 3 / 4f) {
            textureLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            textureLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            textureLayoutParams.height = coverHeight;
            textureLayoutParams.width = (int) (textureLayoutParams.height * 4f / 3);
        }
        textureView.setLayoutParams(textureLayoutParams);
    }

    private void resetRetryCount() {
        retryCount = 0;
    }

    /**
     * Any queued retry is cancelled first, so at most one is pending. After three counted retries
     * the stream is stopped and the cover hidden; otherwise the spinner shows and retryRunnable
     * runs after 3000 ms.
     */
    private void retryPlay() {
        ThreadHelper.removeCallbacks(retryRunnable);
        if (retryCount >= 3) {
            stopAndHideCover();
            return;
        }
        showLoading(true);
        ThreadHelper.postDelayed(retryRunnable, 3000);
    }

    /**
     * Requests stream info again with layout value 1 and counts the attempt. Without a positive
     * roomId, the attempt is neither made nor counted.
     */
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (roomId > 0) {
                requestStream(roomId, 1);
                retryCount++;
            }
        }
    };

    /**
     * Cancels any queued retry, then asks the room service whether the room is live. A live answer
     * goes to play, which still checks canAutoPlay. A non-live answer hides the cover, and
     * failures or network errors re-enter retryPlay.
     */
    private void requestStream(long roomId, @StreamLayout int streamLayout) {
        ThreadHelper.removeCallbacks(retryRunnable);
        Logger.d("SearchDetailVideo", "requestStream: ");
        showLoading(true);
        StreamAgent.getInstance().getRoomService()
                .requestStreamInfo(roomId, streamLayout, new RoomStreamCallback() {
                    @Override
                    public void onSuccess(long roomId, int isLive, @StreamLayout int notStartedStatus, boolean isLiveOffLine) {
                        isLiving = isLive != 0;
                        if (!isLiving) {
                            showLoading(false);
                            stopAndHideCover();
                            return;
                        }
                        play();
                    }

                    @Override
                    public void onFail(long roomId, Integer error_code, String message) {
                        retryPlay();
                    }

                    @Override
                    public void onNetworkError(long roomId) {
                        retryPlay();
                    }
                });
    }

    /**
     * Toggles alpha rather than visibility, so the texture view keeps its place in the layout
     * while hidden.
     */
    private void showTexture(boolean show) {
        if (textureView == null) return;
        textureView.setAlpha(show ? 1 : 0);
    }

    /**
     * The cover view stays GONE until play next starts a stream and makes it visible again.
     */
    private void stopAndHideCover() {
        stop();
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }
    }

    private void showLoading(boolean show) {
        if (loadingView == null) return;
        if (show) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startAnimation();
        } else {
            loadingView.setVisibility(View.GONE);
            loadingView.stopAnimation();
        }
    }

    /**
     * Any connectivity change with a usable network tries to start playback; play's own checks
     * keep it from starting when auto play is not allowed.
     */
    private final NetworkListener networkListener = new NetworkListener() {
        @Override
        public void onNetworkChanged(NetworkInfo netinfo) {
            Logger.d("SearchDetailVideo", "onNetworkChange: ");
            if (NetworkUtils.isNetworkAvailable(context)) {
                play();
            }
        }
    };

    /**
     * Only an unmuted report re-checks the box, which in turn re-enables sound through the box's
     * change listener.
     */
    private LiveRoomAudioHelper.AudioStateListener audioStateListener = new LiveRoomAudioHelper.AudioStateListener() {
        @Override
        public void onStateChanged(boolean mute) {
            if (soundCheckBox != null && !mute) {
                soundCheckBox.setChecked(true);
            }
        }
    };

    /**
     * Starts the stream only when auto play is allowed, a player exists and roomId is positive. A
     * cover hidden by stopAndHideCover is shown again first.
     */
    public void play() {
        if (canAutoPlay() && player != null && roomId > 0) {
            if (coverView != null && coverView.getVisibility() == View.GONE) {
                coverView.setVisibility(View.VISIBLE);
            }
            showLoading(true);
            player.startPlay(roomId, 1);
        }
    }

    /**
     * Stops only a running stream. The statistic sends whole seconds since the first frame, keyed
     * by kugouId; for example, 12,900 ms is sent as "12".
     */
    public void stop() {
        if (isPlaying()) {
            player.stopPlay();
            if (playStartTime > 0) {
                long time = System.currentTimeMillis() - playStartTime;
                StatisticsReporter.onEvent(context, SearchEventReporter.EVENT_VIDEO_PLAY_TIME, String.valueOf(kugouId), String.valueOf(time / 1000));
                playStartTime = 0;
            }
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Becoming visible re-checks the sound box and tries to play; becoming invisible stops the
     * stream and reports its play time.
     */
    public void setVisibleToUser(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
        if (visibleToUser) {
            if (soundCheckBox != null) {
                soundCheckBox.setChecked(true);
            }
            play();
        } else {
            stop();
        }
    }

    /**
     * Stops the stream, detaches the surface and releases the player, but keeps the player
     * reference so destroy can still remove its listener.
     */
    public void release() {
        stop();
        if (textureView != null) {
            textureView.releaseSurface();
            textureView.setPlayer(null);
        }
        if (player != null) {
            player.release();
        }
    }

    /**
     * Full teardown: release first, then removal of the player listener, any queued retry and both
     * listeners this object registers.
     */
    public void destroy() {
        release();
        if (player != null) {
            StreamAgent.getInstance().getListenerManager().removeListener(player.getEntity(), playerListener);
        }
        ThreadHelper.removeCallbacks(retryRunnable);
        NetworkMonitor.getInstance().unregister(networkListener);
        LiveRoomAudioHelper.getInstance(context).removeListener(audioStateListener);
    }


}
