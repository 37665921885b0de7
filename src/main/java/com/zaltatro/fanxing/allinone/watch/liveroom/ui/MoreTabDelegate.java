/*
 * Runs the side "more" panel of a live room: a panel layout is inflated lazily, shown in a
 * LeftSlideDialog pinned to the right edge, and its items are drawn by a SlideBarAdapter in a
 * 10-span vertical grid. initView creates a MoreTabPresenterImpl, which loads data and pushes it
 * back through the MoreTabListView callbacks. Item clicks go back to that presenter, routed by
 * adapter view type. showMenu is the entry point and must run before the show* callbacks can reach
 * any views; dismissal, leaving the room and destroy reset the readiness flags, the guide mask and
 * state held by static helpers. Exposure and click analytics for recommended anchors are computed
 * from the grid's visible positions after scrolls and list updates.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.adapter.AdapterFacade;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.TaskCenterAdapter;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.base.fawatchdog.report.WatchdogReporter;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.view.KuKuGuideLayout;
import com.zaltatro.fanxing.allinone.common.view.MaskGuideView;
import com.zaltatro.fanxing.allinone.common.widget.AdapterItem;
import com.zaltatro.fanxing.allinone.common.widget.recycler.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.redloading.ui.PageIdHelper;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.bi.RoomBiHelper;
import com.zaltatro.fanxing.allinone.watch.browser.event.EmptyEvent;
import com.zaltatro.fanxing.allinone.watch.browser.event.UrlEvent;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.FAMusicTagEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.adapter.SlideBarAdapter;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LiveRoomGameEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideAnchorUnloginEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideTabAnchorLoginEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideTabBottomEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideTabTitleEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreMenuParams;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SlideBarDiversionToFxEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.GameListHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.BiRoomHolder;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.BaseRoomBiExtra;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.ListExpoBiExtra;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomLifecycleListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomCommonListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.OcCollectionEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.RoomRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.SidebarUpdateEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.LiveRoomEventLogger;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.MoreTabContract;
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.MoreTabPresenterImpl;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.SlideBarPanel;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.SlideBarProtocol;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.SlideBarStatisticsUtil;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityListEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarActivityMessageEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarConfigEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity.SlideBarMessageCenterEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.helper.SlideBarMessageHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.MoreGameDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.SidebarBottomBar;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.LeftSlideDialog;
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpPlayListEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.DialogManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterSignEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterSlideDataEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGoldNumEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.vo.TaskCenterSlideDayTaskVO;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.vo.TaskCenterSlideInfoVO;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.vo.TaskCenterSlideSignTaskVO;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.TaskRewardHelper;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.TaskStatisticsUtil;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.liveroom.helper.LiveRoomHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreTabDelegate extends LiveRoomDelegate implements View.OnClickListener, LiveRoomLifecycleListener, LiveRoomCommonListener, MoreTabContract.MoreTabListView {
    /**
     * Set when the presenter delivers the activity list. Together with messageCenterReady it
     * decides whether the guide mask is shown for the two AppEnv variants checked here. Both flags
     * are cleared on every dismiss, so each opening waits for fresh data.
     */
    private boolean activityListReady;
    /**
     * 10-span vertical grid. reportExposure, reportVisibleAnchors and the scroll listener read
     * their visible range from it.
     */
    private GridLayoutManager layoutManager;
    private MaskGuideView guideMask;
    /**
     * Stops showGuideMask from running a second time until hideGuideMask clears it again.
     */
    private boolean guideShown;
    private boolean messageCenterReady;
    private SlideBarAdapter slideAdapter;
    private View emptyView;
    private FACommonLoadingView mLoadingView;
    private View contentView;
    private RecyclerView recyclerView;
    private View panelView;
    private View loadingContainer;
    private SidebarBottomBar bottomBar;
    /**
     * The screen's shorter side minus 50dp, set by initDialogWindow. getGuideRect also uses it to
     * size the highlight rectangle.
     */
    private int dialogWidth;
    /**
     * Lets showMenu call initView only on the first opening, so the layout and presenter are built
     * once per delegate.
     */
    private boolean viewCreated = false;
    private SlideBarPanel slideBarPanel;
    /**
     * Set to true by setPanelFlags whenever the list is made visible.
     */
    private boolean hasData;
    /**
     * Bound to the main looper, so runnables posted from presenter callbacks run on the UI thread.
     * onLeaveRoom removes every pending runnable, including the delayed guide mask.
     */
    private final Handler mainHandler;
    private boolean resetFlag = false;
    /**
     * True until the first showMenu load. It selects the loading state, the share statistic and a
     * full first load. onLeaveRoom sets it back so the next room starts the same way.
     */
    private boolean firstShow = true;
    private MoreTabContract.MoreTabHost host;
    private Dialog loadingDialog;
    /**
     * Latest message-center data. The slide bar panel and flushMessageCenter read it; only
     * showMessageCenter replaces it, and only with a non-null entity.
     */
    private SlideBarMessageCenterEntity messageCenterEntity;
    /**
     * Set after a message in the slide bar panel is clicked. While it is set, onPause keeps the
     * dialog up and resumeShowFromWebDialogDismiss shows it again once. onResume clears it.
     */
    boolean mSet = false;
    /**
     * Order table shared with SlideBarAdapter. It is filled before the adapter is built, because
     * the constructor runs initItemTypeOrder.
     */
    private int[] itemTypeOrder = new int[10];
    private LiveRoomType mRoomType = LiveRoomType.PC;
    /**
     * Room ids reported by the previous reportExposure pass. Each pass replaces the list with the
     * ids it reported itself.
     */
    private List<Long> exposedRoomIds = new ArrayList<>();

    /**
     * Builds the order table first, then keeps the room type, which replaces the PC default. Views
     * and presenter are created later by initView.
     */
    public MoreTabDelegate(Activity activity, LiveRoomType roomType, MediaContext context) {
        super(activity, context);
        initItemTypeOrder();
        mRoomType = roomType;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Sizes and styles the panel dialog. Example: a 1080x2340 screen at density 3 gives min(1080,
     * 2340) - 150 = 930 px wide, with height -1 (MATCH_PARENT). If getWindow returns null the
     * method stops early, and no cutout, flag or animation settings are applied.
     */
    private void initDialogWindow() {
        dialogWidth = Math.min(DisplayUtils.getScreenWidth(getContext()), DisplayUtils.getScreenHeight(getContext())) - DisplayUtils.dip2px(getContext(), 50.0f);
        dialog = showDialog(dialogWidth, -1, true, false, true);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // From API 28 the window may draw into the short-edge display cutout (mode 1). The decor
        // view gets LAYOUT_STABLE | LAYOUT_FULLSCREEN (256 + 1024 = 1280).
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.layoutInDisplayCutoutMode = 1;
            window.setAttributes(layoutParams);
            window.getDecorView().setSystemUiVisibility(1280);
        }
        // Below API 19 the window is made fullscreen with FLAG_FULLSCREEN (1024); from API 19 on,
        // FLAG_TRANSLUCENT_STATUS (67108864) is set instead.
        if (Build.VERSION.SDK_INT < 19) {
            window.setFlags(1024, 1024);
        } else {
            window.setFlags(67108864, 67108864);
        }
        dialog.getWindow().setWindowAnimations(ResourceIds.ResStyleHolder.slideDialogAnimation);
    }

    @Override
    public void setAlbumId(long albumId) {
        MoreTabContract.MoreTabHost moreTabHost = this.host;
        if (moreTabHost != null) {
            moreTabHost.setAlbumId(albumId);
        }
    }

    // Fills the order table with 1..length.
    private void initItemTypeOrder() {
        // Example: index 0 holds 1 and index 9 holds 10 for the 10-slot table.
        int index = 0;
        while (index < this.itemTypeOrder.length) {
            int[] iArr = this.itemTypeOrder;
            iArr[index] = index + 1;
            index++;
        }
    }

    @Override
    public View getContentView() {
        return this.contentView;
    }

    /**
     * Inflated without a parent, so the root's layout params come from the dialog once
     * setContentView runs. The presenter is created after bindViews, so any callback made during
     * start already finds the adapter and views in place.
     */
    public void initView() {
        View contentView = LayoutInflater.from(activity).inflate(ResourceIds.LayoutIds.moreTabPanelLayout, null);
        MoreTabDelegate.this.viewCreated = true;
        bindViews(contentView);
        MoreTabDelegate.this.host = new MoreTabPresenterImpl(this, mRoomType, mediaContext);
        MoreTabDelegate.this.host.start();
    }

    private void bindViews(View contentView) {
        MoreTabDelegate.this.contentView = contentView;
        // Tags the root view for page tracking with this class.
        PageIdHelper.setPageTag(contentView, 914262767, getClass());
        panelView = MoreTabDelegate.this.findView(ResourceIds.IdRes.panelContainer);
        // The panel background depends on whether the new sidebar style is on.
        MoreTabDelegate.this.panelView.setBackgroundResource(AppConstants.isSidebarNewStyle() ? ResourceIds.ColorRes.moreTabBgSpecial : ResourceIds.ColorRes.moreTabBgNormal);
        RecyclerView recyclerView = (RecyclerView) MoreTabDelegate.this.findView(ResourceIds.IdRes.recyclerView);
        MoreTabDelegate.this.recyclerView = recyclerView;
        MoreTabDelegate.this.loadingContainer = MoreTabDelegate.this.findView(ResourceIds.IdRes.loadingContainer);
        MoreTabDelegate.this.mLoadingView = (FACommonLoadingView) MoreTabDelegate.this.findView(ResourceIds.IdRes.loadingView);
        MoreTabDelegate.this.mLoadingView.setPageId(714423739);
        MoreTabDelegate.this.emptyView = MoreTabDelegate.this.findView(ResourceIds.IdRes.emptyView);
        MoreTabDelegate.this.emptyView.setOnClickListener(MoreTabDelegate.this);
        // The adapter gets the same order table array this delegate filled in the constructor.
        MoreTabDelegate.this.slideAdapter = new SlideBarAdapter(MoreTabDelegate.this.getActivity(), MoreTabDelegate.this.itemTypeOrder, mRoomType);
        MoreTabDelegate.this.slideAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void doClick(int position, int viewType) {
                // Only these view types reach handleItemClick. Clicks on any other type, for
                // example 6, 7, 16 or 18 to 20, are dropped here.
                if (viewType == 3 || viewType == 2 || viewType == 4 || viewType == 5 || viewType == 8 || viewType == 9 || viewType == 10 || viewType == 11 || viewType == 1 || viewType == 13 || viewType == 15 || viewType == 14 || viewType == 17 || viewType == 12 || viewType == 21) {
                    MoreTabDelegate.this.handleItemClick(position, viewType);
                }
            }

            @Override
            public void onLongPress(int position, int viewType) {
            }
        });
        MoreTabDelegate.this.slideAdapter.setOnItemDataListener(new BaseRecyclerAdapter.OnItemDataListener() {
            @Override
            public void onItemData(int postition, Object data, int type, int subType) {
                // Per-item data callbacks from the adapter go to the presenter, but only once one
                // exists.
                if (MoreTabDelegate.this.host != null) {
                    MoreTabDelegate.this.host.onItemData(postition, data, type, subType);
                }
            }
        });
        // Span count 10, orientation 1 (VERTICAL), not reversed.
        MoreTabDelegate.this.layoutManager = new GridLayoutManager(MoreTabDelegate.this.getActivity(), 10, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(slideAdapter);
        initScrollListener();
    }

    /**
     * If the app facade's phone check returns true, message 653 is posted with 6. Otherwise
     * LiveRoomHelper's start method is called with "2".
     */
    private void checkPhoneBind() {
        if (FanxingAppFacade.checkPhoneAndStartDynamicEdit(getActivity(), LiveRoomConfig.getRoomId(), dialog)) {
            postMessage(obtainMessage(653, Integer.valueOf(6)));
        } else {
            LiveRoomHelper.startFanxing("2");
        }
    }

    /**
     * Routes a grid click by view type. Each branch checks the adapter item and its data type
     * before casting, because an item may be null or hold a different entity. Most branches end in
     * a presenter call.
     */
    private void handleItemClick(int position, int viewType) {
        LiveRoomGameEntity liveRoomGameEntity;
        AdapterItem adapterItem = this.slideAdapter.getItem(position);
        // Types 1 and 17 are title rows. Only a title whose right text type is 1 opens the task
        // center; any other title click does nothing.
        if (viewType == 1 || viewType == 17) {
            if (adapterItem == null || !(adapterItem.getData() instanceof MoreSlideTabTitleEntity) || ((MoreSlideTabTitleEntity) this.slideAdapter.getItem(position).getData()).getRightTextType() != 1) {
                return;
            }
            this.host.openTaskCenter();
        } else if (viewType == 2) {
            if (adapterItem == null || !(adapterItem.getData() instanceof LiveRoomGameEntity)) {
                return;
            }
            LiveRoomGameEntity liveRoomGameEntity2 = (LiveRoomGameEntity) this.slideAdapter.getItem(position).getData();
            // The "gameCenter" entry in full screen first posts message 456 with false, the same
            // message the bottom bar's close button posts. Then the presenter handles the click.
            if ("gameCenter".equals(liveRoomGameEntity2.key) && LiveRoomConfig.isFullScreen()) {
                postMessage(obtainMessage(456, Boolean.valueOf(false)));
            }
            this.host.onGameClick(liveRoomGameEntity2, position);
            // The "kgvip" entry also reports a statistic with the viewer's own id and the online
            // count.
            if ("kgvip".equals(liveRoomGameEntity2.key)) {
                Logger.debug("lee", "MoreTabDelegateInOne: handleItemClick: 侧边栏点击音乐vip入口");
                StatisticsReporter.onEvent(getContext(), "fx_live_room_moretab_musicboxentry_click", StatisticsReporter.buildParams(RoomStateHelper.getSelfKugouId(), RoomStateHelper.getOnlineCount()));
            }
        } else if (viewType == 3) {
            if (adapterItem == null || !(adapterItem.getData() instanceof LiveRoomGameEntity)) {
                return;
            }
            liveRoomGameEntity = (LiveRoomGameEntity) this.slideAdapter.getItem(position).getData();
            // A tool whose key contains "customerService" gets a click statistic before it is
            // forwarded. The null and empty checks keep contains from running on a missing key.
            if (liveRoomGameEntity != null && !TextUtils.isEmpty(liveRoomGameEntity.key) && liveRoomGameEntity.key.contains("customerService")) {
                StatisticsReporter.onEvent(activity, FAStatisticsKey.fx_liveroom_moretab_customercenter_click.getKey(), "3");
            }
            this.host.onToolClick(liveRoomGameEntity, position);
        } else if (viewType == 4) {
            // The try block covers both reporting and forwarding. An exception from
            // reportAnchorClick ends the branch before the presenter is told, and nothing is
            // logged.
            try {
                if (adapterItem != null && (adapterItem.getData() instanceof MoreSlideTabAnchorLoginEntity)) {
                    MoreSlideTabAnchorLoginEntity pair = (MoreSlideTabAnchorLoginEntity) this.slideAdapter.getItem(position).getData();
                    reportAnchorClick(pair, position);
                    this.host.onLoginAnchorClick(pair, position);
                }
            } catch (Exception e) {
            }
        } else if (viewType == 5) {
            if (adapterItem == null || !(adapterItem.getData() instanceof MoreSlideAnchorUnloginEntity)) {
                return;
            }
            MoreSlideAnchorUnloginEntity anchor = (MoreSlideAnchorUnloginEntity) this.slideAdapter.getItem(position).getData();
            reportAnchorClick(anchor, position);
            this.host.onUnloginAnchorClick(anchor, position);
        } else if (viewType == 10 || viewType == 21) {
            Object obj = null;
            if (adapterItem != null) {
                obj = adapterItem.getData();
            }
            if (obj instanceof SlideBarActivityEntity) {
                SlideBarActivityEntity itemEntity = (SlideBarActivityEntity) obj;
                this.host.onActivityClick(itemEntity, position);
                SlideBarStatisticsUtil.reportActivityClick(itemEntity, this.slideAdapter.indexOf(itemEntity));
            }
        } else if (viewType == 8) {
            // Type 8 shows the more-game delegate that the adapter registered for type 8. In full
            // screen it also posts message 456 with false; if there is no such delegate, nothing
            // happens.
            if (getMoreGameDelegate() != null) {
                getMoreGameDelegate().show();
                if (LiveRoomConfig.isFullScreen()) {
                    postMessage(obtainMessage(456, Boolean.valueOf(false)));
                }
            }
        } else if (viewType == 9) {
            MoreTabContract.MoreTabHost moreTabHost = this.host;
            if (moreTabHost != null) {
                moreTabHost.openMore();
            }
        } else if (viewType == 11) {
            // Type 11 asks the adapter to expand its collapsed entries.
            if (this.slideAdapter != null) {
                this.slideAdapter.expandMore();
            }
        } else if (viewType == 12) {
            // Type 12 opens the message-center slide bar and reports the total message count when
            // the entity is known.
            toggleSlideBar(true);
            if (this.messageCenterEntity != null) {
                SlideBarStatisticsUtil.onEvent("fx_activity_center_massage_click", String.valueOf(this.messageCenterEntity.getTotalCount()));
            }
        } else if (viewType == 13) {
            // Type 13 opens cash exchange only when all four hold: the task-center adapter exists
            // and has cash enabled, the app constant allows exchange, and the gold entity is
            // non-null and cash-gray. In every other case it opens the task center.
            if (adapterItem != null && adapterItem.getData() != null && (adapterItem.getData() instanceof TaskCenterSlideInfoVO)) {
                TaskCenterSlideInfoVO vo = (TaskCenterSlideInfoVO) adapterItem.getData();
                TaskGoldNumEntity entity = vo.getTaskGoldNumEntity();
                TaskCenterAdapter taskCenterAdapter = AdapterFacade.getInstance().getTaskCenterAdapter();
                boolean isFxcash = taskCenterAdapter != null && taskCenterAdapter.isCashEnabled();
                if (isFxcash && AppConstants.isCashExchangeEnabled() && entity != null && entity.isCashGray()) {
                    this.host.openCashExchange();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("source", "2");
                    TaskStatisticsUtil.onEvent(getContext(), "fx_cash_taskcenter_cash_exchange_click", map);
                    return;
                }
                this.host.openTaskCenter();
            }
        } else if (viewType == 14) {
            // Type 14 claims the sign-in reward and reports it with source "2". The reported day
            // is getSignDay + 1, so a sign day of 0 is sent as "1".
            if (adapterItem != null && adapterItem.getData() != null && (adapterItem.getData() instanceof TaskCenterSlideSignTaskVO)) {
                TaskCenterSlideSignTaskVO vo = (TaskCenterSlideSignTaskVO) this.slideAdapter.getItem(position).getData();
                TaskCenterTaskEntity task = vo.getTask();
                this.host.receiveTaskReward(task, true, 0);
                int day = TaskRewardHelper.getSignDay(task);
                TaskCenterSignEntity entity = TaskRewardHelper.getSignEntity(task);
                HashMap map = new HashMap<>();
                map.put("source", "2");
                map.put("page", "1");
                map.put("taskid", task.getTaskId() + "");
                map.put("price", entity.getReward());
                map.put("type", entity.getRewardType() + "");
                map.put("day", (day + 1) + "");
                TaskStatisticsUtil.onEvent(getContext(), "fx_cash_taskcenter_clockin_pocket_click", map);
            }
        } else if (viewType == 15) {
            // Type 15 maps task status to an action: 0 or 1 runs the task, 2 claims its reward at
            // the item's task index, and any other status is ignored. A null task does nothing.
            if (adapterItem != null && adapterItem.getData() != null && (adapterItem.getData() instanceof TaskCenterSlideDayTaskVO)) {
                TaskCenterSlideDayTaskVO vo = (TaskCenterSlideDayTaskVO) this.slideAdapter.getItem(position).getData();
                TaskCenterTaskEntity task = vo.getTask();
                if (task != null) {
                    int status = task.getStatus();
                    if (status != 0 && status != 1) {
                        if (status != 2) {
                            return;
                        }
                        this.host.receiveTaskReward(task, false, vo.getTaskIndex());
                        return;
                    }
                    this.host.doTask(task);
                }
            }
        }
    }

    /**
     * Shows or hides the message-center slide bar over the main panel. On first show, the panel is
     * built once, attached to the content view, and its close, read-all and item listeners are
     * wired. Showing makes the main panel GONE (8) and hands over the current entity. Only after
     * that does flushMessageCenter mark the messages read and clear the list.
     */
    private void toggleSlideBar(boolean isShow) {
        if (isShow) {
            if (this.slideBarPanel == null) {
                this.slideBarPanel = new SlideBarPanel(activity, mediaContext);
                this.slideBarPanel.attach(this.contentView);
                this.contentView.findViewById(ResourceIds.IdRes.messageCenterClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MoreTabDelegate.this.toggleSlideBar(false);
                    }
                });
                this.contentView.findViewById(ResourceIds.IdRes.messageCenterReadAll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MoreTabDelegate.this.flushMessageCenter();
                        MoreTabDelegate.this.toggleSlideBar(false);
                    }
                });
                this.slideBarPanel.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void doClick(int position, int viewType) {
                        // Only view type 1 in the slide bar is handled. A click forwards the
                        // message, marks it read, redraws the message center and sets mSet, so the
                        // next onPause keeps the dialog.
                        if (viewType == 1) {
                            Object obj = MoreTabDelegate.this.slideBarPanel.getItem(position);
                            if (obj instanceof SlideBarActivityMessageEntity) {
                                SlideBarActivityMessageEntity itemEntity = (SlideBarActivityMessageEntity) obj;
                                MoreTabDelegate.this.host.onMessageClick(itemEntity, position);
                                SlideBarMessageHelper.getInstance().markRead(itemEntity);
                                MoreTabDelegate.this.showMessageCenter(MoreTabDelegate.this.messageCenterEntity);
                                MoreTabDelegate.this.mSet = true;
                            }
                        }
                    }

                    @Override
                    public void onLongPress(int position, int viewType) {
                    }
                });
            }
            this.panelView.setVisibility(8);
            this.slideBarPanel.show(this.messageCenterEntity);
            flushMessageCenter();
            return;
        }
        // Hiding makes the main panel VISIBLE (0) again. It hides the slide bar only if it was
        // ever built.
        this.panelView.setVisibility(0);
        if (this.slideBarPanel != null) {
            this.slideBarPanel.hide();
        }
    }

    /**
     * Marks every message in list 0 as read through the shared helper, clears the entity's list
     * and redraws. It does nothing when there is no entity or the entity is empty. The redraw goes
     * through showMessageCenter, so it also sets messageCenterReady and may trigger the guide
     * mask.
     */
    private void flushMessageCenter() {
        if (this.messageCenterEntity == null || this.messageCenterEntity.isEmpty()) {
            return;
        }
        List oldList = this.messageCenterEntity.getMessageList(0);
        if (oldList != null && !oldList.isEmpty()) {
            // markAllRead takes a typed array, so the raw list is copied into a
            // SlideBarActivityMessageEntity array.
            SlideBarActivityMessageEntity[] toClearMessages = (SlideBarActivityMessageEntity[]) oldList.toArray(new SlideBarActivityMessageEntity[0]);
            SlideBarMessageHelper.getInstance().markAllRead(toClearMessages);
        }
        this.messageCenterEntity.clearList();
        showMessageCenter(this.messageCenterEntity);
    }

    @Override
    public void sendListEvent(int what, Object obj, int arg1, int arg2) {
        // Packs what, both int args and the object into one message and posts it through the
        // delegate's message path.
        postMessage(obtainMessageWithArgs(what, arg1, arg2, obj));
    }

    @Override
    public boolean isEmpty() {
        return !isHostInvalid();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.IdRes.emptyView) {
            setPanelFlags(true, false, false);
            MoreTabContract.MoreTabHost moreTabHost = this.host;
            if (moreTabHost != null) {
                moreTabHost.loadData(true);
            }
        }
    }

    @Override
    public void showBottomTab(MoreSlideTabBottomEntity entity) {
        // The bottom bar is created on the first non-null entity after initView; later calls only
        // pass new data. Its close button posts message 456 with false. Its settings button
        // reports a statistic, hides the game menu and then posts message 664 with the room type.
        if (entity != null && this.slideAdapter != null) {
            if (this.bottomBar == null) {
                this.bottomBar = new SidebarBottomBar(mRoomType, this.contentView, new SidebarBottomBar.SidebarBottomListener() {
                    @Override
                    public void onClose() {
                        MoreTabDelegate.this.postMessage(MessageFactory.obtainMessage(456, Boolean.valueOf(false)));
                    }

                    @Override
                    public void onSettingClick() {
                        StatisticsReporter.onEvent(MoreTabDelegate.this.activity, "fx_room_side_set_click", "3");
                        MoreTabDelegate.this.hideGameMenu();
                        MoreTabDelegate.this.postMessage(MessageFactory.obtainMessage(664, MoreTabDelegate.this.mRoomType));
                    }
                });
            }
            this.bottomBar.setData(entity);
        }
    }

    @Override
    public void showCollectionEntry(OcCollectionEntity entity) {
        // The collection data is stored at once. The change notification is posted to the main
        // handler, so it runs after the current callback returns.
        if (this.slideAdapter != null) {
            this.slideAdapter.setCollection(entity);
            if (this.mainHandler != null) {
                this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MoreTabDelegate.this.slideAdapter.notifyCollectionChanged();
                    }
                });
            }
        }
    }

    @Override
    public void showSlideConfig(SlideBarConfigEntity entity) {
        if (this.slideAdapter == null) {
            return;
        }
        // Also passes the config to the bottom bar, which only exists after showBottomTab has run
        // with a non-null entity.
        this.slideAdapter.setConfig(entity);
        this.bottomBar.setConfig(entity);
    }

    @Override
    public void showActivityList(SlideBarActivityListEntity entity) {
        // The readiness flag is set before the null checks, so even a null list counts as
        // delivered for the guide mask. The exposure report is sent only while the host is
        // visible.
        this.activityListReady = true;
        if (this.messageCenterReady && (AppEnv.isJuxing() || AppEnv.isKuwo())) {
            showGuideMask();
        }
        if (this.slideAdapter != null && entity != null) {
            this.slideAdapter.setActivityList(entity, true);
            if (entity != null && isHostVisible()) {
                SlideBarStatisticsUtil.reportActivityExpose(entity.getShowingList());
            }
        }
    }

    @Override
    public void showMessageCenter(SlideBarMessageCenterEntity entity) {
        // The flag is set even for a null entity. With an adapter and an entity, the entity is
        // stored, message 205243 is posted and the adapter is updated, in that order.
        this.messageCenterReady = true;
        if (this.activityListReady && (AppEnv.isJuxing() || AppEnv.isKuwo())) {
            showGuideMask();
        }
        if (this.slideAdapter != null && entity != null) {
            this.messageCenterEntity = entity;
            postMessage(buildMessage(205243));
            this.slideAdapter.setMessageCenter(entity, true);
        }
    }

    @Override
    public void showContent() {
        // (false, false, false) hides the loading view, shows the list and hides the empty view.
        setPanelFlags(false, false, false);
    }

    @Override
    public void hidePanel() {
        hideGameMenu();
    }

    @Override
    public void setPanelFlags(boolean isLoading, boolean hasData, boolean b) {
        if (isLoading) {
            MoreTabDelegate.this.loadingContainer.setVisibility(0);
            MoreTabDelegate.this.mLoadingView.setText("数据加载中");
            MoreTabDelegate.this.mLoadingView.startLoading();
            MoreTabDelegate.this.recyclerView.setVisibility(8);
            MoreTabDelegate.this.emptyView.setVisibility(8);
            return;
        }
        MoreTabDelegate.this.loadingContainer.setVisibility(8);
        MoreTabDelegate.this.mLoadingView.stopLoading();
        if (hasData && b) {
            MoreTabDelegate.this.emptyView.setVisibility(0);
            MoreTabDelegate.this.recyclerView.setVisibility(8);
        } else if (!hasData && !b) {
            MoreTabDelegate.this.recyclerView.setVisibility(0);
            MoreTabDelegate.this.emptyView.setVisibility(8);
            MoreTabDelegate.this.hasData = true;
        } else {
            MoreTabDelegate.this.recyclerView.setVisibility(0);
            MoreTabDelegate.this.emptyView.setVisibility(0);
            MoreTabDelegate.this.hasData = true;
        }
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onReset() {
        super.onReset();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (dialog != null) {
            if (refreshing) {
                if (!MoreTabDelegate.this.dialog.isShowing()) {
                    MoreTabDelegate.this.dialog.show();
                }
            } else if (MoreTabDelegate.this.dialog.isShowing()) {
                MoreTabDelegate.this.dialog.dismiss();
            }
        }
    }

    /**
     * Opens the panel. It returns at once for null params or a dialog that is already showing.
     * Otherwise it builds the views if needed, starts loading, creates and shows the dialog,
     * resets it to the main panel, refreshes activities, messages and tasks, and then sends the
     * analytics.
     */
    public void showMenu(MoreMenuParams params) {
        if (params == null) {
            return;
        }
        if (MoreTabDelegate.this.dialog != null && MoreTabDelegate.this.dialog.isShowing()) {
            return;
        }
        this.resetFlag = false;
        WatchdogReporter.getInstance().report(2006);
        if (!MoreTabDelegate.this.viewCreated) {
            initView();
        }
        if (MoreTabDelegate.this.firstShow) {
            setPanelFlags(true, false, false);
            Map<String, String> reportHashMap = new HashMap<>();
            // The room id is added only when it is positive; otherwise the report has no "rid"
            // key.
            if (LiveRoomConfig.getRoomId() > 0) {
                reportHashMap.put("rid", String.valueOf(LiveRoomConfig.getRoomId()));
            }
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("entryid", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Quotes are escaped before the JSON is stored as a string value, so {"entryid":1}
            // becomes {\"entryid\":1}.
            reportHashMap.put("p3", jSONObject.toString().replace("\"", "\\\""));
            StatisticsReporter.onEvent(getActivity(), "fx_star_sharebtn_show", reportHashMap);
        }
        // loadData gets the firstShow flag before the flag is cleared, so only the first opening
        // in a room asks for a full load.
        this.host.prepare();
        if (this.host != null) {
            this.host.loadData(this.firstShow);
            if (this.firstShow) {
                this.firstShow = false;
            }
        }
        // The dialog is built once; later openings reuse it. initDialogWindow builds it through
        // showDialog.
        if (this.dialog == null) {
            initDialogWindow();
        }
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
        // Every opening starts on the main panel with the message-center slide bar hidden.
        toggleSlideBar(false);
        if (host != null) {
            host.setShowPopup(params.isShowPopup());
            host.refreshActivities();
            host.refreshMessages();
            host.refreshTasks();
        }
        reportListExpo(params.isShowPopup());
        // In a virtual room, a show event is logged for the title entry and for the level entry
        // when the adapter holds them.
        if (LiveRoomConfig.isVirtualRoom() || MobileLiveStaticCache.isVirtualLive()) {
            SlideBarAdapter slideBarAdapter = slideAdapter;
            if (slideBarAdapter != null) {
                if (slideBarAdapter.hasItem("arliveTitle")) {
                    LiveRoomEventLogger.onEvent(getActivity(), "fx_virtualroom_titleentry_show", "2", "");
                }
                if (slideAdapter.hasItem("arliveLevel")) {
                    LiveRoomEventLogger.onEvent(getActivity(), "fx_virtualroom_levelntry_show", "2", "");
                }
            }
        }
        // When canShowGuide is false in the two AppEnv variants, the guide is tried right away.
        // Otherwise it waits until both the activity list and the message center have arrived.
        if (!canShowGuide() && (AppEnv.isJuxing() || AppEnv.isKuwo())) {
            showGuideMask();
        }
    }

    /**
     * True only for rooms that are not STAR and use the new sidebar style.
     */
    private boolean canShowGuide() {
        return this.mRoomType != LiveRoomType.STAR && AppConstants.isSidebarNewStyle();
    }

    /**
     * guideShown is set before the ViewerHelper check, so a skipped guide also blocks later
     * attempts until hideGuideMask. The list is scrolled to the top so the anchor item is laid
     * out, and the mask is built 300 ms later.
     */
    private void showGuideMask() {
        if (this.mRoomType == LiveRoomType.STAR || this.guideShown) {
            return;
        }
        this.guideShown = true;
        if (ViewerHelper.needShowSidebarGuide() && this.mainHandler != null) {
            this.recyclerView.scrollToPosition(0);
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    View anchor;
                    // The delayed task re-checks everything. It gives up if the host is invalid,
                    // the dialog or its window is missing, the room is in full screen, or the
                    // adapter has no anchor view.
                    if (MoreTabDelegate.this.isHostInvalid()) {
                        return;
                    }
                    if (MoreTabDelegate.this.slideAdapter != null && MoreTabDelegate.this.dialog != null && MoreTabDelegate.this.dialog.getWindow() != null && !LiveRoomConfig.isFullScreen() && (anchor = MoreTabDelegate.this.slideAdapter.getGuideAnchorView()) != null) {
                        final ViewGroup contentView = (ViewGroup) MoreTabDelegate.this.dialog.getWindow().getDecorView();
                        MoreTabDelegate.this.guideMask = new MaskGuideView.Builder(MoreTabDelegate.this.getContext()).setRadius((float) DisplayUtils.dip2px(MoreTabDelegate.this.getContext(), 15.0f)).setOnGuideListener(new MaskGuideView.OnGuideListener() {
                            @Override
                            public void onGuideFinish(boolean guided) {
                                MoreTabDelegate.this.guideMask.dismiss();
                                contentView.removeView(MoreTabDelegate.this.guideMask);
                            }
                        }).build();
                        // The mask fills the dialog's decor view (-1 = MATCH_PARENT both ways) and
                        // highlights the rectangle from getGuideRect.
                        contentView.addView(MoreTabDelegate.this.guideMask, -1, -1);
                        Rect guideRect = MoreTabDelegate.this.getGuideRect();
                        MoreTabDelegate.this.guideMask.setHighlightRect(guideRect);
                        KuKuGuideLayout fanxingGuideView = (KuKuGuideLayout) MoreTabDelegate.this.activity.getLayoutInflater().inflate(KuKuGuideLayout.LAYOUT_ID, null);
                        fanxingGuideView.setDirection(1);
                        String statJson = LiveRoomConfig.guideText;
                        // The guide text comes from LiveRoomConfig; a built-in text is used when
                        // that value is empty.
                        if (TextUtils.isEmpty(statJson)) {
                            statJson = "全新互动游戏上架";
                        }
                        fanxingGuideView.setText(statJson);
                        MoreTabDelegate.this.guideMask.addGuideView(fanxingGuideView, 1, 1);
                        // Tells ViewerHelper the sidebar guide has been shown, so the next
                        // ViewerHelper check returns false.
                        ViewerHelper.setNeedShowSidebarGuide(false);
                    }
                }
            }, 300L);
        }
    }

    private void hideGuideMask() {
        // Dismisses and detaches the mask only when both the dialog window and the mask exist.
        // guideShown is reset in every case, so a later opening can try the guide again.
        if (MoreTabDelegate.this.dialog != null && MoreTabDelegate.this.dialog.getWindow() != null && this.guideMask != null) {
            this.guideMask.dismiss();
            ViewGroup contentView = (ViewGroup) MoreTabDelegate.this.dialog.getWindow().getDecorView();
            contentView.removeView(this.guideMask);
            this.guideMask = null;
        }
        this.guideShown = false;
    }

    /**
     * Builds the highlight from the anchor's screen position. Example at density 3 with an anchor
     * at (40, 600) and dialogWidth 930: left = 40 - 30 = 10, top = 600, right = 930 + 10 - 60 =
     * 880, bottom = 600 + 330 = 930. It returns null when there is no adapter or anchor view.
     */
    private Rect getGuideRect() {
        View anchor;
        Rect result = null;
        if (this.slideAdapter != null && (anchor = this.slideAdapter.getGuideAnchorView()) != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int left = location[0] - DisplayUtils.dip2px(getContext(), 10.0f);
            int top = location[1];
            int right = (this.dialogWidth + left) - (DisplayUtils.dip2px(getContext(), 10.0f) * 2);
            int bottom = DisplayUtils.dip2px(getContext(), 110.0f) + top;
            result = new Rect(left, top, right, bottom);
        }
        return result;
    }

    /**
     * Listeners on a previous dialog are cleared first, so dismissing it cannot run
     * onDialogDismissed or onDialogShown. The content view is taken from any old parent, because a
     * view with a parent cannot be set as another dialog's content. getContentView is null before
     * initView, so initView must have run.
     */
    public Dialog showDialog(int width, int height, boolean isNeedCover, boolean isAddDapter, boolean needDismissLister) {
        if (MoreTabDelegate.this.dialog != null) {
            MoreTabDelegate.this.dialog.setOnDismissListener(null);
            MoreTabDelegate.this.dialog.setOnShowListener(null);
        }
        hideGameMenu();
        View view = getContentView();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Gravity 5 is Gravity.RIGHT, so the panel sits against the right edge.
        MoreTabDelegate.this.dialog = buildDialog(view, width, height, 5, isNeedCover, isAddDapter);
        MoreTabDelegate.this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        // Only with this flag are the show and dismiss hooks wired and the dialog registered with
        // DialogManager. initDialogWindow passes true.
        if (needDismissLister) {
            MoreTabDelegate.this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    MoreTabDelegate.this.onDialogDismissed();
                }
            });
            MoreTabDelegate.this.dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    MoreTabDelegate.this.onDialogShown();
                }
            });
            DialogManager.addDialog(MoreTabDelegate.this.dialog);
        }
        return MoreTabDelegate.this.dialog;
    }

    /**
     * Builds the LeftSlideDialog with the given size and gravity; a touch outside cancels it.
     * Without cover, flags &= -3 clears FLAG_DIM_BEHIND (value 2) and dimming is 0. With cover,
     * dimming is 0.2. isAddDapter sets a transparent ColorDrawable(0) background.
     */
    private Dialog buildDialog(View v, int width, int height, int gravity, boolean isNeedCover, boolean isAddDapter) {
        Dialog dialog = new LeftSlideDialog(activity, ResourceIds.ResStyleHolder.leftSlideDialogTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        if (!isNeedCover) {
            attributes.flags &= -3;
            attributes.dimAmount = 0.0f;
        } else {
            attributes.dimAmount = 0.2f;
        }
        attributes.gravity = gravity;
        attributes.width = width;
        attributes.height = height;
        dialogWindow.setAttributes(attributes);
        if (isAddDapter) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        return dialog;
    }

    @Override
    protected void onDialogDismissed() {
        if (this.slideAdapter != null) {
            this.slideAdapter.setShowing(false);
        }
        if (AppEnv.isJuxing() || AppEnv.isKuwo()) {
            hideGuideMask();
        }
        this.messageCenterReady = false;
        this.activityListReady = false;
        if (this.host != null) {
            this.host.onDismiss();
        }
        super.onDialogDismissed();
    }

    @Override
    protected void onDialogShown() {
        super.onDialogShown();
        if (this.slideAdapter != null) {
            this.slideAdapter.setShowing(true);
            this.slideAdapter.setActive(true);
        }
    }

    @Override
    public void onDestroy() {
        if (this.dialog != null) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            if (this.dialog instanceof LeftSlideDialog) {
                ((LeftSlideDialog) this.dialog).release();
            }
        }
        if (this.host != null) {
            this.host.onDestroy();
        }
        if (this.slideAdapter != null) {
            this.slideAdapter.release();
        }
        GameListHelper.clear();
        SlideBarMessageHelper.getInstance().clear();
        SlideBarProtocol.setSidebarConfig(null);
        if (AppEnv.isJuxing() || AppEnv.isKuwo()) {
            hideGuideMask();
        }
        super.onDestroy();
    }

    @Override
    public void onLeaveRoom() {
        if (this.dialog != null) {
            this.dialog.setOnDismissListener(null);
            this.dialog.setOnShowListener(null);
        }
        this.firstShow = true;
        this.mainHandler.removeCallbacksAndMessages(null);
        SlideBarProtocol.setSidebarConfig(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mSet = false;
        if (this.host != null) {
            this.host.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!this.mSet) {
            setRefreshing(false);
        }
        if (this.host != null) {
            this.host.onPause();
        }
    }

    @Override
    public void showGameList(List<LiveRoomGameEntity> gameList) {
        if (this.slideAdapter != null) {
            this.slideAdapter.setGameList(gameList, true);
        }
    }

    @Override
    public void appendGameList(List<LiveRoomGameEntity> gameList) {
        if (this.slideAdapter != null) {
            this.slideAdapter.setToolList(gameList, true);
        }
    }

    @Override
    public boolean isPanelShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }

    @Override
    public void showLegacyEntry(String tagUrl, int gameId) {
        if (this.slideAdapter != null) {
            this.slideAdapter.updateEntry(tagUrl, gameId);
        }
    }

    @Override
    public void showGameLists(List<LiveRoomGameEntity> gameList, List<LiveRoomGameEntity> guessList) {
        if (this.slideAdapter != null) {
            this.slideAdapter.setToolList(gameList, false);
            this.slideAdapter.setGameList(guessList, false);
            this.slideAdapter.notifyGameListChanged();
        }
    }

    @Override
    public void showLoginAnchors(List<MoreSlideTabAnchorLoginEntity> dataList, boolean needRefresh) {
        if (this.slideAdapter != null) {
            this.slideAdapter.setLoginAnchors(dataList, needRefresh);
            reportExposure();
            this.recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    MoreTabDelegate.this.reportVisibleAnchors();
                }
            });
        }
    }

    @Override
    public void showUnloginAnchors(List<MoreSlideAnchorUnloginEntity> dataList, boolean needRefresh) {
        if (this.slideAdapter != null) {
            this.slideAdapter.setUnloginAnchors(dataList, needRefresh);
            reportExposure();
            this.recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    MoreTabDelegate.this.reportVisibleAnchors();
                }
            });
        }
    }

    @Override
    public void showTaskCenterData(TaskCenterSlideDataEntity data) {
        if (this.slideAdapter != null) {
            this.slideAdapter.setTaskCenterData(data);
        }
    }

    @Override
    public void refreshTaskCenter() {
        if (this.slideAdapter != null) {
            this.slideAdapter.refreshTaskCenter();
        }
    }

    @Override
    public void showDiversionEntry(final SlideBarDiversionToFxEntity entity) {
        final RelativeLayout diversionView = (RelativeLayout) findView(ResourceIds.IdRes.diversionLayout);
        if (diversionView != null && entity != null) {
            if (TextUtils.isEmpty(entity.getBackImg())) {
                return;
            }
            boolean isFx = com.zaltatro.fanxing.allinone.adapter.HostAdapter.isFanxingApp();
            if (!isFx) {
                TextView titleView = (TextView) findView(ResourceIds.IdRes.diversionTitle);
                TextView detailView = (TextView) findView(ResourceIds.IdRes.diversionSubTitle);
                ImageView iconView = (ImageView) findView(ResourceIds.IdRes.diversionIcon);
                ImageView bgView = (ImageView) findView(ResourceIds.IdRes.diversionBackground);
                // The installed and not-installed text pairs are each applied only where the text
                // is non-empty and the view exists, so an empty field keeps the layout's default
                // text.
                boolean isFanxingInstall = DisplayUtils.isAppInstalled(getContext(), "com.zaltatro.fanxing");
                if (isFanxingInstall) {
                    if (!TextUtils.isEmpty(entity.getHasDownLoadMainText()) && titleView != null) {
                        titleView.setText(entity.getHasDownLoadMainText());
                    }
                    if (!TextUtils.isEmpty(entity.getHasDownLoadSubText()) && detailView != null) {
                        detailView.setText(entity.getHasDownLoadSubText());
                    }
                } else {
                    if (!TextUtils.isEmpty(entity.getNoDownLoadMainText()) && titleView != null) {
                        titleView.setText(entity.getNoDownLoadMainText());
                    }
                    if (!TextUtils.isEmpty(entity.getNoDownLoadSubText()) && detailView != null) {
                        detailView.setText(entity.getNoDownLoadSubText());
                    }
                }
                if (!TextUtils.isEmpty(entity.getIcon())) {
                    ImageLoader.with(getContext()).load(entity.getIcon()).into(iconView);
                }
                if (!TextUtils.isEmpty(entity.getBackImg())) {
                    ImageLoader.with(getContext()).load(entity.getBackImg()).listener(new FaImageCallback() {
                        @Override
                        public void onResult(Object result) {
                            showDrawable((Drawable) result);
                        }

                        @Override
                        public void onError(boolean flag) {
                            diversionView.setVisibility(8);
                        }

                        public void showDrawable(Drawable result) {
                            diversionView.setVisibility(0);
                        }
                    }).into(bgView);
                }
                // A type-2 entry with a URL opens the in-app browser; anything else goes through
                // checkPhoneBind. Both paths send the same BI event.
                diversionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (entity != null && entity.getType() == 2 && !TextUtils.isEmpty(entity.getUrl())) {
                            FanxingAppFacade.showBrowser(MoreTabDelegate.this.getContext(), entity.getUrl());
                        } else {
                            MoreTabDelegate.this.checkPhoneBind();
                        }
                        BiReporter.onEvent(MoreTabDelegate.this.getActivity(), "FX_LIVE_ROOM_MORE_TAB_open_fanxing");
                    }
                });
                return;
            }
            diversionView.setVisibility(8);
        }
    }

    @Override
    public void onSwitchChanged(boolean checked) {
        super.onSwitchChanged(checked);
        if (this.host != null) {
            this.host.onSwitchChanged(checked);
        }
    }

    @Override
    public void onLiveRoomModeChanged(LiveRoomMode newRoomMode) {
        if (LiveRoomConfig.isLinkMode()) {
        }
    }

    @Override
    public void onBannerCountChanged(int bannerCount) {
        if (isHostInvalid()) {
        }
    }

    /**
     * Passes the event's data to the adapter; a null event or missing adapter is ignored.
     */
    public void onEventMainThread(SidebarUpdateEvent event) {
        if (this.slideAdapter != null && event != null) {
            this.slideAdapter.onSidebarUpdate(event.getData());
        }
    }

    /**
     * Runs on every scroll state change. On idle (state 0) both exposure reports run. With link
     * mic on and more than one item, the rank panel opens once the last visible item is within
     * threshold (0) of the end. Example: 20 items with last visible position 19 gives 19 >= 19.
     */
    private void initScrollListener() {
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int threshold = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int totalItemCount = MoreTabDelegate.this.layoutManager.getItemCount();
                int lastVisibleItem = MoreTabDelegate.this.layoutManager.findLastVisibleItemPosition();
                if (newState == 0) {
                    MoreTabDelegate.this.reportExposure();
                    MoreTabDelegate.this.reportVisibleAnchors();
                }
                if (totalItemCount > 1 && MoreTabDelegate.this.isHostLinkMicOn() && lastVisibleItem >= (totalItemCount - 1) - this.threshold) {
                    MoreTabDelegate.this.host.openRankPanel();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Without a presenter, link mic counts as off.
     */
    private boolean isHostLinkMicOn() {
        if (this.host != null) {
            return this.host.isLinkMicOn();
        }
        return false;
    }

    /**
     * Tells the adapter the room was refreshed; no-op before initView.
     */
    public void onEventMainThread(RoomRefreshEvent event) {
        if (this.slideAdapter != null) {
            this.slideAdapter.onRoomRefresh();
        }
    }

    /**
     * Walks the visible range and sends a BI exposure for each type-4 or type-5 anchor whose room
     * id was not reported in the previous pass. The position is index - anchorOffset + 1; with
     * offset 6, index 8 is sent as "3". Login anchors carry their source and unlogin anchors an
     * empty string. A -1 first position is skipped by the index bounds check.
     */
    public void reportExposure() {
        if (getContext() != null && this.layoutManager != null && this.slideAdapter != null) {
            int firstItemPosition = this.layoutManager.findFirstVisibleItemPosition();
            int lastItemPosition = this.layoutManager.findLastVisibleItemPosition();
            List<Long> idList = new ArrayList<>();
            if (this.slideAdapter.getItemCount() > 0) {
                for (int index = firstItemPosition; index <= lastItemPosition; index++) {
                    if (index >= 0 && index < this.slideAdapter.getItemCount()) {
                        int type = this.slideAdapter.getItemViewType(index);
                        if (type == 4) {
                            if (this.slideAdapter.getItem(index) != null && (this.slideAdapter.getItem(index).getData() instanceof MoreSlideTabAnchorLoginEntity)) {
                                MoreSlideTabAnchorLoginEntity pair = (MoreSlideTabAnchorLoginEntity) this.slideAdapter.getItem(index).getData();
                                if (!exposedRoomIds.contains(pair.getRoomId())) {
                                    idList.add(Long.valueOf(pair.getRoomId()));
                                    Map<String, String> map = new HashMap<>();
                                    map.put("aid", String.valueOf(pair.getKugouId()));
                                    map.put("rid", String.valueOf(pair.getRoomId()));
                                    BiReporter.onEvent(activity, "fx_room_right_sidebar_rec_exposure", String.valueOf(pair.getSource()), String.valueOf((index - this.slideAdapter.getAnchorOffset()) + 1), map);
                                }
                            }
                        } else if (type == 5 && this.slideAdapter.getItem(index) != null && (this.slideAdapter.getItem(index).getData() instanceof MoreSlideAnchorUnloginEntity)) {
                            MoreSlideAnchorUnloginEntity pair2 = (MoreSlideAnchorUnloginEntity) this.slideAdapter.getItem(index).getData();
                            if (!exposedRoomIds.contains(Long.valueOf(pair2.getRoomId()))) {
                                idList.add(Long.valueOf(pair2.getRoomId()));
                                Map<String, String> map2 = new HashMap<>();
                                map2.put("aid", String.valueOf(pair2.getKugouId()));
                                map2.put("rid", String.valueOf(pair2.getRoomId()));
                                BiReporter.onEvent(activity, "fx_room_right_sidebar_rec_exposure", "", String.valueOf((index - this.slideAdapter.getAnchorOffset()) + 1), map2);
                            }
                        }
                    }
                }
            }
            // The list is replaced by only the ids reported in this pass, so an id skipped in this
            // pass is missing from the next pass's check.
            this.exposedRoomIds.clear();
            this.exposedRoomIds.addAll(idList);
        }
    }

    /**
     * Returns the adapter's delegate for type 8 only when it is a MoreGameDelegate; otherwise
     * null.
     */
    private MoreGameDelegate getMoreGameDelegate() {
        if (this.slideAdapter != null && (this.slideAdapter.getDelegate(8) instanceof MoreGameDelegate)) {
            return (MoreGameDelegate) this.slideAdapter.getDelegate(8);
        }
        return null;
    }

    /**
     * Only the exact URL "digGame" opens the dig game and reports its click. The event is ignored
     * while the host is invalid or before the presenter exists.
     */
    public void onEventMainThread(UrlEvent event) {
        if (isHostInvalid()) {
            return;
        }
        if (event != null && host != null && !TextUtils.isEmpty(event.url) && !event.url.equals("shake") && event.url.equals("digGame")) {
            host.openDigGame();
            StatisticsReporter.onEvent(host.getContext(), "fx3_liveroom_game_fxplay_digGame_click");
        }
    }

    /**
     * Forwards the browser's empty event to the presenter when one exists.
     */
    public void onEventMainThread(EmptyEvent event) {
        if (this.host != null) {
            this.host.onBrowserEvent();
        }
    }

    /**
     * Copies tags, live cast, room cast, anchor id, room id and recommendation JSON from either
     * anchor entity. Any other type yields zeros and null. Tags are set only when non-empty.
     * roomId is narrowed to int, so 2147483648L becomes -2147483648.
     */
    private CategoryAnchorInfo buildAnchorInfo(BaseResponse entity) {
        int liveCast = 0;
        long kugouId = 0;
        List<FAMusicTagEntity> tags = null;
        int roomCast;
        long roomId;
        String recomJson;
        if (entity instanceof MoreSlideTabAnchorLoginEntity) {
            MoreSlideTabAnchorLoginEntity pair = (MoreSlideTabAnchorLoginEntity) entity;
            tags = pair.tags;
            liveCast = pair.getLiveCast();
            roomCast = pair.getRoomCast();
            kugouId = pair.getKugouId();
            roomId = pair.getRoomId();
            recomJson = pair.getRecomJson();
        } else if (entity instanceof MoreSlideAnchorUnloginEntity) {
            MoreSlideAnchorUnloginEntity pair2 = (MoreSlideAnchorUnloginEntity) entity;
            tags = pair2.tags;
            liveCast = pair2.getLiveCast();
            roomCast = pair2.getRoomCast();
            kugouId = pair2.getKugouId();
            roomId = pair2.getRoomId();
            recomJson = pair2.getRecomJson();
        } else {
            roomId = 0;
            recomJson = null;
            roomCast = 0;
        }
        CategoryAnchorInfo anchorInfo = new CategoryAnchorInfo();
        if (tags != null && !tags.isEmpty()) {
            anchorInfo.setTags(tags);
        }
        anchorInfo.roomId = (int) roomId;
        anchorInfo.kugouId = kugouId;
        anchorInfo.liveCast = liveCast;
        anchorInfo.roomCast = roomCast;
        anchorInfo.recomJson = recomJson;
        return anchorInfo;
    }

    /**
     * The position sent is relative to the adapter's first anchor. With the first anchor at 6 and
     * a click at 9, realPos is 3. Nothing is reported when the adapter has no anchor (negative) or
     * the click lies above it.
     */
    private void reportAnchorClick(BaseResponse entity, int position) {
        int headerCount = this.slideAdapter.getFirstAnchorPosition();
        if (headerCount < 0) {
            return;
        }
        int realPos = position - headerCount;
        if (realPos < 0) {
            return;
        }
        BaseRoomBiExtra biExtra = new BaseRoomBiExtra();
        biExtra.setListPageType("other");
        biExtra.setFeatureItem(false);
        biExtra.setRightIconEntity(null);
        biExtra.setLeftTagMaxSize(1);
        CategoryAnchorInfo anchorInfo = buildAnchorInfo(entity);
        biExtra.setRoomCast(anchorInfo.roomCast);
        biExtra.setLiveCast(anchorInfo.liveCast);
        biExtra.setRecomJson(anchorInfo.recomJson);
        biExtra.setSignType(anchorInfo.getSignType());
        int iconType = 1;
        RoomBiHelper.reportClick("right_sidebar", anchorInfo, realPos, biExtra);
        // The click is also kept in the static BiRoomHolder.lastClick with the same page key,
        // position and extra, and icon type 1.
        BiRoomHolder.lastClick = new BiRoomHolder.BiRoomRecord();
        BiRoomHolder.lastClick.listPageKey = "right_sidebar";
        BiRoomHolder.lastClick.position = realPos;
        BiRoomHolder.lastClick.anchorData = RoomBiHelper.buildAnchorData(anchorInfo, iconType);
        BiRoomHolder.lastClick.extra = biExtra;
    }

    /**
     * Entry type 3 marks an opening with a popup and 5 one without; the page type is always
     * "other".
     */
    private void reportListExpo(boolean showPopup) {
        ListExpoBiExtra info = new ListExpoBiExtra();
        int entrytype = showPopup ? 3 : 5;
        info.setListPageEntryType(entrytype);
        info.setListPageType("other");
        RoomBiHelper.reportListExpo(getActivity(), "right_sidebar", info);
    }

    /**
     * Unlike reportExposure, this uses RoomBiHelper's shared id set, which this method only adds
     * to, so each room is reported once for the life of that set. Positions are zero-based from
     * the first anchor. It stops early when there is no anchor or no visible position, and logs
     * the number sent.
     */
    private void reportVisibleAnchors() {
        if (this.layoutManager != null && this.slideAdapter != null) {
            int realHeaderCount = this.slideAdapter.getFirstAnchorPosition();
            if (realHeaderCount < 0) {
                return;
            }
            int firstItemPosition = this.layoutManager.findFirstVisibleItemPosition();
            int lastItemPosition = this.layoutManager.findLastVisibleItemPosition();
            if (firstItemPosition < 0 || lastItemPosition < 0) {
                return;
            }
            // One extra object is reused for the whole pass; each reported anchor overwrites its
            // casts, recommendation JSON and sign type before reportExpo.
            BaseRoomBiExtra biExtra = new BaseRoomBiExtra();
            biExtra.setFeatureItem(false);
            biExtra.setListPageType("other");
            int index = firstItemPosition;
            int count = 0;
            while (index <= lastItemPosition && index < this.slideAdapter.getItemCount()) {
                int type = this.slideAdapter.getItemViewType(index);
                if (type == 4 || type == 5) {
                    BaseResponse anchorInfo = (BaseResponse) this.slideAdapter.getItem(index).getData();
                    int realAnchorIdx = index - realHeaderCount;
                    if (anchorInfo instanceof MoreSlideTabAnchorLoginEntity) {
                        MoreSlideTabAnchorLoginEntity pair = (MoreSlideTabAnchorLoginEntity) anchorInfo;
                        if (!RoomBiHelper.getExposedRoomIds().contains(pair.getRoomId())) {
                            CategoryAnchorInfo anchorInfo2 = buildAnchorInfo(pair);
                            biExtra.setLiveCast(anchorInfo2.liveCast);
                            biExtra.setRoomCast(anchorInfo2.roomCast);
                            biExtra.setRecomJson(anchorInfo2.recomJson);
                            biExtra.setSignType(anchorInfo2.getSignType());
                            RoomBiHelper.reportExpo("right_sidebar", anchorInfo2, realAnchorIdx, biExtra);
                            RoomBiHelper.getExposedRoomIds().add(pair.getRoomId());
                            count++;
                        }
                    } else if (anchorInfo instanceof MoreSlideAnchorUnloginEntity) {
                        MoreSlideAnchorUnloginEntity pair2 = (MoreSlideAnchorUnloginEntity) anchorInfo;
                        if (!RoomBiHelper.getExposedRoomIds().contains(Long.valueOf(pair2.getRoomId()))) {
                            CategoryAnchorInfo anchorInfo3 = buildAnchorInfo(pair2);
                            biExtra.setLiveCast(anchorInfo3.liveCast);
                            biExtra.setRoomCast(anchorInfo3.roomCast);
                            biExtra.setRecomJson(anchorInfo3.recomJson);
                            biExtra.setSignType(anchorInfo3.getSignType());
                            RoomBiHelper.reportExpo("right_sidebar", anchorInfo3, realAnchorIdx, biExtra);
                            RoomBiHelper.getExposedRoomIds().add(Long.valueOf(pair2.getRoomId()));
                            count++;
                        }
                    }
                }
                index++;
            }
            Logger.debug(RoomBiHelper.TAG, "侧边栏 onBiRoomExpo->" + count);
        }
    }

    /**
     * Passes the link-mic state to the adapter; no-op before initView.
     */
    public void setMicLinkActive(boolean active) {
        if (this.slideAdapter == null) {
            return;
        }
        this.slideAdapter.setLinkMicActive(active);
    }

    @Override
    public void showListLoading() {
        this.loadingDialog = new DialogBuilder(getContext(), 0).setCancelable(true).setCanceledOnTouchOutside(false).show();
    }

    @Override
    public void hideListLoading() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Shows the panel dialog again after a web dialog closes, but only if a slide bar message
     * click set mSet; the flag is cleared first, so this happens once.
     */
    public void resumeShowFromWebDialogDismiss() {
        Log.d("sam", "resumeShowFromWebDialogDismiss: " + mSet);
        if (mSet) {
            mSet = false;
            setRefreshing(true);
        }
    }

    @Override
    public void showMiniProgramList(MpPlayListEntity data, boolean isOhter) {
        if (this.slideAdapter == null) {
            return;
        }
        this.slideAdapter.setMiniProgramList(data, isOhter);
    }
}
