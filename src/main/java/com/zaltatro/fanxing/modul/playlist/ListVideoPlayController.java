/*
 * Plays one video at a time inside a scrolling RecyclerView list. Scroll, focus, data-set, network
 * and home-page events lead to a delayed timer round. Each round rebuilds the play list from the
 * PlayListSource, lets the PlayRule (or a random pick) choose an item, and starts it. List type 1
 * first requests stream info and starts from the StreamEventForwarder callback; list type 2 starts
 * at once. Player callbacks then feed onPlayerPrepared, adjustVideoLayout and handleError, which
 * retries, skips to the next item or stops, while Mp4PlayHelper takes over binding, preparing,
 * rendering or stopping whenever its hook returns true. Shared flags (stopped, paused, hasFocus,
 * timerRunning, timerPending, timerCancelled) gate every entry point, and static flags are shared
 * by all instances.
 */
package com.zaltatro.fanxing.modul.playlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.agent.player.StreamPlayer;
import com.zaltatro.fanxing.allinone.base.fastream.agent.view.FAStreamTextureView;
import com.zaltatro.fanxing.allinone.base.fastream.define.PlayerError;
import com.zaltatro.fanxing.allinone.base.fastream.define.PlayerInfo;
import com.zaltatro.fanxing.allinone.base.fastream.define.RetryEndReason;
import com.zaltatro.fanxing.allinone.base.fastream.define.StreamFreeType;
import com.zaltatro.fanxing.allinone.base.fastream.define.StreamLayout;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.watch.floating.event.FloatPlayEvent;
import com.zaltatro.fanxing.allinone.watch.playermanager.SinglePlayerManager;
import com.zaltatro.fanxing.modul.playlist.callback.StreamEventForwarder;
import com.zaltatro.fanxing.modul.playlist.entity.PlayListConfig;
import com.zaltatro.fanxing.modul.playlist.event.ListVideoInitHomeEvent;
import com.zaltatro.fanxing.modul.playlist.grouping.NetworkPlayPolicy;
import com.zaltatro.fanxing.modul.playlist.grouping.PlayConfig;
import com.zaltatro.fanxing.modul.playlist.grouping.PlayListScrollHelper;
import com.zaltatro.fanxing.modul.playlist.grouping.PlayTracker;
import com.zaltatro.fanxing.modul.playlist.preloading.PlayListProvider;
import com.zaltatro.fanxing.modul.playlist.preloading.PreLoadCondition;
import com.zaltatro.fanxing.modul.playlist.preloading.PreLoader;
import com.zaltatro.fanxing.modul.playlist.preloading.PreLoadingHelperWrapper;
import com.zaltatro.fanxing.modul.playlist.preloading.PreLoadingProvider;
import com.zaltatro.fanxing.modul.playlist.rule.CompositePlayRule;
import com.zaltatro.fanxing.modul.playlist.rule.DefaultPlayRule;
import com.zaltatro.fanxing.modul.playlist.rule.PlayRule;
import com.zaltatro.fanxing.modul.playlist.rule.SwitchPlayRule;

import de.greenrobot.event.EventBus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 播放控制器基类（实现了播放流程，子类按需重写特定的方法即可）
 *
 */
public class ListVideoPlayController implements StreamEventForwarder.StreamListener, PlayListProvider {
    private static final String TAG = "ListVideoPlay";

    /**
     * 出错切线重试次数
     */
    private static final int PREPAREING_RETRY_COUNT = 2;

    /**
     * 出错切线重试间隔
     */
    private static final int PREPAREING_RETRY_DELAY = 300;

    protected Context context;
    /**
     * Created lazily on the main looper by the first startTimer call; retry and timeout tasks
     * check it for null before posting.
     */
    protected Handler handler;

    /**
     * 播放视频任务
     */
    protected Runnable timerTask;

    /**
     * 视频超时检测任务
     */
    protected Runnable timeoutTask;

    /**
     * Built once in handleError and reused for every retry of the current selection.
     */
    protected Runnable retryTask;

    protected Random random = new Random();

    /**
     * Built by initPlayer, lazily from resumePlay or startPlayItem, and released and set to null
     * in release().
     */
    private StreamPlayer player;
    /**
     * Layout of the item bound by bindPlayer; unbindPlayer and release set it to null, so each use
     * checks for null.
     */
    protected volatile VideoLayout layout;
    /**
     * Items of the current timer round, rebuilt from listProvider; outside list type 2,
     * pickRandomItem removes each pick so one round does not repeat a room.
     */
    protected List<SelectedItem> playList;


    private boolean requestingUrl;//正在请求指定房间的播放地址
    protected boolean timerRunning;//定时播放时钟正在计时状态
    protected boolean timerCancelled;//是否主动取消了定时任务
    protected boolean stopped = true;//当前流处于播放/停止状态
    /**
     * Last state reported by a scroll listener; rounds are only scheduled while it is idle.
     */
    protected int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    protected boolean videoPrepared;//视频数据是否就绪
    protected boolean paused = false;

    private int prepareRetryCount;//预备出错（可重试）计数
    /**
     * Reset to 0 only in onPlayerPrepared, so the 3-second window starts at the first error since
     * the last successful prepare.
     */
    private long firstErrorTime;//第一次预备出错时间
    /**
     * Only used for list type 2: consecutive timeout or error skips, capped at 3 in handleError.
     */
    private int errorRetryCount;//错误重试数
    /**
     * 1 by default; handleError, pickRandomItem, startPlayItem and startPlayback branch on type 1
     * versus type 2, and isPlayEnabled reads a separate switch for each.
     */
    protected int listType = 1;


    /**
     * 是否进入屏幕内，并且视频显示内容且发生在屏幕内，视频可见
     */
    protected boolean hasFocus;
    /**
     * Set by startTimer and still true after the round starts play; cleared by pausePlay, by a
     * round that fires without focus, or when canPlayList refuses the list.
     */
    protected boolean timerPending;//等待播放
    /**
     * Set when a resume or autoplay check arrives before homeInited; onScrollIdle consumes it.
     */
    protected boolean pendingResume;//需要播放
    /**
     * Read from AppConstants.isMobileNetworkTipEnabled; when true, canPlayList refuses enabled
     * items off Wi-Fi and reports the block.
     */
    private boolean autoPlayEnabled = true;
    /**
     * Only read for list type 2 after a natural completion.
     */
    private boolean autoPlayNext = true;
    protected boolean ruleOn;//播放规则开关是否启动

    /**
     * 当前选中项，表示当前正在显示或即将显示的项。由规则制定。
     * 用于：避免重复播放同一个项。
     */
    protected SelectedItem selectedItem;

    /**
     * 当前选中项的ID
     */
    protected long currentItemId = -1;

    /**
     * 滚动停止后的播放延迟，毫秒
     */
    private long scrollDelay = 500L;
    /**
     * Created on the first requestPlayUrl and reused; release clears its listener.
     */
    private StreamEventForwarder playUrlCallback;
    protected PlayListSource listProvider;
    protected PreLoadingProvider preLoadingCallback;
    /**
     * Static, so shared by every controller: while true, scheduleTimer waits 5000 ms instead of
     * 500 ms. startPlayback, onListAttached and the host clear it; onHomeBegin sets it again.
     */
    protected static boolean firstPlay = true;

    /**
     * Static gate: until onHomeComplete sets it, resumePlay and checkAutoPlay only record
     * pendingResume and the data-set callbacks return early.
     */
    protected static boolean homeInited;

    /**
     * 用于保存上次播放视频的房间ID
     */
    private static long lastPlayRoomId;

    /**
     * Static set filled by markRoomPlayed and created on first use, so it can be null; pausePlay
     * removes a room while that room is playing.
     */
    private static HashSet<Long> contributorIds;

    /**
     * Wi-Fi state, taken at construction and refreshed on each connectivity broadcast; canPlayList
     * passes any list while it is true.
     */
    private boolean netAvailable;

    /**
     * 网络变化的广播接收器
     */
    private BroadcastReceiver netReceiver;
    /**
     * Keeps the receiver from being registered or unregistered twice.
     */
    private boolean receiverRegistered;

    /**
     * 播放预加载辅助器
     */
    private PreLoader preLoadHelper;


    /**
     * Receives the host below; many steps ask it first and fall back to the stream player only
     * when its hook returns false.
     */
    protected Mp4PlayHelper helperEngine;

