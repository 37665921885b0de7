/*
 * Shows one category tab of the live-room list as a paging grid. It reads the tab, any sub-tabs
 * and list options from the arguments, builds the RecyclerView and adapter, and sends load
 * requests to the presenter, which answers through the onLoadCategory* callbacks. HomeListPager
 * decides whether a request is a first-page refresh, a refresh that keeps the scroll position, or
 * a next page, and buildLoadBO copies the fragment's filter and location state into the request.
 * Visibility changes from the lifecycle, the tab host and pull-to-refresh pass through
 * setVisibleToUser and setPlayActive, which pause or resume the shared preview player, start APM
 * timers, schedule auto refresh and queue exposure reports on MainHandler. Adapter clicks come in
 * through adapterListener and lead to room opening, dislike and report, promotion jumps and other
 * pages.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.fastream.agent.FAStreamAgent;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.DelegateContainer;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.event.BaseEvent;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickHelper;
import com.zaltatro.fanxing.allinone.common.network.http.ConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.UrlKeys;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.utils.debug.LogConfig;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.common.widget.ptr.PtrFrameLayout;
import com.zaltatro.fanxing.allinone.common.widget.ptr.PtrUiHandler;
import com.zaltatro.fanxing.allinone.common.widget.ptr.SimplePtrUiHandler;
import com.zaltatro.fanxing.allinone.network.callback.EntityCallback;
import com.zaltatro.fanxing.allinone.network.callback.StringCallback;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.watch.bi.RoomBiHelper;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.category.entity.LiveTitleEntity;
import com.zaltatro.fanxing.allinone.watch.category.entity.OpenHomeListActivityEntity;
import com.zaltatro.fanxing.allinone.watch.livehall.location.LiveHallLocationManager;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LocationTask;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.BaseRoomBiExtra;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.allinone.watch.mv.entity.ExcellentVideoEntity;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvPassParam;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvVideoEntity;
import com.zaltatro.fanxing.allinone.watch.positiveenergy.entity.TitleMoreEntity;
import com.zaltatro.fanxing.core.common.helper.RedPacketHelper;
import com.zaltatro.fanxing.core.common.helper.ExposureTracker.RoomExposureItem;
import com.zaltatro.fanxing.core.common.helper.PendingRoom;
import com.zaltatro.fanxing.core.common.helper.preload.RoomSupplier;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.location.entity.CityInfo;
import com.zaltatro.fanxing.core.location.entity.ProvinceInfo;
import com.zaltatro.fanxing.core.modul.livehall.entity.RoomOpenParams;
import com.zaltatro.fanxing.core.protocol.AppVersionInfo;
import com.zaltatro.fanxing.core.protocol.FxConfigManager;
import com.zaltatro.fanxing.core.protocol.category.LoadCategoryProtocol;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.entity.CategoryEntity;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.excellent.ExcellentDelegate;
import com.zaltatro.fanxing.modul.excellent.entity.GameExcellentEntity;
import com.zaltatro.fanxing.modul.excellent.entity.GameHistoryEntity;
import com.zaltatro.fanxing.modul.excellent.manager.GameExcellentManager;
import com.zaltatro.fanxing.allinone.common.apm.tracker.ApmTracker;
import com.zaltatro.fanxing.modul.livehall.entity.ConferenceCategoryInfo;
import com.zaltatro.fanxing.modul.livehall.entity.ConferenceListEntity;
import com.zaltatro.fanxing.modul.livehall.entity.PromotionEntity;
import com.zaltatro.fanxing.modul.mainframe.adapter.HomeListAdapter;
import com.zaltatro.fanxing.modul.mainframe.bi.HomeRoomBiHelper;
import com.zaltatro.fanxing.modul.mainframe.bi.CidExposureCallback;
import com.zaltatro.fanxing.modul.mainframe.bigcard.BusinessCenterManager;
import com.zaltatro.fanxing.modul.mainframe.bigcard.manager.event.BigCardEvent;
import com.zaltatro.fanxing.modul.mainframe.delegate.FilterBtnDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.HomeListBiDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.ListPageTypeHelper;
import com.zaltatro.fanxing.modul.mainframe.delegate.LocationDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.DislikeFeedbackDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.ClassifyTabDelegate;
import com.zaltatro.fanxing.modul.mainframe.dimen.HomeListDimens;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListConfigEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryBO;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryFailEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategorySuccessEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LocationState;
import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportBiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.SingerRecommendEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.VerticalRankListEntity;
import com.zaltatro.fanxing.modul.mainframe.event.TabDataReadyEvent;
import com.zaltatro.fanxing.modul.mainframe.event.TabRefreshEvent;
import com.zaltatro.fanxing.allinone.common.base.DelegateManager;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeListDataHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeListHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeListRefreshHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.LbsStateHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.LocationChangeHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.TabDataEventHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.dislike.DislikeHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.negative.HomeListCache;
import com.zaltatro.fanxing.modul.mainframe.helper.homelist.HomeListPositionHelper;
import com.zaltatro.fanxing.modul.mainframe.presenter.HomeListPresenterImpl;
import com.zaltatro.fanxing.modul.mainframe.presenter.HomeListContract.HomeListPresenter;
import com.zaltatro.fanxing.modul.mainframe.presenter.HomeListContract.HomeListView;
import com.zaltatro.fanxing.modul.mainframe.protocol.StarMoreProtocol;
import com.zaltatro.fanxing.modul.playlist.ListVideoPlayController;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.modul.playlist.PlayListSource;
import com.zaltatro.fanxing.modul.playlist.preloading.PreLoadingItem;
import com.zaltatro.fanxing.modul.playlist.preloading.PreLoadingHelper;
import com.zaltatro.fanxing.modul.playlist.preloading.PreLoadingProvider;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.router.FARouterManager;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播tab分页的业务事件处理类
 *
 */
