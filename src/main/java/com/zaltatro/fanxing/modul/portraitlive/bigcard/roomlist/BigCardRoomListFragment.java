/*
 * Shows a category's live rooms as a vertical card pager, one BigCardLiveRoomFragment per room,
 * and drives their playback, exposure reporting and paging. BigCardRoomListDelegate owns the pager
 * view and decides when to load. It hands a LoadCategoryBO to the CategoryPresenter, which answers
 * through onLoadSuccess, onLoadError, onLoadFailed and onLoadStarted. Those callbacks rebuild the
 * shared rooms list through refreshData and setRooms, and RoomPagerAdapter turns that list into
 * child fragments. Page-change callbacks, tab selection and lifecycle calls all lead into
 * setActive and the page-visibility helpers, which tell each child whether it is the front page
 * and whether to play. onCreate must build the presenter and lifecycle helper before onCreateView
 * runs setupPager, which registers the loader with that helper.
 */
package com.zaltatro.fanxing.modul.portraitlive.bigcard.roomlist;

import android.database.DataSetObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.common.musicbar.LayoutWatcherAnimator;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingLiveManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomListBuilder;
import com.zaltatro.fanxing.core.common.helper.RedPacketHelper;
import com.zaltatro.fanxing.core.protocol.category.RoomListRequest;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListConfigEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryBO;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryFailEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategorySuccessEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.TabReselectListener;
import com.zaltatro.fanxing.modul.mainframe.helper.ApmVerticalAreaRecorder;
import com.zaltatro.fanxing.modul.mainframe.helper.ListLifecycleHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeListItemHelper;
import com.zaltatro.fanxing.modul.mainframe.presenter.category.CategoryPresenter;
import com.zaltatro.fanxing.modul.mainframe.presenter.category.CategoryListView;
import com.zaltatro.fanxing.modul.mainframe.presenter.CategoryPresenterImpl;
import com.zaltatro.fanxing.modul.mainframe.ui.CategoryRefreshListener;
import com.zaltatro.fanxing.modul.mainframe.ui.BaseCategoryFragment;
import com.zaltatro.fanxing.modul.mainframe.delegate.BaseCategoryDelegate;
import com.zaltatro.fanxing.modul.livehall.apm.ApmCategoryRecorder;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.delegate.BigCardDelegate;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.delegate.BigCardRoomListDelegate;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.entity.BigCardLiveRoom;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.entity.EnterRoom;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.helper.BigCardHelper;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.helper.BigCardDrawables;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.helper.PageChangeHelper;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.widget.BigCardFragmentStateAdapter;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.widget.BigCardVerticalViewPager;
import com.zaltatro.fanxing.core.modul.livehall.entity.ListState;
import com.zaltatro.fanxing.core.common.helper.exposure.ExposureItem;
import com.zaltatro.fanxing.core.common.helper.report.RecyclerStateHolder;
import com.zaltatro.fanxing.core.common.helper.PendingRoom;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsTracker;
import com.zaltatro.fanxing.allinone.base.fastream.agent.FastreamAgent;
import com.zaltatro.fanxing.allinone.watch.category.CategoryStatistics;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Acts as a tab page, as the view side of the category presenter and as a refresh target; the page
 * id in the annotation is also passed to the loader in setupPager.
 */
@PageInfoAnnotation(id = 469933233)
public class BigCardRoomListFragment extends BaseCategoryFragment implements TabReselectListener, CategoryListView, CategoryRefreshListener {

    /**
     * Argument keys read in readArguments; missing ints default to 0 and a missing tag name to an
     * empty string.
     */
    private static final String KEY_ARID = "KEY_ARID";
    private static final String SUB_ID = "SUB_ID";
    private static final String KEY_TOP_ROOM_ID = "KEY_TOP_ROOM_ID";
    private static final String KEY_LIVE_TYPE_FILTER = "KEY_LIVE_TYPE_FILTER";
    private static final String KEY_CLASSIFY_TAB = "KEY_CLASSIFY_TAB";
    private static final String KEY_ENTER_SOURCE = "KEY_ENTER_SOURCE";
    private static final String KEY_PAGE_INDEX = "KEY_PAGE_INDEX";
    private static final String KEY_HOME_LIST_CONFIG = "KEY_HOME_LIST_CONFIG";
    private static final String KEY_TAG_NAME = "KEY_TAG_NAME";

    /**
     * The only message RoomListHandler handles; each send leads to reportVisibleRoomIds unless a
     * drag is in progress.
     */
    private static final int MSG_SEND_VISIBLE_ROOM_ID = 1;
    /**
     * Keys under which fillPageArguments stores the enter-room helper, the card room and its id in
     * each page fragment's arguments; getItemPosition reads the id back to find where that room
     * now sits.
     */
    public static final String MAIN_LIVE_ROOM_ITEM_ON_ENTER_ROOM = "MAIN_LIVE_ROOM_ITEM_ON_ENTER_ROOM";
    public static final String MAIN_LIVE_ROOM_ITEM_BIG_CARD_ROOM = "MAIN_LIVE_ROOM_ITEM_BIG_CARD_ROOM";
    public static final String MAIN_LIVE_ROOM_ITEM_ROOM_ID = "MAIN_LIVE_ROOM_ITEM_ROOM_ID";

    private HomeListConfigEntity listConfig;

    /**
     * Filters from the arguments, copied unchanged into the request that openLiveRoom builds.
     */
    private int arId;
    private int subId;
    private int topRoomId;
    private int liveTypeFilter;
    /**
     * previousTab is set only when the argument tab has sub-tabs; it is then that parent, and
     * classifyTab is its first child. Otherwise previousTab stays null and classifyTab is the
     * argument tab itself.
     */
    private ClassifyTabEntity previousTab;
    private ClassifyTabEntity classifyTab;
    private List<ClassifyTabEntity> tabList;
    private int enterSource;//标识从哪进入直播间
    private String tagName;//记录点击的二级分类的名称

    private FxToast toast;

    /**
     * Keeps the inflated layout so a later onCreateView can return it instead of inflating again;
     * onDetach clears it.
     */
    private SoftReference<View> cachedView;

    private BigCardVerticalViewPager viewPager;
    private RoomPagerAdapter pagerAdapter;
    private LayoutWatcherAnimator layoutListener;
    /**
     * Threshold in pixels for adjustPageWidth: when the pager height minus its peek height falls
     * below it, pages switch to full width.
     */
    private final int preloadHeight = 832;
    /**
     * Share of the pager width each page takes; below 1 the neighbouring page shows at the edge.
     * getPageWidth returns pageWidth for every position.
     */
    private final float defaultPageWidth = 0.97f;
    private float pageWidth = defaultPageWidth;

    /**
     * Room ids gathered by reportVisibleRoomIds, kept until clearVisibleRoomIds or onDestroy;
     * because it is a set, each room appears at most once.
     */
    private Set<Integer> visibleRoomIds = new HashSet<>();
    /**
     * Last page reported by onPageSelected; setupPager starts the pager there, and onPageRefresh
     * wakes the fragment at this index.
     */
    private int currentIndex = 0;
    /**
     * uiMode of the last successful load. A value of 1 makes the next data change jump back to
     * page 0 (see scrollToFirstPage), and the adapter's observer then resets it to 0.
     */
    private int uiMode = 0;
    private BigCardRoomListDelegate loader;
    private CategoryPresenter presenter;