    protected PlayListScrollHelper scrollHelper;
    /**
     * Holds only listeners added by attachRecyclerView, keyed by view, so detachRecyclerView can
     * find them.
     */
    private final Map<RecyclerView, RecyclerView.OnScrollListener> scrollListeners = new HashMap<>();
    protected PlayRule rule;

    /**
     * Callbacks handed to Mp4PlayHelper in the constructor; field initializers run before the
     * constructor body, so the object exists when passed. Getters read the live controller fields
     * and actions forward to controller methods.
     */
    private PlayListHost host = new PlayListHost() {
        @Override
        public List<SelectedItem> filterItems(List<? extends SelectedItem> items) {
            if (preLoadHelper != null) {
                // Without a preload helper the filter returns null rather than a list.
                return preLoadHelper.findCacheItems(items);
            }
            return null;
        }

        @Override
        public PlayListConfig getConfig() {
            return ListVideoPlayController.this.getListConfig();
        }

        @Override
        public boolean isReady() {
            return PlayConfig.isPlayReady();
        }

        @Override
        public boolean isPaused() {
            return paused;
        }

        @Override
        public boolean isFocused() {
            return hasFocus;
        }

        @Override
        public PlayListScrollHelper getScrollHelper() {
            return scrollHelper;
        }

        @Override
        public boolean isCountSourceAllowed() {
            return ListVideoPlayController.this.isCountSourceAllowed();
        }

        @Override
        public SelectedItem getCurrentItem() {
            return selectedItem;
        }

        @Override
        public VideoLayout getLayout() {
            return layout;
        }

        @Override
        public void stopPlay() {
            ListVideoPlayController.this.stopPlay();
        }

        @Override
        public long getCurrentItemId() {
            return currentItemId;
        }

        @Override
        public void scheduleTimer() {
            ListVideoPlayController.this.scheduleTimer();
        }

        @Override
        public void setFirstPlay(boolean first) {
            firstPlay = first;
        }

        @Override
        public void setCurrentItem(SelectedItem item) {
            // Binds the item's view to the player without changing selectedItem.
            ListVideoPlayController.this.bindPlayer(item);
        }

        @Override
        public void setStopped(boolean isStopped) {
            stopped = isStopped;
        }

        @Override
        public void setVideoPrepared(boolean prepared) {
            videoPrepared = prepared;
        }

        @Override
        public void setPosition(int reason) {
            // setPosition and setItemSelected both enter handleError with the given reason; the
            // one-argument form counts the failure.
            ListVideoPlayController.this.handleError(reason);
        }

        @Override
        public void setItemSelected(int reason, boolean countInc) {
            ListVideoPlayController.this.handleError(reason, countInc);
        }

        @Override
        public void onFirstFrame(int w, int h) {
            ListVideoPlayController.this.onFirstFrame();
        }

        @Override
        public boolean onPlayRuleChanged(boolean on) {
            return ListVideoPlayController.this.onPlayRuleChanged(on);
        }

        @Override
        public void onPlayerReady(int w, int h) {
            ListVideoPlayController.this.onPlayerReady(w, h);
        }

        @Override
        public void setOffset(int type, int extra) {
            // type picks whether onPlayerInfo shows the layout as started or stopped.
            ListVideoPlayController.this.onPlayerInfo(type, extra);
        }

        // The host's names (PlayListHost) for the calls above.

        @Override
        public boolean isCompleted() {
            // Answers with the focus flag through isFocused above; each override below likewise
            // calls one of the methods above and holds no logic of its own.
            return isFocused();
        }

        @Override
        public PlayListScrollHelper getPlayerState() {
            return getScrollHelper();
        }

        @Override
        public boolean isPlaying() {
            return isCountSourceAllowed();
        }

        @Override
        public void prepare() {
            stopPlay();
        }

        @Override
        public long getDuration() {
            return getCurrentItemId();
        }

        @Override
        public void pause() {
            scheduleTimer();
        }

        @Override
        public void setAutoPlay(boolean autoPlay) {
            setFirstPlay(autoPlay);
        }

        @Override
        public void setMuted(boolean muted) {
            setStopped(muted);
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            setVideoPrepared(fullscreen);
        }

        @Override
        public void setRange(int start, int end) {
            onFirstFrame(start, end);
        }

        @Override
        public boolean canSwitch(boolean force) {
            return onPlayRuleChanged(force);
        }

        @Override
        public void onScrolled(int dx, int dy) {
            onPlayerReady(dx, dy);
        }
    };


    /**
     * Registers on EventBus immediately, so release() must follow to unregister. The stream player
     * is not built here.
     */
    public ListVideoPlayController(Context context, int listType) {
        EventBus.getDefault().register(this);
        this.context = context;
        this.listType = listType;
        // Only Wi-Fi counts here; mobile data is weighed later in canPlayList.
        netAvailable = NetworkUtils.isWifi(context);
        helperEngine = new Mp4PlayHelper(context, host);
        boolean composite = PlayConfig.isCompositeRuleEnabled();

        autoPlayEnabled = AppConstants.isMobileNetworkTipEnabled();
        ruleOn = AppConstants.getPlayRuleSwitch() == 1;
        scrollHelper = new PlayListScrollHelper(this);
        PlayRule baseRule;
        // The switch rule is chosen when the play-rule switch reads 1; a composite rule, when
        // enabled, wraps whichever base rule was picked, and startPlayItem unwraps it to test the
        // base type.
        if (ruleOn) {
            baseRule = new SwitchPlayRule(this);
        } else {
            baseRule = new DefaultPlayRule(this, helperEngine);
        }
        if (composite) {
            rule = new CompositePlayRule(this, baseRule, helperEngine);
        } else {
            rule = baseRule;
        }
        scrollDelay = AppConstants.getScrollPlayDelay();
        // Runs after helperEngine exists, since the preload condition calls isPlayerReadyState,
        // which reads it.
        initPreLoading();
    }

    /**
     * 构造函数
     */
    public ListVideoPlayController(Context context) {
        this(context, 1);
    }

    private void initPreLoading() {
        this.preLoadHelper = new PreLoadingHelperWrapper(this);
        preLoadHelper.setCondition(new PreLoadCondition() {
            @Override
            public boolean canPreLoad() {
                // Preloading needs both the helper engine state check and the default
                // PreLoadCondition check.
                return isPlayerReadyState() && super.canPreLoad();
            }
        });
    }

    private StreamAgent.PlayerEvents.Listener playerListener;

    /**
     * 初始化播放器
     */
    public void initPlayer() {
        // Each playback callback below is dropped when the list lacks focus, is paused, or the
        // helper engine is bound to a texture; only accepted events reach handleError,
        // onPlayerReady, onFirstFrame and onPlayerInfo.
        playerListener = new StreamAgent.PlayerEvents.Listener() {
            @Override
            public void onCompletion(long roomId, int entity) {
                logDebug("onCompletion roomId=" + roomId + ", entity=" + entity);
                if (!hasFocus) {
                    return;
                }
                if (paused) {
                    return;
                }
                if (isEngineReady()) {
                    return;
                }
                // A natural end goes through handleError as REASON_COMPLETE, so list type 2 can
                // move on and other lists can retry or pick again.
                handleError(ErrorReason.REASON_COMPLETE);
            }

            @Override
            public void onError(long roomId, int entity, @PlayerError int type, int extra) {
                if (!hasFocus) {
                    return;
                }
                if (paused) {
                    return;
                }
                if (isEngineReady()) {
                    return;
                }
                // The error type and extra are not used; every engine error becomes REASON_ERROR.
                handleError(ErrorReason.REASON_ERROR);
            }

            @Override
            public void onPrepared(long roomId, int entity, int width, int height) {
                logDebug("onPrepared roomId=" + roomId + ", entity=" + entity + ", mHasFocus=" + hasFocus + ", isPaused=" + paused);
                if (!hasFocus) {
                    return;
                }
                if (paused) {
                    return;
                }
                if (isEngineReady()) {
                    return;
                }
                onPlayerReady(width, height);
            }

            @Override
            public void onRendered(long roomId, int entity, int delay) {
                logDebug("onRendered roomId=" + roomId + ", entity=" + entity + ", delay=" + delay);
                if (!hasFocus) {
                    return;
                }
                if (paused) {
                    return;
                }
                if (isEngineReady()) {
                    return;
                }
                onFirstFrame();
            }

            @Override
            public void onRenderFinish(long roomId, int entity) {
                logDebug("onRenderFinish roomId=" + roomId + ", entity=" + entity);
            }

            @Override
            public void onInfo(long roomId, int entity, @PlayerInfo int type, int extra, Object extra1) {
                if (!hasFocus) {
                    return;
                }
                if (paused) {
                    return;
                }
                if (isEngineReady()) {
                    return;
                }
                onPlayerInfo(type, extra);
            }

            @Override
            public void onStreamFreeTypeChanged(long roomId, int entity, @StreamFreeType int freeType) {
            }

            @Override
            public void onRetryEnd(long roomId, int entity, @RetryEndReason int retryEndReason, @PlayerError int result, int statusCode) {
            }

            @Override
            public void onLayoutChanged(long roomId, int entity, @StreamLayout int previousLayout, @StreamLayout int layout) {
            }
        };
        // Built with looping, muting and automatic retry off, so recovery from errors goes through
        // handleError; stream type 2 is passed as is.
        player = StreamAgent.getInstance().playerBuilder().setLoop(false).setMute(false).setAutoRetry(false)
                .setStreamType(2).setListener(playerListener).build();
        logDebug("initPlayerEngine()");
    }

