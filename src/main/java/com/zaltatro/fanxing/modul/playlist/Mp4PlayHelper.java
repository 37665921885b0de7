/*
 * Drives inline MP4 preview playback for a list page: it owns one MvPlayManager, receives that
 * player's callbacks itself, and reports to a PlayListHost, a stats helper, an optional
 * VideoApmHelper and an optional ProxyManager. The host's list controller calls
 * updateSelectedState, then the onSub* steps (bind, play, prepared, rendered, stop, unbind)
 * through the plain-named wrappers. Every step except unbind does nothing and returns false unless
 * shouldSkip lets it through, which needs initPlayer to have run and updateSelectedState to have
 * marked the item bound. onSubPlay2 builds a PlaySource from the current item and setPlaySource2
 * hands it to the player; player errors walk a fallback chain that reposts a source through a
 * retry task, and completion either replays or asks the host to move on. playState, playSource,
 * retryTimes and useHardwareDecode are shared by the play path and the error path, and release7
 * tears the player down until initPlayer runs again.
 */
package com.zaltatro.fanxing.modul.playlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.adapter.player.PlayerAdapter;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnCompletionListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnErrorListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnFirstFrameRenderListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnInfoListener;
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnPreparedListener;
import com.zaltatro.fanxing.allinone.base.fastream.agent.view.FAStreamTextureView;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.player.MvPlayManager;
import com.zaltatro.fanxing.allinone.common.player.PlayerParam;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.constant.FeatureConfig;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.player.proxy.LocalProxyManager;
import com.zaltatro.fanxing.modul.mainframe.helper.DeveloperFlags;
import com.zaltatro.fanxing.modul.playlist.bi.PlayExpoBiEntity;
import com.zaltatro.fanxing.modul.playlist.entity.PlaySource;
import com.zaltatro.fanxing.modul.playlist.grouping.BiPlaylistEventHelper;
import com.zaltatro.fanxing.modul.playlist.grouping.CacheKeys;
import com.zaltatro.fanxing.modul.playlist.grouping.PlayConfig;
import com.zaltatro.fanxing.modul.playlist.grouping.PlayListUtils;
import com.zaltatro.fanxing.modul.playlist.grouping.ProxyManager;
import com.zaltatro.fanxing.modul.playlist.grouping.VideoApmHelper;
import com.zaltatro.fanxing.modul.playlist.control.ItemClickListener;
import com.zaltatro.fanxing.modul.playlist.widget.VideoTextureView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * initPlayer registers the helper as all five listeners, so every player callback below comes from
 * the one player this instance owns.
 */