@PageInfoAnnotation(id = 233499896)
public class HomeListFragment extends AbsMainTabFragment implements com.zaltatro.allinone.watch.dynamic.DynamicHost,
        CidExposureCallback<HomeRoom>, HomeListView, HomeListUi, PlayListSource, PreLoadingProvider {
    /**
     * Holds the fragment only through a WeakReference, so a queued message cannot keep a collected
     * fragment reachable, and such messages are dropped. Message 1 reports the rooms now on
     * screen, but not while a scroll is in progress. Message 2 re-runs the auto-refresh check.
     * HomeListRefreshHelper.schedule and cancel are given this handler for the refresh countdown.
     */
    public static class MainHandler extends Handler {
        private WeakReference<HomeListFragment> fragment;

        public MainHandler(HomeListFragment homeListFragment) {
            fragment = new WeakReference<>(homeListFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragment == null || fragment.get() == null) {
                return;
            }
            HomeListFragment homeListFragment = fragment.get();
            if (msg.what == 1) {
                if (homeListFragment.scrolling) {
                    return;
                }
                homeListFragment.reportVisibleRoomExposure();

            } else if (msg.what == 2) {
                homeListFragment.checkAutoRefresh();
            }
        }
    }

    //首页传递参数
    private int arId;
    /**
     * Request parameters read once in readArguments. buildLoadBO, openRoom and openRoomRecord copy
     * them unchanged into every LoadCategoryBO, so the room page pages with the same filters as
     * this list.
     */
    private int subId;
    private int topRoomId;
    private int liveTypeFilter;
    private int enterSource;
    private String tagName;
    /**
     * Values that lbsType takes from the filter. GD_LBS requests by the chosen city's code,
     * falling back to the province code. FIND_LBS requests by province code. The default 0
     * requests by device coordinates. buildLoadBO and isManualCitySelected both branch on these
     * values.
     */
    private static final int GD_LBS = 1;
    private static final int FIND_LBS = 2;
    /**
     * Elapsed-realtime stamps of the last show and the last hide. visibleSince is passed to
     * reportStay to measure dwell time. hiddenSince is compared with the tab's refresh interval in
     * checkAutoRefresh.
     */
    private long visibleSince;
    private long hiddenSince;
    // 当前是否正在滑动中
    private boolean scrolling;

    /**
     * Page size from the last successful response. restoreStayPosition reads it before
     * onLoadCategorySuccess overwrites it, and openRoom hands it to the room page for its own
     * paging.
     */
    private int pageSize;

    /**
     * Created in onCreate and set to null in onDestroy after all of its queued messages and
     * runnables are removed.
     */
    protected MainHandler mainHandler;
    private HomeListAdapter adapter;

    /**
     * Owns the list data. Requests go to loadCategory or loadPartial, results come back through
     * the HomeListView callbacks below, and the adapter renders mPresenter.getData().
     */
    private HomeListPresenter mPresenter;

    /**
     * First-load timers. categoryApm chooses nearby or category metrics in onCreate and starts on
     * the first show. verticalApm is only started and finished when the current tab's cId is
     * 31003.
     */
    private ApmTracker categoryApm;
    private ApmTracker verticalApm;
    private RecyclerView recyclerView;
    /**
     * Replaced by setSpanCount each time the column count changes. Before initPager it is null,
     * and most helpers return early in that case.
     */
    private FixGridLayoutManager layoutManager;
    private HomeListPager pager;
    private ListVideoPlayController playController;
    private PtrUiHandler ptrHandler;
    /**
     * Soft reference to the inflated root. onCreateView hands the same view back while it is still
     * reachable, and onDetach clears it.
     */
    private SoftReference<View> cachedView;
    private HomeListBiDelegate statsDelegate;
    private DislikeFeedbackDelegate roomActionDelegate;
    private RoomSupplier roomLoaderProvider;
    /**
     * Index into subTabs taken from KEY_SELECT_SUB_CID. It stays 0 when no child matches, so the
     * first child is shown.
     */
    private int selectedSubIndex;
    private HomeListIntentHandler intentHandler;
    // 是否已经曝光过标记
    private Set<Integer> reportedIds = new HashSet<>();
    /**
     * Set when a BigCardEvent arrives while the tab is hidden. setVisibleToUser consumes it and
     * runs refreshVerticalRank on the next show.
     */
    private boolean pendingBigCardRefresh;
    /**
     * Null until checkDataEvent first runs for the target tab, and false afterwards. Because of
     * that, the TabDataReadyEvent can be posted at most once per fragment.
     */
    private Boolean firstFrameReported;

    /**
     * Collects the stats, intent, sub-tab, location, filter and excellent delegates. One resume,
     * pause, start, stop or destroy call then reaches every registered delegate.
     */
    private DelegateManager helperBase;

    // 刷新标记。当切换至后台时标记
    private boolean pendingRefresh = isAppInBackground();
    /**
     * True from requestPage until one of the onLoadCategory* callbacks runs. While it is true,
     * sub-tab clicks are ignored.
     */
    private boolean requesting = false;
    /**
     * Set from each successful response. The scroll listener and canLoadNextPage only page forward
     * while it is true. forceLoadFirst clears it so the next load starts from the first page.
     */
    private boolean hasNextPage = false;
    /**
     * Filter state set by filterListener and sent with every request. It is 0 until the user
     * changes the filter.
     */
    private int sex = 0;
    /**
     * Number of grid columns. readArguments sets 2, or 3 on the nearby tab when distance is
     * hidden, and handleEmptyUi may switch it after each nearby load.
     */
    private int spanCount;

    private LocationDelegate locationDelegate;
    private FilterBtnDelegate filterDelegate;
    private ExcellentDelegate excellentDelegate;
    /**
     * When the argument tab has children, parentTab keeps that tab and currentTab is the selected
     * child. Otherwise parentTab stays null and currentTab is the argument tab itself. The cId
     * checks below read currentTab.
     */
    private ClassifyTabEntity parentTab;
    private ClassifyTabEntity currentTab;
    private ClassifyTabDelegate subTabDelegate;
    private List<ClassifyTabEntity> subTabs;
    private HomeListConfigEntity listConfig;

    protected boolean visibleToUser;
    /**
     * Gate for checkAutoRefresh. It starts true and nothing in this class changes it.
     */
    private boolean autoRefreshEnabled = true;
    protected BusinessCenterManager businessCenter;

    @Override
    public DelegateContainer getDelegateContainer() {
        return getDelegateManager();
    }

    /**
     * lbsType is set by onLbsChanged. locationState holds the matching province or city code and
     * the last device location used for nearby requests.
     */
    private int lbsType = 0;
    private LocationState locationState = new LocationState();

    @Override
    public void setPresenter(HomeListPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Source-tab identifiers from the arguments. openRoom copies them into the room entity, but a
     * non-empty entrySource on the tapped room replaces fromCid.
     */
    private boolean newStar = false;
    private String fromCid = "", fromListPageType = "", fromSubCid = "";

    /**
     * Passed on to the adapter in initPager.
     */
    private boolean gameList = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log("homelist_lifeCycle", "onCreate");
        // The handler is created before the tab check, so it exists even when there is no tab.
        if (mainHandler == null) {
            mainHandler = new MainHandler(this);
        }
        readArguments();
        // With no tab, onCreate stops here: no presenter, delegates or APM trackers are created.
        if (currentTab == null) {
            return;
        }

        businessCenter = new BusinessCenterManager(this);
        helperBase = new DelegateManager();
        // Assigned here even if setPresenter ran earlier, so any earlier presenter is replaced.
        mPresenter = new HomeListPresenterImpl(this);
        statsDelegate = new HomeListBiDelegate(hostActivity, this);
        helperBase.add(statsDelegate);
        // 参数处理
        intentHandler = new HomeListIntentHandler(hostActivity, this, position -> openRoomAt(position));
        helperBase.add(intentHandler);
        if (isNearbyTab()) {
            categoryApm = new ApmTracker(ApmDataEnum.APM_MAIN_TAB_NEARBY_TIME,
                    ApmDataEnum.APM_MAIN_TAB_NEARBY_RATE);
        } else {
            categoryApm = new ApmTracker(ApmDataEnum.APM_MAIN_TAB_CATEGORY_TIME,
                    ApmDataEnum.APM_MAIN_TAB_CATEGORY_RATE);
        }
        // For a tab with children, APM is keyed by the parent's cId. For example, parent 7 with
        // child 8 reports 7.
        if (parentTab != null) {
            categoryApm.setCategoryId(String.valueOf(parentTab.getcId()));
        } else {
            categoryApm.setCategoryId(String.valueOf(currentTab.getcId()));
        }

        //垂直品类专用 apm
        verticalApm = new ApmTracker(ApmDataEnum.APM_MAIN_TAB_VERTICAL_AREA_TIME, ApmDataEnum.APM_MAIN_TAB_VERTICAL_AREA_RATE);
        // isExcellentEnabled returns false, so this call sends no request.
        loadExcellentData();
    }

    // 打开指定位置的直播间
    private void openRoomAt(int position) {
        // Used only by the intent handler. It passes isFromAtt=true, which openRoom turns into
        // isAuto 1, and an empty adapter position opens nothing.
        if (adapter == null) {
            return;
        }
        HomeRoom data = adapter.getRoom(position);
        if (data != null) {
            openRoom(data, position, true);
        }
    }

    /**
     * Seeds locationState with the last known location and pushes its city code to the adapter. It
     * then builds the LocationDelegate, whose callbacks reload the list when locating starts,
     * succeeds or fails. It is called only from initTabs for the nearby tab, before attach.
     */
    private void initLocation() {
        locationState.setLocation(LiveHallLocationManager.getInstance(getContext()).getLocationInfo());
        updateGdCode(locationState.getLocation() == null ? "" : locationState.getLocation().citycode);
        locationDelegate = new LocationDelegate(hostActivity, new LocationDelegate.LocateHost() {
            @Override
            public int getLocateStatus() {
                return R.id.fx_id_locate_base_main_root;
            }

            @Override
            public void onLocateRefresh() {
                // A refresh requested by the location bar drops the stay position and forces the
                // first page.
                if (pager != null) {
                    pager.forceLoadFirst();
                }
            }

            @Override
            public boolean hasCachedLocation() {
                return isManualCitySelected();
            }
        }, new LocationDelegate.LocateStateListener() {
            @Override
            public void onLocateStart() {
                // The full-page loading view is only used while the list is empty. A non-empty
                // list keeps its content during locating.
                if (pager == null || !pager.isEmpty()) {
                    return;
                }
                FACommonLoadingView loading = pager.getLoadingView();
                // A running animation is stopped before the page id changes, and showLoading then
                // starts it again.
                if (loading.isRunning()) {
                    loading.stop();
                }
                loading.setPageId(R.id.fx_id_locate_base_main_root);
                pager.setLoadingEnabled(true);
                pager.showLoading();
            }

            @Override
            public void onLocateSuccess() {
                if (pager == null) {
                    return;
                }
                // 获取定位更新
                LiveHallLocationManager manager = LiveHallLocationManager.getInstance(getContext());
                LocationTask.LocationInfo info = manager.getLocationInfo();
                locationState.setLocation(info);
                String locationCode = "";
                // An empty code is stored when there is no location, so the adapter does not keep
                // the previous city's code.
                if (info != null && !TextUtils.isEmpty(info.citycode)) {
                    locationCode = info.citycode;
                }
                //设置新结果
                adapter.putExtra("KEY_HOME_LIST_ADAPTER_GD_CODE", locationCode);
                //初始化筛选器
                if (filterDelegate != null) {
                    // The filter is reset on every successful locate. The default filter is
                    // applied only on the first location of the nearby tab, and only when
                    // LbsStateHelper asks for it.
                    filterDelegate.reset();
                }
                if (HomeListFragment.this.isNearbyTab() && LbsStateHelper.getInstance().isFirstLocation()
                        && LbsStateHelper.getInstance().needApplyFilter()) {
                    applyDefaultFilter();
                }
                //重新刷新页面
                pager.resetAndLoad();
            }

            @Override
            public void onLocateFailed() {
                // 获取定位失败基础信息
                LiveHallLocationManager manager = LiveHallLocationManager.getInstance(getContext());
                // Diagnostics are joined with '#', for example manufacturer#model#version and
                // cacheTime#cacheCity#cacheSource, and sent as separate event arguments with the
                // permission info.
                String base = Build.MANUFACTURER + "#" + DisplayUtils.getDeviceModel() + "#" + DisplayUtils.getSystemVersion();
                String permission = manager.getPermissionInfo();
                String cacheInfo = manager.getCacheTime() + "#" + manager.getCacheCity() + "#" + manager.getCacheSource();
                // bi上报
                StatisticsReporter.onEvent(getContext(), "fx_near_location_fail", base, permission, cacheInfo);
                // 调试模式下复制到剪切板
                if (LogConfig.getInstance().isDebugMode()) {
                    // In debug mode only, the three parts are joined by newlines, shown in a toast
                    // and copied to the clipboard.
                    String all = base + "\n" + permission + "\n" + cacheInfo;
                    FxToast.show(getContext(), "错误信息已复制到剪切板：\n" + all);
                    ClipboardManager cm = (ClipboardManager) hostActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", all);
                    cm.setPrimaryClip(mClipData);
                }
                // The list reloads even after a failed locate. buildLoadBO then uses whatever
                // locationState already holds.
                if (pager == null) {
                    return;
                }
                //重新刷新页面
                pager.resetAndLoad();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Finds the shared preview player. It asks the activity first, then each ancestor fragment
        // outward, stopping at the first one that returns a non-null controller. If none provides
        // one, every preview and play call in this class does nothing.
        if (playController == null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof PlayControllerProvider) {
                playController = ((PlayControllerProvider) activity).getPlayController();
            }
            if (playController == null) {
                Fragment parent = getParentFragment();
                while (parent != null) {
                    if (parent instanceof PlayControllerProvider) {
                        playController = ((PlayControllerProvider) parent).getPlayController();
                        if (playController != null) {
                            break;
                        }
                    }
                    parent = parent.getParentFragment();
                }
            }
        }
        if (playController != null) {
            // Binding needs recyclerView and pager, which onCreateView has already built, because
            // it runs before onActivityCreated.
            playController.bindRecyclerView(recyclerView);
            PtrFrameLayout pfl = pager.getPtrFrameLayout();
            if (pfl != null) {
                // The header background becomes transparent, and the pull listener pauses previews
                // while pulling and resumes them on reset.
                pfl.setBackgroundColor(0);
                pfl.addUiHandler(ptrListener());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // While the soft reference still holds the old root, removeAllViews on its previous parent
        // detaches it, together with any siblings, so the new container can take it. initPager and
        // initTabs are not run again in that case.
        View view = cachedView != null ? cachedView.get() : null;
        if (view != null) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
            return view;
        }
        view = inflater.inflate(getLayoutRes(), container, false);
        cachedView = new SoftReference<View>(view);
        // initPager runs first because initTabs may call initLocation, which writes the city code
        // into the adapter created here.
        initPager(view);
        initTabs(view);

        log("homelist_lifeCycle", "onCreateView");
        return view;
    }

    // 初始化二级标签
    protected void initTabs(View view) {
        // The sub-tab strip only exists when readArguments found children. It also turns off the
        // top-room padding in listConfig.
        if (subTabs != null && !subTabs.isEmpty()) {
            View featureContainer = view.findViewById(R.id.fx_tab_feature_flowlayout);
            subTabDelegate = new ClassifyTabDelegate(hostActivity, subTabs, new ClassifyTabDelegate.OnTabSelectListener() {
                @Override
                public void onTabClicked(ClassifyTabEntity fromTab, ClassifyTabEntity toTab) {
                    Logger.d("tab-home", "onApplyTagChange:isRequesting = " + requesting);
                    if (requesting) {
                        return;// 避免多次连续触发tab切换
                    }
                    subTabDelegate.selectEntity(fromTab, toTab, false);
                }

                @Override
                public void onTabSelected(ClassifyTabEntity from, ClassifyTabEntity to) {
                    // A selected sub-tab reloads the list for the new tab, then tells the host
                    // that the BI tab changed.
                    switchTab(from, to);
                    updateBiTab();
                }
            });
            subTabDelegate.attachView(featureContainer);
            helperBase.add(subTabDelegate);
            getListConfig().setShowTopRoomHolderPadding(false);
        }
        // Only the nearby tab gets the location bar, and initLocation must run before attach
        // because it creates locationDelegate.
        if (isNearbyTab()) {
            initLocation();
            locationDelegate.attach(view);
            helperBase.add(locationDelegate);
        }
        //同城页增加标签筛选器
        List<Integer> typeList = buildFilterList();
        View filterBtn = view.findViewById(R.id.fx_id_locate_select_btn_layout);
        if (filterBtn != null) {
            if (typeList == null || typeList.isEmpty()) {
                filterBtn.setVisibility(View.GONE);
            } else {
                filterDelegate = new FilterBtnDelegate(hostActivity, filterListener, this);
                filterDelegate.attach(filterBtn);
                filterDelegate.setFilterTypes(typeList);
                helperBase.add(filterDelegate);
                filterBtn.setVisibility(View.VISIBLE);
                getListConfig().setShowTopRoomHolderPadding(false);
            }
        }

        // Only parent tabs with cId 1012 or 6000 get the ExcellentDelegate. It is given both the
        // parent and the current sub-tab, and switchTab keeps it updated.
        if (getParentTab() != null && (getParentTab().getcId() == 1012 || getParentTab().getcId() == 6000)) {
            excellentDelegate = new ExcellentDelegate(hostActivity);
            excellentDelegate.attach(view);
            helperBase.add(excellentDelegate);
            excellentDelegate.setParentTab(parentTab);
            excellentDelegate.setCurrentTab(currentTab);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        log("homelist_lifeCycle", "onViewCreated");
        // A single-tab page is treated as visible as soon as its view exists, which also starts
        // its first load through onUserVisibleHint.
        if (listConfig != null && listConfig.isSingleTab()) {
            onUserVisibleHint(true);
        }
        updateLoadingView(getUserVisibleHint());
    }

    @Override
    public void onResume() {
        super.onResume();

        helperBase.onResume();

        // A resume only counts as becoming visible when this tab is the selected one. The
        // operational status is reported on each such resume.
        if (isTabVisible()) {
            setVisibleToUser(true);
            statsDelegate.reportOperStatus(parentTab, currentTab, adapter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        helperBase.onPause();

        // Dwell time runs from visibleSince, which setVisibleToUser resets on each show.
        if (isTabVisible()) {
            setVisibleToUser(false);
            statsDelegate.reportStay(parentTab, currentTab, visibleSince, adapter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        helperBase.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        helperBase.onStop();
    }

    @Override
    public void onDetach() {
        // Releasing the pager and clearing the cached view makes the next onCreateView inflate and
        // wire a fresh view.
        if (pager != null) {
            pager.release();
        }
        if (cachedView != null) {
            cachedView.clear();
            cachedView = null;
        }

        pager = null;

        log("homelist_lifeCycle", "onDetach");
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Presenter data is cleared before the adapter is notified, which leaves the list empty on
        // screen.
        mPresenter.clearData();
        mPresenter.release();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (businessCenter != null) {
            businessCenter.release();
        }

        // Removing everything queued on the handler stops pending exposure reports, the
        // auto-refresh countdown and the delayed status report.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

        reportedIds.clear();

        helperBase.onDestroy();
        helperBase.clear();

        if (statsDelegate != null) {
            statsDelegate.clearExposed();
        }

        if (roomActionDelegate != null) {
            roomActionDelegate.release();
        }

        log("homelist_lifeCycle", "onDestroy");
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Keeps the loading animation running only while the tab is shown (see updateLoadingView).
        updateLoadingView(isVisibleToUser);
    }

    @Override
    public void onUserVisibleHint(boolean visible) {
        super.onUserVisibleHint(visible);
        // wasVisible limits the hidden branch to a real visible-to-hidden change, so repeated
        // hidden calls do not report stay twice.
        boolean wasVisible = visibleToUser;
        setVisibleToUser(visible);
        if (visible) {
            //显示合适的定位引导弹层
            if (isNearbyTab() && !shownOnce && locationDelegate != null) {
                LocationChangeHelper.showLocationGuide(getContext(), locationDelegate.isLocationEnabled());
            }
            shownOnce = true;

            // The first show of an empty list starts loading. The nearby tab locates first and its
            // callbacks then load; other tabs load directly.
            if (pager != null && pager.isEmpty()) {
                if (locationDelegate != null && isNearbyTab()) {
                    locationDelegate.startLocate(true);
                    //尝试上报数据
                    tryReportLocation();
                } else {
                    pager.loadData(true);
                }
            }
            if (filterDelegate != null && isNearbyTab()) {
                filterDelegate.onTabVisible();
            }

            if (statsDelegate != null) {
                statsDelegate.reportPending(currentTab);
                // 补充一次曝光统计
                statsDelegate.reportExposure(currentTab);
            }
            if (mainHandler != null) {
                // The operational status is reported a second time 500 ms after the show.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (statsDelegate != null) {
                            statsDelegate.reportOperStatus(parentTab, currentTab, adapter);
                        }
                    }
                }, 500L);
            }
            updateBiTab();
            if (isNearbyTab() && locationDelegate != null) {
                locationDelegate.onTabVisible();
            }
        } else if (wasVisible) {
            if (statsDelegate != null) {
                statsDelegate.onTabHidden(currentTab);
                statsDelegate.reportStay(parentTab, currentTab, visibleSince, adapter);
            }
        }
        if (excellentDelegate != null) {
            excellentDelegate.setVisible(visible);
        }

        // On every show, the stream agent gets the room ids of the fully visible candidate items
        // and then flushes them.
        if (visible) {
            FAStreamAgent.getInstance().getTabStream().onTabVisible();
            List<SelectedItem> items = getCandidateItems();
            if (items != null && !items.isEmpty()) {
                for (SelectedItem item : items) {
                    FAStreamAgent.getInstance().getTabStream().addRoom(item.roomId);
                }
                FAStreamAgent.getInstance().getTabStream().flush();
            }
        }
    }

    @Override
    public void onAppBackground() {
        super.onAppBackground();
        // The flag makes the return to the foreground redraw the list once. Its initial value,
        // from isAppInBackground, covers a fragment created while the app is in the background.
        pendingRefresh = true;
        // 前台=》后台
        notifyAdapter();
    }

    @Override
    public void onAppForeground() {
        super.onAppForeground();
        if (pendingRefresh) {
            pendingRefresh = false;
            // 后台=》前台
            notifyAdapter();
        }
    }

    protected void setVisibleToUser(boolean visible) {
        // While singMsgPending is set, a request to become visible is ignored completely, but
        // hiding still runs.
        if (this.singMsgPending && visible) {
            return;
        }
        this.visibleToUser = visible;
        if (mPresenter != null) {
            mPresenter.setVisible(visible);
        }
        if (visible && isVerticalRankTab()) {
            // A big-card refresh that was deferred while hidden runs on the next show.
            if (pendingBigCardRefresh) {
                refreshVerticalRank();
                pendingBigCardRefresh = false;
            }
        }
        if (businessCenter != null) {
            businessCenter.onWindowVisible(visible, this.adapter);
        }
        // Showing re-checks auto refresh, which either loads now or schedules the countdown.
        // Hiding cancels the countdown.
        if (visible) {
            // 可视时需要检测是否需要自动刷新
            checkAutoRefresh();
        } else {
            HomeListRefreshHelper.cancel(mainHandler);
        }
        if (visible && mainHandler != null) {
            // Queues message 1, so the exposure report runs on a later turn of the main loop.
            mainHandler.sendEmptyMessageDelayed(1, 0L);
        }
        // 埋点数据初始化
        if (visible && categoryApm != null && !categoryApm.isStarted()) {
            categoryApm.start();
        }
        if (visible && verticalApm != null && currentTab != null && currentTab.getcId() == 31003 && !verticalApm.isStarted()) {
            verticalApm.start();
        }
        if (visible) {
            visibleSince = SystemClock.elapsedRealtime();
        } else {
            hiddenSince = SystemClock.elapsedRealtime();
        }

        // Hiding dismisses any overlay open on an item, such as a dislike menu.
        if (!visible && adapter != null) {
            adapter.dismissOverlay();
        }
        setItemsVisible(this.visibleToUser);
    }

    /**
     * Built once and reused. On reset, playback resumes unless singMsgPending is set; when a pull
     * starts, playback pauses. The business center is told about both.
     */
    private PtrUiHandler ptrListener() {
        if (ptrHandler == null) {
            ptrHandler = new SimplePtrUiHandler() {
                @Override
                public void onUIReset(PtrFrameLayout frame) {
                    super.onUIReset(frame);
                    if (!HomeListFragment.this.singMsgPending) {
                        setPlayActive(true);
                        if (businessCenter != null) {
                            businessCenter.onUIReset();
                        }
                    }
                }

                @Override
                public void onUIRefreshPrepare(PtrFrameLayout frame) {
                    super.onUIRefreshPrepare(frame);
                    setPlayActive(false);
                    if (businessCenter != null) {
                        businessCenter.onUIRefreshPrepare();
                    }
                }
            };
        }
        return ptrHandler;
    }

    /**
     * Copies the arguments into fields and resolves the tab pair. Every later step depends on
     * currentTab, which onCreate checks right after this call.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            arId = arguments.getInt("KEY_ARID", 0);
            subId = arguments.getInt("SUB_ID", 0);
            topRoomId = arguments.getInt("KEY_TOP_ROOM_ID", 0);
            liveTypeFilter = arguments.getInt("KEY_LIVE_TYPE_FILTER", 0);
            enterSource = arguments.getInt("KEY_ENTER_SOURCE", 0);
            tagName = arguments.getString("KEY_TAG_NAME", "");
            currentTab = (ClassifyTabEntity) arguments.getParcelable("KEY_CLASSIFY_TAB");
            listConfig = (HomeListConfigEntity) arguments
                    .getSerializable("KEY_HOME_LIST_CONFIG");
            fromCid = arguments.getString("KEY_FROM_CID", "");
            fromSubCid = arguments.getString("KEY_FROM_SUB_CID", "");
            fromListPageType = arguments.getString("KEY_FROM_LIST_PAGETYPE", "");
            gameList = arguments.getBoolean("KEY_IS_GAME_LIST", false);
            if (currentTab == null) {
                return;
            }
            List<ClassifyTabEntity> subs = currentTab.getcList();
            if (subs != null && !subs.isEmpty()) {
                // KEY_SELECT_SUB_CID picks the first child by cId. For children with cIds 10, 20
                // and 30, a value of 20 gives index 1. A value of 0 or less, or no match, keeps
                // index 0.
                int subCid = arguments.getInt("KEY_SELECT_SUB_CID", -1);
                if (subCid > 0) {
                    for (int i = 0; i < subs.size(); ++i) {
                        if (subs.get(i).getcId() == subCid) {
                            selectedSubIndex = i;
                            break;
                        }
                    }
                }
                // From here on, currentTab is the selected child and parentTab is the argument
                // tab.
                parentTab = currentTab;
                currentTab = subs.get(selectedSubIndex);
                subTabs = subs;
            }
            // Two columns by default. The nearby tab shows distance labels in two columns when the
            // config allows them, and otherwise uses three columns.
            spanCount = 2;
            // 附近tab的特殊UI设置
            if (isNearbyTab()) {
                if (FxConfig.isShowDistance()) {
                    listConfig.setShowDistanceView(true);
                } else {
                    spanCount = 3;
                }
            }
        }
    }

    /***
     * 构造筛选器的筛选条件
     *
     * @return 具体筛选选项列表
     */
    private List<Integer> buildFilterList() {
        // Returns null only when there is no tab. initTabs treats null and an empty list alike and
        // hides the filter button.
        if (currentTab == null) {
            return null;
        }
        List<Integer> list = new ArrayList<>();
        if (currentTab.getcId() == 1009) {
            list.add(2);
        } else if (currentTab.getcId() == 1002) {
            list.add(1);
            list.add(2);
            list.add(3);
        }
        return list;
    }

    // 更新高德城市码并刷新距离显示
    private void updateGdCode(String gdCode) {
        // Distance labels are shown only when the config allows distance and isManualCitySelected
        // is false, meaning the user has not picked a city other than the located one.
        if (adapter != null) {
            adapter.putExtra("KEY_HOME_LIST_ADAPTER_GD_CODE", gdCode);
        }
        if (listConfig != null) {
            listConfig.setShowDistanceView(FxConfig.isShowDistance() && !isManualCitySelected());
        }
    }

    /**
     * 定位上报动作
     */
    private void tryReportLocation() {
        // Uses the same condition as the distance labels, so a location report is only sent when
        // distances are based on the device's own city.
        if (statsDelegate == null) {
            return;
        }
        if (FxConfig.isShowDistance() && !isManualCitySelected()) {
            statsDelegate.reportLocation();
        }
    }

    /**
     * 筛选器回调
     */
    private final FilterBtnDelegate.Listener filterListener = new FilterBtnDelegate.Listener() {
        // Every filter change goes through refreshAll: the list is cleared and reloaded from the
        // first page, or relocated first on the nearby tab.
        @Override
        public void onSexChanged(int sex) {
            //切换性别
            HomeListFragment.this.sex = sex;
            refreshAll();
        }

        @Override
        public void onNewStarChanged(boolean isNewStar) {
            //切换新星筛选状态
            newStar = isNewStar;
            refreshAll();
        }

        @Override
        public void onLbsChanged(int selectedLbs, ProvinceInfo provinceInfo, CityInfo cityInfo) {
            // Both codes are cleared first, so switching modes never sends a code left over from
            // the previous mode. Then only the code for the new mode is set, and only when it is
            // not empty.
            lbsType = selectedLbs;
            locationState.setProvinceCode("");
            locationState.setCityCode("");
            if (lbsType == GD_LBS && !TextUtils.isEmpty(cityInfo.gaodeCode)) {
                locationState.setCityCode(cityInfo.gaodeCode);
            }
            if (lbsType == FIND_LBS && !TextUtils.isEmpty(provinceInfo.areaId)) {
                locationState.setProvinceCode(provinceInfo.areaId);
            }
            // The device location is kept only while location access is enabled. Otherwise it is
            // cleared, and a request in mode 0 then sends 0.0, 0.0.
            if (locationDelegate != null) {
                if (locationDelegate.isLocationEnabled()) {
                    LiveHallLocationManager manager = LiveHallLocationManager.getInstance(getContext());
                    LocationTask.LocationInfo info = manager.getLocationInfo();
                    locationState.setLocation(info);
                } else {
                    locationState.setLocation(null);
                }
            }
            // The adapter's city code comes from the device location in GPS mode with lbsType 0,
            // and from the picked city otherwise, or is empty when that city has no code.
            if (isNearbyTab() && LbsStateHelper.getInstance().isGpsMode() && lbsType == 0) {
                updateGdCode(locationState.getLocation() != null ? locationState.getLocation().citycode : "");
            } else {
                updateGdCode(!TextUtils.isEmpty(cityInfo.gaodeCode) ? cityInfo.gaodeCode : "");
            }
            refreshAll();
            tryReportLocation();
        }

        @Override
        public void onFilterShow() {
            // Previews pause while the filter panel is open and resume when it closes, if the tab
            // is still visible.
            setPlayActive(false);
        }

        @Override
        public void onFilterDismiss() {
            setPlayActive(true);
        }
    };

    /**
     * Item callbacks from the adapter. DislikeFeedbackDelegate is given this same listener, so its
     * dislike and report actions also come back here.
     */
    protected final HomeListAdapter.ItemActionListener adapterListener = new HomeListAdapter.ItemActionListener() {
        @Override
        public void onRoomClick(HomeRoom data, int position, long starKugouId) {
            // Fast repeated taps and null rooms are ignored. The streamer id from the card is
            // passed through to openRoom.
            if (ClickHelper.isFastClick() || data == null) {
                return;
            }
            openRoom(data, position, false, starKugouId, null);
        }

        @Override
        public void onHouseMateRoomClick(HomeRoom data, List<HomeRoom> houseMates, int position, long starKugouId) {
            if (ClickHelper.isFastClick() || data == null) {
                return;
            }
            // The house-mate rooms are put at the front of the list handed to the room page.
            openRoom(data, position, false, starKugouId, houseMates);
        }

        @Override
        public void onDislikeClick(final HomeRoom data, final int position) {
            // When HomeListCache says the room's user is followed, a confirmation dialog comes
            // first, and the item overlay is dismissed on confirm, on cancel and when the dialog
            // is cancelled. Otherwise the dislike is applied immediately.
            boolean isReportDisLike = HomeListCache.getInstance().isFollowing(data.getUserId());
            final NegativeReportBiEntity biEntity = new NegativeReportBiEntity(data.roomId, currentTab.getcId(), isReportDisLike);
            if (isReportDisLike) {
                DislikeHelper.showDialog(getActivity(), biEntity, new DislikeHelper.DialogCallback() {

                    @Override
                    public void onConfirmClick(DialogInterface dialog) {
                        if (adapter != null) {
                            adapter.dismissOverlay();
                        }
                        dislikeRoom(data, position);
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        if (adapter != null) {
                            adapter.dismissOverlay();
                        }
                        dialog.dismiss();
                    }

                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (adapter != null) {
                            adapter.dismissOverlay();
                        }
                    }
                });
            } else {
                dislikeRoom(data, position);
            }
        }

        @Override
        public void onScrollToTop() {
            scrollToTopAndRefresh();
        }

        @Override
        public void onConferenceClick(ConferenceCategoryInfo category, int position) {
            ConferenceListEntity.ConferenceEntity entity = category.conferenceEntity;
            // A missing conference or a negative position does nothing.
            if (entity == null || position < 0) {
                return;
            }
            StatisticsReporter.onEvent(hostActivity, "fx3_conference_item_click", entity.clanId);
            // Opens either the native page with clanId in a bundle, or a web page whose address is
            // the configured base, then "/" + clanId + "/" + the app version.
            if (AppConstants.isConferenceNative()) {
                Bundle bundle = new Bundle();
                bundle.putString("clanId", entity.clanId);
                FARouterManager.getInstance().startActivity(hostActivity, 824546142, bundle);
            } else {
                String uri = FxConfigManager.getInstance().getUrl(UrlKeys.CONFERENCE_PAGE);
                StringBuilder builder = new StringBuilder(uri).append("/").append(entity.clanId).append("/")
                        .append(DisplayUtils.getVersion((Context) hostActivity));
                AccountJumpHelper.openWebWithSource(hostActivity, builder.toString(), "SOURCE_FROM_CONFERENCE");
            }
        }

        @Override
        public void onPromotionClick(PromotionEntity entity, int position) {
            // Branches on the promotion's jump type: a room id in appUrl, an H5 link, the reward
            // square through openPromotion, or a topic page. The click is reported for every type
            // as long as a tab exists.
            if (entity != null) {
                if (entity.jumpToRoom()) {
                    try {
                        // appUrl is trimmed and parsed as an int room id. A parse failure or any
                        // routing exception is swallowed, so no room opens, but the click is still
                        // reported below.
                        long liveRoomId = Integer.parseInt(entity.appUrl.trim());
                        int cid = currentTab.getcId();
                        Object[] fromAobjs = AccountJumpHelper.getReferSource(currentTab.getcKey(), cid, true);
                        MobileLiveRoomListEntity liveRoomListEntity = LiveRoomEntityFactory.create(0L, liveRoomId, "", "");
                        FALiveRoomRouter router = FALiveRoomRouter.obtain()
                                .setLiveRoomListEntity(liveRoomListEntity);
                        // getReferSource is read as [refer, source]. Each slot is applied only
                        // when its type matches, and a shorter array applies neither.
                        if (fromAobjs.length >= 2) {
                            if (fromAobjs[0] instanceof Integer) {
                                router.setRefer((Integer) fromAobjs[0]);
                            }
                            if (fromAobjs[1] instanceof Source) {
                                router.setFAKeySource((Source) fromAobjs[1]);
                            }
                        }
                        router.enter(hostActivity);
                    } catch (Exception e) {
                    }
                } else if (entity.jumoToH5()) {
                    AccountJumpHelper.openH5(getContext(), entity.appUrl);
                } else if (entity.jumpToRewardSquare()) {
                    openPromotion(entity);
                } else if (entity.jumpToTopic()) {
                    String topic = entity.getTopic();
                    if (!TextUtils.isEmpty(topic)) {
                        AccountJumpHelper.openTopicPage(getContext(), topic, 7);
                    }
                }
                if (currentTab != null) {
                    StatisticsReporter.onEvent(getContext(), FAStatisticsKey.fx_game_banner_click.getKey(), "" + currentTab.getcId(), entity.key, entity.name);
                }
            }
        }

        @Override
        public void onTitleMoreClick(TitleMoreEntity data, int position) {
            // Opens a container page hosting ColumnMoreFragment, with the column title and the
            // whole entity passed as arguments.
            Context context = getContext();
            if (context == null || data == null) {
                return;
            }
            StatisticsReporter.onEvent(hostActivity, "fx_gov_video_more", String.valueOf(data.colomnTitle));
            //跳转到详情页
            Bundle headerBundle = new Bundle();
            headerBundle.putString("extra_fragment", ColumnMoreFragment.class.getName());
            headerBundle.putString("extra_title", data.colomnTitle);
            headerBundle.putParcelable("key_params_colomn_object", data);
            AccountJumpHelper.openContainer(context, headerBundle);
        }

        // The singer-recommend callbacks do nothing in this fragment.
        @Override
        public void onSingerRecommendClick(SingerRecommendEntity.Content data, int position) {
        }

        @Override
        public void onSingerRecommendRoomClick(SingerRecommendEntity.Content data, int position, long starKugouId) {
        }

        @Override
        public void onRecordRoomClick(HomeRoom data, int position, int showType) {
            // Record cards open through openRoomRecord, which builds its room list only from the
            // record section around the tapped position.
            if (ClickHelper.isFastClick() || data == null) {
                return;
            }
            openRoomRecord(data, position, showType);
        }

        @Override
        public void onMvVideoClick(MvVideoEntity data, int position, int videoType) {
            if (ClickHelper.isFastClick() || data == null) {
                return;
            }
            Context context = getContext();
            if (context == null) {
                return;
            }
            StatisticsReporter.onEvent(hostActivity, "", String.valueOf(data.videoType));
            // The MV playlist is built from presenter data around the position, and playback
            // starts at the clicked MV's index within that list.
            List<MvVideoEntity> list = HomeListDataHelper.getMvVideos(mPresenter.getData(), position);
            MvPassParam passParam = new MvPassParam();
            FanxingAppFacade.showMvPlayList(context, list, HomeListDataHelper.indexOfMv(list, data), 5, UserSession.getUserId(), passParam);
        }

        @Override
        public void onRankClick() {
            // Uses ClickHelper.canClick, unlike the room callbacks, which use isFastClick.
            if (!ClickHelper.canClick()) {
                return;
            }
            AccountJumpHelper.openRankPage((Context) hostActivity, 6, false, true);
            BiReporter.onEvent(hostActivity, "fx3_home_navigation_rank_click");

        }

        @Override
        public void onRoomMoreClick(HomeRoom data, int position) {
            if (!ClickHelper.canClick()) {
                return;
            }
            // Created on first use and reused. It gets adapterListener, so the dislike and report
            // choices in its menu come back to the callbacks above.
            if (roomActionDelegate == null) {
                roomActionDelegate = new DislikeFeedbackDelegate(getActivity(), adapterListener);
            }
            roomActionDelegate.show(data, position);
        }

        @Override
        public void onCategoryTagClick(HomeRoom data) {
            if (!ClickHelper.canClick()) {
                return;
            }
            if (data == null) {
                return;
            }

            // Opens a new list page for the room's category with enter source 6. With sub-tabs,
            // the parent's BI cid becomes fromCid and the current tab's becomes fromSubCid;
            // otherwise the current tab's becomes fromCid.
            CategoryEntity category = data.getCategory();
            if (category == null) {
                return;
            }
            OpenHomeListActivityEntity entity = new OpenHomeListActivityEntity();
            entity.setcId(category.getCid());
            entity.setcName(category.getName());
            entity.setEnterSource(6);

            if (currentTab != null) {
                if (parentTab != null) {
                    String from = statsDelegate.getBiCid(parentTab.getcId());
                    String to = statsDelegate.getBiCid(currentTab.getcId());
                    entity.setFromCid(from);
                    entity.setFromSubCid(to);
                } else {
                    entity.setFromCid(statsDelegate.getBiCid(currentTab.getcId()));
                }
                BiReporter.onEvent(getActivity(), "fx_recommendtab_label_click",
                        String.valueOf(category.getCid()), String.valueOf(currentTab.getcId()),
                        ListPageTypeHelper.getListPageType(enterSource));
            }
            entity.setFrom_listpg_type(ListPageTypeHelper.getListPageType(enterSource));
            FanxingAppFacade.startHomeListActivityCommon(getActivity(), entity);
        }

        @Override
        public void onExcellentVideoClick(ExcellentVideoEntity entity) {
            openGameVideo(entity);
        }

        @Override
        public void onReportClick(final HomeRoom data, final int position) {
            // Same confirmation flow as onDislikeClick, keyed on whether the user is followed.
            // Here the overlay is dismissed by reportRoom rather than by the dialog callbacks.
            boolean isReportDisLike = HomeListCache.getInstance().isFollowing(data.getUserId());
            final NegativeReportBiEntity biEntity = new NegativeReportBiEntity(data.roomId, currentTab.getcId(), isReportDisLike);
            if (isReportDisLike) {
                DislikeHelper.showDialog(getActivity(), biEntity, new DislikeHelper.DialogCallback() {

                    @Override
                    public void onConfirmClick(DialogInterface dialog) {
                        reportRoom(data, position);
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
            } else {
                reportRoom(data, position);
            }
        }
    };

    private void openGameVideo(final ExcellentVideoEntity data) {
        StatisticsReporter.onEvent(getActivity(), "fx_game_video_click");

        // Mode 0 opens a fixed route. Any other mode fetches up to 20 history cards for the
        // video's game type and plays them.
        if (FxConfig.getGameVideoMode() == 0) {
            FARouterManager.getInstance().startActivity(hostActivity, 974053627);
        } else {
            HttpClientFactory.create()
                    .setUrl("https://service.example/gamelive/history/videoCardList")
                    .setConfigKey(ConfigKeys.GAME_VIDEO_CARD_LIST)
                    .useGet()
                    .addParam("deviceId", AppVersionInfo.getDeviceId())
                    .addParam("gameType", Integer.valueOf(data.gameType))
                    .addParam("pageSize", Integer.valueOf(20))
                    .request(new EntityCallback<GameHistoryEntity>() {

                        @Override
                        public void onSuccess(BaseEntity response) {
                            handleResult((GameHistoryEntity) response);
                        }

                        public void handleResult(GameHistoryEntity result) {
                            // Results that arrive after the host is destroyed, or that are empty,
                            // are ignored.
                            if (HomeListFragment.this.isHostDestroyed()) {
                                return;
                            }
                            if (result == null || result.list == null || result.list.isEmpty()) {
                                return;
                            }
                            playGameVideos(result.list, data.gameType);
                        }

                        @Override
                        public void onFail(Integer errCode, String errMsg) {
                            // A failure shows the server's message when there is one, and
                            // otherwise a toast with an empty string.
                            if (StringUtils2.isEmpty((CharSequence) errMsg)) {
                                FxToast.show(getActivity(), "", 0);
                            } else {
                                FxToast.show(getActivity(), errMsg, 0);
                            }
                        }

                        @Override
                        public void onNetworkError() {
                            FxToast.show(getActivity(), "", 0);
                        }

                    });
        }
    }

    private void playGameVideos(final List<GameExcellentEntity> data, int gameType) {
        // Turns each history card into a type-5 dynamics item carrying its dynamic id, user id and
        // the requested game type, then opens the highlight player at index 0.
        ArrayList<DynamicsDetailEntity.DynamicsItem> entities = new ArrayList<>();
        for (int i = 0; i < data.size(); ++i) {
            GameExcellentEntity item = data.get(i);
            DynamicsDetailEntity.DynamicsItem entity = new DynamicsDetailEntity.DynamicsItem(5);
            entity.id = item.dynamicId;
            entity.kugouId = item.kugouId;
            entity.gameType = gameType;
            entities.add(entity);
        }
        com.zaltatro.fanxing.allinone.common.base.AppFacade.showHighLightListPlayActivity(getBaseActivity(), entities, 0, "", true);
    }

    private void openPromotion(PromotionEntity entity) {
        // appUrl is read as JSON for jumpIndex. An empty or non-JSON value leaves 0, so the page
        // opens at its first index.
        int jumpIndex = 0;
        if (!TextUtils.isEmpty(entity.appUrl)) {
            try {
                JSONObject jsonObject = new JSONObject(entity.appUrl);
                jumpIndex = jsonObject.optInt("jumpIndex", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("page_index", jumpIndex);
            FARouterManager.getInstance().startActivity(getContext(), 381176693, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected HomeListAdapter createAdapter() {
        // Overridable factory. The adapter gets this fragment, the click listener and
        // businessCenter, which onCreate must already have created.
        return new HomeListAdapter(getBaseActivity(), this, adapterListener, businessCenter);
    }

    private void initPager(View view) {
        pager = new HomeListPager(getBaseActivity());
        pager.setPtrLayoutId(R.id.fa_common_pulltorefresh_layout);
        pager.setListViewId(R.id.fa_common_pulltorefresh_layout);
        // 300000 ms gives the pager a five-minute auto-refresh interval.
        pager.setAutoRefreshInterval(300000L);
        pager.setErrorViewId(R.id.fa_common_load_failure_view);
        pager.setPullRefreshEnabled(true);
        // The empty view uses the configured text when there is one, and the default category text
        // otherwise. listConfig is read here without a null check.
        if (TextUtils.isEmpty(listConfig.getEmptyDesc())) {
            pager.getEmptyView().setText(getBaseActivity().getString(R.string.fx_category_empty));
        } else {
            pager.getEmptyView().setText(listConfig.getEmptyDesc());
        }
        pager.attachView(view, getApmPageId());

        // Only the selected tab loads right away. Other tabs load on their first show through
        // onUserVisibleHint.
        if (isTabVisible()) {
            pager.loadData(true);
        }

        adapter = createAdapter();
        adapter.setCid(currentTab.getcId());
        // The adapter is tagged with the current cId and the parent cId, or 0 when there is no
        // parent.
        adapter.setParentCid(parentTab == null ? 0 : parentTab.getcId());
        adapter.setGameList(gameList);
        recyclerView = (RecyclerView) pager.getListView();
        // setSpanCount builds the first layout manager here, because layoutManager is still null.
        setSpanCount(spanCount);
        if (listConfig != null && listConfig.isExistBottomBar()) {
            // With a bottom bar, bottom padding equal to the bar's height plus
            // clipToPadding(false) lets the last row scroll clear of the bar.
            recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), hostActivity.getResources().getDimensionPixelOffset(R.dimen.fx_main_bottom_bar_not_top_shadow_height));
            recyclerView.setClipToPadding(false);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Does nothing while the adapter is empty.
                if (adapter == null || adapter.getItemCount() == 0) {
                    return;
                }
                int totalItemCount = layoutManager.getItemCount();
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                // Reaching the last item while more pages exist loads the next page. For example,
                // with 40 items and last visible position 39, it loads.
                if (totalItemCount >= 1 && lastItem >= totalItemCount - 1 && hasNextPage) {
                    pager.loadNextPage();
                }

                // Reaching the very top with the first item's top at 0 fires onScrollToTop.
                if (firstItem == 0 && layoutManager.findViewByPosition(0).getTop() == 0) {
                    onScrollToTop();
                }

                // At idle, the refresh countdown restarts, exposure and status are reported, and
                // message 1 is queued. Any other state cancels the countdown, marks the list as
                // scrolling and dismisses item overlays.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrolling = false;
                    // 重新发起倒计时
                    HomeListRefreshHelper.schedule(currentTab.getcId(), mainHandler);
                    mPresenter.setScrollIdle(true);
                    FAStreamAgent.getInstance().getTabStream().flush();
                    statsDelegate.reportOperStatus(parentTab, currentTab, adapter);
                    statsDelegate.reportExposure(currentTab);

                    if (mainHandler != null) {
                        mainHandler.sendEmptyMessageDelayed(1, 0L);
                    }
                } else {
                    scrolling = true;
                    HomeListRefreshHelper.cancel(mainHandler);
                    mPresenter.setScrollIdle(false);

                    if (adapter != null) {
                        adapter.dismissOverlay();
                    }
                }
                if (businessCenter != null) {
                    businessCenter.onScrollStateChanged(newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (businessCenter != null) {
                    businessCenter.onScrolled(dx, dy);
                }

                // Records the scroll position for BI only when HomeRoomBiHelper says dx or dy
                // counts as a move.
                if (HomeRoomBiHelper.hasAnyPosition(dx, dy)) {
                    HomeRoomBiHelper.recordScrollPosition(recyclerView);
                }
            }
        });
        addDecoration();
        recyclerView.setAdapter(adapter);
        // With no item animator, changes are applied without animation.
        recyclerView.setItemAnimator(null);

        // hiddenSince starts at view creation, so the first auto-refresh check waits a full
        // interval instead of taking the hiddenSince == 0 shortcut.
        hiddenSince = SystemClock.elapsedRealtime();
    }

    private void addDecoration() {
        GridItemOffsetDecoration decoration =
                new GridItemOffsetDecoration(
                        new GridItemOffsetDecoration.DefaultItemOffsetsProvider() {
                            @Override
                            public int getColumnIndex(int position) {
                                // The tab with cId 3003 uses raw positions as column indexes, and
                                // the group tab (1015) numbers its group items separately. All
                                // others use the adapter's item index.
                                if (isPlainIndexTab()) {
                                    return position;
                                }
                                if (isGroupTab() && adapter.isGroupItem(position)) {
                                    return adapter.getGroupIndex(position);
                                }
                                return adapter.getItemIndex(position);
                            }

                            @Override
                            public boolean isDecorated(int position) {
                                return !adapter.isIgnoredItem(position);
                            }

                            @Override
                            public boolean isFullSpan(int position) {
                                return adapter.isFullSpanItem(position);
                            }

                            @Override
                            public int getEdgeSpacingOverride() {
                                // The three-column nearby grid uses half the item gap at the
                                // edges. Every other grid uses the standard edge space.
                                if (isNearbyTab() && (spanCount == 3)) {
                                    return HomeListDimens.getItemSpace() / 2;
                                }
                                return HomeListDimens.getEdgeSpace();
                            }

                            @Override
                            public int getGapSpacingOverride() {
                                return HomeListDimens.getItemSpace();
                            }

                            @Override
                            public int getTopSpacing(int position) {
                                // The first row gets half the top space. That covers the first
                                // three positions of the three-column nearby grid, position 0, or
                                // position 1 when position 0 is a top item that is not full span.
                                if (isNearbyTab() && (spanCount == 3) && (position < 3)) {
                                    return HomeListDimens.getTopSpace() / 2;
                                }
                                if (position == 0 || (position == 1 && adapter.isTopItem(0) && !adapter.isFullSpanItem(0))) {
                                    return HomeListDimens.getTopSpace() / 2;
                                }
                                // In song-room mode 1, singer_commend rows get no top space.
                                // Positions past the presenter's data fall through to the normal
                                // spacing.
                                if (AppConstants.getSongRoomMode() == 1 && mPresenter != null) {
                                    List<HomeListUiEntity> data = mPresenter.getData();
                                    if (position < data.size()) {
                                        HomeListUiEntity entity = data.get(position);
                                        if (entity != null && "singer_commend".equals(entity.getUiType())) {
                                            return 0;
                                        }
                                    }
                                }
                                return HomeListDimens.getTopSpace();
                            }
                        });
        recyclerView.addItemDecoration(decoration);
    }

    private void setSpanCount(int count) {
        // Does nothing when the count is unchanged and a layout manager already exists. Otherwise
        // it installs a new manager, because the span count is fixed when the manager is built.
        if (layoutManager != null && this.spanCount == count) {
            return;
        }
        this.spanCount = count;
        layoutManager = new FixGridLayoutManager(hostActivity, this.spanCount, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A full-span item takes every column. A row-end card takes the columns left in
                // its row: with 2 columns and 2 cards before it, (2+1)%2 is 1, so it spans 2-0=2.
                // With 3 columns and 4 cards before it, it spans 3-1=2. Other cards span 1.
                if (adapter.isFullSpanItem(position)) {
                    return spanCount;
                }
                if (adapter.isRowEndItem(position)) {
                    int itemIndex = HomeListPositionHelper.countPrecedingCards(adapter, position);
                    // 补齐当前行剩余的列数
                    if ((itemIndex + 1) % spanCount != 0) {
                        return spanCount - itemIndex % spanCount;
                    }
                }
                return 1;
            }
        });
        layoutManager.setDebugTag(HomeListFragment.class.getSimpleName());
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 刷新二级TAB数据
     *
     * @param cid
     */
    public void selectSubTab(int cid) {
        // Finds the sub-tab with the given cid and asks the delegate to select it. An unknown cid,
        // or a page without sub-tabs, does nothing.
        if (subTabDelegate != null && subTabs != null) {
            for (ClassifyTabEntity tab : subTabs) {
                if (tab != null && tab.getcId() == cid) {
                    subTabDelegate.selectEntity(tab, currentTab, false);
                    break;
                }
            }
        }
    }

    private void switchTab(ClassifyTabEntity selectedTab, ClassifyTabEntity previousTab) {
        // The adapter cid is updated before the stats delegate reports the switch. Presenter data
        // is cleared and retargeted before refreshAll reloads, and late results for the old tab
        // are dropped by the cid check in onLoadCategorySuccess.
        currentTab = selectedTab;
        if (adapter != null) {
            adapter.setCid(currentTab.getcId());
        }
        statsDelegate.onSubTabSwitched(parentTab, previousTab, adapter);
        //切换tab时候清除数据
        mPresenter.clearData();
        mPresenter.setTab(currentTab);
        if (excellentDelegate != null) {
            excellentDelegate.setCurrentTab(currentTab);
        }
        adapter.clear();
        refreshAll();
        // Show status 2 is reported for a sub-tab switch.
        reportShowStatus(2);
        StatisticsReporter.onEvent(getActivity(), "fx_feature_lable_item_click", String.valueOf(currentTab.getcId()));
    }

    /**
     * Acts only while the loading view is shown: it restarts the animation when visible and pauses
     * it when hidden. Auto start is turned off so that visibility alone controls the animation.
     */
    private void updateLoadingView(boolean visible) {
        if (pager != null) {
            FACommonLoadingView loading = pager.getLoadingView();
            if (loading == null) {
                return;
            }

            loading.setAutoStart(false);
            if (pager.isLoadingShown()) {
                if (visible) {
                    if (loading.isRunning()) {
                        loading.stop();
                    }

                    loading.start();
                } else {
                    loading.pause();
                }
            }
        }
    }


    private void dislikeRoom(HomeRoom data, int position) {
        // Offline, only a toast is shown and nothing changes. Otherwise the item is removed
        // locally by position before the server call, and its preview is stopped.
        if (!NetworkUtils.isNetworkAvailable(AccountJumpHelper.getAppContext())) {
            FxToast.show(AccountJumpHelper.getAppContext(), "");
            return;
        }

        if (adapter != null) {
            adapter.dismissOverlay();
        }
        if (mPresenter != null) {
            mPresenter.removeItem(position);
        }
        stopPreview(data);

        DislikeHelper.submitDislike(hostActivity, data.roomId, data.kugouId, 0);
        //bi上报
        DislikeHelper.reportDislikeEvent(hostActivity);
    }

    private void reportRoom(HomeRoom data, int position) {
        // Same local removal as dislikeRoom, but the server report is only sent when the room has
        // a category. Without one, the item still disappears.
        if (!NetworkUtils.isNetworkAvailable(AccountJumpHelper.getAppContext())) {
            FxToast.show(AccountJumpHelper.getAppContext(), "");
            return;
        }
        if (adapter != null) {
            adapter.dismissOverlay();
        }
        if (mPresenter != null) {
            mPresenter.removeItem(position);
        }
        stopPreview(data);

        if (data.getCategory() != null) {
            DislikeHelper.submitReport(hostActivity,
                    data.roomId, data.kugouId, data.business,
                    data.getCategory().getCid());
        }
    }

    /**
     * Short forms fill in no streamer id, no house mates and no song-room flag.
     */
    protected void openRoom(HomeRoom data, int position, boolean isFromAtt) {
        openRoom(data, position, isFromAtt, 0L, null, false);
    }

    protected void openRoom(HomeRoom data, int position, boolean isFromAtt, long starKugouId, List<HomeRoom> houseMates) {
        openRoom(data, position, isFromAtt, starKugouId, houseMates, false);
    }

    protected void openRoom(HomeRoom data, int position, boolean isFromAtt, long starKugouId, List<HomeRoom> houseMates,
                            boolean fromSongRoom) {
        // The room page receives every room in the presenter's current list, with house mates
        // first when given, so the user can swipe through the same list.
        ArrayList<MobileLiveRoomListItemEntity> liveRoomLists = LiveRoomEntityFactory.toItemList(HomeListHelper.extractRooms(mPresenter.getData()));
        if (houseMates != null && !houseMates.isEmpty()) {
            liveRoomLists.addAll(0, LiveRoomEntityFactory.toHouseMateItemList(houseMates));
        }
        int cId = currentTab.getcId();
        // The LoadCategoryBO lets the room page fetch further pages itself with the same filters.
        // It carries no page item, no auto refresh and stay index -1.
        LoadCategoryBO loadBO = new LoadCategoryBO();
        loadBO.setUiMode(0);
        loadBO.setAutoRefresh(false);
        loadBO.setLastStayPageIndex(-1);
        loadBO.setRoomRow(spanCount);
        loadBO.setcId(cId);
        loadBO.setcKey(currentTab.getcKey());
        loadBO.setSex(sex);
        loadBO.setNewStar(newStar);
        loadBO.setPageItem(null);
        loadBO.setLiveTypeFilter(liveTypeFilter);
        loadBO.setTopRoomId(topRoomId);
        loadBO.setArId(arId);
        loadBO.setSubId(subId);
        loadBO.setEntranceType(toEntranceType(getEnterSource()));
        MobileLiveRoomListEntity entity = new MobileLiveRoomListEntity();
        entity.setLiveRoomLists(liveRoomLists);
        // For tabs 31003 and 3018 the tapped room is moved to the front of the list. Other tabs
        // only mark it as current.
        if (31003 != currentTab.getcId() && 3018 != currentTab.getcId()) {
            entity.setCurrentPositionRoom(data.roomId);
        } else {
            entity.moveTargetToFirstAndSetCurrentPosition(data.roomId);
        }
        entity.setCurrentPage(pager.getCurrentPage());
        entity.setPageSize(pageSize);
        entity.setHasNextPage(hasNextPage);
        entity.setRequestProtocol(new LoadCategoryProtocol(loadBO));
        entity.setEnterRoomPosition(position);
        if (parentTab != null) {
            entity.setBiCategoryId(statsDelegate.getBiCid(parentTab.getcId()));
            entity.setBiSubCategoryId(statsDelegate.getBiCid(cId));
        } else {
            entity.setBiCategoryId(statsDelegate.getBiCid(cId));
        }
        // 埋点左右标签
        entity.setLeftTagNameList(RoomBiHelper.getLeftTagNameList(data));
        entity.setRightIconList(RoomBiHelper.getRightIconList(data, null));
        entity.setListPageType(ListPageTypeHelper.getListPageType(enterSource));
        entity.setRoomCast(data.roomCast);
        entity.setLiveCast(data.liveCast);
        entity.setSignType(data.getSignType());
        entity.setIsAuto(isFromAtt ? 1 : 0);
        // 从哪个频道跳转
        entity.setFromCid(fromCid);
        entity.setCategoryEntity(data.getCategory());
        entity.setFromSubCid(fromSubCid);
        entity.setFromPageListType(fromListPageType);
        //上报的json信息
        if (listConfig != null && !TextUtils.isEmpty(listConfig.getRecomJson())) {
            entity.setRecomJson(RoomBiHelper.combineJson(listConfig.getRecomJson(), data.recomJson));
        } else {
            entity.setRecomJson(data.recomJson);
        }
        if (data.getLabelV2() != null) {
            LiveTitleEntity titleEntity = data.getLabelV2();
            entity.setLivingTitleType(titleEntity.getTitleType());
            entity.setLivingTitleId(String.valueOf(titleEntity.getTitleId()));
            entity.setLivingTitle(titleEntity.getTitle());
        }
        entity.setEnterRoomId(data.getRoomId());
        entity.setStarKugouId(data.getKugouId());
        // The room's own entrySource, when set, replaces the fromCid set above.
        if (!TextUtils.isEmpty(data.entrySource)) {
            entity.setFromCid(data.entrySource);
        }
        int cateCode = currentTab.getcId();
        // 查询是否有短视频
        int shortvideo = isPlayingShortVideo((long) data.roomId) ? 1 : 0;
        if (shortvideo != 0) {
            entity.setCoverShortVideoId(data.getVideoCoverShortVideoId());
        }
        entity.setRoomShortVideoShow(data.getRoomShortVideoShow());
        entity.setShortvideo(shortvideo);
        if (data.getVideoCoverType() == 1
                && !StringUtils2.isEmpty((CharSequence) data.getOriginVideoCoverHash())) {//视频封面
            entity.setGameTimeMachine(true, data.getVideoCoverType(), data.getOriginVideoCoverHash());
        }
        entity.setNearbyIsblank(getNearbyIsBlank());
        RoomOpenParams roomOpenParams = new RoomOpenParams();
        if (currentTab.getcId() == 1007 && fromSongRoom) {
            roomOpenParams.setFromSongRoom(true);
        }
        roomOpenParams.setPk(data.isPK());
        // Time-machine mode is on when timeMachineType is above 0, or when getDanceTimeMach is 1
        // and isDanceStatus is false.
        roomOpenParams.setTimeMachine((data.getTimeMachineType() > 0) || (data.getDanceTimeMach() == 1 && !data.isDanceStatus()));
        roomOpenParams.setDrawAndGuess(data.isDrawAndGuess());
        roomOpenParams.setSingAndGuess(data.isSingAndGuess());
        roomOpenParams.setPreview(true);
        roomOpenParams.setTimeMachineType(data.getTimeMachineType());
        roomOpenParams.setTagName(tagName);
        roomOpenParams.setEnterSource(enterSource);
        // On the nearby tab, the room learns whether a location exists, meaning a latitude or
        // longitude above 0.
        if (isNearbyTab() && locationState != null) {
            LocationTask.LocationInfo info = locationState.getLocation();
            if (info != null) {
                roomOpenParams.setHasLocation((info.latitude > 0.0 || info.longitude > 0.0));
            }
        }
        AccountJumpHelper.enterLiveRoom(hostActivity, entity, currentTab.getcKey(), cId, roomOpenParams, starKugouId, shortvideo != 0);
        statsDelegate.reportRoomClick(parentTab, currentTab, data, position, roomOpenParams.isPreview() ? 1 : 0);
        reportHeroPageClick();
        // Song-room entries also report the room and streamer ids together with the song-room
        // mode.
        if (fromSongRoom) {
            HashMap<String, String> event = new HashMap<>(0);
            event.put("", String.valueOf(data.getKugouId()));
            event.put("", String.valueOf(data.getRoomId()));
            StatisticsReporter.onEvent(hostActivity, FAStatisticsKey.fx_classification_song_room_click.getKey(), "" + AppConstants.getSongRoomMode(), event);
        }
    }

    private void openRoomRecord(HomeRoom data, int position, int showType) {
        // Opens a room from a record section. Only the records around position, as chosen by
        // HomeListDataHelper, form the list; paging uses StarMoreProtocol from page 1 with
        // hasNextPage forced true; and the enter position is the room's index within that
        // sub-list. showType is reported in place of the position.
        List<HomeRoom> rooms = HomeListDataHelper.getRecordRooms(mPresenter.getData(), position);
        ArrayList<MobileLiveRoomListItemEntity> liveRoomLists = LiveRoomEntityFactory.toItemList(rooms);
        int cId = currentTab.getcId();

        LoadCategoryBO loadBO = new LoadCategoryBO();
        loadBO.setUiMode(0);
        loadBO.setAutoRefresh(false);
        loadBO.setLastStayPageIndex(-1);
        loadBO.setRoomRow(spanCount);
        loadBO.setcId(cId);
        loadBO.setcKey(currentTab.getcKey());
        loadBO.setSex(sex);
        loadBO.setNewStar(newStar);
        loadBO.setPageItem(null);
        loadBO.setLiveTypeFilter(liveTypeFilter);
        loadBO.setTopRoomId(topRoomId);
        loadBO.setArId(arId);
        loadBO.setSubId(subId);
        loadBO.setEntranceType(toEntranceType(getEnterSource()));
        MobileLiveRoomListEntity entity = new MobileLiveRoomListEntity();
        entity.setLiveRoomLists(liveRoomLists);
        entity.setCurrentPositionRoom(data.roomId);
        entity.setCurrentPage(1);
        entity.setPageSize(pageSize);
        entity.setHasNextPage(true);
        entity.setRequestProtocol(new StarMoreProtocol());
        entity.setEnterRoomPosition(HomeListDataHelper.indexOfRoom(rooms, data));
        if (parentTab != null) {
            entity.setBiCategoryId(statsDelegate.getBiCid(parentTab.getcId()));
            entity.setBiSubCategoryId(statsDelegate.getBiCid(cId));
        } else {
            entity.setBiCategoryId(statsDelegate.getBiCid(cId));
        }
        // 埋点左右标签
        entity.setLeftTagNameList(RoomBiHelper.getLeftTagNameList(data));
        entity.setRightIconList(RoomBiHelper.getRightIconList(data, null));
        entity.setListPageType(ListPageTypeHelper.getListPageType(enterSource));
        entity.setRoomCast(data.roomCast);
        entity.setLiveCast(data.liveCast);
        entity.setSignType(data.getSignType());
        entity.setStarKugouId(data.getKugouId());
        if (listConfig != null && !TextUtils.isEmpty(listConfig.getRecomJson())) {
            entity.setRecomJson(RoomBiHelper.combineJson(listConfig.getRecomJson(), data.recomJson));
        } else {
            entity.setRecomJson(data.recomJson);
        }
        RoomOpenParams roomOpenParams = new RoomOpenParams();
        roomOpenParams.setPk(data.isPK());
        roomOpenParams.setTimeMachine((data.getTimeMachineType() > 0) || (data.getDanceTimeMach() == 1 && !data.isDanceStatus()));
        roomOpenParams.setDrawAndGuess(data.isDrawAndGuess());
        roomOpenParams.setSingAndGuess(data.isSingAndGuess());
        roomOpenParams.setPreview(true);
        roomOpenParams.setTimeMachineType(data.getTimeMachineType());
        AccountJumpHelper.enterLiveRoom(hostActivity, entity, currentTab.getcKey(), cId, roomOpenParams, 0L, false);
        statsDelegate.reportRoomClick(parentTab, currentTab, data, showType, roomOpenParams.isPreview() ? 1 : 0);
        reportHeroPageClick();
    }

    @Override
    public void scrollToTopAndRefresh() {
        // Only the visible tab reacts. The nearby tab relocates and its success callback reloads;
        // other tabs reset and load the first page. Both then jump to the top.
        if (isTabVisible()) {
            if (locationDelegate != null && isNearbyTab()) {
                locationDelegate.startLocate(false);
            } else if (pager != null) {
                pager.resetAndLoad();
            }
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * 用户在游戏英雄页进入直播间,进行bi上报
     */
    private void reportHeroPageClick() {
        // Enter source 3 reports "1" and 4 reports "2". Other sources report nothing.
        if (enterSource == 4 || enterSource == 3) {
            StatisticsReporter.onEvent(hostActivity, FAStatisticsKey.fx_game_4968_heropage_live_click.getKey(), enterSource == 3 ? "1" : "2");
        }
    }

    /**
     * 清空数据并重新加载
     */
    private void refreshAll() {
        // Clears the presenter data and redraws before reloading. On the nearby tab it only
        // relocates once the tab has been shown, because the first show starts locating anyway.
        mPresenter.clearData();
        notifyAdapter();
        if (locationDelegate != null && isNearbyTab()) {
            if (shownOnce) {
                locationDelegate.startLocate(false);
            }
        } else if (pager != null) {
            pager.forceLoadFirst();
        }
    }

    private void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取需要预加载的条目
     */
    @Override
    public List<PreLoadingItem> getItems(boolean currentlyVisibleItems, int totalItemsLessOne) {
        // Returns null for the voiceLive and guilds tabs, which keeps them out of preloading.
        // Otherwise the adapter maps the range from PreLoadingHelper to preload items.
        if (adapter == null || recyclerView == null) {
            return null;
        }
        if (currentTab == null) {
            return null;
        }
        String cKey = currentTab.getcKey();
        if (cKey == null || "voiceLive".equals(cKey) || "guilds".equals(cKey))
            return null;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        Pair<Integer, Integer> visibleItemsIndex = PreLoadingHelper.getVisibleRange(layoutManager, currentlyVisibleItems, totalItemsLessOne);
        return adapter.getPreloadItems(visibleItemsIndex.getFirst().intValue(), visibleItemsIndex.getSecond().intValue());
    }

    @Override
    public int getSource() {
        // 2 for a single-tab page and 1 otherwise, including when there is no config.
        return listConfig != null && listConfig.isSingleTab() ? 2 : 1;
    }

    @Override
    public BaseRoomBiExtra createRoomBiExtra(HomeRoom data, int itemPosition) {
        // Falls back to an empty extra when the stats delegate does not exist, as happens when
        // onCreate returned early.
        return statsDelegate != null ? statsDelegate.createBiExtra(data) : new BaseRoomBiExtra();
    }

    @Override
    public String getSubCid() {
        // BI id of the current tab, or "" without a tab or stats delegate.
        String subCid = "";
        if (currentTab != null && statsDelegate != null) {
            subCid = statsDelegate.getBiCid(currentTab.getcId());
        }
        return subCid;
    }

    @Override
    public String getRoomCid() {
        // Comes only from the parent tab, so it is "" for tabs without sub-tabs.
        String roomCid = "";
        if (parentTab != null && statsDelegate != null) {
            roomCid = statsDelegate.getBiCid(parentTab.getcId());
        }
        return roomCid;
    }

    @Override
    public Pair<Integer, HomeRoom> getPositionRoom(int position) {
        // Returns null when there is no adapter, no room at that position, or the adapter cannot
        // find the room's index.
        if (adapter == null) {
            return null;
        }
        HomeRoom room = adapter.getRoom(position);
        Pair<Integer, HomeRoom> result = null;
        if (room != null) {
            int itemPosition = adapter.indexOf(room);
            if (itemPosition >= 0) {
                result = new Pair<>(itemPosition, room);
            }
        }
        return result;
    }

    /**
     * Pager subclass whose three flags choose the kind of load. autoRefreshFlag marks a first-page
     * refresh, stayFlag marks an auto refresh that should keep the reading position, and
     * stayPosition is the last visible position sent with it. Each public load method sets all
     * three before calling loadData.
     */
    private class HomeListPager extends BasePageDelegate {
        private boolean autoRefreshFlag = false;
        private boolean stayFlag = false;
        private int stayPosition = -1;

        public HomeListPager(Activity host) {
            super(host);
        }

        @Override
        protected void showLoading() {
            super.showLoading();
            // The loading animation starts only when the list is empty, the tab is visible and
            // loading is enabled.
            if (isEmpty() && getLoadingView() != null && HomeListFragment.this.isTabVisible() && isLoadingViewEnabled()) {
                getLoadingView().start();
            }
        }

        @Override
        protected boolean isEmpty() {
            return mPresenter.isEmpty();
        }

        @Override
        protected void onPageReset() {
            // A position-keeping auto refresh skips the page reset unless forceRefresh is set, so
            // the current page state survives.
            if (!forceRefresh && stayFlag) {
                return;
            }

            super.onPageReset();
        }

        public void refreshPager() {
            if (HomeListFragment.this.pager.isEmpty()) {
                HomeListFragment.this.pager.showEmptyView();
            } else {
                HomeListFragment.this.pager.showContent();
            }
        }

        @Override
        protected void onRefreshStart() {
            // A pull refresh cancels any stay request and announces itself through
            // TabRefreshEvent.
            stayFlag = false;
            super.onRefreshStart();
            EventBus2.getInstance().post(new TabRefreshEvent());
        }

        @Override
        public boolean hasNextPage() {
            return HomeListFragment.this.hasNextPage;
        }

        public void loadAtPosition(int position) {
            // Used by autoRefresh. It reloads the first page while remembering the last visible
            // position, and canLoadNextPage returns false while stayFlag is set.
            this.stayPosition = position;
            this.stayFlag = true;
            this.autoRefreshFlag = true;
            loadData(true);
        }

        public void resetAndLoad() {
            this.stayPosition = -1;
            this.stayFlag = false;
            this.autoRefreshFlag = true;
            // Like forceLoadFirst, but it also resets the pull header and leaves hasNextPage as it
            // is.
            getPtrFrameLayout().resetRefresh();
            loadData(true);
        }

        public void forceLoadFirst() {
            this.stayPosition = -1;
            this.stayFlag = false;
            this.autoRefreshFlag = true;
            // Clearing hasNextPage makes canLoadNextPage false, so loadData falls through to a
            // first-page load.
            HomeListFragment.this.hasNextPage = false;
            loadData(true);
        }

        public void loadNextPage() {
            this.stayPosition = -1;
            this.stayFlag = false;
            // autoRefreshFlag is false, so unless a pull refresh is running or the list is empty,
            // loadData calls loadMore.
            this.autoRefreshFlag = false;
            loadData(true);
        }

        private boolean canLoadNextPage() {
            // Paging forward needs refresh mode 1, more pages, no stay request, and a tab whose
            // cId is not 3003.
            if (currentTab.getRefreshMode() != 1) {
                return false;
            }
            if (!HomeListFragment.this.hasNextPage) {
                return false;
            }
            if (stayFlag) {
                return false;
            }
            return currentTab.getcId() != 3003;
        }

        @Override
        public void loadData(boolean clearAdapter) {
            // A pull refresh, a set autoRefreshFlag or an empty list counts as a refresh and loads
            // the first page, unless canLoadNextPage allows loadMore. Otherwise the flag is
            // cleared and the next page loads. For example, loadNextPage on a non-empty list takes
            // the else branch.
            boolean needAutoRefresh = isRefreshing() || autoRefreshFlag || isEmpty();
            if (needAutoRefresh) {
                autoRefreshFlag = true;
                if (canLoadNextPage()) {
                    loadMore(clearAdapter);
                } else {
                    super.loadData(clearAdapter);
                }
            } else {
                autoRefreshFlag = false;
                loadMore(clearAdapter);
            }
        }

        @Override
        protected void requestPage(BasePageDelegate.ListRequest listRequest) {
            // Tab 31003 restarts its vertical APM for each request. requesting stays true until a
            // result callback clears it.
            if (currentTab == null) {
                return;
            }
            //埋点
            if (currentTab != null && currentTab.getcId() == 31003 && verticalApm != null) {
                verticalApm.start();
            }
            requesting = true;
            setPageId(getApmPageId());
            if (adapter != null) {
                adapter.dismissOverlay();
            }
            // Arguments are passed by position: isRefreshing, then autoRefreshFlag, stayFlag and
            // stayPosition.
            LoadCategoryBO loadBO = buildLoadBO(listRequest, isRefreshing(), autoRefreshFlag, stayFlag, stayPosition);
            mPresenter.loadCategory(loadBO);
            // Only a pull refresh also reloads the excellent data.
            if (isRefreshing()) {
                loadExcellentData();
            }
            String log = loadBO.isAutoRefresh() ?
                    "request_page:" + listRequest.getPage() + " lastStayPageIndex:" + stayPosition :
                    "request_page:" + listRequest.getPage();
            HomeListFragment.this.log("homelist_refresh", log);
        }
    }

    private LoadCategoryBO buildLoadBO(BasePageDelegate.ListRequest request, boolean refreshing,
                                       boolean pullToRefresh, boolean autoRefresh, int stayPage) {
        LoadCategoryBO loadBO = new LoadCategoryBO();
        loadBO.setIsPullToRefresh(pullToRefresh);
        // uiMode is 1 when refreshing or pullToRefresh is set, and 0 otherwise. autoRefresh is
        // kept only when not refreshing. For example, refreshing=false, pullToRefresh=true and
        // autoRefresh=true give uiMode 1 and autoRefresh true.
        loadBO.setUiMode(!refreshing && !pullToRefresh ? 0 : 1);
        loadBO.setAutoRefresh(autoRefresh && !refreshing);
        loadBO.setLastStayPageIndex(stayPage);
        loadBO.setRoomRow(spanCount);
        loadBO.setcId(currentTab.getcId());
        loadBO.setcKey(currentTab.getcKey());
        loadBO.setPageItem(request);
        loadBO.setSex(sex);
        loadBO.setNewStar(newStar);
        loadBO.setLiveTypeFilter(liveTypeFilter);
        loadBO.setTopRoomId(topRoomId);
        loadBO.setArId(arId);
        loadBO.setSubId(subId);
        loadBO.setEntranceType(toEntranceType(getEnterSource()));
        loadBO.setLbsType(lbsType);
        // Only cId 1002 sends location. GD_LBS sends the city code, or the province code when
        // there is no city code. FIND_LBS sends the province code. Mode 0 sends coordinates, or
        // 0.0, 0.0 without a location.
        if (currentTab.getcId() == 1002) {
            if (lbsType == GD_LBS) {
                if (!TextUtils.isEmpty(locationState.getCityCode())) {
                    loadBO.setCityCode(locationState.getCityCode());
                } else if (!TextUtils.isEmpty(locationState.getProvinceCode())) {
                    loadBO.setProvinceCode(locationState.getProvinceCode());
                }
            }
            if (lbsType == FIND_LBS && !TextUtils.isEmpty(locationState.getProvinceCode())) {
                loadBO.setProvinceCode(locationState.getProvinceCode());
            }
            if (lbsType == 0) {
                if (locationState.getLocation() != null) {
                    loadBO.setLatitude(locationState.getLocation().latitude);
                    loadBO.setLongitude(locationState.getLocation().longitude);
                } else {
                    loadBO.setLatitude(0.0);
                    loadBO.setLongitude(0.0);
                }
            }
        }
        return loadBO;
    }

    private void applySuccess(LoadCategorySuccessEntity data) {
        applySuccess(data, false);
    }

    /**
     * Always renders the presenter's current list. data only feeds the log line.
     */
    protected void applySuccess(LoadCategorySuccessEntity data, boolean fromHttp) {
        applyListData(data, mPresenter.getData(), fromHttp);
    }

    protected void applyListData(LoadCategorySuccessEntity data, List<HomeListUiEntity> listData, boolean fromHttp) {
        boolean animate = false;
        // Each room's recommendation JSON is merged with the page-level JSON when both exist.
        if (listData != null && listConfig != null && !listData.isEmpty() && !TextUtils.isEmpty(listConfig.getRecomJson())) {
            long dataJoinStartTime = System.currentTimeMillis();
            for (HomeListUiEntity ui : listData) {
                if (ui != null && ui.getRoomData() != null) {
                    ui.getRoomData().recomJson = RoomBiHelper.combineJson(ui.getRoomData().recomJson, listConfig.getRecomJson());
                }
            }
            if (Logger.DEBUG) {
                Logger.d("homelist", "applyChangeListData: combineMultiJson spend time: " + (System.currentTimeMillis() - dataJoinStartTime));
            }

        }
        // 无UI数据处理
        if (handleEmptyUi(listData)) {
            fromHttp = false;
        }

        HomeListPager homeListPager;
        // Animation is used only for HTTP results that are neither an auto refresh nor a pull
        // refresh, which in practice means next pages. With no pager, HTTP results animate too.
        if (!fromHttp || (homeListPager = this.pager) == null || !homeListPager.autoRefreshFlag && !this.pager.isRefreshing()) {
            animate = fromHttp;
        }

        // Extra data is set before the list, so rows bound by setData can already read it.
        adapter.setExtraData(mPresenter.getExtraData());
        adapter.setData(listData, animate);

        if (listData != null) {
            if (data != null && data.getPageItem() != null) {
                log("homelist_refresh", "setData:" + listData.size() + " page:" + data.getPageItem().getPage());
            } else {
                log("homelist_refresh", "setData:" + listData.size());
            }
        }

        // The intent handler runs after every data apply, so a room it targets can be found in the
        // new list.
        handleIntent();
        checkDataEvent(true);
    }

    @Override
    public void onLoadCategorySuccess(List<HomeListUiEntity> head, final LoadCategorySuccessEntity data) {
        // requesting is cleared before any early return, so sub-tab clicks are re-enabled even for
        // discarded results.
        requesting = false;
        if (isHostDestroyed()) {
            return;
        }

        // A result for another cId, such as one that arrives after a sub-tab switch, is discarded.
        if (data.getLoadCategoryBO().getcId() != currentTab.getcId()) {
            // 内容错误，不处理
            return;
        }
        // Previews pause while the list data is replaced.
        if (visibleToUser) {
            pausePlay();
        }

        applySuccess(data, true);

        final BasePageDelegate.ListRequest pageItem = data.getPageItem();

        if (categoryApm != null) {
            categoryApm.setSuccess(true);
            categoryApm.finish();
        }
        if (verticalApm != null && currentTab != null && currentTab.getcId() == 31003) {
            verticalApm.setSuccess(true);
            verticalApm.finish();
        }
        if (mainHandler != null) {
            mainHandler.sendEmptyMessageDelayed(1, 0L);
        }
        FAStreamAgent.getInstance().getTabStream().reset();

        // Auto and pull refreshes jump back to the top.
        if (pager.autoRefreshFlag || pager.isRefreshing()) {
            recyclerView.scrollToPosition(0);
        }

        mPresenter.setScrollIdle(true);
        // Preloads the rooms near the first visible position. The flag tells the presenter whether
        // this is the first page.
        mPresenter.preloadRooms(collectPendingRooms(), pageItem.isFirstPage());

        // Runs before pageSize is updated below, so it compares against the previous response's
        // page size.
        restoreStayPosition(data);

        pager.onLoadSuccess(head.size(), data.isFromCache(), System.currentTimeMillis());

        hasNextPage = data.isHasNextPage();
        pageSize = data.getPageSize();

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // uiMode 1 results reset the exposure records before exposure is reported again. A
                // pull refresh of the first page on a visible tab also restarts playback.
                if (data.getLoadCategoryBO().getUiMode() == 1) {
                    Logger.d("homelist_refresh", "下拉刷新下一页，需要清空已曝光房间");
                    HomeRoomBiHelper.clearExpoRecords();
                    if (statsDelegate != null) {
                        statsDelegate.clearExposed();
                    }
                }
                if (visibleToUser) {
                    statsDelegate.reportExposure(currentTab);
                    statsDelegate.reportOperStatus(parentTab, currentTab, adapter);
                }

                if (data.getLoadCategoryBO().getUiMode() == 1
                        && pageItem.isFirstPage() && visibleToUser) {
                    restartPlay();
                }
            }
        });

    }

    private boolean isExcellentEnabled() {
        // Always false, which turns loadExcellentData into a no-op.
        return false;
    }

    private void loadExcellentData() {
        if (isExcellentEnabled()) {
            GameExcellentManager.getInstance().load(true,
                    new StringCallback() {

                        @Override
                        public void onSuccess(String str) {
                            // On success, only the excellent items in the visible range are
                            // refreshed. An empty or inverted range skips the refresh.
                            if (adapter == null) {
                                return;
                            }
                            android.util.Pair<Integer, Integer> pair = getVisibleRange();
                            int startIndex = pair.first.intValue();
                            int endIndex = pair.second.intValue();
                            if (startIndex < 0 || endIndex < 0 || startIndex > endIndex) {
                                return;
                            }
                            adapter.refreshExcellentItems(startIndex, endIndex);
                        }

                        @Override
                        public void onFail(Integer errCode, String errMsg) {
                        }

                        @Override
                        public void onNetworkError() {
                        }

                    });
        }
    }

    @Override
    public void onLoadCategoryError(String cause) {
        requesting = false;
        if (isHostDestroyed()) {
            return;
        }
        // With content already shown, a toast reports the problem. The pager still switches to its
        // network-error state.
        if (!pager.isEmpty()) {
            FxToast.show(getActivity(), "网络似乎不太好哦", 0);
        }

        pager.showNetworkError();

        if (categoryApm != null) {
            categoryApm.setSuccess(false);
            // Failures of this kind are logged with error code 100000.
            categoryApm.setError(cause, "01", 100000);
            categoryApm.finish();
        }
        if (verticalApm != null && currentTab != null && currentTab.getcId() == 31003) {
            verticalApm.setSuccess(false);
            verticalApm.setError(cause, "01", 100000);
            verticalApm.finish();
        }
        checkDataEvent(false);
    }

    @Override
    public void onLoadCategoryFail(LoadCategoryFailEntity data) {
        requesting = false;
        if (isHostDestroyed()) {
            return;
        }
        // A null result only clears requesting, and the pager is left unchanged.
        if (data == null) {
            return;
        }

        pager.onLoadFail(false, data.getErrorCode(), data.getErrorMessage());

        // Error code 1100008 (isLoginError) empties the list and counts as a success in
        // categoryApm. verticalApm records it as a failure.
        boolean isLoginError = data.getErrorCode() != null && data.getErrorCode().equals(1100008);
        if (isLoginError) {
            if (mPresenter != null) {
                mPresenter.clearData();
            }
            if (adapter != null) {
                adapter.clear();
            }
        }

        if (categoryApm != null) {
            if (isLoginError) {
                categoryApm.setSuccess(true);
            } else {
                categoryApm.setSuccess(false);
                // A failure without a code is recorded as 200001.
                if (data.getErrorCode() == null) {
                    categoryApm.setError(data.getErrorType(), "01", 200001);
                } else {
                    categoryApm.setError(data.getErrorType(), "01", data.getErrorCode().intValue());
                }
            }
            categoryApm.finish();
        }
        if (verticalApm != null && currentTab != null && currentTab.getcId() == 31003) {
            verticalApm.setSuccess(false);
            if (data.getErrorCode() == null) {
                verticalApm.setError(data.getErrorType(), "01", 200001);
            } else {
                verticalApm.setError(data.getErrorType(), "01", data.getErrorCode().intValue());
            }
            verticalApm.finish();
        }
        checkDataEvent(false);
    }

    @Override
    public void refreshListData() {
        // Switches the pager between its empty and content views, then re-renders presenter data.
        // A null entity means fromHttp is false, so there is no animation.
        if (pager != null) {
            pager.refreshPager();
        }
        applySuccess((LoadCategorySuccessEntity) null);
    }

    @Override
    public void refreshVisibleItems() {
        if (adapter != null) {
            // An empty or inverted visible range does nothing.
            android.util.Pair<Integer, Integer> pair = getVisibleRange();
            int startIndex = pair.first.intValue();
            int endIndex = pair.second.intValue();
            if (startIndex < 0 || endIndex < 0 || startIndex > endIndex) {
                return;
            }
            adapter.refreshItems(startIndex, endIndex);
        }
    }

    private void reportVisibleRoomExposure() {
        // Skipped while destroyed, while scrolling, or before the layout manager and adapter
        // exist.
        if (isHostDestroyed()) {
            return;
        }
        if (scrolling) {
            return;
        }
        if (layoutManager == null || adapter == null) {
            return;
        }

        List<Integer> newIds = new ArrayList<>();
        List<RoomExposureItem> items = adapter.getExposureItems(layoutManager);

        if (items == null) {
            return;
        }

        // Every exposure item with a positive room id is sent each time, including ids already in
        // reportedIds. reportedIds only accumulates them.
        for (RoomExposureItem item : items) {
            if (item != null && item.roomId > 0) {
                newIds.add(Integer.valueOf(item.roomId));
                reportedIds.add(item.roomId);
            }
        }

        FAStreamAgent.getInstance().getReporter().report(newIds);
    }

    @Override
    public List<SelectedItem> getItems() {
        return getCandidateItems();
    }

    public List<SelectedItem> getCandidateItems() {
        // Uses fully visible positions only, and returns null for the voiceLive and guilds tabs.
        if (adapter == null || recyclerView == null || currentTab == null) {
            return null;
        }
        String cKey = currentTab.getcKey();
        if (cKey == null || "voiceLive".equals(cKey) || "guilds".equals(cKey)) {
            return null;
        }
        LinearLayoutManager llmgr = (LinearLayoutManager) recyclerView.getLayoutManager();
        int fcvi = llmgr.findFirstCompletelyVisibleItemPosition();
        int lcvi = llmgr.findLastCompletelyVisibleItemPosition();
        List<SelectedItem> result = adapter.getPlaylistItems(llmgr, fcvi, lcvi);
        log("homelist_play", "getCandidateItems:" + (result != null ? result.size() : 0));
        return result;
    }

    @Override
    public RedPacketHelper.RoomIdProvider getRoomIdProvider() {
        return redPacketProvider;
    }

    @Override
    public RoomSupplier getRoomSupplier() {
        if (roomLoaderProvider == null) {
            // Created once. It collects the rooms near the viewport each time it is asked.
            roomLoaderProvider = new RoomSupplier() {

                @Override
                public List<PendingRoom> getRooms() {
                    return collectPendingRooms();
                }

            };
        }
        return roomLoaderProvider;
    }

    @Override
    public void onLoadCategoryBackground(List<HomeListUiEntity> head, final LoadCategorySuccessEntity data) {
        // Background-refresh result. It uses the same stale-cid check, re-renders the presenter's
        // list without animation, marks PK active and updates song items for rooms near the
        // viewport. Unlike onLoadCategorySuccess, it does not clear requesting and resumes
        // playback instead of restarting it.
        Logger.d("homelist", ">>>>>>>>>>>>onLoadCategoryBackground");

        if (isHostDestroyed()) {
            return;
        }

        if (data.getLoadCategoryBO().getcId() != currentTab.getcId()) {
            // 内容错误，不处理
            return;
        }

        if (visibleToUser) {
            pausePlay();
        }

        refreshListData();
        final BasePageDelegate.ListRequest pageItem = data.getPageItem();
        mPresenter.setPkActive(true);
        mPresenter.setSongItems(collectPendingRooms(), pageItem.isFirstPage());

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (visibleToUser) {
                    resumePlay();
                }
            }
        });
    }


    protected List<PendingRoom> collectPendingRooms() {
        List<PendingRoom> result = new ArrayList<>();
        // Returns an empty list before the layout manager or presenter data exists.
        if (layoutManager == null) {
            return result;
        }
        if (mPresenter == null || mPresenter.getData() == null) {
            return result;
        }
        List<HomeListUiEntity> list = mPresenter.getData();
        int indexLimit = list.size() - 1;
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        // Covers FxConfig.getPreloadRange() rows on each side of the first visible row, clamped to
        // the list. For example, range 5, first visible 3 and 20 items give 0..8. An empty list
        // gives end -1, so nothing is collected.
        int start = Math.max(firstVisible - FxConfig.getPreloadRange(), 0);
        int end = Math.min(firstVisible + FxConfig.getPreloadRange(), indexLimit);
        for (int i = start; i <= end; i++) {
            HomeListUiEntity e = list.get(i);
            // A room row adds its own room. A vertical-rank row adds each non-null room from its
            // list.
            if (e != null && e.getData() != null && e.getRoomData() != null) {
                result.add(new PendingRoom(
                        e.getRoomData().getKugouId(), e.getRoomData().roomId));
            } else if (e != null && e.getData() != null && e.getDataCastSafe(VerticalRankListEntity.class) != null) {
                List<HomeRoom> list4Thumb = e.getDataCastSafe(VerticalRankListEntity.class).list;
                if (list4Thumb != null) {
                    for (HomeRoom item : list4Thumb) {
                        if (item == null) {
                            continue;
                        }
                        result.add(new PendingRoom(item.getKugouId(), item.roomId));
                        log("homelist", "" + (item != null ? item.getNickName() : "") + ";roomId=" + (item != null ? item.roomId : ""));
                    }
                }
            }
        }
        return result;
    }

    private void checkAutoRefresh() {
        if (!isTabVisible()) {
            return;
        }
        if (currentTab == null) {
            return;
        }
        // Passes when enabled, not scrolling, and the tab was never marked hidden or has been
        // hidden longer than the tab's interval. For example, an interval of 60000, hidden at 1000
        // and now 70000 give 69000, so it refreshes. Otherwise the countdown is rescheduled.
        if (autoRefreshEnabled && !scrolling && (hiddenSince == 0L
                || SystemClock.elapsedRealtime() - hiddenSince > HomeListRefreshHelper.getRefreshInterval(currentTab.getcId()))) {
            log("homelist_refresh", "check auto pass");
            autoRefresh();
        } else {
            log("homelist_refresh", "check auto not pass");
            HomeListRefreshHelper.schedule(currentTab.getcId(), mainHandler);
        }
    }

    private void autoRefresh() {
        // The last visible position, or -1 without a list, becomes the stay position sent with the
        // refresh.
        int lastVisible = recyclerView != null
                ? ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() : -1;
        if (pager != null) {
            pager.loadAtPosition(lastVisible);
        }
    }

    private void handleIntent() {
        if (intentHandler != null) {
            intentHandler.handleIntent(getActivity().getIntent());
        }
    }

    private void checkDataEvent(boolean success) {
        ClassifyTabEntity tab = getCurrentTab();
        // Acts only for the tab TabDataEventHelper targets, and only while firstFrameReported is
        // null. The event is posted only when the tab is visible, the adapter has rooms and the
        // load succeeded.
        if (adapter != null && tab != null && firstFrameReported == null && TabDataEventHelper.isEnabled()
                && tab.getcId() == TabDataEventHelper.getTargetCid()) {
            if (firstFrameReported = isTabVisible() && adapter.hasRoomData() && success) {
                EventBus2.getInstance().post(new TabDataReadyEvent(""));
            }
            firstFrameReported = false;
        }
    }

    private void restoreStayPosition(LoadCategorySuccessEntity data) {
        if (pager != null && recyclerView != null) {
            boolean autoRefresh = data.isAutoRefresh();
            int lastStayPageIndex = data.getLastStayPageIndex();
            if (autoRefresh) {
                // After an auto refresh, a reader who was past one page scrolls back to half a
                // page. For example, pageSize 20 and stay index 35 scroll to 10. A stay index of
                // 20 or less scrolls nowhere. The refresh countdown restarts in every case.
                if (pageSize > 0 && lastStayPageIndex >= 0 && lastStayPageIndex > pageSize) {
                    HomeListRefreshHelper.scrollToPosition((LinearLayoutManager) recyclerView.getLayoutManager(), recyclerView, pageSize / 2);
                    log("homelist_refresh", "" + pageSize / 2);
                }
            }
            HomeListRefreshHelper.schedule(currentTab.getcId(), mainHandler);
        }
    }

    private void setPlayActive(boolean active) {
        // Resuming needs the tab to be visible, but pausing always goes through.
        if (active) {
            if (isTabVisible()) {
                resumePlay();
                log("homelist_play", "resume");
            }
        } else {
            pausePlay();
            log("homelist_play", "pause");
        }
    }

    protected void resumePlay() {
        if (playController != null) {
            playController.resume();
        }
    }

    protected void pausePlay() {
        if (playController != null) {
            playController.pause();
        }
    }

    protected void restartPlay() {
        if (playController != null) {
            playController.restart();
        }
    }

    protected void stopPreview(HomeRoom entity) {
        // Stops only the preview of this room. A null room does nothing.
        if (entity == null) {
            return;
        }
        if (playController != null) {
            playController.stopRoom(entity.roomId);
        }
    }

    protected boolean isPlayingShortVideo(long roomId) {
        if (playController != null) {
            return playController.isPlayingShortVideo(roomId);
        }
        return false;
    }


    /**
     * enterSource values that toEntranceType maps to request entrance types.
     */
    private static final int COMPARE_FEED_TAG_SING = 1;
    private static final int COMPARE_FEED_TAG_HONEY = 3;
    private static final int COMPARE_FEED_TAG_CARE = 4;
    private static final int COMPARE_FEED_TAG_FOLLOW = 5;

    // 根据入口来源转换入口类型
    private int toEntranceType(int tab) {
        // Source 1 maps to 1, sources 3 and 4 map to 3, source 5 maps to 6, and any other source
        // maps to 0.
        if (tab == COMPARE_FEED_TAG_SING) {
            return 1;
        } else if (tab == COMPARE_FEED_TAG_HONEY || tab == COMPARE_FEED_TAG_CARE) {
            return 3;
        } else if (tab == COMPARE_FEED_TAG_FOLLOW) {
            return 6;
        } else {
            return 0;
        }
    }

    private boolean isNearbyTab() {
        // These cId checks read currentTab, so for a tab with children they test the selected
        // child.
        return currentTab != null && currentTab.getcId() == 1002;
    }

    private boolean isPlainIndexTab() {
        return currentTab != null && currentTab.getcId() == 3003;
    }

    private boolean isGroupTab() {
        return currentTab != null && currentTab.getcId() == 1015;
    }

    private boolean isVerticalRankTab() {
        return currentTab != null && currentTab.getcId() == 31003;
    }

    private RedPacketHelper.RoomIdProvider redPacketProvider = new RedPacketHelper.RoomIdProvider() {

        @Override
        public List<Long> getRoomIds() {
            // Returns null while hidden or before the list exists. Otherwise it widens the visible
            // range by 30 on each side, clamped to the adapter. For example, first 40, last 45 and
            // 60 items give 10..59.
            if (layoutManager == null || adapter == null || !visibleToUser) {
                return null;
            }
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            int lastVisible = layoutManager.findLastVisibleItemPosition();
            int lastIndex = adapter.getItemCount() - 1;
            firstVisible = firstVisible > 30 ? firstVisible - 30 : 0;
            lastVisible = lastVisible + 30;
            lastVisible = lastVisible < lastIndex ? lastVisible : lastIndex;
            return adapter.getIdsInRange(firstVisible, lastVisible);
        }

    };

    protected void log(String tag, String message) {
        // The tag gets the current cId appended, for example "homelist_refresh_1002", or "_0"
        // without a tab.
        Logger.i(
                tag
                        + "_"
                        + (currentTab != null ? currentTab.getcId()
                        : 0), message);
    }

    // 是否已经显示过定位引导
    private boolean shownOnce;

    /*
     * 无UI兜底方法，仅同城页处理
     * */
    private boolean handleEmptyUi(List<HomeListUiEntity> homeListUiEntityList) {
        //如果非同城页则不处理
        if (!isNearbyTab()) {
            return false;
        }
        // Non-nearby tabs return false above. Nearby tabs return true even without an empty-type
        // item. Three columns are used only when such an item exists, lbsType is 0 and distance is
        // hidden; otherwise two.
        boolean emptyUi = false;
        if (isNearbyTab() && homeListUiEntityList != null) {
            for (HomeListUiEntity item : homeListUiEntityList) {
                if (item != null && "".equals(item.getUiType())) {
                    emptyUi = true;
                    break;
                }
            }
        }
        setSpanCount(emptyUi && lbsType == 0 && !FxConfig.isShowDistance() ? 3 : 2);
        return true;
    }

    private boolean isManualCitySelected() {
        // True for FIND_LBS. For GD_LBS it is true unless the chosen city code equals the located
        // city's code. For example, chosen "A" with located "B" gives true, and the same code
        // gives false. It is false for lbsType 0.
        return lbsType == FIND_LBS ||
                (lbsType == GD_LBS && (locationState.getLocation() == null || TextUtils.isEmpty(locationState.getCityCode())
                        || !locationState.getCityCode().equals(locationState.getLocation().citycode)));

    }

    private void applyDefaultFilter() {
        // Does nothing when there is no filter button.
        if (filterDelegate != null) {
            filterDelegate.applyDefaultFilter();
        }
    }

    public void setItemsVisible(boolean visible) {
        if (adapter == null) {
            return;
        }
        // Marks the visible rows as shown or hidden. An empty or inverted range skips the call.
        android.util.Pair<Integer, Integer> pair = getVisibleRange();
        int startIndex = pair.first.intValue();
        int endIndex = pair.second.intValue();
        if (startIndex < 0 || endIndex < 0 || startIndex > endIndex) {
            return;
        }
        adapter.setItemsVisible(visible, startIndex, endIndex);
    }

    //埋点使用的页面id
    private int getApmPageId() {
        // The default id equals the @PageInfoAnnotation id. Tabs 31003 and 1002 report under their
        // own ids.
        if (currentTab != null && currentTab.getcId() == 31003) {
            return 351941867;
        }
        if (currentTab != null && currentTab.getcId() == 1002) {
            return 111273192;
        }
        return 233499896;
    }

    @Override
    public void updateBiTab() {
        // Tells the host which parent and current tab are now active, if a listener is set.
        if (tabEntityListener != null) {
            tabEntityListener.onTabEntityChanged(getParentTab(), getCurrentTab());
        }
    }

    @Override
    public FixGridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public Set<Integer> getReportedIds() {
        // Returns the live set, so changes made by callers affect this fragment's record.
        return reportedIds;
    }

    @Override
    public void clearReportedIds() {
        reportedIds.clear();
    }

    @Override
    public List<RoomExposureItem> getExposureItems(String fixedCode) {
        // Returns an empty list, never null, before the list exists.
        if (adapter == null || layoutManager == null) {
            return new ArrayList<>();
        }
        return adapter.getExposureItemsByCode(layoutManager, fixedCode);
    }

    @Override
    public ClassifyTabEntity getParentTab() {
        return parentTab;
    }

    @Override
    public ClassifyTabEntity getCurrentTab() {
        return currentTab;
    }

    @Override
    public int getEnterSource() {
        return enterSource;
    }

    @Override
    public void reportShowStatus(int showStaus) {
        if (statsDelegate != null) {
            statsDelegate.reportShowStatus(parentTab, currentTab, showStaus);
        }
    }

    @Override
    public boolean isVisibleToUser() {
        return visibleToUser;
    }

    @Override
    public HomeListConfigEntity getListConfig() {
        // A null config yields a new default object on each call, so setters called on it are not
        // kept.
        return listConfig == null ? new HomeListConfigEntity() : listConfig;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public ClassifyTabEntity getClassifyEntity() {
        // Prefers the parent tab, so a page with sub-tabs is identified by the argument tab.
        return parentTab != null ? parentTab : currentTab;
    }

    @Override
    public void notifyEntryType(int entryType) {
        if (statsDelegate != null) {
            statsDelegate.setListPageEntryType(entryType);
        }
    }

    public String getTabName() {
        ClassifyTabEntity tabEntity = getParentTab() != null ? getParentTab() : getCurrentTab();
        return tabEntity != null ? tabEntity.getcName() : null;
    }

    public android.util.Pair<Integer, Integer> getVisibleRange() {
        // (-1, -1) before the layout manager exists. Callers treat negative or inverted ranges as
        // nothing visible.
        if (layoutManager == null) {
            return new android.util.Pair<>(-1, -1);
        }
        int startIndex = layoutManager.findFirstVisibleItemPosition();
        int endIndex = layoutManager.findLastVisibleItemPosition();
        return new android.util.Pair<>(startIndex, endIndex);
    }

    @Override
    public List<HomeRoom> getVisibleRooms() {
        android.util.Pair<Integer, Integer> pair = getVisibleRange();
        int startIndex = pair.first.intValue();
        int endIndex = pair.second.intValue();
        // Null when nothing is visible. An empty list when there is no adapter.
        if (startIndex < 0 || endIndex < 0) {
            return null;
        }
        if (adapter != null) {
            return adapter.getRooms(startIndex, endIndex);
        }
        return new ArrayList<>();
    }

    public DelegateManager getDelegateManager() {
        return helperBase;
    }


    /*
     * 暴露二级tab来源
     * */
    @Override
    public String getFromCid() {
        return fromCid;
    }

    @Override
    public String getFromSubCid() {
        return fromSubCid;
    }

    @Override
    public String getFromListPageType() {
        return fromListPageType;
    }

    @Override
    public String getNearbyIsBlank() {
        //暴露同城页是否拿到了位置信息
        if (isNearbyTab()) {
            if (locationState != null) {
                LocationTask.LocationInfo info = locationState.getLocation();
                if (info != null && (info.latitude > 0.0 || info.longitude > 0.0)) {
                    return "1";
                }
            }
            return "2";
        }
        return "-1";
    }

    @Override
    public ClassifyTabEntity getClassifyTab() {
        // Falls back to the superclass value only when there is no tab at all.
        if (parentTab != null) {
            return parentTab;
        }
        if (currentTab != null) {
            return currentTab;
        }
        return super.getClassifyTab();
    }

    public void onEventMainThread(BaseEvent event) {
        // Any event redraws the whole list. On tab 1007 in a song-room mode other than 0, the
        // presenter is also told to refresh.
        if (event == null) {
            return;
        }
        if (adapter == null) {
            return;
        }

        if (currentTab != null && currentTab.getcId() == 1007 && AppConstants.getSongRoomMode() != 0) {
            if (getPresenter() != null) {
                getPresenter().setNeedRefresh(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 监听大卡位刷新
     *
     * @param event
     */
    public void onEventMainThread(BigCardEvent event) {
        if (event == null) {
            return;
        }
        // Only the vertical-rank tab reacts. A visible tab refreshes now and a hidden one defers
        // the refresh to its next show. The business center refreshes either way.
        if (!isVerticalRankTab()) {
            return;
        }
        log("homelist", "");
        if (visibleToUser) {
            refreshVerticalRank();
        } else {
            pendingBigCardRefresh = true;
        }
        if (businessCenter != null) {
            businessCenter.refreshBusiness();
        }
    }

    private void refreshVerticalRank() {
        try {
            if (mPresenter == null) {
                return;
            }
            if (currentTab == null) {
                return;
            }
            if (pager == null) {
                return;
            }

            // Requests only the verticalRank part of page 1, as a pull refresh: uiMode 1 and no
            // auto refresh. Any exception is printed and ignored.
            LoadCategoryBO bo = buildLoadBO(new BasePageDelegate.ListRequest(true, 1, pager.getPageSize()), true, true, false, -1);
            bo.setFindUiType("verticalRank");
            mPresenter.loadPartial(bo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HomeListPresenter getPresenter() {
        return mPresenter;
    }

    // 暴露播放控制处理
    public ListVideoPlayController getPlayController() {
        return playController;
    }

    protected int getLayoutRes() {
        return R.layout.fx_livehall_home_list_fragment;
    }

    @Override
    public CidExposureCallback<HomeRoom> getRoomBiSource() {
        return this;
    }

    @Override
    public void onTabInit() {

    }

    @Override
    public int getExtraFlag() {
        return 0;
    }

    @Override
    public boolean hasBottomBar() {
        // False when there is no config.
        return listConfig != null && listConfig.isExistBottomBar();
    }

    @Override
    public Class<? extends Activity> getActivityClass() {
        // Null when the fragment is not attached.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            return (Class<? extends Activity>) activity.getClass();
        }
        return null;
    }
}