    protected void onPlayerReady(int width, int height) {
        onPlayerPrepared(width, height);
    }

    protected void onFirstFrame() {
        adjustVideoLayout();
    }

    /**
     * Info types 1 and 3 mark the layout as stopped, 0 and 2 as started; other types are ignored.
     */
    protected void onPlayerInfo(@PlayerInfo int extra, int i1) {
        if (extra == 3 || extra == 1) {
            if (layout != null) {
                layout.onPlayStop();
            }
        } else if (extra == 0 || extra == 2) {
            if (layout != null) {
                layout.onPlayStart();
            }
        }
    }

    @Override
    public PreLoadingProvider getPreLoadingProvider() {
        return preLoadingCallback;
    }

    @Override
    public PreLoadingProvider getProvider() {
        return getPreLoadingProvider();
    }

    public void setPreLoadingProvider(PreLoadingProvider provider) {
        setPreLoadingCallback(provider);
    }

    public void setPreLoadingCallback(PreLoadingProvider callback) {
        // A different provider clears the preload helper's work first; setting the same provider
        // again keeps it.
        if (preLoadingCallback != callback && preLoadHelper != null) {
            preLoadHelper.clear();
        }
        preLoadingCallback = callback;
    }

    public void setPlayListSource(PlayListSource source) {
        setListProvider(source);
    }

    /**
     * 设置列表项提供者
     */
    public void setListProvider(PlayListSource listProvider) {
        // A new provider resets the rule so state built from the old list's items is not carried
        // over.
        if (this.listProvider != listProvider) {
            resetRuleState();
        }
        this.listProvider = listProvider;
    }

    /**
     * With no provider the last round's list is returned unchanged; otherwise the rule filters the
     * items when present, then filterPlayList narrows them by list play mode.
     */
    protected List<SelectedItem> getPlayList(PlayListSource provider) {
        if (provider == null) {
            return playList;
        }
        return PlayListScrollHelper.filterPlayList(rule != null ? rule.filter(provider.getItems()) : provider.getItems(), isListPlayMode());
    }

    /**
     * Hook used by checkAutoPlay; the base class returns the list unchanged.
     */
    protected List<SelectedItem> filterList(List<SelectedItem> list) {
        return list;
    }

    /**
     * 判断当前列表是否允许播放
     */
    protected boolean isPlayEnabled() {
        // Type 1 and type 2 each have their own switch; any other type never plays.
        if (listType == 2 && FxConfig.isShortvideoPlayEnabled()) {
            return true;
        } else if (listType == 1 && FxConfig.isAutoPlayVideoSwitchEnabled()) {
            return true;
        }
        return false;
    }

    public boolean isTimerPending() {
        return timerPending;
    }

    /**
     * 侦听列表滚动，以触发播放（适用于支持Top显示的列表）
     */
    public void registerOnScrollListener(RecyclerView view) {
        // Listeners added here are not recorded, so detachRecyclerView cannot remove them;
        // attachRecyclerView records its listener.
        logDebug("registerOnScrollListener()");
        if (!isPlayEnabled()) {
            return;
        }
        if (view != null) {
            view.addOnScrollListener(createOnScrollListener(true));
            if (scrollHelper != null) {
                scrollHelper.attach(view);
            }
        }
    }

    /**
     * 侦听列表滚动，以触发播放（适用于不支持Top显示的列表）
     */
    public void registerOnScrollListenerWhitoutTop(RecyclerView view) {
        logDebug("registerOnScrollListenerWhitoutTop()");
        if (!isPlayEnabled()) {
            return;
        }
        if (view != null) {
            view.addOnScrollListener(createOnScrollListener(false));
            if (scrollHelper != null) {
                scrollHelper.attach(view);
            }
        }
    }

    /**
     * 绑定列表（同registerOnScrollListener），记下侦听器以便detachRecyclerView移除
     */
    public void attachRecyclerView(RecyclerView view) {
        // A view already in the map is ignored, so repeated calls never stack listeners.
        if (!isPlayEnabled() || view == null || scrollListeners.containsKey(view)) {
            return;
        }
        RecyclerView.OnScrollListener listener = createOnScrollListener(true);
        view.addOnScrollListener(listener);
        scrollListeners.put(view, listener);
        if (scrollHelper != null) {
            scrollHelper.attach(view);
        }
    }

    /**
     * 解绑列表：移除attachRecyclerView加上的侦听器
     */
    public void detachRecyclerView(RecyclerView view) {
        // Only the recorded scroll listener is removed; scrollHelper is not told.
        RecyclerView.OnScrollListener listener = view != null ? scrollListeners.remove(view) : null;
        if (listener != null) {
            view.removeOnScrollListener(listener);
        }
    }