public class Mp4PlayHelper implements OnCompletionListener, OnErrorListener, OnFirstFrameRenderListener,
        OnInfoListener, OnPreparedListener {
    public String mTag = "ListVideoPlay-Mp4PlayHelper";

    /**
     * STATE_IDLE marks a play begun by onSubPlay2 and STATE_PREPARE a replay begun by
     * onCompletion; only an idle play sends the prepared exposure event and pushes the video size
     * to the host on its first frame.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARE = 1;
    private Context context;
    /**
     * Null until initPlayer and again after release7; the onSub steps reach it only after
     * shouldSkip has confirmed it exists.
     */
    private MvPlayManager playManager;
    /**
     * Set only by updateSelectedState and cleared by onSubStopPlay2; while it is false shouldSkip
     * refuses every onSub step except unbind.
     */
    private boolean playerBound;
    /**
     * Fallback for isListPlayMode when the host has no config; setPlayController sets it from
     * host.isReady() or from PlayConfig's default.
     */
    private boolean listPlayMode;
    /**
     * Cleared for each new selection in updateSelectedState and set by the first rendered frame;
     * isListPlayVideo and isRendered read it.
     */
    private boolean firstFrameRendered;
    /**
     * Always created by the constructor, whether stats are enabled or not.
     */
    private BiPlaylistEventHelper playStats;
    /**
     * Created only when stats are enabled, so every use of it null-checks first.
     */
    private VideoApmHelper prefetcher;
    private PlayListHost playListHost;
    private int playState = STATE_IDLE;
    /**
     * The source most recently handed to the player; onError retries it or replaces it, and
     * updateTitle compares its URL with the item's low cover.
     */
    private PlaySource playSource;
    /**
     * Used only by pickRandomItem to choose one preview item.
     */
    private Random random = new Random();
    /**
     * Null when the proxy manager is disabled in AppConstants; in that case the stats helper is
     * also built without one.
     */
    private ProxyManager proxyManager;
    /**
     * Created lazily by getRetryTask and reused for every retry; play, stop and release each
     * remove it from ThreadHelper's queue.
     */
    private DelayedPlayTask retryTask;

    private boolean repeatOnComplete = true;   //默认循环播放，否则播放下一个视频

    /**
     * Lets onError retry on software decode for errors 20 and 21 while hardware decode is still
     * on.
     */
    private boolean softDecodeFallback = true;
    /**
     * retryTimes counts only the same-URL retries for errors 3 and 11 and is reset by onSubPlay2;
     * with maxRetryTimes 1 that retry happens once per play.
     */
    private int maxRetryTimes = 1;
    private int retryTimes = 0;

    /**
     * Copied into PlayerParam on each setPlaySource2. onError sets it false for the software
     * fallback and true when switching to the origin URL, and onSubPlay2 restores true.
     */
    private boolean useHardwareDecode = true;
    /**
     * Read through isProxyEnabled; decides whether a proxy-capable source actually plays through
     * the proxy.
     */
    private boolean useProxy = true;

    /**
     * Consulted only when repeatOnComplete is false: false then replays the same video, and true
     * lets the host prepare the next one.
     */
    private boolean autoPlayNext = true;

    /**
     * Copied into PlayerParam.useUnicomProxy for every source handed to the player.
     */
    private boolean useUnicomProxy = true;
    private boolean featureEnabled = false;


    public Mp4PlayHelper(Context context) {
        this(context, null);
    }

    /**
     * setPlayController runs before playStats and prefetcher exist, so at this point it only
     * stores the host and sets listPlayMode. The stats helper and the prefetcher receive the host
     * through their own constructors instead. Every remaining flag is read from AppConstants or
     * FeatureConfig once, here.
     */
    public Mp4PlayHelper(Context context, PlayListHost playListHost) {
        this.context = context;
        this.playListHost = playListHost;
        setPlayController(playListHost);
        this.repeatOnComplete = AppConstants.isLoopPlayEnabled();
        this.maxRetryTimes = AppConstants.getMaxRetryTimes();
        this.softDecodeFallback = AppConstants.isSoftDecodeFallbackEnabled();
        if (AppConstants.isProxyManagerEnabled()) {
            this.proxyManager = new ProxyManager();
        }
        // The prefetcher is built only when stats are on, so it stays null otherwise.
        boolean statsEnable = AppConstants.isPlayStatsEnabled();
        this.playStats = new BiPlaylistEventHelper(context, statsEnable, playListHost, this.proxyManager);
        if (statsEnable) {
            this.prefetcher = new VideoApmHelper(playListHost);
        }
        this.useProxy = AppConstants.isLocalProxyEnabled();
        this.useUnicomProxy = AppConstants.isUnicomProxyEnabled();
        this.featureEnabled = FeatureConfig.isEnabled();
    }

    /**
     * True before initPlayer and after release7, the only two places that change playManager.
     */
    public boolean isEngineReleased() {
        return this.playManager == null;
    }

    /**
     * Recomputes the bound flag for a newly selected item. The item is bound only in list play
     * mode, only when its item view's layout holds a VideoTextureView, and only for a short video.
     * Clearing firstFrameRendered here keeps isRendered false until the new item's first frame
     * arrives.
     */
    public void updateSelectedState(SelectedItem item) {
        logDebug("parseSelectedItem()");
        this.playerBound = false;
        this.firstFrameRendered = false;
        if (item != null && item.itemView != null && isListPlayMode()) {
            VideoLayout videoLayout = item.itemView.getVideoLayout();
            if (videoLayout != null && videoLayout.getTextureView() != null
                    && (videoLayout.getTextureView() instanceof VideoTextureView)) {
                if (item != null && item.isShortVideo) {
                    this.playerBound = true;
                }
            }
        }
    }

    /**
     * A second call keeps the existing player, so repeated calls register the listeners only once
     * per player.
     */
    public void initPlayer() {
        if (this.playManager == null) {
            this.playManager = new MvPlayManager(this.context);
            this.playManager.setOnErrorListener(this);
            this.playManager.setOnCompletionListener(this);
            this.playManager.setOnFirstFrameRenderListener(this);
            this.playManager.setOnPreparedListener(this);
            this.playManager.setOnInfoListener(this);
        }
        logDebug("initPlayerEngine()");
    }

    /**
     * Called once the player is prepared: mutes and starts playback. Then, only for a play begun
     * by onSubPlay2 (playState 0), it sends the prepared exposure event and notifies the host's
     * item listener. Replays started by onCompletion run in state 1 and so report nothing here.
     */
    public boolean onSubPrepared2(SelectedItem item, int width, int height) {
        if (shouldSkip()) {
            return false;
        }
        logDebug("onSubPrepared()");
        this.playManager.setSilentMode();
        this.playManager.startPlay();
        if (this.context != null && item != null && this.playState == 0) {
            if (item.reportExpo) {
                Map<String, String> map = new HashMap<>();
                map.put("rid", String.valueOf(item.roomId));
                PlayExpoBiEntity bi = new PlayExpoBiEntity();
                bi.position = item.position;
                bi.cid = item.cid;
                // p1 carries the position and cid as escaped JSON, whereas the play event in
                // onSubPlay2 sends the bare position.
                map.put("p1", BiPlaylistEventHelper.toEscapedJson(bi));
                String extraInfo = item.extraInfo;
                // A null or empty extraInfo is encoded as the empty string, so the p2 key is
                // always present.
                extraInfo = StringUtils2.encode(TextUtils.isEmpty(extraInfo) ? "" : extraInfo);
                map.put("p2", extraInfo);
                if (UserSession.getUser() != null) {
                    // A failure reading the user id drops only the kugouId key; the event is still
                    // sent.
                    try {
                        map.put("kugouId", String.valueOf(UserSession.getUser().getKugouId()));
                    } catch (Exception e) {

                    }
                }
                StatisticsReporter.onEvent(this.context, StatisticsReporter.EVENT_LIST_VIDEO_PREPARED, map);
            }
            if (this.playListHost != null && this.playListHost.getConfig() != null) {
                ItemClickListener playListListener = this.playListHost.getConfig().getPlayListListener();
                if (playListListener != null) {
                    playListListener.onItemSelected(item);
                }
            }
        }
        return true;
    }

    /**
     * Runs the host's play-offset check first; when that check reports a mismatch, the host is
     * prepared and paused and the method returns true without resizing. Otherwise it sizes the
     * texture to cover the layout and refreshes the developer title.
     */
    public boolean onSubRendered2() {
        if (shouldSkip()) {
            return false;
        }
        logDebug("onSubRendered()");
        VideoLayout videoLayout = this.playListHost.getLayout();
        if (this.playListHost.getPlayerState() != null
                && this.playListHost.getPlayerState().isPlaybackOffset(this.playListHost.getDuration(), this.playListHost.getCurrentItem() != null ? this.playListHost.getCurrentItem().roomId : 0L)) {
            Logger.e(this.mTag, "检查到播放错位了，重来...");
            this.playListHost.prepare();
            this.playListHost.pause();
            return true;
        }
        if (videoLayout != null && videoLayout.getTextureView() != null) {
            FAStreamTextureView textureView = videoLayout.getTextureView();
            ViewGroup.LayoutParams lp = textureView.getLayoutParams();
            if (lp != null) {   //需要根据视频的分辨率来挑选自适应列表宽度还是高度
                int videoWidth = playManager.getVideoWidth();
                int videoheight = this.playManager.getVideoHeight();
                int layoutWidth = videoLayout.getWidth();
                int layoutHeight = videoLayout.getHeight();

                // Center-crop sizing: the video is scaled to the layout height, and to the layout
                // width instead if that would leave it too narrow. With a 1080x1920 layout, a
                // 1280x720 video gives scaleWidth 1920*1280/720 = 3413, so the view becomes
                // 3413x1920. A 720x1600 video gives scaleWidth 864 < 1080, so the view becomes
                // 1080x2400. The arithmetic is integer and truncates.
                if (videoWidth > 0 && videoheight > 0) { //避免出现0
                    int scaleWidth = layoutHeight * videoWidth / videoheight;
                    int scaleHeight = layoutWidth * videoheight / videoWidth;
                    if (scaleWidth >= layoutWidth) {
                        lp.width = scaleWidth;
                        lp.height = layoutHeight;
                    } else {
                        lp.width = layoutWidth;
                        lp.height = scaleHeight;
                    }
                } else {
                    lp.width = videoWidth;
                    lp.height = videoheight;
                }
                textureView.setLayoutParams(lp);
            }
        }
        updateTitle(false);
        return true;
    }

    /**
     * Starts playback of the host's current item. It resets the host's flags, clears the retry
     * state and any pending retry, and builds a PlaySource from the display cover URL. The source
     * goes to restartPlay with STATE_IDLE, so the prepared and first-frame callbacks treat it as a
     * fresh play. Without a URL or a source, the host gets setPosition(2) and the method still
     * returns true.
     */
    public boolean onSubPlay2() {
        if (shouldSkip()) {
            return false;
        }
        logDebug("onSubPlay()");
        this.playListHost.setAutoPlay(false);
        this.playListHost.setCurrentItem(this.playListHost.getCurrentItem());
        this.playListHost.setMuted(false);
        this.playListHost.setFullscreen(false);
        this.playSource = null;
        // A new play gets a fresh retry budget and hardware decode, whatever the previous play's
        // errors changed.
        this.retryTimes = 0;
        this.useHardwareDecode = true;
        if (this.retryTask != null) {
            ThreadHelper.remove(this.retryTask);
        }
        if (this.playListHost.getCurrentItem() != null && !TextUtils.isEmpty(this.playListHost.getCurrentItem().getDisplayCover())) {
            String playUrl = this.playListHost.getCurrentItem().getDisplayCover();
            if (this.proxyManager != null) {
                // With a proxy manager, the source also carries the item's low-quality cover URL
                // and its own cache key; without one, it holds the display URL alone.
                String proxyVideoCover = this.playListHost.getCurrentItem().lowVideoCover;
                this.playSource = this.proxyManager.createPlaySource(playUrl,
                        CacheKeys.buildKey(this.playListHost.getCurrentItem().videoCoverHash, playUrl),
                        proxyVideoCover, CacheKeys.buildKey( this.playListHost.getCurrentItem().lowVideoCoverHash,proxyVideoCover));
                this.proxyManager.reset();
            } else {
                this.playSource = PlaySource.create(playUrl, CacheKeys.buildKey(this.playListHost.getCurrentItem().videoCoverHash, playUrl));
            }
            if (this.playSource != null) {
                if (this.prefetcher != null) {
                    this.prefetcher.onPlayStart();
                    this.prefetcher.setRetrying(false);
                }
                if (this.playStats != null) {
                    this.playStats.setPlayStarted(true);
                    this.playStats.clearRetryState();
                    this.playStats.setRetryType(0);
                }
                restartPlay(STATE_IDLE);
            } else {
                this.playListHost.setPosition(2);
            }
        } else {
            this.playListHost.setPosition(2);
        }
        // The play event and playStats.reportPlay run whether or not a source was created above.
        if (this.context != null && this.playListHost.getCurrentItem() != null) {
            if (this.playListHost.getCurrentItem().reportExpo) {
                Map<String, String> map = new HashMap<>();
                map.put("rid", String.valueOf(this.playListHost.getCurrentItem().roomId));
                map.put("p1", String.valueOf(this.playListHost.getCurrentItem().position));
                String extraInfo = this.playListHost.getCurrentItem().extraInfo;
                extraInfo = StringUtils2.encode(TextUtils.isEmpty(extraInfo) ? "" : extraInfo);
                map.put("p2", extraInfo);
                if (UserSession.getUser() != null) {
                    try {
                        map.put("kugouId", String.valueOf(UserSession.getUser().getKugouId()));
                    } catch (Exception e) {

                    }
                }
                StatisticsReporter.onEvent(this.context, StatisticsReporter.EVENT_LIST_VIDEO_PLAY, map);
            }
            if (this.playStats != null) {
                this.playStats.reportPlay();
            }
        }
        return true;
    }

    /**
     * Stops the player and returns playState to idle. It drops the bound flag, so later onSub
     * steps skip until updateSelectedState binds again, and cancels any queued retry before
     * stopping the helpers.
     */
    public boolean onSubStopPlay2() {
        if (shouldSkip()) {
            return false;
        }
        logDebug("onSubStopPlay()");
        this.playManager.stopPlay();
        this.playState = STATE_IDLE;
        this.playerBound = false;
        if (this.retryTask != null) {
            ThreadHelper.remove(this.retryTask);
        }
        if (this.prefetcher != null) {
            this.prefetcher.onStop();
        }
        if (this.playStats != null) {
            this.playStats.onStop();
        }
        if (this.proxyManager != null) {
            this.proxyManager.onStop();
        }
        return true;
    }


    /**
     * Hands the player to the layout's VideoTextureView and attaches its surface; a layout or
     * texture view of another kind is left untouched.
     */
    public boolean onSubBindPlayer2(SelectedItem item) {
        if (shouldSkip()) {
            return false;
        }
        logDebug("onSubBindPlayer()");
        VideoLayout videoLayout = this.playListHost.getLayout();
        if (videoLayout != null) {
            FAStreamTextureView textureView = videoLayout.getTextureView();
            if ((textureView != null) && (textureView instanceof VideoTextureView)) {
                VideoTextureView view = (VideoTextureView) textureView;
                view.setPlayer((com.zaltatro.fanxing.allinone.common.player.IPlayer) this.playManager);
                view.attachSurface();
            }
        }
        return true;
    }

    /**
     * Gated only by the bound flag, not by shouldSkip, so it can still detach the view after
     * release7 has nulled playManager.
     */
    public boolean onSubUnbindPlayer2(SelectedItem item) {
        if (!isBoundToTexture()) {
            return false;
        }
        logDebug("onSubUnbindPlayer()");
        VideoLayout videoLayout = this.playListHost.getLayout();
        if (videoLayout != null) {
            FAStreamTextureView textureView = videoLayout.getTextureView();
            if ((textureView != null) && (textureView instanceof VideoTextureView)) {
                VideoTextureView view = (VideoTextureView) textureView;
                view.detachSurface();
                view.setPlayer((com.zaltatro.fanxing.allinone.common.player.IPlayer) null);
            }
        }
        return true;
    }

    /**
     * Stops and releases the player, then unregisters every listener, including the
     * frame-render-finish and seek listeners that initPlayer does not register. Dropping the
     * reference makes isEngineReleased true and lets initPlayer build a new player. The retry task
     * is removed and nulled, and getRetryTask recreates it on demand.
     */
    public void release7() {
        logDebug("release()");
        if (this.playManager != null) {
            this.playManager.stopPlay();
            this.playManager.release();
            this.playManager.setOnFirstFrameRenderListener(null);
            this.playManager.setOnFrameRenderFinishListener(null);
            this.playManager.setOnPreparedListener(null);
            this.playManager.setOnCompletionListener(null);
            this.playManager.setOnErrorListener(null);
            this.playManager.setOnInfoListener(null);
            this.playManager.setOnSeekCompletionListener(null);
            this.playManager = null;
        }
        if (this.retryTask != null) {
            ThreadHelper.remove(this.retryTask);
            this.retryTask = null;
        }
        if (this.prefetcher != null) {
            this.prefetcher.release();
        }
        if (this.playStats != null) {
            this.playStats.release();
        }
        if (this.proxyManager != null) {
            this.proxyManager.release();
        }
    }

    /**
     * Returns true when there is no player or no host, when the selection isn't bound, or when the
     * host's layout exists but its texture view is not a VideoTextureView. A null layout does not
     * cause a skip; the steps null-check the layout themselves.
     */
    private boolean shouldSkip() {
        if (this.playManager == null || this.playListHost == null) {
            return true;
        }
        if (!this.playerBound) {
            return true;
        }
        return (this.playListHost.getLayout() != null)
                && !(this.playListHost.getLayout().getTextureView() instanceof VideoTextureView);
    }

    // The list controller's names for the calls above.

    public boolean onPrepared(SelectedItem item, int width, int height) {
        // Each wrapper returns true only when shouldSkip (or the bound flag, for unbind) let the
        // step run.
        return onSubPrepared2(item, width, height);
    }

    public boolean onRendered() {
        return onSubRendered2();
    }

    public boolean onPlay() {
        return onSubPlay2();
    }

    public boolean onStopPlay() {
        return onSubStopPlay2();
    }

    public boolean onBindPlayer(SelectedItem item) {
        return onSubBindPlayer2(item);
    }

    public boolean onUnbindPlayer(SelectedItem item) {
        return onSubUnbindPlayer2(item);
    }

    public void release() {
        release7();
    }

    /**
     * Pausing only informs the stats helper; the player itself is left playing.
     */
    public void onPause() {
        onPlayPause();
    }

    /** A play blocked by the network reports the net status, as a resume does. */
    public void onPlayBlocked() {
        onPlayResume();
    }

    /**
     * -1 is returned when there is no stats helper; every other value comes from the helper.
     */
    public int getStatsState() {
        return this.playStats != null ? this.playStats.getState() : -1;
    }

    public boolean isBoundToTexture() {
        return this.playerBound;
    }

    /**
     * True without a host, while host.isCompleted() returns false, or while the host is paused.
     * When it holds, the player callbacks return before touching the host, and onError neither
     * retries nor shows the error.
     */
    protected boolean isPlayBlocked() {
        return this.playListHost == null || !this.playListHost.isCompleted()
                || this.playListHost.isPaused();
    }

    /**
     * True after a replay started by onCompletion, until the next onSubPlay2 or onSubStopPlay2
     * returns playState to idle.
     */
    public boolean isPreparing() {
        return this.playState == STATE_PREPARE;
    }

    /**
     * Replays the stored source; prepare is the playState to record, which is STATE_IDLE from
     * onSubPlay2 and 1 from onCompletion.
     */
    protected void restartPlay(int prepare) {
        setPlaySource2(prepare, this.playSource);
    }

    /**
     * Records the source and state, builds a PlayerParam and starts the player on it. Without a
     * host and current item nothing happens, not even the state change. A source that allows the
     * proxy uses it only if the helper's proxy flag is on, and one that doesn't is forced off;
     * this is how onError's proxy-off retry takes effect. A null source makes the host
     * setPosition(2) instead.
     */
    protected void setPlaySource2(int prepare, PlaySource playSource) {
        this.playSource = playSource;
        if ((this.playListHost != null) && (this.playListHost.getCurrentItem() != null)) {
            this.playState = prepare;
            if (this.playSource != null) {
                if (playSource.isProxyEnabled()) {
                    this.playSource.setUseProxy(isProxyEnabled());
                } else {
                    this.playSource.setUseProxy(false);
                }
                String url = this.playSource.getPlayUrl();
                logDebug("setPlaySource(" + url + ")" + ", roomId=" + this.playListHost.getCurrentItem().roomId);
                PlayerParam params = new PlayerParam();
                params.path = url;
                params.playType = 1;
                params.useHardwareDecode = this.useHardwareDecode;
                params.useProxy = playSource.isUseProxy();
                params.proxyHash = playSource.getHash();
                params.useUnicomProxy = this.useUnicomProxy;
                this.playManager.playDataSource(params);
                // Stats and the prefetcher receive the URL actually being played, so each retry
                // updates them too; the prefetcher is started only if it isn't already running.
                if (this.playStats != null) {
                    this.playStats.onLoadStart();
                    this.playStats.setPlayInfo(this.playSource.getPlayUrl(), this.playListHost.getCurrentItem());
                }
                if (this.prefetcher != null) {
                    this.prefetcher.setPlayUrl(this.playSource.getPlayUrl());
                    if (!this.prefetcher.isStarted()) {
                        this.prefetcher.start();
                    }
                }
                if (proxyManager != null) {
                    proxyManager.getSession().onStart();
                }
            } else {
                if (this.playManager != null) {
                    this.playListHost.setPosition(2);
                }
            }
        }
    }

    /**
     * Chooses one item to preview; outside list play mode the list comes back untouched. Enabled
     * items are grouped by ratio, and the group with the smallest non-null key that has items
     * wins, falling back to all items. The host's filter narrows that group, and if it leaves
     * nothing the group's short videos are used instead. One survivor is picked at random and
     * returned alone; if none survive, the original list comes back, possibly null.
     */
    public List<SelectedItem> pickRandomItem(List<SelectedItem> items) {
        if (!isListPlayMode()) {
            return items;
        }
        List<SelectedItem> priorityGroup = new ArrayList<>(0);
        if (items != null) {
            Map<Float, List<SelectedItem>> divisionsGroup = PlayListUtils.groupByRatio(PlayListUtils.filterEnabled(items));
            if (divisionsGroup != null && divisionsGroup.size() > 0) {
                //按比例分组，取比例最小且不为空的一组
                List<Float> priorities = new ArrayList<>(divisionsGroup.keySet());
                // Example: groups 0.5 -> [A, B] and 1.0 -> [C] sort with 0.5 first, so A and B
                // form the group and C is dropped.
                Collections.sort(priorities);
                for (int ii = 0; ii < priorities.size(); ii++) {
                    Float key = priorities.get(ii);
                    if (key == null) {
                        continue;
                    }
                    List<SelectedItem> cats = divisionsGroup.get(key);
                    if ((cats != null) && (cats.size() > 0)) {
                        priorityGroup.addAll(cats);
                        break;
                    }
                }
            }
            if (priorityGroup.size() <= 0) {
                priorityGroup.addAll(items);
            }
        }
        List<SelectedItem> basicGroup = new ArrayList<>(0);
        if (this.playListHost != null) { //外部的过滤器
            List<SelectedItem> checkedItems = this.playListHost.filterItems(priorityGroup);
            if (!CollectionUtils.isEmpty(checkedItems)) {
                basicGroup.addAll(checkedItems);
            }
        }
        if (basicGroup.isEmpty()) {
            for (int i = 0; i < priorityGroup.size(); i++) {
                SelectedItem item = priorityGroup.get(i);
                if (item != null && item.isShortVideo) {
                    basicGroup.add(item);
                }
            }
        }
        // basicGroup is cleared and refilled with the single pick, so it doubles as the
        // one-element result.
        if (basicGroup.size() > 0) {
            //随机选取一项
            SelectedItem selectedItem = basicGroup.get(this.random.nextInt(basicGroup.size()));
            basicGroup.clear();
            basicGroup.add(selectedItem);
            return basicGroup;
        }
        return items;
    }

    public boolean isListPlayVideo() {
        return firstFrameRendered;
    }

    /** Whether the first frame of the current play has rendered (the same as isListPlayVideo). */
    public boolean isRendered() {
        return isListPlayVideo();
    }

    public static boolean isItemEnabled(SelectedItem item) {
        return item != null && item.isShortVideo;
    }

    public static boolean hasPlayableItem(List<SelectedItem> container) {
        return containsEnabledItem(container);
    }

    /**
     * Returns true as soon as one element is a short video; a null or empty list, or any exception
     * while iterating, gives false.
     */
    public static boolean containsEnabledItem(List<SelectedItem> container) {
        try {
            if (container != null) {
                Iterator<SelectedItem> items = container.listIterator();
                if (items != null) {
                    while (items.hasNext()) {
                        if (isItemEnabled(items.next())) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private DelayedPlayTask getRetryTask() {
        if (this.retryTask == null) {
            this.retryTask = new DelayedPlayTask(this);
        }
        return this.retryTask;
    }


    /**
     * The host's config takes priority over the mode captured when the host was set.
     */
    public boolean isListPlayMode() {
        if (this.playListHost != null && this.playListHost.getConfig() != null) {
            return this.playListHost.getConfig().isListPlayVideo();
        }
        return listPlayMode;
    }

    private SelectedItem getCurrentItem() {
        return this.playListHost != null ? this.playListHost.getCurrentItem() : null;
    }

    /**
     * Marks the prefetcher as retrying, stores the source on the shared task and reposts it,
     * removing any queued copy first so the newest source is the one posted.
     */
    private void retryWithSource(PlaySource playSource) {
        if (this.prefetcher != null) {
            this.prefetcher.setRetrying(true);
        }
        this.retryTask = getRetryTask();
        this.retryTask.setPlaySource(playSource);
        ThreadHelper.remove(this.retryTask);
        ThreadHelper.post(this.retryTask);
        logDebug("重试 playUrl=" + getPlayUrlOf(playSource) + "; mRetryTimes=" + this.retryTimes);
    }

    /**
     * Substitutes the empty string for a null source, so the log strings and URL comparisons
     * always get a value.
     */
    private String getPlayUrlOf(PlaySource playSource) {
        return playSource != null ? playSource.getPlayUrl() : "";
    }

    public boolean isProxyEnabled() {
        return useProxy;
    }

    public void onPlayPause() {
        if (this.playStats != null) {
            this.playStats.onPause();
        }
    }

    public void onPlayResume() {
        if (this.playStats != null) {
            this.playStats.onResume();
        }
    }

    /**
     * Marks the frame as rendered and notifies stats, the prefetcher and the proxy manager; stats
     * receive render state 2 when there is no proxy manager. With a proxy manager, a failed
     * LocalProxyManager.prefetchFile for the current URL and hash counts as a session failure. The
     * host receives the video size only for a fresh play while it isn't blocked, so replays from
     * onCompletion (state 1) skip setRange.
     */
    @Override
    public void onFirstFrameRender(int i) {
        logDebug("onRendered()");
        this.firstFrameRendered = true;
        if (this.playStats != null) {
            int renderState = this.proxyManager != null ? this.proxyManager.getRenderState() : 2;
            PlayListHost localPlayListHost = this.playListHost;
            this.playStats.onFirstFrameRendered(i, localPlayListHost != null ? localPlayListHost.getCurrentItem() : null, renderState);
        }
        if (this.prefetcher != null) {
            this.prefetcher.onFirstFrameRendered();
        }
        if (proxyManager != null) {
            proxyManager.onFirstFrameRendered();
            if (playSource != null) {
                if (!LocalProxyManager.prefetchFile(playSource.getPlayUrl(), playSource.getHash())) {
                    proxyManager.getSession().onFail();
                }
            }
        }

        if (isPlayBlocked() || isPreparing()) {
            return;
        }


        // If the player has been released by now, the host is sent 0x0.
        int videoWidth = 0, videoHeight = 0;
        if (this.playManager != null) {
            videoWidth = this.playManager.getVideoWidth();
            videoHeight = this.playManager.getVideoHeight();
        }
        this.playListHost.setRange(videoWidth, videoHeight);
    }

    /**
     * Reports the error, then picks at most one retry source by trying, in order: dropping the
     * local proxy, software decode, a same-URL retry and the origin URL. The first step that sets
     * playerSource stops the later ones. If no step applies, the prefetcher receives the error
     * report. With the host blocked the method ends there; otherwise the chosen source is retried
     * through the task, or the title is marked as an error and the host gets setItemSelected(2,
     * false).
     */
    @Override
    public void onError(PlayerAdapter iMediaPlayer, int what, int extra) {
        logDebug("onError(what=" + what + ";extra=" + extra + ")");
        if (this.context != null) {
            StatisticsReporter.onEvent(this.context, StatisticsReporter.EVENT_LIST_VIDEO_ERROR, "0");
            onPlayPause();
        }
        if (this.playStats != null) {
            this.playStats.onError(what, extra, this.playListHost != null ? this.playListHost.getCurrentItem() : null, getPlayUrlOf(this.playSource));
        }

        if (this.proxyManager != null) {
            this.proxyManager.onPlayError();
            proxyManager.getSession().onError(what);
        }

        // useHardware starts as the current decode mode and changes only in the step that chooses
        // the source.
        boolean useHardware = this.useHardwareDecode;
        PlaySource playerSource = null;
        SelectedItem currentItem = getCurrentItem();
        // Step one: with the network up and an error other than 20 or 21, a source playing through
        // the proxy is retried with its proxy flag cleared, which setPlaySource2 then reads.
        if ((NetworkUtils.isNetworkAvailable()) && what != 21 && what != 20) {
            if ((this.playSource != null) && (this.playSource.isUseProxy())) {
                this.playSource.setProxyEnabled(false);
                playerSource = this.playSource;
                logDebug("由本地代理播放地址-切换-播放原地址=" + getPlayUrlOf(this.playSource));
            }
        }
        if (playerSource == null) {
            // Step two: errors 20 and 21 switch to software decode, but only while decode is still
            // hardware and the fallback is allowed. The retry type is 1 for the display or low
            // cover URL and 4 for the origin URL.
            boolean isNeedSoft = (what == 21 || what == 20);
            if ((this.useHardwareDecode) && (this.softDecodeFallback) && (isNeedSoft)) {
                logDebug("切换软解码 playurl=" + getPlayUrlOf(this.playSource));
                playerSource = this.playSource;
                if (currentItem != null) {
                    if (TextUtils.equals(currentItem.getDisplayCover(), getPlayUrlOf(this.playSource))
                            || TextUtils.equals(currentItem.lowVideoCover, getPlayUrlOf(this.playSource))) {
                        if (this.playStats != null) {
                            this.playStats.setRetryType(1);
                        }
                    } else if (TextUtils.equals(currentItem.getOriginVideoCover(), getPlayUrlOf(this.playSource))) {
                        if (this.playStats != null) {
                            this.playStats.setRetryType(4);
                        }
                    }
                }
                useHardware = false;
            }
        }
        // Step three: errors 3 and 11 retry the same URL when it is the item's display cover or
        // non-empty low cover and retryTimes is below maxRetryTimes. For example, with
        // maxRetryTimes 1 the first such error retries, and a second one falls through to step
        // four.
        boolean needReset = (what == 3) || (what == 11);
        if ((playerSource == null) && (needReset) && (currentItem != null)
                && (!TextUtils.isEmpty(currentItem.getDisplayCover()))
                && ((TextUtils.equals(currentItem.getDisplayCover(), getPlayUrlOf(this.playSource)))
                || ((!TextUtils.isEmpty(currentItem.lowVideoCover))
                && (TextUtils.equals(currentItem.lowVideoCover, getPlayUrlOf(this.playSource)))))
                && (this.retryTimes < this.maxRetryTimes)) {
            playerSource = this.playSource;
            logDebug(" 尝试h265地址在弱网情况下重试 mRetryTimes=" + this.retryTimes + "; playurl=" + getPlayUrlOf(this.playSource));
            this.retryTimes += 1;
            if (this.playStats != null) {
                this.playStats.setRetryType(2);
            }
        }

        // Step four: switch to the item's origin URL, with its own cache key and hardware decode,
        // unless that URL is empty or already playing; once the origin URL is playing, this step
        // no longer applies.
        if ((playerSource == null) && currentItem != null && !TextUtils.isEmpty(currentItem.getOriginVideoCover())
                && (!TextUtils.equals(currentItem.getOriginVideoCover(), getPlayUrlOf(this.playSource)))) {
            String playSource = currentItem.getOriginVideoCover();
            playerSource = PlaySource.create(playSource, CacheKeys.buildKey(currentItem.originVideoCoverHash, playSource));
            logDebug("重试切换原视频地址 playurl=" + playSource);
            if (this.playStats != null) {
                this.playStats.setRetryType(3);
            }
            useHardware = true;
        }

        // Only an error that found no retry source reaches the prefetcher's error report, along
        // with the URL type and buffering count.
        if ((playerSource == null) && this.prefetcher != null) {
            this.prefetcher.reportError(what,
                    String.valueOf(extra), String.valueOf(BiPlaylistEventHelper.getUrlType(getPlayUrlOf(this.playSource))),
                    String.valueOf(this.prefetcher.getBufferingCount()));
        }

        // A blocked host gets neither a retry nor the error title, although the changes above to
        // retryTimes, the source's proxy flag and the retry type remain.
        if (isPlayBlocked()) {
            return;
        }
        if (playerSource != null) {
            this.useHardwareDecode = useHardware;
            retryWithSource(playerSource);
        } else {
            updateTitle(true);
            this.playListHost.setItemSelected(2, false);
        }
    }

    /**
     * Developer-only title annotation. It strips any earlier -pre, -low and -error markers, then
     * appends -pre for a nonzero preload status, -low while the low cover URL is playing, and
     * -error on failure. For example, "Song-pre-error" after a recovered low-quality play with
     * preload set becomes "Song-pre-low". replace removes the markers anywhere in the title, and
     * the background turns white on error and transparent otherwise.
     */
    private void updateTitle(boolean error) {
        if (DeveloperFlags.isOsFlagEnabled()) {
            SelectedItem item = this.playListHost.getCurrentItem();
            if (item != null && item.itemView != null) {
                TextView textView = item.itemView.getTitleView();
                if (textView == null) {
                    return;
                }
                String text = textView.getText().toString();
                text = text.replace("-pre", "").replace("-low", "").replace("-error", "");
                if (item.preLoadingBiStatus != 0) {
                    text += "-pre";
                }
                if (playSource != null && (!TextUtils.isEmpty(playSource.getPlayUrl())) && TextUtils.equals(playSource.getPlayUrl(), item.lowVideoCover)) {
                    text += "-low";
                }
                if (error) {
                    text += "-error";
                }
                if (error) {
                    textView.setBackgroundColor(0xFFFFFFFF);
                } else {
                    textView.setBackgroundColor(0x0);
                }


                textView.setText(text);
            }
        }
    }

    /**
     * Notifies the prefetcher, then stops if the host is blocked or canSwitch(true) lets the host
     * take over. Otherwise it replays the same source in state 1 when repeatOnComplete is set or
     * autoPlayNext is off; only with repeat off and auto-play on does it ask the host to prepare
     * the next item. A replay keeps whatever useHardwareDecode the error path last set.
     */
    @Override
    public void onCompletion(PlayerAdapter iMediaPlayer) {
        logDebug("onCompletion()");
        if (this.prefetcher != null) {
            this.prefetcher.onCompletion();
            this.prefetcher.setRetrying(false);
        }
        if (isPlayBlocked()) {
            return;
        }
        if (this.playListHost != null) {
            if (this.playListHost.canSwitch(true)) {
                return;
            }
            if (this.repeatOnComplete) { //强制 播放的完成事件总是播放它
                restartPlay(1);
            } else if (!this.autoPlayNext) {
                restartPlay(1);
            } else { //自动播放下一个视频
                if (this.playListHost != null) {
                    this.playListHost.prepare(); //此时切换下一个视频播放
                }
            }
        }
    }

    /**
     * This is the player's callback, not the controller wrapper above; it informs the prefetcher
     * and stats, then passes the reported size to host.onScrolled unless the host is blocked.
     */
    @Override
    public void onPrepared(PlayerAdapter iMediaPlayer, int width, int height) {
        logDebug("onPrepared()");
        if (this.prefetcher != null) {
            this.prefetcher.onPrepared();
        }
        if (this.playStats != null) {
            this.playStats.onPrepared();
        }
        if (!isPlayBlocked()) {
            this.playListHost.onScrolled(width, height);
        }
    }

    /**
     * Every info event reaches the prefetcher, but only an unblocked host receives what and extra
     * through setOffset.
     */
    @Override
    public void onInfo(PlayerAdapter iMediaPlayer, int what, int extra, Object ext) {
        if (this.prefetcher != null) {
            this.prefetcher.onInfo(iMediaPlayer, what, extra, ext);
        }
        if (isPlayBlocked()) {
            return;
        }
        this.playListHost.setOffset(what, extra);
    }

    private void logDebug(String log) {
    }

    /**
     * Fraction of the duration played, computed only while playing and with a non-zero duration;
     * for example, 15000 ms of 60000 ms gives 0.25. A paused, stopped or released player gives 0.
     */
    public float getProgress() {
        if ((this.playManager != null)
                && (this.playManager.isPlaying())
                && (this.playManager.getPlayDurationMs() != 0L)) {
            return ((float) this.playManager.getPlayPositionMs() * 1.0F / (float) this.playManager.getPlayDurationMs());
        }
        return 0.0F;
    }

    /**
     * 列表预览在就绪时静音（onSubPrepared2）；没有播放器时不做任何事
     */
    public void setMute(boolean mute) {
        if (this.playManager == null) {
            return;
        }
        if (mute) {
            this.playManager.setSilentMode();
        } else {
            this.playManager.cancelSilentMode();
        }
    }

    /**
     * The playing video's progress (0 to 1): the list page hands it on as where the player page resumes
     */
    public float getVolume() {
        return getProgress();
    }

    public void setAutoPlayNext(boolean autoPlay) {
        this.autoPlayNext = autoPlay;
    }

    /**
     * Swaps the host and pushes it to stats and the prefetcher when they exist, then recaptures
     * listPlayMode from the new host's isReady(), or from PlayConfig's default when the host is
     * null.
     */
    public void setPlayController(PlayListHost controller) {
        this.playListHost = controller;
        if (this.playStats != null) {
            this.playStats.setPlaybackChecker(controller);
        }
        if (this.prefetcher != null) {
            this.prefetcher.setPlayListHost(controller);
        }
        if (controller != null) {
            this.listPlayMode = controller.isReady();
        } else {
            this.listPlayMode = PlayConfig.isListPlayDefault();
        }
    }
}
