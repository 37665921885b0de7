/*
 * Runs the main live-room list tab, a two-column grid of anchor cards. A MainListContract
 * presenter supplies the data through the inner ListRefreshController, and the rank tab,
 * red-packet, task-center, battle, diversion, tips and question delegates attach to the same root
 * view. Results come back through onDataLoaded, onDataLoadedAt and onDataReset into
 * MainLiveAdapter. The follow-up work that needs the updated layout (exposure, auto-play,
 * load-more, pending inserts) is posted to the list so it runs after the adapter change.
 * Visibility goes through onVisibleChanged, called from tab-focus changes, onResume and onPause.
 * MainTabHandler holds the fragment weakly and runs the timed jobs; the scroll listener cancels
 * most of them while the list moves and sends them again when it goes idle. onCreate must run
 * before onCreateView, because the view setup uses the adapter, presenter, helpers and refresh
 * controller built there.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.common.FixOffestGridLayoutManager;
import com.zaltatro.fanxing.allinone.common.widget.ptr.PtrFrameLayout;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.allinone.watch.category.entity.OpenHomeListActivityEntity;
import com.zaltatro.fanxing.allinone.watch.category.entity.RecExtEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.BaseRoomBiExtra;
import com.zaltatro.fanxing.allinone.watch.taskcenter2cash.delegate.CashRedPacketComponent;
import com.zaltatro.fanxing.core.common.helper.RedPacketHelper;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.entity.CategoryEntity;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.kgdiversion.entity.KgDiversionRedPacketPendantEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.BattleBannerInfoEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.BattlePkInfoEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.CrossbattleInfoEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.ExposureDurationExtraEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.KugouCampInfoEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportBiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.SplashFinishEvent;
import com.zaltatro.fanxing.modul.mainframe.event.GuideEnterRoomEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.ScrollHelper;
import com.zaltatro.fanxing.modul.playlist.ListVideoPlayController;
import com.zaltatro.fanxing.modul.playlist.PlayListConfigProvider;
import com.zaltatro.fanxing.modul.playlist.entity.PlayListConfig;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import de.greenrobot.event.EventBus;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

/**
 * Acts as the presenter's view callback and also answers the shared video-play controller: which
 * items are playable (getItems), which to preload (getItems(forward, count)), the play-list
 * config, and the BI extras for each card. The page id in the annotation is the same number passed
 * to the refresh controller in initView and onRequestPage.
 */
