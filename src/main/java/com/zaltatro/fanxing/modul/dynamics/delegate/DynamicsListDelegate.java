/*
 * Drives a RecyclerView feed of dynamics entries whose data source, empty texts and event handling
 * depend on dynamicsType. The inner DynamicsPageLoader picks a protocol per type and passes each
 * response to applyPage. applyPage merges it with DynamicsMerger entries into the shared items
 * list that DynamicsAdapter renders, and mirrors it into detailEntity. For types 1 to 3, the first
 * page is saved to disk per user and read back if a first load fails over the network. Around
 * that, the delegate auto-plays highlight videos through DynamicVideoPlayer, uploads exposure
 * stats in batches of 30, and updates items from EventBus2 events. It also runs the follow,
 * publish, delete, report and dislike actions. onViewShown builds everything on the first call and
 * only refreshes later; onDestroy empties both handlers, unregisters the receiver and releases the
 * player.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.apm.record.ApmRecord;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.constant.ConstantConfig;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.FollowBiHelper;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.event.LoginStateEvent;
import com.zaltatro.fanxing.allinone.common.user.event.UserInfoEvent;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NoneNullArrayList;
import com.zaltatro.fanxing.allinone.common.utils.IoUtils;
import com.zaltatro.fanxing.allinone.common.utils.FileHashUtils;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.utils.FileDeleteUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils2;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.file.FileUtils;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.dynamics.DeleteDynamicProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.dynamics.DynamicsPublishProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.dynamics.DynamicsStatProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.dynamics.FollowDynamicsProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.dynamics.HighlightDynamicsProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.dynamics.HotDynamicsProtocol;
import com.zaltatro.allinone.watch.dynamic.protocol.MoreDynamicsProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.dynamics.UserDynamicsProtocol;
import com.zaltatro.allinone.watch.dynamic.protocol.FollowProtocol;
import com.zaltatro.fanxing.allinone.watch.dynamic.HighLightView;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.CommentAction;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicCommentType;
import com.zaltatro.fanxing.allinone.watch.dynamic.event.CommentSyncEvent;
import com.zaltatro.fanxing.allinone.watch.dynamic.event.MusicPlayEvent;
import com.zaltatro.fanxing.allinone.watch.dynamic.stats.DynamicReporter;
import com.zaltatro.fanxing.allinone.watch.dynamic.stats.DynamicVideoPlayer;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingManager;
import com.zaltatro.fanxing.allinone.watch.follow.FollowEvent;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowEntityHelper;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParamP3Extend;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsCommentListEntity;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.allinone.watch.guard.entity.MoreDynamicsEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.dynamics.DynamicsAdapter;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.HotTopicEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LikeStateEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.TopicHighlightHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.TopicSpanner;
import com.zaltatro.fanxing.allinone.watch.liveroom.topic.HotTopicHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.FxFollowBiP3Entity;
import com.zaltatro.allinone.watch.dynamic.shineview.ShineButton;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.CountSyncEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicsDeleteEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicsFeedbackEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicsRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.HighlightLoadingEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NewFansHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.FollowErrorHelper;
import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerStateEvent;
import com.zaltatro.fanxing.allinone.watch.radio.statistics.RadioStats;
import com.zaltatro.fanxing.allinone.watch.user.UserInfoStaticsUtil;
import com.zaltatro.fanxing.core.common.user.UserSession;
import com.zaltatro.fanxing.main.tab.MainTabHelper;
import com.zaltatro.fanxing.modul.album.helper.OnRcvScrollListener;
import com.zaltatro.fanxing.modul.dynamics.DynamicsMerger;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicFeedbackTypeEntity;
import com.zaltatro.fanxing.modul.dynamics.event.DynamicsTextEvent;
import com.zaltatro.fanxing.modul.dynamics.model.ListQuery;
import com.zaltatro.fanxing.modul.dynamics.protocol.TopicQueryApi;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicsFragment;
import com.zaltatro.fanxing.modul.dynamics.utils.BackHomeHelper;
import com.zaltatro.fanxing.modul.dynamics.utils.DislikeHelper;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicsCommentAnimatorHelper;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicsTextCache;
import com.zaltatro.fanxing.modul.dynamics.utils.MoreMenuHelper;
import com.zaltatro.fanxing.modul.dynamics.utils.ReportStatHelper;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.shortvideo.player.protocol.VideoPlayDurationProtocol;
import com.zaltatro.fanxing.util.ShortVideoListStaticsHelper;
import com.zaltatro.shortvideo.event.ShortVideoEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The adapter's action and item-click listeners and the player's PlayCallback are implemented
 * here, so the adapter and player call straight back into this delegate. Handler.Callback serves
 * uiHandler, whose message 1 attaches a highlight view to the player.
 */
public class DynamicsListDelegate extends DynamicsBaseDelegate implements Handler.Callback, View.OnClickListener, DynamicVideoPlayer.PlayCallback, DynamicsAdapter.DynamicsActionListener, DynamicsAdapter.ItemClickListener {
    private static final int DEFAULT_MODE = 4;
    /**
     * Message codes for DynamicsHandler. MSG_LOAD_RESULT saves a first page to the disk cache,
     * MSG_LOAD_FAILURE shows the cached page after a failed first load, and MSG_CHECK_VIDEO counts
     * a valid visit 10 s after the first show.
     */
    private static final int MSG_CHECK_VIDEO = 819;
    private static final int MSG_LOAD_FAILURE = 8738;
    private static final int MSG_LOAD_RESULT = 4369;
    /**
     * The largest number of stats entries sent in one request; uploadStats cuts longer arrays into
     * slices of this size before postShowStats sends them.
     */
    private static final int PAGE_SIZE = 30;
    private DynamicsHandler handler;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private DynamicsAdapter adapter;
    private DynamicsCommentAnimatorHelper commentAnimatorHelper;
    private DynamicsTextCache feedbackHelper;
    private LinearLayout emptyView;
    private TextView emptyText;
    private View sendButton;
    private View followLoginLayout;
    private RelativeLayout highLightEntrance;

    private DynamicsPageLoader pullRefresher;

    /**
     * Adapter position that handleMessage looks up when message 1 fires. checkHighlightVisibility
     * sets it, and applyPage resets it to 0 on a first page.
     */
    private int highlightPosition;
    /**
     * Counts 200 ms re-checks made while the view at highlightPosition is not laid out yet. It is
     * capped at 10, so a missing view is retried for about 2 s, and a found view resets it to 0.
     */
    private int retryCount;
    /**
     * True while a page request is in flight. checkHighlightVisibility does nothing while it is
     * set, so playback is not chosen against a list that is about to change.
     */
    private boolean loading;
    /**
     * Set by the first onViewShown so views, adapter and listeners are built once. The
     * ShortVideoEvent callback also checks it before touching the list.
     */
    private boolean loaded;
    /**
     * Posts a message entrance entity with count 0 and empty text.
     * onEventMainThread(MessageEntranceEntity) passes it to the adapter on type 1 lists.
     * onMessageRemindClick schedules it 400 ms after opening the message page.
     */
    private Runnable messageRunnable = new Runnable() {
        @Override
        public void run() {
            DynamicsDetailEntity.MessageEntranceEntity entity = new DynamicsDetailEntity.MessageEntranceEntity(0, "");
            EventBus2.getDefault().post(entity);
        }
    };
    /**
     * Main-thread handler that calls back into handleMessage. It carries message 1,
     * messageRunnable and the delayed highlight re-check after a dislike, and onDestroy empties
     * it.
     */
    private Handler uiHandler;

    /**
     * Chooses the loader and the events the list reacts to. Type 1 uses FollowDynamicsProtocol, 2
     * HotDynamicsProtocol, 5 HighlightDynamicsProtocol, 9 TopicQueryApi, and other values
     * UserDynamicsProtocol.
     */
    private int dynamicsType;
    private boolean isMine;
    private boolean compact;
    private int tagId;
    private long userId;
    private UserDynamicsProtocol dynamicsRequest = new UserDynamicsProtocol(getActivity());
    private HighlightDynamicsProtocol topicRequest;
    private FollowDynamicsProtocol followRequest;
    private HotDynamicsProtocol hotRequest;
    /**
     * The list handed to DynamicsAdapter's constructor. It is final, so the adapter keeps pointing
     * at it, and rows change by mutating it and notifying the adapter.
     */
    private final List<DynamicsDetailEntity.DynamicsItem> items = new ArrayList();
    private int listOffset;
    private DynamicVideoPlayer videoController;
    /**
     * A second collection of the loaded entries. applyPage fills it with the same item objects
     * that go into items, and loadMoreItems splices extra videos into it. updateFollowState
     * iterates it rather than items.
     */
    private DynamicsDetailEntity detailEntity;
    private DynamicsDetailEntity.StarInfo starInfo;
    private Gson gson = new Gson();
    /**
     * Relative cache sub-path from buildDynamicsPath, resolved under the app cache by
     * FileDeleteUtils.getCacheDir in saveCache and loadCache.
     */
    private String cacheDir;
    private Dialog moreDialog;
    private DynamicsDetailEntity.DynamicsItem selectedItem;
    private DynamicsDetailEntity.OfficialInfo officialInfo;
    private DynamicsPublishProtocol publishRequest;
    private DynamicsMenuPopup publishHelper;
    private ShortVideoListStaticsHelper shortVideoStatics;
    private Dialog officialDialog;
    /**
     * Set when showOfficialDialog runs while the list is hidden. setVisibleState retries the
     * dialog once the list becomes visible, and showOfficialDialogOnce clears the flag.
     */
    private boolean pendingOfficialDialog;
    /**
     * Starts true, but the constructor sets it to false for types 1 and 2. Those lists stay hidden
     * until setVisibleState(true), and refreshes requested meanwhile are deferred through
     * pendingRefresh.
     */
    private boolean visible = true;
    /**
     * Records that a refresh was asked for while the list was hidden. setVisibleState runs and
     * clears it on the next show.
     */
    private boolean pendingRefresh = false;
    /**
     * Ids already sent in exposure stats. appendItemStat skips ids found here. reportPageDuration
     * and a first page clear it, so entries are counted again after the page is shown again.
     */
    private List<String> reportedIds = new ArrayList();
    /**
     * Copied from the last response's hasNext == 1. The loader's hasMore() returns it to decide
     * whether scrolling to the end asks for another page.
     */
    private boolean hasMore;
    private long pageShowTime;
    private boolean followBusy = false;
    private boolean publishBusy = false;
    private ApmRecord apmTracker;
    /**
     * False when the configured source type is 1. Then pausing or hiding clears playback instead
     * of pausing it, and scheduleHighlightCheck does nothing.
     */
    private boolean autoPlay = true;
    /**
     * True after a PlayerStateEvent(1, false) was posted for a highlight start. It keeps
     * handleMessage from posting the event again, and is cleared when the stop event is posted.
     */
    private boolean highlightPlaying;
    private int sourceType = 0;
    private MoreMenuHelper moreMenuHelper;
    /**
     * Entries returned by DynamicsMerger.fetch for a first page of types 1 and 3. They are merged
     * into the page, or shown alone when that page comes back empty, which also clears the field.
     */
    private List<DynamicsDetailEntity.DynamicsItem> cachedItems;
    /**
     * Paging cursor for the time-based requests, taken from the last entry of a type 1 or 9 page.
     * refresh resets lastAddTime, lastHeat and lastId to 0, 0 and "0".
     */
    private long lastHeat;
    private long lastAddTime;
    private String lastId;
    private View officialDialogView;
    private TextView officialNameText;
    private TextView officialRecommendText;
    private ImageView officialLogoView;
    /**
     * Query values for the type 9 topic list, set through setPageParams and sent to TopicQueryApi
     * by loadFilteredPage. filterType also picks which cursor is sent.
     */
    private String userIdParam;
    private int pageParam;
    private int filterType;
    /**
     * Lets the first APM load report, for the hot or follow list, add the "para" value of "1".
     * Whichever callback ends or fails that first measurement clears it.
     */
    private boolean firstLoad = true;

    public DynamicsListDelegate(DynamicsFragment fragment, boolean isMine, long userId, boolean compact, int dynamicsType, int tagId, int offset) {
        super(fragment);
        this.isMine = isMine;
        this.userId = userId;
        this.compact = compact;
        this.dynamicsType = dynamicsType;
        // Stats type for the short-video exposure helper. Type 1 maps to 2, type 3 to 9, and every
        // other type to 10.
        int statType = 10;
        if (dynamicsType == 1) {
            statType = 2;
        } else if (dynamicsType == 3) {
            statType = 9;
        }
        this.shortVideoStatics = new ShortVideoListStaticsHelper(statType, 1);
        this.tagId = tagId;
        // For example, type 2 gives "dynamics/hot" with File.separator between the parts, and that
        // path becomes the cache sub-directory for this list.
        this.cacheDir = buildDynamicsPath(dynamicsType);
        this.handler = new DynamicsHandler(this);
        if (this.dynamicsType == 1 || this.dynamicsType == 2) {
            visible = false;
        }
        sourceType = ConstantConfig.getDynamicsSource();
        videoController = new DynamicVideoPlayer(getActivity(), sourceType);
        videoController.setCallback(this);
        // Source type 1 turns off auto-play, which changes how onPause, setVisibleState and
        // scheduleHighlightCheck treat the player.
        autoPlay = sourceType != 1;
        uiHandler = new Handler(this);
        this.listOffset = offset;
        // The connectivity receiver is registered here, at construction, and unregistered in
        // onDestroy. Both steps swallow exceptions.
        registerNetworkReceiver();
    }

    /** The topic page's topic, filter and show type. */
    public void applyTopicParams(String topic, int filterType, int showType) {
        // The topic string goes into userIdParam and showType into pageParam. Those are the values
        // loadFilteredPage sends to TopicQueryApi.
        setPageParams(topic, filterType, showType);
    }