    public RecyclerView.OnScrollListener createOnScrollListener(final boolean fromTop) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView v, int scrollerState) {
                super.onScrollStateChanged(v, scrollerState);
                // Stored for every state so other entry points can require an idle list.
                scrollState = scrollerState;
                if (scrollerState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With fromTop, an idle stop starts a round only when the RecyclerView's top
                    // edge is at 0; otherwise control falls through to the cancel below, as for
                    // dragging or settling.
                    if (fromTop && v.getTop() == 0) {//滚动停在top了，并且支持播放top的播放
                        startTimer(getScrollDelay());
                        return;
                    } else if (!fromTop) {
                        startTimer(getScrollDelay());
                        return;
                    }
                }

                // Any other state cancels the pending round and lets subclasses react through
                // onTimerCancelled.
                cancelTimer();
                onTimerCancelled();
            }

            @Override
            public void onScrolled(RecyclerView v, int dx, int dy) {
                SelectedItem selectedItem1 = selectedItem;
                PlayListItemView view = selectedItem1 != null ? selectedItem1.itemView : null;
                // isItemPlayable is true when the view is off screen or the scroll helper asks to
                // stop it, so scrolling the playing item away stops play at once.
                if (!stopped && isItemPlayable(view)) {//滑动时，把正在播放的停止。包括最上面支持top播放。
                    stopPlay();
                }
                if (scrollHelper != null) {
                    scrollHelper.onScrolled(this, v, dx, dy);
                }
                onScrolledHook(v, dx, dy);
            }

        };
    }

    protected void onScrolledHook(RecyclerView v, int dx, int dy) {

    }

    /**
     * 首页初始化开始
     */
    public static void onHomeBegin() {
        // Static, so it resets the gates for every controller; the next round waits 5000 ms.
        logDebug("Begin init home page.");
        homeInited = false;
        firstPlay = true;
    }

    /**
     * 首页初始化完成
     */
    public static void onHomeComplete() {
        logDebug("Complete init home page.");
        homeInited = true;
        // Each registered controller receives this in onEventMainThread and tells its scroll
        // helper; pending resumes are not run here.
        EventBus.getDefault().post(new ListVideoInitHomeEvent());
    }

    /**
     * 暂停当前视频播放
     */
    // The home list's names for members of this controller.
    public void bindRecyclerView(RecyclerView view) {
        attachRecyclerView(view);
    }

    public void resume() {
        resumePlay();
    }

    public void pause() {
        pausePlay();
    }

    public void restart() {
        checkAutoPlay();
    }

    public void stopRoom(int roomId) {
        removeItemById(roomId);
    }

    public boolean isPlayingShortVideo(long roomId) {
        return isPlayingRoom(roomId);
    }

    public void pausePlay() {
        // 0 stands for no selection when checking the contributor set.
        long roomId = selectedItem == null ? 0 : selectedItem.roomId;
        if (helperEngine != null && helperEngine.isBoundToTexture()) {
            stopPlay();
        } else if (player != null) {
            // Every branch stops play; this one also drops the room from the markRoomPlayed set,
            // only while the player reports it is playing.
            if (contributorIds != null && contributorIds.contains(roomId) && player.isPlaying()) {
                contributorIds.remove(roomId);
                stopPlay();
            } else {
                stopPlay();
            }
        } else {
            stopPlay();
        }
        if (helperEngine != null) {
            // The helper engine is paused after play stops, whichever branch ran.
            helperEngine.onPause();
        }
        paused = true;
        // The network receiver and timer are always torn down. The pending round and selection are
        // cleared only when a timer round was pending.
        unregisterNetReceiver();
        cancelTimer();
        if (!timerPending) {
            return;
        }
        logInfo("pause");
        timerPending = false;
        selectedItem = null;
    }


    /**
     * 恢复视频播放
     */
    public void resumePlay() {
        // Before home init the resume is only remembered; onScrollIdle or checkAutoPlay replays it
        // later.
        if (!isPlayEnabled()) {
            return;
        }
        if (!homeInited) {
            pendingResume = true;
            return;
        }
        pendingResume = false;
        // The first resume builds the stream player if no earlier call did.
        if (player == null) {
            initPlayer();
        }

        if (helperEngine != null && helperEngine.isBoundToTexture()) {
            helperEngine.initPlayer();
        }
        paused = false;
        logInfo("resume");
        // With a round already pending, the network receiver is not registered again and no new
        // timer is scheduled.
        if (timerPending) {
            return;
        }
        registerNetReceiver();
        // While the list moves, the scroll listener starts the timer once it settles.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            scheduleTimer();
        }
    }

    /** Whether the list may play now: the same as having the focus. */
    public void setPlayable(boolean playable) {
        setFocus(playable);
    }

    /**
     * 模拟列表项获得焦点的生命周期(一般由宿主主动调用，并不关联onScrollIdle)
     */
    public void setFocus(boolean hasFocus) {
        // Gaining focus only sets the flag; losing it pauses play only while the scroll helper is
        // active.
        this.hasFocus = hasFocus;
        if (scrollHelper != null && scrollHelper.isActive() && !hasFocus) {
            pausePlay();
        }
    }

    /**
     * 模拟列表项变动的生命周期(一般由宿主主动调用，并不关联onScrollIdle)
     */
    public void checkAutoPlay() {
        try {
            if (!isPlayEnabled()) {
                return;
            }
            if (!homeInited) {
                pendingResume = true;
                return;
            }
            pendingResume = false;
            // Only a round already in progress is re-checked: focus, a pending round and an idle
            // list are all required.
            if (!hasFocus || !timerPending || scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            boolean playFound = true;
            found:
            {
                // The labeled block searches the refreshed list for the slot (same position and
                // index) of the current selection; break found keeps playFound true, while leaving
                // the block normally sets it false.
                if (selectedItem != null && listProvider != null) {
                    resetRuleState();
                    List<SelectedItem> list = filterList(listProvider.getItems());
                    playList = list;
                    if (list != null && !list.isEmpty()) {
                        onListPrepared();
                        for (SelectedItem item : playList) {//优先播放当前列表中的selectedItem.
                            if (item == null || item.position != selectedItem.position || item.index != selectedItem.index) {
                                continue;
                            }
                            if (selectedItem.isVoiceLiveRoom) {
                                Logger.debug(TAG, "语音房不播放");
                                continue;
                            }

                            // For type 1, the same room in the same slot keeps playing and is
                            // restarted only if its view binding changed: a different item id or a
                            // different view object.
                            if (listType == 1 && item.roomId == selectedItem.roomId) {
                                boolean switched = item.itemView != null && selectedItem.itemView != null && (item.itemView.getItemId() != selectedItem.itemView.getItemId() || item.itemView != selectedItem.itemView);
                                if (switched) {
                                    stopPlay();
                                    startPlayItem(item);
                                    onPlayStarted();
                                }
                                return;
                            } else if (listType == 2 && item.equals(selectedItem)) {
                                cancelTimer();
                                stopPlay();
                                startPlayItem(item);
                                return;
                            }
                            // A different item now holds the selected slot: it becomes the
                            // selection and is started after the block.
                            selectedItem = item;
                            break found;
                        }
                    }
                }
                playFound = false;
            }
            // A new item in the slot is played; no selection, no counting timer and stopped play
            // schedules a round; every other case tears play down and schedules a fresh round.
            if (playFound) {
                startPlayItem(selectedItem);
                onPlayStarted();
            } else if (selectedItem == null && !timerRunning && stopped) {
                scheduleTimer();
            } else {
                cancelTimer();
                stopPlay();
                onTimerCancelled();
                onPlayCleared();
                scheduleTimer();
            }
        } catch (Exception e) {
            // Exceptions are logged rather than thrown, so state stays as it was at the throw.
            Logger.e(TAG, "checkAutoPlay failed: " + e);
            e.printStackTrace();
        }

    }

    /**
     * 滚动停止状态回调
     */
    public void onScrollIdle() {
        if (!isPlayEnabled()) {
            return;
        }
        // Runs a deferred resume only when every gate is open and one was recorded.
        if (!homeInited || scrollState != RecyclerView.SCROLL_STATE_IDLE || !hasFocus || timerPending || paused || !pendingResume) {
            return;
        }
        pendingResume = false;
        resumePlay();
    }

    public void release4() {
        release();
    }

    /**
     * 释放资源
     */
    public void release() {
        // After this, context is null, so later registerNetReceiver calls and statistics events
        // are skipped.
        logDebug("release()");
        cancelTimer();
        unregisterNetReceiver();
        context = null;
        layout = null;
        listProvider = null;
        timerTask = null;
        if (playList != null) {
            playList.clear();
            playList = null;
        }
        if (handler != null) {
            // Removes every pending timer, retry and timeout task posted on the handler.
            handler.removeCallbacksAndMessages(null);
        }
        if (player != null) {
            player.release();
            player = null;
        }
        if (helperEngine != null) {
            helperEngine.release();
        }
        if (rule != null) {
            rule.release();
        }
        if (preLoadHelper != null) {
            preLoadHelper.release();
        }
        selectedItem = null;
        if (playUrlCallback != null) {
            playUrlCallback.setListener(null);
        }
        playUrlCallback = null;
        // Pairs with the registration in the constructor.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 注册网络监听
     */
    public void registerNetReceiver() {
        if (netReceiver == null) {
            // Created once and reused across register and unregister cycles.
            netReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    netAvailable = NetworkUtils.isWifi(context);

                    // With a usable network and an idle list a round is scheduled, which
                    // startTimer skips if a round is counting or play is on; otherwise play is
                    // stopped and cleared.
                    if (shouldResumeOnNetwork() && (scrollState == RecyclerView.SCROLL_STATE_IDLE)) {
                        scheduleTimer();
                    } else {
                        cancelTimer();
                        onTimerCancelled();
                        stopPlay();
                        onPlayCleared();
                    }
                }
            };
        }
        if (context != null && !receiverRegistered) {
            // The flag keeps a second call from registering the receiver twice.
            context.registerReceiver(netReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            receiverRegistered = true;
        }
    }

    /**
     * 注销网络监听
     */
    public void unregisterNetReceiver() {
        if (context == null || netReceiver == null) {
            return;
        }
        if (receiverRegistered) {
            try {
                // Android throws IllegalArgumentException for a receiver that is not registered;
                // catching it lets the flag still be reset.
                context.unregisterReceiver(netReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            receiverRegistered = false;
        }
    }

    /**
     * 出错回调
     *
     * @param reason 出错的原因：0自然终止，1超时取消，2其他原因
     */
    /** Whether a list of type 2 goes on to the next item when one has played to its end. */
    public void setAutoPlayNext(boolean autoPlayNext) {
        this.autoPlayNext = autoPlayNext;
    }

    /**
     * The one-argument form always counts the failure toward statistics and the blocked callback.
     */
    protected void handleError(@ErrorReason int reason) {
        handleError(reason, true);
    }

    /**
     * 出错回调
     *
     * @param reason 出错的原因：0自然终止，1超时取消，2其他原因
     */
    protected void handleError(@ErrorReason int reason, boolean countInc) {

        // Paused or stopped play ignores the event and restarts the type 2 skip count.
        if (paused) {
            errorRetryCount = 0;
            return;
        }
        if (stopped) {
            errorRetryCount = 0;
            return;
        }
        if (layout != null) {
            // Hides the video layer before any retry or switch.
            layout.hide();
        }
        // For listType 2, timeouts and engine errors (reason > REASON_COMPLETE) skip up to 3 times
        // in a row, then stop. A natural completion always resets the count and advances, unless
        // setAutoPlayNext(false) was called: then it stops.
        if (listType == 2) {
            // Example: four timeouts in a row on a type 2 list skip three times (count 1, 2, 3);
            // the fourth stops play and sets the count back to 0.
            if (reason > ErrorReason.REASON_COMPLETE) {
                if (errorRetryCount < 3) {
                    errorRetryCount++;
                    playNext();
                } else {
                    errorRetryCount = 0;
                    stopPlay();
                }
            } else {
                errorRetryCount = 0;
                if (autoPlayNext) {
                    playNext();
                } else {
                    stopPlay();
                }
            }
            return;
        }

        // With the helper engine bound, a timeout or engine error is never retried: the item is
        // marked failed, play stops, and playItemOrNext marks it finished and picks another.
        if (helperEngine != null && helperEngine.isBoundToTexture() && reason > ErrorReason.REASON_COMPLETE) {
            SelectedItem item = selectedItem;
            if (rule != null) {
                rule.markFailed(item);
            }
            stopPlay();
            // countInc false skips the statistics event and the blocked callback, but the switch
            // still happens.
            if (context != null && countInc) {
                if (isCountSourceAllowed()) {
                    StatisticsReporter.onEvent(context, StatisticsReporter.LIST_PLAY_NETWORK_EVENT, "0");
                }
                if (helperEngine != null) {
                    helperEngine.onPlayBlocked();
                }
            }
            playItemOrNext(item);
            return;
        }

        boolean preparing;
        // Example: errors at 0, 100 and 200 ms post a retry, a second retry, then reset the count
        // and play the next item; an error 3500 ms after the first goes straight to playNext until
        // a prepare resets the time.
        if (firstErrorTime == 0) {
            firstErrorTime = System.currentTimeMillis();
            preparing = true;
        } else if (System.currentTimeMillis() - firstErrorTime >= 3000) {
            preparing = false;
        } else {
            preparing = true;
        }
        // No retry or skip while a timer round counts or was cancelled.
        if (!stopped && !timerCancelled && !timerRunning) {
            if (preparing) {//预备出错（可重试）
                if (prepareRetryCount < PREPAREING_RETRY_COUNT) {
                    prepareRetryCount++;

                    if (retryTask == null) {
                        retryTask = new Runnable() {
                            @Override
                            public void run() {
                                // Checked again when the retry fires, since focus or the timer may
                                // change during the 300 ms wait.
                                if (hasFocus && !timerCancelled && !timerRunning) {
                                    startPlayback();
                                }
                            }
                        };
                    }
                    if (handler != null) {
                        handler.postDelayed(retryTask, PREPAREING_RETRY_DELAY);
                    }
                } else {
                    prepareRetryCount = 0;
                    playNext();
                }
            } else {
                playNext();
            }
        }
    }

    /**
     * 预备完成回调
     */
    protected void onPlayerPrepared(int width, int height) {
        // A successful prepare closes the error window: retry count and first-error time go back
        // to zero.
        prepareRetryCount = 0;
        firstErrorTime = 0;
        // If the helper engine accepts the prepare, it only marks the video ready; on the stream
        // player path, ready also disarms the timeout task's error.
        if (helperEngine != null && helperEngine.onPrepared(selectedItem, width, height) && !stopped && !timerRunning) {
            logDebug("on Mp4PlayHelper prepared=>startPlay");
            videoPrepared = true;
        } else if (player != null && !stopped && !timerRunning) {
            logDebug("on prepared=>startPlay");
            videoPrepared = true;
            // Only lists other than type 2 record the room for getLastPlayRoomId.
            if (listType != 2) {
                lastPlayRoomId = selectedItem.roomId;
            }
        } else if (timerRunning) {
            logDebug("on prepared=>stopPlay");
            stopPlay();
        }
    }

    /**
     * 视频大小就绪，对布局进行视频的比例自适应
     */
    private void adjustVideoLayout() {
        SelectedItem i1 = selectedItem;
        Logger.debug(TAG, "onRendered." + (i1 != null ? i1.toString() : "mSelectedItem is null"));
        if (stopped) {
            return;
        }
        if (layout != null) {
            FAStreamTextureView videoView = layout.getTextureView();
            boolean showMask = false;
            if (videoView != null) {
                int[] i = new int[2];
                videoView.getLocationOnScreen(i);
                boolean scrollSafe = isScrollSafe();
                // The texture view's tag may hold a y offset under video_view_location; when the
                // check is allowed and the on-screen y differs, play stops and a new round is
                // scheduled.
                Object tag = videoView.getTag(com.zaltatro.fanxing.livebase.R.id.video_view_location);
                int xy = 0;
                if (tag instanceof Integer && scrollSafe) {
                    Logger.debug(TAG, "onRendered , location = [" + i[0] + "-" + i[1] + "]，videoView = " + videoView);
                    xy = (Integer) tag;
                    if (i[1] != xy) {
                        Logger.e(TAG, "播放错位了，重来...");
                        stopPlay();
                        scheduleTimer();
                        return;
                    }
                }
                // Scaling is skipped when the helper engine reports it handled the render.
                if (helperEngine == null || !helperEngine.onRendered()) {
                    ViewGroup.LayoutParams rlp = videoView.getLayoutParams();
                    if (rlp != null && listType == 1) {
                        if (scrollHelper != null) {
                            long prid = currentItemId;
                            long hid = player != null ? player.getRoomId() : 0;
                            // A second mismatch check compares the bound item id with the room the
                            // player reports, through the scroll helper.
                            boolean eq = scrollHelper.isPositionMismatch(prid, hid);
                            if (eq) {
                                Logger.e(TAG, "检查到播放错位了，重来...");
                                stopPlay();
                                scheduleTimer();
                                return;
                            }
                        }
                        int videoWidth = player.getVideoWidth();
                        int videoHeight = player.getVideoHeight();
                        int screenWidth = layout.getWidth();
                        int screenHeight = layout.getHeight();
                        // Scales to cover the layout keeping the aspect ratio. Example: 1280x720
                        // video in a 360x640 layout gives w2 = 1280*640/720 = 1137 >= 360, so
                        // 1137x640; 720x1280 in 360x200 gives w2 = 112 < 360, so 360 wide and h2 =
                        // 1280*360/720 = 640 tall.
                        if (videoWidth > 0 && videoHeight > 0) {
                            int w2 = videoWidth * screenHeight / videoHeight;
                            int h2 = videoHeight * screenWidth / videoWidth;
                            if (w2 >= screenWidth) {
                                rlp.width = w2;
                                rlp.height = screenHeight;
                            } else {
                                rlp.width = screenWidth;
                                rlp.height = h2;
                            }
                        } else {
                            // Without two positive video sizes the view takes the reported sizes
                            // as they are.
                            rlp.width = videoWidth;
                            rlp.height = videoHeight;
                        }

                        videoView.setLayoutParams(rlp);
                    }
                }
            }

            /** 蒙层 */
            if (layout != null) {
                // The mask shows when the selected item's view asks for it.
                layout.show(selectedItem != null && selectedItem.itemView != null && selectedItem.itemView.needShowMask() || showMask);
            }
            /** 视频预加载 */
            if (preLoadHelper != null) {
                // Preloading of further items starts only after a frame has rendered.
                preLoadHelper.start();
            }
        }
    }

    private boolean isPlayerReadyState() {
        // No helper engine yields -1, which counts as ready; otherwise only states 1 and 2 allow
        // preloading.
        int state = helperEngine != null ? helperEngine.getStatsState() : -1;
        return state == -1 || state == 1 || state == 2;
    }

    /**
     * 启动视频播放定时任务（每轮分配一个视频）
     */
    protected void scheduleTimer() {
        // Example: the first round after onHomeBegin waits 5000 ms; once playback has started,
        // rounds wait 500 ms.
        startTimer(firstPlay ? 5000 : 500);
    }

    protected void startTimer(final long delay) {
        logDebug("starTimer()");
        // The handler and timerTask are built together on the first call, on the main looper.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            timerTask = new Runnable() {
                @Override
                public void run() {
                    // Cleared first so the round no longer counts as running, even if it returns
                    // early.
                    timerRunning = false;
                    // A cancelled round just ends; one that fires without focus also ends the
                    // pending state and stops network listening.
                    if (timerCancelled || !hasFocus) {
                        if (!hasFocus) {
                            timerPending = false;
                            unregisterNetReceiver();
                        }
                        return;
                    }
                    if (listProvider == null) {
                        return;
                    }
                    // Each round resets the rule and rebuilds the list before picking.
                    resetRuleState();
                    playList = getPlayList(listProvider);
                    if (playList == null || playList.isEmpty()) {
                        return;
                    }
                    // When the network policy refuses the list, the pending flag is cleared so a
                    // later resume can schedule again.
                    if (!canPlayList(playList)) {
                        timerPending = false;
                        return;
                    }
                    SelectedItem item = pickNextItem();
                    startPlayItem(item);
                }
            };
        }
        // No round while the network is unusable, a round already counts, something plays, or
        // focus is missing.
        if (!shouldResumeOnNetwork() || timerRunning || !stopped || !hasFocus) {
            return;
        }
        timerPending = true;
        timerRunning = true;
        timerCancelled = false;
        // Removing first keeps at most one timerTask queued.
        handler.removeCallbacks(timerTask);
        handler.postDelayed(timerTask, delay);
        logDebug("starTimer Delayed(" + delay + ")");
    }

    /**
     * 撤销视频播放定时任务（每轮分配一个视频）
     */
    public void cancelTimer() {
        // Acts once until startTimer or clearTimerCancel clears the flag; timerPending is left as
        // it is.
        if (handler != null && !timerCancelled) {
            timerCancelled = true;
            timerRunning = false;
            handler.removeCallbacks(timerTask);
        }
    }

    /**
     * 是否允许第二窗口播放（子类按开关决定）
     */
    protected boolean isSecondPlayEnabled() {
        return false;
    }

    /**
     * 初始化任务列表，并获取随机的待播放项目
     *
     * @return 待播放项目
     */
    public SelectedItem pickNextItem() {
        // The rule chooses when set; pickRandomItem runs only without one.
        if (rule != null) {
            return rule.next();
        }
        return pickRandomItem();
    }


    /**
     * 获取待播放的项
     *
     * @return 待播放的项
     */
    public SelectedItem pickRandomItem() {
        if (playList == null || playList.isEmpty()) {
            return null;
        }
        // For type 2 a selected item still listed and on screen is picked again; one off screen is
        // unbound and dropped, and the selection cleared.
        if (listType == 2) {
            if (selectedItem != null) {
                if (playList.contains(selectedItem)) {
                    if (selectedItem.itemView != null && !selectedItem.itemView.isOutOfScreen()) {
                        return selectedItem;
                    }


                    if (selectedItem.playViewInflated) {
                        unbindPlayer(selectedItem);
                    }
                    playList.remove(selectedItem);
                } else if (selectedItem.playViewInflated) {
                    unbindPlayer(selectedItem);
                }
                selectedItem = null;
            }
        }
        if (playList.size() == 0) {
            return null;
        }
        // Null entries and voice live rooms are never candidates. Example: four items with one
        // voice room leave three, and random.nextInt(3) picks among them uniformly.
        List<SelectedItem> displayList = new ArrayList<>();
        for (SelectedItem item : playList) {
            if (item == null || item.isVoiceLiveRoom) {
                continue;
            }
            displayList.add(item);
        }

        if (displayList.isEmpty()) {
            return null;
        }
        SelectedItem item = displayList.get(random.nextInt(displayList.size()));
        logDebug("getPlaySelectedItem item = " + item);
        SelectedItem selectedItem1 = selectedItem;
        // If the pick differs from the old selection (by room for type 1, by video id for type 2),
        // the old item's view is unbound first.
        if (selectedItem1 != null) {
            if (selectedItem1.itemView != null && ((listType == 1 && item.roomId != selectedItem.roomId
                    || listType == 2 && item.videoId != null && !item.videoId.equals(selectedItem.videoId)))) {
                if (selectedItem.playViewInflated) {
                    unbindPlayer(selectedItem);
                }
            }
        }
        // Type 1 removes the pick so the round cannot return it again; type 2 keeps it.
        if (listType != 2) {
            playList.remove(item);
        }
        return item;
    }

    protected void startPlayItem(SelectedItem item) {
        logDebug("parseSelectedItem()");
        // The player is built even if the item later proves unplayable.
        if (player == null) {
            initPlayer();
        }
        if (helperEngine != null) {
            helperEngine.updateSelectedState(item);
        }
        if (helperEngine != null) {
            if (helperEngine.isBoundToTexture()) {
                helperEngine.initPlayer();
                // A released helper engine ends the call without playing.
                if (helperEngine.isEngineReleased()) {
                    return;
                }
            }
        }
        if (item == null || player == null) {
            return;
        }
        // Off-screen item: under the switch rule nothing plays; otherwise it is marked finished
        // (for type 2 also unbound and dropped) and the next pick is tried recursively until one
        // is visible or the pick is null.
        if (item.itemView == null || item.itemView.isOutOfScreen()) {//仅当View可视的时候，才进行播放。
            if (rule != null) {
                PlayRule selected = rule;
                if (selected instanceof CompositePlayRule) {
                    selected = ((CompositePlayRule) selected).getBaseRule();
                }
                if (selected != null) {
                    if (selected instanceof SwitchPlayRule) {
                        return;
                    }
                }
            }
            if (listType == 2) {
                if (item.playViewInflated) {
                    unbindPlayer(item);
                }
                if (playList != null && playList.contains(item)) {
                    playList.remove(item);
                }
            }
            if (rule != null) {
                rule.markFinished(item);
            }
            startPlayItem(pickNextItem());
            return;
        }
        if (scrollHelper != null) {
            long roomId = selectedItem != null ? selectedItem.roomId : 0;
            // A different room clears the in-flight flag so requestPlayUrl asks again.
            if (!scrollHelper.isSameRoom(roomId, item.roomId)) {//如果不是同一个房间，则重置状态。
                requestingUrl = false;
            }
        }
        selectedItem = item;
        // Type 2 plays without a URL request; type 1 requests stream info unless the helper engine
        // is bound, which plays at once.
        if (listType == 2) {
            startPlayback();
            return;
        }

        if (helperEngine == null || !helperEngine.isBoundToTexture()) {
            requestPlayUrl(item.sourceType, item.roomId);
        } else {
            startPlayback();
        }
    }

    /**
     * 播放失败时播下一条
     */
    private void playNext() {
        playItemOrNext(null);
    }

    private void playItemOrNext(SelectedItem lastItem) {
        if (layout != null) {
            layout.hide();
        }
        if (rule != null) {
            rule.markFinished(lastItem);
        }
        SelectedItem item = pickNextItem();
        if (item != null) {
            startPlayItem(item);
        } else {
            stopPlay();
        }
    }

    private void requestPlayUrl(int type, long roomId) {
        logDebug("requestPlayUrl(" + roomId + ")");
        // Skips a repeat request for the selected room while one is in flight; the room id is cast
        // to int for the request.
        if (requestingUrl && (roomId == selectedItem.roomId)) {
            return;
        }
        requestingUrl = true;
        if (playUrlCallback == null) {
            playUrlCallback = new StreamEventForwarder(this);
        }
        // The answer arrives through playUrlCallback in onStreamChanged or one of the error
        // callbacks below.
        StreamAgent.getInstance().getStreamInfoManager().requestStreamInfo((int) roomId, 2, playUrlCallback);
    }

    @Override
    public void onStreamChanged(long roomId, int status, @StreamLayout int currentLayout, boolean extra) {
        int[] layouts = StreamAgent.getInstance().getStreamInfoManager().getAvailableLayouts(roomId);
        logDebug("========onGetStreamInfoSuccess roomId=" + roomId
                + ", status=" + status + ", currentLayout=" + currentLayout + ",availableLines=" + layouts);
        // Cleared before the guards so a dropped answer never blocks a later request.
        requestingUrl = false;
        // Answers while a round counts or was cancelled, or without focus, are ignored.
        if (timerCancelled || timerRunning || !hasFocus) {
            return;
        }
        // An answer for a room other than the selection is stale and ignored.
        if (selectedItem != null && roomId != selectedItem.roomId) {
            return;
        }
        // The layouts are checked one by one, in the order the service returns them. The excluded
        // layout must be absent before playing. A failed status or a missing layout list moves on
        // to the next item.
        if (selectedItem != null && status == 1
                && layouts != null
                && !containsLayout(layouts, AppConstants.getExcludedStreamLayout())) {
            logDebug("开始调动startPlay播放视频");
            startPlayback();
        } else {
            logDebug("调用playNext找下一个");
            playNext();
        }
    }

    @Override
    public void onStreamClosed(long roomId) {
        // A closed stream is handled like a network error.
        onStreamNetworkError(roomId);
    }

    @Override
    public void onStreamNetworkError(long roomId) {
        // Only clears the request flag; no next item is chosen here.
        logDebug("onGetStreamInfoNetworkError roomId=" + roomId);
        requestingUrl = false;
    }

    @Override
    public void onStreamError(long roomId, Integer status, String errorMessage) {
        logDebug("onGetStreamInfoFail roomId=" + roomId + ", errorMessage=" + errorMessage);
        requestingUrl = false;
        // A failure for a room other than the current selection is stale and is dropped.
        if (timerCancelled || timerRunning || (selectedItem != null && roomId != selectedItem.roomId)) {
            return;
        }
        playNext();
    }

    private static boolean containsLayout(int[] layouts, int layout) {
        for (int l : layouts) {
            if (l == layout) {
                return true;
            }
        }
        return false;
    }

    private void startPlayback() {
        logDebug("play()");
        // Resets the tracker's record id before each start.
        PlayTracker.recordId = -1L;
        if (helperEngine != null) {
            // When the helper engine handles the play, the stream player is untouched and no
            // timeout is armed.
            if (helperEngine.onPlay()) {
                return;
            }
        }
        if (player != null) {
            // From here on scheduleTimer uses the 500 ms delay.
            firstPlay = false;
            SinglePlayerManager.INSTANCE.setCurrentRoomId(-1L);
            bindPlayer(selectedItem);
            stopped = false;
            videoPrepared = false;
            // Only lists other than type 2 start the stream player here and report the start with
            // room id and position.
            if (listType != 2) {
                player.startPlay((int) selectedItem.roomId, 2);
                if (context != null && selectedItem != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("rid", String.valueOf(selectedItem.roomId));
                    map.put("p1", String.valueOf(selectedItem.position));
                    StatisticsReporter.onEvent(context, StatisticsReporter.LIST_PLAY_START_EVENT, map);
                }
            }
            // Arms the 3000 ms prepare timeout for each start on this path.
            startTimeoutListen();
        }
    }

    public void stopPlay() {
        logDebug("stop play. flmPlayerStoppedag= " + stopped);
        // The selected item's view is unbound and marked finished even when play is already
        // stopped.
        if (selectedItem != null && selectedItem.playViewInflated) {
            unbindPlayer(selectedItem);
            if (rule != null) {
                rule.markFinished(selectedItem);
            }
        }
        if (stopped) {
            return;
        }
        stopped = true;
        videoPrepared = false;
        // The helper engine may take over stopping; otherwise the stream player stops.
        if (helperEngine == null || !helperEngine.onStopPlay()) {
            player.stopPlay();
        }
        if (preLoadHelper != null) {
            preLoadHelper.stop();
        }
        // Disarms the prepare timeout so a stopped video is not reported as timing out.
        if (timeoutTask != null && handler != null) {
            handler.removeCallbacks(timeoutTask);
        }
    }

    protected void startTimeoutListen() {
        logDebug("startTimeOutListen()");
        if (timeoutTask == null) {
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    logDebug("onPullStreamTimeout  mVideoPrepared=" + videoPrepared);
                    // Runs 3000 ms after the last start; a video not yet prepared goes through
                    // handleError with REASON_TIMEOUT.
                    if (!videoPrepared) {
                        handleError(ErrorReason.REASON_TIMEOUT);
                    }
                }
            };
        }
        // Re-arming replaces any timeout left from an earlier start.
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, 3000);
        }
    }

    /**
     * 将播放器实体绑定至布局关联视图
     */
    protected void bindPlayer(SelectedItem item) {
        if (item == null || item.itemView == null) {
            return;
        }
        VideoLayout videoLayout = item.itemView.getVideoLayout();
        if (videoLayout == null) {
            return;
        }
        logDebug("bindPlayer roomId=" + item.roomId + ", item.playViewInflated=" + item.playViewInflated);
        // Only one layout is active at a time; the previous one is deactivated first.
        if (layout != null) {
            layout.setActive(false);
        }
        layout = videoLayout;
        layout.setActive(true);
        currentItemId = item.itemView.getItemId();
        // Hidden until the first frame, when adjustVideoLayout calls show.
        videoLayout.hide();

        // playViewInflated makes the texture view attach once per bind; unbindPlayer clears it.
        if (!item.playViewInflated) {
            item.playViewInflated = true;
            if (helperEngine == null || !helperEngine.onBindPlayer(item)) {
                FAStreamTextureView videoView = videoLayout.getTextureView();
                if (videoView != null && player != null) {
                    videoView.setPlayer(player);
                    videoView.attach();
                }
            }
        }
    }

    /**
     * 将播放器实体从布局关联视图解绑
     */
    public void unbindPlayer(SelectedItem item) {
        if (item == null || item.itemView == null) {
            return;
        }
        logDebug("unbindPlayer.");
        // currentItemId and the layout field are cleared whichever item is passed.
        item.playViewInflated = false;
        VideoLayout layout = item.itemView.getVideoLayout();
        if (layout != null) {
            layout.hide();
            if (helperEngine == null || !helperEngine.onUnbindPlayer(item)) {
                FAStreamTextureView videoView = layout.getTextureView();
                if (videoView != null) {
                    videoView.detach();
                    videoView.setPlayer(null);
                }
            }
        }
        currentItemId = -1;
        this.layout = null;
    }


    public static long getLastPlayRoomId() {
        return lastPlayRoomId;
    }


    public static void resetLastPlayRoomId() {
        lastPlayRoomId = 0;
    }

    public String getSelectedVideoUrl() {
        // Empty string when nothing is selected.
        return selectedItem != null ? selectedItem.getDisplayCover() : "";
    }

    public static void markRoomPlayed(long roomId) {
        if (contributorIds == null) {
            contributorIds = new HashSet<>(3);
        }
        contributorIds.add(roomId);
    }

    public void removeItemById(int roomId) {
        // Stops current play whatever the id, then removes every item with that room id from this
        // round's list.
        stopPlay();
        onPlayCleared();
        if (playList == null || playList.isEmpty()) {
            return;
        }
        for (Iterator<SelectedItem> iterator = playList.iterator(); iterator.hasNext(); ) {
            SelectedItem item = iterator.next();
            if (item.roomId == roomId) {
                iterator.remove();
            }
        }
    }

    protected boolean shouldResumeOnNetwork() {
        // Outside list play mode, or with a network, the answer is whether a network is available;
        // in list play mode without one, an enabled helper proxy still allows play.
        if (!isListPlayMode() || NetworkUtils.isNetworkAvailable()) {
            return NetworkUtils.isNetworkAvailable();
        }
        return helperEngine != null && helperEngine.isProxyEnabled() || NetworkUtils.isNetworkAvailable();
    }

    public void onListAttached() {
        if (!isPlayEnabled()) {
            return;
        }
        logDebug("onLoadingListView sFirstPlay=" + firstPlay);
        // Only a first-play round still counting is cut short and rescheduled with the 500 ms
        // delay; firstPlay ends false in every case.
        if (handler == null || timerTask == null || !firstPlay || !timerRunning || paused) {
            firstPlay = false;
            return;
        }
        handler.removeCallbacks(timerTask);
        timerRunning = false;
        firstPlay = false;
        scheduleTimer();
    }

    public SelectedItem getSelectedItem() {
        return selectedItem;
    }

    public boolean canPlayList(List<SelectedItem> playList) {
        // Wi-Fi passes any list.
        if (netAvailable) {
            return true;
        }
        // Off Wi-Fi, a list-play-mode list with an enabled item needs the helper proxy when no
        // network exists; with the mobile tip switch on, play is refused and reported as blocked;
        // otherwise it is allowed.
        boolean hasEnable = isListPlayMode()
                ? Mp4PlayHelper.containsEnabledItem(playList) : false;

        if (hasEnable) {
            if (!NetworkUtils.isNetworkAvailable()) {
                return helperEngine != null && helperEngine.isProxyEnabled();
            }
            if (autoPlayEnabled) {
                if (context != null) {
                    if (isCountSourceAllowed()) {
                        StatisticsReporter.onEvent(context, StatisticsReporter.LIST_PLAY_NETWORK_EVENT, "1");
                    }
                    if (helperEngine != null) {
                        helperEngine.onPlayBlocked();
                    }
                }
                return false;
            }
            return true;
        }
        // Lists without enabled items need a network and the mobile-play policy.
        if (!NetworkUtils.isNetworkAvailable()) {
            return false;
        }
        return NetworkPlayPolicy.canPlayOnMobile();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ListVideoInitHomeEvent event) {
        if (event == null) {
            return;
        }
        if (scrollHelper != null) {
            scrollHelper.onHomeInited();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(FloatPlayEvent event) {
        if (event == null) {
            return;
        }
        // Stops play when the same room is now in the floating player, then schedules a round;
        // startTimer clears the cancel flag set just before.
        if (!stopped && selectedItem != null && SinglePlayerManager.INSTANCE.getFloatPlayRoomId() > 0 && selectedItem.roomId == SinglePlayerManager.INSTANCE.getFloatPlayRoomId()) {
            cancelTimer();
            stopPlay();
            scheduleTimer();
        }
    }

    /**
     * @return list play is available
     */
    public boolean isListPlayMode() {
        // The helper engine decides when present; otherwise the provider's config, or false
        // without one.
        if (helperEngine != null) {
            return helperEngine.isListPlayMode();
        }
        PlayListConfig config = getListConfig();
        return config != null ? config.isListPlayVideo() : false;
    }

    public List<SelectedItem> getCurrentList() {
        return getPlayList(listProvider);
    }

    public List<SelectedItem> getVisibleItems() {
        return playList;
    }

    public void setPlayList(List<SelectedItem> items) {
        playList = items;
    }

    public boolean isItemPlayable(PlayListItemView view) {
        // True when the view is off screen, or when the scroll helper says to stop a null or
        // on-screen view.
        if (view == null || !view.isOutOfScreen()) {
            if (scrollHelper == null || !scrollHelper.shouldStop(view)) {
                return false;
            }
        }
        return true;
    }

    protected void resetRuleState() {
        if (rule != null) {
            rule.reset();
        }
    }

    /**
     * 播放规则切换时，按规则重新选择播放项
     */
    public boolean onPlayRuleChanged(boolean on) {
        // Acts only with the rule switch on and the new state on; a locked composite rule refuses.
        if (rule == null || !on) {
            return false;
        }

        if (ruleOn && rule != null) {
            if (rule instanceof CompositePlayRule && ((CompositePlayRule) rule).isLocked()) {
                return false;
            }

            SelectedItem item = selectedItem;
            // The current item is marked finished before picking, even if it ends up still
            // playing.
            rule.markFinished(item);
            SelectedItem nextItem = pickNextItem();
            // The same room picked again changes nothing and returns false.
            if (item != null && (nextItem != null && item.roomId == nextItem.roomId)) {
                return false;
            }

            if (layout != null) {
                layout.hide();
            }
            stopPlay();
            if (nextItem != null) {
                startPlayItem(nextItem);
            }
            return true;
        }
        return false;
    }

    public boolean isScrollSafe() {
        // False only when the rule switch is on, the list moves, the helper engine is bound and
        // the scroll helper is active; adjustVideoLayout then skips its y check.
        boolean ok = ruleOn && scrollState != RecyclerView.SCROLL_STATE_IDLE;
        if (ok) {
            ok = helperEngine != null && helperEngine.isBoundToTexture();
        }
        if (ok) {
            ok = scrollHelper != null && scrollHelper.isActive();
        }
        return !ok;
    }

    public int getScrollState() {
        return scrollState;
    }

    private boolean isEngineReady() {
        return helperEngine != null ? helperEngine.isBoundToTexture() : false;
    }

    public long getScrollDelay() {
        // The configured delay applies only to ItemCountSource providers; others use 500 ms.
        return listProvider instanceof ItemCountSource ? scrollDelay : 500;
    }

    /**
     * A structural change has happened in the data set,
     */
    public void onDataSetChanged() {
        logDebug("notifyDataSetChanged");
        if (!isPlayEnabled()) {
            return;
        }
        if (!homeInited) {
            return;
        }
        // Clearing the cancel flag lets checkAutoPlay, retries and URL answers act again.
        clearTimerCancel();
        checkAutoPlay();
    }

    public void onDataSetInvalidated() {
        logDebug("notifyDataSetInvalidated");
        if (!isPlayEnabled()) {
            return;
        }
        if (!homeInited) {
            return;
        }
        if (!hasFocus || paused || scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // A pending round is re-checked in place; otherwise a new round is scheduled.
        if (timerPending) {
            onDataSetChanged();
        } else {
            scheduleTimer();
        }
    }

    public boolean isCurrentListProvider(PlayListSource ip) {
        if (ip == null) {
            return false;
        }
        return ip == listProvider;
    }

    public void stopAndClean() {
        stopPlay();
        onPlayCleared();
    }

    public boolean isCountSourceAllowed() {
        // Providers that are not ItemCountSource count as type 0 and are allowed; types 1 and 3
        // are not.
        int type = listProvider instanceof ItemCountSource ? ((ItemCountSource) listProvider).getCountSourceType() : 0;
        return type != 1 && type != 3;
    }

    public void clearTimerCancel() {
        timerCancelled = false;
    }

    public float getVolume() {
        return helperEngine != null ? helperEngine.getVolume() : 0f;
    }

    public void setMute(boolean mute) {
        if (helperEngine != null) {
            helperEngine.setMute(mute);
        }
    }

    public PlayListSource getListProvider() {
        return listProvider;
    }

    public PlayListConfig getListConfig() {
        if (listProvider != null && listProvider instanceof PlayListConfigProvider) {
            return ((PlayListConfigProvider) listProvider).getPlayListConfig();
        }
        return null;
    }

    public boolean isRoomLoading(long roomId) {
        // True while the selected room is on the bound helper path; isPlayingRoom also requires a
        // rendered frame.
        return selectedItem != null ? (selectedItem.roomId == roomId && ((helperEngine != null && helperEngine.isBoundToTexture()))) :
                false;
    }

    public boolean isPlayingRoom(long roomId) {
        return selectedItem != null ? (selectedItem.roomId == roomId && ((helperEngine != null && helperEngine.isBoundToTexture() && helperEngine.isRendered()))) :
                false;
    }

    /**
     * Empty body, so logDebug calls produce no output.
     */
    protected static void logDebug(String msg) {
    }

    private void logInfo(String msg) {
    }

    /**
     * Empty hooks for subclasses: after play is cleared, after a timer is cancelled, after
     * checkAutoPlay starts an item, and after it refreshes the list.
     */
    protected void onPlayCleared() {

    }

    protected void onTimerCancelled() {

    }

    protected void onPlayStarted() {

    }

    protected void onListPrepared() {

    }

    /**
     * Reasons passed to handleError; the code tests reason > REASON_COMPLETE to mean timeout or
     * engine error, so the order of these values matters.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ErrorReason {

        /**
         * 播放完毕
         */
        public static final int REASON_COMPLETE = 0;

        /**
         * 预备时间超时
         */
        public static final int REASON_TIMEOUT = 1;

        /**
         * 播放引擎内部发生错误
         */
        public static final int REASON_ERROR = 2;

    }

}
