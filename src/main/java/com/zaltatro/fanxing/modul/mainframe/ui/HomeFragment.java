/*
 * Hosts the live hall screen: a top bar with follow, rank, history, search, drop-down and
 * open-live entries, plus a tab strip bound to a view pager of category pages. Tabs are first read
 * from cache in onCreate, and 450 ms later a request is made; results come back through
 * HomeMessageHandler into onTabsLoaded, updateTabs and refreshPager, which feed PagerManager's
 * adapter. Visibility from the lifecycle, from pager selection and from the parent's selection is
 * passed to child pages by dispatchVisibleTab, and it also drives ListVideoPlayController play and
 * pause. The onEventMainThread handlers react to tab switches, unread counts, login state, splash
 * end and guide entities, and onDestroy releases the helpers and clears pending handler callbacks.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.constant.ConfigEvents;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.tracker.StatisticsTracker;
import com.zaltatro.fanxing.allinone.common.user.event.UserEvent;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.PermissionHelper;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.utils.UiConfig;
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.category.CategoryStatistics;
import com.zaltatro.fanxing.allinone.watch.home.refresh.HomeRefreshManager;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomSwitches;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.SearchStatisticManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.ListExpoBiExtra;
import com.zaltatro.fanxing.allinone.watch.mainframe.cache.SignLoginCache;
import com.zaltatro.fanxing.allinone.watch.mainframe.event.MainframeEvent;
import com.zaltatro.fanxing.allinone.watch.research.PageIdKey;
import com.zaltatro.fanxing.allinone.watch.research.ResearchTracker;
import com.zaltatro.fanxing.allinone.watch.song.ui.SongView;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.browser.helper.JavascriptMessageHelper;
import com.zaltatro.fanxing.core.modul.user.helper.ParamEncoder;
import com.zaltatro.fanxing.core.modul.user.ui.LoginDialogActivity;
import com.zaltatro.fanxing.modul.guide.model.GuideEntityHolder;
import com.zaltatro.fanxing.modul.guide.model.GuideTag;
import com.zaltatro.fanxing.modul.search.jump.router.SearchJumpRouter;
import com.zaltatro.fanxing.modul.mainframe.delegate.GuideEnterRoomDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.HomeWebDialogDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.MiniProgramEntryDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.TopGuidePanel;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.SplashFinishEvent;
import com.zaltatro.fanxing.modul.mainframe.entity.TopTabStripHolder;
import com.zaltatro.fanxing.modul.mainframe.event.FocusTabEvent;
import com.zaltatro.fanxing.modul.mainframe.event.PageOpenEvent;
import com.zaltatro.fanxing.modul.mainframe.event.TabSwitchEvent;
import com.zaltatro.fanxing.modul.mainframe.event.TabTitleEvent;
import com.zaltatro.fanxing.modul.mainframe.event.TargetTabEvent;
import com.zaltatro.fanxing.modul.mainframe.event.UnreadEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.AnimatedPanel;
import com.zaltatro.fanxing.modul.mainframe.helper.TabReselectListener;
import com.zaltatro.fanxing.modul.mainframe.helper.ClassifyHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.FeatureTabHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.FollowEntryHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeScrollListener;
import com.zaltatro.fanxing.modul.mainframe.helper.MainFrameHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.ScrollablePage;
import com.zaltatro.fanxing.modul.mainframe.helper.VisibilityAware;
import com.zaltatro.fanxing.modul.mainframe.presenter.HomePresenter;
import com.zaltatro.fanxing.allinone.common.ui.viewpager.HomeViewPager;
import com.zaltatro.fanxing.allinone.common.ui.viewpager.LazyLoadViewPager;
import com.zaltatro.fanxing.allinone.common.ui.viewpager.LiveSmartTabLayout;
import com.zaltatro.fanxing.modul.mainframe.viewpager.PagerManager;
import com.zaltatro.fanxing.modul.mainframe.widget.SlidePanelController;
import com.zaltatro.fanxing.modul.playlist.ListVideoPlayController;
import com.zaltatro.fanxing.modul.playlist.SelectedItemsProvider;
import com.zaltatro.fanxing2.allinone.watch.search.entity.CategorySelectEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 直播大厅
 */
