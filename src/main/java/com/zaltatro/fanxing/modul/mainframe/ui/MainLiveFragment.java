/*
 * Shows a paged, two-column live-room list for one home tab, fed by a LiveListPresenter through
 * the nested ListLoadController paging delegate, with results coming back through the LiveListView
 * callbacks such as onDataResult. Tab visibility, lifecycle and scroll state decide when the list
 * auto-refreshes, when red packets, banners and video previews run, and when room exposure is
 * reported. A weakly referenced MainHandler carries the delayed work: the auto-refresh timer,
 * stream preloading and the enter-room guide. onCreate builds the presenter before the pager and
 * adapter, and onCreateView then wires the RecyclerView, so later callbacks can use those objects.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.utils.ExceptionUtils;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.fastream.agent.FastreamAgent;
import com.zaltatro.fanxing.allinone.base.fawatchdog.monitor.WatchDogManager;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.tracker.StatisticsTracker;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.common.widget.ptr.PtrFrameLayout;
import com.zaltatro.fanxing.allinone.common.widget.ptr.PtrStateHandler;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;
import com.zaltatro.fanxing.entity.CategoryEntity;
import com.zaltatro.fanxing.allinone.watch.category.entity.OpenHomeListActivityEntity;
import com.zaltatro.fanxing.allinone.watch.common.guide.EnterRoomGuide;
import com.zaltatro.fanxing.allinone.watch.follow.FollowEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.BaseRoomBiExtra;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.enter.EnterRoomAnimHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.MobileLiveViewerEvent;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideStarEntity;
import com.zaltatro.fanxing.allinone.watch.category.CategoryStatistics;
import com.zaltatro.fanxing.core.common.account.AccountManager;
import com.zaltatro.fanxing.core.common.helper.RedPacketHelper;
import com.zaltatro.fanxing.core.common.helper.ViewExposureUtils;
import com.zaltatro.fanxing.core.common.helper.preload.PreloadRoom;
import com.zaltatro.fanxing.core.common.helper.preload.RoomPreloadProvider;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.modul.guide.EnterGuideManager;
import com.zaltatro.fanxing.modul.guide.model.UserIdList;
import com.zaltatro.fanxing.modul.guide.star.GuideStarFilter;
import com.zaltatro.fanxing.modul.guide.star.GuideStarManager;
import com.zaltatro.fanxing.modul.guide.manager.RoomIdFilter;
import com.zaltatro.fanxing.modul.livehall.listener.LiveHallItemListener;
import com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter;
import com.zaltatro.fanxing.modul.mainframe.config.AutoRefreshConfig;
import com.zaltatro.fanxing.modul.mainframe.delegate.BannerDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.CategoryDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.HomeListDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.JoyMenuDelegate;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.ExposureDurationExtraEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportBiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.SplashFinishEvent;
import com.zaltatro.fanxing.modul.mainframe.event.GuideEnterRoomEvent;
import com.zaltatro.fanxing.modul.mainframe.event.MainRefreshEvent;
import com.zaltatro.fanxing.modul.mainframe.event.TabSwitchEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.BiTracker;
import com.zaltatro.fanxing.modul.mainframe.helper.ExposureTracker;
import com.zaltatro.fanxing.modul.mainframe.helper.ListScrollHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.LiveListHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.LiveTabPage;
import com.zaltatro.fanxing.modul.mainframe.helper.dislike.FollowStateCache;
import com.zaltatro.fanxing.modul.mainframe.helper.negative.NegativeReportHelper;
import com.zaltatro.fanxing.modul.mainframe.presenter.LiveListPresenterImpl;
import com.zaltatro.fanxing.modul.mainframe.presenter.contract.LiveListPresenter;
import com.zaltatro.fanxing.modul.mainframe.presenter.contract.LiveListView;
import com.zaltatro.fanxing.modul.mainframe.report.ScrollStateReporter;
import com.zaltatro.fanxing.modul.mainframe.widget.ListItemAnimator;
import com.zaltatro.fanxing.modul.mainframe.widget.ScrollStateUtil;
import com.zaltatro.fanxing.modul.playlist.ListVideoPlayController;
import com.zaltatro.fanxing.modul.playlist.PlayItem;
import com.zaltatro.fanxing.modul.playlist.PlayListHost;

import de.greenrobot.event.EventBus;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts both as the view the presenter reports results to and as the play-list host that the parent
 * HomeFragment's video controller asks for visible play items. The page id in the annotation is
 * the same value passed to pager.attach and to setBiPageId on every request.
 */
@PageInfoAnnotation(id =  112179348)
public class MainLiveFragment extends BaseMainTabFragment implements LiveTabPage, LiveListView, PlayListHost {
    private static final String TAG = MainLiveFragment.class.getSimpleName();
    /**
     * Static, so the splash-finished state is shared by every instance of this fragment. The
     * SplashFinishEvent handler sets it and onDestroy clears it, and onPageVisibleChanged uses it
     * to decide whether the enter-room guide timer may start.
     */
    private static boolean splashFinished = false;
    private MainLiveAdapter adapter;
    private MainHandler handler;
    /**
     * Set in onResume when the auto-refresh interval has run out; while it is true the guide
     * anchor insertion is held back until refreshed data arrives and showGuideIfPending runs it.
     */
    private boolean pendingLoad;
    private ListVideoPlayController videoController;
    private ListLoadController pager;
    private RecyclerView recyclerView;
    private LiveListPresenter presenter;
    /**
     * Stamped with the elapsed-realtime clock each time ListLoadController.onRequest issues a
     * request.
     */
    private long lastLoadTime;
    /**
     * Set by follow, live-viewer, refresh and account events. It is consumed either by the next
     * onPageVisibleChanged, which forces a pager refresh, or by ListLoadController.onRequest,
     * which then calls presenter.refresh instead of presenter.loadPage and clears the flag.
     */
    private boolean forceRefresh = false;
    /**
     * Written by autoRefresh just before it asks the presenter for new data; when true, the
     * auto-update result handled in case 5 of onDataResult skips restoring the previous scroll
     * position.
     */
    boolean skipExposure = false;
    private FixGridLayoutManager layoutManager;
    private LiveListHelper positionController;
    private RedPacketHelper redPacketHelper;
    private JoyMenuDelegate popupDelegate;
    private GuideOverlay guideOverlay;
    private View rootView;
    private BannerDelegate bannerDelegate;
    private BiTracker biTracker;
    private ExposureTracker exposureTracker;
    private RoomPreloadProvider preloadProvider;
    private ClassifyTabEntity classifyTab;
    //记录是否滚动
    public boolean userScrolling;
    /**
     * True when the official-recommend slot lies between one position before the first visible
     * item and the last visible item. It is only recomputed in onScrolled while the adapter
     * reports a slot position of zero or more, and applyOfficialRecommend reads it.
     */
    private boolean officialRecommendVisible;
    //在推荐位应该的可视范围内
    private boolean inVisibleRange;
    /**
     * Created on the first "more" click and destroyed in onDestroy.
     */
    private CategoryDelegate categoryDelegate;
    /**
     * The same animator instance is given to both the RecyclerView and the adapter in initView.
     */
    private ListItemAnimator itemAnimator;
    /**
     * 自动刷新计时的起点
     */
    public long lastRefreshTime;
    /**
     * Created and attached to the list once in initView; tab visibility and scroll-to-top requests
     * are forwarded to it.
     */
    private ListScrollHelper scrollHelper;
    /**
     * 是否真正在前台显示
     */
    private boolean visibleToUser;
    /**
     * 是否已登录
     */
    private boolean loggedIn = false;
    /**
     * 是否是从后台回到前台的
     */
    private boolean resumedFromBackground;
    /**
     * Set when tryShowEnterGuide finds an empty data list; case 3 of onDataResult then shows the
     * guide once data has arrived, provided the user has still not scrolled.
     */
    private boolean pendingEnterGuide = false;
    /**
     * Becomes true on the first drag or fling and is not reset anywhere in this class, so after
     * any scroll neither tryShowEnterGuide nor the data-load path shows the enter-room guide.
     */
    private boolean userScrolled = false;
    /**
     * Lets onCreateView hand back the same view when the fragment's view is recreated, unless
     * memory pressure has already cleared the soft reference; onDetach drops it so a later attach
     * inflates a fresh view.
     */
    private SoftReference<View> cachedRootView;