    private Handler handler;
    /**
     * Backing list for RoomPagerAdapter, where page i shows rooms.get(i). setRooms and clearRooms
     * change its content in place and notify the adapter; the field itself is never reassigned.
     */
    private List<HomeRoom> rooms = new ArrayList<>(0);
    private boolean viewCreated;
    /**
     * Mirrors the active state set by setActive; shouldShowFront, the red-packet provider and the
     * post-load exposure step all read it.
     */
    private boolean refreshing;
    /**
     * True from any non-idle scroll state until the pager is idle again; while it is true,
     * visible-room reports are skipped.
     */
    private boolean dragging;
    /**
     * Set by onScrollSettled and cleared by the next delayed scroll callback or by idle; while it
     * is set, newly created pages don't start in front.
     */
    private boolean fastScrolling;
    private BigCardDelegate cardTracker;
    private ListLifecycleHelper lifecycleHelper;
    private EnterRoom enterRoom;
    private ApmCategoryRecorder categoryApm;
    private ApmVerticalAreaRecorder verticalApm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logLifecycle("BigCardRoomListFragment_lifeCycle", "onCreate");
        // Created once per instance. RoomListHandler holds the fragment only through a weak
        // reference, so queued messages don't keep the fragment reachable.
        if (handler == null) {
            handler = new RoomListHandler(this);
        }
        readArguments();
        // Everything below needs a tab; without one, lifecycleHelper, presenter, the trackers and
        // the recorders all stay null.
        if (classifyTab == null) {
            return;
        }
        lifecycleHelper = new ListLifecycleHelper();
        presenter = new CategoryPresenterImpl(this);

        // cardTracker receives the same lifecycle calls as the loader through lifecycleHelper and
        // does the exposure and room-entry reporting.
        cardTracker = new BigCardDelegate(activity, this);
        lifecycleHelper.addDelegate(cardTracker);

        enterRoom = new EnterRoom(this);
        categoryApm = new ApmCategoryRecorder(ApmDataEnum.APM_MAIN_TAB_CATEGORY_TIME,
                ApmDataEnum.APM_MAIN_TAB_CATEGORY_RATE);
        // The category timing recorder uses the parent tab's id when there are sub-tabs, otherwise
        // the tab's own id.
        if (previousTab != null) {
            categoryApm.setCategoryId(String.valueOf(previousTab.getcId()));
        } else {
            categoryApm.setCategoryId(String.valueOf(classifyTab.getcId()));
        }