    public void setPageParams(String userId, int filterType, int parentId) {
        this.userIdParam = userId;
        this.filterType = filterType;
        this.pageParam = parentId;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 is queued only by scheduleHighlightCheck. The position is read when the
        // message fires, so a later checkHighlightVisibility that replaced the pending message
        // decides which view plays.
        if (msg.what == 1) {
            View itemView = layoutManager.findViewByPosition(highlightPosition);
            if (itemView != null) {
                View layout = itemView.findViewById(R.id.fa_dynamics_high_layout);
                if (layout != null && layout instanceof HighLightView) {
                    // PlayerStateEvent(1, false) is posted only on the first start.
                    // highlightPlaying stays set until onProgress or onDestroy clears it, so
                    // switching between highlights does not repost the event.
                    if (!highlightPlaying) {
                        EventBus2.getDefault().post(new PlayerStateEvent(1, false));
                        highlightPlaying = true;
                    }
                    videoController.setDynamic((HighLightView) layout);
                }
                // The retry counter resets as soon as a view exists at the position, even if that
                // view has no HighLightView, so the next check starts fresh.
                retryCount = 0;
            } else if (retryCount < 10) {
                retryCount++;
                scheduleHighlightCheck();
            }
        }
        // Returning false lets the Handler run its own handleMessage after this one; uiHandler is
        // a plain Handler, so nothing else happens.
        return false;
    }

    private void scheduleHighlightCheck() {
        // Without auto-play, nothing is started automatically and the current video is left alone.
        if (!autoPlay) {
            return;
        }
        // The current video is cleared and any pending message 1 is replaced, so only the latest
        // position is attached after a 200 ms layout delay.
        stopVideo();
        if (uiHandler != null) {
            uiHandler.removeMessages(1);
            uiHandler.sendEmptyMessageDelayed(1, 200);
        }
    }

    @Override
    public void onProgress(Object extra, long duration) {
        // For type 4, or while the floating window is shown, the end of playback is announced with
        // PlayerStateEvent(0, false), undoing the start event from onHighlightAttached or
        // onBeforeResume.
        if (dynamicsType == 4 || FloatingManager.getInstance().isFloatingShown()) {
            EventBus2.getDefault().post(new PlayerStateEvent(0, false));
            highlightPlaying = false;
        }
        if (extra != null && extra instanceof DynamicsDetailEntity.DynamicsItem) {
            // The played duration is reported for the item. Short videos with an id also send it
            // to VideoPlayDurationProtocol, cast to int, so a long beyond int range would wrap.
            DynamicReporter.onEventWithDuration(activity, EVENT_PLAY_DURATION, sourceType, (DynamicsDetailEntity.DynamicsItem) extra, statType(), duration);
            DynamicsDetailEntity.DynamicsItem item = (DynamicsDetailEntity.DynamicsItem) extra;
            if (item != null && item.shortVideoEntity != null && !TextUtils.isEmpty(item.shortVideoEntity.id)) {
                VideoPlayDurationProtocol protocol = new VideoPlayDurationProtocol(getActivity().getApplicationContext());
                protocol.report(item.shortVideoEntity.id, (int) duration, "");
            }
        }
    }

    @Override
    public void onBeforeResume() {
        // Mirrors onHighlightAttached. When the player resumes for type 4, or with the floating
        // window shown, the start event is posted and highlightPlaying is set.
        if (dynamicsType == 4 || FloatingManager.getInstance().isFloatingShown()) {
            EventBus2.getDefault().post(new PlayerStateEvent(1, false));
            highlightPlaying = true;
        }
    }

    @Override
    public void onHighlightAttached(HighLightView item) {
        // Starts playback on the attached view and posts the start event under the same condition
        // as onBeforeResume.
        if (videoController != null && item != null) {
            videoController.play(item);
            if (dynamicsType == 4 || FloatingManager.getInstance().isFloatingShown()) {
                EventBus2.getDefault().post(new PlayerStateEvent(1, false));
                highlightPlaying = true;
            }
        }
    }

    @Override
    public void onHighlightDetached(HighLightView item) {
        if (videoController != null) {
            videoController.pause(item);
        }
    }

    @Override
    public void onPrimaryAction(HighLightView item) {
        // Both actions reuse the attach and detach paths: the primary action plays the view and
        // the secondary action pauses it.
        onHighlightAttached(item);
    }

    @Override
    public void onSecondaryAction(HighLightView item) {
        onHighlightDetached(item);
    }

    @Override
    public void onItemClick(View view, int notifyCount) {
        // The count argument is forwarded as the value that onMessageRemindClick reports in its
        // stats event.
        onMessageRemindClick(view, notifyCount);
    }

    @Override
    public void onMessageRemindClick(View view, int sourceType) {
        // After opening the route, the message entrance is reset 400 ms later. An earlier pending
        // reset is removed first, so quick repeated clicks leave a single pending reset.
        FARouterManager.getInstance().startActivity(getActivity(), 414759265);
        if (uiHandler != null) {
            if (uiHandler.hasCallbacks(messageRunnable)) {
                uiHandler.removeCallbacks(messageRunnable);
            }
            uiHandler.postDelayed(messageRunnable, 400);
        }
        // The parameter named sourceType shadows the field, so the stat carries the caller's value
        // and not the configured source.
        Statistics.onEvent(getActivity(), "fx_dynamics_interactive_massages_remind_click", String.valueOf(sourceType));
    }

    private void checkHighlightVisibility() {
        HighLightView item;
        // No layout, player or settled data means no highlight is picked; pages still loading are
        // handled by applyPage when they land.
        if (layoutManager == null || recyclerView == null
                || videoController == null || loading) {
            return;
        }

        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        if (first < 0 || last < 0 || first > last) {
            return;
        }

        // A last position past the adapter's count means the layout is stale, for example right
        // after the data shrank, so positions cannot be trusted yet.
        if (recyclerView.getAdapter() == null
                || last >= recyclerView.getAdapter().getItemCount()) {
            return;
        }

        // The check runs only while the list's top edge sits at its parent's top.
        if (recyclerView.getTop() != 0) {
            return;
        }
        // When the list cannot scroll further down, visible positions are scanned from the bottom
        // up, so the lowest unfinished highlight plays. Otherwise the scan runs top down. Finished
        // highlights are skipped in both cases.
        if (!recyclerView.canScrollVertically(1)) {
            for (int i = last; i >= first; i--) {
                View itemView = layoutManager.findViewByPosition(i);
                if (itemView != null) {
                    View layout = itemView.findViewById(R.id.fa_dynamics_high_layout);
                    if (layout != null && layout instanceof HighLightView) {
                        item = (HighLightView) layout;
                        if (item.isFinished()) {
                            continue;
                        }
                        highlightPosition = i;
                        scheduleHighlightCheck();
                        return;
                    }
                }
            }
        } else {
            for (int i = first; i <= last; i++) {
                View itemView = layoutManager.findViewByPosition(i);
                if (itemView != null) {
                    View layout = itemView.findViewById(R.id.fa_dynamics_high_layout);
                    if (layout != null && layout instanceof HighLightView) {
                        item = (HighLightView) layout;
                        if (item.isFinished()) {
                            continue;
                        }
                        highlightPosition = i;
                        scheduleHighlightCheck();
                        return;
                    }
                }
            }
        }
    }