    /**
     * Registered with GuideStarManager in onCreate. It removes, in place, each guide-star entry
     * whose roomId already appears among the adapter's rooms, so a star already present in the
     * list is not offered again. Nothing is removed when the adapter, its data or the star list is
     * null or empty.
     */
    private GuideStarFilter guideStarListener = new GuideStarFilter() {
        @Override
        public void filter(List<HomeGuideStarEntity> stars) {
            if (adapter == null || adapter.getData() == null || stars == null || stars.isEmpty()) {
                return;
            }
            Set<Object> ids = new HashSet<>(adapter.getData().size());
            for (CategoryBaseInfo info : adapter.getData()) {
                ids.add(info.roomId);
            }
            // Removal goes through the iterator because removing from the list inside a for-each
            // loop would throw ConcurrentModificationException.
            Iterator<HomeGuideStarEntity> iterator = stars.iterator();
            while (iterator.hasNext()) {
                HomeGuideStarEntity topStarEntity = iterator.next();
                if (ids.contains(topStarEntity.roomId)) {
                    iterator.remove();
                }
            }
        }
    };
    /**
     * Handed to CategoryStatistics.onRoomsExposed in reportRoomExposure; when run it posts a
     * GuideEnterRoomEvent on the default EventBus.
     */
    private Runnable guideEnterRoomTask = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new GuideEnterRoomEvent());
        }
    };

    /**
     * Receives item actions from the adapter and from the category delegate, which is built with
     * this same listener, and routes them to room entry, refresh, negative feedback and category
     * pages.
     */
    private LiveHallItemListener liveHallListener = new LiveHallItemListener() {
        @Override
        public void onHeadClick() {
            StatisticsTracker.onEvent(mActivity, "fx_sq_from_home_head");
            LoginNavigator.openSquare(mActivity);
        }

        @Override
        public void onEntryAnim(CategoryAnchorItem categoryAnchorEntity, boolean isEntryAnim) {
            if (positionController != null) {
                positionController.setEntryAnim(categoryAnchorEntity, isEntryAnim);
            }
        }

        // Does nothing until the list helper exists. It cancels any running enter-room animation
        // and records the clicked position, which insertGuideAnchor later uses as the anchor for
        // the guide item. The "shortvideo" extra is "1" when the video controller holds a short
        // video for that room and "0" otherwise, and the pager's current page and page size go
        // along with the room entry.
        @Override
        public void onItemClick(CategoryAnchorItem detailEntity, int pos) {
            if (positionController != null) {
                EnterRoomAnimHelper.getInstance().cancel();
                EnterGuideManager.getInstance().setClickedPosition(pos);
                Map<String, String> extras = new HashMap<>();
                if (videoController != null && detailEntity != null) {
                    extras.put("shortvideo", String.valueOf(videoController.hasShortVideo((long) detailEntity.roomId) ? 1 : 0));
                }
                positionController.enterRoom(detailEntity, pos, pager.getCurrentPage(), pager.getPageSize(), extras);
            }
        }

        // Starts a refresh that ends at the top (smooth or full, as refreshToTop decides) and
        // jumps the list to position 0 so the refreshed first rows are in view.
        @Override
        public void onRefreshClick() {
            if (pager != null) {
                pager.refreshToTop(true);
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
            }
            Statistics.onEvent(mActivity, Statistics.EVENT_LIST_REFRESH_CLICK);
        }

        // A follow state cached in FollowStateCache under the anchor's user id overrides the
        // item's own flag, so a follow made after the list loaded is taken into account. Followed
        // anchors first get an unfollow confirmation dialog: confirming removes and reports the
        // room, while dismissing or cancelling only closes the open item menus. Unfollowed anchors
        // are removed and reported straight away.
        @Override
        public void onNotInterested(CategoryAnchorItem categoryAnchorEntity, int pos) {
            boolean followed = categoryAnchorEntity.isFollow();
            if (FollowStateCache.getInstance().hasState(categoryAnchorEntity.getUserId())) {
                followed = FollowStateCache.getInstance().isFollowed(categoryAnchorEntity.getUserId());
            }
            final NegativeReportBiEntity entity = new NegativeReportBiEntity(categoryAnchorEntity.roomId, 7, followed);
            if (followed) {
                NegativeReportHelper.showUnfollowDialog(getContext(), entity, new NegativeReportHelper.DialogCallback() {
                    @Override
                    public void onDismissClick(DialogInterface dialog) {
                        if (adapter != null) {
                            adapter.closeItemMenus();
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirmClick(DialogInterface dialog) {
                        reportNotInterested(categoryAnchorEntity, pos);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if (adapter != null) {
                            adapter.closeItemMenus();
                        }
                    }
                });
            } else {
                reportNotInterested(categoryAnchorEntity, pos);
            }
        }

        // Same follow check and dialog flow as onNotInterested, but confirming reports the whole
        // category instead of the single room; here dismissing or cancelling leaves the item menus
        // open.
        @Override
        public void onNotInterestedCategory(CategoryAnchorItem categoryAnchorEntity, int pos) {
            boolean followed = categoryAnchorEntity.isFollow();
            if (FollowStateCache.getInstance().hasState(categoryAnchorEntity.getUserId())) {
                followed = FollowStateCache.getInstance().isFollowed(categoryAnchorEntity.getUserId());
            }
            final NegativeReportBiEntity entity = new NegativeReportBiEntity(categoryAnchorEntity.roomId, 7, followed);
            if (followed) {
                NegativeReportHelper.showUnfollowDialog(getContext(), entity, new NegativeReportHelper.DialogCallback() {
                    @Override
                    public void onDismissClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirmClick(DialogInterface dialog) {
                        reportNotInterestedCategory(categoryAnchorEntity, pos);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                    }
                });
            } else {
                reportNotInterestedCategory(categoryAnchorEntity, pos);
            }
        }

        // Returns without action for a logged-out user, a null item or an item without a category.
        // Otherwise it opens the home list for the item's category; when this fragment belongs to
        // a classify tab it also records a label-click event carrying both the clicked category id
        // and the tab's category id.
        @Override
        public void onCategoryClick(CategoryAnchorItem categoryAnchorEntity) {
            if (!LoginHelper.isLogin()) {
                return;
            }
            if (categoryAnchorEntity == null) {
                return;
            }
            CategoryEntity categoryEntity = categoryAnchorEntity.getCategory();
            if (categoryEntity == null) {
                return;
            }
            OpenHomeListActivityEntity openHomeListActivityEntity = new OpenHomeListActivityEntity();
            openHomeListActivityEntity.setcId(categoryEntity.getCid());
            openHomeListActivityEntity.setcName(categoryEntity.getName());
            openHomeListActivityEntity.setEnterSource(6);
            if (classifyTab != null) {
                openHomeListActivityEntity.setFromCid("");
                StatisticsTracker.onEvent(getContext(), "fx_recommendtab_label_click",
                        String.valueOf(categoryEntity.getCid()),
                        String.valueOf(classifyTab.getcId()),
                        HomeListDelegate.getListPageType(0)
                );
            }
            openHomeListActivityEntity.setFrom_listpg_type(HomeListDelegate.getListPageType(0));
            AppActivities.openHomeList(getActivity(), openHomeListActivityEntity);
        }

        // Logged-out users get nothing. The category delegate is built on first use with this
        // listener, so choices made inside it come back through the callbacks above.
        @Override
        public void onMoreClick(CategoryAnchorItem categoryAnchorEntity, int pos) {
            if (!LoginHelper.isLogin()) {
                return;
            }
            if (categoryDelegate == null) {
                categoryDelegate = new CategoryDelegate(getActivity(), liveHallListener);
            }
            categoryDelegate.show(categoryAnchorEntity, pos);
        }
    };
    private ScrollStateReporter scrollStateReporter;

    /**
     * Lets the video controller reach the hosting activity through the PlayListHost contract.
     */
    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    /**
     * Objects are built in dependency order: the presenter first, because ListLoadController's
     * constructor reads presenter.getPagingConfig(); then the handler, which RedPacketHelper and
     * BannerDelegate post to; then the adapter and list helper, which share the red-packet helper.
     * The null checks keep existing adapter, pager, tracker and delegate instances if onCreate
     * runs again on this object. The pager starts a non-forced first load at once and
     * lastRefreshTime is stamped, so the auto-refresh interval counts from this load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            classifyTab = (ClassifyTabEntity) bundle.getParcelable("KEY_CLASSIFY_TAB");
        }
        // Both base-class visibility flags start as true; onTabVisibleChanged compares lastVisible
        // with the new value and skips unchanged states.
        this.firstVisible = this.lastVisible = true;
        ApmDataEnum.APM_MAIN_TAB_COMMON_ROOM.startTimeConsuming();
        LiveListPresenterImpl listPresenter = new LiveListPresenterImpl(this);
        listPresenter.setListMode(AppConfig2.getMainListMode());
        this.presenter = listPresenter;
        this.handler = new MainHandler(this);
        // The room-id provider given here dereferences layoutManager, which only exists after
        // initView has run.
        this.redPacketHelper = new RedPacketHelper(getPageSource(), this.handler, 2, 0, visibleRoomIdProvider);
        if (this.adapter == null) {
            this.adapter = new MainLiveAdapter(this.getActivity(), liveHallListener, presenter);
            this.adapter.setRedPacketHelper(redPacketHelper);
            this.adapter.setClassifyTab(this.classifyTab);
            this.positionController = new LiveListHelper(mActivity, this.adapter);
            positionController.setRedPacketHelper(redPacketHelper);
        }
        if (this.pager == null) {
            this.pager = new ListLoadController(getActivity());
            this.pager.setPullToRefreshId(R.id.fa_common_pulltorefresh_layout);
            this.pager.setContentLayoutId(R.id.fa_common_pulltorefresh_layout);
            this.pager.setFailureViewId(R.id.fa_common_load_failure_view);
            this.pager.setLoadMoreEnabled(true);
            this.pager.setRefreshInterval(180000L);
            this.pager.getEmptyView().setText(this.getString(R.string.fx_category_empty));
            this.pager.refresh(false);
            lastRefreshTime = SystemClock.elapsedRealtime();
        }
        loggedIn = AccountManager.isLoggedIn();
        if (this.exposureTracker == null) {
            this.exposureTracker = new ExposureTracker(getActivity(), "Main");
        }
        if (this.popupDelegate == null) {
            // When the menu delegate reports completion, the guide overlay is created on demand
            // and attached to the current root view.
            popupDelegate = new JoyMenuDelegate(getActivity(), new JoyMenuDelegate.OnJoyMenuCallback() {
                @Override
                public void onComplete() {
                    if (guideOverlay == null) {
                        guideOverlay = new GuideOverlay(getActivity());
                    }
                    guideOverlay.attachView(rootView);
                }
            });
        }
        GuideStarManager.getInstance().setFilter(guideStarListener);
        if (bannerDelegate == null) {
            bannerDelegate = new BannerDelegate(getActivity(), this.handler);
        }
        // The reporter is keyed by the classify tab's category id, falling back to a fixed id when
        // no tab argument was given.
        scrollStateReporter = ScrollStateReporter.create(classifyTab != null ? classifyTab.getcId() : 3002, getActivity());
    }

    /**
     * If the soft-referenced view survives, it is reused and detached by clearing its old parent's
     * children, because a view can only be added to one parent. initView and the video-controller
     * hookup therefore run only for a fresh inflation, and the controller is taken from the parent
     * fragment only when that parent is a HomeFragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = cachedRootView != null ? cachedRootView.get() : null;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fx_main_tab_live_layout, container, false);
            cachedRootView = new SoftReference<>(rootView);
            initView(rootView);
            Fragment parent = getParentFragment();
            if (parent != null && parent instanceof HomeFragment) {
                videoController = ((HomeFragment) parent).getVideoPlayController();
                if (videoController != null) {
                    videoController.attachRecyclerView(recyclerView);
                    videoController.setPlayListHost(this);
                }
            }
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
        return rootView;
    }

    /**
     * Auto-start is switched off so the loading animation follows the user-visible hint instead.
     * Nothing more happens unless the pager is currently loading; a visible page restarts the
     * animation from the beginning (resetting it first if it was running) and a hidden page stops
     * it.
     */
    private void updateLoadingView(boolean visible) {
        if (pager != null) {
            FACommonLoadingView mLoadingView = pager.getLoadingView();
            if (mLoadingView != null) {
                mLoadingView.setAutoStart(false);
                if (!pager.isLoading()) {
                    return;
                }
                if (visible) {
                    if (mLoadingView.isRunning()) {
                        mLoadingView.reset();
                    }
                    mLoadingView.startLoading();
                } else {
                    mLoadingView.stopLoading();
                }
            }
        }
    }

    /**
     * Binds the pager to the inflated layout, takes its content view as the RecyclerView and
     * connects the list helper, pull-to-refresh listener, grid layout, scroll listener, adapter,
     * animator and delegates. It depends on onCreate having created pager and positionController.
     */
    private void initView(View view) {
        rootView = view;
        pager.attach(view, 112179348);
        recyclerView = (RecyclerView) pager.getContentView();
        positionController.attach(recyclerView);
        PtrFrameLayout ptrFrameLayout = pager.getPtrLayout();
        ptrFrameLayout.setBackgroundColor(0);
        // Video previews pause while a pull-to-refresh runs on the visible tab and resume when it
        // completes, but resuming also requires that the fragment is not paused.
        ptrFrameLayout.addPtrStateListener(new PtrStateHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                super.onRefreshBegin(frame);
                if (videoController != null && isTabVisible()) {
                    videoController.pause();
                }
            }

            @Override
            public void onRefreshComplete(PtrFrameLayout frame) {
                super.onRefreshComplete(frame);
                if (videoController != null && isTabVisible() && !paused) {
                    videoController.resume();
                }
            }
        });
        // Two columns; each item's span is asked from the adapter, so a row can take one column or
        // both.
        layoutManager = new FixGridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        layoutManager.setLogTag("");
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPadding(
                recyclerView.getPaddingLeft(),
                recyclerView.getPaddingRight(),
                recyclerView.getPaddingTop(),
                mActivity.getResources().getDimensionPixelOffset(R.dimen.fx_main_bottom_bar_height)
        );
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Number of items before the end at which the next page is requested; zero means it
            // has not been computed yet.
            private int preloadThreshold;

            // 按屏幕高度与半屏宽度的比例估算提前加载下一页的条目数
            private void computePreloadThreshold() {
                int halfScreenWidth = DisplayUtils.getScreenWidth(getActivity()) / 2;
                // Example on a 1080×1920 screen: half width 540, 1920 / 540 ≈ 3.56, divided by 3 ≈
                // 1.19, times 2 ≈ 2.37, truncated to 2, then doubled gives a threshold of 4 items.
                preloadThreshold = (int) ((float) DisplayUtils.getScreenHeight(getActivity()) / halfScreenWidth / 3.0F * 2.0F) * 2;
            }

            // Runs on every scroll state change: it updates the enter-guide timer, may request the
            // next page, then starts or stops exposure tracking, scroll reporting, timers and red
            // packets depending on whether the list came to rest.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                updateEnterGuide(ScrollStateUtil.isIdle(newState));
                // While a request is in flight the method returns here, so no duplicate next-page
                // request is sent; the return also skips the exposure, timer and red-packet
                // handling below for that state change.
                if (presenter.isRequesting()) {
                    return;
                }
                if (preloadThreshold == 0) {
                    computePreloadThreshold();
                }
                int count = layoutManager.getItemCount();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                // The next page is requested when the list has more than one item, the pager has
                // another page, the network is up and the last visible position is within the
                // threshold of the end. Example: with 40 items and a threshold of 4, the load
                // starts once position 35 or later is visible.
                if (count > 1 && pager.hasNextPage() && NetworkUtils.isNetworkAvailable(mActivity) && lastItem >= (count - 1 - preloadThreshold)) {
                    //加载下一页
                    getBiTracker().onLoadMoreStart();
                    pager.requestLoad(true);
                    Statistics.onEvent(mActivity, Statistics.EVENT_LOAD_MORE);
                    if (Logger.DEBUG) {
                        Logger.debug(TAG, "####请求下一页数据###");
                    }
                }
                // Exposure timing runs only while the list rests; any drag or fling closes the
                // current exposure session.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    startExposure("IDLE");
                } else {
                    stopExposure("SCROLL");
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Logger.debug(TAG, "onScrollStateChanged: 结束滚动 SCROLL_STATE_IDLE");
                    if (scrollStateReporter != null) {
                        scrollStateReporter.onIdle();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Logger.debug(TAG, "onScrollStateChanged: 开始滚动 SCROLL_STATE_DRAGGING");
                    if (scrollStateReporter != null) {
                        scrollStateReporter.onDragging();
                    }
                } else {
                    Logger.debug(TAG, "onScrollStateChanged: 自动滚动开始 SCROLL_STATE_SETTLING");
                }

                // At rest, player preloading resumes, item exposure is rechecked, the auto-refresh
                // countdown restarts from now, visible streams are preloaded at once and the
                // scroll watcher runs. Any scrolling cancels those messages and the pending
                // enter-guide message, pauses red packets and presenter auto-updates, closes item
                // menus and hides the guide.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    FastreamAgent.getInstance().getPlayerPreloader().startPreload();
                    userScrolling = false;
                    positionController.checkExposure(layoutManager, 3);
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(MSG_WHAT_SHOW_REAL_POS, positionController.getAutoRefreshInterval());
                        handler.sendEmptyMessageDelayed(MSG_WHAT_SHOW_DURATION_POS, 0);
                        handler.sendEmptyMessage(MSG_WHAT_SCROLL_WATCHER);
                    }
                    if (redPacketHelper != null) {
                        redPacketHelper.resume();
                    }
                    reportRoomExposure();
                } else {
                    if (redPacketHelper != null) {
                        redPacketHelper.pause();
                    }
                    userScrolling = true;
                    if (presenter != null) {
                        presenter.setAutoUpdating(false);
                    }
                    if (handler != null) {
                        handler.removeMessages(MSG_WHAT_SHOW_REAL_POS);
                        handler.removeMessages(MSG_WHAT_SHOW_DURATION_POS);
                        handler.removeMessages(MSG_WHAT_SCROLL_WATCHER);
                        handler.removeMessages(MSG_WHAT_RESET_AUTO_UPDATE);
                    }
                    if (adapter != null) {
                        adapter.closeItemMenus();
                        adapter.hideEnterGuide();
                    }
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // The top is reached only when position 0 is the first visible item and its top
                // edge sits at 0.
                if (firstVisibleItem == 0 && layoutManager.findViewByPosition(0).getTop() == 0) {
                    onScrolledToTop();
                }
                onListScrolled(dx, dy, firstVisibleItem > 0);
                int officialRecommendPos = adapter.getOfficialRecommendPosition();
                if (officialRecommendPos >= 0) {
                    // The right-hand sum reduces to the last visible position, so the slot counts
                    // as visible from one position before the first visible item through the last.
                    // Example: first 4, last 9, slot at 3 gives 3 ≤ 3 ≤ 9 and counts as visible; a
                    // slot at 10 does not.
                    officialRecommendVisible = (firstVisibleItem - 1) <= officialRecommendPos && (firstVisibleItem + lastVisibleItem - firstVisibleItem) >= officialRecommendPos;
                }
                int fxvalleyPos = adapter.getValleyPosition();
                if (fxvalleyPos >= 0) {
                    // positionController.setActive is only called when the valley slot enters or
                    // leaves that range, not on every scroll event.
                    boolean visibleRange = (firstVisibleItem - 1) <= fxvalleyPos && (firstVisibleItem + lastVisibleItem - firstVisibleItem) >= fxvalleyPos;
                    if (inVisibleRange != visibleRange) {
                        positionController.setActive(visibleRange);
                    }
                    inVisibleRange = visibleRange;
                }
                // canScrollVertically(1) being false while moving down means the bottom was
                // reached; this is tracked as reaching the end and reported to the scroll reporter
                // as an idle state.
                if (!recyclerView.canScrollVertically(1) && dy > 0) {
                    getBiTracker().onReachEnd();
                    if (scrollStateReporter != null) {
                        scrollStateReporter.onIdle();
                    }
                    Logger.debug(TAG, "");
                }
            }
        });
        recyclerView.setAdapter(adapter);
        itemAnimator = new ListItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        adapter.setItemAnimator(itemAnimator);
        if (popupDelegate != null) {
            popupDelegate.attachView(view);
        }
        if (bannerDelegate != null) {
            bannerDelegate.attachView(rootView);
        }
        // Created and attached only once, on the first initView.
        if (scrollHelper == null) {
            scrollHelper = new ListScrollHelper();
            this.scrollHelper.attach(recyclerView);
        }
    }


    /**
     * Message codes for MainHandler, whose handleMessage maps them: SHOW_DURATION_POS runs
     * preloadVisibleStreams, SHOW_REAL_POS the auto-refresh, SCROLL_WATCHER checkScrollWatcher,
     * RESET_AUTO_UPDATE tryShowEnterGuide, and the two red-packet codes refresh red-packet items
     * plus the official recommendation, or show the red packet. The public codes can be posted by
     * any holder of the handler, which RedPacketHelper and BannerDelegate receive in onCreate.
     */
    private static final int MSG_WHAT_SHOW_REAL_POS = 2;
    private static final int MSG_WHAT_SHOW_DURATION_POS = 1;
    private static final int MSG_WHAT_SCROLL_WATCHER = 4;
    public static final int MSG_WHAT_PLAY_SONG_CHANGE = 6;
    public static final int MSG_WHAT_RESET_AUTO_UPDATE = 8;
    public static final int MSG_WHAT_SHOw_RED_PACKET_PENDING = 13;
    public static final int MSG_WHAT_SHOw_RED_PACKET_SHOW = 14;

    /**
     * Pending handler messages and runnables are dropped first, so no delayed refresh, guide
     * insertion or preload runs against the helpers released below. splashFinished is cleared here
     * because it is static and would otherwise carry into the next instance, and EnterRoomGuide is
     * reset with it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (this.redPacketHelper != null) {
            this.redPacketHelper.release();
        }
        if (this.presenter != null) {
            this.presenter.clear();
            this.presenter.destroy();
        }
        if (this.adapter != null) {
            this.adapter.clear();
        }
        if (this.positionController != null) {
            this.positionController.release();
        }
        if (this.exposureTracker != null) {
            this.exposureTracker.onDestroy();
        }
        this.positionController.setActive(false);
        splashFinished = false;
        EnterRoomGuide.reset();
        if (this.guideOverlay != null) {
            this.guideOverlay.onDestroy();
        }
        if (this.popupDelegate != null) {
            this.popupDelegate.onDestroy();
        }
        if (this.bannerDelegate != null) {
            this.bannerDelegate.onDestroy();
        }
        if (this.categoryDelegate != null) {
            this.categoryDelegate.onDestroy();
        }
        if (scrollStateReporter != null) {
            scrollStateReporter.release();
        }
    }

    /**
     * Ignored when visibility did not change or the fragment is paused, since onResume and onPause
     * handle those cases. On show it re-attaches the adapter with a 300 ms fade-in if it had been
     * detached and resumes guide stars; on hide it pauses them. Both paths then run
     * onPageVisibleChanged, and a tab switch that passes the first check clears
     * resumedFromBackground.
     */
    @Override
    public void onTabVisibleChanged(boolean visible) {
        super.onTabVisibleChanged(visible);
        if (lastVisible == visible || paused) {
            return;
        }
        resumedFromBackground = false;
        if (scrollHelper != null) {
            scrollHelper.setVisibleToUser(visible);
        }
        if (visible) {
            if (recyclerView != null && recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
                Animation animation = new AlphaAnimation(0, 1);
                animation.setDuration(300);
                recyclerView.startAnimation(animation);
            }
            GuideStarManager.getInstance().resume();
        } else {
            GuideStarManager.getInstance().pause();
        }
        onPageVisibleChanged(visible);
        if (visible) {
            // The player preload queue is cleared and refilled with the containers of fully
            // visible play items; preloading only starts when at least one such item exists.
            FastreamAgent.getInstance().getPlayerPreloader().clearPreload();
            List<PlayItem> val = getVisiblePlayItems();
            if (val != null && !val.isEmpty()) {
                for (PlayItem play : val) {
                    FastreamAgent.getInstance().getPlayerPreloader().addPreload(play.containerId);
                }
                FastreamAgent.getInstance().getPlayerPreloader().startPreload();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Dropping the cached view forces the next onCreateView to inflate and wire a fresh view; the
     * pager is released with it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (cachedRootView != null) {
            cachedRootView.clear();
            cachedRootView = null;
        }
        if (pager != null) {
            pager.release();
        }

    }

    /**
     * resumedFromBackground is set before super.onResume when the fragment had been paused, so the
     * exposure check reports a return from background. pendingLoad is computed before
     * onPageVisibleChanged, which may itself start an auto-refresh: when a refresh is due, guide
     * insertion waits for the data result, otherwise it runs now.
     */
    @Override
    public void onResume() {
        if (paused) {
            resumedFromBackground = true;
        }
        super.onResume();
        paused = false;
        if (isTabVisible()) {
            this.pendingLoad = needsAutoRefresh();
            onPageVisibleChanged(true);
            GuideStarManager.getInstance().resume();
            if (!this.pendingLoad) {
                insertGuideAnchor();
            }
        }
    }

    /**
     * Called from the runnables posted after full and auto-update loads; it runs a held-back guide
     * insertion once and clears the flag.
     */
    private void showGuideIfPending() {
        if (pendingLoad) {
            insertGuideAnchor();
            pendingLoad = false;
        }
    }

    /**
     * 把位置限制在当前可见的数据范围内
     */
    private int clampToVisibleDataIndex(int initial) {
        // Only clamps when the config switch is on and adapter and layout manager exist; otherwise
        // the input is returned unchanged. The first loop finds the data index of the first
        // visible data row, the second that of the last, skipping rows whose data index is
        // negative. Example: visible positions 4..9, position 4 with no data index, 5..9 mapping
        // to data 3..7: an input of 5 is returned as is, an input of 12 becomes 3. With no visible
        // data row the adapter positions themselves serve as bounds.
        if (AppConfig2.isGuideClampEnabled() && adapter != null && this.layoutManager != null) {
            int first = this.layoutManager.findFirstVisibleItemPosition();
            int last = this.layoutManager.findLastVisibleItemPosition();
            for (int i = first; i <= last; i++) {
                int dataIndex = adapter.getDataIndex(i);
                if (dataIndex >= 0) {
                    first = dataIndex;
                    break;
                }
            }
            for (int i = last; i >= first; i--) {
                int dataIndex = adapter.getDataIndex(i);
                if (dataIndex >= 0) {
                    last = dataIndex;
                    break;
                }
            }
            if (initial >= first && initial <= last) {
                return initial;
            }
            return Math.max(first, 0);
        }
        return initial;
    }

    /**
     * 把引导主播插入到上次点击的位置附近
     */
    private void insertGuideAnchor() {
        // Nothing happens without a presenter, when the guide manager says no guide should be
        // inserted, or when the tab is hidden.
        if (presenter == null || !EnterGuideManager.getInstance().shouldInsertGuide()) {
            return;
        }
        if (!isTabVisible()) {
            return;
        }
        // The manager picks the guide item from the presenter's data; the item is skipped when
        // FollowStateCache already holds a state under its roomId.
        final CategoryAnchorItem item = EnterGuideManager.getInstance().pickGuideItem(presenter.getData());
        if (item != null && !FollowStateCache.getInstance().hasState(item.roomId)) {
            // The clicked position is floored at 0 and then clamped into the visible data range;
            // adjusted records whether clamping moved it.
            final int max = Math.max(0, EnterGuideManager.getInstance().getClickedPosition());
            final int targetIndex = clampToVisibleDataIndex(max);
            final boolean adjusted = max != targetIndex;
            // The clicked cell is looked up by adapter position. rect.bottom plus one row height
            // is where a row below it would end; if that lands past the list's bottom minus one
            // row height, the list scrolls down by one row height, capped at the list's visible
            // height. Example: cell bottom 1500, height 400 gives 1900; list bottom 1800 means
            // 1900 > 1400, so it scrolls by 400.
            View view = recyclerView.getLayoutManager().findViewByPosition(max);
            if (view != null) {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                final int height = view.getHeight();
                int currentHeightBottom = rect.bottom + height;
                recyclerView.getGlobalVisibleRect(rect);
                int parentBottom = rect.bottom;
                if (currentHeightBottom > parentBottom - height) {
                    int offset = Math.min(parentBottom - rect.top, height);
                    recyclerView.scrollBy(0, offset);
                }
            }
            // Status 1 marks an insert that was moved into the visible range, 2 an insert right
            // after the clicked item.
            item.setInsertStatus(adjusted ? 1 : 2);
            // After 600 ms the item goes into the adapter and the presenter at the same index so
            // both lists stay aligned: at targetIndex when clamped, otherwise just after the
            // clicked item (clicked 5 gives 6), bounded to 0..data size. Video is paused for the
            // insertion and resumed 300 ms later with visible items played and exposure reported;
            // exceptions are printed so a failed insertion does not escape the posted task.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        int index = adjusted ? targetIndex : targetIndex + 1;
                        if (index < 0) {
                            index = 0;
                        } else if (index > presenter.getData().size()) {
                            index = presenter.getData().size();
                        }
                        adapter.insertGuideItem(item, index, layoutManager);
                        presenter.insert(item, index);
                        if (videoController != null) {
                            videoController.pause();
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (videoController != null) {
                                    videoController.resume();
                                    videoController.playVisible();
                                }
                                reportRoomExposure();
                            }
                        }, 300);
                    } catch (Exception e) {
                        ExceptionUtils.print(e);
                    }
                }
            }, 600);
        }
    }


    /**
     * Drives the loading animation from the user-visible hint as well as recording it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateLoadingView(isVisibleToUser);
    }

    /**
     * Shared show/hide handler called from onTabVisibleChanged, onResume and onPause; it turns
     * timers, red packets, statistics, exposure and the delegates on or off together.
     */
    private void onPageVisibleChanged(boolean visible) {
        visibleToUser = visible;
        if (visible) {
            View rootView = cachedRootView != null ? cachedRootView.get() : null;
            if (rootView != null) {
                rootView.setAlpha(1f);
            }
            // Read as (pager exists and its data is empty) or forceRefresh: either case forces a
            // pager refresh and restarts the auto-refresh timer, using 180000 ms when the list
            // helper is missing; otherwise autoRefresh decides whether the interval has passed.
            if (pager != null && pager.isDataEmpty() || forceRefresh) {
                pager.refresh(true);
                if (this.handler != null) {
                    this.handler.removeMessages(MSG_WHAT_SHOW_REAL_POS);
                    this.handler.sendEmptyMessageDelayed(MSG_WHAT_SHOW_REAL_POS, positionController != null ? positionController.getAutoRefreshInterval()
                            : 180000L);
                }
            } else {
                autoRefresh();
            }
            if (redPacketHelper != null) {
                redPacketHelper.resume();
            }
            Statistics.onPageStart("fx2_main_page");
            Statistics.onEvent(getActivity(), "fx3_class_page_all");
            // The exposure check uses kind 4 after a return from background and kind 2 for an
            // ordinary show.
            if (positionController != null) {
                positionController.setShowTime(SystemClock.elapsedRealtime());
                positionController.checkExposure(layoutManager, resumedFromBackground ? 4 : 2);
            }
            // Exposure is reported and timing started 300 ms later, reading whatever positions are
            // visible by then.
            if (recyclerView != null) {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reportRoomExposure();
                        startExposure("pageShow");
                    }
                }, 300);
            }
            if (this.handler != null) {
                this.handler.sendEmptyMessage(MSG_WHAT_SHOW_DURATION_POS);
                this.handler.sendEmptyMessage(MSG_WHAT_SCROLL_WATCHER);
            }
            if (this.presenter != null) {
                this.presenter.onPageVisible(true, true);
            }
        } else {
            // On hide, red packets, menus, the list helper's exposure, presenter auto-updates and
            // the handler timers are all stopped, and the current exposure session is closed.
            if (redPacketHelper != null) {
                redPacketHelper.pause();
            }
            Statistics.onPageEnd(getActivity(), "fx2_main_page");
            if (adapter != null) {
                adapter.closeItemMenus();
            }
            if (positionController != null) {
                positionController.pause();
                positionController.flushExposure();
            }
            // Stamping the hide time means the time spent hidden counts toward the auto-refresh
            // interval checked on the next show.
            lastRefreshTime = SystemClock.elapsedRealtime();
            if (presenter != null) {
                presenter.setAutoUpdating(false);
            }
            if (handler != null) {
                handler.removeMessages(MSG_WHAT_SHOW_REAL_POS);
                handler.removeMessages(MSG_WHAT_SHOW_DURATION_POS);
                handler.removeMessages(MSG_WHAT_SCROLL_WATCHER);
            }
            if (presenter != null) {
                presenter.onPageVisible(false, false);
            }
            stopExposure("pageHide");
        }
        // The enter-guide timer only starts after the splash has finished and the page is shown;
        // the list helper, guide overlay, menu and banner delegates follow the same visibility.
        updateEnterGuide(splashFinished && visible);
        positionController.setActive(visible);
        if (guideOverlay != null) {
            guideOverlay.setVisibleToUser(visible);
        }
        if (popupDelegate != null) {
            popupDelegate.setVisibleToUser(visible);
        }
        if (bannerDelegate != null) {
            bannerDelegate.setVisibleToUser(visible);
        }
    }

    /**
     * paused is set before the hide handler runs, and onTabVisibleChanged ignores changes while it
     * is true, so a tab switch during the pause is settled by onResume through isTabVisible.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        GuideStarManager.getInstance().pause();
        resumedFromBackground = false;
        if (isTabVisible()) {
            onPageVisibleChanged(false);
        }
    }

    /**
     * Without smooth refresh a follow change forces a refresh: at once when the page is running
     * and visible, otherwise on the next show or request. With smooth refresh only the follow
     * helper is notified.
     */
    public void onEventMainThread(FollowEvent event) {
        if (!FanxingConfig.isSmoothRefreshEnabled()) {
            forceRefresh = true;
            if (!paused && isTabVisible()) {
                pager.refresh(true);
            }
        }
        MainFollowHelper.get(getActivity()).onFollowChanged();
    }

    /**
     * Same handling as the follow event, for a mobile-live viewer event.
     */
    public void onEventMainThread(MobileLiveViewerEvent event) {
        if (!FanxingConfig.isSmoothRefreshEnabled()) {
            forceRefresh = true;
            if (!paused && isTabVisible()) {
                pager.refresh(true);
            }
        }
        MainFollowHelper.get(getActivity()).onFollowChanged();
    }

    /**
     * Unlike the follow events this forces a refresh whatever the smooth-refresh setting is.
     */
    public void onEventMainThread(MainRefreshEvent event) {
        forceRefresh = true;
        if (!paused && isTabVisible()) {
            pager.refresh(true);
        }
    }

    /**
     * Refreshes visible items with update kind 1; ignored once the fragment is detached or its
     * activity is gone.
     */
    @Override
    public void onSongChangeEvent() {
        if (isDetached() || !isHostAlive()) {
            return;
        }
        if (adapter != null) {
            adapter.refreshVisibleItems(layoutManager, 1);
        }
    }

    /**
     * Same as onSongChangeEvent with update kind 2.
     */
    @Override
    public void onGameStateChangeEvent() {
        if (isDetached() || !isHostAlive()) {
            return;
        }
        if (adapter != null) {
            adapter.refreshVisibleItems(layoutManager, 2);
        }
    }

    /**
     * Refreshes visible items with update kind 3; this handler has no detached or host check
     * before touching the adapter.
     */
    @Override
    public void onTalentAndSkillChangeEvent() {
        if (adapter != null) {
            adapter.refreshVisibleItems(layoutManager, 3);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * presenter.onAccountChanged only runs when a user was already logged in, so only an account
     * switch resets the presenter's account state; a first login just records the login. Both
     * cases force a refresh, immediately when the page is running and visible.
     */
    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        if (loggedIn && presenter != null) {
            presenter.onAccountChanged();
        }
        loggedIn = true;
        forceRefresh = true;
        if (!paused && isTabVisible()) {
            pager.refresh(true);
        }
    }


    /**
     * The presenter is told about every logout, but the list only refreshes if a login had been
     * recorded, so repeated logouts do not reload it. The enter-room guide is hidden either way.
     */
    @Override
    public void onLogout() {
        super.onLogout();
        if (presenter != null) {
            presenter.onAccountChanged();
        }
        if (loggedIn) {
            loggedIn = false;
            forceRefresh = true;
            if (!paused && isTabVisible()) {
                pager.refresh(true);
            }
        }
        if (adapter != null) {
            adapter.hideEnterGuide();
        }
    }

    /**
     * Ignored once detached or the host is gone. An empty message is replaced with the default
     * load-failure text and stored as the request tag that getRequestTag returns, before the pager
     * shows the failure. For the one error code checked here, the adapter and presenter data are
     * also wiped.
     */
    @Override
    public void onLoadError(boolean reset, Integer code, String msg) {
        if (isDetached() || !isHostAlive()) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            msg = this.getString(R.string.fx_common_load_fail);
        }
        pager.setRequestTag(msg);
        pager.onLoadFail(reset, code, msg);
        if ((code != null) && code.equals(1100008)) {
            if (adapter != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            if (presenter != null) {
                presenter.clear();
            }
        }
    }

    /**
     * The provider is created once; each getPreloadRooms call collects rooms around the current
     * scroll position.
     */
    @Override
    public RoomPreloadProvider getPreloadProvider() {
        if (preloadProvider == null) {
            preloadProvider = new RoomPreloadProvider() {
                @Override
                public List<PreloadRoom> getPreloadRooms() {
                    return collectPreloadRooms();
                }
            };
        }
        return preloadProvider;
    }

    /**
     * Takes a window of the configured preload range on both sides of the first visible position,
     * clipped to the data list; the first visible adapter position is used directly as a data
     * index. Example: range 3, first visible 10 and 12 items give end min(13, 11) = 11 and start
     * 7, so items 7..11, skipping null items and non-positive room ids. An empty list results when
     * layout manager or data is missing, or when the data is empty (end becomes -1).
     */
    private List<PreloadRoom> collectPreloadRooms() {
        List<PreloadRoom> infos = new ArrayList<>();
        if (layoutManager == null || presenter == null || presenter.getData() == null) {
            return infos;
        }
        List<CategoryAnchorItem> data = presenter.getData();
        int visibleIndex = this.layoutManager.findFirstVisibleItemPosition();
        int endIndex = Math.min(visibleIndex + FanxingConfig.getPreloadRoomRange(), data.size() - 1);
        int startIndex = Math.max(visibleIndex - FanxingConfig.getPreloadRoomRange(), 0);
        while (startIndex <= endIndex) {
            CategoryAnchorItem item = data.get(startIndex);
            if (item != null && item.roomId > 0) {
                infos.add(new PreloadRoom(item.kugouId, item.roomId));
            }
            startIndex++;
        }
        return infos;
    }

    /**
     * Stores the no-network text as the request tag, then lets the pager show its no-network
     * state; ignored once the host is gone.
     */
    @Override
    public void onNoNetwork() {
        if (isDetached() || !isHostAlive()) {
            return;
        }
        pager.setRequestTag(getResources().getString(R.string.fa_common_no_network));
        pager.showNoNetwork();
    }

    /**
     * Dispatches on the result code sent by the presenter; nothing happens once the fragment is
     * detached or its activity is gone, or for codes not listed.
     */
    @Override
    public void onDataResult(int i, int fromWhere, boolean reset, long startTime) {
        if (isDetached() || !isHostAlive()) {
            return;
        }
        switch (i) {
            // Lets the adapter react to a refresh success, then shows content if the pager is
            // still in its loading state with data present.
            case 1:
                if (adapter != null) {
                    adapter.onRefreshSuccess();
                }
                pager.checkLoadingState();
                break;
            // Replaces all data, toasting when offline, and shows a held-back enter guide unless
            // the user has scrolled. It closes the watchdog and APM timing, plays visible previews
            // unless paused and restarts the auto-refresh timer when visible and running. After
            // the next layout pass it reports exposure, restarts exposure timing with reset and
            // runs any deferred guide insertion.
            case 3:
                if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                    FxToast.show(getActivity(), R.string.fa_common_no_network, 0);
                }
                if (adapter != null) {
                    adapter.setData(presenter.getData(), true);
                    if (pendingEnterGuide && !userScrolled && isTabVisible()) {
                        adapter.showEnterGuide(0);
                        pendingEnterGuide = false;
                    }
                }
                WatchDogManager.getInstance().onHomeListLoaded();

                //打点
                ApmDataEnum.APM_MAIN_TAB_COMMON_ROOM.end();
                pager.onLoadSuccess(fromWhere, reset, startTime);
                if (videoController != null && !paused) {
                    videoController.playVisible();
                }
                if (this.redPacketHelper != null) {
                    this.redPacketHelper.resume();
                }
                FastreamAgent.getInstance().getPlayerPreloader().onListRefreshed();
                positionController.checkExposure(layoutManager, 1);
                if (isTabVisible() && !paused) {
                    if (this.handler != null) {
                        this.handler.removeMessages(MSG_WHAT_SHOW_REAL_POS);
                        this.handler.sendEmptyMessageDelayed(MSG_WHAT_SHOW_REAL_POS, positionController.getAutoRefreshInterval());
                    }
                }
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        reportRoomExposure();
                        startExposure("loadData", true);
                        showGuideIfPending();
                    }
                });
                break;
            // Sets data without reset; red packets resume here only in smooth-refresh mode.
            case 4:
                if (adapter != null) {
                    adapter.setData(presenter.getData(), false);
                }
                pager.onLoadSuccess(fromWhere, reset, startTime);
                if (FanxingConfig.isSmoothRefreshEnabled() && redPacketHelper != null) {
                    redPacketHelper.resume();
                }
                break;
            // Handles an auto-update: data is replaced, the previous scroll position restored
            // unless autoRefresh set skipExposure, presenter auto-updating switched off and the
            // timer re-armed when visible and running. Previews and red packets resume and
            // exposure timing restarts with reset after layout.
            case 5:
                if (adapter != null) {
                    adapter.setData(presenter.getData(), true);
                }
                pager.onLoadSuccess(fromWhere, reset, startTime);
                if (!skipExposure) {
                    positionController.restorePosition(layoutManager, recyclerView, 0);
                }

                if (presenter != null) {
                    presenter.setAutoUpdating(false);
                }
                if (isTabVisible() && !paused) {
                    if (this.handler != null) {
                        this.handler.removeMessages(MSG_WHAT_SHOW_REAL_POS);
                        this.handler.sendEmptyMessageDelayed(MSG_WHAT_SHOW_REAL_POS, positionController.getAutoRefreshInterval());
                    }
                }
                if (videoController != null && !paused) {
                    videoController.playVisible();
                }
                if (this.redPacketHelper != null) {
                    this.redPacketHelper.resume();
                }
                if (recyclerView != null) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            startExposure("autoUpdate", true);
                            showGuideIfPending();
                        }
                    });
                }
                break;
            // Lets the adapter show its empty state, then settles the pager's loading state.
            case 6:
                if (adapter != null) {
                    adapter.onRefreshEmpty();
                }
                pager.checkLoadingState();
                break;
            // Sets data without reset, plays previews unless paused and re-arms the auto-refresh
            // timer without checking visibility.
            case 7:
                if (adapter != null) {
                    adapter.setData(presenter.getData(), false);
                }
                if (videoController != null && !paused) {
                    videoController.playVisible();
                }
                positionController.checkExposure(layoutManager, 1);
                if (handler != null) {
                    handler.removeMessages(MSG_WHAT_SHOW_REAL_POS);
                    handler.sendEmptyMessageDelayed(MSG_WHAT_SHOW_REAL_POS, positionController.getAutoRefreshInterval());
                }
                if (this.redPacketHelper != null) {
                    this.redPacketHelper.resume();
                }
                break;
            // Re-arms the timer only when visible and running, and starts exposure timing without
            // reset, so a running session is kept.
            case 8:
                if (isTabVisible() && !paused) {
                    if (this.handler != null) {
                        this.handler.removeMessages(MSG_WHAT_SHOW_REAL_POS);
                        this.handler.sendEmptyMessageDelayed(MSG_WHAT_SHOW_REAL_POS, positionController.getAutoRefreshInterval());
                    }
                }
                startExposure("resetAuto");
                break;
            // Stops all item animations and resumes visible items 500 ms later.
            case 9:
                if (adapter != null) {
                    adapter.stopAllAnimations();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (positionController != null) {
                            positionController.resumeVisibleItems(layoutManager, 1);
                        }
                    }
                }, 500L);
                pager.checkLoadingState();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the data together with the given index, scrolls to the top, clears remembered
     * exposure statistics, then reports exposure and restarts exposure timing with reset so the
     * new first screen is counted afresh.
     */
    @Override
    public void onDataReset(int whereFrom, boolean reset, long startTime, int bIndex) {
        if (adapter != null) {
            adapter.setDataAndIndex(presenter.getData(), bIndex);
        }
        pager.onLoadSuccess(whereFrom, reset, startTime);
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        CategoryStatistics.resetExposure();

        reportRoomExposure();
        this.startExposure("loadData", true);
    }

    /**
     * True only while an activity is attached, not finishing, and the fragment is added.
     */
    @Override
    public boolean isHostAlive() {
        return getActivity() != null && !getActivity().isFinishing() && this.isAdded();
    }

    /**
     * Uses completely visible positions only; returns null when list or adapter is missing. The
     * cast holds because the grid layout manager is a LinearLayoutManager subclass.
     */
    @Override
    public List<PlayItem> getVisiblePlayItems() {
        if (recyclerView != null && adapter != null) {
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItem = lm.findFirstCompletelyVisibleItemPosition();
            int lastVisibleItem = lm.findLastCompletelyVisibleItemPosition();
            return positionController.getPlayItems(lm, firstVisibleItem, lastVisibleItem);
        }
        return null;
    }

    /**
     * A null presenter is ignored so the existing one stays in place.
     */
    @Override
    public void setPresenter(LiveListPresenter presenter) {
        if (presenter == null) {
            return;
        }
        this.presenter = presenter;
    }

    /**
     * forceRefresh is cleared so the request triggered here goes through presenter.loadPage rather
     * than presenter.refresh.
     */
    @Override
    public void scrollToTopAndRefresh() {
        if (pager != null && recyclerView != null) {
            recyclerView.getLayoutManager().scrollToPosition(0);
            forceRefresh = false;
            pager.refreshToTop(true);
            Statistics.onEvent(mActivity, Statistics.EVENT_TAB_REFRESH);
        }
        if (scrollHelper != null) {
            scrollHelper.onScrollToTop();
        }
    }

    /**
     * Offline, the user gets a toast and nothing is removed. Otherwise the item is removed from
     * the adapter by adapter position and from the video controller and presenter by roomId, then
     * the room is reported.
     */
    private void reportNotInterested(final CategoryAnchorItem entity, final int pos) {
        if (!NetworkUtils.isNetworkAvailable(LoginNavigator.getAppContext())) {
            FxToast.showToast(LoginNavigator.getAppContext(), "");
            return;
        }
        if (adapter != null) {
            adapter.removeItemAt(pos);
        }
        if (videoController != null) {
            videoController.removeRoom(entity.roomId);
        }
        if (presenter != null) {
            presenter.removeRoom(entity.roomId);
        }
        NegativeReportHelper.reportRoom(mActivity, entity.roomId, entity.kugouId, entity.business);
    }

    /**
     * Same removal path as reportNotInterested; the category report is only sent when the item has
     * a category, while the room is removed regardless.
     */
    private void reportNotInterestedCategory(final CategoryAnchorItem entity, final int pos) {
        if (!NetworkUtils.isNetworkAvailable(LoginNavigator.getAppContext())) {
            FxToast.showToast(LoginNavigator.getAppContext(), "");
            return;
        }
        if (adapter != null) {
            adapter.removeItemAt(pos);
        }
        if (videoController != null) {
            videoController.removeRoom(entity.roomId);
        }
        if (presenter != null) {
            presenter.removeRoom(entity.roomId);
        }
        if (entity.getCategory() != null) {
            NegativeReportHelper.reportCategory(mActivity, entity.roomId, entity.kugouId, entity.business, entity.getCategory().getCid());
        }
    }

    /**
     * True when no refresh time is recorded or the interval has passed. Example with a 180000 ms
     * interval: stamped at 100000 ms and checked at 290000 ms gives 190000 > 180000, so a refresh
     * is due.
     */
    public boolean needsAutoRefresh() {
        return lastRefreshTime == 0 || SystemClock.elapsedRealtime() - lastRefreshTime > positionController.getAutoRefreshInterval();
    }

    /**
     * When due, starts refresh tracking, closes exposure and asks the presenter for a refresh.
     */
    private void autoRefresh() {
        if (needsAutoRefresh()) {
            if (presenter != null) {
                getBiTracker().onRefreshStart();
                // Set when the last visible position is within the configured anchor limit; case 5
                // of onDataResult then skips restoring the scroll position.
                skipExposure = layoutManager.findLastVisibleItemPosition() <= AutoRefreshConfig.ANCHOR_LIMIT;
                stopExposure("autoUpdate");
                presenter.refresh(true, false);
            }
            return;
        }
        // Not due yet: auto-updating is switched off and the timer is re-armed for a full
        // interval.
        if (presenter != null) {
            presenter.setAutoUpdating(false);
        }
        handler.removeMessages(MSG_WHAT_SHOW_REAL_POS);
        handler.sendEmptyMessageDelayed(MSG_WHAT_SHOW_REAL_POS, positionController.getAutoRefreshInterval());
    }

    /**
     * Passes the adapter positions from first to last visible item to the list helper and hands
     * the returned stream indexes to the index preloader.
     */
    private void preloadVisibleStreams() {
        if (adapter != null && layoutManager != null) {
            int lastVisibleItem;
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int visibleCount = layoutManager.findLastVisibleItemPosition() - firstVisibleItem;
            lastVisibleItem = firstVisibleItem + visibleCount;
            List<Integer> indexs = positionController.getStreamIndexes(firstVisibleItem, lastVisibleItem);
            FastreamAgent.getInstance().getIndexPreloader().updateIndexes(indexs);
        }
    }

    private void checkScrollWatcher() {
    }

    /**
     * Only before any user scroll and on a visible tab. With adapter data that is non-empty, or
     * not set at all, the guide shows at position 0 now; with no adapter or an empty list it is
     * deferred to the next full data load.
     */
    private void tryShowEnterGuide() {
        if (!userScrolled && isTabVisible()) {
            if (adapter != null && (adapter.getData() == null || !adapter.getData().isEmpty())) {
                pendingEnterGuide = false;
                adapter.showEnterGuide(0);
            } else {
                pendingEnterGuide = true;
            }
        }
    }

    /**
     * Told at the start of each paged request.
     */
    private HomeFragment.TabEmptyCallback listener;

    public void setTabEmptyCallback(HomeFragment.TabEmptyCallback listener) {
        this.listener = listener;
    }

    /**
     * Ignored once the view is destroyed; a tab-switch event with the tab name compared here
     * scrolls the list back to position 0.
     */
    public void onEventMainThread(TabSwitchEvent event) {
        if (isViewDestroyed()) {
            return;
        }
        if (event != null && event.getTabName().equals("")) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Refreshes visible items with update kind 0, then, if the red-packet helper has a pending
     * packet, shows it on the red-packet items among the visible positions.
     */
    public void refreshRedPacketItems() {
        if (adapter != null) {
            adapter.refreshVisibleItems(layoutManager, 0);
            if (redPacketHelper != null && redPacketHelper.hasPending() && layoutManager != null) {
                redPacketHelper.showAt(positionController.getRedPacketItems(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition()));
            }
        }
    }

    /**
     * Shows the red packet only while the page is really shown to the user.
     */
    public void showRedPacket() {
        if (visibleToUser) {
            if (redPacketHelper != null) {
                redPacketHelper.show();
            }
        }
    }

    @Override
    public ClassifyTabEntity getClassifyTab() {
        return super.getClassifyTab();
    }

    /**
     * Applies the official recommendation only while the list is at rest and its slot is in view;
     * otherwise it only logs.
     */
    private void applyOfficialRecommend() {
        if (!userScrolling && officialRecommendVisible && presenter != null) {
            presenter.applyOfficialRecommend(true);
            return;
        }
        Logger.debug("officialRecommend", "apply fail to meet the condition");
    }

    /**
     * Reports room exposure for the visible window only while the tab is visible, the page is
     * shown and the list is wired.
     */
    private void reportRoomExposure() {
        if (!isTabVisible()) {
            return;
        }
        if (!visibleToUser) {
            return;
        }
        if (layoutManager == null || adapter == null) {
            return;
        }
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if (firstVisibleItem < 0 || lastVisibleItem < 0) {
            return;
        }
        // Counts visible room rows and takes the data index of the first one as the start of the
        // exposed data range passed to CategoryStatistics.
        int startDataPos = -1;
        int count = 0;
        while (firstVisibleItem <= lastVisibleItem) {
            if (adapter.isRoomItem(firstVisibleItem)) {
                if (startDataPos < 0) {
                    startDataPos = adapter.getDataIndex(firstVisibleItem);
                }
                count++;
            }
            firstVisibleItem++;
        }
        HashMap<CategoryAnchorItem, Integer> dataRoomPos = CategoryStatistics.getExposedRooms(adapter.getData(), startDataPos, count);
        // The ids of reported rooms are also marked as exposed for guide stars.
        List<Long> roomIds = new ArrayList<>(0);
        for (Map.Entry<CategoryAnchorItem, Integer> entry : dataRoomPos.entrySet()) {
            CategoryAnchorItem item = entry.getKey();
            int dataPos = entry.getValue();
            BaseRoomBiExtra extra = new BaseRoomBiExtra();
            extra.setRightIconEntity(redPacketHelper.getRightIcon(item));
            extra.setRecomJson(item.recomJson);
            extra.setRoomCast(item.roomCast);
            extra.setLiveCast(item.liveCast);
            extra.setIsEnterGuide(adapter.getDataItemType(dataPos) == adapter.getEnterGuideType() ? 1 : 0);
            extra.setSignType(item.getSignType());
            CategoryStatistics.reportRoomExpo("", item, dataPos, extra);
            roomIds.add(Long.valueOf(item.roomId));
        }
        Logger.debug(CategoryStatistics.TAG, "live onBiRoomExpo->" + dataRoomPos.size());
        CategoryStatistics.onRoomsExposed(dataRoomPos, guideEnterRoomTask);
        GuideStarManager.getInstance().markExposed(roomIds);
    }

    /**
     * Static with a weak reference so queued messages do not keep the fragment alive; once the
     * fragment is collected, messages are dropped.
     */
    private static class MainHandler extends Handler {

        private WeakReference<MainLiveFragment> ownerRef;

        private MainHandler(MainLiveFragment owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ownerRef == null || ownerRef.get() == null) {
                return;
            }
            MainLiveFragment owner = ownerRef.get();
            if (msg.what == MSG_WHAT_SHOW_DURATION_POS) {
                if (!owner.userScrolling) {
                    owner.preloadVisibleStreams();
                }
            } else if (msg.what == MSG_WHAT_SHOW_REAL_POS) {
                // Zeroing lastRefreshTime makes needsAutoRefresh true, so autoRefresh refreshes
                // now; duplicate timer messages are removed first. While the user scrolls the
                // message is ignored, and the next idle state re-arms it.
                if (!owner.userScrolling) {
                    owner.lastRefreshTime = 0;
                    this.removeMessages(MSG_WHAT_SHOW_REAL_POS);
                    owner.autoRefresh();
                }
            } else if (msg.what == MSG_WHAT_SCROLL_WATCHER) {
                if (!owner.userScrolling) {
                    owner.checkScrollWatcher();
                }
            } else if (msg.what == MSG_WHAT_PLAY_SONG_CHANGE) {
                owner.onSongChangeEvent();
            } else if (msg.what == MSG_WHAT_SHOw_RED_PACKET_PENDING) {
                owner.refreshRedPacketItems();
                owner.applyOfficialRecommend();
            } else if (msg.what == MSG_WHAT_SHOw_RED_PACKET_SHOW) {
                owner.showRedPacket();
            } else if (msg.what == MSG_WHAT_RESET_AUTO_UPDATE) {
                owner.tryShowEnterGuide();
            }
        }
    }

    /**
     * On show, a guide not yet shown is scheduled for 3 s later through RESET_AUTO_UPDATE; an
     * already shown guide is hidden. On hide the timer is only cancelled when the whole tab is
     * hidden, because scroll starts pass false while the tab stays visible and cancel it
     * themselves.
     */
    private void updateEnterGuide(final boolean visible) {
        Logger.debug("guideEnterRoom", "visible:" + visible);
        if (handler != null) {
            if (visible) {
                if (!EnterRoomGuide.hasShown()) {
                    handler.sendEmptyMessageDelayed(MSG_WHAT_RESET_AUTO_UPDATE, 3000L);
                } else {
                    if (adapter != null) {
                        adapter.hideEnterGuide();
                    }
                }
            } else {
                if (!isTabVisible()) {
                    handler.removeMessages(MSG_WHAT_RESET_AUTO_UPDATE);
                }
            }
        }
    }

    /**
     * Paging delegate bound to this fragment: requests go to the presenter, empty checks to the
     * adapter, and smooth refreshes are tracked with pendingRefresh.
     */
    private class ListLoadController extends PagingDelegate {
        private String requestTag;
        private boolean pendingRefresh;

        public ListLoadController(Activity activity) {
            // Reads the paging config from the presenter, so the presenter must exist before this
            // constructor runs.
            super(activity, presenter.getPagingConfig());
            setRefreshInterval(180000L);
        }

        /**
         * For an empty list the loading animation starts here when the page is user-visible and
         * not already loading, before the base class shows its loading state.
         */
        @Override
        protected void showLoading() {
            if (isDataEmpty() && getLoadingView() != null) {
                if (MainLiveFragment.this.getUserVisibleHint() && !isLoading()) {
                    getLoadingView().startLoading();
                }
            }
            super.showLoading();
        }

        /**
         * A missing adapter counts as empty.
         */
        @Override
        protected boolean isDataEmpty() {
            return adapter == null || adapter.hasNoData();
        }

        /**
         * Shows content when the delegate is in state 6 and data exists.
         */
        public void checkLoadingState() {
            if (getState() == 6 && !isDataEmpty()) {
                showContent();
            }
        }

        /**
         * A failed refresh shows a toast only while the tab is visible.
         */
        @Override
        protected void onRefreshComplete(boolean success) {
            super.onRefreshComplete(success);
            if (!success && isTabVisible()) {
                FxToast.showText(activity, "", 0);
            }
        }

        /**
         * After each successful load, stream preloading and the scroll watcher are run via the
         * handler.
         */
        @Override
        public void onLoadSuccess(int wheerFrom, boolean reset, long startTime) {
            super.onLoadSuccess(wheerFrom, reset, startTime);
            if (handler != null) {
                handler.sendEmptyMessage(MSG_WHAT_SHOW_DURATION_POS);
                handler.sendEmptyMessage(MSG_WHAT_SCROLL_WATCHER);
            }
        }

        /**
         * The request tag is cleared, the page id and request time are stamped and, for a smooth
         * refresh from the top, exposure is closed first. A pending forced refresh is consumed
         * here as presenter.refresh; otherwise the presenter loads the requested page.
         */
        @Override
        protected void onRequest(PagingDelegate.PagingRequest request) {
            requestTag = null;
            setBiPageId(112179348);
            lastLoadTime = SystemClock.elapsedRealtime();
            if (pendingRefresh) {
                stopExposure("refreshFromTop");
            }
            if (forceRefresh) {
                forceRefresh = false;
                presenter.refresh(false, pendingRefresh);
            } else {
                presenter.loadPage(request, pendingRefresh);
            }
            if (listener != null) {
                listener.onLoadStart();
            }
        }

        /**
         * Clears the smooth-refresh flag once any load finishes.
         */
        @Override
        public void onLoadFinished() {
            super.onLoadFinished();
            pendingRefresh = false;
            getBiTracker().onLoadFinish();
        }

        @Override
        public void onLoadFail(boolean reset, Integer code, String msg) {
            super.onLoadFail(reset, code, msg);
            getBiTracker().onLoadFail();
        }

        @Override
        public void showNoNetwork() {
            super.showNoNetwork();
            getBiTracker().onLoadFail();
        }

        /**
         * In smooth-refresh mode with more pages, while on the first page or during a smooth
         * refresh, it requests a load instead of resetting paging; otherwise the base refresh
         * runs. Refresh tracking starts and item menus close in both cases.
         */
        @Override
        public void refresh(boolean force) {
            getBiTracker().onRefreshStart();
            if (FanxingConfig.isSmoothRefreshEnabled() && (isFirstPage() || pendingRefresh)  && hasNextPage()) {
                pendingRefresh = true;
                requestLoad(force);
            } else {
                super.refresh(force);
            }
            if (force) {
                onRefreshStarted(false);
            }
            if (isFirstPage()) {
                Statistics.onEvent(activity, Statistics.EVENT_PULL_REFRESH);
            }
            if (adapter != null) {
                adapter.closeItemMenus();
            }
        }

        /**
         * In smooth-refresh mode with more pages it triggers the pull-to-refresh header, whose
         * refresh then runs with pendingRefresh set; otherwise it refreshes directly.
         */
        private void refreshToTop(boolean force) {
            if (FanxingConfig.isSmoothRefreshEnabled() && hasNextPage()) {
                pendingRefresh = true;
                getPtrLayout().autoRefresh();
            } else {
                refresh(force);
            }
        }

        public void onRefreshStarted(boolean force) {
        }

        /**
         * Null while a request is running; after a failure or no-network state it holds the
         * message stored by the fragment.
         */
        @Override
        protected String getRequestTag() {
            return requestTag;
        }

        public void setRequestTag(String tag) {
            this.requestTag = tag;
        }
    }

    /**
     * Created on first use.
     */
    private BiTracker getBiTracker() {
        if (biTracker == null) {
            biTracker = new BiTracker();
        }
        return biTracker;
    }

    /**
     * Collects kugou ids for rooms within 30 adapter positions on either side of the visible
     * range, skipping positions without a data index and items without a positive roomId. It stops
     * at the first data index beyond the data list, and returns an empty list when the adapter has
     * no data.
     */
    RedPacketHelper.RoomIdProvider visibleRoomIdProvider = new RedPacketHelper.RoomIdProvider() {
        @Override
        public List<Long> getKugouIds() {
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            int start = Math.max(0, firstVisibleItem - 30);
            int end = Math.min(adapter.getItemCount() - 1, lastVisibleItem + 30);
            List<Long> roomIds = new ArrayList<>();
            if (adapter.getData() == null || adapter.getData().isEmpty()) {
                return roomIds;
            }
            while (start <= end) {
                int dataPos = adapter.getDataIndex(start);
                if (dataPos >= 0) {
                    if (dataPos >= adapter.getData().size()) {
                        return roomIds;
                    }
                    CategoryAnchorItem item = (CategoryAnchorItem) adapter.getData().get(dataPos);
                    if (item != null && item.getRoomId() > 0) {
                        roomIds.add(Long.valueOf(item.getKugouId()));
                    }
                }
                start++;
            }
            return roomIds;
        }
    };

    /**
     * Starts exposure timing without reset, so an already running session is kept.
     */
    private void startExposure(String event) {
        startExposure(event, false);
    }

    /**
     * Builds one exposure entry per visible room and starts the tracker; it returns early when the
     * tab or page is hidden, the list is not wired, the adapter is empty or no room is exposed.
     */
    private void startExposure(String event, boolean reset) {
        if (!isTabVisible()) {
            return;
        }
        if (!visibleToUser) {
            return;
        }
        if (layoutManager == null) {
            return;
        }
        if (adapter == null || adapter.getItemCount() <= 0) {
            return;
        }
        // With reset a new session starts even while tracking; without it a running session is
        // left alone.
        if (exposureTracker == null || !reset && exposureTracker.isTracking()) {
            return;
        }
        int lastVisibleItem;
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if (firstVisibleItem < 0 || lastVisibleItem < 0) {
            return;
        }
        int startDataPos = -1;
        int count = 0;
        // Maps each visible data index to its adapter position so the item's view can be found for
        // the fully-exposed flag.
        SparseIntArray linkage = new SparseIntArray();
        while (firstVisibleItem <= lastVisibleItem) {
            if (adapter.isRoomItem(firstVisibleItem)) {
                int dataPos = adapter.getDataIndex(firstVisibleItem);
                if (startDataPos < 0) {
                    startDataPos = dataPos;
                }
                linkage.put(dataPos, firstVisibleItem);
                count++;
            }
            firstVisibleItem++;
        }
        List<ExposureDurationExtraEntity> entities = new ArrayList<>();
        Map<CategoryAnchorItem, Integer> dataRoomPos = CategoryStatistics.collectExposedRooms(adapter.getData(), startDataPos, count, false);
        if (dataRoomPos.isEmpty()) {
            return;
        }
        for (Map.Entry<CategoryAnchorItem, Integer> entry : dataRoomPos.entrySet()) {
            CategoryAnchorItem item = entry.getKey();
            int dataPos = entry.getValue();
            int pos = linkage.get(dataPos, -1);
            View view = pos == -1 ? null : layoutManager.findViewByPosition(pos);
            if (Logger.DEBUG) {
                Logger.debug("REQ-9315_pos", "dataPos：" + dataPos + "" + pos);
            }
            BaseRoomBiExtra extra = buildBiExtra(item, dataPos, view);
            ExposureDurationExtraEntity entity = new ExposureDurationExtraEntity("", null, item, dataPos, extra);
            entities.add(entity);
        }
        exposureTracker.start(event, entities, reset);
    }

    /**
     * Only closes a session that is running.
     */
    private void stopExposure(String event) {
        if (exposureTracker == null || !exposureTracker.isTracking()) {
            return;
        }
        exposureTracker.stop(event);
    }

    /**
     * Same fields as the exposure report in reportRoomExposure plus whether the view is fully
     * exposed; the view is null when its adapter position is unknown.
     */
    private BaseRoomBiExtra buildBiExtra(CategoryAnchorItem item, int pos, View view) {
        BaseRoomBiExtra extra = new BaseRoomBiExtra();
        extra.setRightIconEntity(redPacketHelper.getRightIcon(item));
        extra.setRecomJson(item.recomJson);
        extra.setRoomCast(item.roomCast);
        extra.setLiveCast(item.liveCast);
        extra.setIsEnterGuide(adapter.getDataItemType(pos) == adapter.getEnterGuideType() ? 1 : 0);
        extra.setAllExposed(ViewExposureUtils.isFullyExposed(view));
        extra.setSignType(item.getSignType());
        return extra;
    }

    /**
     * Records splash completion for every instance, runs the guide check with a callback that
     * ignores the result, and starts the guide timer when the tab is visible.
     */
    public void onEventMainThread(SplashFinishEvent finishEvent) {
        splashFinished = true;
        EnterRoomGuide.check(getContext(), new EnterRoomGuide.Callback() {
            @Override
            public void onResult(boolean result) {
            }
        });
        updateEnterGuide(splashFinished && isTabVisible());
    }

    /**
     * Null or empty lists are ignored. The ids are added to the room filter, removed from the
     * adapter, and then removed one by one from the video controller and presenter, skipping null
     * entries.
     */
    public void onEventMainThread(final UserIdList list) {
        if (list == null || list.ids == null || list.ids.isEmpty()) {
            return;
        }
        RoomIdFilter.getInstance().addRoomIds(list.ids);
        if (adapter != null) {
            adapter.removeRooms(list.ids);
        }
        for (Integer ids : list.ids) {
            if (ids == null) {
                continue;
            }
            if (videoController != null) {
                videoController.removeRoom(ids.intValue());
            }
            if (presenter != null) {
                presenter.removeRoom(ids.intValue());
            }
        }
    }
}