@PageInfoAnnotation(id = 411228287)
public class HomeFragment extends BaseCategoryFragment implements TabReselectListener,
        HomeNavigator, SearchBarPresenter.Callback {

    /**
     * Static, so it outlives any one fragment instance and starts at 0. resolveDefaultTab sets it,
     * tab clicks and selections compare against it, and reportTabEntry gives this index an empty
     * tab id.
     */
    public static int recommendTabIndex;

    /**
     * Main-looper handler for the 2 s delayed web dialog and the 3 s focus-tip dismissal;
     * onDestroy removes everything queued on it.
     */
    private Handler mainHandler;
    PopupWindow focusTipPopup;
    /**
     * Latches to true once a FocusTabEvent with show set arrives; nothing in this class sets it
     * back to false.
     */
    boolean focusTipShown;
    /**
     * Filled in onDestroyView so onCreateView can hand back the same layout without inflating and
     * binding it again. It is weak, so the view can still be collected.
     */
    private WeakReference<View> cachedRootView;
    private TextView redPointView;
    private ImageView followIcon;
    /**
     * Created in initTabPager together with a HomePresenter; told onShow each time the fragment
     * becomes selected and released in onDestroy.
     */
    private HomeView showFollowRecommendDialogView;
    private LiveSmartTabLayout tabLayout;
    private HomeViewPager viewPager;
    private SearchBarPresenter searchDelegate;
    private DropDownHelper dropDownHelper;
    private PagerManager pagerManager;
    private LoginNoticeHelper loginNoticeHelper;
    private Dialog loginDialog;
    private HomeWebDialogDelegate jsBridgeDelegate;
    private SongView songView;
    private GuideEnterRoomDelegate floatViewDelegate;
    private MiniProgramEntryDelegate openLiveDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainHandler = new Handler(Looper.getMainLooper());
        // The slide controller gets headerAnimator as its first panel in setVisibleToUser and is
        // moved by scrollListener as pages scroll.
        sliderDelegate = createTabStripAnimator();
        // These two heights add up to getHeaderHeight, which is how far the header animator slides
        // the title bar off screen.
        titleHeight = (int) getResources().getDimension(R.dimen.fx_mobile_live_title_layout_height);
        pagerTitleHeight = getResources().getDimensionPixelOffset(R.dimen.fx_mobile_live_pager_title_layout_height);
        searchDelegate = new SearchBarPresenter(getActivity(), this);
        dropDownHelper = new DropDownHelper(getActivity());
        jsBridgeDelegate = new HomeWebDialogDelegate(mContext);
        floatViewDelegate = new GuideEnterRoomDelegate(mContext);
        openLiveDelegate = new MiniProgramEntryDelegate(mContext);
        // Reset before the check so a fresh create always passes false to PagerManager.setup; it
        // becomes true only when a saved state is present.
        restoredFromState = false;
        if(savedInstanceState != null) {
            restoredFromState = true;
            Bundle bundle = savedInstanceState.getBundle(ID_MAP_KEY);
            // The id bundle and itemBaseId are written together only when idMap was non-empty, so
            // when the bundle is missing, itemBaseId keeps its default of 1.
            if (bundle != null) {
                itemBaseId = savedInstanceState.getLong(ID_ITEM_BASE_KEY);
                for (String key : bundle.keySet()) {
                    if (key != null) {
                        // Keys come from the bundle's own keySet, so getLong finds a stored value
                        // rather than falling back to its 0 default.
                        Long id = bundle.getLong(key);
                        idMap.put(key, id);
                    }
                }
            }
        }
        // Must run before onCreateView, because initTabPager and resolveDefaultTab read
        // classifyTabs. This also schedules the delayed network request for tabs.
        loadClassifyTabs();
        songView = new SongView(mContext);
        intentHandler = new IntentHandler(getActivity());
        // Handles the launching intent now; the same handler is told onTabsReady once tab data
        // arrives, and onNewIntent passes it later intents.
        intentHandler.handleIntent(getActivity().getIntent());
    }

    private final static String ID_MAP_KEY = "ID_MAP_KEY";
    private final static String ID_ITEM_BASE_KEY = "ID_ITEM_BASE_KEY";
    /**
     * String-to-long id table. It survives recreation by round-tripping through
     * onSaveInstanceState and the restore block in onCreate.
     */
    private final Map<String, Long> idMap = new HashMap<>();
    private long itemBaseId = 1;
    private boolean restoredFromState = false;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is written when the map is empty, which is why onCreate treats a missing bundle
        // as "keep itemBaseId at 1".
        if(idMap.size() > 0) {
            Bundle bundle = new Bundle();
            for (String key : idMap.keySet()) {
                if (key != null) {
                    Long id = idMap.get(key);
                    // Null values are skipped because Bundle.putLong takes a primitive, and
                    // unboxing null would throw.
                    if (id != null) {
                        bundle.putLong(key, id);
                    }
                }
            }
            outState.putLong(ID_ITEM_BASE_KEY, itemBaseId);
            outState.putBundle(ID_MAP_KEY, bundle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When a cached layout is still alive, it is returned as is, and initTopBar and
        // initTabPager are skipped so listeners and the pager are not bound twice.
        View layout = cachedRootView != null ? cachedRootView.get() : null;
        if (layout == null) {
            layout = inflater.inflate(R.layout.fx_main_home_fragment, container, false);
            initTopBar(layout);
            initTabPager(layout);
        }
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops list video and song playback. wasPaused lets onResume report a fresh tab
        // entry (type 4), and refreshPager passes !wasPaused to selectTab.
        if (videoPlayController != null) {
            videoPlayController.pausePlay();
        }
        if (songView != null) {
            songView.onPagePause();
        }
        wasPaused = true;
        MainFrameHelper.getInstance(getContext()).setHomeResumed(false);
        CategoryStatistics.onPagePause();
        // Cleared on every pause; reportTabEntry sets it back to true only when the recommend tab
        // is entered.
        LoginDialogActivity.skipLoginDialog = false;
    }

    @Override
    public void pageHideFirst(boolean ignoreDestroy) {
        super.pageHideFirst(ignoreDestroy);
        // firstLoad is set true in initTabPager and cleared here the first time the page is hidden
        // with ignoreDestroy set.
        if (ignoreDestroy && this.firstLoad) {
            this.firstLoad = false;
        }
        // visible is passed as true, so video that is not on top loses focus but is not paused; it
        // resumes only when ignoreDestroy holds and this is the current page.
        updateVideoPlay(ignoreDestroy && isCurrentPage(),true);
        onTabInteraction();
    }

    public void updateVideoPlay(boolean onTop, boolean visible) {
        // Focus requires both the caller's flag and isCurrentPage. For example,
        // setVisibleToUser(false) calls this with (false, false): focus is cleared and play
        // pauses. pageHideFirst(false) calls it with (false, true): focus is cleared and play is
        // left running.
        boolean response = onTop && isCurrentPage();
        if (videoPlayController != null) {
            videoPlayController.setHasFocus(response);
            if (response) {
                videoPlayController.resumePlay();
            } else if (!visible) {
                videoPlayController.pausePlay();
            }
        }
    }

    @Override
    public void setVisibleToUser(boolean isSelected) {
        super.setVisibleToUser(isSelected);
        if (viewPager != null) {
            // Passing -1 when deselected marks every child page as not visible, since no pager
            // position equals -1.
            int curIndex = viewPager.getCurrentIndex();;
            if (isSelected) {
                dispatchVisibleTab(curIndex);
            } else {
                dispatchVisibleTab(-1);
            }
        }
        if(isSelected) {
            // Built once and reused. Its show animator moves the title bar from -getHeaderHeight()
            // to 0, and its hide animator moves it back; the height is read each time an animator
            // is created, not cached.
            if (headerAnimator == null)
                headerAnimator = new AnimatedPanel() {
                    @Override
                    public Animator createShowAnimator() {
                        return ObjectAnimator.ofFloat(titleBar.getLayout(), "translationY", -getHeaderHeight(), 0f);
                    }

                    @Override
                    public Animator createHideAnimator() {
                        return ObjectAnimator.ofFloat(titleBar.getLayout(), "translationY", 0f, -getHeaderHeight());
                    }

                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onHidden() {

                    }
                };
            if (sliderDelegate != null) {
                sliderDelegate.setFirstPanel(headerAnimator);
                sliderDelegate.showPanels(false);
            }
            // The first show is skipped because onPageSelected already reports the initial entry
            // with type 1; later reselections report type 4 for the current tab.
            if (HomeFragment.this.firstShow) {
                HomeFragment.this.firstShow = false;
            } else {
                reportTabEntry(currentTabIndex, 4);
            }
            if (showFollowRecommendDialogView != null) {
                showFollowRecommendDialogView.onShow();
            }
            if (floatViewDelegate != null) {
                floatViewDelegate.onShow();
            }
        } else {
            // Leaving the home page always clears the skip flag, whatever tab was showing.
            LoginDialogActivity.skipLoginDialog = false;
            CategoryStatistics.onPageHidden();
        }
        if (guideDelegate != null) {
            guideDelegate.onSelectedChanged(isSelected);
        }
        // Passes visible as false, so deselecting both clears focus and pauses video.
        updateVideoPlay(isSelected, false);
        onTabInteraction();
    }

    public int getHeaderHeight() {
        return titleHeight + pagerTitleHeight;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps the first live view only; a still-referenced cached view is not replaced. songView
        // is released here and again in onDestroy.
        if (cachedRootView == null || cachedRootView.get() == null) {
            this.cachedRootView = new WeakReference<>(getView());
        }
        if(songView != null) {
            songView.onRelease();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the splash finishes, the login notice is left to the SplashFinishEvent handler,
        // which sets splashFinished after its own checks.
        if (isVisibleToUser && splashFinished) {
            checkLoginNotice();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a return from onPause while this is the current page reports a tab entry; the first
        // resume after creation does not.
        if (wasPaused && isCurrentPage()) {
            reportTabEntry(currentTabIndex, 4);
        }
        wasPaused = false;
        if (songView != null) {
            songView.onPageResume();
        }
        // Throttled to one refresh per five minutes of elapsed realtime; see refreshIfExpired.
        refreshIfExpired();
        MainFrameHelper.getInstance(getContext()).setHomeResumed(true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        MainFrameHelper.getInstance(getContext()).release();
        if (searchDelegate != null) {
            searchDelegate.release();
        }
        if (mainHandler != null) {
            // Removes the delayed web-dialog and tip-dismiss runnables so they cannot run against
            // a destroyed fragment.
            mainHandler.removeCallbacksAndMessages(null);
        }
        headerAnimator = null;
        if (videoPlayController != null) {
            videoPlayController.release2();
        }
        if (pagerManager != null) {
            pagerManager.onRelease();
        }
        if (loginNoticeHelper != null) {
            loginNoticeHelper.onRelease();
        }
        // Only a dialog that is still showing is cancelled; focusTipPopup is dismissed whether or
        // not it is showing.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.cancel();
        }
        if (jsBridgeDelegate != null) {
            jsBridgeDelegate.onRelease();
        }
        if (floatViewDelegate != null) {
            floatViewDelegate.onRelease();
        }
        if (openLiveDelegate != null) {
            openLiveDelegate.onRelease();
        }
        if (focusTipPopup != null) {
            focusTipPopup.dismiss();
        }
        if (songView != null) {
            songView.onRelease();
        }
        if(dropDownHelper != null) {
            dropDownHelper.onRelease();
        }
        if(showFollowRecommendDialogView != null) {
            showFollowRecommendDialogView.onRelease();
        }
        if (intentHandler != null) {
            intentHandler.onRelease();
        }
        if (guideDelegate != null) {
            guideDelegate.onRelease();
        }
    }

    private void initTopBar(View rootView) {
        // The tab bar view is the anchor under which the follow popups open.
        final View tabBar = rootView.findViewById(R.id.tab_bar);
        bindClick(rootView, R.id.fx_livehall_top_bar_follow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabInteraction();
                // Logged-in users get one of two follow popups, chosen by
                // FollowEntryHelper.isEnabled(); others are sent to login with entry 8. The click
                // event is logged in both cases.
                if (UserSession.isLogin()) {
                    if (FollowEntryHelper.isEnabled()) {
                        FollowEntryHelper.with(getHostActivity()).show(tabBar, 1);
                    } else {
                        FollowPopupWindow.with(getActivity()).show(tabBar, 1);
                    }
                } else {
                    LoginNavigator.startLogin(getActivity(), 8);
                }
                // A TreeMap keeps the extension keys sorted before ParamEncoder encodes them.
                TreeMap<String, String> extendMap = new TreeMap<>();
                extendMap.put("entry_id", FollowEntryHelper.getEntryId());
                Statistics.onEvent(v.getContext(), "fx3_home_navigation_follow_click", "", "", ParamEncoder.encode(extendMap));
            }
        });
        // In lite mode the rank button is hidden, but its click listener below is still bound.
        if (AdapterConfig.isLite()) {
            findView(rootView, R.id.fx_livehall_top_bar_rank).setVisibility(View.GONE);
        }
        bindClick(rootView, R.id.fx_livehall_top_bar_rank, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkLogin gates rank and history; when it returns false, neither navigation nor
                // the statistic event happens.
                if (!LoginHelper.checkLogin()) {
                    return;
                }
                LoginNavigator.openRank(mContext, 6, false);
                StatisticsTracker.onEvent(mContext, "fx3_home_navigation_rank_click");
            }
        });
        bindClick(rootView, R.id.fx_livehall_top_bar_history, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginHelper.checkLogin()) {
                    return;
                }
                LoginNavigator.openHistory(mContext);
                StatisticsTracker.onEvent(mContext, "fx3_home_navigation_history_click");
            }
        });
        redPointView = (TextView) findView(rootView, R.id.fx_livehall_top_bar_red_point);
        followIcon = (ImageView) findView(rootView, R.id.fx_livehall_top_bar_follow);
    }

    private void initTabPager(View rootView) {
        firstLoad = true;
        // titleBar's layout is what the header animator slides, what scrollListener offsets, and
        // where the focus tip is anchored.
        titleBar = new TopTabStripHolder(findView(rootView, R.id.top_tabstrip_layout));
        this.tabLayout = (LiveSmartTabLayout) rootView.findViewById(R.id.fa_pager_title_strip_2);
        this.tabLayout.setTabViewSelectTextBold(true);
        this.tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // When the login check fails, tabClickedFlag stays unset, so the resulting
                // selection is not counted as a click.
                if (!LoginHelper.checkLogin()) {
                    return;
                }
                if (position == recommendTabIndex) {
                    Statistics.onEvent(getContext(), "fx_hmpg_recommendtab_btn_click");
                }
                // Read once by the next onPageSelected to report entry type 2, then cleared there.
                tabClickedFlag = true;
            }
        });
        this.tabLayout.setPageChangeListener(new LazyLoadViewPager.PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Video pauses while the pager is mid-drag (non-zero pixel offset) and resumes as
                // soon as the offset returns to 0.
                if (videoPlayController != null && positionOffsetPixels != 0) {
                    videoPlayController.pausePlay();
                } else if (videoPlayController != null && positionOffsetPixels == 0) {
                    videoPlayController.resumePlay();
                }
            }

            @Override
            public void onPageSelected(int position, boolean fromUser) {
                final int SELECT_INDEX = position;
                // Entry type is 1 for the first selection ever, 2 right after a tab click, and 3
                // for any other selection. currentTabIndex is updated only after the report.
                if (firstTabSelect) {
                    reportTabEntry(SELECT_INDEX, 1);
                    firstTabSelect = false;
                } else if (tabClickedFlag) {
                    reportTabEntry(SELECT_INDEX, 2);
                    tabClickedFlag = false;
                } else {
                    reportTabEntry(SELECT_INDEX, 3);
                }
                currentTabIndex = position;
                bindScrollListener(position);
                reportTabExposure(position);
                // Position 1 asks for the focus tip with show false, so it can appear only if an
                // earlier FocusTabEvent already latched focusTipShown.
                if (position == 1) {
                    onEventMainThread(new FocusTabEvent(false));
                }
                if (position == recommendTabIndex) {
                    ResearchTracker.onPageEnter(PageIdKey.home_recommend);
                }
                MainFrameHelper.getInstance(getContext()).setTabSwitched(false);
                SearchStatisticManager.getInstance().onTabChanged();
            }

            @Override
            public void onPageStateChanged(int state) {
                // Any scroll-state change tells PagerManager the current page is idle and resends
                // visibility for currentTabIndex.
                if (pagerManager != null) {
                    pagerManager.onPageIdle(currentTabIndex);
                }
                dispatchVisibleTab(currentTabIndex);
            }

            @Override
            public void onPageLeft(int fromIndex) {

            }
        });

        viewPager = (HomeViewPager) rootView.findViewById(R.id.fa_viewpager);

        if (UiConfig.isFadeTransitionEnabled()) {
            viewPager.setPageEffect(false, new LazyLoadViewPager.PageEffect() {
                @Override
                public void apply(View page, float position) {
                    // Fade by distance from centre: position -0.5 gives alpha 0.5, and 0.25 gives
                    // 0.75. Pages at or beyond one page away stay fully opaque.
                    if (position <= -1.0F) {
                        page.setAlpha(1.0F);
                    } else if (position <= 0.0F) {
                        page.setAlpha(position + 1.0F);
                    } else if (position <= 1.0F) {
                        page.setAlpha(1.0F - position);
                    } else {
                        page.setAlpha(1F);
                    }
                }
            });
        }

        //获取选中的tab(调整default)
        resolveDefaultTab();

        // resolveDefaultTab has to run first, because setup receives currentTabIndex. The adapter
        // is then taken from PagerManager, and later methods check it for null.
        pagerManager = new PagerManager(getActivity());
        pagerManager.attachViewPager(viewPager);
        pagerManager.setup(restoredFromState, currentTabIndex, classifyTabs, getChildFragmentManager(), emptyTabCallback, null);
        pagerAdapter = pagerManager.getAdapter();

        // Binding comes after the adapter exists, so the strip is built from the current tab list.
        bindTabLayout();

        // Created after the pager setup; dispatchVisibleTab later hands it the visible page as its
        // scheduler through setScheduler2.
        videoPlayController = new ListVideoPlayController(getActivity());

        // Selects the resolved default tab without the flag set; skipped when no tabs are present.
        if (classifyTabs.size() > 0) {
            pagerManager.selectTab(currentTabIndex, false);
        }

        searchDelegate.bindView(rootView.findViewById(R.id.fx_livehall_top_bar_search_tv));
        dropDownHelper.attachView(rootView.findViewById(R.id.fa_navigate_drop_icon));
        openLiveDelegate.attachView(rootView.findViewById(R.id.fx_livehall_top_bar_open_live));

        // Lite mode hides the drop-down icon, but the click listener below is still attached to
        // it.
        if (AdapterConfig.isLite()) {
            rootView.findViewById(R.id.fa_navigate_drop_icon).setVisibility(View.GONE);
        }

        final View tabBar = rootView.findViewById(R.id.tab_bar);
        // The click is ignored unless the login check passes; the drop-down opens under the tab
        // bar.
        bindClick(rootView, R.id.fa_navigate_drop_icon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!LoginHelper.checkLogin()) {
                    return;
                }
                if (dropDownHelper != null) {
                    dropDownHelper.showDropDown(tabBar);
                }
                StatisticsTracker.onEvent("fx_classification_spread_click");
            }
        });

        // Both follow-recommend view and guide panel need an activity and are skipped when
        // getActivity() is null; later code checks these fields for null.
        if (getActivity() != null) {
            showFollowRecommendDialogView = new HomeView(getActivity(), this);
            new HomePresenter(getActivity(), showFollowRecommendDialogView);
        }
        if (getActivity() != null) {
            guideDelegate = new TopGuidePanel(getActivity());
            guideDelegate.attachView(rootView);
        }
    }

    private void resolveDefaultTab() {
        // The scan does not break, so the last matching tab wins. Lite mode matches cId 3007 and
        // other builds match 3002. With no match, recommendTabIndex keeps its earlier static
        // value.
        if (classifyTabs != null && !classifyTabs.isEmpty()) {
            for (int i = 0; i < classifyTabs.size(); i++) {
                ClassifyTabEntity entity = classifyTabs.get(i);
                if (AdapterConfig.isLite()) {
                    if (entity != null && entity.getcId() == 3007) {
                        recommendTabIndex = i;
                    }
                } else {
                    if (entity != null && entity.getcId() == 3002) {
                        recommendTabIndex = i;
                    }
                }
            }
        }
        // Clamps an out-of-range index to the first tab. For example, with 5 tabs and
        // recommendTabIndex 2 the current tab is 2; with 2 tabs and a stale index of 4 it becomes
        // 0.
        this.currentTabIndex = this.classifyTabs.size() <= HomeFragment.recommendTabIndex ? 0 : HomeFragment.recommendTabIndex;

        // The config switch can override the default only on a cold start. Value 1 always forces
        // tab 0. Value 2 forces tab 0 only while a permission flag is pending, and clears the flag
        // so this happens once. Value 0 or any other value keeps the recommend tab.
        int showIndex = FanxingConfig.getHomeTabSwitch();
        if (showIndex == 0) {
            return;
        }
        if (!MainFrameHelper.getInstance(getContext()).isColdStart()) {
            return;
        }
        if (1 == showIndex) {
            currentTabIndex = 0;
        } else if (2 == showIndex && PermissionHelper.isPending(mContext.getApplicationContext())) {
            currentTabIndex = 0;
            PermissionHelper.clearPending(mContext.getApplicationContext());
        }
    }

    private void findSpecialTabs() {
        // Both indexes reset to -1 on every scan, so a tab missing from the new list leaves its
        // index at -1. The feature tab is found by key, the city tab by cId 1002.
        int tabSize = classifyTabs.size();
        featureTabIndex = -1;
        cityTabIndex = -1;
        for (int i = 0; i < tabSize; i++) {
            if ("feature".equals(classifyTabs.get(i).getcKey())) {
                featureTabIndex = i;
            } else if (classifyTabs.get(i).getcId() == 1002) {
                cityTabIndex = i;
                // When the city tab feature is on and no title has been stored yet, the default
                // city title is stored.
                if (FeatureTabHelper.getInstance().isCityTabEnabled() && TextUtils.isEmpty(FeatureTabHelper.getInstance().getCityTitle())) {
                    FeatureTabHelper.getInstance().setCityTitle(FeatureTabHelper.getInstance().getDefaultCityTitle());
                }
            }
        }
    }

    public void loadClassifyTabs() {
        // Each call creates a new handler and ClassifyHelper. Cached tabs are shown at once, and
        // the request for fresh tabs starts after READ_CACHE_DELAY (450 ms) through
        // SHOW_NEW_CONF_TAB.
        classifyTabs.clear();
        HomeMessageHandler handler = new HomeMessageHandler(this);
        classifyHelper = new ClassifyHelper(getActivity(), handler);
        List<ClassifyTabEntity> tabList = classifyHelper.getCacheTabs();
        if (tabList != null && tabList.size() > 0) {
            classifyTabs.addAll(tabList);
        }
        ensureRecommendTab();
        findSpecialTabs();
        handler.sendEmptyMessageDelayed(SHOW_NEW_CONF_TAB, READ_CACHE_DELAY);
    }

    private void ensureRecommendTab() {
        // Only cId 3007 counts. If it is absent, a recommend tab with an empty name and key
        // "recommend" is inserted at index 0, so the list is never empty after this call; several
        // 3007 entries are all kept.
        boolean hasRecommend = false;
        for (ClassifyTabEntity temp : classifyTabs) {
            if (temp.getcId() == 3007) {
                hasRecommend = true;
            }
        }
        if (!hasRecommend) {
            ClassifyTabEntity tabRecommend = new ClassifyTabEntity();
            tabRecommend.setcName("");
            tabRecommend.setcId(3007);
            tabRecommend.setcKey("recommend");
            classifyTabs.add(0, tabRecommend);
        }
    }

    @Override
    public void onOpenUrl(String url, String popName, String dir) {
        LoginNavigator.openWebPage(getActivity(), url, null, dir, 0);
    }

    private List<ClassifyTabEntity> classifyTabs = new ArrayList<>();
    private int cityTabIndex = -1;
    private PagerManager.TabPagerAdapter pagerAdapter;
    private AnimatedPanel headerAnimator = null;
    private SlidePanelController sliderDelegate;
    private boolean needLoginNotice = false;
    private boolean splashFinished = false;
    private ClassifyHelper classifyHelper;
    private boolean wasPaused = false;
    /**
     * -1 means no refresh has happened yet; holds SystemClock.elapsedRealtime() values, not
     * wall-clock time.
     */
    private long lastRefreshTime = -1;
    private int currentTabIndex;
    private boolean firstTabSelect = true;
    private boolean tabClickedFlag = false;
    private boolean firstShow = true;
    private boolean firstLoad;

    /**
     * SHOW_NEW_CONF_TAB starts the tab request, and both success codes carry a tab list in
     * msg.obj.
     */
    private static final int SHOW_NEW_CONF_TAB = 257;
    private static final int READ_CACHE_SUCCESS = 258;
    private static final int CONF_SUCCESS = 259;

    private static final long READ_CACHE_DELAY = 450;

    private int titleHeight;
    private int pagerTitleHeight;

    private int featureTabIndex = -1;
    /**
     * Set from TargetTabEvent.index.
     */
    private int targetTabIndex = -1;

    /**
     * Static class with a weak reference, so a queued delayed message does not keep the fragment
     * alive. The default Handler constructor binds it to the looper of the thread that calls
     * loadClassifyTabs.
     */
    private static class HomeMessageHandler extends Handler {
        private final WeakReference<HomeFragment> fragmentRef;

        private HomeMessageHandler(HomeFragment fragment) {
            this.fragmentRef = new WeakReference<HomeFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeFragment fragment = fragmentRef.get();
            // Messages for a collected fragment or an invalid host are dropped.
            if (fragment == null || fragment.isHostInvalid()) {
                return;
            }
            switch (msg.what) {
                case SHOW_NEW_CONF_TAB:
                    fragment.classifyHelper.requestTabs();
                    break;
                case CONF_SUCCESS:
                case READ_CACHE_SUCCESS:
                    // Cache reads and request results take the same path, both with preSuccess and
                    // userSelected set to true; the raw List is cast without a check.
                    fragment.onTabsLoaded((List) msg.obj, true, true);
                    break;
            }

        }
    }

    public interface TabEmptyCallback {
        void onTabsMissing();
    }

    /**
     * Passed to PagerManager.setup. It asks for tabs again only while fewer than three tabs are
     * known.
     */
    TabEmptyCallback emptyTabCallback = new TabEmptyCallback() {
        @Override
        public void onTabsMissing() {
            if (classifyTabs.size() < 3) {
                classifyHelper.requestTabs();
            }
        }
    };

    private void onTabsLoaded(List<ClassifyTabEntity> datas, boolean preSuccess, boolean userSelected) {
        // The adapter's user-selected flag is set first; refreshPager later reads it to decide
        // whether to re-resolve the default tab.
        if (pagerAdapter != null) {
            pagerAdapter.setUserSelected(userSelected);
        }
        // Null or empty data keeps the current tabs, restoring the recommend tab only if the list
        // is somehow empty. The intent handler is still told the tabs are ready.
        if (datas == null || datas.isEmpty()) {
            resetTabsIfEmpty();
            if (intentHandler != null) {
                intentHandler.onTabsReady();
            }
            return;
        }
        int oldSize = pagerAdapter != null ? pagerAdapter.getCount() : 0;
        // The pager is refreshed only when updateTabs reports a change in count, id, key or name.
        boolean pageNeedRefresh = updateTabs(datas);

        if (pageNeedRefresh && pagerAdapter != null) {
            refreshPager(oldSize, preSuccess);
        }

        if (intentHandler != null) {
            intentHandler.onTabsReady();
        }
    }

    /**
     * 分类为空时恢复默认tab
     */
    public void resetTabsIfEmpty() {
        if (isHostInvalid()) {
            return;
        }
        if (viewPager == null || pagerAdapter == null) {
            return;
        }
        // Acts only on an empty list. The order is: restore the recommend tab, notify the adapter,
        // rebind the strip, resolve the index, then select that page.
        if (classifyTabs.size() == 0) {
            ensureRecommendTab();
            pagerAdapter.notifyDataSetChanged();
            bindTabLayout();
            resolveDefaultTab();
            viewPager.selectPage(currentTabIndex);
        }
    }

    /**
     * 用新的分类数据刷新viewPager
     */
    public void refreshPager(int oldSize, boolean preSuccess) {
        if (isHostInvalid()) {
            return;
        }
        if (viewPager == null || pagerAdapter == null) {
            return;
        }
        // Tabs go to the adapter before the strip is rebound, so the strip reads the new titles.
        pagerAdapter.setTabs(classifyTabs);
        bindTabLayout();
        // Calls from the message handler always pass preSuccess true, so those always re-resolve
        // the default tab; otherwise an out-of-range index or a user-selected adapter also forces
        // it.
        if (preSuccess || currentTabIndex < 0 || currentTabIndex >= classifyTabs.size() || pagerAdapter.isUserSelected()) {
            resolveDefaultTab();
        }

        if (pagerManager != null) {
            pagerManager.selectTab(currentTabIndex, !wasPaused);
        }
    }

    /**
     * 同序Id、Key、Name 一致则不刷新视图
     *
     * @return Tab标题数据是否变化，以确定是否重组tab显示视图
     */
    public boolean updateTabs(List<ClassifyTabEntity> newDatas) {

        // The labelled break leaves the whole if block at the first differing position. For
        // example, stored [3007 "recommend"] against an identical one-entry list is left alone,
        // while any changed name forces a rebuild.
        boolean needRescreen = (newDatas.size() != classifyTabs.size());
        outer:
        if (!needRescreen) {
            for (int i = 0; i < newDatas.size(); i++) {
                if (newDatas.get(i).getcId() != classifyTabs.get(i).getcId()
                        || !newDatas.get(i).getcKey().equals(classifyTabs.get(i).getcKey())
                        || !newDatas.get(i).getcName().equals(classifyTabs.get(i).getcName())) {
                    needRescreen = true;
                    break outer;
                }
            }
        }

        //如果需要刷新tab
        if (needRescreen) {
            // When the incoming list has no 3007 entry, ensureRecommendTab makes the stored list
            // one longer, so the same list arriving again differs in size and is rebuilt again.
            classifyTabs.clear();
            //加数据
            classifyTabs.addAll(newDatas);
            ensureRecommendTab();
            findSpecialTabs();
        }
        return needRescreen;
    }

    public void refreshIfExpired() {
        // 5 * 60 * 1000 is 300000 ms. Elapsed realtime is used so wall-clock changes cannot
        // trigger or block a refresh.
        if (SystemClock.elapsedRealtime() - lastRefreshTime > 5 * 60 * 1000) {
            HomeRefreshManager.getInstance(getActivity()).refresh();
            lastRefreshTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * 动态刷新tab的标题文本
     */
    public void setTabTitle(int index, String title) {
        // A negative index (such as cityTabIndex -1 when no city tab exists), a finishing
        // activity, a missing strip or an empty title all leave the strip unchanged.
        if (index < 0) return;
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (tabLayout == null) return;
        if (TextUtils.isEmpty(title)) {
            return;
        }
        View view = tabLayout.getTabAt(index);
        if (view != null && view instanceof TextView) {
            TextView textView = (TextView) view;
            // Only a changed text is written, and only then is the city title stored, when the
            // city feature is on and this is the city tab.
            if (!textView.getText().toString().equals(title)) {
                textView.setText(title);
                if (FeatureTabHelper.getInstance().isCityTabEnabled() && index == cityTabIndex) {
                    FeatureTabHelper.getInstance().setCityTitle(title);
                }
            }
        }
    }

    public void onEventMainThread(TabTitleEvent event) {
        if (event == null) {
            return;
        }
        // Always targets the city tab; when no city tab exists, setTabTitle ignores the -1 index.
        this.setTabTitle(cityTabIndex, event.title);
    }

    public void onEventMainThread(CategorySelectEvent event) {
        if (event == null) {
            return;
        }
        // The "kugoulive" key leaves the hall for a channel page. Any other key selects the first
        // tab with a matching cId, and does nothing if tabLayout is null.
        if ("kugoulive".equals(event.categoryKey)) {
            SearchJumpRouter.jumpToChannel(mContext, 0);
        } else {
            for (int i = 0; i < classifyTabs.size(); i++) {
                if (classifyTabs.get(i).getcId() == event.categoryId) {
                    if (tabLayout != null) {
                        tabLayout.setCurrentItem(i);
                        return;
                    }
                }
            }
        }
    }

    public void onEventMainThread(PageOpenEvent event) {
        if (event != null) {
            onOpenUrl(event.url, event.popName, event.dir);
        }
    }

    /**
     * 设置是否滑动隐藏导航栏代理
     */
    private void bindScrollListener(int index) {
        if (pagerAdapter != null && viewPager != null && pagerManager != null) {
            // Only the page at the given index is considered. It gets the shared scrollListener
            // only when it is an attached ScrollablePage with scroll-hide enabled.
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                if (i == index) {
                    Fragment fragment = pagerManager.getFragment(i);
                    if (fragment != null && !fragment.isDetached()) {
                        if (fragment instanceof ScrollablePage) {
                            ScrollablePage page = (ScrollablePage) fragment;
                            if (page.isScrollHideEnabled()) {
                                page.setScrollListener(scrollListener);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onTabReselected() {
        onTabInteraction();
        // Forwards a reselect to the current child page when it also implements
        // TabReselectListener.
        if (viewPager != null && pagerAdapter != null && pagerManager != null) {
            int index = viewPager.getCurrentIndex();
            Fragment fragment = pagerManager.getFragment(index);
            if (fragment != null && !fragment.isDetached() && fragment instanceof TabReselectListener) {
                TabReselectListener callback = (TabReselectListener) fragment;
                callback.onTabReselected();
            }
        }
    }

    /**
     * 绑定tab与viewPager
     */
    private void bindTabLayout() {
        if (tabLayout != null) {
            if (viewPager != null) {
                // Binding rebuilds the tab views, so the special font has to be reapplied after
                // every bind. The typeface is loaded from assets for each matching tab.
                tabLayout.bindViewPager(viewPager);

                //cid=31003的tab标题使用特殊字体
                if (FanxingConfig.isMusicFontEnabled()) {
                    List<ClassifyTabEntity> classifys = classifyTabs;
                    if (classifys != null && classifys.size() > 0) {
                        for (int i = 0; i < classifyTabs.size(); i++) {
                            ClassifyTabEntity entity = classifys.get(i);
                            if (entity != null && entity.getcId() == 31003) {
                                View view = tabLayout.getTabAt(i);
                                if (view != null && view instanceof TextView) {
                                    ((TextView) view).setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/shuping.ttf"));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * pagerAdapter分发是否当前可见状态
     */
    private void dispatchVisibleTab(int index) {
        if (pagerAdapter != null && viewPager != null && pagerManager != null) {
            try {
                // Every attached VisibilityAware child is told whether it sits at the given index.
                // The SelectedItemsProvider at that index becomes the video scheduler.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment fragment = pagerManager.getFragment(i);
                    if (fragment != null) {
                        if (fragment != null && !fragment.isDetached() && fragment instanceof VisibilityAware) {
                            boolean visibleToUser = (i == index);
                            ((VisibilityAware) fragment).setVisibleToUser(visibleToUser);
                        }
                        if (i == index && videoPlayController != null && fragment instanceof SelectedItemsProvider) {
                            videoPlayController.setScheduler2((SelectedItemsProvider) fragment);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private ListVideoPlayController videoPlayController;

    /**
     * Exposes the shared list video controller to child pages through HomeNavigator.
     */
    @Override
    public ListVideoPlayController getVideoPlayController() {
        return videoPlayController;
    }

    @Override
    public void onAccountChanged() {
        super.onAccountChanged();
        MainFrameHelper.getInstance(getContext()).onLoginChanged();
    }

    private HomeScrollListener scrollListener = new HomeScrollListener() {
        @Override
        public void onShow() {
            // 显示
            if (sliderDelegate != null) {
                // Scrolling back up shows the header panel again; the hide callback has no effect.
                sliderDelegate.showPanel();
            }
        }

        @Override
        public void onHide() {

        }

        @Override
        public void onScroll(int dir, int scrollY, boolean reachBound) {
            // The strip moves only when the scroll has reached its bound: target = -scrollY +
            // titleBar offset, for example scrollY 120 with offset 0 gives -120.
            if (sliderDelegate != null && reachBound) {
                sliderDelegate.translateTo((float) (-scrollY + titleBar.getOffsetY()));
            }
        }

        @Override
        public void onPreTranslate(int preTranslate) {
            if (sliderDelegate != null) {
                sliderDelegate.setPreTranslate(preTranslate);
            }
        }
    };

    public void onEventMainThread(UnreadEvent event) {
        if (redPointView == null || followIcon == null) {
            return;
        }
        int unreadCount = event.getCount();
        // Positive counts show the badge and select the follow icon. Counts up to 99 are shown as
        // they are and larger ones as "99+", so 150 shows "99+". Zero or below hides the badge.
        if (unreadCount > 0) {
            redPointView.setVisibility(View.VISIBLE);
            followIcon.setSelected(true);
            if (unreadCount <= 99) {
                redPointView.setText(String.valueOf(unreadCount));
            } else {
                redPointView.setText("99+");
            }
        } else {
            redPointView.setVisibility(View.GONE);
            followIcon.setSelected(false);
        }
    }

    private TopTabStripHolder titleBar;
    private TopGuidePanel guideDelegate;

    private void reportTabExposure(int position) {
        if (classifyTabs == null || classifyTabs.isEmpty()) {
            return;
        }
        // Out-of-range positions and null entries send no exposure event.
        if (classifyTabs.size() <= position || position < 0 || classifyTabs.get(position) == null) {
            return;
        }
        // Each known key sends its own event; "general" also passes the tab's cId, and unknown
        // keys send nothing.
        String type = classifyTabs.get(position).getcKey();
        if ("recommend".equals(type)) {
            Statistics.onEvent(mContext, "fx3_class_page_recommend");
        } else if ("nearby".equals(type)) {
            Statistics.onEvent(mContext, "fx3_class_nearby_exposure");
        } else if ("singer_goodVoice".equals(type)) {
            Statistics.onEvent(mContext, "fx3_class_page_singer_goodvoice");
        } else if ("nova".equals(type)) {
            Statistics.onEvent(mContext, "fx3_class_page_nova");
        } else if ("general".equals(type)) {
            int id = classifyTabs.get(position).getcId();
            Statistics.onEvent(mContext, "fx_tag_exposure", String.valueOf(id));
        } else if ("guilds".equals(type)) {
            Statistics.onEvent(mContext, "fx3_class_page_conference");
        } else if ("feature".equals(type)) {
            Statistics.onEvent(mContext, "fx3_class_page_feature");
        } else if ("history".equals(type)) {
            Statistics.onEvent(mContext, "fx3_class_page_history");
        }
    }


    @Override
    public void onRefresh() {
        // A refresh cancels a showing login dialog, rechecks the notice only while visible, and
        // sends callback code 496 with an empty payload to the web dialog.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.cancel();
        }
        if (getUserVisibleHint()) {
            checkLoginNotice();
        }
        MainFrameHelper.getInstance(getContext()).onLoginChanged();
        if (jsBridgeDelegate != null) {
            jsBridgeDelegate.sendCallback(496, "");
        }
    }

    public void onEventMainThread(MainframeEvent event) {
        if (getUserVisibleHint()) {
            // Setting needLoginNotice first means showLoginNotice returns early whenever
            // SignLoginCache already holds a value.
            needLoginNotice = true;
            checkLoginNotice();
        }
    }

    public void onEventMainThread(SplashFinishEvent event) {
        // Order matters: the dialog and notice are checked first, then the web dialog is queued
        // for 2 s later; only then does splashFinished allow later visibility hints to recheck the
        // notice.
        checkLoginDialog();
        checkLoginNotice();
        postShowWebDialog();
        splashFinished = true;
    }

    public void onEventMainThread(ConfigEvents.ReloadEvent event) {
        if (isHostInvalid()) {
            return;
        }
        // A config reload queues the web dialog again, so the 2 s delay applies here too.
        postShowWebDialog();
    }

    public void onEventMainThread(final UserEvent event) {
        if (jsBridgeDelegate != null) {
            // Forwards the user info, converted by JavascriptMessageHelper, to the web dialog
            // under code 10012.
            jsBridgeDelegate.sendCallback(10012, JavascriptMessageHelper.toMessage(event.userInfo));
        }
    }


    private void onTabInteraction() {
    }

    /**
     * 弹窗
     */
    private void showWebDialog() {
        if (isHostInvalid()) {
            return;
        }
        // The configured URL must be non-empty and match Patterns.WEB_URL; otherwise the reason is
        // logged and nothing is shown.
        String url = AppConfig2.getValue(FAConstantKey.fx_common_web_dialog_url);
        if (TextUtils.isEmpty(url)) {
            Logger.log("", "url is empty");
            return;
        }
        if (!Patterns.WEB_URL.matcher(url).matches()) {
            Logger.log("", "url not matche");
            return;
        }
        jsBridgeDelegate.showUrl(url, WebDialogParams.getDefaultParams(mContext, false));
    }

    private void postShowWebDialog() {
        // Delayed by 2000 ms on mainHandler; onDestroy removes it if it has not run yet, and
        // showWebDialog rechecks the host itself.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showWebDialog();
            }
        }, 2000L);
    }

    private void checkLoginNotice() {
        showLoginNotice();
    }

    private void checkLoginDialog() {
        showLoginDialog();
    }

    private void showLoginNotice() {
        if (!LiveRoomSwitches.isLoginNoticeEnabled()) {
            return;
        }
        // The helper is created lazily on first use and reused afterwards; onDestroy releases it
        // if it exists.
        if (loginNoticeHelper == null) {
            loginNoticeHelper = new LoginNoticeHelper(getActivity());
        }
        // Suppressed only when both a cached sign-login entry exists and needLoginNotice has been
        // set by a MainframeEvent.
        if (SignLoginCache.get(mContext) != null && needLoginNotice) {
            return;
        }
        loginNoticeHelper.show();
    }

    private void showLoginDialog() {
        if (!LiveRoomSwitches.isLoginDialogEnabled()) {
            return;
        }
        if (SignLoginCache.get(mContext) != null && needLoginNotice) {
            return;
        }
        // Each call builds a new dialog in the field. OK cancels it, then shows the notice for a
        // logged-in user or opens the login page otherwise.
        loginDialog = DialogUtils.createDialog(getActivity(), new ConfirmDialogs.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                if (loginDialog != null) {
                    loginDialog.cancel();
                }
                if (UserSession.isLogin()) {
                    checkLoginNotice();
                } else {
                    LoginNavigator.openLoginPage(getActivity());
                }
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                if (loginDialog != null) {
                    loginDialog.cancel();
                }
            }
        });
        loginDialog.show();
        // Records when the dialog was last shown, as wall-clock milliseconds, in shared
        // preferences.
        SpUtils.put(LoginNavigator.getTopContext(), "fx_sign_login_notice_last_show", System.currentTimeMillis());
    }

    public void onEventMainThread(TabSwitchEvent event) {
        if (isHostInvalid() || event == null) {
            return;
        }
        if (classifyTabs == null || viewPager == null) {
            return;
        }
        for (int i = 0; i < classifyTabs.size(); i++) {
            String name = classifyTabs.get(i).getcName();
            int id = classifyTabs.get(i).getcId();
            // A tab matches by name or by id. selectTab is called for every match in order, so
            // with several matches the last call decides the final tab.
            if ((name != null && name.equals(event.getTabName())) || (event.getTabId() == id)) {
                if (pagerManager != null) {
                    pagerManager.selectTab(i, event.isSmooth());
                }
            }
        }
    }

    private IntentHandler intentHandler;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intentHandler != null) {
            intentHandler.handleIntent(intent);
        }
    }

    public void onEventMainThread(FocusTabEvent event) {
        // Leaves if the tip is already showing or the title bar or handler is missing.
        if (event == null || isHostInvalid() || focusTipPopup != null && focusTipPopup.isShowing() || titleBar == null || mainHandler == null) {
            return;
        }
        if (!focusTipShown) {
            focusTipShown = event.show;
        }
        // The tip appears only on tab 1 after the latch is set, and only once, because the
        // preference defaults to true and is set to false after showing.
        if (currentTabIndex != 1 || !focusTipShown) {
            return;
        }
        boolean showing = (Boolean) SpUtils.get(getContext(), "key_showed_focus_song_square_tab_tips", true);
        if (!showing) {
            return;
        }
        View tipCenter = View.inflate(getActivity(), R.layout.fx_focus_tab_ai_tip_layout, null);
        // -2 is LayoutParams.WRAP_CONTENT for both sizes. The empty BitmapDrawable background lets
        // outside touches dismiss the popup.
        focusTipPopup = new PopupWindow(tipCenter, -2, -2);
        focusTipPopup.setTouchable(true);
        focusTipPopup.setOutsideTouchable(true);
        focusTipPopup.setBackgroundDrawable(new BitmapDrawable());
        tipCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focusTipPopup.dismiss();
            }
        });
        View anchorView = titleBar.getLayout();
        // Placed at the top-left, 40 dp plus the status bar height down from the top of the
        // window.
        focusTipPopup.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, 0, DisplayUtils.dp2px(getContext(), 40f) + DisplayUtils.getStatusBarHeight(getActivity()));
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (focusTipPopup != null) {
                    focusTipPopup.dismiss();
                }
            }
        }, 3000);

        SpUtils.put(getContext(), "key_showed_focus_song_square_tab_tips", false);
    }

    public void onEventMainThread(TargetTabEvent event) {
        if (event == null || isHostInvalid()) {
            return;
        }
        targetTabIndex = event.index;
        // Only a feature tab above index 0 is selected, so a missing tab (-1) or one at 0 is
        // ignored; the event index is only stored.
        if (featureTabIndex > 0 && pagerManager != null) {
            pagerManager.selectTab(featureTabIndex, false);
        }
    }

    private void reportTabEntry(int cur, int exposureFrom) {
        String tabId;

        // cur must be a valid index, because classifyTabs.get(cur) is called without a check. The
        // recommend tab reports an empty id; every other tab reports its cId as a string.
        if (cur == recommendTabIndex) {
            tabId = "";
        } else {
            tabId = String.valueOf(classifyTabs.get(cur).getcId());
        }

        // 入口数据埋点
        ListExpoBiExtra listExpoExtra = new ListExpoBiExtra();
        listExpoExtra.setListPageEntryType(exposureFrom);
        listExpoExtra.setListPageType("");
        if (classifyTabs.get(cur).getcId() == 1002)
            listExpoExtra.setShow_type(FanxingConfig.isNewCityShowType() ? "city_1005" : "city_1000");

        CategoryStatistics.onTabEntry(getActivity(), tabId, listExpoExtra);

        // The skip flag is true only while the recommend tab is being entered.
        if ("".equals(tabId)) {
            LoginDialogActivity.skipLoginDialog = true;
        } else {
            LoginDialogActivity.skipLoginDialog = false;
        }

        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments.isEmpty()) {
            return;
        }
        // Entry types 1, 2 and 3 all map to refresh source 1, while 4 passes through unchanged.
        int refreshFrom = ((exposureFrom == 1) || (exposureFrom == 2) || (exposureFrom == 3)) ? 1 : exposureFrom;
        for (Fragment fragment : fragments) {
            if (fragment instanceof CategoryRefreshListener) {
                CategoryRefreshListener listener = (CategoryRefreshListener) fragment;
                ClassifyTabEntity entity = listener.getTabEntity();
                // Pages refresh only when their tab cId string equals tabId; the recommend tab's
                // empty id never matches a number string, so its pages are not refreshed here.
                if (entity != null && tabId.equals(String.valueOf(entity.getcId()))) {
                    listener.refresh(refreshFrom);
                }
            }
        }
    }


    public void onEventMainThread(GuideEntityHolder holder) {
        if (guideDelegate != null && holder != null) {
            // A guide is shown only while HomeGuideState does not block it.
            if (!HomeGuideState.isBlocked()) {
                guideDelegate.showGuide(holder.entity);
            }
        }
    }

    public void onEventMainThread(GuideTag tag) {
        if (guideDelegate != null) {
            // Any GuideTag hides the guide panel, passing true to hidePanel.
            guideDelegate.hidePanel(true);
        }
    }

}