        // This recorder is started and ended only when the current tab's id is 31003 (see
        // setActive and the load callbacks).
        verticalApm = new ApmVerticalAreaRecorder(ApmDataEnum.APM_MAIN_TAB_VERTICAL_AREA_TIME,
                ApmDataEnum.APM_MAIN_TAB_VERTICAL_AREA_RATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view that is still alive is reused. setupPager then does not run again, so the
        // loader, pager and adapter from the first creation stay in use.
        View contentView = cachedView != null ? cachedView.get() : null;
        if (contentView != null) {
            // The reused view may still sit in its old container; clearing that container's
            // children frees it, so the framework can attach it again.
            ViewGroup vg = (ViewGroup) contentView.getParent();
            if (vg != null) {
                vg.removeAllViews();
            }
            return contentView;
        }
        // First creation, or the soft reference was cleared: inflate, cache, then build the loader
        // and the pager.
        contentView = inflater.inflate(R.layout.fx_big_card_live_room_list_fragment, container, false);
        cachedView = new SoftReference<>(contentView);
        bindViews(contentView);
        setupPager(contentView);
        logLifecycle("BigCardRoomListFragment_lifeCycle", "onCreateView");
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logLifecycle("BigCardRoomListFragment_lifeCycle", "onViewCreated");
        // From here on setUserVisibleHint also activates or deactivates the list; before this
        // point only the loader's visibility followed the hint.
        this.viewCreated = true;
        // With a list config present the page is selected at once, which activates it and triggers
        // the first refresh when there are no rooms.
        if (listConfig != null) {
            setSelectPage(true);
        }
        setLoaderVisible(getUserVisibleHint());
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.arId = bundle.getInt(KEY_ARID, 0);
            this.subId = bundle.getInt(SUB_ID, 0);
            this.topRoomId = bundle.getInt(KEY_TOP_ROOM_ID, 0);
            this.liveTypeFilter = bundle.getInt(KEY_LIVE_TYPE_FILTER, 0);
            this.enterSource = bundle.getInt(KEY_ENTER_SOURCE, 0);
            this.tagName = bundle.getString(KEY_TAG_NAME, "");
            this.classifyTab = bundle.getParcelable(KEY_CLASSIFY_TAB);
            this.listConfig = (HomeListConfigEntity) bundle.getSerializable(KEY_HOME_LIST_CONFIG);
            if (this.classifyTab == null) {
                return;
            }
            // A tab with sub-tabs is replaced by its first child. Example: a parent with children
            // [A, B] leaves previousTab = parent, classifyTab = A and tabList = [A, B].
            List<ClassifyTabEntity> subList = classifyTab.getcList();
            if (subList == null || subList.isEmpty()) {
                return;
            }
            this.previousTab = classifyTab;
            this.classifyTab = subList.get(0);
            this.tabList = subList;
        }
    }

    private void bindViews(View contentView) {
    }

    private void setupPager(View contentView) {
        // The loader decides when to load and passes the request to the presenter; the results
        // come back through onLoadSuccess, onLoadError, onLoadFailed and onLoadStarted.
        loader = new BigCardRoomListDelegate(getActivity(), this, 469933233, new BigCardRoomListDelegate.CategoryLoadListener(){
            @Override
            public void onLoadCategory(LoadCategoryBO bo) {
                presenter.loadCategory(bo);
            }
        });
        // Binding happens before getVerticalPager is called below, since the pager is taken from
        // the loader rather than looked up here.
        loader.bindView(contentView);
        // Registering the loader lets it receive onStart, onResume, onPause, onStop and onDestroy
        // through lifecycleHelper.
        lifecycleHelper.addDelegate(loader);

        View rankBtn = contentView.findViewById(R.id.fx_kan_live_rank_list_entry);
        if (rankBtn != null) {
            rankBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks rejected by LoginHelper.isClickAllowed are ignored; any other click
                    // opens main tab 6 and logs the rank-entry event.
                    if (!LoginHelper.isClickAllowed()) {
                        return;
                    }
                    LoginNavigator.openMainTab(BigCardRoomListFragment.this.activity, 6, false, true);
                    StatisticsTracker.onEvent(BigCardRoomListFragment.this.activity, "fx3_home_navigation_rank_click");
                }
            });
        }

        pagerAdapter = new RoomPagerAdapter(getChildFragmentManager());

        viewPager = loader.getVerticalPager();
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive, so normally only the visible page
        // and its two neighbours have fragments.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setInitialItem(currentIndex);

        // Makes room for the bottom bar. Because clipToPadding is off, pages still draw under that
        // padding instead of being cut off at it.
        if (listConfig != null && listConfig.isExistBottomBar()) {
            viewPager.setPadding(
                    viewPager.getPaddingLeft(),
                    viewPager.getPaddingTop(),
                    viewPager.getPaddingRight(),
                    activity.getResources().getDimensionPixelOffset(R.dimen.fx_main_bottom_bar_height));
        }
        viewPager.setClipToPadding(false);
        viewPager.setPageMargin(DisplayUtils.dip2px(getContext(), 13.0F));
        viewPager.addOnPageChangeListener(new PageChangeHelper() {
            int lastSelectedPage = 0;
            // -1 means no scroll has been recorded since the last idle state; any other value is
            // the page that was scrolling into view.
            int scrollStartPosition = -1;
            boolean dragStarted = false;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // currentIndex is updated before the helper's own handling, so the delayed
                // callbacks and onPageRefresh see the new page.
                currentIndex = position;
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolledDelayed(int position, float positionOffset, int positionOffsetPixels) {
                Logger.debug("BigCardRoomListFragment-OnPageChangeListenerHelper", "onPageScrolledAfter position:" + position);
                // Any delayed scroll callback ends a fast-scroll run that onScrollSettled started.
                fastScrolling = false;
                // Ignored when the fragment is detached or is not the current tab, so hidden tabs
                // never pause their pages.
                if (isDetachedState() || !isCurrentTab()) {
                    return;
                }
                // Runs once per scroll, on the first callback with a non-zero offset, to find the
                // incoming page. Example with 10 pages and current 3: scrolling forward reports
                // position 3, so the result is 4; scrolling back reports 2, which is kept. At
                // current 9, 9 + 1 = 10 reaches the count and is clamped to 9.
                if (scrollStartPosition == -1 && positionOffset != 0) {
                    scrollStartPosition = position;
                    if (position == viewPager.getCurrentItem() && (scrollStartPosition = position + 1) >= pagerAdapter.getCount()) {
                        scrollStartPosition = pagerAdapter.getCount() - 1;
                    }
                    //滑动中非静态切换的暂停
                    Fragment f = pagerAdapter.getFragment(scrollStartPosition);
                    // The incoming page is paused while the scroll runs, except on Android 8.0
                    // (API 26).
                    if (f instanceof BigCardLiveRoomFragment && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                        ((BigCardLiveRoomFragment) f).pauseOnScroll();
                    }
                }
            }

            @Override
            public void onPageSelectedDelayed(int position) {
                Logger.debug("BigCardRoomListFragment-OnPageChangeListenerHelper", "onPageSelectedAfter position:" + position);
                // Debounces notifyCurrentPage: each selection cancels the pending run and
                // schedules a new one 100 ms later (500 ms on API 26), so a fast run of flicks
                // updates only the page it ends on.
                if (handler != null) {
                    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                        handler.removeCallbacks(scrollRunnable);
                        handler.postDelayed(scrollRunnable, 100);
                    } else {
                        handler.removeCallbacks(scrollRunnable);
                        handler.postDelayed(scrollRunnable, 500);
                    }
                }
                lastSelectedPage = position;

                // The network toast appears on page selection only while the fragment is attached.
                if (!NetworkUtils.isNetworkAvailable(getContext()) && !isDetachedState()) {
                    FxToast.show(getActivity(), "网络连接失败，请检查", 0);
                }

            }

            @Override
            public void onScrollStateDelayed(int state) {
                Logger.debug("BigCardRoomListFragment-OnPageChangeListenerHelper", "onPageScrollStateChangedAfter state:" + state);
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    dragging = false;
                    fastScrolling = false;
                    // The page that scrolled into view was not the one settled on, so its playback
                    // stops. Example: from page 3 the user drags toward 4 and it snaps back;
                    // scrollStartPosition is 4 and the current item is 3, so page 4 stops.
                    if (scrollStartPosition != viewPager.getCurrentItem()) {
                        Fragment f = pagerAdapter.getFragment(scrollStartPosition);
                        if (f instanceof BigCardLiveRoomFragment) {
                            ((BigCardLiveRoomFragment) f).stopPlay();
                        }
                    }
                    // Loads the next page when there is a single room or the current page is one
                    // of the last four. Example: with 20 pages, current 16 gives 16 > 15 and
                    // loads; current 15 does not. The load is posted, and it is dropped if the tab
                    // is no longer selected by the time it runs.
                    if (rooms == null || rooms.size() == 1 || viewPager.getCurrentItem() > pagerAdapter.getCount() - 5) {
                        //请求下一页数据
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isSelectedPage()) {
                                    return;
                                }
                                if (loader != null) {
                                    loader.loadMore();
                                }
                            }
                        });
                    }
                    // Reset so the next scroll records its incoming page afresh.
                    scrollStartPosition = -1;
                    presenter.setScrollIdle(true);
                    FastreamAgent.getInstance().getPreloader().commit();

                    if (cardTracker != null) {
                        cardTracker.reportRoomExposure(previousTab, classifyTab, BigCardRoomListFragment.this);
                        cardTracker.markTabVisible(classifyTab);
                    }
                    // 密集曝光
                    if (handler != null) {
                        // Asks for an immediate visible-room report through the handler;
                        // RoomListHandler skips it if a new drag has begun by then.
                        handler.sendEmptyMessageDelayed(MSG_SEND_VISIBLE_ROOM_ID, 0);
                    }


                    // Shows the last-page toast only when there is no next page, the pager is at
                    // its end and the last page is current. The toast is created once and reused
                    // until setActive(false) or onDestroy cancels and drops it.
                    if (!loader.getHasNextPage() && viewPager.isAtEnd() && viewPager.getCurrentItem() >= pagerAdapter.getCount() - 1 && !isDetachedState()) {
                        if (getActivity() != null && toast == null) {
                            toast = FxToast.create(getActivity(), "最后一页~", 0, 0, null);
                        }
                        if (toast != null && !toast.isShowing()) {
                            toast.display(false);
                        }
                        Logger.debug("BigCardRoomListFragment", "最后一页~");
                    }

                } else {
                    // Any other state, dragging or settling, counts as dragging: it suppresses
                    // visible-room reports and tells the presenter that scrolling is under way.
                    dragging = true;
                    presenter.setScrollIdle(false);
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    dragStarted = false;
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    dragStarted = true;
                }
            }

            @Override
            public void onScrollSettled() {
                Logger.debug("BigCardRoomListFragment-OnPageChangeListenerHelper", "onPageFastScrolled");
                // The quick-slide event is logged once per run of settled callbacks, because
                // fastScrolling stays true until the next delayed scroll callback or idle.
                if (!fastScrolling && LoginNavigator.getCurrentActivity() != null) {
                    StatisticsTracker.onEvent(LoginNavigator.getCurrentActivity(), "fx_bigcard_page_change_quick_slide");
                }
                fastScrolling = true;
                try {
                    // Every attached room fragment except the one on the current page stops
                    // playing; any exception is printed and ignored.
                    Fragment currentFragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
                    List<Fragment> fragments = getChildFragmentManager().getFragments();
                    if (fragments != null && !fragments.isEmpty()) {
                        int size = fragments.size();
                        for (int i = 0; i < size; i++) {
                            Fragment f = fragments.get(i);
                            if((currentFragment == null || currentFragment != f) && f != null && !f.isDetached() && f instanceof BigCardLiveRoomFragment) {
                                BigCardLiveRoomFragment fragment = (BigCardLiveRoomFragment) f;
                                fragment.stopPlay();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        layoutListener = new LayoutWatcherAnimator();
        // Waits for the first layout with a non-zero height, then stops watching, so
        // adjustPageWidth runs once with the real pager height.
        layoutListener.watch(viewPager, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(viewPager != null && viewPager.getHeight() == 0){
                    return;
                }
                if (layoutListener != null) {
                    layoutListener.release();
                }

                if (viewPager == null) {
                    return;
                }
                int pagerHeight = viewPager.getHeight();
                adjustPageWidth(pagerHeight);
            }
        });
        // Counts the pager's creation as a pause until setActive(true) sets resumeTime.
        pauseTime = SystemClock.elapsedRealtime();
    }


    private void adjustPageWidth(int pagerHeight) {
        if (viewPager == null) return;
        // Each call starts again from 0.97. Example: a height of 1800 with a peek height of 1000
        // leaves 800, which is below 832, so pages go full width; 1900 left over keeps 0.97.
        pageWidth = defaultPageWidth;
        if (pagerHeight > 0 && (pagerHeight - viewPager.getPeekHeight() < preloadHeight)) {
            pageWidth = 1.0f;
            // Clearing and refilling the list makes the adapter rebuild its pages at the new
            // width; refreshData(null) re-reads the presenter's current data and sends no request.
            clearRooms();
            refreshData((LoadCategorySuccessEntity) null);
        }
    }

    private void refreshData(LoadCategorySuccessEntity loadCategorySuccessEntity) {
        if (presenter != null && loader != null) {
            List<HomeListUiEntity> allData = presenter.getData();
            // Pages come from the presenter's full data filtered by BigCardHelper.filterRooms, not
            // from the rooms list.
            List<HomeListUiEntity> data = BigCardHelper.filterRooms(allData);

            //合并recomJson
            if (data != null && listConfig != null && !data.isEmpty() && !TextUtils.isEmpty(listConfig.getRecomJson())) {
                String adJson = listConfig.getRecomJson();
                long startTime = System.currentTimeMillis();
                for (HomeListUiEntity uiEntity : data) {
                    if (uiEntity != null && uiEntity.getRoomData() != null) {
                        uiEntity.getRoomData().recomJson = CategoryStatistics.combineJson(uiEntity.getRoomData().recomJson, adJson);
                    }
                }
                if (Logger.isDebug)
                    Logger.debug("BigCardRoomListFragment", "applyChangeListData: combineMultiJson spend time: " + (System.currentTimeMillis() - startTime));
            }

            // setRooms ignores null, so the pages stay as they are when the presenter returns no
            // data.
            setRooms(data);
            notifyCurrentPage();

            if (data != null) {
                if (loadCategorySuccessEntity != null && loadCategorySuccessEntity.getPageItem() != null) {
                    logLifecycle("BigCardRoomListFragment_refresh", "setData:" + data.size() + " page:" + loadCategorySuccessEntity.getPageItem().getPage());
                } else {
                    logLifecycle("BigCardRoomListFragment_refresh", "setData:" + data.size());
                }
            }
        }
    }

    //下拉刷新模式下数据变化时回到第一页
    private void scrollToFirstPage() {
        // Acts only when the last load had uiMode 1. The adapter observer calls this on every data
        // change and then resets uiMode, so the jump happens once per such load.
        if (uiMode != 1) return;
        if (viewPager != null) {
            viewPager.setCurrentItem(0, false);
        }
    }

    /**
     * A single shared instance, so removeCallbacks in onPageSelectedDelayed can cancel the pending
     * run.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            notifyCurrentPage();
        }
    };

    private void setActive(boolean active) {
        // activationBlocked, from the base class, blocks activation but never deactivation.
        if (this.activationBlocked && active) {
            return;
        }
        // refreshing mirrors the active state; isRefreshing and shouldShowFront both read it.
        this.refreshing = active;
        if (presenter != null) {
            presenter.setActive(active);
        }
        // Activating reports the visible rooms right away; deactivating cancels and drops any
        // last-page toast.
        if (active) {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(MSG_SEND_VISIBLE_ROOM_ID, 0);
            }
        } else {
            if (this.toast != null) {
                toast.cancel();
                toast = null;
            }
        }
        // isStarted keeps each recorder from being started twice before it is ended; the vertical
        // recorder is used only for tab id 31003.
        if (active && categoryApm != null && !categoryApm.isStarted()) {
            categoryApm.start();
        }
        if (active && verticalApm != null && classifyTab != null && classifyTab.getcId() == 31003 && !verticalApm.isStarted()) {
            verticalApm.start();
        }
        if(active){
            resumeTime = SystemClock.elapsedRealtime();
        }else{
            pauseTime = SystemClock.elapsedRealtime();
        }
        // The current page's fragment is selected or deselected to match, and every other room
        // fragment is reset and deselected.
        setCurrentActive(active);

        // When the current tab is activated, a running floating live window is stopped, with the
        // code "11".
        if (active && isCurrentTab() && FloatingLiveManager.getInstance().isFloatingActive()) {
            FloatingLiveManager.getInstance().stopFloatingService(getContext(), "11");
        }
    }

    /**
     * Refills the room list in place, skipping null entries and any whose data is not a HomeRoom,
     * then notifies the adapter; a null list leaves everything as it was. The notification runs
     * the adapter's observer, which may jump to page 0.
     */
    public void setRooms(List<HomeListUiEntity> uiEntities) {
        if (uiEntities == null) return;

        rooms.clear();
        for (HomeListUiEntity entity : uiEntities) {
            if (entity != null) {
                HomeRoom data = entity.getDataCastSafe(HomeRoom.class);
                if (data != null) {
                    rooms.add(data);
                }
            }
        }
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public void clearRooms() {
        rooms.clear();
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list itself, so callers see later changes to it.
     */
    public List<HomeRoom> getRooms() {
        return rooms;
    }

    /**
     * Linear search for the first room with this id, returning -1 if there is none;
     * getItemPosition relies on it to keep fragments whose room still exists.
     */
    public int indexOfRoom(long roomId) {
        for (int i = 0; i < rooms.size(); i++) {
            HomeRoom room = rooms.get(i);
            if (room == null || !(room.roomId == roomId))
                continue;
            return i;
        }
        return -1;
    }

    private void notifyCurrentPage() {
        if (viewPager != null) {
            updatePageVisibility(viewPager.getCurrentItem());
        }
    }

    /**
     * Walks all attached child room fragments and marks only the one at pageIndex as front, and
     * only while the list is active; any exception during the walk is printed and ignored.
     */
    private void updatePageVisibility(int pageIndex) {
        if (pagerAdapter == null || viewPager == null) return;

        try {
            Fragment fragment = pagerAdapter.getFragment(pageIndex);
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null && !fragments.isEmpty()) {
                int size = fragments.size();
                for (int i = 0; i < size; i++) {
                    Fragment f = fragments.get(i);
                    if (f != null && !f.isDetached() && f instanceof BigCardLiveRoomFragment) {
                        BigCardLiveRoomFragment fragmentItem = (BigCardLiveRoomFragment) f;
                        fragmentItem.setSelectPage(shouldShowFront(f == fragment));
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCurrentActive(boolean active) {
        if (viewPager != null) {
            setPageActive(viewPager.getCurrentItem(), active);
        }
    }

    /**
     * Returns -1 for an index outside the list, for a null room or for a non-positive id;
     * getFragmentTag then falls back to the base tag.
     */
    private long getRoomIdAt(int pageIndex) {
        if (pageIndex >= 0 && rooms != null && pageIndex < rooms.size()) {
            HomeRoom room = rooms.get(pageIndex);
            if (room != null && room.roomId > 0) {
                return room.roomId;
            }
        }
        return -1;
    }

    /**
     * Unlike updatePageVisibility, this also resets playback. The page at pageIndex is selected
     * when activating, and deselected and reset when deactivating; every other room fragment is
     * reset and deselected.
     */
    private void setPageActive(int pageIndex, boolean active) {
        if (pagerAdapter == null || viewPager == null) return;

        try {
            Fragment currentFragment = pagerAdapter.getFragment(pageIndex);
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null && !fragments.isEmpty()) {
                int size = fragments.size();
                for (int i = 0; i < size; i++) {
                    Fragment f = fragments.get(i);
                    if (f != null && !f.isDetached() && f instanceof BigCardLiveRoomFragment) {
                        BigCardLiveRoomFragment fragment = (BigCardLiveRoomFragment) f;
                        boolean isCurrentFragment = f == currentFragment;
                        if (isCurrentFragment) {
                            fragment.setSelectPage(active);
                            if (active == false) {
                                fragment.resetPlay();
                            }
                        } else {
                            fragment.resetPlay();
                            fragment.setSelectPage(isCurrentFragment);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isRoomListEmpty() {
        return (rooms != null) ? rooms.isEmpty() : true;
    }

    /**
     * Elapsed-realtime stamps taken when the list activates and deactivates.
     */
    private long resumeTime;
    private long pauseTime;

    /**
     * Builds one BigCardLiveRoomFragment per entry in rooms and decides, by room id and stored
     * page index, which existing fragments survive a data change.
     */
    public class RoomPagerAdapter extends BigCardFragmentStateAdapter{
        public RoomPagerAdapter(FragmentManager fm) {
            super(fm);
            // Runs on every notifyDataSetChanged, whether from setRooms, clearRooms or onDestroy:
            // it jumps to page 0 if the last load was uiMode 1, then resets the mode.
            registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    scrollToFirstPage();
                    uiMode = 0;
                }
            });
        }

        @Override
        public float getPageWidth(int position) {
            // Same width for every page: 0.97 by default, or 1.0 after adjustPageWidth finds too
            // little height.
            return pageWidth;
        }

        @Override
        public Fragment createFragment(int position) {
            if (rooms != null && position < rooms.size()) {
                // A new page starts in front only if it is the current item, the list is active
                // and no fast scroll is under way; otherwise it waits for updatePageVisibility.
                boolean toFront = viewPager != null && position == viewPager.getCurrentItem() && shouldShowFront(true) && !fastScrolling;
                HomeRoom itemRoom = rooms.get(position);
                if (itemRoom != null) {
                    return newRoomFragment(position, toFront);
                }
            }
            // Returns null past the end of rooms or for a null room.
            return null;
        }

        @Override
        public int getCount() {
            return rooms.size();
        }

        @Override
        protected boolean shouldRecreate(int position, Object object) {
            // Recreates unless the fragment has arguments whose stored page index equals the
            // position. Example: a fragment made for index 4 whose room is now at 2 is recreated.
            if (object == null || !(object instanceof Fragment)) return true;
            Fragment fragment = (Fragment) object;
            if(fragment == null) return true;
            Bundle bundle = fragment.getArguments();
            if (bundle == null) return true;
            int oldPosition = bundle.getInt(KEY_PAGE_INDEX);
            return position != oldPosition;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Each time a page becomes primary, its arguments are rewritten for that position, so
            // the stored index and room match the current list.
            super.setPrimaryItem(container, position, object);
            Logger.verbose("BigCardRoomListFragment", "setPrimaryItem  item #" + position + ": f=" + object);
            if(object != null && (object instanceof Fragment)){
                Fragment fragment = (Fragment) object;
                if (fragment != null) {
                    Bundle bundle = fragment.getArguments();
                    fillPageArguments(bundle, position);

                    if (fragment instanceof BigCardLiveRoomFragment) {
                        ((BigCardLiveRoomFragment) fragment).setPageIndex(position);
                    }
                }
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Keeps a fragment only if its room id is still in rooms at the index it was built
            // for. Example: room 100 built at 2 and still at 2 keeps position 2; if it has moved
            // to 1 or been removed, it gets POSITION_NONE and is rebuilt.
            if (rooms != null && object instanceof Fragment) {
                Bundle bundle = ((Fragment) object).getArguments();
                if (bundle != null) {
                    long roomId = bundle.getLong(MAIN_LIVE_ROOM_ITEM_ROOM_ID);
                    int position = indexOfRoom(roomId);
                    //数据有效&&非再次创建场景
                    if (position >= 0 && !shouldRecreate(position, object)) {
                        return position;
                    }
                }
            }
            return POSITION_NONE;
        }

        @Override
        public String getFragmentTag(int position) {
            // Tags follow the room id, so a fragment keeps its tag when its room moves to another
            // page.
            long roomId = getRoomIdAt(position);
            if (roomId > 0) {
                return "fragment"+roomId;
            }
            return super.getFragmentTag(position);
        }

        @Override
        public Parcelable saveState() {
            try {
                // Removes the "states" array and every key starting with "f" from the base state,
                // so no per-page fragment state is saved; if anything throws, the base adapter's
                // state is returned unchanged.
                Bundle bundle = (Bundle) super.saveState();
                bundle.putParcelableArray("states", null);
                Iterator<String> iterator = bundle.keySet().iterator();
                while (iterator != null && iterator.hasNext()) {
                    String key = iterator.next();
                    if(key != null && key.startsWith("f")){
                        iterator.remove();
                    }
                }
                return bundle;
            } catch (Exception e) {
                return super.saveState();
            }
        }

        Fragment newRoomFragment(int position, boolean toFront) {
            if (fastScrolling) {
                Logger.debug("BigCardRoomListFragment", "new FragmentItem当前处于快速滑动状态 toFront=" + toFront + "........");
            }
            BigCardLiveRoomFragment fragment = new BigCardLiveRoomFragment();
            Bundle bundle = new Bundle();
            fillPageArguments(bundle, position);
            fragment.setArguments(bundle);
            // The page is selected before it is attached, using the toFront decision made in
            // createFragment.
            fragment.setSelectPage(toFront);
            return fragment;
        }

    }

    /**
     * Writes the same four entries for new and reused fragments; an index outside rooms produces
     * an empty BigCardLiveRoom. Returns the bundle it was given, even when that is null.
     */
    private Bundle fillPageArguments(Bundle bundle, int index) {
        if (bundle != null) {
            BigCardLiveRoom bigCardLiveRoom = createCardRoom(index);
            bundle.putInt(KEY_PAGE_INDEX, index);
            bundle.putLong(MAIN_LIVE_ROOM_ITEM_ROOM_ID, bigCardLiveRoom.roomId);
            bundle.putParcelable(MAIN_LIVE_ROOM_ITEM_BIG_CARD_ROOM, bigCardLiveRoom);
            bundle.putParcelable(MAIN_LIVE_ROOM_ITEM_ON_ENTER_ROOM, enterRoom);
        }
        return bundle;
    }

    /**
     * The argument is the "is this the target page" test; the result is true only when it holds
     * and the list is active.
     */
    private boolean shouldShowFront(boolean fromScroll) {
        return fromScroll && refreshing;
    }

    /**
     * The first room with this id supplies its PK flag and a copy of its icon list; with no match
     * the result is false and an empty list.
     */
    public Pair<Boolean, List<String>> getRoomPkInfo(long roomId) {
        if (rooms != null) {
            for (HomeRoom room : rooms) {
                if (room.roomId == roomId) {
                    return new Pair<>(room.isPK(), new ArrayList<>(room.getIcons()));
                }
            }
        }
        return new Pair<>(false, new ArrayList<String>());
    }

    private BigCardLiveRoom createCardRoom(int index) {
        if (index >= 0 && rooms != null && index < rooms.size()) {
            final HomeRoom liveRoom = rooms.get(index);
            return toBigCardRoom(liveRoom);
        }

        return new BigCardLiveRoom();
    }

    /**
     * Copies display fields from the room, but cid comes from the current tab, not from the room;
     * a null room yields an empty card.
     */
    private BigCardLiveRoom toBigCardRoom(HomeRoom liveRoom) {
        final BigCardLiveRoom bigCardLiveRoom = new BigCardLiveRoom();
        if (liveRoom != null) {
            bigCardLiveRoom.roomId = liveRoom.roomId;
            bigCardLiveRoom.cid = String.valueOf(getClassifyTab().getcId());
            bigCardLiveRoom.nickName = liveRoom.getNickName();
            bigCardLiveRoom.userId = liveRoom.getUserId();
            bigCardLiveRoom.kugouId = liveRoom.getKugouId();
            bigCardLiveRoom.imgPath = liveRoom.getVerticalImg();
            bigCardLiveRoom.userLogo = liveRoom.getUserLogo();
            bigCardLiveRoom.tags = liveRoom.tags;
            bigCardLiveRoom.hourlyRank = liveRoom.getHourlyRank();
            bigCardLiveRoom.signType = liveRoom.getSignType();
        }
        Logger.verbose("BigCardRoomListFragment", "createLiveRoom 创建 bigCardLiveRoom #" + bigCardLiveRoom);
        return bigCardLiveRoom;
    }

    /**
     * Builds the entry into a live room from the presenter's full filtered list, the loader's
     * current paging state and a request that can fetch further pages, then navigates and reports
     * the entry.
     */
    public void openLiveRoom(HomeRoom room, int position) {
        ArrayList<MobileLiveRoomListItemEntity> roomList = LiveRoomListBuilder.buildRoomList(
                HomeListItemHelper.toRoomEntities(BigCardHelper.filterRooms(presenter.getData())));
        int cid = classifyTab.getcId();
        // The request for further pages inside the room uses uiMode 0, no auto refresh and no page
        // item, with the same filters this list was opened with.
        LoadCategoryBO loadCategoryBO = new LoadCategoryBO();
        loadCategoryBO.setUiMode(0);
        loadCategoryBO.setAutoRefresh(false);
        loadCategoryBO.setLastStayPageIndex(-1);
        loadCategoryBO.setcId(cid);
        loadCategoryBO.setcKey(classifyTab.getcKey());
        loadCategoryBO.setPageItem(null);
        loadCategoryBO.setLiveTypeFilter(liveTypeFilter);
        loadCategoryBO.setTopRoomId(topRoomId);
        loadCategoryBO.setArId(arId);
        loadCategoryBO.setSubId(subId);
        loadCategoryBO.setEntranceType(BigCardHelper.mapRoomType(getEnterSource()));

        MobileLiveRoomListEntity listEntity = new MobileLiveRoomListEntity();
        listEntity.setLiveRoomLists(roomList);
        listEntity.setCurrentPositionRoom(room.roomId);
        if (loader != null) {
            listEntity.setCurrentPage(loader.getCurrentPage());
            listEntity.setPageSize(loader.getPageSize());
            listEntity.setHasNextPage(loader.getHasNextPage());
        }
        listEntity.setRequestProtocol(new RoomListRequest(loadCategoryBO));
        listEntity.setEnterRoomPosition(position);
        if (cardTracker != null) {
            // With a parent tab, the parent supplies the BI category and the current tab the
            // sub-category; without one, only the category is set, from the current tab.
            if (previousTab != null) {
                listEntity.setBiCategoryId(cardTracker.getBiCategoryId(previousTab.getcId()));
                listEntity.setBiSubCategoryId(cardTracker.getBiCategoryId(cid));
            } else {
                listEntity.setBiCategoryId(cardTracker.getBiCategoryId(cid));
            }
        }
        listEntity.setLeftTagNameList(CategoryStatistics.getLeftTagNames(room));
        listEntity.setRightIconList(CategoryStatistics.getRightIcons(room, CategoryStatistics.getIconTags(room)));
        listEntity.setListPageType(BaseCategoryDelegate.getListPageType(enterSource));
        listEntity.setRoomCast(room.roomCast);
        listEntity.setLiveCast(room.liveCast);
        listEntity.setSignType(room.getSignType());
        listEntity.setIsAuto(0);
        // When the list config has recommendation JSON, it is combined with the room's own value;
        // otherwise the room's value is used alone.
        if (listConfig != null && !TextUtils.isEmpty(listConfig.getRecomJson())) {
            listEntity.setRecomJson(CategoryStatistics.combineJson(listConfig.getRecomJson(), room.recomJson));
        } else {
            listEntity.setRecomJson(room.recomJson);
        }

        ListState listState = new ListState();
        listState.setPk(room.isPK());
        // && binds before ||, so this is true when the type is positive, or when the dance flag is
        // 1 and dance status is off. Example: type 0, flag 1 and status false gives true.
        listState.setTimeMachine(room.getTimeMachineType() > 0 || room.getDanceTimeMach() == 1 && !room.isDanceStatus());
        listState.setDrawAndGuess(room.isDrawAndGuess());
        listState.setSingAndGuess(room.isSingAndGuess());
        listState.setFromBigCard(true);
        listState.setTimeMachineType(room.getTimeMachineType());
        listState.setTagName(tagName);
        listState.setEnterSource(enterSource);
        LoginNavigator.enterRoom(activity, listEntity, classifyTab.getcKey(), cid, listState);
        if (cardTracker != null) {
            // fromBigCard is set to true above, so the entry flag passed here is always 1.
            cardTracker.onEnterRoom(previousTab, classifyTab, room, position, listState.isFromBigCard() ? 1 : 0);
        }
    }

    private static final Object UNUSED_GUARD = null;

    /**
     * Holds the fragment weakly and ignores messages once it is gone; MSG_SEND_VISIBLE_ROOM_ID
     * reports visible rooms only while no drag is in progress.
     */
    public static class RoomListHandler extends Handler {
        private WeakReference<BigCardRoomListFragment> fragmentRef;

        public RoomListHandler(BigCardRoomListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            BigCardRoomListFragment fragment = fragmentRef.get();
            switch (msg.what) {
                case MSG_SEND_VISIBLE_ROOM_ID:
                    if (!fragment.dragging) {
                        fragment.reportVisibleRoomIds();
                    }
                    break;
            }
        }
    }

    public void setLoaderVisible(boolean isVisibleToUser) {
        if (loader != null) {
            loader.setUserVisible(isVisibleToUser);
        }
    }

    /**
     * 密集曝光，定位当前可视区域的房间，根据房间id上报曝光
     */
    private void reportVisibleRoomIds() {
        if (isDetachedState()) {
            return;
        }
        if (dragging) {
            return;
        }
        if (viewPager == null) {
            return;
        }
        // The visible range covers only the current page, so each report carries at most one id;
        // ids also go into visibleRoomIds, which keeps each one once.
        List<Integer> roomIds = new ArrayList<>();
        List<ExposureItem> visibleRooms = getExposureItems(null);
        if (visibleRooms == null) {
            return;
        }
        for (ExposureItem room : visibleRooms) {
            if (room != null && room.roomId > 0) {
                roomIds.add(room.roomId);
                visibleRoomIds.add(room.roomId);
            }
        }

        FastreamAgent.getInstance().getReporter().report(roomIds);
    }

    private void logLifecycle(String tag, String msg) {
        Logger.info(tag+"_"+(classifyTab != null ? classifyTab.getcId() : 0), msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the call to the loader and the card tracker; the list activates and reports
        // exposure only when this is the current tab.
        lifecycleHelper.onResume();
        if(isCurrentTab()){
            setActive(true);
            cardTracker.reportRoomExposure(previousTab, classifyTab, this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleHelper.onPause();
        if (isCurrentTab()) {
            setActive(false);
            cardTracker.stopExposure(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleHelper.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleHelper.onStop();
    }

    @Override
    public void onDetach() {
        // Drops the cached layout, so the next onCreateView inflates it again and sets up a fresh
        // pager.
        if (cachedView != null) {
            cachedView.clear();
            cachedView = null;
        }
        logLifecycle("BigCardRoomListFragment_lifeCycle", "onDetach");
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        presenter.clearData();
        presenter.destroy();
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }

        if (handler != null) {
            // Pending messages and posted runnables are dropped and the handler is nulled, so
            // later paths that check the handler skip their posts.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (this.visibleRoomIds != null) {
            this.visibleRoomIds.clear();
        }

        if (this.lifecycleHelper != null) {
            this.lifecycleHelper.onDestroy();
            this.lifecycleHelper.clear();
        }

        if (layoutListener != null) {
            layoutListener.release();
        }

        if (cardTracker != null) {
            cardTracker.clearExposedRooms();
        }

        if (this.toast != null) {
            toast.cancel();
            toast = null;
        }

        // Clears the drawables held by the single BigCardDrawables instance.
        BigCardDrawables.getInstance().clearDrawables();

        logLifecycle("BigCardRoomListFragment_lifeCycle", "onDestroy");
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setLoaderVisible(isVisibleToUser);
        // Before the view exists, only the loader's visibility follows the hint; onViewCreated
        // applies the current hint later.
        if (!viewCreated) {
            return;
        }
        setActive(isVisibleToUser);
    }

    @Override
    public void setSelectPage(boolean isSelectPage) {
        super.setSelectPage(isSelectPage);
        // Selection activates the list and deselection deactivates it.
        setActive(isSelectPage);
        if (isSelectPage) {
            // An empty list refreshes when its tab is selected.
            if(loader != null && isRoomListEmpty()){
                loader.refresh(true);
            }

            FastreamAgent.getInstance().getPreloader().commit();
            if (cardTracker != null) {
                cardTracker.onTabSelected(classifyTab);
                cardTracker.markTabVisible(classifyTab);
                // A second exposure report follows 500 ms after selection.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cardTracker.reportRoomExposure(previousTab, classifyTab, BigCardRoomListFragment.this);
                    }
                }, 500);
            }
        } else {
            // Unselect reporting happens only if the base class recorded this page as selected
            // before.
            if (wasSelected && cardTracker != null) {
                cardTracker.onTabUnselected(classifyTab);
                cardTracker.stopExposure(this);
            }
        }
        if (viewPager != null) {
            if (isCurrentTab()) {
                notifyCurrentPage();
            } else {
                updatePageVisibility(-1);
            }
        }

        // The preloader is reset to the rooms on the visible page, which is only the current one,
        // and committed.
        if (isSelectPage) {
            FastreamAgent.getInstance().getPreloader().clearRooms();
            List<HomeRoom> list = getVisibleRooms();
            if (list != null && !list.isEmpty()) {
                for (HomeRoom room : list) {
                    FastreamAgent.getInstance().getPreloader().addRoom(room.roomId);
                }
                FastreamAgent.getInstance().getPreloader().commit();
            }
        }

    }

    @Override
    public void onRefreshRequested() {
        // Ignored unless this is the current tab; otherwise it forces a reload and jumps to page 0
        // without animation.
        if (isCurrentTab()) {
            if (loader != null) {
                loader.forceRefresh();
            }
            if (viewPager != null) {
                viewPager.setCurrentItem(0, false);
            }
        }
    }

    @Override
    public void onLoadSuccess(final List<HomeListUiEntity> data, final LoadCategorySuccessEntity loadCategorySuccessEntity) {
        // The refresh indicator stops first, so it ends even when the result is dropped below.
        if (loader != null) {
            loader.finishRefreshing(null);
        }

        if (isDetachedState() || loadCategorySuccessEntity == null) {
            return;
        }

        int loadCid = loadCategorySuccessEntity.getLoadCategoryBO().getcId();
        int currentCid = getClassifyTab().getcId();
        // Results for another tab id are dropped, for example a reply that arrives after the tab
        // has changed.
        if (loadCategorySuccessEntity.getLoadCategoryBO().getcId() != classifyTab.getcId()) {
            Logger.info("BigCardRoomListFragment_refresh", "拦截cid不一致：load cid:" + loadCid + " list cid:" + currentCid);
            return;
        }

        LoadCategoryBO loadCategoryBO = loadCategorySuccessEntity.getLoadCategoryBO();
        if (loadCategoryBO != null) {
            // uiMode is stored before refreshData so that the adapter observer it triggers sees
            // it: uiMode 1 sends the pager to page 0, and the observer then resets uiMode.
            uiMode = loadCategoryBO.getUiMode();
        }
        refreshData(loadCategorySuccessEntity);
        PagingDelegate.PagingRequest page = loadCategorySuccessEntity.getPageItem();

        if (categoryApm != null) {
            categoryApm.setSuccess(true);
            categoryApm.end();
        }

        if (verticalApm != null && classifyTab != null && classifyTab.getcId() == 31003) {
            verticalApm.setSuccess(true);
            verticalApm.end();
        }

        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_SEND_VISIBLE_ROOM_ID, 0);
        }

        FastreamAgent.getInstance().getPreloader().reset();
        final List<PendingRoom> items = HomeListItemHelper.toReportItems(data);
        presenter.setScrollIdle(true);
        presenter.updateReportItems(items, page.isFirstPage());

        if (loader != null) {
            loader.onLoadSuccess(loadCategorySuccessEntity, data.size(), loadCategorySuccessEntity.isFromCache(), System.currentTimeMillis());
        }
        // Posted, so it runs after this callback returns. A uiMode 1 load clears the recorded
        // exposures, and an active list then reports its exposure again.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadCategorySuccessEntity.getLoadCategoryBO().getUiMode() == 1) {
                    Logger.debug("BigCardRoomListFragment_refresh", "下拉刷新下一页，需要清空已曝光房间");
                    CategoryStatistics.clearExposure();
                    if(cardTracker != null){
                        cardTracker.clearExposedRooms();
                    }
                }
                if (refreshing) {
                    if(cardTracker != null) {
                        cardTracker.markTabVisible(classifyTab);
                        cardTracker.reportRoomExposure(previousTab, classifyTab, BigCardRoomListFragment.this);
                    }
                }
            }
        });
    }

    @Override
    public void onLoadError(String errorMsg) {
        if (loader != null) {
            loader.finishRefreshing(null);
        }

        if (this.isDetachedState()) {
            return;
        }

        // The toast appears only when pages are already showing; the loader is told about the
        // error either way.
        if (!isRoomListEmpty()) {
            FxToast.show(getActivity(), "网络似乎不太好哦", 0);
        }

        if(loader != null){
            loader.onLoadError(errorMsg);
        }

        if (categoryApm != null) {
            categoryApm.setSuccess(false);
            categoryApm.setError(errorMsg, "01", 100000);
            categoryApm.end();

        }

        if (verticalApm != null && classifyTab != null && classifyTab.getcId() == 31003) {
            verticalApm.setSuccess(false);
            verticalApm.setError(errorMsg, "01", 100000);
            verticalApm.end();

        }
    }

    @Override
    public void onLoadFailed(LoadCategoryFailEntity loadCategoryFailureEntity) {
        if (loader != null) {
            loader.finishRefreshing(null);
        }
        if (this.isDetachedState() || loadCategoryFailureEntity == null) return;

        if (loader != null) {
            loader.onLoadFailed(loadCategoryFailureEntity);
        }


        Integer errorCode = loadCategoryFailureEntity.getErrorCode();
        // Error code 1100008 clears both the pages and the presenter data, and the category
        // recorder counts it as a success; the vertical recorder still records a failure.
        final boolean onlyForLandscapeMode = (errorCode != null && errorCode.equals(1100008));
        if (onlyForLandscapeMode) {
            clearRooms();
            if(presenter != null) {
                presenter.clearData();
            }
        }

        if (categoryApm != null) {
            if (onlyForLandscapeMode) {
                categoryApm.setSuccess(true);
            } else {
                categoryApm.setSuccess(false);

                // A missing error code is recorded as 200001.
                if (loadCategoryFailureEntity.getErrorCode() == null) {
                    categoryApm.setError(loadCategoryFailureEntity.getErrorType(), "01", 200001);
                } else {
                    categoryApm.setError(loadCategoryFailureEntity.getErrorType(), "01", loadCategoryFailureEntity.getErrorCode());
                }
            }

            categoryApm.end();

        }

        if (verticalApm != null && classifyTab != null && classifyTab.getcId() == 31003) {
            verticalApm.setSuccess(false);
            if (loadCategoryFailureEntity.getErrorCode() == null) {
                verticalApm.setError(loadCategoryFailureEntity.getErrorType(), "01", 200001);
            } else {
                verticalApm.setError(loadCategoryFailureEntity.getErrorType(), "01", loadCategoryFailureEntity.getErrorCode());
            }
            verticalApm.end();
        }

    }

    @Override
    public void onLoadStarted() {
        // Shows the loading view and redraws the pages from whatever data the presenter already
        // holds.
        if (loader != null) {
            loader.showLoadingView(true);
        }
        refreshData((LoadCategorySuccessEntity) null);
    }

    @Override
    public void onRetryClick() {

    }

    /**
     * The pager has no RecyclerView, state holder or grid layout, so these members return null,
     * and the category name, key and statistics key return empty strings.
     */
    @Override
    public RecyclerStateHolder getStateHolder() {
        return null;
    }

    @Override
    public String getStatisticsKey() {
        return "";
    }

    @Override
    public FixGridLayoutManager getLayoutManager() {
        return null;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    public String getCategoryName() {
        return "";
    }

    @Override
    public String getCategoryKey() {
        return "";
    }

    @Override
    public void onPageRefresh() {
        if (isDetachedState()) {
            return;
        }
        // Redraws the pages from presenter data, then wakes the fragment at currentIndex with its
        // index.
        refreshData((LoadCategorySuccessEntity) null);

        if (pagerAdapter != null) {
            Fragment f = pagerAdapter.getFragment(currentIndex);
            if (f != null && !f.isDetached() && (f instanceof BigCardLiveRoomFragment)) {
                updateFragment((BigCardLiveRoomFragment) f, currentIndex);
            }
        }
    }

    private void updateFragment(BigCardLiveRoomFragment fragment, int position) {
        if (fragment != null) {
            fragment.setPageIndex(position);
            fragment.onAware();
            Logger.debug("BigCardRoomListFragment", "updateFragment->Aware");
        }
    }

    public int getArId() {
        return arId;
    }

    public int getTopRoomId() {
        return topRoomId;
    }

    public int getLiveTypeFilter() {
        return liveTypeFilter;
    }

    @Override
    public RedPacketHelper.RoomIdProvider getRedPacketCallback() {
        return roomIdProvider;
    }

    /**
     * Returns null while the list is inactive or before the pager exists. Otherwise it collects
     * kugou ids, not room ids, from three pages before the current one to two after, since end is
     * exclusive. Example: current 5 of 20 covers pages 2 to 7, current 0 covers 0 to 2; ids of 0
     * or below are skipped.
     */
    private RedPacketHelper.RoomIdProvider roomIdProvider = new RedPacketHelper.RoomIdProvider() {
        @Override
        public List<Long> getRoomIds() {
            if (!isRefreshing()) {
                return null;
            }
            if (viewPager == null) {
                return null;
            }
            // 当前选中位置附近房间的kugouId
            List<Long> roomIds = new ArrayList<>();
            final int current = viewPager.getCurrentItem();
            if (current < 0) {
                return roomIds;
            }
            int start = Math.max(current - 3, 0);
            int end = Math.min(current + 3, rooms.size());
            for (int i = start; i < end; i++) {
                HomeRoom item = rooms.get(i);
                if (item != null) {
                    if (item.kugouId > 0) {
                        roomIds.add(item.kugouId);
                    }
                }
            }
            return roomIds;
        }
    };


    /**
     * Replaces the presenter created in onCreate.
     */
    @Override
    public void setPresenter(CategoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Set<Integer> getVisibleRoomIds() {
        return visibleRoomIds;
    }

    @Override
    public void clearVisibleRoomIds() {
        if (this.visibleRoomIds != null) {
            this.visibleRoomIds.clear();
        }
    }

    /**
     * Covers only the current page, and returns an empty list before the pager exists. With an
     * empty or null tag, each item carries an empty tag and its page index; with a tag, it carries
     * the subscribe and mobile-live flags instead.
     */
    @Override
    public List<ExposureItem> getExposureItems(String fv_tag) {
        Pair<Integer, Integer> pair = getVisiblePageRange();
        int start = pair.first;
        int end = pair.second;
        if (start < 0 || end < 0) {
            return new ArrayList<>();
        }
        if (rooms != null) {
            List<ExposureItem> roomIds = new ArrayList<>();

            for (int i = start; i < end && i < rooms.size(); i++) {
                HomeRoom item = rooms.get(i);
                if (item != null) {
                    if (TextUtils.isEmpty(fv_tag)) {
                        roomIds.add(new ExposureItem(item.getRoomId(), "", item.getUserId(), i));
                    } else {
                        roomIds.add(new ExposureItem(item.getRoomId(), fv_tag, item.getUserId(), item.hasSubscribe(), item.isLivingMobile()));
                    }
                }
            }
            return roomIds;
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public ClassifyTabEntity getPreviousTab() {
        return previousTab;
    }

    @Override
    public ClassifyTabEntity getClassifyTab() {
        return classifyTab;
    }

    @Override
    public int getEnterSource() {
        return enterSource;
    }

    @Override
    public void onPageIndexChanged(int selectedPage) {
        if (cardTracker != null) {
            cardTracker.onPageIndexChanged(previousTab, classifyTab, selectedPage);
        }
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public HomeListConfigEntity getListConfig() {
        // Never null: without a config, a new default entity is returned on each call and is not
        // stored.
        return listConfig == null ? new HomeListConfigEntity() : listConfig;
    }

    /**
     * end is exclusive for every caller, so the range holds only the current page. Example: with
     * 10 rooms, current 3 gives (3, 4) and room 3; current 9 gives (9, 10) and room 9. Returns
     * (-1, -1) before the pager exists.
     */
    public Pair<Integer, Integer> getVisiblePageRange() {
        if (viewPager == null) {
            return new Pair<>(-1, -1);
        }
        int start = viewPager.getCurrentItem();
        int end = start + 1;
        return new Pair<>(start, end);
    }

    /**
     * Returns null before the pager exists; otherwise the current page's room, or an empty list
     * when the current item is past the end of rooms.
     */
    @Override
    public List<HomeRoom> getVisibleRooms() {
        Pair<Integer, Integer> pair = getVisiblePageRange();
        int start = pair.first;
        int end = pair.second;
        if (start < 0 || end < 0) {
            return null;
        }
        if (rooms != null) {
            List<HomeRoom> rs = new ArrayList<>();

            for (int i = start; i < end && i < rooms.size(); i++) {
                HomeRoom item = rooms.get(i);
                if (item != null) {
                    rs.add(item);
                }
            }
            return rs;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Maps the current page's room to its index, leaving out rooms with a non-positive id, so the
     * map may be empty.
     */
    public HashMap<HomeRoom, Integer> getRoomIndexMap() {
        HashMap<HomeRoom, Integer> map = new HashMap<>();
        Pair<Integer, Integer> pair = getVisiblePageRange();
        if (pair == null) {
            return map;
        }
        int start = pair.first;
        int end = pair.second;
        if (start < 0 || end < 0) {
            return map;
        }
        if (rooms != null) {
            for (int i = start; i < end && i < rooms.size(); i++) {
                HomeRoom item = rooms.get(i);
                if (item != null && item.roomId > 0) {
                    map.put(item, i);
                }
            }
        }
        return map;
    }

    /**
     * Prefers the parent tab, then the current tab, then the base class's choice.
     */
    @Override
    public ClassifyTabEntity getTopTab() {
        if (previousTab != null) {
            return previousTab;
        } else if (classifyTab != null) {
            return classifyTab;
        }
        return super.getTopTab();
    }
}