    private void registerNetworkReceiver() {
        // Listens for the platform connectivity broadcast so the player can react to network
        // changes.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        try {
            getActivity().registerReceiver(connectivityReceiver, filter);
        } catch (Exception e) {
        }
    }

    private void unregisterNetworkReceiver() {
        try {
            getActivity().unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
        }
    }

    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sticky broadcast delivered at registration is ignored, so only later changes
            // reach the player. Nothing is forwarded after the delegate detaches.
            if (!isAttached() || isInitialStickyBroadcast()) {
                return;
            }
            NetworkInfo mobNetInfo = AppContext.getNetworkInfo();
            onNetworkChanged(mobNetInfo);
        }
    };

    private void onNetworkChanged(NetworkInfo networkInfo) {
        if (videoController != null) {
            videoController.onNetworkChanged(networkInfo);
        }
    }

    private String buildDynamicsPath(int type) {
        String path = "dynamics" + File.separator;
        // Type 1 maps to "follow", 2 to "hot", and every other type to "mine", so types 3, 4, 5
        // and 9 share one sub-directory and their cache files differ only by user id.
        String subpath = type == 1 ? "follow" : type == 2 ? "hot" : "mine";
        path = path + subpath;
        return path;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setMine(boolean isMine) {
        this.isMine = isMine;
        // Before the adapter exists, the flag is just stored; initAdapter copies it into the
        // adapter later.
        if (this.adapter != null) {
            adapter.setOwnerMode(isMine);
        }
    }

    @Override
    public void onViewShown(View view) {
        super.onViewShown(view);
        // On later shows the views already exist, so the list is just refreshed silently.
        if (loaded) {
            if (pullRefresher != null) {
                pullRefresher.refresh(true);
            }
            return;
        }
        loaded = true;
        initViews(view);
        initAdapter();
        initScrollListeners();
        Statistics.onEvent(activity, "fx_dynamics_visit_count");
        // Ten seconds after the first show, DynamicsHandler counts a valid visit if the list is
        // still visible then.
        handler.sendEmptyMessageDelayed(MSG_CHECK_VIDEO, 10000);
    }

    private void initViews(View view) {
        // The pull layout id and the refresh layout id are the same view.
        pullRefresher = new DynamicsPageLoader(getActivity(), 1);
        pullRefresher.setRefreshLayoutId(R.id.fa_common_pulltorefresh_layout);
        pullRefresher.setPullLayoutId(R.id.fa_common_pulltorefresh_layout);
        pullRefresher.setFailureViewId(R.id.fa_common_load_failure_view);
        pullRefresher.setAutoLoad(true);
        pullRefresher.init(view.findViewById(R.id.fx_common_layout), listOffset);
        pullRefresher.getEmptyView().setEmptyImage(R.drawable.fa_pub_img_status_nowords);
        recyclerView = (RecyclerView) pullRefresher.getRecyclerView();
        // An item animator is installed only for list types that allow dislike, so the single-item
        // removal in parseFeedback animates.
        if (DislikeHelper.canDislikeType(dynamicsType)) {
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        emptyView = (LinearLayout) view.findViewById(R.id.fx_dynamics_empty_view);
        sendButton = view.findViewById(R.id.fx_dynamics_send_bt);
        emptyText = (TextView) view.findViewById(R.id.fx_dynamics_empty_view_text);
        sendButton.setOnClickListener(this);
        highLightEntrance = (RelativeLayout) view.findViewById(R.id.fx_high_light_entrance_layout);
        highLightEntrance.setOnClickListener(this);
        emptyView.setOnClickListener(this);
        // Compact lists cannot be pulled to refresh, and their empty view is pushed 97 dp down and
        // centred horizontally.
        if (compact) {
            pullRefresher.setPullEnabled(false);
            emptyView.setPadding(0, DisplayUtils.dpToPx(activity, 97.0F), 0, 0);
            emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // The empty-list text differs between the user's own full list and others' lists, matching
        // the send button that showEmptyView shows only on own lists.
        if (isMine && !compact) {
            emptyText.setText("发布第一条动态吧~");
        } else {
            emptyText.setText("Ta还没有动态哦～");
        }
        if (dynamicsType == 4) {
            LinearLayout ll = (LinearLayout) view.findViewById(R.id.fx_dynamics_empty_view_tv);
            ll.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) emptyText.getLayoutParams();
            lp.topMargin = DisplayUtils.dpToPx(activity, 10.0F);
        }
        // The login prompt layout starts in the layout's own state. onPageStart shows it on type 1
        // lists when logged out, and onPageReset hides it.
        followLoginLayout = view.findViewById(R.id.fx_follow_login_layout);
        followLoginLayout.findViewById(R.id.fx_login_now_tv).setOnClickListener(this);
        TextView tips = (TextView) followLoginLayout.findViewById(R.id.fx_login_now_tips_tv);
        tips.setText("登录后可查看你关注的动态");

        // Per-type text for the pager's own empty view, as opposed to emptyView, which
        // showEmptyView uses for types 3 and 4.
        if (dynamicsType == 1) {
            pullRefresher.getEmptyView().setEmptyText("没有你关注的动态");
        } else if (dynamicsType == 5) {
            pullRefresher.getEmptyView().setEmptyText("没有对应的高光时刻");
        } else if (dynamicsType == 9) {
            pullRefresher.getEmptyView().setEmptyText("暂无该类型内容，\n快来参与话题吧");
        }
    }

    private void initAdapter() {
        // The text cache is created before the adapter because the adapter's TextProvider and
        // onCommentClicked read from it.
        feedbackHelper = new DynamicsTextCache();
        commentAnimatorHelper = new DynamicsCommentAnimatorHelper(recyclerView);
        // The helper asks onCommentClicked about a comment view. The answer is true when the cache
        // holds no text for the item bound to that view.
        commentAnimatorHelper.setOnDynamicCommentListener(view -> this.onCommentClicked(view));

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new DynamicsAdapter(getActivity(), this, items, dynamicsType);
        adapter.setOwnerMode(isMine);
        adapter.setActionListener(this);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // The first load starts here, after the adapter is attached, so applyPage always finds an
        // adapter to fill.
        pullRefresher.refresh(true);

        adapter.setTextProvider(new DynamicsAdapter.TextProvider() {
            @Override
            public String getTagText(DynamicsDetailEntity.DynamicsItem item) {
                return getText(item);
            }

            @Override
            public void onTagIconClick() {
                // Both the tag icon and the login entry open the current user's page for the
                // session's user id.
                onLoginClick();
            }

            @Override
            public String getText(DynamicsDetailEntity.DynamicsItem item) {
                // Text comes from the cache filled by DynamicsTextEvent and is emptied on login
                // changes.
                return feedbackHelper.getText(item);
            }

            @Override
            public void onLoginClick() {
                AppActivities.startUserPage(DynamicsListDelegate.this.activity, UserSession.getUserId());
            }
        });
    }

    private boolean onCommentClicked(View view) {
        DynamicsDetailEntity.DynamicsItem item = adapter.findItemByView(recyclerView, view);
        return feedbackHelper.getText(item) == null;
    }

    private void initScrollListeners() {
        recyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // Another page is asked for only when the last response had hasNext == 1.
                if (pullRefresher.hasMore()) {
                    pullRefresher.loadMore(true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Any scroll movement clears a playing highlight. A new one is picked when
                // scrolling goes idle.
                if (videoController != null) {
                    HighLightView item = videoController.getDynamicItem();
                    if (item != null && item.isPlaying()) {
                        videoController.clear();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                commentAnimatorHelper.onRecyclerViewStateChanged();
                // On idle, playback is re-chosen, exposure stats are sent and the comment
                // animation is prepared, in that order.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkHighlightVisibility();
                    reportVisibleItems();
                    reportLastItems();
                    commentAnimatorHelper.prepareToShowItemCommentLayoutWithAnim();
                }
            }
        });
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View a) {
                // Focus is given to a newly attached holder after 300 ms. The post goes through
                // DynamicsHandler, which onDestroy empties.
                DynamicsListDelegate.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DynamicsListDelegate.this.adapter.notifyHolderFocus(DynamicsListDelegate.this.recyclerView, a);
                    }
                }, 300L);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });

        initTopicHelper();
    }

    private void initTopicHelper() {
        // Topic highlight keys are built as item id plus "-" plus topic name, for example
        // "42-music". A null list means there is nothing to highlight at that position.
        TopicHighlightHelper helper = new TopicHighlightHelper(1);
        helper.attach(recyclerView, new TopicHighlightHelper.HighlightProvider() {
            @Override
            public List<TopicHighlightHelper.HighlightItem> getTopics(int position) {
                if (adapter == null) {
                    return null;
                }
                DynamicsDetailEntity.DynamicsItem item = adapter.getItem(position);
                if (item == null) {
                    return null;
                }
                List<TopicSpanner.TopicSpan> topics = TopicSpanner.spanTopics(item.contentTitle, item.topics);
                if (ListUtils2.isEmpty(topics)) {
                    return null;
                }
                List<TopicHighlightHelper.HighlightItem> output = new ArrayList<>();
                for (TopicSpanner.TopicSpan topic : topics) {
                    TopicHighlightHelper.HighlightItem it = new TopicHighlightHelper.HighlightItem();
                    it.key = item.id + "-" + topic.name;
                    it.text = topic.name;
                    output.add(it);
                }
                return output;
            }

            @Override
            public TopicHighlightHelper.HighlightItem getTopic(int position) {
                return null;
            }
        });
    }

    public View findItemViewByTag(String tag) {
        if (recyclerView == null) {
            return null;
        }
        // The tag is set on a view inside the row, so its parent is returned as the row when it is
        // a View.
        View item = recyclerView.findViewWithTag(tag);
        if (item != null && item.getParent() != null && item.getParent() instanceof View) {
            item = (View) item.getParent();
        }
        return item;
    }

    /**
     * For each visible row that has the inflated stub, items in a visible nested "more" list are
     * added to the stats. Rows whose stub is at least partly on screen also track their short
     * video for the short-video helper.
     */
    private void reportVisibleItems() {
        if (layoutManager == null) {
            return;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        DynamicsDetailEntity.DynamicsItem itemE;
        JSONArray stats = new JSONArray();
        while (first <= last) {
            View item = layoutManager.findViewByPosition(first);
            if (item == null) {
                first++;
                continue;
            }
            // Rows without the inflated stub view are skipped completely.
            View threeDot = item.findViewById(R.id.fa_dynamics_item_viewstub_inflated);
            if (threeDot == null) {
                first++;
                continue;
            }
            RecyclerView rv = (RecyclerView) item.findViewById(R.id.fa_dynamics_more_rv);
            if (rv != null && rv.getVisibility() == View.VISIBLE && rv.getLayoutManager() instanceof LinearLayoutManager) {
                appendVisibleItems(stats, (LinearLayoutManager) rv.getLayoutManager());
            }
            Rect rect = new Rect();
            if (threeDot.getLocalVisibleRect(rect)) {
                if (adapter != null) {
                    itemE = adapter.getItem(first);
                    if (itemE != null && itemE.shortVideoEntity != null) {
                        shortVideoStatics.track(itemE.shortVideoEntity.id);
                    }
                }
            }
            first++;
        }
        if (stats.length() > 0) {
            uploadStats(stats);
        }
    }

    /**
     * Every item from position 0 through the last visible position is offered. appendItemStat
     * drops ids already sent, so if 0 to 4 were sent and the last visible is 7, only 5 to 7 are
     * added.
     */
    private void reportLastItems() {
        if (layoutManager == null || adapter == null) {
            return;
        }
        JSONArray stats = new JSONArray();
        int last = layoutManager.findLastVisibleItemPosition();
        for (int i = 0; i <= last; i++) {
            DynamicsDetailEntity.DynamicsItem item = adapter.getItem(i);
            appendItemStat(stats, item);
        }
        if (stats.length() > 0) {
            uploadStats(stats);
        }
    }

    /**
     * Entry point for a nested list to report its visible children through the same batching path.
     */
    public void onEventMoreDynamicListShow(LinearLayoutManager manager) {
        JSONArray stats = new JSONArray();
        appendVisibleItems(stats, manager);
        if (stats.length() > 0) {
            uploadStats(stats);
        }
    }

    private void appendVisibleItems(JSONArray stats, LinearLayoutManager manager) {
        if (manager == null) {
            return;
        }
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        while (first <= last) {
            View item = manager.findViewByPosition(first);
            // Items come from the child views' tags. getLocalVisibleRect is true when any part of
            // the child is on screen.
            if (item != null && item.getTag() instanceof DynamicsDetailEntity.DynamicsItem) {
                Rect rect = new Rect();
                if (item.getLocalVisibleRect(rect)) {
                    appendItemStat(stats, (DynamicsDetailEntity.DynamicsItem) item.getTag());
                }
            }
            first++;
        }
    }

    private void appendItemStat(JSONArray stats, DynamicsDetailEntity.DynamicsItem item) {
        // Cache-sourced items and repeated ids produce no stats.
        if (item == null || item.isCache) {
            return;
        }
        if (reportedIds == null) {
            reportedIds = new ArrayList<>();
        }
        if (reportedIds.contains(item.id)) {
            return;
        }
        try {
            JSONObject node = new JSONObject();
            node.put("dynamicId", item.id);
            node.put("kugouId", item.kugouId);
            node.put("sourceType", item.sourceType);
            node.put("contentType", item.contentType);
            // Topic contents are joined with commas, so topics "a" and "b" give "a,b".
            if (item.topics != null && item.topics.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < item.topics.size(); i++) {
                    sb.append(item.topics.get(i).content);
                    if (i < item.topics.size() - 1) {
                        sb.append(",");
                    }
                }
                node.put("topic", sb.toString());
            }
            stats.put(node);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The id is recorded even if building the JSON node threw, so a failed entry is not
        // retried.
        reportedIds.add(item.id);
        // Content type 8 also triggers the radio show report, and every added item fires the
        // per-item show event.
        if (item.contentType == 8) {
            RadioStats.reportRadioShow(getActivity(), dynamicsType);
        }
        DynamicReporter.onEvent(getActivity(), "fx_dynamics_content_show", sourceType, item, statType());
    }

    private void uploadStats(JSONArray stats) {
        if (stats == null || stats.length() <= 0) {
            return;
        }

        int count = stats.length();

        // For example, 65 entries give two full slices, 0 to 29 and 30 to 59, plus a remainder
        // slice from 60 to 64.
        if (count <= PAGE_SIZE) {
            postShowStats(stats);
        } else {
            int pageCount = count / PAGE_SIZE;
            int remain = count % PAGE_SIZE;
            for (int i = 0; i < pageCount; i++) {
                postShowStats(sliceArray(stats, i * PAGE_SIZE, PAGE_SIZE));
            }
            if (remain > 0) {
                postShowStats(sliceArray(stats, pageCount * PAGE_SIZE, remain));
            }
        }
    }

    private JSONArray sliceArray(JSONArray stats, int start, int count) {
        JSONArray page = new JSONArray();
        // An out-of-range request gives an empty page. An error while copying leaves the entries
        // copied so far.
        if (stats == null || start < 0 || start + count > stats.length()) {
            return page;
        }
        try {
            for (int i = start; i < start + count; i++) {
                page.put(stats.get(i));
            }
        } catch (Exception e) {
        }
        return page;
    }

    private void postShowStats(JSONArray stats) {
        // Requests are skipped when detached, empty or above 30 entries, which matches PAGE_SIZE.
        // Results are not handled.
        if (!isAttached() || stats == null || stats.length() == 0
                || stats.length() > 30) {
            return;
        }
        DynamicsStatProtocol protocol = new DynamicsStatProtocol(activity);
        protocol.report(stats, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onNetworkError() {
            }

            @Override
            public void onFail(Integer type, String message) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page show and player resume happen only while the list is visible. A hidden type 1 or 2
        // list waits for setVisibleState.
        if (visible) {
            reportPageShow();
        }
        if (videoController != null && visible && autoPlay) {
            videoController.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (visible) {
            reportPageDuration();
        }
        if (videoController != null) {
            // With auto-play the player pauses and can resume; without it the video is cleared.
            // Buffered short-video stats are flushed in both cases.
            if (autoPlay) {
                videoController.onPause();
            } else {
                stopVideo();
            }
        }
        shortVideoStatics.flush();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible && dynamicsType == 1) {
            // Type 1 reloads hot topics each time it becomes visible.
            HotTopicHelper.refresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fx_dynamics_send_bt:
                // Publishing requires login; the popup is created on first use and reused.
                if (!LoginHelper.checkLogin()) {
                    return;
                }
                if (publishHelper == null) {
                    publishHelper = new DynamicsMenuPopup(getActivity());
                }
                publishHelper.show();
                break;
            case R.id.fx_high_light_entrance_layout:
                AppActivities.startHighLight(getActivity());
                break;
            case R.id.fx_login_now_tv:
                AppActivities.startLoginWithSource(getActivity(), 9);
                break;
            // The more dialog's cancel button also forgets the selected item, so later delete or
            // report actions find no selection.
            case R.id.fx_dynamics_photo_full_dialog_cancel:
                if (moreDialog != null && moreDialog.isShowing()) {
                    moreDialog.dismiss();
                }
                selectedItem = null;
                break;
        }
    }

    public void setRefreshing(boolean refreshing) {
        if (pullRefresher != null) {
            pullRefresher.refresh(refreshing);
        }
    }

    public PagingDelegate getRefresher() {
        return pullRefresher;
    }

    public DynamicsDetailEntity.StarInfo getStarInfo() {
        return starInfo;
    }

    public void setVisibleState(boolean visible) {
        boolean showDot = false;
        this.visible = visible;

        if (this.visible) {
            // On a type 1 list, the main tab's new-message flag decides whether to refresh, and a
            // deferred official dialog is shown.
            if (dynamicsType == 1) {
                showDot = MainTabHelper.getInstance().hasNewMsg("main_tab_new_dynamics_msg");
                if (pendingOfficialDialog) {
                    showOfficialDialog();
                }
            }
            // A refresh to the top happens when there is a new-message dot, a deferred refresh, or
            // no items yet; the pending flag is cleared first.
            if (showDot || pendingRefresh || (items != null && items.isEmpty())) {
                pendingRefresh = false;
                if (pullRefresher != null) {
                    pullRefresher.setLoadingVisible(false);
                    refreshToTop();
                }
            }

            if (videoController != null) {
                if (autoPlay) {
                    videoController.onResume();
                }
            }
            reportPageShow();
        } else {
            // Hiding pauses or clears the player following autoPlay, reports time on the page and
            // flushes buffered short-video stats.
            if (videoController != null) {
                if (autoPlay) {
                    videoController.onPause();
                } else {
                    stopVideo();
                }
            }
            reportPageDuration();
            shortVideoStatics.flush();
        }

        // The new-dynamics flag on the main tab is set from the list's visibility.
        if (dynamicsType == 1) {
            MainTabHelper.getInstance().setNewDynamicsMsg(visible);
        }
    }

    public void loadMoreItems(final DynamicsDetailEntity.DynamicsItem item) {
        if (item == null) {
            return;
        }
        // Only items with a "more" block can load extra videos.
        if (item.more != null) {
            MoreDynamicsProtocol protocol = new MoreDynamicsProtocol(activity);
            protocol.request(item.more.type, item.id, item.kugouId, item.addTime, item.parentId, new ResponseCallback<MoreDynamicsEntity>() {
                @Override
                public void onSuccess(MoreDynamicsEntity response) {
                    if (!isAttached()) {
                        return;
                    }
                    if (adapter != null) {
                        adapter.updateMoreVideos(item, response);
                    }
                    // The returned videos are spliced into detailEntity.list right after this
                    // item. The adapter also receives the response, or null on failure so it can
                    // reset its loading state.
                    insertAfter(item.id, response.shortVideoList);
                }

                @Override
                public void onFail(Integer errorCode, String errorMsg) {
                    if (!isAttached()) {
                        return;
                    }
                    if (adapter != null) {
                        adapter.updateMoreVideos(item, null);
                    }
                }

                @Override
                public void onNetworkError() {
                    if (!isAttached()) {
                        return;
                    }
                    if (adapter != null) {
                        adapter.updateMoreVideos(item, null);
                    }
                }
            });
        }
    }

    /** Another player plays (or stops): the list's video is muted meanwhile. */
    public void setVideoPlaying(boolean playing) {
        setFansMode(playing);
    }

    public void setFansMode(boolean isFansMode) {
        // Only the player's mute state is changed.
        if (videoController != null) {
            videoController.setMuted(isFansMode);
        }
    }

    private void showOfficialDialog() {
        // The dialog needs the feature enabled, a not-yet-shown flag for this account, and
        // official info with hasFollow == 0.
        if (!ConstantConfig.isOfficialEnabled() || hasShownOfficialDialog()) {
            return;
        }
        if (officialInfo == null || officialInfo.hasFollow != 0) {
            return;
        }
        // While hidden, the request is deferred through pendingOfficialDialog.
        if (!visible) {
            pendingOfficialDialog = true;
            return;
        }
        // The dialog view is inflated once and reused. Fixed fallback texts are used when the
        // server leaves the name or the recommendation empty.
        if (officialDialogView == null) {
            LayoutInflater factory = LayoutInflater.from(activity);
            officialDialogView = factory.inflate(R.layout.fa_follow_official_dialog, null);
            officialNameText = (TextView) officialDialogView.findViewById(R.id.fa_official_name_tv);
            officialNameText.setOnClickListener(officialClickListener);
            officialRecommendText = (TextView) officialDialogView.findViewById(R.id.fa_official_recommend_tv);
            officialLogoView = (ImageView) officialDialogView.findViewById(R.id.fa_official_user_logo_riv);
            officialLogoView.setOnClickListener(officialClickListener);
        }
        officialNameText.setText(!TextUtils.isEmpty(officialInfo.officialNickName) ? officialInfo.officialNickName : "示例官方号");
        officialRecommendText.setText(!TextUtils.isEmpty(officialInfo.recommendContent) ? officialInfo.recommendContent : "推荐你关注示例平台官方账号，每天推送好玩有趣的内容。");

        officialLogoView = (ImageView) officialDialogView.findViewById(R.id.fa_official_user_logo_riv);
        // The logo is requested at 200x200. The dialog appears from the image callback, on success
        // or on error, so it waits for the load to finish.
        String url = ImageUrlHelper.getSizedUrl(ImageUrlUtils.normalize(officialInfo.officialUserLogo), "200x200");
        ImageLoader.with(activity).load(url).listener(new ImageLoadCallback() {
            @Override
            public void onResult(Object extra) {
                showAvatar((Bitmap) extra);
            }

            public void showAvatar(Bitmap bitmap) {
                officialLogoView.setImageBitmap(bitmap);
                showOfficialDialogOnce();
            }

            @Override
            public void onError(boolean isGif) {
                super.onError(isGif);
                showOfficialDialogOnce();
            }
        }).start();
    }

    private boolean hasShownOfficialDialog() {
        // The flag is stored in shared preferences under a key that ends with the session's kugou
        // id.
        String key = "has_show_follow_official_dialog_" + UserSession.getKugouId();
        return SpUtils.get(activity, key, Boolean.valueOf(false));
    }

    // The official account dialog is shown at most once per account.
    private void showOfficialDialogOnce() {
        if (!ConstantConfig.isOfficialEnabled()) {
            return;
        }
        if (hasShownOfficialDialog() || officialDialogView == null || !isAttached()) {
            return;
        }
        // The flag is written before the dialog appears, so a second image callback or a later
        // call returns early. The dialog object is created once and shown again on later calls.
        pendingOfficialDialog = false;
        String key = "has_show_follow_official_dialog_" + UserSession.getKugouId();
        SpUtils.put(activity, key, Boolean.valueOf(true));
        if (officialDialog == null) {
            officialDialog = DialogUtils.showActionDialog(activity, officialDialogView, R.id.fa_official_follow_tv, R.id.fa_official_close_iv, new ConfirmDialogs.DialogClickListener() {
                @Override
                public void onOKClick(DialogInterface dialog) {
                    followOfficial();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        } else {
            officialDialog.show();
        }
    }

    public void followOfficial() {
        if (officialInfo != null) {
            // Follow type 1 is a follow request, the same value onFollowClick sends for an
            // unfollowed item.
            requestFollow(1, officialInfo.officialKugouId, officialInfo.officialUserId);
        }
    }

    private View.OnClickListener officialClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openOfficialPage();
        }
    };

    public void openOfficialPage() {
        if (officialInfo != null) {
            AppActivities.startUserHome(activity, officialInfo.officialUserId, 2);
        }
    }

    private boolean isRecommendType() {
        // Types 3 and 4 show the custom empty view when the list has no items after a load.
        return dynamicsType == 3 || dynamicsType == 4;
    }

    private boolean isPagedType() {
        // Types 1, 2 and 3 save their first page to disk and fall back to it when a first load
        // fails over the network with nothing shown.
        return dynamicsType == 3 || dynamicsType == 1 || dynamicsType == 2;
    }

    private void markFollowed(DynamicsDetailEntity.StarInfo starInfo, List<DynamicsDetailEntity.DynamicsItem> list) {
        // On type 4 lists, every entry copies the star's followed flag.
        if (dynamicsType != 4) {
            return;
        }
        if (starInfo == null || list == null) {
            return;
        }
        for (DynamicsDetailEntity.DynamicsItem item : list) {
            item.followed = starInfo.followed;
        }
    }

    private void saveHasBuyIds(DynamicsDetailEntity detailEntity) {
        if (detailEntity == null) {
            return;
        }
        try {
            String hasBuyIds = detailEntity.hasBuyDynamicIds;
            if (!TextUtils.isEmpty(hasBuyIds)) {
                // A value of "a,b,c" becomes three ids for the adapter's blocked set. Errors, such
                // as a missing adapter, are swallowed.
                String[] idArray = hasBuyIds.split(",");
                ArrayList<String> ids = new ArrayList<>(Arrays.asList(idArray));
                adapter.addBlockedIds(ids);
            }
        } catch (Exception e) {
        }
    }

    private void sendLoadResult(DynamicsDetailEntity detailEntity) {
        if (detailEntity == null) {
            return;
        }
        // The entity is queued on DynamicsHandler, whose MSG_LOAD_RESULT case passes it to
        // saveCache with the current userId.
        Message msg = Message.obtain();
        msg.what = MSG_LOAD_RESULT;
        msg.obj = detailEntity;
        handler.sendMessage(msg);
    }

    private void removeDuplicates(List<DynamicsDetailEntity.DynamicsItem> page) {
        // Ids already in items are collected, and the incoming page is filtered in place. If items
        // holds "1" and "2" and the page is "2","3", only "3" stays. Null entries are removed too.
        Set<String> existingIds = new HashSet<>();
        for (DynamicsDetailEntity.DynamicsItem item : items) {
            if (item != null) {
                existingIds.add(item.id);
            }
        }

        Iterator<DynamicsDetailEntity.DynamicsItem> iterator = page.iterator();
        while (iterator.hasNext()) {
            DynamicsDetailEntity.DynamicsItem item = iterator.next();
            if (item == null || existingIds.contains(item.id)) {
                iterator.remove();
            }
        }
    }

    private void reportPageShow() {
        DynamicReporter.onEvent(getActivity(), EVENT_PAGE_SHOW, sourceType, null, statType());
        // The show time starts the page timer that reportPageDuration subtracts. Visible items are
        // reported 100 ms later so layout can settle.
        pageShowTime = SystemClock.elapsedRealtime();
        reportAfterScroll();
    }

    private void reportAfterScroll() {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reportVisibleItems();
                    reportLastItems();
                }
            }, 100);
        }
    }

    public void reportPageDuration() {
        // The ids are cleared so items seen after the next show are reported again.
        reportedIds.clear();
        // Whole seconds with integer division: 95400 ms gives 95, sent as "95,<sourceType>". The
        // owner id is filled only for type 4 with star info.
        long duration = (SystemClock.elapsedRealtime() - pageShowTime) / 1000;
        String params = String.valueOf(duration) + "," + sourceType;
        long ownerId = 0;
        if (dynamicsType == 4 && starInfo != null) {
            ownerId = starInfo.userId;
        }
        DynamicReporter.onEvent(getActivity(), EVENT_PAGE_DURATION, ownerId, params, UserInfoStaticsUtil.getStatsUserId(), statType());
    }

    private void applyFirstPage(DynamicsDetailEntity detailEntity) {
        // Cache fallback path: the cached page is applied only when nothing is shown and it has
        // entries. Otherwise, a null or empty cache included, the load-failure state is shown.
        if (items.size() <= 0 && detailEntity != null && detailEntity.list != null && detailEntity.list.size() > 0) {
            setDetailEntity(detailEntity);
            adapter.setStarInfo(detailEntity.starInfo);
            adapter.setFansMode(detailEntity.isIdolFans == 1);
            saveHasBuyIds(detailEntity);

            this.starInfo = detailEntity.starInfo;

            items.addAll(detailEntity.list);
            adapter.notifyDataSetChanged();
            pullRefresher.finishLoad(detailEntity.list == null ? 0 : detailEntity.list.size(), false, System.currentTimeMillis());
        } else {
            hideEmptyView();
            pullRefresher.showLoadFailure();
        }
    }

    private void showEmptyView() {
        if (emptyView.getVisibility() != View.VISIBLE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        // The send button and highlight entrance appear only on the user's own full list, and the
        // entrance also needs the session's highlight flag.
        if (isMine && !compact) {
            sendButton.setVisibility(View.VISIBLE);
            highLightEntrance.setVisibility(UserSession.isHighLightEnabled() ? View.VISIBLE : View.GONE);
        } else {
            sendButton.setVisibility(View.GONE);
            highLightEntrance.setVisibility(View.GONE);
        }
    }

    private void hideEmptyView() {
        if (emptyView.getVisibility() != View.GONE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void insertAfter(final String id, List list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Without a loaded entity, the videos are appended to a new detailEntity instead.
        if (detailEntity == null || detailEntity.list == null) {
            appendItems(list);
            return;
        }
        // If no entry has the id, pos stays 0, so the videos go right after the first entry.
        int pos = 0;
        for (int i = 0; i < detailEntity.list.size(); i++) {
            if (TextUtils.equals(detailEntity.list.get(i).id, id)) {
                pos = i;
                break;
            }
        }
        detailEntity.list.addAll(pos + 1, list);
    }

    private void appendItems(List list) {
        if (list == null || list.size() < 0) {
            return;
        }
        // detailEntity and its list are created lazily; the list is a NoneNullArrayList.
        if (detailEntity == null) {
            detailEntity = new DynamicsDetailEntity();
        }
        if (detailEntity.list == null) {
            detailEntity.list = new NoneNullArrayList<>();
        }
        detailEntity.list.addAll(list);
    }

    private void setDetailEntity(DynamicsDetailEntity detailEntity) {
        this.detailEntity = detailEntity;
    }

    public DynamicsDetailEntity getDetailEntity() {
        return detailEntity;
    }

    /**
     * The delegate is held weakly so delayed messages do not keep it alive. Messages that arrive
     * after it was collected are dropped.
     */
    private static class DynamicsHandler extends Handler {
        WeakReference<DynamicsListDelegate> outerRef;

        public DynamicsHandler(DynamicsListDelegate delegate) {
            outerRef = new WeakReference<>(delegate);
        }

        @Override
        public void handleMessage(Message msg) {
            DynamicsListDelegate delegate = outerRef.get();
            if (delegate == null) {
                return;
            }

            switch (msg.what) {
                case MSG_LOAD_RESULT:
                    delegate.saveCache(delegate.userId, (DynamicsDetailEntity) msg.obj);
                    break;
                case MSG_LOAD_FAILURE:
                    // A failed first load shows the disk copy saved under the current userId, or
                    // the failure state when there is none.
                    delegate.applyFirstPage(delegate.loadCache(delegate.userId));
                    break;
                case MSG_CHECK_VIDEO:
                    // A visit counts as valid only if the list is still visible when the 10 s
                    // message fires.
                    if (delegate.visible) {
                        Statistics.onEvent(delegate.activity, EVENT_VISIT_VALID_TOTAL_COUNT, UserInfoStaticsUtil.getStatsUserId());
                    }
                    break;
            }
        }
    }

    public void onEventMainThread(DynamicsDeleteEvent event) {
        if (event == null) {
            return;
        }
        if (pullRefresher == null) {
            return;
        }
        // Type 3 events reload whatever list receives them.
        if (event.type == 3) {
            if (adapter != null) {
                refreshToTop();
            }
            return;
        }

        // Type 1 events carry a new tag for highlight lists (type 5), which reload with it; other
        // lists ignore them.
        if (event.type == 1) {
            if (dynamicsType == 5) {
                tagId = event.tagId;
                refreshToTop();
            }
            return;
        }

        // Type 2 events come from requestPublish and update the status of the matching entry on
        // highlight lists.
        if (event.type == 2 && dynamicsType == 5) {
            for (DynamicsDetailEntity.DynamicsItem item : items) {
                if (item == null || TextUtils.isEmpty(item.id) || !item.id.equals(event.dynamicId)) {
                    continue;
                }
                item.status = event.status;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            return;
        }

        // Any other event, such as a plain deletion, reloads the list. Hidden type 1 or 2 lists
        // defer the reload through pendingRefresh.
        if (dynamicsType == 1 || dynamicsType == 2) {
            if (!visible) {
                pendingRefresh = true;
                return;
            }
        }
        pullRefresher.setLoadingVisible(false);
        refreshToTop();
    }

    public void onEventMainThread(DynamicsDetailEntity.MessageEntranceEntity event) {
        if (dynamicsType != 1) {
            return;
        }
        if (adapter != null) {
            adapter.setMessageEntrance(event);
        }
    }

    public void onEventMainThread(CountSyncEvent event) {
        if (items == null || items.size() == 0) {
            return;
        }
        for (DynamicsDetailEntity.DynamicsItem item : items) {
            if (item == null || TextUtils.isEmpty(item.id) || !item.id.equals(event.dynamicId)) {
                continue;
            }
            // Type 1 carries a comment count and type 2 a like count. The adapter is refreshed
            // only when the value changed, and every entry with a matching id is updated.
            if (event.type == 1) {
                if (item.commentCnt != event.count) {
                    item.commentCnt = event.count;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (event.type == 2) {
                if (item.likeCnt != event.count) {
                    item.likeCnt = event.count;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    public void onEventMainThread(DynamicsRefreshEvent event) {
        if (items == null || items.size() == 0) {
            return;
        }
        // Every entry with the event's id is removed through the iterator, so no
        // concurrent-modification error is raised.
        Iterator<DynamicsDetailEntity.DynamicsItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            DynamicsDetailEntity.DynamicsItem item = iterator.next();
            if (item == null || TextUtils.isEmpty(item.id) || !item.id.equals(event.dynamicId)) {
                continue;
            }
            iterator.remove();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(MusicPlayEvent event) {
        if (event == null || !isAttached()) {
            return;
        }
        if (adapter != null) {
            adapter.setSongState(event.playState, event.hash, event.source);
        }
    }

    public void onEventMainThread(DynamicsTextEvent event) {
        if (detached) {
            return;
        }
        // Caches the text under the event key and redraws bound holders so tags pick it up.
        feedbackHelper.putText(event.getKey(), event.getValue());
        adapter.refreshHolderStates(recyclerView);
    }

    public void onEventMainThread(CommentSyncEvent evt) {
        if (TextUtils.isEmpty(evt.dynamicId)) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        // Negative counts are ignored. The id is matched by findItemByKey using the event's
        // sourceType as the key kind.
        if (evt.commentCount < 0) {
            return;
        }
        DynamicsDetailEntity.DynamicsItem item = findItemByKey(evt.dynamicId, evt.sourceType);
        if (item != null) {
            // Comments from source 2 do not change items whose content type is 4.
            if (evt.sourceType == 2 && item.contentType == 4) {
                return;
            }
            item.commentCnt = evt.commentCount;
            adapter.updateCommentCount(recyclerView, evt.dynamicId, evt.commentCount);
        }
    }

    public void onEventMainThread(ListQuery evt) {
        if (TextUtils.isEmpty(evt.lastId)) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        // The query's fields are reused: lastId is the key and sort is the key kind for
        // findItemByKey.
        DynamicsDetailEntity.DynamicsItem item = findItemByKey(evt.lastId, evt.sort);
        if (item != null) {
            // With intimacyGray set, lastScore becomes the like count. Otherwise refresh events
            // are ignored, and the like is toggled locally when page equals the item's current
            // isLike.
            if (evt.intimacyGray) {
                item.likeCnt = evt.lastScore;
                refreshLikeView(item);
            } else {
                if (evt.refresh) {
                    return;
                }
                if (evt.page == item.isLike) {
                    toggleLikeLocal(item);
                }
                refreshLikeView(item);
            }
        }
    }

    public void onEventMainThread(LoginStateEvent evt) {
        if (!isAttached()) {
            return;
        }
        if (feedbackHelper != null) {
            // Cached texts belong to the previous account, so they are dropped for every list
            // type.
            feedbackHelper.clear();
        }
        if (dynamicsType != 1 && dynamicsType != 2) {
            return;
        }
        if (!UserSession.isLogin()) {
            // After a logout, the message entrance is reset with a null text.
            EventBus2.getDefault().post(new DynamicsDetailEntity.MessageEntranceEntity(0, null));
        }
        // The follow and hot lists reload for the new account's kugou id, deferred while hidden.
        userId = UserSession.getKugouId();
        if (!visible) {
            pendingRefresh = true;
            return;
        }
        if (pullRefresher != null) {
            pullRefresher.setLoadingVisible(false);
            refreshToTop();
        }
    }

    public void onEventMainThread(UserInfoEvent event) {
        if (!isAttached()) {
            return;
        }
        if (recyclerView != null) {
            // Reloads the current user's avatar in each attached row that has a user image view,
            // then redraws holder states.
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                ImageView userImgV = (ImageView) (recyclerView.getChildAt(i)).findViewById(R.id.fa_dynamics_item_user_image);
                if (userImgV != null) {
                    adapter.loadCurrentUserAvatar(getActivity(), userImgV);
                }
            }
        }

        adapter.refreshHolderStates(recyclerView);
    }

    public void onEventMainThread(LikeStateEvent event) {
        if (!isAttached() || adapter == null) {
            return;
        }

        DynamicsDetailEntity.DynamicsItem item = null;
        // The entry is looked up by dynamic id first, then by short video id. Nothing happens when
        // both count and like state already match.
        if (!TextUtils.isEmpty(event.dynamicId)) {
            item = adapter.findItemById(event.dynamicId);
        } else if (!TextUtils.isEmpty(event.shortVideoId)) {
            item = adapter.findShortVideoItemById(event.shortVideoId);
        }

        if (item == null || (item.likeCnt == event.likeCount && item.isLike == event.isLike)) {
            return;
        }

        View target = recyclerView.findViewWithTag(item.id);
        if (target == null) {
            return;
        }

        boolean liked = event.isLike == 1;
        ShineButton liveLike = (ShineButton) target.findViewById(R.id.fa_dynamics_item_like_sb);
        ImageView likeBg = (ImageView) target.findViewById(R.id.fa_dynamics_item_like_bg);
        TextView likeCount = (TextView) target.findViewById(R.id.fa_dynamics_item_like_tv);
        if (liveLike == null || likeBg == null || likeCount == null) {
            return;
        }

        if (item.likeCnt != event.likeCount) {
            item.likeCnt = event.likeCount;
            // A count of 0 shows the plain like label instead of a number.
            likeCount.setText(item.likeCnt == 0 ? "点赞" : NumberFormatUtils.formatCount(item.likeCnt));
        }
        if (item.isLike != event.isLike) {
            item.isLike = event.isLike;
            // The button's checked state is changed only if it differs, then the shared adapter
            // helper restyles the like views.
            if (liveLike.isChecked() != liked) {
                liveLike.setChecked(liked);
            }
            DynamicsAdapter.updateLikeState(getActivity(), liveLike, likeBg, likeCount, item);
        }
    }

    public void onEventMainThread(FollowEvent event) {
        if (event == null) {
            return;
        }
        // Types 2, 4 and 9, and type 1 when the event asks for it, update follow flags in place.
        // Other type 1 follow changes reload the list through the delete-event path.
        if (dynamicsType == 2 || dynamicsType == 4 || dynamicsType == 9 || (event.refreshList && dynamicsType == 1)) {
            updateFollowState(event.action, event.userId);
        } else if (dynamicsType == 1) {
            onEventMainThread(new DynamicsDeleteEvent());
        }
    }

    private void toggleLikeLocal(DynamicsDetailEntity.DynamicsItem item) {
        // For example, a liked item with 10 likes becomes unliked with 9; an unliked item with 10
        // becomes liked with 11.
        if (item.isLike == 1) {
            item.likeCnt -= 1;
            item.isLike = 0;
        } else {
            item.likeCnt += 1;
            item.isLike = 1;
        }
    }

    private void refreshLikeView(DynamicsDetailEntity.DynamicsItem item) {
        if (TextUtils.isEmpty(item.id)) {
            return;
        }
        View target = recyclerView.findViewWithTag(item.id);
        if (target == null) {
            return;
        }
        TextView likeCount = (TextView) target.findViewById(R.id.fa_dynamics_item_like_tv);
        ShineButton likeBtn = (ShineButton) target.findViewById(R.id.fa_dynamics_item_like_sb);
        ImageView likeBg = (ImageView) target.findViewById(R.id.fa_dynamics_item_like_bg);
        // Uses the short count format, unlike the LikeStateEvent path, which uses formatCount.
        likeCount.setText(item.likeCnt == 0 ? "点赞" : NumberFormatUtils.formatCountShort(item.likeCnt));
        DynamicsAdapter.updateLikeState(activity, likeBtn, likeBg, likeCount, item);
    }

    private DynamicsDetailEntity.DynamicsItem findItemByKey(String key, int sort) {
        if (items == null) {
            return null;
        }
        if (items.size() <= 0) {
            return null;
        }
        for (DynamicsDetailEntity.DynamicsItem item : items) {
            if (item == null || TextUtils.isEmpty(item.id)) {
                continue;
            }

            // Sort 2 matches the mv id, sort 3 the short video id and sort 1 the entry id. Any
            // other sort value matches nothing. Entries with an empty id are skipped in all modes.
            if (sort == 2) {
                if (item.mv == null) {
                    continue;
                }
                if (key.equals(item.mv.mvId)) {
                    return item;
                }
            } else if (sort == 3) {
                if (item.shortVideoEntity == null) {
                    continue;
                }
                if (key.equals(item.shortVideoEntity.id)) {
                    return item;
                }
            } else if (sort == 1) {
                if (key.equals(item.id)) {
                    return item;
                }
            }
        }
        return null;
    }

    private void confirmDelete() {
        DialogUtils.showConfirm((Context) getActivity(), (CharSequence) null, (CharSequence) "确定删除你发的这条动态吗？", (CharSequence) "删除", (CharSequence) "取消", false, true, new ConfirmDialogs.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                dialog.dismiss();
                deleteItem();
            }

            @Override
            public void onCancelClick(final DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    private void confirmReport() {
        DialogUtils.showConfirm((Context) getActivity(), (CharSequence) null, (CharSequence) "确定举报这条动态吗？", (CharSequence) "确定", (CharSequence) "取消", false, true, new ConfirmDialogs.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                dialog.dismiss();
                reportItem();
            }

            @Override
            public void onCancelClick(final DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    private void reportItem() {
        // Checks connectivity, then shows the success toast and records report stats for the
        // selected item.
        if (!NetworkUtils.isConnected()) {
            FxToast.show((Context) getActivity(), "网络不可用", 0);
            return;
        }
        final DynamicsDetailEntity.DynamicsItem item = selectedItem;
        if (item == null) {
            return;
        }
        if (TextUtils.isEmpty(item.id)) {
            return;
        }
        FxToast.show((Context) getActivity(), "举报成功", 0);
        ReportStatHelper.onReportSuccess(getActivity(), ReportStatHelper.getSourceName(dynamicsType));
        DynamicReporter.onEvent(getActivity(), EVENT_REPORT_SUCCESS, item, statType());
    }

    private void deleteItem() {
        if (selectedItem == null) {
            return;
        }
        if (TextUtils.isEmpty(selectedItem.id)) {
            return;
        }

        // The selection is copied so the success stats name this item even if the selection
        // changes before the reply.
        final DynamicsDetailEntity.DynamicsItem item = selectedItem;
        new DeleteDynamicProtocol(getActivity()).delete(selectedItem.id, new BeanFanCallback() {
            @Override
            public void onResult(String tag, long id) {
                if (!isAttached()) {
                    return;
                }
                FxToast.showMessage((Context) getActivity(), "删除动态成功", 0);
                // A plain DynamicsDeleteEvent makes lists that receive it reload, deferred on
                // hidden type 1 or 2 lists.
                EventBus2.getDefault().post(new DynamicsDeleteEvent());
                DynamicReporter.onEvent(getActivity(), EVENT_DELETE_SUCCESS, item, statType());
            }

            @Override
            public void onError(int error, String message) {
                if (!isAttached()) {
                    return;
                }
                FxToast.showMessage((Context) getActivity(), "删除动态失败", 0);
            }

            @Override
            public void onStart() {
                if (!isAttached()) {
                    return;
                }
                FxToast.showMessage((Context) getActivity(), "删除动态失败", 0);
            }
        });
    }

    private int statType() {
        return DynamicReporter.convertSourceType(dynamicsType);
    }

    public void refreshToTop() {
        if (recyclerView == null) {
            return;
        }
        if (pullRefresher == null) {
            return;
        }
        // Playback is cleared before jumping to position 0 and reloading page one.
        stopVideo();
        recyclerView.scrollToPosition(0);
        pullRefresher.refresh(true);
    }

    public void scrollToTop() {
        if (recyclerView == null) {
            return;
        }
        if (pullRefresher == null) {
            return;
        }
        stopVideo();
        recyclerView.scrollToPosition(0);
    }

    private void stopVideo() {
        if (videoController != null) {
            if (videoController.getDynamicItem() != null) {
                videoController.clear();
            }
        }
    }

    private void updateFollowState(int followType, long targetUserId) {
        if (detailEntity == null || detailEntity.list == null) {
            return;
        }
        // On a type 4 list, a follow change for its star marks every entry. Otherwise only entries
        // whose star user matches are changed. The entries are the same objects as in items, so
        // the adapter shows the change.
        if (dynamicsType == 4 && starInfo != null && starInfo.userId == targetUserId) {
            starInfo.followed = followType == 1;
            for (DynamicsDetailEntity.DynamicsItem item : detailEntity.list) {
                item.followed = followType == 1;
            }
        } else {
            for (DynamicsDetailEntity.DynamicsItem item : detailEntity.list) {
                if (item != null && item.starInfo != null && targetUserId == item.starInfo.userId) {
                    item.followed = followType == 1;
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void togglePublish(final DynamicsDetailEntity.DynamicsItem item) {
        if (publishBusy) {
            FxToast.show((Context) getActivity(), "你的操作太快了", 0);
            return;
        }
        // Withdrawing a published entry (status 1) asks for confirmation; publishing happens at
        // once.
        if (item.status == 1) {
            DialogUtils.showConfirmDialog(getActivity(), null, "确定撤销发至动态吗？", "撤消发布", "我再想想", new ConfirmDialogs.DialogClickListener() {
                @Override
                public void onOKClick(DialogInterface dialog) {
                    requestPublish(item);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        } else {
            requestPublish(item);
        }
    }

    private void requestPublish(final DynamicsDetailEntity.DynamicsItem item) {
        if (item == null) {
            return;
        }
        int status = 1;
        publishBusy = true;
        final String id = item.id;
        // The target status is 2 when the entry is published and 1 otherwise.
        if (item.status == 1) {
            status = 2;
        }
        if (publishRequest == null) {
            publishRequest = new DynamicsPublishProtocol(getActivity());
        }
        final int targetStatus = status;
        publishRequest.request(id, status, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                // The busy flag is cleared before the attach check, so a reply after detach still
                // unlocks later requests.
                publishBusy = false;
                if (!isAttached()) {
                    return;
                }
                onPublishChanged();
                if (targetStatus == 1) {
                    FxToast.show((Context) getActivity(), "已发至动态，你的粉丝可以看到", 0);
                } else {
                    FxToast.show((Context) getActivity(), "已取消发布至动态，粉丝不可见", 0);
                }
            }

            @Override
            public void onNetworkError() {
                publishBusy = false;
                if (!isAttached()) {
                    return;
                }
                FxToast.show((Context) getActivity(), "网络似乎不太好哦", 0);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                publishBusy = false;
                if (!isAttached()) {
                    return;
                }
                // The server message is shown only for one specific error code with a non-empty
                // message; otherwise a fixed text for publish or withdraw is used.
                String text = errorCode.intValue() != 100035009 || TextUtils.isEmpty(errorMsg)
                        ? targetStatus == 1 ? "发布失败" : "取消发布失败" : errorMsg;
                FxToast.show((Context) getActivity(), (CharSequence) text, 0);
            }

            private void onPublishChanged() {
                item.status = targetStatus;
                updatePublishButton(item);
                // A type 2 DynamicsDeleteEvent carries the new status so highlight lists update
                // the same entry.
                DynamicsDeleteEvent event = new DynamicsDeleteEvent();
                event.dynamicId = id;
                event.type = 2;
                event.status = targetStatus;
                EventBus2.getDefault().post(event);
            }
        });
    }

    private void updatePublishButton(DynamicsDetailEntity.DynamicsItem item) {
        if (item == null || TextUtils.isEmpty(item.id)) {
            return;
        }
        View target = recyclerView.findViewWithTag(item.id);
        if (target != null && target.getParent() != null && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (target == null) {
            return;
        }
        TextView publishView = (TextView) target.findViewById(R.id.fa_dynamics_item_follow);
        if (publishView == null) {
            return;
        }
        // Status 1 gets the published style; any other status gets the publish-to-dynamics style.
        if (item.status == 1) {
            publishView.setText("已发布");
            publishView.setTextColor(Color.parseColor("#00D2BB"));
            publishView.setBackgroundResource(R.drawable.fa_fx4_primary_border_btn_normal);
        } else {
            publishView.setText("发至动态");
            publishView.setTextColor(Color.parseColor("#FFFFFFFF"));
            publishView.setBackgroundResource(R.drawable.fa_fx4_primary_border_btn_pressed);
        }
    }

    public void toggleFollow(DynamicsDetailEntity.DynamicsItem item) {
        onFollowClick(item);
    }

    public void onFollowClick(DynamicsDetailEntity.DynamicsItem item) {
        if (item != null) {
            // The click is reported before the login check, so clicks by logged-out users are
            // counted too.
            FollowBiHelper.reportFollowClick("dynamics_list", false, new FxFollowBiP3Entity(item.kugouId));
        }
        if (!UserSession.isLogin()) {
            AppActivities.startLogin((Context) getActivity());
            return;
        }
        if (item == null) {
            return;
        }
        // Not followed sends follow type 1, followed sends 0. The star user id comes from the
        // item, or from the list's star when the item has none.
        int followType = !item.followed ? 1 : 0;
        long starUserId = (item.starInfo != null ? item.starInfo : starInfo).userId;
        requestFollow(followType, item.kugouId, starUserId);
    }

    private void requestFollow(final int followType, long kugouId, final long targetUserId) {
        // A second request is refused while one is in flight; each callback clears the flag.
        if (followBusy) {
            FxToast.show((Context) getActivity(), "操作太频繁了", 0);
            return;
        }
        followBusy = true;
        // The APM record depends on the direction, follow or unfollow, and is tagged with source
        // "99".
        if (followType == 1) {
            apmTracker = new ApmRecord(ApmDataEnum.APM_DO_FOLLOW_TIME, ApmDataEnum.APM_DO_FOLLOW_RATE);
        } else {
            apmTracker = new ApmRecord(ApmDataEnum.APM_DO_CANCEL_FOLLOW_TIME, ApmDataEnum.APM_DO_CANCEL_FOLLOW_RATE);
        }
        apmTracker.setSource(String.valueOf(99));
        apmTracker.start();
        FollowParamP3Extend extend = new FollowParamP3Extend();
        final FollowParam param = new FollowParam();
        param.setSource("dynamics_list");
        param.setRoomRecomJson(FollowEntityHelper.getRoomRecomJson());
        param.setBiP3(FollowEntityHelper.buildBiP3(extend));
        param.setAutoFollow(false);
        param.setFxFollowBiP3Entity(new FxFollowBiP3Entity(targetUserId));
        new FollowProtocol(getActivity()).request(kugouId, followType, param, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                followBusy = false;
                if (!isAttached()) {
                    return;
                }
                if (apmTracker != null) {
                    apmTracker.setSuccess(true);
                    apmTracker.end();
                }
                onFollowChanged();
                if (followType == 1) {
                    FxToast.show((Context) getActivity(), "关注成功", 1);
                } else {
                    FxToast.show((Context) getActivity(), "取消关注成功", 1);
                }
            }

            @Override
            public void onNetworkError() {
                followBusy = false;
                if (!isAttached()) {
                    return;
                }
                if (apmTracker != null) {
                    apmTracker.setSuccess(false);
                    // Network failures record a fixed error code; a missing server code records
                    // another fixed code in onFail.
                    apmTracker.addError(getErrorType(), "01", 100000);
                    apmTracker.end();
                }
                FxToast.show((Context) getActivity(), "网络似乎不太好哦", 1);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                followBusy = false;
                if (!isAttached()) {
                    return;
                }
                if (apmTracker != null) {
                    apmTracker.setSuccess(false);
                    if (errorCode == null) {
                        apmTracker.addError(getErrorType(), "01", 200001);
                    } else {
                        apmTracker.addError(getErrorType(), "01", errorCode.intValue());
                    }
                    apmTracker.end();
                }
                // One server error code on a follow request is handled like success.
                if (followType == 1 && errorCode != null && errorCode.intValue() == 1111015) {
                    onFollowChanged();
                    FxToast.show((Context) getActivity(), "关注成功", 1);
                } else {
                    FxToast.show((Context) getActivity(), (CharSequence) FollowErrorHelper.getFailMessage(followType == 1, errorMsg), 1);
                }
            }

            private void onFollowChanged() {
                if (param != null) {
                    FollowBiHelper.reportFollowSuccess(param.getSource(), param.isAutoFollow(), param.getFxFollowBiP3Entity());
                }
                FollowEvent event = new FollowEvent(followType, targetUserId);
                // Type 1 lists set refreshList, so their FollowEvent handler updates flags in
                // place instead of reloading.
                if (dynamicsType == 1) {
                    event.refreshList = true;
                }
                EventBus2.getDefault().post(event);
            }
        });
    }

    public void replyToRadio(DynamicsDetailEntity.DynamicsItem item, long kugouId, int position) {
        commentRadio(item, kugouId, position);
    }

    public void commentRadio(DynamicsDetailEntity.DynamicsItem item, long kugouId, int position) {
        if (item != null && item.radio != null) {
            CommentAction action;
            // Without a pending reply, the action targets the entry itself. With one, its fields
            // are copied into a comment entity, and the ids are parsed as longs in one try block.
            if (item.replyDynamicsComments == null) {
                action = new CommentAction(item.id, item.kugouId, item.commentCnt, true, true, null, item.radio.radioId,
                        DynamicCommentType.TYPE_RADIO, item.radio.radioName, "");
            } else {
                DynamicsCommentListEntity.DynamicsCommentEntity entity = new DynamicsCommentListEntity.DynamicsCommentEntity();
                entity.addTime = item.replyDynamicsComments.addTime;
                entity.nickName = item.replyDynamicsComments.nickName;
                try {
                    entity.id = Long.parseLong(item.replyDynamicsComments.id);
                    entity.atId = Long.parseLong(item.replyDynamicsComments.atId);
                    entity.dynamicId = Long.parseLong(item.id);
                } catch (Exception e) {
                }
                entity.content = item.replyDynamicsComments.content;
                entity.kugouId = item.replyDynamicsComments.kugouId;
                entity.followKugouId = item.replyDynamicsComments.followKugouId;
                entity.followNickName = item.replyDynamicsComments.followNickName;
                entity.followContent = item.replyDynamicsComments.followContent;
                action = new CommentAction(item.id, item.kugouId, item.commentCnt, true, true, entity,
                        item.radio.radioId, DynamicCommentType.TYPE_RADIO, item.radio.radioName, "");
                // The pending reply is consumed, so the next comment on this entry starts fresh.
                item.replyDynamicsComments = null;
            }
            // Message 21 with the position goes through the base delegate's sendMessage.
            showCommentPanel(21, action, position, 0);
        }
    }

    /** Opens the comment panel for the action (the page's handler shows it). */
    private void showCommentPanel(int what, CommentAction action, int position, int arg2) {
        sendMessage(what, action, position, arg2);
    }

    public void replyToSongSheet(DynamicsDetailEntity.DynamicsItem item, long kugouId, int position) {
        commentSongSheet(item, kugouId, position);
    }

    public void commentSongSheet(DynamicsDetailEntity.DynamicsItem item, long kugouId, int position) {
        if (item == null) {
            return;
        }
        // Same pattern as commentRadio, using the song sheet's list id and name. Entries without a
        // song sheet are not guarded here.
        CommentAction action;
        if (item.replyDynamicsComments == null) {
            action = new CommentAction(item.id, item.kugouId, item.commentCnt, true, true, null, item.songSheet.listId,
                    DynamicCommentType.TYPE_SONG_SHEET, item.songSheet.name, "");
        } else {
            DynamicsCommentListEntity.DynamicsCommentEntity entity = new DynamicsCommentListEntity.DynamicsCommentEntity();
            entity.addTime = item.replyDynamicsComments.addTime;
            entity.nickName = item.replyDynamicsComments.nickName;
            try {
                entity.id = Long.parseLong(item.replyDynamicsComments.id);
                entity.atId = Long.parseLong(item.replyDynamicsComments.atId);
                entity.dynamicId = Long.parseLong(item.id);
            } catch (Exception e) {
            }
            entity.content = item.replyDynamicsComments.content;
            entity.kugouId = item.replyDynamicsComments.kugouId;
            entity.followKugouId = item.replyDynamicsComments.followKugouId;
            entity.followNickName = item.replyDynamicsComments.followNickName;
            entity.followContent = item.replyDynamicsComments.followContent;
            action = new CommentAction(item.id, item.kugouId, item.commentCnt, true, true, entity,
                    item.songSheet.listId, DynamicCommentType.TYPE_SONG_SHEET, item.songSheet.name, "");
            item.replyDynamicsComments = null;
        }
        showCommentPanel(21, action, position, 0);
    }

    public void replyToSong(DynamicsDetailEntity.DynamicsItem item, long kugouId, int position) {
        commentSong(item, kugouId, position);
    }

    public void commentSong(DynamicsDetailEntity.DynamicsItem item, long kugouId, int position) {
        if (item == null) {
            return;
        }
        CommentAction action;
        if (item.replyDynamicsComments == null) {
            // Unlike the radio and song-sheet paths, the kugou id comes from the parameter, and
            // the album audio id is passed too.
            action = new CommentAction(item.id, kugouId, item.commentCnt, true, true, null, item.song.audioId,
                    DynamicCommentType.TYPE_SONG, item.song.songName, item.song.albumAudioId);
        } else {
            DynamicsCommentListEntity.DynamicsCommentEntity entity = new DynamicsCommentListEntity.DynamicsCommentEntity();
            entity.addTime = item.replyDynamicsComments.addTime;
            entity.nickName = item.replyDynamicsComments.nickName;
            try {
                entity.id = Long.parseLong(item.replyDynamicsComments.id);
                entity.atId = Long.parseLong(item.replyDynamicsComments.atId);
                entity.dynamicId = Long.parseLong(item.id);
            } catch (Exception e) {
            }
            entity.content = item.replyDynamicsComments.content;
            entity.kugouId = item.replyDynamicsComments.kugouId;
            entity.followKugouId = item.replyDynamicsComments.followKugouId;
            entity.followNickName = item.replyDynamicsComments.followNickName;
            entity.followContent = item.replyDynamicsComments.followContent;
            action = new CommentAction(item.id, kugouId, item.commentCnt, true, true, entity, item.song.audioId,
                    DynamicCommentType.TYPE_SONG, item.song.songName, item.song.albumAudioId);
            item.replyDynamicsComments = null;
        }
        showCommentPanel(21, action, position, 0);
    }

    public void showMoreDialog(DynamicsDetailEntity.DynamicsItem item, final boolean isOwner) {
        this.selectedItem = item;
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
        // Height starts at 105 dp, becomes 156 dp when dislike is shown, and with the back-home
        // row becomes 207 dp with dislike or 156 dp without.
        int height = DisplayUtils.dpToPx(getActivity(), 105.0F);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fa_dynamics_photo_full_dialog, null);
        boolean showDislike = DislikeHelper.canDislikeType(dynamicsType) && !isOwner;
        View dislikeLayout = view.findViewById(R.id.fx_dynamics_dislike_dialog_layout);
        TextView dislikeView = (TextView) view.findViewById(R.id.fx_dynamics_dislike_dialog_report);
        if (dislikeLayout != null) {
            if (showDislike) {
                height = DisplayUtils.dpToPx(getActivity(), 156.0F);
                dislikeLayout.setVisibility(View.VISIBLE);
            } else {
                dislikeLayout.setVisibility(View.GONE);
            }
            if (dislikeView != null) {
                dislikeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDislikeDialog();
                        if (moreDialog != null && moreDialog.isShowing()) {
                            moreDialog.dismiss();
                        }
                    }
                });
            }
        }
        View backHomeLayout = view.findViewById(R.id.fx_dynamics_dialog_back_home_layout);
        if (backHomeLayout != null) {
            height = showDislike ? DisplayUtils.dpToPx(getActivity(), 207.0F) : DisplayUtils.dpToPx(getActivity(), 156.0F);
            backHomeLayout.setVisibility(View.VISIBLE);
            backHomeLayout.setOnClickListener(v -> this.onBackHomeClick(v));
        }
        TextView actionView = (TextView) view.findViewById(R.id.fx_dynamics_photo_full_dialog_save);
        // Owners see delete with a confirmation; others see report, which logs the click before
        // confirming.
        actionView.setText(isOwner ? "删除" : "举报");
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreDialog != null && moreDialog.isShowing()) {
                    moreDialog.dismiss();
                }
                if (isOwner) {
                    confirmDelete();
                } else {
                    ReportStatHelper.onReportClick(getActivity(), ReportStatHelper.getSourceName(dynamicsType));
                    confirmReport();
                }
            }
        });
        view.findViewById(R.id.fx_dynamics_photo_full_dialog_report).setVisibility(View.GONE);
        // Cancel is handled by onClick, which also clears selectedItem.
        view.findViewById(R.id.fx_dynamics_photo_full_dialog_cancel).setOnClickListener(this);
        // The dialog sits along the bottom edge.
        moreDialog = DialogUtils.createDialog(getActivity(), view, ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM, true, false, R.style.Fanxing_LiveRoom_Dialog);
        moreDialog.show();
    }

    private void onBackHomeClick(View view) {
        // Going back home requires login and closes the more dialog first.
        if (!LoginHelper.checkLogin()) {
            return;
        }
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
        BackHomeHelper.backToHome(activity);
    }

    // The first page is cached per user so it can be shown when the first load fails.
    private void saveCache(long userId, DynamicsDetailEntity detailEntity) {
        if (detailEntity == null || detailEntity.list == null || detailEntity.list.size() <= 0) {
            return;
        }
        File dir = FileDeleteUtils.getCacheDir(getActivity(), cacheDir);
        if (dir == null) {
            return;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        } else {
            // A plain file at the directory path is deleted so mkdirs can create the directory.
            // Write errors are ignored.
            if (dir.isFile()) {
                dir.delete();
            }
            dir.mkdirs();
        }
        try {
            writeCache(dir, "" + userId, gson.toJson(detailEntity));
        } catch (Exception e) {
        }
    }

    private DynamicsDetailEntity loadCache(long userId) {
        // The file name is the hashed user id. A missing file or unparsable JSON returns null,
        // which applyFirstPage turns into the failure state.
        File file = resolveCacheFile(FileDeleteUtils.getCacheDir(getActivity(), cacheDir), "" + userId);
        if (!file.exists()) {
            return null;
        }
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            String json = IoUtils.readString(stream);
            return gson.fromJson(json, DynamicsDetailEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            IoUtils.closeQuietly(stream);
        }
    }

    public void writeCache(File dir, String name, String content) {
        FileUtils.prepareDir(dir.getAbsolutePath());
        File file = resolveCacheFile(dir, name);
        // An existing file is replaced. The text is encoded with the platform default charset.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            stream.write(content.getBytes());
            stream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(stream);
        }
    }

    /**
     * Inner class, so it reads and writes the delegate's cursors, items, hasMore and loading
     * fields directly.
     */
    private class DynamicsPageLoader extends PagingDelegate {
        public DynamicsPageLoader(Activity activity, int defaultMode) {
            super(activity, defaultMode);
        }

        // The list's names for the loader's setup and states.
        public void setPullLayoutId(int id) {
            setRefreshLayoutId(id);
        }

        public void setAutoLoad(boolean enabled) {
            setAutoLoadEnabled(enabled);
        }

        public View getRecyclerView() {
            return getListView();
        }

        public void setPullEnabled(boolean enabled) {
            setPullRefreshEnabled(enabled);
        }

        public void showLoadFailure() {
            showErrorState();
        }

        public void setOffset(int offset) {
            setPageId(offset);
        }

        public void finishError(boolean fromCache, Integer code, String message) {
            onLoadFail(fromCache, code, message);
        }

        @Override
        public void refresh(boolean silent) {
            // Cursors are reset before the base refresh so the new first request starts from the
            // top.
            lastId = "0";
            lastAddTime = 0L;
            lastHeat = 0L;
            super.refresh(silent);
            pullRefresher.setLoadingVisible(true);
        }

        @Override
        public boolean hasMore() {
            return hasMore;
        }

        @Override
        protected void loadPage(PagingRequest request) {
            // The list offset is applied to the page id before every request.
            setOffset(listOffset);
            // Type 1 starts an APM timer and, on a refresh, reloads hot topics. Type 2 starts the
            // timer too. Type 5 loads highlights, type 9 topic content, and other types load
            // through UserDynamicsProtocol.
            if (dynamicsType == 1) {
                ApmDataEnum.APM_DYNAMICS_LOAD_TIME.startTimeConsuming();
                loadFollowPage(request);
                if (request.isRefresh()) {
                    HotTopicHelper.refresh();
                    loadHotTopic();
                }
            } else if (dynamicsType == 2) {
                ApmDataEnum.APM_DYNAMICS_LOAD_TIME.startTimeConsuming();
                loadHotPage(request);
            } else if (dynamicsType == 5) {
                loadHighlightPage(request);
            } else if (dynamicsType == 9) {
                loadFilteredPage(request);
            } else {
                loadRecommendPage(request);
            }
        }

        private void loadHotTopic() {
            if (!UserSession.isLogin()) {
                return;
            }
            HotTopicHelper.loadHotTopic(entity -> this.onHotTopicLoaded(entity));
        }

        private void onHotTopicLoaded(HotTopicEntity entity) {
            if (adapter == null || dynamicsType != 1) {
                return;
            }
            adapter.setHotTopic(entity);
        }

        private void loadFilteredPage(final PagingRequest request) {
            loading = true;
            // filterType 1 pages by add time and other filters by heat. For example, with
            // filterType 1 the last entry's addTime is sent.
            long timestamp = filterType == 1 ? lastAddTime : lastHeat;
            TopicQueryApi.getTopicDynamicList(userIdParam, pageParam, filterType, request.getPage(), lastId, timestamp,
                    new ResponseCallback<DynamicsDetailEntity>() {
                        @Override
                        public void onSuccess(DynamicsDetailEntity response) {
                            if (!isAttached()) {
                                return;
                            }
                            dispatchPage(response, request);
                        }

                        @Override
                        public void onFail(Integer error, String message) {
                            if (!isAttached()) {
                                return;
                            }
                            onPageFail(error, message);
                        }

                        @Override
                        public void onNetworkError() {
                            if (!isAttached()) {
                                return;
                            }
                            onPageError(request);
                        }
                    }, NewFansHelper.getStatParams());
        }

        private void loadRecommendPage(final PagingRequest request) {
            loading = true;
            // The first argument is true only for the first refresh of the user's own list.
            dynamicsRequest.request(request.isRefresh() && request.isFirst() && isMine, userId, request.getPage(),
                    new BeanFanCallback.ObjectCallback<DynamicsDetailEntity>() {
                        @Override
                        public void onObjectResult(DynamicsDetailEntity recResult, long id) {
                            if (!isAttached()) {
                                return;
                            }
                            dispatchPage(recResult, request);
                        }

                        @Override
                        public void onError(int dqcErrorCode, String errMsg) {
                            if (!isAttached()) {
                                return;
                            }
                            onPageFail(Integer.valueOf(dqcErrorCode), errMsg);
                        }

                        @Override
                        public void onStart() {
                            if (!isAttached()) {
                                return;
                            }
                            onPageError(request);
                        }
                    }, NewFansHelper.getStatParams());
        }

        private void loadHighlightPage(final PagingRequest request) {
            if (topicRequest == null) {
                topicRequest = new HighlightDynamicsProtocol(getContext());
            }
            loading = true;
            // A loading event is posted before the request, and onFinish posts the matching end
            // event.
            EventBus2.getDefault().post(new HighlightLoadingEvent(5, true));
            topicRequest.request(request.isRefresh() && request.isFirst(), request.getPage(), userId, tagId, new ResponseCallback<DynamicsDetailEntity>() {
                @Override
                public void onSuccess(DynamicsDetailEntity recResult) {
                    if (!isAttached()) {
                        return;
                    }
                    dispatchPage(recResult, request);
                }

                @Override
                public void onNetworkError() {
                    if (!isAttached()) {
                        return;
                    }
                    onPageError(request);
                }

                @Override
                public void onFail(Integer errorCode, String errorMsg) {
                    if (!isAttached()) {
                        return;
                    }
                    onPageFail(errorCode, errorMsg);
                }

                @Override
                public void onFinish() {
                    EventBus2.getDefault().post(new HighlightLoadingEvent(5, false));
                }
            });
        }

        private void loadHotPage(final PagingRequest request) {
            if (hotRequest == null) {
                hotRequest = new HotDynamicsProtocol(getContext());
            }
            loading = true;
            hotRequest.request(request.isRefresh() && request.isFirst(), request.getPage(), new ResponseCallback<DynamicsDetailEntity>() {
                @Override
                public void onSuccess(DynamicsDetailEntity recResult) {
                    if (!isAttached()) {
                        return;
                    }
                    dispatchPage(recResult, request);
                    // On success the running timer is ended with para1 "hot". On failure it is
                    // dropped and a failed rate is recorded with an error code instead.
                    if (ApmDataEnum.APM_DYNAMICS_LOAD_TIME.isRunning()) {
                        if (firstLoad) {
                            ApmDataEnum.APM_DYNAMICS_LOAD_TIME.addParams("para", "1");
                            firstLoad = false;
                        }
                        ApmDataEnum.APM_DYNAMICS_LOAD_TIME.addParams("para1", "hot");
                        ApmDataEnum.APM_DYNAMICS_LOAD_TIME.end();
                    }
                }

                @Override
                public void onNetworkError() {
                    if (!isAttached()) {
                        return;
                    }
                    onPageError(request);
                    if (ApmDataEnum.APM_DYNAMICS_LOAD_TIME.isRunning()) {
                        ApmDataEnum.APM_DYNAMICS_LOAD_TIME.remove();
                        ApmDataEnum.APM_DYNAMICS_LOAD_RATE.startRate(false);
                        ApmDataEnum.APM_DYNAMICS_LOAD_RATE.addParams("para1", "hot");
                        ApmDataEnum.APM_DYNAMICS_LOAD_RATE.addError("E6", "01", 600001);
                        if (firstLoad) {
                            firstLoad = false;
                            ApmDataEnum.APM_DYNAMICS_LOAD_RATE.addParams("para", "1");
                        }
                        ApmDataEnum.APM_DYNAMICS_LOAD_RATE.end();
                    }
                }

                @Override
                public void onFail(Integer errorCode, String errorMsg) {
                    if (!isAttached()) {
                        return;
                    }
                    onPageFail(errorCode, errorMsg);
                    if (ApmDataEnum.APM_DYNAMICS_LOAD_TIME.isRunning()) {
                        ApmDataEnum.APM_DYNAMICS_LOAD_TIME.remove();
                        ApmDataEnum.APM_DYNAMICS_LOAD_RATE.startRate(false);
                        ApmDataEnum.APM_DYNAMICS_LOAD_RATE.addParams("para1", "hot");
                        ApmDataEnum.APM_DYNAMICS_LOAD_RATE.addError(getErrorType(), "01", errorCode);
                        if (firstLoad) {
                            firstLoad = false;
                            ApmDataEnum.APM_DYNAMICS_LOAD_RATE.addParams("para", "1");
                        }
                        ApmDataEnum.APM_DYNAMICS_LOAD_RATE.end();
                    }
                }
            });
        }

        private void loadFollowPage(final PagingRequest request) {
            // Logged out, no request is sent: the adapter is emptied and the load finishes with 0
            // items, so the login prompt can show.
            if (!UserSession.isLogin()) {
                adapter.resetItems();
                adapter.notifyDataSetChanged();
                finishLoad(0, false, System.currentTimeMillis());
                return;
            }
            if (followRequest == null) {
                followRequest = new FollowDynamicsProtocol(getContext());
            }
            loading = true;
            followRequest.request(request.isRefresh() && request.isFirst(), userId, lastId, lastAddTime, new ResponseCallback<DynamicsDetailEntity>() {
                @Override
                public void onSuccess(DynamicsDetailEntity recResult) {
                    if (!isAttached()) {
                        return;
                    }
                    // The first page of a type 1 list also carries official account info for the
                    // adapter and the follow dialog.
                    if (recResult != null && request.isFirst()) {
                        officialInfo = recResult.officialInfo;
                        adapter.setOfficialInfo(officialInfo);
                        showOfficialDialog();
                    }
                    if (isAttached()) {
                        dispatchPage(recResult, request);
                    }
                    if (ApmDataEnum.APM_DYNAMICS_LOAD_TIME.isRunning()) {
                        if (firstLoad) {
                            firstLoad = false;
                            ApmDataEnum.APM_DYNAMICS_LOAD_TIME.addParams("para", "1");
                        }
                        ApmDataEnum.APM_DYNAMICS_LOAD_TIME.addParams("para1", "follow");
                        ApmDataEnum.APM_DYNAMICS_LOAD_TIME.end();
                    }
                }

                @Override
                public void onNetworkError() {
                    if (!isAttached()) {
                        return;
                    }
                    onPageError(request);
                    if (ApmDataEnum.APM_DYNAMICS_LOAD_TIME.isRunning()) {
                        ApmDataEnum.APM_DYNAMICS_LOAD_TIME.remove();
                        ApmDataEnum.APM_DYNAMICS_LOAD_RATE.startRate(false);
                        ApmDataEnum.APM_DYNAMICS_LOAD_RATE.addParams("para1", "follow");
                        ApmDataEnum.APM_DYNAMICS_LOAD_RATE.addError("E6", "01", 600001);
                        if (firstLoad) {
                            firstLoad = false;
                            ApmDataEnum.APM_DYNAMICS_LOAD_RATE.addParams("para", "1");
                        }
                        ApmDataEnum.APM_DYNAMICS_LOAD_RATE.end();
                    }
                }

                @Override
                public void onFail(Integer errorCode, String errorMsg) {
                    if (!isAttached()) {
                        return;
                    }
                    onPageFail(errorCode, errorMsg);
                    if (ApmDataEnum.APM_DYNAMICS_LOAD_TIME.isRunning()) {
                        ApmDataEnum.APM_DYNAMICS_LOAD_TIME.remove();
                        ApmDataEnum.APM_DYNAMICS_LOAD_RATE.startRate(false);
                        ApmDataEnum.APM_DYNAMICS_LOAD_RATE.addParams("para1", "follow");
                        ApmDataEnum.APM_DYNAMICS_LOAD_RATE.addError(getErrorType(), "01", errorCode);
                        if (firstLoad) {
                            firstLoad = false;
                            ApmDataEnum.APM_DYNAMICS_LOAD_RATE.addParams("para", "1");
                        }
                        ApmDataEnum.APM_DYNAMICS_LOAD_RATE.end();
                    }
                }
            }, NewFansHelper.getStatParams());
        }

        private void dispatchPage(final DynamicsDetailEntity detailEntity, final PagingRequest request) {
            // First pages of types 1 and 3 wait for the merger's cached entries before being
            // applied; other pages apply at once with the current cachedItems.
            boolean mergeEnabled = dynamicsType == 1 || dynamicsType == 3;
            if (mergeEnabled && request.isFirst()) {
                DynamicsMerger.getInstance().fetch(new DynamicsMerger.MergeCallback() {
                    @Override
                    public void onMerged(List<DynamicsDetailEntity.DynamicsItem> result) {
                        cachedItems = result;
                        applyPage(detailEntity, request);
                    }
                });
            } else {
                applyPage(detailEntity, request);
            }
        }

        private void applyPage(DynamicsDetailEntity detailEntity, PagingRequest request) {
            if (detailEntity != null && detailEntity.list != null && detailEntity.list.size() > 0) {
                // A first page resets the adapter and blocked ids, queues a disk save for paged
                // types, takes this response as detailEntity and clears the sent-stats ids.
                if (request.isFirst()) {
                    commentAnimatorHelper.prepareToShowItemCommentLayoutWithAnim();
                    adapter.resetItems();
                    adapter.clearBlockedIds();

                    if (isPagedType()) {
                        sendLoadResult(detailEntity);
                    }

                    setDetailEntity(detailEntity);
                    reportedIds.clear();
                } else if (dynamicsType == 2 || dynamicsType == 9) {
                    removeDuplicates(detailEntity.list);
                }
                if (detailEntity.starInfo != null) {
                    adapter.setStarInfo(detailEntity.starInfo);
                    adapter.setFansMode(detailEntity.isIdolFans == 1);
                    starInfo = detailEntity.starInfo;
                }
                DynamicsDetailEntity.StarInfo starInfo = DynamicsListDelegate.this.starInfo;
                markFollowed(starInfo, detailEntity.list);

                saveHasBuyIds(detailEntity);
                // Types 1 and 9 take their next cursor from the last entry of this page.
                if (dynamicsType == 1 || dynamicsType == 9) {
                    lastId = detailEntity.list.get(detailEntity.list.size() - 1).id;
                    lastAddTime = detailEntity.list.get(detailEntity.list.size() - 1).addTime;
                    lastHeat = detailEntity.list.get(detailEntity.list.size() - 1).heat;
                }
                hasMore = detailEntity.hasNext == 1;

                // The page is recorded with the merger, then merged with cachedItems. The same
                // merged entries go into items and detailEntity.list.
                DynamicsMerger.getInstance().record(DynamicsListDelegate.this.cachedItems, detailEntity.list);
                List<DynamicsDetailEntity.DynamicsItem> merged = DynamicsMerger.getInstance().merge(DynamicsListDelegate.this.cachedItems, detailEntity.list);
                items.addAll(merged);
                // On a first page, detailEntity is the response itself, so its list is cleared and
                // refilled with the merged entries. Ten raw entries merged into 12 leave 12 in
                // both lists.
                if (request.isFirst()) {
                    detailEntity.list = null;
                }
                appendItems(merged);
                reportAfterScroll();
                if (dynamicsType == 1) {
                    Statistics.onEvent(getContext(), "fx_dynamics_followed_list_show");
                }
            } else {
                if (request.isFirst()) {
                    commentAnimatorHelper.prepareToShowItemCommentLayoutWithAnim();
                    adapter.resetItems();

                    // An empty first page falls back to the merger's cached entries, taking star
                    // info from the first one, and clears cachedItems after use.
                    if (cachedItems == null || cachedItems.isEmpty()) {
                        setDetailEntity(null);
                    } else {
                        items.addAll(cachedItems);
                        appendItems(cachedItems);
                        adapter.setStarInfo(cachedItems.get(0).starInfo);
                        DynamicsListDelegate.this.starInfo = cachedItems.get(0).starInfo;

                        cachedItems = null;
                    }
                }
                hasMore = detailEntity != null && detailEntity.hasNext == 1;
            }
            adapter.setHasMore(hasMore);
            adapter.notifyDataSetChanged();
            // finishLoad gets the total number of items, not the size of this page.
            finishLoad(items.size(), false, System.currentTimeMillis());
            if (isRecommendType() && items.size() <= 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
            loading = false;
            // A first page restarts playback choice at position 0, except on type 4; later pages
            // re-check the visible rows.
            if (request.isFirst()) {
                highlightPosition = 0;
                if (DynamicsListDelegate.this.dynamicsType != 4) {
                    scheduleHighlightCheck();
                }
            } else {
                checkHighlightVisibility();
            }
        }

        private void onPageError(PagingRequest request) {
            // A first load that fails over the network with nothing shown falls back to the disk
            // copy for types 1 to 3. Otherwise the failure view and a toast appear.
            if (request.isFirst() && items.size() <= 0 && isPagedType()) {
                handler.sendEmptyMessage(MSG_LOAD_FAILURE);
            } else {
                hideEmptyView();
                showLoadFailure();
                FxToast.showTip(DynamicsListDelegate.this.getActivity(), "网络似乎不太好哦", 0, 0);
            }
            loading = false;
            checkHighlightVisibility();
        }

        private void onPageFail(Integer errorCode, String errorMsg) {
            hideEmptyView();
            finishError(false, errorCode, errorMsg);
            loading = false;
            checkHighlightVisibility();
        }

        @Override
        protected boolean isEmptyState() {
            // The pager treats the list as empty exactly when items is empty.
            return items.size() <= 0;
        }

        @Override
        protected void onPageReset() {
            if (followLoginLayout != null) {
                followLoginLayout.setVisibility(View.GONE);
            }
            super.onPageReset();
        }

        @Override
        protected void onPageStart() {
            super.onPageStart();
            // The login prompt shows on type 1 lists when logged out; a logged-in start fires the
            // empty-show stat instead.
            if (dynamicsType == 1) {
                if (!UserSession.isLogin()) {
                    if (followLoginLayout != null) {
                        followLoginLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    Statistics.onEvent(getContext(), EVENT_FOLLOWED_EMPTY_SHOW);
                }
            }
        }
    }

    public void onEventMainThread(ShortVideoEvent event) {
        // Only types 1 and 3 merge short-video entries. The merger is asked for the video's
        // entries, then the built list scrolls to the top and reloads so the next first page
        // includes them.
        if (dynamicsType != 1 && dynamicsType != 3) {
            return;
        }
        String videoId = event.videoId;
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        DynamicsMerger.getInstance().fetchByVideoId(videoId, new DynamicsMerger.MergeCallback() {
            @Override
            public void onMerged(List<DynamicsDetailEntity.DynamicsItem> result) {
                if (!loaded) {
                    return;
                }
                if (recyclerView == null) {
                    return;
                }
                recyclerView.scrollToPosition(0);
                setRefreshing(true);
            }
        });
    }

    private void showDislikeDialog() {
        if (getActivity() == null || selectedItem == null) {
            return;
        }

        // An open menu is closed first, and the helper is created once and reused.
        if (moreMenuHelper != null) {
            moreMenuHelper.dismiss();
        }
        if (moreMenuHelper == null) {
            moreMenuHelper = new MoreMenuHelper();
        }

        final DynamicsDetailEntity.DynamicsItem finalItem = selectedItem;
        String kgid = "";
        String contentType = "";
        if (finalItem != null) {
            kgid = String.valueOf(finalItem.kugouId);
            contentType = String.valueOf(finalItem.contentType);
            Statistics.onEvent(AppActivities.getAppContext(), "fx_dynamics_more_dislike_click", kgid, contentType);
        }
        final String kgid1 = kgid;
        final String contentType1 = contentType;

        // The menu click closes the menu and submits the item's feedback types together with the
        // item's kugou id and content type.
        moreMenuHelper.show(getActivity(), finalItem.contentTypeDesc, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreMenuHelper.dismiss();
                List<DynamicFeedbackTypeEntity> extraReasons = moreMenuHelper.getFeedbackTypes(finalItem);
                DislikeHelper.submitDislike(DynamicsListDelegate.this, extraReasons, dynamicsType,
                        !DislikeHelper.isDislikeAltMode(),
                        getActivity() != null ? getActivity().getClass() : null, kgid1, contentType1);
            }
        });
    }

    // Removes the items hit by dislike feedback sent for this list type.
    public void onEventMainThread(DynamicsFeedbackEvent event) {
        if (!isAttached() || !DislikeHelper.canDislikeType(dynamicsType)) {
            return;
        }
        if (event == null || TextUtils.isEmpty(event.feedback)) return;
        // Only feedback sent for this list's own type is applied.
        if (dynamicsType == event.sourceType) {
            parseFeedback(event.feedback);
        }
    }

    public void parseFeedback(String feedback) {
        if (TextUtils.isEmpty(feedback)) {
            return;
        }
        if (adapter == null) {
            return;
        }
        List<DynamicFeedbackTypeEntity> types = DislikeHelper.parseFeedbackTypes(feedback);
        if (types == null || types.size() <= 0) {
            return;
        }
        List<DynamicsDetailEntity.DynamicsItem> source = adapter.getItems();
        if (source == null || source.size() <= 0) {
            return;
        }
        // DislikeHelper splits the adapter's items into kept and removed lists. Nothing removed
        // means nothing changes.
        Pair splitResult = DislikeHelper.filterItemsByFeedback(source, types);
        if (splitResult == null) {
            return;
        }
        List updatedList = (List) splitResult.first;
        List removedList = (List) splitResult.second;
        if (removedList == null || removedList.size() <= 0) {
            return;
        }
        if (visible) {
            // Exactly one removed item is removed at its position with animation, for example
            // notifyItemRemoved(3) and a range change over the rest. More removals take the bulk
            // path with notifyDataSetChanged.
            boolean currentPage = removedList.size() == 1;
            boolean first = true;
            for (int i = 0; i < removedList.size(); i++) {
                DynamicsDetailEntity.DynamicsItem item = (DynamicsDetailEntity.DynamicsItem) removedList.get(i);
                if (item == null) {
                    continue;
                }
                for (int j = 0; j < source.size(); j++) {
                    DynamicsDetailEntity.DynamicsItem oldItem = source.get(j);
                    if (oldItem == null) {
                        continue;
                    }
                    if (!TextUtils.equals(item.id, oldItem.id)) {
                        continue;
                    }
                    if (layoutManager != null) {
                        View view = layoutManager.findViewByPosition(j);
                        if (view != null) {
                            final View hl = view.findViewById(R.id.fa_dynamics_high_layout);
                            if (hl != null && hl instanceof HighLightView) {
                                // A removed row whose highlight is attached to the player is
                                // cleared first, and song rows update the adapter's song state.
                                if (videoController != null && videoController.getDynamicItem() == hl) {
                                    videoController.clear();
                                }
                            }
                        }
                    }
                    if (oldItem.song != null) {
                        adapter.onSongStateChanged(oldItem.song.hash);
                    }
                    if (currentPage && first) {
                        source.remove(j);
                        adapter.notifyItemRemoved(j);
                        adapter.notifyItemRangeChanged(0, source.size());
                        first = false;
                    }
                    break;
                }
            }
            if (first) {
                source.removeAll(removedList);
                adapter.notifyDataSetChanged();
            }
            // After 600 ms, playback is re-chosen if the list is still visible.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!visible) {
                        return;
                    }
                    checkHighlightVisibility();
                }
            }, 600);
        } else {
            source.removeAll(removedList);
            adapter.notifyDataSetChanged();
        }

        // With four or fewer items left, the next page is loaded if one exists and items remain.
        // Otherwise the list reloads from the top, deferred while hidden.
        if (source.size() > 4) {
            return;
        }
        if (pullRefresher == null) {
            return;
        }
        boolean emptyPage = source.size() <= 0;
        if (pullRefresher.hasMore() && !emptyPage) {
            pullRefresher.loadMore(true);
            return;
        }

        if (!visible) {
            pendingRefresh = true;
            return;
        }

        pullRefresher.setLoadingVisible(false);
        refreshToTop();
    }

    public void setFilterType(int filterType) {
        // Only topic lists (type 9) use the filter; a change reloads if the views exist.
        if (dynamicsType != 9) {
            return;
        }
        this.filterType = filterType;
        if (loaded && pullRefresher != null) {
            refreshToTop();
        }
    }

    /**
     * Stops queued messages and the receiver before releasing the player. The
     * PlayerStateEvent(0, false) event resets the state posted when a highlight started.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        unregisterNetworkReceiver();
        EventBus2.getDefault().post(new PlayerStateEvent(0, false));
        highlightPlaying = false;
        if (videoController != null) {
            videoController.release();
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (pullRefresher != null) {
            pullRefresher.release();
        }
        if (moreMenuHelper != null) {
            moreMenuHelper.dismiss();
        }
    }

    private File resolveCacheFile(File dir, String userId) {
        // The cache file name is the hashed user id inside the list's cache directory.
        String child = FileHashUtils.hash(userId);
        return new File(dir, child);
    }

    public void scrollBy(int dy) {
        if (recyclerView == null) {
            return;
        }
        // A zero delta is ignored; scrolling is vertical only.
        if (dy == 0) {
            return;
        }
        recyclerView.scrollBy(0, dy);
    }

    /**
     * Event names for the DynamicReporter and Statistics calls above.
     */
    private static final String EVENT_PAGE_SHOW = "fx_dynamics_pg_show";
    private static final String EVENT_PAGE_DURATION = "fx_dynamics_pg_dur";
    private static final String EVENT_PLAY_DURATION = "fx_dynamics_video_play_dur";
    private static final String EVENT_VISIT_VALID_TOTAL_COUNT = "fx_dynamics_visit_valid_count";
    private static final String EVENT_DELETE_SUCCESS = "fx_dynamics_more_delete_success";
    private static final String EVENT_REPORT_SUCCESS = "fx_dynamics_more_tip_off_success";
    private static final String EVENT_FOLLOWED_EMPTY_SHOW = "fx_dynamics_pg_no_content_show";
}