@PageInfoAnnotation(id = 112179348)
public class MainLiveTabFragment extends AbsMainTabFragment implements Handler.Callback,
        com.zaltatro.allinone.watch.dynamic.DynamicEventListener,
        com.zaltatro.fanxing.modul.mainframe.bi.BiDataProvider<CategoryAnchorItem>,
        com.zaltatro.fanxing.modul.mainframe.presenter.MainListContract.ViewCallback,
        PlayListConfigProvider, com.zaltatro.fanxing.modul.playlist.preloading.PreLoadingProvider {
    private static final String TAG = MainLiveTabFragment.class.getSimpleName();
    /**
     * Static, so every instance shares it: a SplashFinishEvent sets it and onDestroy clears it.
     * onVisibleChanged schedules the enter-room guide only while it is true.
     */
    private static boolean splashFinished = false;
    /**
     * Last computed visibility of the adapter's special item. A scroll calls
     * anchorListHelper.setActive only when this value changes.
     */
    private boolean specialItemVisible;
    /**
     * Updated in onScrolled whenever the adapter reports an official-recommend position of zero or
     * more. applyOfficialRecommend asks the presenter to apply it only while this is true and the
     * list is idle.
     */
    private boolean officialRecommendVisible;
    /**
     * Set when showEnterGuide fires before any data is present. The first-page branch of
     * onDataLoaded then shows the guide and clears the flag, provided the user has not scrolled
     * and the tab is focused.
     */
    private boolean pendingEnterGuide;
    /**
     * Only one of the two rank layers is built, chosen in the RankTabDelegate callback by
     * OnlineConfig.isRankTabV2Enabled. Both are created lazily and released in onDestroy when
     * present.
     */
    private RankTabLayer rankTabLayer;
    private RankTabLayerV2 rankTabLayerV2;
    /**
     * Told about every page request that ListRefreshController.onRequestPage issues.
     */
    private LiveRoomFragment.OnRefreshListener refreshListener;
    private com.zaltatro.fanxing.modul.mainframe.helper.ExposureDurationHelper exposureDurationHelper;
    private com.zaltatro.fanxing.modul.mainframe.delegate.RankTabDelegate rankTabDelegate;
    private CashRedPacketComponent cashRedPacketComponent;
    private com.zaltatro.fanxing.allinone.watch.taskcenter.delegate.TaskCenterDelegate taskCenterDelegate;
    private BattleDelegate battleDelegate;
    private com.zaltatro.fanxing.modul.kgdiversion.KgDiversionDelegate kgDiversionDelegate;
    private ActivityCallbackPresenter activityCallbackPresenter;
    private com.zaltatro.fanxing.modul.mainframe.question.QuestionDelegate questionDelegate;
    private com.zaltatro.fanxing.modul.mainframe.delegate.JoyMenuDelegate joyMenuDelegate;
    private View rootView;
    /**
     * Built on the first recommend insert and installed on the list only for the duration of an
     * insert. At all other times the list has no item animator.
     */
    private com.zaltatro.fanxing.modul.mainframe.widget.InsertItemAnimator insertAnimator;
    /**
     * Set in onResume when the last refresh has expired, so the recommend insert waits for fresh
     * data. insertIfPending runs it from the runnables posted after a first-page load or an
     * auto-update load.
     */
    private boolean insertPending;
    private com.zaltatro.fanxing.modul.mainframe.delegate.MainTipsDelegate tipsDelegate;
    private com.zaltatro.fanxing.modul.mainframe.delegate.BrainBannerDelegate brainBannerDelegate;
    private ScrollHelper scrollHelper;
    private com.zaltatro.fanxing.modul.mainframe.bi.ScrollBiTracker scrollBiTracker;
    private com.zaltatro.fanxing.modul.mainframe.delegate.MainPageDelegate pageDelegate;
    private com.zaltatro.fanxing.allinone.watch.upgradeFeedbackActivity.delegate.UpgradeFeedbackDelegate upgradeFeedbackDelegate;
    /**
     * Zero means not yet computed. tryLoadMore computes it lazily, because it needs an attached
     * activity to read the screen size.
     */
    private int preloadThreshold;
    /**
     * Exists only when BattleConfig is enabled. It holds the crossbattle and PK polling intervals
     * and the pending flags for work that arrived while the list was scrolling. The idle branch of
     * the scroll listener runs that work and clears the flags.
     */
    private com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleRefreshScheduler battleScheduler;
    private boolean battleBannerVisible;
    private PlayListConfig playListConfig;
    /**
     * Latches the first window focus, so CashRedPacketComponent.onWindowFocused runs only once for
     * this instance.
     */
    private boolean windowFocused;
    /**
     * Elapsed-realtime of the last refresh start or tab hide. isRefreshExpired treats 0 as
     * expired, and MainTabHandler message 2 relies on that to force an auto update.
     */
    public long lastRefreshTime;
    /**
     * True while the RecyclerView is dragging or settling. While it is set, timed handler jobs are
     * skipped and crossbattle view refreshes are marked pending instead.
     */
    public boolean scrolling;
    private com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter;
    private ListRefreshController refreshController;
    private RecyclerView recyclerView;
    private FixOffestGridLayoutManager layoutManager;
    private com.zaltatro.fanxing.modul.mainframe.presenter.MainListContract.Presenter presenter;
    /**
     * Holds the inflated layout softly so a later onCreateView can reuse it. The garbage collector
     * may clear it under memory pressure, and the layout is then inflated again. onDetach drops
     * it.
     */
    private SoftReference<View> viewCache;
    private MainTabHandler handler;
    private ListVideoPlayController videoPlayController;
    private com.zaltatro.fanxing.modul.mainframe.helper.AnchorListHelper anchorListHelper;
    private ClassifyTabEntity classifyTab;
    private com.zaltatro.fanxing.core.common.helper.room.RoomListProvider roomListProvider;
    private RedPacketHelper redPacketHelper;
    /**
     * True when onResume follows an onPause, so onVisibleChanged reports exposure with kind 4
     * instead of 2. onPause and a real tab-focus change reset it.
     */
    private boolean resumedFromPause;
    /**
     * A pending request for a full refresh. onRequestPage consumes it by calling requestRefresh
     * instead of requestPage, and onVisibleChanged forces a refresh while it is set.
     */
    private boolean needRefresh = false;
    /**
     * Set by autoUpdate from the last visible position before an auto refresh. When it is false,
     * the auto-update result reports exposure again through reportExposureAfterUpdate.
     */
    boolean listNearTop = false;
    /**
     * Login state as last seen by this fragment. onLogin reloads the presenter only when it was
     * already true, and onLogout marks a refresh only when it was true.
     */
    private boolean loggedIn = false;
    /**
     * Last value passed to onVisibleChanged. Exposure reporting, battle scheduling, battle banner
     * display and red-packet refreshes check it together with isTabFocus.
     */
    private boolean tabVisible = false;
    /**
     * Set on the first drag or fling, and nothing in this class clears it. After any scroll,
     * neither showEnterGuide nor the first-page load shows the enter-room guide.
     */
    private boolean userScrolled = false;
    /**
     * Passed to RoomExposureReporter.checkGuideEnterRoom with each exposure map. When run, it
     * posts a GuideEnterRoomEvent on the default EventBus.
     */
    private Runnable guideEnterRoomRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new GuideEnterRoomEvent());
        }
    };
    /**
     * Registered on the adapter in onCreate. On each full data change it stores the presenter's
     * first anchor under key 3002 in FirstAnchorCache. The QuickEnterRoomEvent handler reads it
     * back under that key to pick the room to open.
     */
    RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            List<CategoryAnchorItem> list = MainLiveTabFragment.this.presenter.getAnchorList();
            if (MainLiveTabFragment.this.presenter != null && list != null && !list.isEmpty()) {
                com.zaltatro.fanxing.allinone.watch.taskcenter.cache.FirstAnchorCache.put(3002, list.get(0));
            }
        }
    };
    /**
     * The single listener handed to the adapter for every card action: clicks, dislikes, category
     * tags and battle banner events. The battle scroll listener and onLoadComplete also call
     * onBattleBannerVisibleChanged on it directly.
     */
    private com.zaltatro.fanxing.modul.livehall.listener.AnchorItemListener itemListener = new com.zaltatro.fanxing.modul.livehall.listener.AnchorItemListener() {
        // Reports the head-click event, then opens the apply page.
        @Override
        public void onHeadClick() {
            com.zaltatro.fanxing.allinone.common.bi.BiReporter.onEvent(MainLiveTabFragment.this.context, "fx_sq_from_home_head");
            com.zaltatro.fanxing.core.common.navigation.AppRouter.openApplyPage(MainLiveTabFragment.this.context);
        }

        // Forwards selection changes to anchorListHelper. The call is ignored until onCreate has
        // built the helper.
        @Override
        public void onItemSelected(CategoryAnchorItem item, boolean selected) {
            if (MainLiveTabFragment.this.anchorListHelper != null) {
                MainLiveTabFragment.this.anchorListHelper.handleItemSelected(item, selected);
            }
        }

        // Starts the enter-room timer and records the click position, which insertRecommendItem
        // later uses as the anchor for inserting a recommended card. The BI map gets shortvideo=1
        // when the shared video controller is playing this card's room, otherwise 0. The key is
        // absent when there is no controller or no item.
        @Override
        public void onItemClick(CategoryAnchorItem item, int position, long clickTime) {
            if (MainLiveTabFragment.this.anchorListHelper != null) {
                com.zaltatro.fanxing.allinone.watch.liveroominone.helper.enter.EnterRoomTimer.getInstance().start();
                com.zaltatro.fanxing.modul.insert.InsertRecommendManager.getInstance().setClickPosition(position);
                Map<String, String> map = new HashMap<>();
                int notPlaying = 0;
                if (item != null) {
                    // The flag is cleared first so a value from an earlier click does not survive
                    // when there is no video controller.
                    item.setPlayingVideoCover(false);
                }
                if (MainLiveTabFragment.this.videoPlayController != null && item != null) {
                    item.setPlayingVideoCover(MainLiveTabFragment.this.videoPlayController.isPlayingRoom(item.roomId));
                    if (item.isPlayingVideoCover()) {
                        com.zaltatro.fanxing.modul.playlist.config.PlayRecord.lastPlayingRoomId = item.roomId;
                    }
                    map.put("shortvideo", String.valueOf(MainLiveTabFragment.this.videoPlayController.isPlayingRoom(item.roomId) ? 1 : notPlaying));
                }
                // The current page and the list-empty state come from refreshController, which
                // onCreate creates next to anchorListHelper.
                MainLiveTabFragment.this.anchorListHelper.enterRoom(item, position, MainLiveTabFragment.this.refreshController.getCurrentPage(),
                        MainLiveTabFragment.this.refreshController.isDataEmpty(), map, clickTime);
            }
        }

        // Starts a top refresh with loading shown and jumps the list to the first item. The click
        // is counted even when there is no refresh controller.
        @Override
        public void onRefreshClick() {
            if (MainLiveTabFragment.this.refreshController != null) {
                MainLiveTabFragment.this.refreshController.refreshFromTop(true);
                if (MainLiveTabFragment.this.recyclerView != null) {
                    MainLiveTabFragment.this.recyclerView.scrollToPosition(0);
                }
            }
            com.zaltatro.fanxing.allinone.common.statistics.StatisticsHelper.onEvent(MainLiveTabFragment.this.context,
                    com.zaltatro.fanxing.allinone.common.statistics.StatisticsHelper.EVENT_CLICK_REFRESH);
        }

        // A follow state stored in FollowStateCache for this user, when present, overrides the
        // card's own isFollow. A followed anchor needs confirmation in a dialog before removal;
        // any other anchor is removed at once. Both the cancel button and cancelling the dialog
        // close the adapter's popups.
        @Override
        public void onDislikeAnchor(CategoryAnchorItem item, int position) {
            boolean follow = item.isFollow();
            if (com.zaltatro.fanxing.modul.mainframe.helper.dislike.FollowStateCache.getInstance().contains(item.getUserId())) {
                follow = com.zaltatro.fanxing.modul.mainframe.helper.dislike.FollowStateCache.getInstance().isFollow(item.getUserId());
            }
            NegativeReportBiEntity entity = new NegativeReportBiEntity(item.roomId, 7, follow);
            if (follow) {
                com.zaltatro.fanxing.modul.mainframe.helper.dislike.DislikeHelper.showConfirmDialog(MainLiveTabFragment.this.getContext(), entity,
                        new com.zaltatro.fanxing.modul.mainframe.helper.dislike.DislikeHelper.DialogCallback() {
                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        if (MainLiveTabFragment.this.adapter != null) {
                            MainLiveTabFragment.this.adapter.dismissPopups();
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirmClick(DialogInterface dialog) {
                        MainLiveTabFragment.this.dislikeAnchor(item, position);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (MainLiveTabFragment.this.adapter != null) {
                            MainLiveTabFragment.this.adapter.dismissPopups();
                        }
                    }
                });
            } else {
                MainLiveTabFragment.this.dislikeAnchor(item, position);
            }
        }

        // Uses the same follow resolution and confirmation as onDislikeAnchor, but removal goes
        // through dislikeCategory. Neither cancel path touches the adapter's popups.
        @Override
        public void onDislikeCategory(CategoryAnchorItem item, int position) {
            boolean follow = item.isFollow();
            if (com.zaltatro.fanxing.modul.mainframe.helper.dislike.FollowStateCache.getInstance().contains(item.getUserId())) {
                follow = com.zaltatro.fanxing.modul.mainframe.helper.dislike.FollowStateCache.getInstance().isFollow(item.getUserId());
            }
            NegativeReportBiEntity entity = new NegativeReportBiEntity(item.roomId, 7, follow);
            if (follow) {
                com.zaltatro.fanxing.modul.mainframe.helper.dislike.DislikeHelper.showConfirmDialog(MainLiveTabFragment.this.getContext(), entity,
                        new com.zaltatro.fanxing.modul.mainframe.helper.dislike.DislikeHelper.DialogCallback() {
                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirmClick(DialogInterface dialog) {
                        MainLiveTabFragment.this.dislikeCategory(item, position);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {}
                });
            } else {
                MainLiveTabFragment.this.dislikeCategory(item, position);
            }
        }

        // Opens the category list for the card's tag. Returns without acting when ClickHelper
        // rejects a rapid repeat click, or when the item or its category is null. The tag-click BI
        // event is sent only when this fragment has a classify tab.
        @Override
        public void onCategoryClick(CategoryAnchorItem item) {
            if (!com.zaltatro.fanxing.allinone.common.helper.ClickHelper.isClickAllowed()) {
                return;
            }
            if (item == null) {
                return;
            }
            CategoryEntity category = item.getCategory();
            if (category == null) {
                return;
            }
            OpenHomeListActivityEntity entity = new OpenHomeListActivityEntity();
            entity.setcId(category.getCid());
            entity.setcName(category.getName());
            entity.setEnterSource(6);
            if (MainLiveTabFragment.this.classifyTab != null) {
                entity.setFromCid("");
                com.zaltatro.fanxing.allinone.common.bi.BiReporter.onEvent(MainLiveTabFragment.this.getContext(), "fx_recommendtab_label_click",
                        String.valueOf(category.getCid()), "", com.zaltatro.fanxing.modul.mainframe.delegate.ListPageTypeHelper.getListPageType(0));
            }
            entity.setFrom_listpg_type(com.zaltatro.fanxing.modul.mainframe.delegate.ListPageTypeHelper.getListPageType(0));
            com.zaltatro.fanxing.allinone.common.base.PageLauncher.openHomeList(MainLiveTabFragment.this.getActivity(), entity);
        }

        // Opens the banner's activity link, passing an empty string when the link is empty. The
        // click is reported with room id -1, even when the entity is null.
        @Override
        public void onBattleBannerClick(BattleBannerInfoEntity entity, int position, int bannerIndex) {
            if (entity != null) {
                com.zaltatro.fanxing.core.common.navigation.AppRouter.openWebPage(MainLiveTabFragment.this.getContext(),
                        TextUtils.isEmpty(entity.getActivityLinkUrl()) ? "" : entity.getActivityLinkUrl());
            }
            com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleBiReporter.onPkBannerClickEvent(MainLiveTabFragment.this.getContext(), bannerIndex, -1L);
        }

        // Enters the room of the camp anchor through FALiveRoomRouter, using the battle-banner
        // source and refer 2408. Any exception while building the entity or entering is swallowed.
        // The click report after enter therefore runs only when entering did not throw.
        @Override
        public void onBattlePkClick(BattlePkInfoEntity entity, int position, int bannerIndex) {
            if (entity != null && entity.getKugouCampInfo() != null) {
                try {
                    KugouCampInfoEntity kugouCampInfo = entity.getKugouCampInfo();
                    long roomId = kugouCampInfo.getRoomId();
                    MobileLiveRoomListEntity listEntity = com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomListHelper.createListEntity(kugouCampInfo.getKugouId(),
                            roomId, "", kugouCampInfo.getNickname());
                    FALiveRoomRouter router = FALiveRoomRouter.obtain().setLiveRoomListEntity(listEntity);
                    router.setFAKeySource(Source.FX_APP_HOME_BATTLE_BANNER);
                    router.setRefer(2408);
                    router.enter(MainLiveTabFragment.this.context);
                    com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleBiReporter.onPkBannerClickEvent(MainLiveTabFragment.this.getContext(), bannerIndex,
                            roomId);
                } catch (Exception ignored) {}
            }
        }

        // updateBattleBanner runs only when visibility flips. The stored flag and the controller's
        // banner visibility are updated on every call.
        @Override
        public void onBattleBannerVisibleChanged(boolean visible) {
            if (MainLiveTabFragment.this.battleBannerVisible != visible) {
                MainLiveTabFragment.this.updateBattleBanner(visible);
            }
            MainLiveTabFragment.this.battleBannerVisible = visible;
            com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleBannerController controller = MainLiveTabFragment.this.getBattleBannerController();
            if (controller != null) {
                controller.setBannerVisible(MainLiveTabFragment.this.battleBannerVisible);
            }
        }
    };
    /**
     * Gives RedPacketHelper the kugou ids of anchors from 30 adapter positions before the first
     * visible item to 30 after the last, clamped to the adapter. Rows with a negative data
     * position are not anchors and are skipped.
     */
    RedPacketHelper.KugouIdProvider kugouIdProvider = new RedPacketHelper.KugouIdProvider() {
        @Override
        public List<Long> getVisibleKugouIds() {
            int findFirstVisibleItemPosition = MainLiveTabFragment.this.layoutManager.findFirstVisibleItemPosition();
            int findLastVisibleItemPosition = MainLiveTabFragment.this.layoutManager.findLastVisibleItemPosition();
            int end = MainLiveTabFragment.this.adapter.getItemCount() - 1;
            int start;
            // Example: first visible 40, last visible 50 and 200 items give start 10 and end
            // min(199, 80) = 80. A first visible position of 12 gives start 0.
            if (findFirstVisibleItemPosition > 30) {
                start = findFirstVisibleItemPosition - 30;
            } else {
                start = 0;
            }
            int expandedEnd = findLastVisibleItemPosition + 30;
            if (expandedEnd < end) {
                end = expandedEnd;
            }
            List<Long> list = new ArrayList<>();
            if (MainLiveTabFragment.this.adapter.getData() != null && !MainLiveTabFragment.this.adapter.getData().isEmpty()) {
                for (; start <= end; start++) {
                    int dataPosition = MainLiveTabFragment.this.adapter.getDataPosition(start);
                    if (dataPosition >= 0) {
                        // A data position past the end of the data list stops the scan early and
                        // returns what has been gathered so far.
                        if (dataPosition >= MainLiveTabFragment.this.adapter.getData().size()) {
                            return list;
                        }
                        CategoryAnchorItem item = MainLiveTabFragment.this.adapter.getData().get(dataPosition);
                        // Only anchors with a positive room id add their kugou id.
                        if (item != null && item.getRoomId() > 0) {
                            list.add(Long.valueOf(item.getKugouId()));
                        }
                    }
                }
            }
            return list;
        }
    };

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    /**
     * Builds the state that does not need a view. The presenter must exist before the refresh
     * controller, because ListRefreshController's constructor reads presenter.getRefreshConfig().
     * The adapter and anchorListHelper share the one RedPacketHelper. Null guards stop the
     * adapter, the refresh controller and most delegates from being rebuilt if onCreate runs again
     * on this instance.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.classifyTab = (ClassifyTabEntity) arguments.getParcelable("KEY_CLASSIFY_TAB");
        }
        // The fragment starts out treated as the focused tab.
        defaultFocused = true;
        tabFocused = defaultFocused;
        // Starts the APM timer that the first-page branch of onDataLoaded ends.
        ApmDataEnum.APM_MAIN_TAB_COMMON_ROOM.startTimeConsuming();
        com.zaltatro.fanxing.modul.mainframe.presenter.MainListPresenter mainListPresenter = new com.zaltatro.fanxing.modul.mainframe.presenter.MainListPresenter(this);
        mainListPresenter.setListOption(com.zaltatro.fanxing.allinone.common.constant.OnlineConfig.getListOption());
        presenter = mainListPresenter;
        handler = new MainTabHandler(this);
        // The helper gets the fragment handler and kugouIdProvider. That provider reads
        // layoutManager and adapter, which initView sets up later.
        RedPacketHelper helper = redPacketHelper = new RedPacketHelper(getPageContext(), handler, 2, 0, kugouIdProvider);
        presenter.setRedPacketHelper(helper);
        if (adapter == null) {
            (adapter = new com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter(getActivity(), itemListener, presenter)).setRedPacketHelper(redPacketHelper);
            adapter.setClassifyTab(this.classifyTab);
            (anchorListHelper = new com.zaltatro.fanxing.modul.mainframe.helper.AnchorListHelper(context, adapter)).setRedPacketHelper(redPacketHelper);
            adapter.registerAdapterDataObserver(dataObserver);
        }
        if (refreshController == null) {
            (refreshController = new ListRefreshController(getActivity())).setPtrLayoutId(com.zaltatro.fanxing.R.id.fa_common_pulltorefresh_layout);
            refreshController.setRefreshViewId(com.zaltatro.fanxing.R.id.fa_common_pulltorefresh_layout);
            refreshController.setFailureViewId(com.zaltatro.fanxing.R.id.fa_common_load_failure_view);
            refreshController.setAutoLoadMore(true);
            // 180000 ms is three minutes between refreshes.
            refreshController.setRefreshInterval(180000L);
            refreshController.getEmptyViewHelper().setEmptyText(getString(com.zaltatro.fanxing.R.string.fx_category_empty));
            // The first load starts here, before any view exists. Its result arrives through
            // onDataLoaded, which checks isHostAlive first.
            refreshController.refresh(false);
            lastRefreshTime = SystemClock.elapsedRealtime();
        }
        loggedIn = com.zaltatro.fanxing.core.common.session.LoginState.isLogin();
        if (exposureDurationHelper == null) {
            exposureDurationHelper = new com.zaltatro.fanxing.modul.mainframe.helper.ExposureDurationHelper(getActivity(), "Main");
        }
        if (rankTabDelegate == null) {
            // On show, the V2 or classic rank layer is created lazily and attached to rootView.
            // The callback does nothing when the host is invalid. The V2 layer gets tab focus at
            // once only when the tab is both focused and visible.
            rankTabDelegate = new com.zaltatro.fanxing.modul.mainframe.delegate.RankTabDelegate(getActivity(),
                    new com.zaltatro.fanxing.modul.mainframe.delegate.RankTabDelegate.Callback() {
                @Override
                public void onShow() {
                    if (MainLiveTabFragment.this.isHostInvalid()) {
                        return;
                    }
                    if (com.zaltatro.fanxing.allinone.common.constant.OnlineConfig.isRankTabV2Enabled()) {
                        if (MainLiveTabFragment.this.rankTabLayerV2 == null) {
                            MainLiveTabFragment fragment = MainLiveTabFragment.this;
                            fragment.rankTabLayerV2 = new RankTabLayerV2(fragment.getActivity());
                            MainLiveTabFragment owner = MainLiveTabFragment.this;
                            owner.addDelegate(owner.battleDelegate);
                        }
                        MainLiveTabFragment.this.rankTabLayerV2.attachView(MainLiveTabFragment.this.rootView);
                        if (MainLiveTabFragment.this.isTabFocus() && MainLiveTabFragment.this.tabVisible && MainLiveTabFragment.this.rankTabLayerV2 != null) {
                            MainLiveTabFragment.this.rankTabLayerV2.setTabFocused(MainLiveTabFragment.this.tabVisible);
                        }
                    } else {
                        if (MainLiveTabFragment.this.rankTabLayer == null) {
                            MainLiveTabFragment fragment = MainLiveTabFragment.this;
                            fragment.rankTabLayer = new RankTabLayer(fragment.getActivity());
                        }
                        MainLiveTabFragment.this.rankTabLayer.attachView(MainLiveTabFragment.this.rootView);
                    }
                }
            });
        }
        // The battle and upgrade-feedback delegates are added only when their switches are on, so
        // every later use of them is null-checked.
        if (battleDelegate == null && com.zaltatro.fanxing.allinone.common.constant.OnlineConfig.isBattleDelegateEnabled()) {
            addDelegate(battleDelegate = new BattleDelegate(getActivity(), this));
        }
        if (upgradeFeedbackDelegate == null && com.zaltatro.fanxing.allinone.AllInOneConfig.isUpgradeFeedbackEnabled()) {
            addDelegate(upgradeFeedbackDelegate = new com.zaltatro.fanxing.allinone.watch.upgradeFeedbackActivity.delegate.UpgradeFeedbackDelegate(getActivity(), getDelegateManager(), this));
        }
        if (kgDiversionDelegate == null) {
            addDelegate(kgDiversionDelegate = new com.zaltatro.fanxing.modul.kgdiversion.KgDiversionDelegate(getActivity(), this));
        }
        if (cashRedPacketComponent == null) {
            addDelegate(cashRedPacketComponent = new CashRedPacketComponent(getActivity(), getDelegateManager(), this, 1));
        }
        addDelegate(taskCenterDelegate = new com.zaltatro.fanxing.allinone.watch.taskcenter.delegate.TaskCenterDelegate(getActivity(), this));
        if (tipsDelegate == null) {
            tipsDelegate = new com.zaltatro.fanxing.modul.mainframe.delegate.MainTipsDelegate(getActivity(), handler);
        }
        if (brainBannerDelegate == null) {
            brainBannerDelegate = new com.zaltatro.fanxing.modul.mainframe.delegate.BrainBannerDelegate(getActivity(), handler);
        }
        ClassifyTabEntity classifyTab = this.classifyTab;
        // The scroll tracker is keyed by the classify tab's cid, or by 3002 when there is no tab.
        scrollBiTracker = com.zaltatro.fanxing.modul.mainframe.bi.ScrollBiTracker.create(classifyTab != null ? classifyTab.getcId() : 3002, getActivity());
        if (com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleConfig.isEnabled()) {
            battleScheduler = new com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleRefreshScheduler();
        }
        // Starts from the list-play switch. getPlayListConfig rewrites its fields from the
        // presenter's RecExt on each call.
        playListConfig = new PlayListConfig(com.zaltatro.fanxing.modul.playlist.config.PlayListSwitch.isListPlayEnabled());
    }

    /**
     * Returns the softly cached layout while it is still alive. Otherwise it inflates the layout
     * and runs the one-time view setup. On reuse none of the setup runs again, so the list,
     * delegates and video controller keep their earlier bindings.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        SoftReference<View> cache = viewCache;
        View view;
        if (cache != null) {
            view = cache.get();
        } else {
            view = null;
        }
        if (view == null) {
            View inflated = inflater.inflate(com.zaltatro.fanxing.R.layout.fx_main_tab_live_layout, group, false);
            viewCache = new SoftReference<>(inflated);
            initView(inflated);
            // Runs after initView, because the question delegate attaches to rootView, which
            // initView sets.
            initQuestionDelegate();
            // Each fresh inflation gets a new JoyMenuDelegate.
            joyMenuDelegate = new com.zaltatro.fanxing.modul.mainframe.delegate.JoyMenuDelegate(getActivity(), null);
            joyMenuDelegate.attachView(inflated);
            if (brainBannerDelegate != null) {
                brainBannerDelegate.attachView(inflated);
            }
            // The shared video controller comes from a LiveRoomFragment parent. With any other
            // parent, videoPlayController stays null and every video call in this class is
            // skipped.
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null && parentFragment instanceof LiveRoomFragment) {
                ListVideoPlayController controller = ((LiveRoomFragment) parentFragment).getVideoPlayController();
                videoPlayController = controller;
                if (controller != null) {
                    controller.attachRecyclerView(recyclerView);
                    videoPlayController.setListProvider(this);
                    videoPlayController.setPreLoadingCallback(this);
                }
            }
            return inflated;
        }
        // A View can have only one parent, so the cached layout is detached from its old container
        // before being returned. removeAllViews also drops any other children of that container.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        return view;
    }

    /**
     * Only the first gain of window focus reaches the cash red-packet component. Later focus
     * changes are only logged.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d(TAG, "onWindowFocusChanged: " + hasFocus);
        if (hasFocus && !windowFocused) {
            windowFocused = true;
            CashRedPacketComponent component = cashRedPacketComponent;
            if (component != null) {
                component.onWindowFocused();
            }
        }
    }

    /**
     * Plays or pauses the loading animation, but only while the loading view is showing. Auto-play
     * is switched off first, so only this method and showLoading start it. A released view is
     * reset before it plays.
     */
    private void setLoadingAnimating(boolean animating) {
        ListRefreshController controller = this.refreshController;
        if (controller != null) {
            FACommonLoadingView view = controller.getLoadingView();
            if (view != null) {
                view.setAutoPlay(false);
                if (!this.refreshController.isShowingLoading()) {
                    return;
                }
                if (animating) {
                    if (view.isReleased()) {
                        view.reset();
                    }
                    view.playAnimation();
                } else {
                    view.pauseAnimation();
                }
            }
        }
    }

    /**
     * Wires up the list. attachView has to come first, because the content view it exposes is the
     * RecyclerView that every later step uses. Both scroll listeners, the decoration and the
     * adapter are attached here, then the delegates that need the root view.
     */
    private void initView(View view) {
        rootView = view;
        refreshController.attachView(view, 112179348);
        RecyclerView contentView = recyclerView = (RecyclerView) refreshController.getContentView();
        anchorListHelper.attachRecyclerView(contentView);
        PtrFrameLayout layout = refreshController.getPtrFrameLayout();
        // Colour 0 is fully transparent.
        layout.setBackgroundColor(0);
        // Pauses list video while a pull refresh runs. When the refresh completes, video resumes
        // unless the fragment is paused or the tab has lost focus.
        layout.addPtrUIHandler(new com.zaltatro.fanxing.allinone.common.widget.ptr.PtrUIHandlerAdapter() {
            @Override
            public void onUIRefreshBegin(PtrFrameLayout frameLayout) {
                super.onUIRefreshBegin(frameLayout);
                if (MainLiveTabFragment.this.videoPlayController != null && MainLiveTabFragment.this.isTabFocus()) {
                    MainLiveTabFragment.this.videoPlayController.pausePlay();
                }
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frameLayout) {
                super.onUIRefreshComplete(frameLayout);
                if (MainLiveTabFragment.this.videoPlayController != null && MainLiveTabFragment.this.isTabFocus() && !MainLiveTabFragment.this.paused) {
                    MainLiveTabFragment.this.videoPlayController.resumePlay();
                }
            }
        });
        (layoutManager = new FixOffestGridLayoutManager(getActivity(), 2, 1, false))
                .setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return MainLiveTabFragment.this.adapter.getSpanSize(position);
            }
        });
        layoutManager.setLogTag("");
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView list = recyclerView;
        // Sets a bottom padding equal to the bottom-bar shadow height. With clipToPadding off,
        // cards still draw inside that padding while the last card can scroll clear of it.
        list.setPadding(list.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(),
                context.getResources()
                .getDimensionPixelOffset(com.zaltatro.fanxing.R.dimen.fx_main_bottom_bar_not_top_shadow_height));
        recyclerView.setClipToPadding(false);
        // The main scroll listener. States follow RecyclerView: 0 idle, 1 dragging, 2 settling.
        // The idle state runs deferred work and restarts timers; the other states cancel them.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                MainLiveTabFragment.this.setLoadingAnimating(com.zaltatro.fanxing.modul.mainframe.widget.ScrollStateHelper.isIdle(newState));
                // Battle work that arrived during scrolling was only flagged in battleScheduler.
                // It runs now that the list has stopped, and each flag is cleared before its
                // request.
                if (newState == 0) {
                    MainLiveTabFragment.this.reportRoomExposure();
                    if (MainLiveTabFragment.this.battleScheduler != null) {
                        if (MainLiveTabFragment.this.battleScheduler.hasPendingCrossbattle()) {
                            MainLiveTabFragment.this.battleScheduler.setPendingCrossbattle(false);
                            MainLiveTabFragment.this.requestCrossbattle();
                        }
                        if (MainLiveTabFragment.this.battleScheduler.hasPendingPk()) {
                            MainLiveTabFragment.this.battleScheduler.setPendingPk(false);
                            MainLiveTabFragment.this.requestPk();
                        }
                        if (MainLiveTabFragment.this.battleScheduler.hasPendingBanner()) {
                            MainLiveTabFragment.this.battleScheduler.setPendingBanner(false);
                            MainLiveTabFragment.this.refreshCrossbattleView();
                        }
                    }
                }
                // Load-more is checked on every state change, as long as no request is already
                // running.
                if (!MainLiveTabFragment.this.presenter.isLoading()) {
                    MainLiveTabFragment.this.tryLoadMore(true);
                }
                // Exposure-duration timing runs only while the list is idle.
                if (newState == 0) {
                    MainLiveTabFragment.this.startExposure("IDLE");
                } else {
                    MainLiveTabFragment.this.stopExposure("SCROLL");
                }
                if (newState == 0) {
                    com.zaltatro.fanxing.allinone.common.base.FxLog.d(MainLiveTabFragment.TAG,
                            "onScrollStateChanged: \u7ed3\u675f\u6eda\u52a8 SCROLL_STATE_IDLE");
                    if (MainLiveTabFragment.this.scrollBiTracker != null) {
                        MainLiveTabFragment.this.scrollBiTracker.onScrollStop();
                    }
                } else if (newState == 1) {
                    com.zaltatro.fanxing.allinone.common.base.FxLog.d(MainLiveTabFragment.TAG,
                            "onScrollStateChanged: \u5f00\u59cb\u6eda\u52a8 SCROLL_STATE_DRAGGING");
                    if (MainLiveTabFragment.this.scrollBiTracker != null) {
                        MainLiveTabFragment.this.scrollBiTracker.onScrollStart();
                    }
                } else {
                    com.zaltatro.fanxing.allinone.common.base.FxLog.d(MainLiveTabFragment.TAG,
                            "onScrollStateChanged: \u81ea\u52a8\u6eda\u52a8\u5f00\u59cb SCROLL_STATE_SETTLING");
                }
                // On idle: commit the stream preload queue, report exposure with kind 3, and
                // reschedule handler work. Auto refresh (2) is due after the refresh interval,
                // stream pulling (1) and idle tasks (4) run at once, and red packets restart.
                if (newState == 0) {
                    com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent.getInstance().getPreloadQueue().commit();
                    MainLiveTabFragment.this.scrolling = false;
                    MainLiveTabFragment.this.anchorListHelper.reportExposure(MainLiveTabFragment.this.layoutManager, 3);
                    if (MainLiveTabFragment.this.handler != null) {
                        MainLiveTabFragment.this.handler.sendEmptyMessageDelayed(2, MainLiveTabFragment.this.anchorListHelper.getRefreshInterval());
                        MainLiveTabFragment.this.handler.sendEmptyMessageDelayed(1, 0L);
                        MainLiveTabFragment.this.handler.sendEmptyMessage(4);
                    }
                    if (MainLiveTabFragment.this.redPacketHelper != null) {
                        MainLiveTabFragment.this.redPacketHelper.start();
                    }
                } else {
                    if (MainLiveTabFragment.this.redPacketHelper != null) {
                        MainLiveTabFragment.this.redPacketHelper.stop();
                    }
                    MainLiveTabFragment.this.scrolling = true;
                    if (MainLiveTabFragment.this.presenter != null) {
                        MainLiveTabFragment.this.presenter.setAutoRefreshEnabled(false);
                    }
                    if (MainLiveTabFragment.this.handler != null) {
                        MainLiveTabFragment.this.handler.removeMessages(2);
                        MainLiveTabFragment.this.handler.removeMessages(1);
                        MainLiveTabFragment.this.handler.removeMessages(4);
                        MainLiveTabFragment.this.handler.removeMessages(8);
                    }
                    if (MainLiveTabFragment.this.adapter != null) {
                        MainLiveTabFragment.this.adapter.dismissPopups();
                        MainLiveTabFragment.this.adapter.hideGuide();
                    }
                    MainLiveTabFragment.this.userScrolled = true;
                }
            }

            // Runs on each scroll step: exposure BI, top detection, official-recommend and
            // special-item visibility, and bottom detection.
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                int findFirstVisibleItemPosition = MainLiveTabFragment.this.layoutManager.findFirstVisibleItemPosition();
                // The number of positions the visible range covers, used by the visibility windows
                // below.
                int visibleSpan = MainLiveTabFragment.this.layoutManager.findLastVisibleItemPosition() - findFirstVisibleItemPosition;
                if (com.zaltatro.fanxing.modul.mainframe.bi.ExposureBiHelper.isValidScroll(dx, dy)) {
                    com.zaltatro.fanxing.modul.mainframe.bi.ExposureBiHelper.onScrolled(view);
                }
                boolean inRange = false;
                // The list counts as at the top only when item 0 is the first visible item and its
                // top edge is at 0.
                if (findFirstVisibleItemPosition == 0 && MainLiveTabFragment.this.layoutManager.findViewByPosition(0).getTop() == 0) {
                    MainLiveTabFragment.this.onScrollToTop();
                }
                MainLiveTabFragment.this.onListScrolled(dx, dy, findFirstVisibleItemPosition > 0);
                // A position counts as shown when first - 1 <= position <= first + span. Example:
                // first 4 and last 9 give span 5; position 3 passes 3 <= 3 and 9 >= 3, so it
                // counts as visible.
                int recommendPosition = MainLiveTabFragment.this.adapter.getOfficialRecommendPosition();
                if (recommendPosition >= 0) {
                    MainLiveTabFragment.this.officialRecommendVisible = findFirstVisibleItemPosition - 1 <= recommendPosition
                            && findFirstVisibleItemPosition + visibleSpan >= recommendPosition;
                }
                // anchorListHelper.setActive is called only when the computed visibility changes;
                // the stored flag is then updated.
                if (MainLiveTabFragment.this.adapter.getSpecialItemPosition() >= 0) {
                    if (findFirstVisibleItemPosition - 1 <= recommendPosition && findFirstVisibleItemPosition + visibleSpan >= recommendPosition) {
                        inRange = true;
                    }
                    if (MainLiveTabFragment.this.specialItemVisible != inRange) {
                        MainLiveTabFragment.this.anchorListHelper.setActive(inRange);
                    }
                    MainLiveTabFragment.this.specialItemVisible = inRange;
                }
                // The bottom is reached when the list cannot scroll further down while moving
                // down. The scroll tracker is then told that scrolling stopped.
                if (!view.canScrollVertically(1) && dy > 0) {
                    MainLiveTabFragment.this.getScrollHelper().onReachBottom();
                    if (MainLiveTabFragment.this.scrollBiTracker != null) {
                        MainLiveTabFragment.this.scrollBiTracker.onScrollStop();
                    }
                    com.zaltatro.fanxing.allinone.common.base.FxLog.d(MainLiveTabFragment.TAG, "");
                }
            }
        });
        // Added only when battles are enabled. On each scroll step the banner counts as showing
        // when its position is inside the visible range and a visible BattleBannerHolder reports
        // its banner as showing. Exceptions during this check are swallowed. The controller gets
        // the vertical offset on every step.
        if (com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleConfig.isEnabled()) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    super.onScrolled(view, dx, dy);
                    if (MainLiveTabFragment.this.layoutManager != null && MainLiveTabFragment.this.adapter != null && view != null) {
                        boolean bannerShowing = false;
                        try {
                            if (MainLiveTabFragment.this.adapter.hasBattleBanner() && MainLiveTabFragment.this.adapter.isBattleBannerEnabled()) {
                                int bannerPosition = MainLiveTabFragment.this.adapter.getBattleBannerPosition();
                                int findFirstVisibleItemPosition = MainLiveTabFragment.this.layoutManager.findFirstVisibleItemPosition();
                                int findLastVisibleItemPosition = MainLiveTabFragment.this.layoutManager.findLastVisibleItemPosition();
                                if (findFirstVisibleItemPosition <= bannerPosition && bannerPosition <= findLastVisibleItemPosition) {
                                    // Each visible BattleBannerHolder overwrites the result, so
                                    // the last one in the range decides.
                                    for (; findFirstVisibleItemPosition <= findLastVisibleItemPosition; findFirstVisibleItemPosition++) {
                                        RecyclerView.ViewHolder holder = view.findViewHolderForAdapterPosition(findFirstVisibleItemPosition);
                                        if (holder != null
                                                && holder instanceof com.zaltatro.fanxing.modul.mainframe.helper.BattleBannerHolder) {
                                            bannerShowing = ((com.zaltatro.fanxing.modul.mainframe.helper.BattleBannerHolder) holder).isBannerShowing();
                                        }
                                    }
                                }
                            }
                            if (MainLiveTabFragment.this.itemListener != null) {
                                MainLiveTabFragment.this.itemListener.onBattleBannerVisibleChanged(bannerShowing);
                            }
                        } catch (Exception ignored) {}
                        com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleBannerController controller = MainLiveTabFragment.this.getBattleBannerController();
                        if (controller != null) {
                            controller.onScrollOffsetChanged(MainLiveTabFragment.this.layoutManager.getVerticalOffset());
                        }
                    }
                }
            });
        }
        // The decoration is added before the adapter, so the first layout pass already uses its
        // offsets.
        setupItemDecoration();
        recyclerView.setAdapter(adapter);
        // No item animator by default. insertRecommendItem installs one only for the length of an
        // insert.
        recyclerView.setItemAnimator(null);
        // Each delegate is attached only if onCreate created it.
        com.zaltatro.fanxing.modul.mainframe.delegate.RankTabDelegate rankDelegate = rankTabDelegate;
        if (rankDelegate != null) {
            rankDelegate.attachView(view);
        }
        com.zaltatro.fanxing.modul.mainframe.delegate.MainTipsDelegate tips = tipsDelegate;
        if (tips != null) {
            tips.attachView(rootView);
        }
        com.zaltatro.fanxing.modul.kgdiversion.KgDiversionDelegate diversionDelegate = kgDiversionDelegate;
        if (diversionDelegate != null) {
            diversionDelegate.attachView(view);
        }
        BattleDelegate battle = battleDelegate;
        if (battle != null) {
            battle.attachView(view);
        }
        com.zaltatro.fanxing.allinone.watch.upgradeFeedbackActivity.delegate.UpgradeFeedbackDelegate feedbackDelegate = upgradeFeedbackDelegate;
        if (feedbackDelegate != null) {
            feedbackDelegate.attachView(view);
        }
    }

    /**
     * Creates and attaches the question delegate once, if it is enabled. On each fresh layout it
     * then passes the current visibility and shows the delegate.
     */
    private void initQuestionDelegate() {
        if (questionDelegate == null && com.zaltatro.fanxing.modul.mainframe.question.QuestionDelegate.isEnabled()) {
            (questionDelegate = new com.zaltatro.fanxing.modul.mainframe.question.QuestionDelegate(getActivity())).attachView(rootView);
        }
        com.zaltatro.fanxing.modul.mainframe.question.QuestionDelegate delegate = questionDelegate;
        if (delegate != null) {
            delegate.setTabFocused(tabVisible);
            questionDelegate.show();
        }
    }

    /**
     * Runs after each first-page load. With upgrade feedback enabled and an activity present, the
     * ActivityCallbackPresenter is created and added once, then asked to check on every call.
     */
    private void checkActivityCallback() {
        if (com.zaltatro.fanxing.allinone.AllInOneConfig.isUpgradeFeedbackEnabled() && getActivity() != null) {
            if (activityCallbackPresenter == null) {
                ActivityCallbackPresenter.Listener listener = new ActivityCallbackPresenter.Listener() {};
                addDelegate(activityCallbackPresenter = new ActivityCallbackPresenter(getActivity(), this, listener));
            }
            activityCallbackPresenter.check();
        }
    }

    /**
     * Spacing for the grid. The column index comes from the card's data position, the adapter says
     * which rows are full span, and the gap and edge widths come from ListSpacing.
     */
    private void setupItemDecoration() {
        recyclerView.addItemDecoration(new GridItemOffsetDecoration(new GridItemOffsetDecoration.DefaultItemOffsetsProvider() {
            @Override
            public int getColumnIndex(int position) {
                return MainLiveTabFragment.this.adapter.getDataPosition(position);
            }

            @Override
            public boolean isFullSpan(int position) {
                return MainLiveTabFragment.this.adapter.isFullSpan(position);
            }

            @Override
            public int getGapSpacingOverride() {
                return com.zaltatro.fanxing.modul.mainframe.layout.ListSpacing.getHorizontal();
            }

            @Override
            public int getEdgeSpacingOverride() {
                return com.zaltatro.fanxing.modul.mainframe.layout.ListSpacing.getEdge();
            }

            @Override
            public int getTopSpacing(int position) {
                // The first row gets half the normal top space: position 0 when it is a half-width
                // card, and position 1 when position 0 is an anchor card. Both cells of that row
                // then match. Example: a top spacing of 20 gives 10 for those cells. Banner rows
                // use the banner top spacing instead.
                if (position == 0 && !MainLiveTabFragment.this.adapter.isFullSpan(position)
                        || position == 1 && MainLiveTabFragment.this.adapter.isAnchorItem(0)) {
                    return com.zaltatro.fanxing.modul.mainframe.layout.ListSpacing.getTop() / 2;
                }
                if (MainLiveTabFragment.this.adapter.isBannerItem(position)) {
                    return com.zaltatro.fanxing.modul.mainframe.layout.ListSpacing.getBannerTop();
                }
                return com.zaltatro.fanxing.modul.mainframe.layout.ListSpacing.getTop();
            }
        }));
    }

    // Number of items from the end at which the next page starts loading.
    private void computePreloadThreshold() {
        // Returns without setting the threshold while detached, so tryLoadMore tries again on its
        // next call.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        int itemWidth = com.zaltatro.fanxing.allinone.common.utils.ScreenUtils.getScreenWidth((Context) activity) / 2;
        // Rows per screen are taken as the screen height divided by half the screen width.
        // Example: 1080 x 2340 gives 2340 / 540 = 4.33, then / 3 * 2 = 2.89, truncated to 2 rows,
        // times 2 columns = 4 items.
        preloadThreshold = (int) ((float) com.zaltatro.fanxing.allinone.common.utils.ScreenUtils.getScreenHeight(activity) / itemWidth / 3.0F * 2.0F) * 2;
    }

    /**
     * Requests the next page when the last visible position is within preloadThreshold items of
     * the end, more pages exist and the network is up. Calls not caused by scrolling also load
     * when the presenter holds 6 or fewer anchors, or none. This tops up a short page or a list
     * shrunk by dislikes.
     */
    private void tryLoadMore(boolean fromScroll) {
        if (layoutManager != null && refreshController != null && presenter != null) {
            if (preloadThreshold == 0) {
                computePreloadThreshold();
            }
            int itemCount = layoutManager.getItemCount();
            int findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            if (itemCount > 1 && refreshController.hasMore() && com.zaltatro.fanxing.allinone.common.utils.NetworkUtils.isNetworkAvailable(context)) {
                // Example: 40 items and a threshold of 4 give 35. Once position 35 or later is
                // visible, the next page loads.
                int threshold = itemCount - 1 - preloadThreshold;
                int no = 0;
                int shouldLoad;
                if (findLastVisibleItemPosition >= threshold) {
                    shouldLoad = 1;
                } else {
                    shouldLoad = 0;
                }
                if (shouldLoad == 0 && !fromScroll) {
                    List<CategoryAnchorItem> list = presenter.getAnchorList();
                    shouldLoad = com.zaltatro.fanxing.allinone.common.utils.CollectionUtils.isEmpty(list) || list.size() <= 6 ? 1 : no;
                }
                if (shouldLoad != 0) {
                    getScrollHelper().onLoadMoreStart();
                    refreshController.loadMore(true);
                    com.zaltatro.fanxing.allinone.common.statistics.StatisticsHelper.onEvent(context,
                            com.zaltatro.fanxing.allinone.common.statistics.StatisticsHelper.EVENT_LOAD_MORE);
                    if (com.zaltatro.fanxing.allinone.common.base.FxLog.DEBUG) {
                        com.zaltatro.fanxing.allinone.common.base.FxLog.d(TAG,
                                "####\u8bf7\u6c42\u4e0b\u4e00\u9875\u6570\u636e###");
                    }
                }
            }
        }
    }

    /**
     * Tears down in this order: the menu and banner delegates, then the handler queue, so no
     * delayed job touches the helpers released after it. Next come red packets, the presenter,
     * adapter and helpers, then the static splash flag and the guide helper. The rank layers and
     * remaining delegates follow, and the shared main-data cache is released last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (joyMenuDelegate != null) {
            joyMenuDelegate.onDestroy();
        }
        if (brainBannerDelegate != null) {
            brainBannerDelegate.onDestroy();
        }
        MainTabHandler mainHandler = handler;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (this.redPacketHelper != null) {
            this.redPacketHelper.release();
        }
        com.zaltatro.fanxing.modul.mainframe.presenter.MainListContract.Presenter presenter = this.presenter;
        if (presenter != null) {
            presenter.clearData();
            this.presenter.destroy();
        }
        com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.clear();
        }
        com.zaltatro.fanxing.modul.mainframe.helper.AnchorListHelper anchorListHelper = this.anchorListHelper;
        if (anchorListHelper != null) {
            anchorListHelper.release();
        }
        com.zaltatro.fanxing.modul.mainframe.helper.ExposureDurationHelper durationHelper = exposureDurationHelper;
        if (durationHelper != null) {
            durationHelper.release();
        }
        this.anchorListHelper.setActive(false);
        // Reset here because the flag is static and would otherwise carry over to the next
        // instance.
        splashFinished = false;
        com.zaltatro.fanxing.allinone.watch.common.helper.GuideEnterRoomHelper.reset();
        RankTabLayer layer = rankTabLayer;
        if (layer != null) {
            layer.release();
        }
        RankTabLayerV2 layerV2 = rankTabLayerV2;
        if (layerV2 != null) {
            layerV2.release();
        }
        com.zaltatro.fanxing.modul.mainframe.delegate.RankTabDelegate rankDelegate = rankTabDelegate;
        if (rankDelegate != null) {
            rankDelegate.release();
        }
        com.zaltatro.fanxing.modul.kgdiversion.KgDiversionDelegate diversionDelegate = kgDiversionDelegate;
        if (diversionDelegate != null) {
            diversionDelegate.release();
        }
        com.zaltatro.fanxing.modul.mainframe.delegate.MainTipsDelegate tips = tipsDelegate;
        if (tips != null) {
            tips.release();
        }
        com.zaltatro.fanxing.modul.mainframe.delegate.MainPageDelegate page = pageDelegate;
        if (page != null) {
            page.release();
        }
        com.zaltatro.fanxing.modul.mainframe.bi.ScrollBiTracker tracker = scrollBiTracker;
        if (tracker != null) {
            tracker.release();
        }
        com.zaltatro.fanxing.modul.mainframe.question.QuestionDelegate question = questionDelegate;
        if (question != null) {
            question.release();
        }
        releaseCache();
    }

    /**
     * Calls updateTabEntity whenever focus is gained. The rest runs only when the new focus
     * differs from tabFocused and the fragment is not paused. On focus, a removed adapter is put
     * back with a 300 ms fade-in before visibility is switched on.
     */
    @Override
    public void onTabFocusChange(boolean focused) {
        super.onTabFocusChange(focused);
        if (focused) {
            updateTabEntity();
        }
        if (tabFocused != focused && !paused) {
            resumedFromPause = false;
            if (focused) {
                RecyclerView list = recyclerView;
                if (list != null && list.getAdapter() == null) {
                    recyclerView.setAdapter(adapter);
                    Animation animation = new AlphaAnimation(0.0F, 1.0F);
                    animation.setDuration(300L);
                    recyclerView.startAnimation(animation);
                }
            }
            onVisibleChanged(focused);
            if (focused) {
                // The preload queue is cleared, refilled with the room ids of the fully visible
                // playable items, and committed once.
                com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent.getInstance().getPreloadQueue().clear();
                List<com.zaltatro.fanxing.modul.playlist.SelectedItem> list = getItems();
                if (list != null && !list.isEmpty()) {
                    for (com.zaltatro.fanxing.modul.playlist.SelectedItem item : list) {
                        com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent.getInstance().getPreloadQueue().add(item.roomId);
                    }
                    com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent.getInstance().getPreloadQueue().commit();
                }
            }
            // The battle banner follows focus, and upgrade feedback is checked each time focus is
            // gained.
            if (focused) {
                updateBattleBanner(battleBannerVisible);
                com.zaltatro.fanxing.allinone.common.base.FxLog.d("UpgradeFeedBac", "onTabFocusChange focused");
                com.zaltatro.fanxing.allinone.watch.upgradeFeedbackActivity.delegate.UpgradeFeedbackDelegate feedbackDelegate = upgradeFeedbackDelegate;
                if (feedbackDelegate != null) {
                    feedbackDelegate.check();
                }
            } else {
                updateBattleBanner(false);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Drops the cached layout so the next onCreateView inflates a fresh one, and releases the
     * refresh controller.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        SoftReference<View> cache = viewCache;
        if (cache != null) {
            cache.clear();
            viewCache = null;
        }
        ListRefreshController controller = this.refreshController;
        if (controller != null) {
            controller.release();
        }
    }

    /**
     * resumedFromPause is worked out before super.onResume and before paused is cleared. When the
     * tab is focused and the refresh has expired, the recommend insert waits for insertIfPending;
     * otherwise the item is inserted now.
     */
    @Override
    public void onResume() {
        if (paused) {
            resumedFromPause = true;
        }
        super.onResume();
        com.zaltatro.fanxing.allinone.common.base.FxLog.d("UpgradeFeedBac", "onResume isTabFocus():" + isTabFocus());
        paused = false;
        if (isTabFocus()) {
            insertPending = isRefreshExpired();
            onVisibleChanged(true);
            if (!insertPending) {
                insertRecommendItem();
            }
            updateBattleBanner(battleBannerVisible);
            com.zaltatro.fanxing.allinone.watch.upgradeFeedbackActivity.delegate.UpgradeFeedbackDelegate feedbackDelegate = upgradeFeedbackDelegate;
            if (feedbackDelegate != null) {
                feedbackDelegate.check();
            }
        } else {
            updateBattleBanner(false);
        }
    }

    /**
     * Handler.Callback dispatch of message codes to delegates. Codes 1 and 3 need a long[] of room
     * ids in obj and are ignored without one. Code 6 needs a Boolean in obj. Every code returns
     * true, which marks the message as handled.
     */
    @Override
    public boolean handleMessage(Message message) {
        com.zaltatro.fanxing.allinone.common.base.FxLog.d(TAG, "handleMessage " + message.what);
        switch (message.what) {
            case 1:
                if (battleDelegate != null && message.obj instanceof long[]) {
                    battleDelegate.onRoomIdsUpdated((long[]) message.obj);
                }
                break;
            case 2:
                {
                    CashRedPacketComponent component = cashRedPacketComponent;
                    if (component != null) {
                        component.checkShow();
                    }
                    break;
                }
            case 3:
                if (battleDelegate != null && message.obj instanceof long[]) {
                    battleDelegate.onRoomIdsRemoved((long[]) message.obj);
                }
                break;
            case 4:
                {
                    com.zaltatro.fanxing.allinone.watch.taskcenter.delegate.TaskCenterDelegate delegate = taskCenterDelegate;
                    if (delegate != null) {
                        delegate.refresh();
                    }
                    break;
                }
            case 5:
                {
                    com.zaltatro.fanxing.allinone.watch.taskcenter.delegate.TaskCenterDelegate delegate = taskCenterDelegate;
                    if (delegate != null) {
                        delegate.showTask(false);
                    }
                    break;
                }
            case 6:
                {
                    com.zaltatro.fanxing.allinone.watch.taskcenter.delegate.TaskCenterDelegate delegate = taskCenterDelegate;
                    if (delegate != null) {
                        delegate.showTaskResult(true, ((Boolean) message.obj).booleanValue());
                    }
                    break;
                }
            case 8:
                {
                    boolean pendantShowing = com.zaltatro.fanxing.modul.kgdiversion.KgDiversionManager.getInstance().isPendantShowing();
                    BattleDelegate battle = battleDelegate;
                    if (battle != null) {
                        battle.setPendantShowing(pendantShowing);
                    }
                    com.zaltatro.fanxing.allinone.watch.taskcenter2cash.helper.CashGuideHelper.check();
                    break;
                }
            case 9:
                {
                    CashRedPacketComponent component = cashRedPacketComponent;
                    if (component != null) {
                        component.tryShowGuide(false);
                    }
                    break;
                }
            case 10:
                com.zaltatro.fanxing.modul.mainframe.helper.RedPacketGuideHelper.setShowing(false);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Runs the deferred recommend insert once and clears the flag. Does nothing when no insert is
     * pending.
     */
    private void insertIfPending() {
        if (insertPending) {
            insertRecommendItem();
            insertPending = false;
        }
    }

    /**
     * With the OnlineConfig switch on, turns the visible adapter range into data positions. It
     * returns position when it lies inside that range, otherwise the first visible data position
     * (not below 0). Non-anchor rows at either end are skipped by scanning inward. Example:
     * adapter rows 3..10 map to data 1..8; position 5 is kept and position 12 becomes 1.
     */
    private int clampToVisibleRange(int position) {
        if (com.zaltatro.fanxing.allinone.common.constant.OnlineConfig.isInsertInVisibleRangeEnabled() && adapter != null) {
            FixOffestGridLayoutManager layoutManager = this.layoutManager;
            if (layoutManager != null) {
                int findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int findLastVisibleItemPosition = this.layoutManager.findLastVisibleItemPosition();
                for (int index = findFirstVisibleItemPosition; index <= findLastVisibleItemPosition; index++) {
                    int dataPosition = adapter.getDataPosition(index);
                    if (dataPosition >= 0) {
                        findFirstVisibleItemPosition = dataPosition;
                        break;
                    }
                }
                // The backward scan stops at the new lower bound, which is now a data position.
                for (int index = findLastVisibleItemPosition; index >= findFirstVisibleItemPosition; index--) {
                    int dataPosition = adapter.getDataPosition(index);
                    if (dataPosition >= 0) {
                        findLastVisibleItemPosition = dataPosition;
                        break;
                    }
                }
                if (position >= findFirstVisibleItemPosition && position <= findLastVisibleItemPosition) {
                    return position;
                }
                position = Math.max(findFirstVisibleItemPosition, 0);
                return position;
            }
        }
        return position;
    }

    /**
     * Inserts one recommended anchor near the last clicked card, but only when
     * InsertRecommendManager is enabled and the tab is focused. An item whose room id is in
     * FollowStateCache is not inserted. If the click position had to be moved into the visible
     * range, the item goes at the new position with status 1. Otherwise it goes right after the
     * clicked card with status 2.
     */
    private void insertRecommendItem() {
        if (presenter != null && com.zaltatro.fanxing.modul.insert.InsertRecommendManager.getInstance().isEnabled()) {
            if (!isTabFocus()) {
                return;
            }
            CategoryAnchorItem insertItem = com.zaltatro.fanxing.modul.insert.InsertRecommendManager.getInstance().pickItem(presenter.getAnchorList());
            if (insertItem != null && !com.zaltatro.fanxing.modul.mainframe.helper.dislike.FollowStateCache.getInstance().contains(insertItem.roomId)) {
                int max = Math.max(0, com.zaltatro.fanxing.modul.insert.InsertRecommendManager.getInstance().getClickPosition());
                int targetPosition = clampToVisibleRange(max);
                int insideStatus = 1;
                boolean moved;
                if (max != targetPosition) {
                    moved = true;
                } else {
                    moved = false;
                }
                // When the clicked card's view exists and the space under it is less than one
                // card, the list scrolls by at most one card height.
                View view = recyclerView.getLayoutManager().findViewByPosition(max);
                if (view != null) {
                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);
                    int height = view.getHeight();
                    int nextBottom = rect.bottom + height;
                    recyclerView.getGlobalVisibleRect(rect);
                    int bottom = rect.bottom;
                    // Example: a card bottom of 1500 and a height of 400 give 1900. With the
                    // list's visible rect at 200..2000, 1900 > 1600, so the list scrolls by
                    // min(1800, 400) = 400.
                    if (nextBottom > bottom - height) {
                        recyclerView.scrollBy(0, Math.min(bottom - rect.top, height));
                    }
                }
                insertItem.setInsertStatus(!moved ? 2 : insideStatus);
                boolean outOfRange = moved;
                // The insert runs 600 ms later on the handler. The index is clamped to 0..list
                // size, and the item goes into both adapter and presenter with the insert animator
                // on and video paused. 300 ms after that the animator is switched off and removed,
                // video resumes, and exposure is reported. Exceptions go to ExceptionReporter.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int insertPosition;
                            if (outOfRange) {
                                insertPosition = targetPosition;
                            } else {
                                insertPosition = targetPosition + 1;
                            }
                            if (insertPosition < 0) {
                                insertPosition = 0;
                            } else if (insertPosition > MainLiveTabFragment.this.presenter.getAnchorList().size()) {
                                insertPosition = MainLiveTabFragment.this.presenter.getAnchorList().size();
                            }
                            if (MainLiveTabFragment.this.insertAnimator == null) {
                                MainLiveTabFragment.this.insertAnimator = new com.zaltatro.fanxing.modul.mainframe.widget.InsertItemAnimator();
                            }
                            if (MainLiveTabFragment.this.recyclerView != null) {
                                MainLiveTabFragment.this.recyclerView.setItemAnimator(MainLiveTabFragment.this.insertAnimator);
                            }
                            MainLiveTabFragment.this.adapter.setInsertAnimator(MainLiveTabFragment.this.insertAnimator);
                            MainLiveTabFragment.this.adapter.insertItem(insertItem, insertPosition, MainLiveTabFragment.this.layoutManager);
                            MainLiveTabFragment.this.presenter.insertItem(insertItem, insertPosition);
                            if (MainLiveTabFragment.this.videoPlayController != null) {
                                MainLiveTabFragment.this.videoPlayController.pausePlay();
                            }
                            MainLiveTabFragment.this.handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (MainLiveTabFragment.this.videoPlayController != null) {
                                        MainLiveTabFragment.this.videoPlayController.resumePlay();
                                        MainLiveTabFragment.this.videoPlayController.checkAutoPlay();
                                    }
                                    if (MainLiveTabFragment.this.insertAnimator != null) {
                                        MainLiveTabFragment.this.insertAnimator.setEnabled(false);
                                    }
                                    if (MainLiveTabFragment.this.recyclerView != null) {
                                        MainLiveTabFragment.this.recyclerView.setItemAnimator(null);
                                    }
                                    MainLiveTabFragment.this.reportRoomExposure();
                                }
                            }, 300L);
                        } catch (Exception e) {
                            com.zaltatro.common.utils.ExceptionReporter.report(e);
                        }
                    }
                }, 600L);
            }
        }
    }

    /**
     * The loading animation follows user visibility.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setLoadingAnimating(isVisibleToUser);
    }

    /**
     * The central visibility switch, called from focus changes, onResume and onPause. Showing:
     * refresh when the list is empty or needRefresh is set, otherwise auto-update if expired; then
     * start red packets, exposure, handler jobs 1 and 4, presenter visibility, and battle polling
     * once data exists. Hiding: stop those, stamp lastRefreshTime, and cancel auto refresh and
     * battle polls. Both paths then pass the flag to the guide, the rank, diversion, battle, tips
     * and question delegates, and the adapter.
     */
    private void onVisibleChanged(boolean visible) {
        tabVisible = visible;
        if (brainBannerDelegate != null) {
            brainBannerDelegate.setBrainListening(visible);
        }
        com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleBannerController controller = getBattleBannerController();
        if (controller != null) {
            controller.setTabVisible(tabVisible);
        }
        int defaultExposureType = 2;
        boolean hidden = false;
        if (visible) {
            View view = null;
            SoftReference<View> cache = viewCache;
            if (cache != null) {
                view = cache.get();
            }
            if (view != null) {
                // Restores full opacity on the cached layout.
                view.setAlpha(1.0F);
            }
            ListRefreshController refreshController = this.refreshController;
            if (refreshController != null && refreshController.isDataEmpty() || needRefresh) {
                this.refreshController.refresh(true);
                MainTabHandler mainHandler = handler;
                if (mainHandler != null) {
                    mainHandler.removeMessages(2);
                    MainTabHandler delayedHandler = handler;
                    com.zaltatro.fanxing.modul.mainframe.helper.AnchorListHelper anchorListHelper = this.anchorListHelper;
                    // The auto-refresh timer restarts from now, with a three-minute fallback when
                    // anchorListHelper is missing.
                    delayedHandler.sendEmptyMessageDelayed(2, anchorListHelper != null ? anchorListHelper.getRefreshInterval() : 180000L);
                }
            } else {
                autoUpdate();
            }
            RedPacketHelper redPacketHelper = this.redPacketHelper;
            if (redPacketHelper != null) {
                redPacketHelper.start();
            }
            com.zaltatro.fanxing.allinone.common.statistics.StatisticsHelper.onPageStart("fx2_main_page");
            com.zaltatro.fanxing.allinone.common.statistics.StatisticsHelper.onEvent(getActivity(), "fx3_class_page_all");
            com.zaltatro.fanxing.modul.mainframe.helper.AnchorListHelper anchorListHelper = this.anchorListHelper;
            if (anchorListHelper != null) {
                anchorListHelper.setShowTime(SystemClock.elapsedRealtime());
                // Exposure kind 4 after a resume from pause, kind 2 otherwise.
                this.anchorListHelper.reportExposure(layoutManager, resumedFromPause ? 4 : defaultExposureType);
            }
            RecyclerView list = recyclerView;
            if (list != null) {
                // Room exposure and the start of duration timing are posted to the list with a 300
                // ms delay, not run at once.
                list.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainLiveTabFragment.this.reportRoomExposure();
                        MainLiveTabFragment.this.startExposure("pageShow");
                    }
                }, 300L);
            }
            MainTabHandler mainHandler = handler;
            if (mainHandler != null) {
                mainHandler.sendEmptyMessage(1);
                handler.sendEmptyMessage(4);
            }
            com.zaltatro.fanxing.modul.mainframe.presenter.MainListContract.Presenter presenter = this.presenter;
            if (presenter != null) {
                presenter.setPageVisible(true, true);
            }
            ListRefreshController loadedController = this.refreshController;
            // Battle data is requested only once the list has data, or when there is no controller
            // to ask.
            if (loadedController == null || !loadedController.isDataEmpty()) {
                requestBattleData();
            }
        } else {
            if (this.redPacketHelper != null) {
                this.redPacketHelper.stop();
            }
            com.zaltatro.fanxing.allinone.common.statistics.StatisticsHelper.onPageEnd(getActivity(), "fx2_main_page");
            com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter = this.adapter;
            if (adapter != null) {
                adapter.dismissPopups();
            }
            com.zaltatro.fanxing.modul.mainframe.helper.AnchorListHelper anchorListHelper = this.anchorListHelper;
            if (anchorListHelper != null) {
                anchorListHelper.stopTiming();
                this.anchorListHelper.reportStayTime();
            }
            // Stamping the hide time means a return within the refresh interval does not trigger
            // an auto refresh.
            lastRefreshTime = SystemClock.elapsedRealtime();
            com.zaltatro.fanxing.modul.mainframe.presenter.MainListContract.Presenter presenter = this.presenter;
            if (presenter != null) {
                presenter.setAutoRefreshEnabled(false);
            }
            MainTabHandler mainHandler = handler;
            if (mainHandler != null) {
                mainHandler.removeMessages(2);
                handler.removeMessages(1);
                handler.removeMessages(4);
                removeBattleMessages();
            }
            com.zaltatro.fanxing.modul.mainframe.presenter.MainListContract.Presenter hiddenPresenter = this.presenter;
            if (hiddenPresenter != null) {
                hiddenPresenter.setPageVisible(false, false);
            }
            stopExposure("pageHide");
        }
        // Equal to splashFinished && visible, because hidden is never set to true.
        updateGuideEnterRoom(splashFinished && visible ? true : hidden);
        this.anchorListHelper.setActive(visible);
        com.zaltatro.fanxing.modul.mainframe.question.QuestionDelegate question = questionDelegate;
        if (question != null) {
            question.setTabFocused(visible);
        }
        RankTabLayer layer = rankTabLayer;
        if (layer != null) {
            layer.setTabFocused(visible);
        }
        RankTabLayerV2 layerV2 = rankTabLayerV2;
        if (layerV2 != null) {
            layerV2.setTabFocused(visible);
        }
        com.zaltatro.fanxing.modul.mainframe.delegate.RankTabDelegate rankDelegate = rankTabDelegate;
        if (rankDelegate != null) {
            rankDelegate.setTabFocused(visible);
        }
        com.zaltatro.fanxing.modul.kgdiversion.KgDiversionDelegate diversionDelegate = kgDiversionDelegate;
        if (diversionDelegate != null) {
            diversionDelegate.setTabFocused(visible);
        }
        BattleDelegate battle = battleDelegate;
        if (battle != null) {
            battle.setTabFocused(visible);
        }
        com.zaltatro.fanxing.modul.mainframe.delegate.MainTipsDelegate tips = tipsDelegate;
        if (tips != null) {
            tips.setTabFocused(visible);
        }
        com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.setFocused(recyclerView, layoutManager, visible);
        }
    }

    /**
     * Hides the content only if this tab was focused. paused stays set until onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        resumedFromPause = false;
        if (isTabFocus()) {
            onVisibleChanged(false);
        }
    }

    /**
     * A follow change marks a full refresh unless refresh-as-load-more mode is on. The follow list
     * is refreshed either way.
     */
    public void onEventMainThread(com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent event) {
        if (!com.zaltatro.fanxing.allinone.common.constant.LocalConfig.isRefreshAsLoadMore()) {
            markNeedRefresh();
        }
        FollowListRefresher.get(getActivity()).refresh();
    }

    /**
     * A live-status change is handled the same way as a follow change.
     */
    public void onEventMainThread(com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.LiveStatusChangeEvent event) {
        if (!com.zaltatro.fanxing.allinone.common.constant.LocalConfig.isRefreshAsLoadMore()) {
            markNeedRefresh();
        }
        FollowListRefresher.get(getActivity()).refresh();
    }

    /**
     * Always marks a full refresh.
     */
    public void onEventMainThread(com.zaltatro.fanxing.modul.mainframe.event.MainListRefreshEvent event) {
        markNeedRefresh();
    }

    /**
     * Rebinds the visible cards with kind 1 while attached and the host is alive. MainTabHandler
     * message 6 also calls this method.
     */
    @Override
    public void onSongChangeEvent() {
        if (!isDetached() && isHostAlive()) {
            com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter = this.adapter;
            if (adapter != null) {
                adapter.refreshVisibleItems(recyclerView, layoutManager, 1);
            }
        }
    }

    /**
     * Rebinds the visible cards with kind 2 while attached and the host is alive.
     */
    @Override
    public void onGameStateChangeEvent() {
        if (!isDetached() && isHostAlive()) {
            com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter = this.adapter;
            if (adapter != null) {
                adapter.refreshVisibleItems(recyclerView, layoutManager, 2);
            }
        }
    }

    /**
     * Rebinds the visible cards with kind 3. With the red-packet refresh switch on, the helper is
     * reset. If it is still enabled afterwards, it gets the kugou ids of the visible range again.
     */
    @Override
    public void onTalentAndSkillChangeEvent() {
        com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.refreshVisibleItems(recyclerView, this.layoutManager, 3);
            if (redPacketHelper != null && com.zaltatro.fanxing.allinone.common.constant.OnlineConfig.isRedPacketRefreshEnabled()) {
                redPacketHelper.reset();
                if (redPacketHelper.isEnabled()) {
                    FixOffestGridLayoutManager layoutManager = this.layoutManager;
                    if (layoutManager != null) {
                        redPacketHelper.updateKugouIds(anchorListHelper.getKugouIds(layoutManager.findFirstVisibleItemPosition(), this.layoutManager.findLastVisibleItemPosition()));
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    /**
     * The presenter reloads only when the user was already logged in before this call. The cache
     * reloads and a refresh is marked on every call.
     */
    @Override
    public void onLogin() {
        super.onLogin();
        if (loggedIn) {
            if (this.presenter != null) {
                this.presenter.reload();
            }
        }
        loadCache();
        loggedIn = true;
        markNeedRefresh();
        if (isTabFocus()) {
            com.zaltatro.fanxing.allinone.watch.upgradeFeedbackActivity.delegate.UpgradeFeedbackDelegate feedbackDelegate = upgradeFeedbackDelegate;
            if (feedbackDelegate != null) {
                feedbackDelegate.check();
            }
        }
    }

    /**
     * Sets needRefresh, and refreshes at once only when resumed and focused. Otherwise the flag
     * waits for onVisibleChanged or the next page request.
     */
    private void markNeedRefresh() {
        needRefresh = true;
        if (!paused && isTabFocus()) {
            ListRefreshController controller = this.refreshController;
            if (controller != null) {
                controller.refresh(true);
            }
        }
    }

    private void loadCache() {
        com.zaltatro.fanxing.modul.mainframe.helper.MainDataCache.getInstance().load();
    }

    private void releaseCache() {
        com.zaltatro.fanxing.modul.mainframe.helper.MainDataCache.getInstance().release();
    }

    /**
     * Always reloads the presenter and the cache. A refresh is marked only on a real change from
     * logged in to logged out, and the guide is hidden.
     */
    @Override
    public void onLogout() {
        super.onLogout();
        if (this.presenter != null) {
            this.presenter.reload();
        }
        loadCache();
        if (loggedIn) {
            loggedIn = false;
            markNeedRefresh();
        }
        com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.hideGuide();
        }
    }

    /**
     * Shows the failure through the refresh controller, using the default load-fail string when
     * the message is empty. Error code 1100008 also empties the adapter and the presenter data.
     */
    @Override
    public void onDataFail(boolean fromCache, Integer errorCode, String message) {
        if (!isDetached() && isHostAlive()) {
            if (TextUtils.isEmpty(message)) {
                message = getString(com.zaltatro.fanxing.R.string.fx_common_load_fail);
            }
            refreshController.setFailureMessage(message);
            refreshController.onLoadFail(fromCache, errorCode, message);
            if (errorCode != null && errorCode.equals(1100008)) {
                com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter = this.adapter;
                if (adapter != null) {
                    adapter.clear();
                    this.adapter.notifyDataSetChanged();
                }
                if (this.presenter != null) {
                    this.presenter.clearData();
                }
            }
        }
    }

    /**
     * Built once. Each getRooms call recomputes the rooms around the current scroll position.
     */
    @Override
    public com.zaltatro.fanxing.core.common.helper.room.RoomListProvider getRoomListProvider() {
        if (roomListProvider == null) {
            roomListProvider = new com.zaltatro.fanxing.core.common.helper.room.RoomListProvider() {
                @Override
                public List<com.zaltatro.fanxing.core.common.helper.room.RoomInfo> getRooms() {
                    return MainLiveTabFragment.this.collectVisibleRooms();
                }
            };
        }
        return roomListProvider;
    }

    /**
     * Returns rooms within LocalConfig.getRoomPreloadRange() of the first visible position,
     * clamped to the presenter's anchor list. Only anchors with a positive room id are kept.
     * Example: range 5, first visible 2 and 30 anchors give indices 0..7. An empty list makes the
     * upper bound -1, so the result is empty.
     */
    private List<com.zaltatro.fanxing.core.common.helper.room.RoomInfo> collectVisibleRooms() {
        List<com.zaltatro.fanxing.core.common.helper.room.RoomInfo> list = new ArrayList<>();
        if (layoutManager != null) {
            com.zaltatro.fanxing.modul.mainframe.presenter.MainListContract.Presenter presenter = this.presenter;
            if (presenter != null && presenter.getAnchorList() != null) {
                List<CategoryAnchorItem> anchors = this.presenter.getAnchorList();
                int findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int max = Math.max(findFirstVisibleItemPosition - com.zaltatro.fanxing.allinone.common.constant.LocalConfig.getRoomPreloadRange(), 0);
                int min = Math.min(findFirstVisibleItemPosition + com.zaltatro.fanxing.allinone.common.constant.LocalConfig.getRoomPreloadRange(),
                        anchors.size() - 1);
                for (; max <= min; max++) {
                    CategoryAnchorItem item = anchors.get(max);
                    if (item != null && item.roomId > 0) {
                        list.add(new com.zaltatro.fanxing.core.common.helper.room.RoomInfo(item.kugouId, item.roomId));
                    }
                }
            }
        }
        return list;
    }

    /**
     * Shows the no-network message through the refresh controller while attached.
     */
    @Override
    public void onNetworkUnavailable() {
        if (!isDetached() && isHostAlive()) {
            refreshController.setFailureMessage(getResources().getString(com.zaltatro.fanxing.R.string.fa_common_no_network));
            refreshController.onNoNetwork();
        }
    }

    /**
     * Applies a presenter result by type, and only while the host is alive. The types that replace
     * the data pause list video first. Work that reads the new layout, such as exposure, inserts,
     * load-more and video resume, is posted to the list so it runs after the adapter update.
     */
    @Override
    public void onDataLoaded(int type, int count, boolean fromCache, long time) {
        if (!isDetached() && isHostAlive()) {
            switch (type) {
                // Type 1, entrance data: content is shown if the controller is in state 6 with
                // data present.
                case 1:
                    {
                        com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter = this.adapter;
                        if (adapter != null) {
                            adapter.onEntranceLoaded();
                        }
                        this.refreshController.showContentIfReady();
                        break;
                    }
                // Type 3: replaces the data, showing a toast when the network is down, and may
                // show the pending enter guide. Then the APM timer ends, auto-play is checked, red
                // packets start, and the auto-refresh timer restarts when focused. The posted
                // runnable reports exposure, forces duration tracking, runs a pending insert,
                // checks load-more and the activity callback.
                case 3:
                    {
                        if (!com.zaltatro.fanxing.allinone.common.utils.NetworkUtils.isNetworkAvailable(context)) {
                            FxToast.showById(getActivity(), com.zaltatro.fanxing.R.string.fa_common_no_network, 0);
                        }
                        com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter = this.adapter;
                        if (adapter != null) {
                            adapter.setData(this.presenter.getAnchorList(), true);
                            if (pendingEnterGuide && !userScrolled && isTabFocus()) {
                                this.adapter.showEnterGuide(0);
                                pendingEnterGuide = false;
                            }
                        }
                        com.zaltatro.fanxing.allinone.base.fawatchdog.monitor.WatchDog.getInstance().onMainPageLoaded();
                        ApmDataEnum.APM_MAIN_TAB_COMMON_ROOM.end();
                        this.refreshController.onLoadSuccess(count, fromCache, time);
                        if (videoPlayController != null && !paused) {
                            videoPlayController.checkAutoPlay();
                        }
                        if (this.redPacketHelper != null) {
                            this.redPacketHelper.start();
                        }
                        com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent.getInstance().getPreloadQueue().onDataReady();
                        anchorListHelper.reportExposure(layoutManager, 1);
                        if (isTabFocus() && !paused) {
                            MainTabHandler mainHandler = handler;
                            if (mainHandler != null) {
                                mainHandler.removeMessages(2);
                                handler.sendEmptyMessageDelayed(2, anchorListHelper.getRefreshInterval());
                            }
                        }
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                MainLiveTabFragment.this.reportRoomExposure();
                                MainLiveTabFragment.this.trackExposure("loadData", true);
                                MainLiveTabFragment.this.insertIfPending();
                                MainLiveTabFragment.this.tryLoadMore(false);
                                MainLiveTabFragment.this.checkActivityCallback();
                            }
                        });
                        break;
                    }
                // Type 4: sets the data with the second flag false, unlike types 3 and 5, which
                // pass true. Red packets restart only in refresh-as-load-more mode, and video
                // resumes after the list has updated.
                case 4:
                    {
                        ListVideoPlayController controller = videoPlayController;
                        if (controller != null) {
                            controller.pausePlay();
                        }
                        com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter = this.adapter;
                        if (adapter != null) {
                            adapter.setData(this.presenter.getAnchorList(), false);
                        }
                        this.refreshController.onLoadSuccess(count, fromCache, time);
                        if (com.zaltatro.fanxing.allinone.common.constant.LocalConfig.isRefreshAsLoadMore()) {
                            if (this.redPacketHelper != null) {
                                this.redPacketHelper.start();
                            }
                        }
                        RecyclerView list = recyclerView;
                        if (list != null) {
                            list.post(new Runnable() {
                                @Override
                                public void run() {
                                    MainLiveTabFragment.this.reportRoomExposure();
                                    if (MainLiveTabFragment.this.videoPlayController != null && !MainLiveTabFragment.this.paused) {
                                        MainLiveTabFragment.this.videoPlayController.resumePlay();
                                    }
                                }
                            });
                        }
                        break;
                    }
                // Type 5 is the result of autoUpdate. It replaces the data, updates the question
                // delegate, and reports exposure again unless listNearTop. It turns presenter auto
                // refresh off and restarts the timer when focused. The posted runnable tracks
                // exposure, runs a pending insert, checks load-more and resumes video.
                case 5:
                    {
                        ListVideoPlayController controller = videoPlayController;
                        if (controller != null) {
                            controller.pausePlay();
                        }
                        com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter = this.adapter;
                        if (adapter != null) {
                            adapter.setData(this.presenter.getAnchorList(), true);
                        }
                        this.refreshController.onLoadSuccess(count, fromCache, time);
                        notifyQuestionDataUpdated();
                        if (!listNearTop) {
                            anchorListHelper.reportExposureAfterUpdate(layoutManager, recyclerView, 0);
                        }
                        if (this.presenter != null) {
                            this.presenter.setAutoRefreshEnabled(false);
                        }
                        if (isTabFocus() && !paused) {
                            MainTabHandler mainHandler = handler;
                            if (mainHandler != null) {
                                mainHandler.removeMessages(2);
                                handler.sendEmptyMessageDelayed(2, anchorListHelper.getRefreshInterval());
                            }
                        }
                        if (videoPlayController != null && !paused) {
                            videoPlayController.checkAutoPlay();
                        }
                        if (this.redPacketHelper != null) {
                            this.redPacketHelper.start();
                        }
                        RecyclerView list = recyclerView;
                        if (list != null) {
                            list.post(new Runnable() {
                                @Override
                                public void run() {
                                    MainLiveTabFragment.this.trackExposure("autoUpdate", true);
                                    MainLiveTabFragment.this.insertIfPending();
                                    MainLiveTabFragment.this.tryLoadMore(false);
                                    if (MainLiveTabFragment.this.videoPlayController != null && !MainLiveTabFragment.this.paused) {
                                        MainLiveTabFragment.this.videoPlayController.resumePlay();
                                    }
                                }
                            });
                        }
                        break;
                    }
                // Type 6, follow data: content is shown if ready.
                case 6:
                    {
                        com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter = this.adapter;
                        if (adapter != null) {
                            adapter.onFollowLoaded();
                        }
                        this.refreshController.showContentIfReady();
                        break;
                    }
                // Type 7: sets the data, checks auto-play and reports exposure. The auto-refresh
                // timer restarts here even when the tab is not focused.
                case 7:
                    {
                        ListVideoPlayController controller = videoPlayController;
                        if (controller != null) {
                            controller.pausePlay();
                        }
                        com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter = this.adapter;
                        if (adapter != null) {
                            adapter.setData(this.presenter.getAnchorList(), false);
                        }
                        if (videoPlayController != null && !paused) {
                            videoPlayController.checkAutoPlay();
                        }
                        anchorListHelper.reportExposure(layoutManager, 1);
                        MainTabHandler mainHandler = handler;
                        if (mainHandler != null) {
                            mainHandler.removeMessages(2);
                            handler.sendEmptyMessageDelayed(2, anchorListHelper.getRefreshInterval());
                        }
                        if (this.redPacketHelper != null) {
                            this.redPacketHelper.start();
                        }
                        RecyclerView list = recyclerView;
                        if (list != null) {
                            list.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (MainLiveTabFragment.this.videoPlayController != null && !MainLiveTabFragment.this.paused) {
                                        MainLiveTabFragment.this.videoPlayController.resumePlay();
                                    }
                                }
                            });
                        }
                        break;
                    }
                // Type 8 only restarts the auto-refresh timer when focused and resumed, then
                // starts exposure timing.
                case 8:
                    if (isTabFocus() && !paused) {
                        MainTabHandler mainHandler = handler;
                        if (mainHandler != null) {
                            mainHandler.removeMessages(2);
                            handler.sendEmptyMessageDelayed(2, anchorListHelper.getRefreshInterval());
                        }
                    }
                    startExposure("resetAuto");
                    break;
                // Type 9, topic data: exposure is reported 500 ms later.
                case 9:
                    {
                        com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter = this.adapter;
                        if (adapter != null) {
                            adapter.onTopicLoaded();
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (MainLiveTabFragment.this.anchorListHelper != null) {
                                    MainLiveTabFragment.this.anchorListHelper.reportExposureDelayed(MainLiveTabFragment.this.layoutManager, 1);
                                }
                            }
                        }, 500L);
                        this.refreshController.showContentIfReady();
                        break;
                    }
                // Types 10 and 11 redraw the crossbattle and PK rows. Each also resets its polling
                // interval from the new data.
                case 10:
                    refreshCrossbattleView();
                    break;
                case 11:
                    {
                        com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter = this.adapter;
                        if (adapter != null) {
                            adapter.refreshBattlePk(recyclerView, layoutManager);
                        }
                        this.refreshController.showContentIfReady();
                        updatePkInterval();
                        break;
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Handles only type 4: the new anchors are inserted into the adapter at insertPosition.
     * Auto-play is checked once the list has updated.
     */
    @Override
    public void onDataLoadedAt(int type, int count, boolean fromCache, long time, int insertPosition) {
        if (!isDetached() && isHostAlive() && type == 4) {
            com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter = this.adapter;
            if (adapter != null) {
                adapter.insertData(presenter.getAnchorList(), insertPosition);
            }
            this.refreshController.onLoadSuccess(count, fromCache, time);
            notifyQuestionDataUpdated();
            if (com.zaltatro.fanxing.allinone.common.constant.LocalConfig.isRefreshAsLoadMore()) {
                if (this.redPacketHelper != null) {
                    this.redPacketHelper.start();
                }
            }
            RecyclerView list = recyclerView;
            if (list != null) {
                list.post(new Runnable() {
                    @Override
                    public void run() {
                        MainLiveTabFragment.this.reportRoomExposure();
                        if (MainLiveTabFragment.this.videoPlayController != null && !MainLiveTabFragment.this.paused) {
                            MainLiveTabFragment.this.videoPlayController.checkAutoPlay();
                        }
                    }
                });
            }
        }
    }

    /**
     * Replaces the data from resetPosition onward and jumps to the top. 300 ms later the exposure
     * records are cleared and exposure is reported again, so cards already counted are counted
     * again.
     */
    @Override
    public void onDataReset(int count, boolean fromCache, long time, int resetPosition) {
        com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.resetData(presenter.getAnchorList(), resetPosition);
        }
        this.refreshController.onLoadSuccess(count, fromCache, time);
        RecyclerView list = recyclerView;
        if (list != null) {
            list.scrollToPosition(0);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    com.zaltatro.fanxing.allinone.watch.roomexpo.RoomExposureReporter.clearExposure();
                    MainLiveTabFragment.this.reportRoomExposure();
                }
            }, 300L);
        }
        notifyQuestionDataUpdated();
        trackExposure("loadData", true);
    }

    /**
     * Alive means an activity is attached and not finishing, and the fragment is added.
     */
    @Override
    public boolean isHostAlive() {
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    /**
     * Play candidates for the video controller, taken from the completely visible range only. The
     * cast works because the grid layout manager is a LinearLayoutManager. Returns null before the
     * view exists.
     */
    @Override
    public List<com.zaltatro.fanxing.modul.playlist.SelectedItem> getItems() {
        RecyclerView list = recyclerView;
        if (list != null && adapter != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) list.getLayoutManager();
            int findFirstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            int findLastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            return anchorListHelper.getPlayItems(linearLayoutManager, findFirstCompletelyVisibleItemPosition, findLastCompletelyVisibleItemPosition);
        }
        return null;
    }

    /**
     * Counts entries in the adapter's data list, which adapter positions map into through
     * getDataPosition.
     */
    @Override
    public int getItemCount() {
        return adapter != null ? adapter.getData().size() : 0;
    }

    /**
     * A null presenter is ignored, so the one built in onCreate stays.
     */
    @Override
    public void setPresenter(com.zaltatro.fanxing.modul.mainframe.presenter.MainListContract.Presenter presenter) {
        if (presenter == null) {
            return;
        }
        this.presenter = presenter;
    }

    /**
     * needRefresh is cleared before refreshFromTop, so onRequestPage asks for a normal page
     * instead of a full refresh.
     */
    @Override
    public void scrollToTopAndRefresh() {
        if (refreshController != null) {
            RecyclerView list = recyclerView;
            if (list != null) {
                list.getLayoutManager().scrollToPosition(0);
                needRefresh = false;
                refreshController.refreshFromTop(true);
                com.zaltatro.fanxing.allinone.common.statistics.StatisticsHelper.onEvent(context,
                        com.zaltatro.fanxing.allinone.common.statistics.StatisticsHelper.EVENT_BACK_TOP_REFRESH);
            }
        }
    }

    /**
     * Needs the network and shows a toast otherwise. Removes the card from the adapter by
     * position, and from the video controller and presenter by room id, then reports the dislike.
     * After the list has updated it checks whether another page should load to fill the gap.
     */
    private void dislikeAnchor(CategoryAnchorItem item, int position) {
        if (!com.zaltatro.fanxing.allinone.common.utils.NetworkUtils.isNetworkAvailable(com.zaltatro.fanxing.core.common.navigation.AppRouter.getAppContext())) {
            FxToast.showMessage(com.zaltatro.fanxing.core.common.navigation.AppRouter.getAppContext(),
                    "");
            return;
        }
        com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.removeItem(position);
        }
        ListVideoPlayController controller = videoPlayController;
        if (controller != null) {
            controller.removeItemById(item.roomId);
        }
        if (this.presenter != null) {
            this.presenter.removeRoom(item.roomId);
        }
        com.zaltatro.fanxing.modul.mainframe.helper.dislike.DislikeHelper.reportDislikeAnchor(context, item.roomId, item.kugouId, item.business);
        com.zaltatro.fanxing.modul.mainframe.helper.dislike.DislikeHelper.onDislikeDone(context);
        RecyclerView list = recyclerView;
        if (list != null) {
            MainLiveTabFragment fragment = this;
            list.post(() -> fragment.loadMoreAfterDislike());
        }
    }

    private void loadMoreAfterDislike() {
        tryLoadMore(false);
    }

    /**
     * Removes the card in the same way as dislikeAnchor but does not check load-more afterwards.
     * The report is sent only when the card has a category.
     */
    private void dislikeCategory(CategoryAnchorItem item, int position) {
        if (!com.zaltatro.fanxing.allinone.common.utils.NetworkUtils.isNetworkAvailable(com.zaltatro.fanxing.core.common.navigation.AppRouter.getAppContext())) {
            FxToast.showMessage(com.zaltatro.fanxing.core.common.navigation.AppRouter.getAppContext(),
                    "");
            return;
        }
        com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.removeItem(position);
        }
        ListVideoPlayController controller = videoPlayController;
        if (controller != null) {
            controller.removeItemById(item.roomId);
        }
        if (this.presenter != null) {
            this.presenter.removeRoom(item.roomId);
        }
        if (item.getCategory() != null) {
            com.zaltatro.fanxing.modul.mainframe.helper.dislike.DislikeHelper.reportDislikeCategory(context, item.roomId, item.kugouId, item.business,
                    item.getCategory().getCid());
        }
    }

    /**
     * Expired when no time has been stamped, or when more than the refresh interval has passed.
     * Example: interval 180000, stamp 10000 and now 200000 give 190000 > 180000, so it has
     * expired.
     */
    public boolean isRefreshExpired() {
        return lastRefreshTime == 0L || SystemClock.elapsedRealtime() - lastRefreshTime > anchorListHelper.getRefreshInterval();
    }

    /**
     * When not expired, turns presenter auto refresh off and restarts message 2 for a full
     * interval. When expired, it records listNearTop from the last visible position, stops
     * exposure timing and asks the presenter for an auto refresh, whose result comes back as type
     * 5. MainTabHandler zeroes lastRefreshTime first, so its calls always refresh.
     */
    private void autoUpdate() {
        if (!isRefreshExpired()) {
            if (this.presenter != null) {
                this.presenter.setAutoRefreshEnabled(false);
            }
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, anchorListHelper.getRefreshInterval());
            return;
        }
        if (this.presenter != null) {
            getScrollHelper().onRefreshStart();
            listNearTop = layoutManager.findLastVisibleItemPosition() <= com.zaltatro.fanxing.modul.mainframe.config.ListConstants.AUTO_UPDATE_MAX_POSITION;
            stopExposure("autoUpdate");
            this.presenter.requestRefresh(true, false);
        }
    }

    private void notifyQuestionDataUpdated() {
        com.zaltatro.fanxing.modul.mainframe.question.QuestionDelegate question = questionDelegate;
        if (question != null) {
            question.onDataUpdated();
        }
    }

    /**
     * Starts the crossbattle and PK requests; each schedules its own next poll.
     */
    private void requestBattleData() {
        requestCrossbattle();
        requestPk();
    }

    /**
     * Cancels any queued crossbattle (16) and PK (17) polls.
     */
    private void removeBattleMessages() {
        MainTabHandler mainHandler = handler;
        if (mainHandler != null) {
            mainHandler.removeMessages(16);
            handler.removeMessages(17);
        }
    }

    /**
     * Redraws the crossbattle rows, shows content if ready, and applies the latest polling
     * interval.
     */
    private void refreshCrossbattleView() {
        com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.refreshCrossbattle(recyclerView, layoutManager);
        }
        refreshController.showContentIfReady();
        updateCrossbattleInterval();
    }

    /**
     * Copies the server interval from the presenter's crossbattle info into the scheduler. The
     * next poll is rescheduled only while the tab is visible.
     */
    private void updateCrossbattleInterval() {
        if (!com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleConfig.isEnabled()) {
            return;
        }
        if (battleScheduler != null) {
            com.zaltatro.fanxing.modul.mainframe.presenter.MainListContract.Presenter presenter = this.presenter;
            if (presenter != null && presenter.getCrossbattleInfo() != null) {
                battleScheduler.setCrossbattleInterval(this.presenter.getCrossbattleInfo().getInterval());
            }
        }
        if (tabVisible) {
            scheduleCrossbattle();
        }
    }

    /**
     * The PK version of updateCrossbattleInterval.
     */
    private void updatePkInterval() {
        if (!com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleConfig.isEnabled()) {
            return;
        }
        if (battleScheduler != null) {
            com.zaltatro.fanxing.modul.mainframe.presenter.MainListContract.Presenter presenter = this.presenter;
            if (presenter != null && presenter.getPkInfo() != null) {
                battleScheduler.setPkInterval(this.presenter.getPkInfo().getInterval());
            }
        }
        if (tabVisible) {
            schedulePk();
        }
    }

    /**
     * One poll step: request crossbattle info, then queue the next message 16. MainTabHandler
     * answers 16 by calling this method again, so polling continues until the messages are
     * removed. During scrolling the handler marks the poll pending instead.
     */
    private void requestCrossbattle() {
        if (!com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleConfig.isEnabled()) {
            return;
        }
        if (this.presenter != null) {
            this.presenter.requestCrossbattleInfo();
        }
        scheduleCrossbattle();
    }

    /**
     * Does nothing without a scheduler, or when the scheduler has crossbattle switched off. Any
     * queued 16 is replaced, so only one poll is ever waiting.
     */
    private void scheduleCrossbattle() {
        com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleRefreshScheduler scheduler = this.battleScheduler;
        if (scheduler == null) {
            return;
        }
        if (scheduler != null && !scheduler.isCrossbattleEnabled()) {
            return;
        }
        MainTabHandler mainHandler = handler;
        if (mainHandler != null) {
            mainHandler.removeMessages(16);
            handler.sendEmptyMessageDelayed(16, this.battleScheduler.getCrossbattleDelay());
        }
    }

    /**
     * The PK version of requestCrossbattle, driven by message 17.
     */
    private void requestPk() {
        if (!com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleConfig.isEnabled()) {
            return;
        }
        if (this.presenter != null) {
            this.presenter.requestPkInfo();
        }
        schedulePk();
    }

    /**
     * Replaces any queued 17 with one due after the scheduler's PK delay.
     */
    private void schedulePk() {
        com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleRefreshScheduler scheduler = this.battleScheduler;
        if (scheduler == null) {
            return;
        }
        if (scheduler != null && !scheduler.isPkEnabled()) {
            return;
        }
        MainTabHandler mainHandler = handler;
        if (mainHandler != null) {
            mainHandler.removeMessages(17);
            handler.sendEmptyMessageDelayed(17, this.battleScheduler.getPkDelay());
        }
    }

    /**
     * Reports the stream room ids of the visible range to the preload queue. Handler message 1
     * runs it when the list is idle.
     */
    private void pullVisibleStreams() {
        if (adapter != null) {
            FixOffestGridLayoutManager layoutManager = this.layoutManager;
            if (layoutManager != null) {
                int findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int findLastVisibleItemPosition = this.layoutManager.findLastVisibleItemPosition();
                List<Integer> list = anchorListHelper.getStreamRoomIds(findFirstVisibleItemPosition, findLastVisibleItemPosition);
                com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent.getInstance().getPreloadQueue().report(list);
            }
        }
    }

    /**
     * Does nothing once the user has scrolled or while the tab is unfocused. Shows the guide on
     * position 0 when the adapter has data, or when its data list is null. With an empty list or
     * no adapter, the guide waits for the first-page load.
     */
    private void showEnterGuide() {
        if (!userScrolled && isTabFocus()) {
            com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter = this.adapter;
            if (adapter != null && (adapter.getData() == null || !this.adapter.getData().isEmpty())) {
                pendingEnterGuide = false;
                this.adapter.showEnterGuide(0);
            } else {
                pendingEnterGuide = true;
            }
        }
    }

    /**
     * Preload candidates: PreLoadingHelper picks a position range from the layout manager,
     * direction and count, and anchorListHelper turns that range into items.
     */
    @Override
    public List<com.zaltatro.fanxing.modul.playlist.preloading.PreLoadingItem> getItems(boolean forward, int count) {
        RecyclerView list = recyclerView;
        if (list != null && adapter != null) {
            Pair<Integer, Integer> pair = com.zaltatro.fanxing.modul.playlist.preloading.PreLoadingHelper.getVisibleRange((LinearLayoutManager) list.getLayoutManager(),
                    forward, count);
            return anchorListHelper.getPreloadItems(pair.getFirst().intValue(), pair.getSecond().intValue());
        }
        return null;
    }

    /**
     * Returns null when backend sort is off, when no RecExt is loaded yet, or for unrecognised
     * values. With the play-tag switch on, tags 1 to 3 keep the list-play switch value, tags 0, 4
     * and 5 turn list play off, and multi-play is off for all of them. With it off,
     * videoCoverPlayNum of -1 or less gives null, 0 turns both off, 2 keeps both, and other values
     * keep list play but turn multi-play off.
     */
    @Override
    public PlayListConfig getPlayListConfig() {
        boolean backendSortEnabled = com.zaltatro.fanxing.modul.playlist.config.PlayListSwitch.isBackendSortEnabled();
        if (!backendSortEnabled) {
            return null;
        }
        boolean listPlayEnabled = com.zaltatro.fanxing.modul.playlist.config.PlayListSwitch.isListPlayEnabled();
        if (playListConfig != null) {
            com.zaltatro.fanxing.modul.mainframe.presenter.MainListContract.Presenter presenter = this.presenter;
            if (presenter == null || presenter.getRecExt() == null) {
                return null;
            }
            RecExtEntity entity = this.presenter.getRecExt();
            boolean playTagEnabled = com.zaltatro.fanxing.modul.playlist.config.PlayListSwitch.isPlayTagEnabled();
            boolean multiPlay = true;
            if (playTagEnabled) {
                int playTag = entity.playTag;
                playListConfig.setPlayTag(playTag);
                if (playTag != 1 && playTag != 2 && playTag != 3) {
                    if (playTag != 0 && playTag != 4 && playTag != 5) {
                        return null;
                    }
                    listPlayEnabled = false;
                }
                multiPlay = false;
            } else {
                int videoCoverPlayNum = entity.videoCoverPlayNum;
                if (videoCoverPlayNum <= -1) {
                    return null;
                }
                if (videoCoverPlayNum != 0) {
                    if (videoCoverPlayNum != 2) {
                        multiPlay = false;
                    }
                } else {
                    listPlayEnabled = false;
                    multiPlay = false;
                }
            }
            playListConfig.setListPlayVideo(listPlayEnabled);
            playListConfig.setMutiVideoPlayEnable(multiPlay);
            playListConfig.setBackendPlaySortEnable(backendSortEnabled);
        }
        return playListConfig;
    }

    /**
     * Builds the BI extra for a card: red-packet icons when the helper exists, recommendation and
     * cast fields, category, sign type, and whether the card's guide type is the enter guide. A
     * null item gives an empty extra.
     */
    @Override
    public BaseRoomBiExtra getBiExtra(CategoryAnchorItem item, int position) {
        BaseRoomBiExtra extra = new BaseRoomBiExtra();
        if (item == null) {
            return extra;
        }
        RedPacketHelper redPacketHelper = this.redPacketHelper;
        if (redPacketHelper != null) {
            extra.setRightIconEntity(redPacketHelper.getRightIconEntity(item));
            extra.setNewRightIconEntity(this.redPacketHelper.getNewRightIconEntity(item));
        }
        extra.setRecomJson(item.recomJson);
        extra.setRoomCast(item.roomCast);
        extra.setLiveCast(item.liveCast);
        extra.setCategory(item.getCategory());
        com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter = this.adapter;
        if (adapter != null) {
            extra.setIsEnterGuide(adapter.getGuideType(position) == this.adapter.getEnterGuideType() ? 1 : 0);
        }
        extra.setSignType(item.getSignType());
        return extra;
    }

    /**
     * Maps an adapter position to its data position and item. Returns null when there is no
     * adapter, the list is empty, or the position is not an anchor or is out of range.
     */
    @Override
    public Pair<Integer, CategoryAnchorItem> getItemAt(int position) {
        com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter = this.adapter;
        Pair<Integer, CategoryAnchorItem> pair = null;
        if (adapter == null) {
            return null;
        }
        int dataPosition = adapter.getDataPosition(position);
        List<CategoryAnchorItem> list = this.adapter.getData();
        if (!com.zaltatro.fanxing.common.utils.ListUtils.isEmpty(list) && dataPosition >= 0 && dataPosition < list.size()) {
            CategoryAnchorItem item = list.get(dataPosition);
            pair = new Pair<>(dataPosition, item);
        }
        return pair;
    }

    public void setRefreshListener(LiveRoomFragment.OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Jumps to the top only for an event whose page name equals the literal compared here.
     */
    public void onEventMainThread(com.zaltatro.fanxing.modul.mainframe.event.ScrollToTopEvent event) {
        if (!isHostInvalid() && event != null && event.getPageName().equals("")) {
            RecyclerView list = recyclerView;
            if (list != null) {
                list.scrollToPosition(0);
            }
        }
    }

    /**
     * Opens the room that dataObserver cached as the first anchor. It passes every current adapter
     * item as the room list, along with the category and the adapter's request protocol. Returns
     * without acting when nothing is cached.
     */
    public void onEventMainThread(com.zaltatro.fanxing.allinone.watch.liveroom.event.QuickEnterRoomEvent event) {
        if (!isHostInvalid() && event != null) {
            CategoryAnchorItem item = com.zaltatro.fanxing.allinone.watch.taskcenter.cache.FirstAnchorCache.get(3002);
            if (item == null) {
                return;
            }
            MobileLiveRoomListEntity entity = com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomListHelper.createListEntity(item.getKugouId(),
                    item.getRoomId(), "", item.getNickName());
            List<CategoryAnchorItem> list = new ArrayList<>();
            com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter = this.adapter;
            if (adapter != null && !adapter.getData().isEmpty()) {
                list.addAll(this.adapter.getData());
            }
            entity.setLiveRoomLists(com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomListHelper.toRoomList(list, true));
            entity.setCategoryEntity(item.getCategory());
            entity.setRequestProtocol(this.adapter.getRequestProtocol());
            FALiveRoomRouter.obtain().setFAKeySource(event.source).setRoomId(String.valueOf(item.getRoomId()))
                    .setLiveRoomListEntity(entity).enter(getContext());
        }
    }

    /**
     * Rebinds the visible cards with kind 0. When red packets are enabled, the helper then gets
     * the visible kugou ids. Handler message 13 runs it.
     */
    public void refreshVisibleItems() {
        com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.refreshVisibleItems(recyclerView, this.layoutManager, 0);
            RedPacketHelper redPacketHelper = this.redPacketHelper;
            if (redPacketHelper != null && redPacketHelper.isEnabled()) {
                FixOffestGridLayoutManager layoutManager = this.layoutManager;
                if (layoutManager != null) {
                    this.redPacketHelper.updateKugouIds(anchorListHelper.getKugouIds(layoutManager.findFirstVisibleItemPosition(), this.layoutManager.findLastVisibleItemPosition()));
                }
            }
        }
    }

    /**
     * Refreshes red packets only while visible. Handler message 14 runs it.
     */
    public void refreshRedPacket() {
        if (tabVisible) {
            if (this.redPacketHelper != null) {
                this.redPacketHelper.refresh();
            }
        }
    }

    /**
     * Applies the official recommend only when the list is idle and the recommend row was visible
     * at the last scroll. Otherwise it only logs.
     */
    private void applyOfficialRecommend() {
        if (!scrolling && officialRecommendVisible) {
            com.zaltatro.fanxing.modul.mainframe.presenter.MainListContract.Presenter presenter = this.presenter;
            if (presenter != null) {
                presenter.applyOfficialRecommend(true);
                return;
            }
        }
        com.zaltatro.fanxing.allinone.common.base.FxLog.d("officialRecommend", "apply fail to meet the condition");
    }

    /**
     * Reports room exposure for the visible anchor cards while the tab is focused and visible. It
     * counts anchor rows from the first visible position to the last one ExposureBiHelper accepts,
     * and starts the map at the first anchor's data position. The reports for each item run on the
     * thread pool. The guide check, exposure BI and question delegate get the same map on the
     * calling thread.
     */
    private void reportRoomExposure() {
        if (!isTabFocus()) {
            return;
        }
        if (!tabVisible) {
            return;
        }
        FixOffestGridLayoutManager layoutManager = this.layoutManager;
        if (layoutManager != null && adapter != null) {
            int findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastExposed = com.zaltatro.fanxing.modul.mainframe.bi.ExposureBiHelper.getLastVisiblePosition(this.layoutManager.findLastVisibleItemPosition(), this.layoutManager, recyclerView);
            if (findFirstVisibleItemPosition >= 0 && lastExposed >= 0) {
                int firstDataPosition = -1;
                int anchorCount = 0;
                for (; findFirstVisibleItemPosition <= lastExposed; findFirstVisibleItemPosition++) {
                    if (adapter.isAnchorItem(findFirstVisibleItemPosition)) {
                        if (firstDataPosition < 0) {
                            firstDataPosition = adapter.getDataPosition(findFirstVisibleItemPosition);
                        }
                        anchorCount++;
                    }
                }
                HashMap exposureMap = com.zaltatro.fanxing.allinone.watch.roomexpo.RoomExposureReporter.buildExposureMap(adapter.getData(), firstDataPosition, anchorCount);
                com.zaltatro.fanxing.allinone.base.facore.thread.ThreadPool.execute(new com.zaltatro.fanxing.modul.mainframe.helper.BackgroundTask() {
                    @Override
                    public void execute() {
                        for (Map.Entry entry : (Set<Map.Entry>) exposureMap.entrySet()) {
                            CategoryAnchorItem key = (CategoryAnchorItem) entry.getKey();
                            int intValue = (Integer) entry.getValue();
                            com.zaltatro.fanxing.allinone.watch.roomexpo.RoomExposureReporter.reportRoomExpo("", key, intValue, MainLiveTabFragment.this.getBiExtra(key, intValue));
                        }
                    }
                });
                com.zaltatro.fanxing.allinone.common.base.FxLog.d(com.zaltatro.fanxing.allinone.watch.roomexpo.RoomExposureReporter.TAG,
                        "live onBiRoomExpo->" + exposureMap.size());
                com.zaltatro.fanxing.allinone.watch.roomexpo.RoomExposureReporter.checkGuideEnterRoom(exposureMap, guideEnterRoomRunnable);
                com.zaltatro.fanxing.modul.mainframe.bi.ExposureBiHelper.reportExposure(exposureMap, this);
                com.zaltatro.fanxing.modul.mainframe.question.QuestionDelegate question = questionDelegate;
                if (question != null) {
                    question.onExposure(exposureMap);
                }
            }
        }
    }

    /**
     * Starts timing unless it is already running.
     */
    private void startExposure(String scene) {
        trackExposure(scene, false);
    }

    /**
     * Starts exposure-duration tracking for the visible anchors. With force false it does nothing
     * while tracking is already on; with force true it restarts. A SparseIntArray maps each data
     * position back to its adapter position, so each item's view can be found and marked as fully
     * exposed or not.
     */
    private void trackExposure(String scene, boolean force) {
        if (isTabFocus() && tabVisible && layoutManager != null) {
            com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter = this.adapter;
            if (adapter != null && adapter.getItemCount() > 0) {
                com.zaltatro.fanxing.modul.mainframe.helper.ExposureDurationHelper durationHelper = exposureDurationHelper;
                if (durationHelper != null && (force || !durationHelper.isTracking())) {
                    int findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    if (findFirstVisibleItemPosition >= 0 && findLastVisibleItemPosition >= 0) {
                        SparseIntArray array = new SparseIntArray();
                        int firstDataPosition = -1;
                        int anchorCount = 0;
                        for (; findFirstVisibleItemPosition <= findLastVisibleItemPosition; findFirstVisibleItemPosition++) {
                            if (this.adapter.isAnchorItem(findFirstVisibleItemPosition)) {
                                int dataPosition = this.adapter.getDataPosition(findFirstVisibleItemPosition);
                                if (firstDataPosition < 0) {
                                    firstDataPosition = dataPosition;
                                }
                                array.put(dataPosition, findFirstVisibleItemPosition);
                                anchorCount++;
                            }
                        }
                        List<ExposureDurationExtraEntity> list = new ArrayList<>();
                        HashMap map = com.zaltatro.fanxing.allinone.watch.roomexpo.RoomExposureReporter.buildExposureMapFiltered(this.adapter.getData(), firstDataPosition, anchorCount, false);
                        // An empty filtered map means no card qualifies, so tracking is not
                        // started.
                        if (map.isEmpty()) {
                            return;
                        }
                        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                            CategoryAnchorItem key = (CategoryAnchorItem) entry.getKey();
                            int intValue = (Integer) entry.getValue();
                            int viewPosition = array.get(intValue, -1);
                            View view = viewPosition == -1 ? null : layoutManager.findViewByPosition(viewPosition);
                            if (com.zaltatro.fanxing.allinone.common.base.FxLog.DEBUG) {
                                com.zaltatro.fanxing.allinone.common.base.FxLog.d("REQ-9315_pos",
                                        "dataPos\uff1a" + intValue + "" + viewPosition);
                            }
                            BaseRoomBiExtra extra = buildBiExtra(key, intValue, view);
                            list.add(new ExposureDurationExtraEntity("", null, key, intValue, extra));
                        }
                        exposureDurationHelper.startTracking(scene, list, force);
                    }
                }
            }
        }
    }

    /**
     * Stops timing only when it is running.
     */
    private void stopExposure(String scene) {
        com.zaltatro.fanxing.modul.mainframe.helper.ExposureDurationHelper durationHelper = exposureDurationHelper;
        if (durationHelper != null && durationHelper.isTracking()) {
            exposureDurationHelper.stopTracking(scene);
        }
    }

    /**
     * Like getBiExtra, but it adds whether the view is fully visible and leaves out the category.
     * It needs redPacketHelper and adapter to be set and item to be non-null.
     */
    private BaseRoomBiExtra buildBiExtra(CategoryAnchorItem item, int position, View view) {
        BaseRoomBiExtra extra = new BaseRoomBiExtra();
        extra.setRightIconEntity(redPacketHelper.getRightIconEntity(item));
        extra.setNewRightIconEntity(redPacketHelper.getNewRightIconEntity(item));
        extra.setRecomJson(item.recomJson);
        extra.setRoomCast(item.roomCast);
        extra.setLiveCast(item.liveCast);
        extra.setIsEnterGuide(adapter.getGuideType(position) == adapter.getEnterGuideType() ? 1 : 0);
        extra.setAllExposed(com.zaltatro.fanxing.core.common.helper.ViewExposureHelper.isFullyVisible(view));
        extra.setSignType(item.getSignType());
        return extra;
    }

    /**
     * Records that the splash has ended and starts the guide helper with an empty callback. The
     * guide is then scheduled if this tab is focused.
     */
    public void onEventMainThread(SplashFinishEvent event) {
        splashFinished = true;
        com.zaltatro.fanxing.allinone.watch.common.helper.GuideEnterRoomHelper.init(getContext(),
                new com.zaltatro.fanxing.allinone.watch.common.helper.GuideEnterRoomHelper.Callback() {
            @Override
            public void onResult(boolean success) {}
        });
        updateGuideEnterRoom(splashFinished && isTabFocus());
    }

    /**
     * When visible and not yet guided, queues message 8 so the guide shows after 3 seconds. When
     * already guided, it hides any guide. When not visible, the queued guide is cancelled only if
     * the tab is unfocused.
     */
    private void updateGuideEnterRoom(boolean visible) {
        com.zaltatro.fanxing.allinone.common.base.FxLog.d("guideEnterRoom", "visible:" + visible);
        if (handler != null) {
            if (visible) {
                if (!com.zaltatro.fanxing.allinone.watch.common.helper.GuideEnterRoomHelper.hasGuided()) {
                    handler.sendEmptyMessageDelayed(8, 3000L);
                } else {
                    com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter = this.adapter;
                    if (adapter != null) {
                        adapter.hideGuide();
                    }
                }
            } else if (!isTabFocus()) {
                handler.removeMessages(8);
            }
        }
    }

    @Override
    public ClassifyTabEntity getClassifyTab() {
        return super.getClassifyTab();
    }

    /**
     * Passes this fragment's classify tab to the tab listener, with null as the first argument.
     */
    @Override
    public void updateTabEntity() {
        if (tabEntityListener != null) {
            tabEntityListener.onTabEntityChanged(null, classifyTab);
        }
    }

    /**
     * Created on first use, so any caller can use it without a null check.
     */
    private ScrollHelper getScrollHelper() {
        if (scrollHelper == null) {
            scrollHelper = new ScrollHelper();
        }
        return scrollHelper;
    }

    /**
     * Shows the banner only when asked to and when the tab is focused and visible, then syncs its
     * scroll offset. Every other case hides it. Nothing happens without a LiveRoomFragment parent.
     */
    private void updateBattleBanner(boolean visible) {
        com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleBannerController controller = getBattleBannerController();
        if (controller != null) {
            if (visible && isTabFocus() && tabVisible) {
                controller.show();
                FixOffestGridLayoutManager layoutManager = this.layoutManager;
                if (layoutManager != null) {
                    controller.onScrollOffsetChanged(layoutManager.getVerticalOffset());
                }
            } else {
                controller.hide();
            }
        }
    }

    /**
     * The controller belongs to a LiveRoomFragment parent; any other parent gives null.
     */
    public com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleBannerController getBattleBannerController() {
        Fragment parentFragment = getParentFragment();
        return parentFragment != null && parentFragment instanceof LiveRoomFragment ? ((LiveRoomFragment) parentFragment).getBattleBannerController() : null;
    }

    /**
     * True only when battles are enabled and crossbattle info is loaded. onLoadComplete uses it to
     * hide the banner after a first page that arrives without that info.
     */
    private boolean hasCrossbattleInfo() {
        if (com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleConfig.isEnabled()) {
            com.zaltatro.fanxing.modul.mainframe.presenter.MainListContract.Presenter presenter = this.presenter;
            if (presenter != null && presenter.getCrossbattleInfo() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any config change rebinds every adapter row.
     */
    public void onEventMainThread(com.zaltatro.fanxing.allinone.common.event.ConfigChangedEvent event) {
        if (event == null) {
            return;
        }
        com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Requests the pendant. An enabled result goes to the diversion delegate, or makes the cash
     * pendant visible if there is no such delegate. A disabled result, a failure or a network
     * error makes the cash pendant visible. The cash pendant is also made visible right after the
     * request is sent, before any result arrives.
     */
    public void onEventMainThread(com.zaltatro.fanxing.allinone.watch.taskcenter2cash.event.CashPendantEvent event) {
        if (!isHostInvalid() && event != null) {
            new com.zaltatro.fanxing.modul.kgdiversion.protocol.RedPacketPendantProtocol().requestPendant(context, new com.zaltatro.fanxing.allinone.network.callback.ObjectCallback<com.zaltatro.fanxing.allinone.common.base.BaseEntity>() {
                @Override
                public void onSuccess(com.zaltatro.fanxing.allinone.common.base.BaseEntity entity) {
                    handlePendant((KgDiversionRedPacketPendantEntity) entity);
                }

                public void handlePendant(KgDiversionRedPacketPendantEntity entity) {
                    if (MainLiveTabFragment.this.isHostInvalid()) {
                        return;
                    }
                    if (entity != null && entity.getEnable() != 0) {
                        if (MainLiveTabFragment.this.kgDiversionDelegate != null) {
                            MainLiveTabFragment.this.kgDiversionDelegate.showPendant(entity);
                        } else if (MainLiveTabFragment.this.cashRedPacketComponent != null) {
                            MainLiveTabFragment.this.cashRedPacketComponent.setPendantVisible(true);
                        }
                        return;
                    }
                    if (MainLiveTabFragment.this.cashRedPacketComponent != null) {
                        MainLiveTabFragment.this.cashRedPacketComponent.setPendantVisible(true);
                    }
                }

                @Override
                public void onFail(Integer errorCode, String message) {
                    if (MainLiveTabFragment.this.cashRedPacketComponent != null) {
                        MainLiveTabFragment.this.cashRedPacketComponent.setPendantVisible(true);
                    }
                }

                @Override
                public void onNetworkError() {
                    if (MainLiveTabFragment.this.cashRedPacketComponent != null) {
                        MainLiveTabFragment.this.cashRedPacketComponent.setPendantVisible(true);
                    }
                }
            });
            CashRedPacketComponent component = cashRedPacketComponent;
            if (component != null) {
                component.setPendantVisible(true);
            }
        }
    }

    /**
     * Marks the red-packet guide as showing only when no diversion pendant is showing and the
     * component agreed to show the guide.
     */
    public void onEventMainThread(com.zaltatro.fanxing.allinone.watch.taskcenter2cash.event.CashGuideEvent event) {
        if (!isHostInvalid() && event != null && cashRedPacketComponent != null
                && !com.zaltatro.fanxing.modul.kgdiversion.KgDiversionManager.getInstance().isPendantShowing() && cashRedPacketComponent.tryShowGuide(true)) {
            com.zaltatro.fanxing.modul.mainframe.helper.RedPacketGuideHelper.setShowing(true);
        }
    }

    /**
     * Accepts only info newer than what the presenter holds; equal timestamps are dropped too.
     * When the list is idle the view refreshes at once. During scrolling, the scheduler's pending
     * flag makes the idle listener refresh it later.
     */
    public void onEventMainThread(com.zaltatro.fanxing.modul.mainframe.event.CrossbattleInfoEvent event) {
        if (!isHostInvalid() && event != null && presenter != null) {
            CrossbattleInfoEntity entity = event.getInfo();
            if (entity == null) {
                return;
            }
            CrossbattleInfoEntity current = presenter.getCrossbattleInfo();
            if (current != null && entity != null && current.getTimestamp() >= entity.getTimestamp()) {
                return;
            }
            presenter.setCrossbattleInfo(entity);
            if (!scrolling) {
                refreshCrossbattleView();
            }
            com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleRefreshScheduler scheduler = this.battleScheduler;
            if (scheduler != null) {
                scheduler.setPendingBanner(scrolling);
            }
        }
    }

    private void handleIdleMessage() {}

    @Override
    public int getSource() {
        return 2;
    }

    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    public String getPageName() {
        return "";
    }

    // Message 1: pull visible streams, 2: auto refresh, 4: idle tasks, 6: song change,
    // 8: enter-room guide, 13/14: red packet refresh, 16/17: crossbattle/PK polling.
    private static class MainTabHandler extends Handler {
        /**
         * Holds the fragment weakly, so queued messages do not keep a destroyed fragment alive.
         * Messages are ignored once it has been collected.
         */
        private WeakReference<MainLiveTabFragment> fragmentRef;

        private MainTabHandler(MainLiveTabFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Messages 1, 2 and 4 are dropped during scrolling rather than queued again, and the idle
         * listener sends them anew. Message 2 zeroes lastRefreshTime so autoUpdate always
         * refreshes. For 16 and 17, a poll that lands during scrolling sets the scheduler's
         * pending flag instead.
         */
        @Override
        public void handleMessage(Message message) {
            WeakReference<MainLiveTabFragment> ref = fragmentRef;
            if (ref != null && ref.get() != null) {
                MainLiveTabFragment fragment = fragmentRef.get();
                if (message.what == 1) {
                    if (!fragment.scrolling) {
                        fragment.pullVisibleStreams();
                    }
                } else if (message.what == 2) {
                    if (!fragment.scrolling) {
                        fragment.lastRefreshTime = 0L;
                        removeMessages(2);
                        fragment.autoUpdate();
                    }
                } else if (message.what == 4) {
                    if (!fragment.scrolling) {
                        fragment.handleIdleMessage();
                    }
                } else if (message.what == 6) {
                    fragment.onSongChangeEvent();
                } else if (message.what == 13) {
                    fragment.refreshVisibleItems();
                    fragment.applyOfficialRecommend();
                } else if (message.what == 14) {
                    fragment.refreshRedPacket();
                } else if (message.what == 8) {
                    fragment.showEnterGuide();
                } else if (message.what == 16) {
                    if (fragment != null) {
                        if (!fragment.scrolling) {
                            removeMessages(16);
                            fragment.requestCrossbattle();
                        }
                        if (fragment.battleScheduler != null) {
                            fragment.battleScheduler.setPendingCrossbattle(fragment.scrolling);
                        }
                    }
                } else if (message.what == 17 && fragment != null) {
                    if (!fragment.scrolling) {
                        removeMessages(17);
                        fragment.requestPk();
                    }
                    if (fragment.battleScheduler != null) {
                        fragment.battleScheduler.setPendingPk(fragment.scrolling);
                    }
                }
            }
        }
    }

    /**
     * A refresh controller tied to this fragment: pages are requested from the presenter,
     * emptiness comes from the adapter, and results return through the fragment's data callbacks.
     */
    private class ListRefreshController extends com.zaltatro.fanxing.allinone.common.ui.AbsRefreshController {
        private boolean refreshingFromTop;
        private String failureMessage;

        /**
         * Needs the presenter, so it can only be built after onCreate has assigned it.
         */
        public ListRefreshController(Activity activity) {
            super(activity, MainLiveTabFragment.this.presenter.getRefreshConfig());
            setRefreshInterval(180000L);
        }

        /**
         * Shows the content only in state 6 and only when data is present.
         */
        public void showContentIfReady() {
            if (getState() == 6 && !isDataEmpty()) {
                showContentView();
            }
        }

        /**
         * Issues the page request. A top refresh first posts RefreshFromTopEvent and stops
         * exposure timing. A pending needRefresh is used up by a full refresh instead of a page
         * request.
         */
        @Override
        protected void onRequestPage(com.zaltatro.fanxing.allinone.common.ui.AbsRefreshController.LoadParams params) {
            failureMessage = null;
            setPageId(112179348);
            if (refreshingFromTop) {
                EventBus.getDefault().post(new com.zaltatro.fanxing.modul.mainframe.event.RefreshFromTopEvent());
                MainLiveTabFragment.this.stopExposure("refreshFromTop");
            }
            if (MainLiveTabFragment.this.needRefresh) {
                MainLiveTabFragment.this.needRefresh = false;
                MainLiveTabFragment.this.presenter.requestRefresh(false, refreshingFromTop);
            } else {
                MainLiveTabFragment.this.presenter.requestPage(params, refreshingFromTop);
            }
            if (MainLiveTabFragment.this.refreshListener != null) {
                MainLiveTabFragment.this.refreshListener.onRefresh();
            }
        }

        /**
         * Starts the loading animation itself only for an empty list, while the user can see the
         * fragment and the loading view is not already showing.
         */
        @Override
        protected void showLoading() {
            if (isDataEmpty() && getLoadingView() != null && MainLiveTabFragment.this.getUserVisibleHint() && !isShowingLoading()) {
                getLoadingView().playAnimation();
            }
            super.showLoading();
        }

        @Override
        protected boolean isDataEmpty() {
            return MainLiveTabFragment.this.adapter == null || MainLiveTabFragment.this.adapter.isEmpty();
        }

        /**
         * A failed refresh shows a tip, but only while the tab is focused.
         */
        @Override
        protected void onRefreshFinish(boolean success) {
            super.onRefreshFinish(success);
            if (!success && MainLiveTabFragment.this.isTabFocus()) {
                FxToast.showTip(hostContext, "", 0);
            }
        }

        /**
         * Each successful load also sends handler messages 1 and 4.
         */
        @Override
        public void onLoadSuccess(int count, boolean fromCache, long time) {
            super.onLoadSuccess(count, fromCache, time);
            if (MainLiveTabFragment.this.handler != null) {
                MainLiveTabFragment.this.handler.sendEmptyMessage(1);
                MainLiveTabFragment.this.handler.sendEmptyMessage(4);
            }
        }

        /**
         * Clears the top-refresh flag after each load. Hides the battle banner when a first page
         * finishes without crossbattle info.
         */
        @Override
        public void onLoadComplete() {
            super.onLoadComplete();
            refreshingFromTop = false;
            MainLiveTabFragment.this.getScrollHelper().onLoadComplete();
            if (!MainLiveTabFragment.this.hasCrossbattleInfo() && isFirstPage(getCurrentPage()) && MainLiveTabFragment.this.itemListener != null) {
                MainLiveTabFragment.this.itemListener.onBattleBannerVisibleChanged(false);
            }
        }

        @Override
        public void onLoadFail(boolean fromCache, Integer errorCode, String message) {
            super.onLoadFail(fromCache, errorCode, message);
            MainLiveTabFragment.this.getScrollHelper().onLoadFailed();
        }

        @Override
        public void onNoNetwork() {
            super.onNoNetwork();
            MainLiveTabFragment.this.getScrollHelper().onLoadFailed();
        }

        /**
         * In refresh-as-load-more mode, a pull or top refresh with more pages left loads the next
         * page and marks it as coming from the top. Otherwise it refreshes normally. Popups are
         * closed in both cases.
         */
        @Override
        public void refresh(boolean showLoading) {
            MainLiveTabFragment.this.getScrollHelper().onRefreshStart();
            if (com.zaltatro.fanxing.allinone.common.constant.LocalConfig.isRefreshAsLoadMore() && (isPullRefresh() || refreshingFromTop) && hasMore()) {
                refreshingFromTop = true;
                loadMore(showLoading);
            } else {
                super.refresh(showLoading);
            }
            if (showLoading) {
                onRefreshTriggered(false);
            }
            if (isPullRefresh()) {
                com.zaltatro.fanxing.allinone.common.statistics.StatisticsHelper.onEvent(hostContext,
                        com.zaltatro.fanxing.allinone.common.statistics.StatisticsHelper.EVENT_PULL_REFRESH);
            }
            if (MainLiveTabFragment.this.adapter != null) {
                MainLiveTabFragment.this.adapter.dismissPopups();
            }
        }

        /**
         * In refresh-as-load-more mode with more pages left, sets refreshingFromTop and starts the
         * pull layout's auto refresh. Otherwise it calls refresh directly.
         */
        private void refreshFromTop(boolean showLoading) {
            if (com.zaltatro.fanxing.allinone.common.constant.LocalConfig.isRefreshAsLoadMore() && hasMore()) {
                refreshingFromTop = true;
                getPtrFrameLayout().autoRefresh();
            } else {
                refresh(showLoading);
            }
        }

        @Override
        protected String getFailureMessage() {
            return failureMessage;
        }

        public void setFailureMessage(String message) {
            failureMessage = message;
        }

        public void onRefreshTriggered(boolean showLoading) {}
    }
}
