/*
 * Runs the home screen's tabbed live-room list. It builds a title bar with follow, rank, history
 * and search entries, and a tab strip bound to a view pager whose pages LivePagerDelegate creates.
 * One shared video play controller follows whichever page is current. The tab list (classifies) is
 * first filled in onCreate from ClassifyHelper and gets a recommend tab added when missing.
 * LiveRoomHandler messages and onEventMainThread handlers later replace it, and the pager, tab
 * strip and default index are then rebuilt. Lifecycle changes, host tab switches and page swipes
 * all pass through notifyPagesVisibility and refreshPlaylistState, which mark the shown page and
 * point the play controller at it.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.DynamicsCallback;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.ui.viewpager.HomeViewPager;
import com.zaltatro.fanxing.allinone.common.ui.viewpager.LazyLoadViewPager;
import com.zaltatro.fanxing.allinone.common.ui.viewpager.LiveSmartTabLayout;
import com.zaltatro.fanxing.allinone.common.utils.DeviceUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.GuideUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.bi.RoomBiHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.SearchStatisticManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.ListExpoBiExtra;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomPolicy;
import com.zaltatro.fanxing.allinone.watch.livehall.helper.LiveHallHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ViewerSwitchEvent;
import com.zaltatro.fanxing.allinone.watch.research.PageIdKey;
import com.zaltatro.fanxing.allinone.watch.research.ResearchHelper;
import com.zaltatro.fanxing.common.base.ForegroundTracker;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.user.helper.LoginStatistics;
import com.zaltatro.fanxing.core.modul.user.ui.LoginDialogActivity;
import com.zaltatro.fanxing.dynamicres.DynamicResEvent;
import com.zaltatro.fanxing.modul.search.jump.router.SearchJumpRouter;
import com.zaltatro.fanxing.modul.mainframe.bigcard.manager.BigCardManager;
import com.zaltatro.fanxing.modul.mainframe.bigcard.manager.event.BigCardEvent;
import com.zaltatro.fanxing.modul.mainframe.bi.CountDownRefresher;
import com.zaltatro.fanxing.modul.mainframe.delegate.MiniProgramEntryDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.PageDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.TopGuidePanel;
import com.zaltatro.fanxing.modul.guide.model.GuideEntityHolder;
import com.zaltatro.fanxing.modul.guide.model.GuideTag;
import com.zaltatro.fanxing.modul.mainframe.delegate.SlideDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.HomeWebDialogDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate2.LivePagerDelegate;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.SplashFinishEvent;
import com.zaltatro.fanxing.modul.mainframe.entity.ViewHeightTracker;
import com.zaltatro.fanxing.modul.mainframe.event.ChannelEvent;
import com.zaltatro.fanxing.modul.mainframe.event.ClassifyRefreshEvent;
import com.zaltatro.fanxing.modul.mainframe.event.LoginStateEvent;
import com.zaltatro.fanxing.modul.mainframe.event.OpenUrlEvent;
import com.zaltatro.fanxing.modul.mainframe.event.RestoreTabEvent;
import com.zaltatro.fanxing.modul.mainframe.event.ShowFollowTipEvent;
import com.zaltatro.fanxing.modul.mainframe.event.TabNameEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.CityTabHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.ClassifyHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.FollowCountManager;
import com.zaltatro.fanxing.modul.mainframe.helper.FollowRoomEntry;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeListExperiment;
import com.zaltatro.fanxing.modul.mainframe.helper.ListScrollListener;
import com.zaltatro.fanxing.modul.mainframe.helper.PanelAnimationHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.ScrollAwareFragment;
import com.zaltatro.fanxing.modul.mainframe.helper.VisibilityAwareFragment;
import com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleHeaderView;
import com.zaltatro.fanxing.modul.mainframe.helper.loginguide.LoginGuideHelper;
import com.zaltatro.fanxing.modul.mainframe.presenter.AnchorDialogPresenter;
import com.zaltatro.fanxing.modul.mainframe.widget.SlidePanelController;
import com.zaltatro.fanxing.modul.playlist.ListMultiVideoPlayControllerV2;
import com.zaltatro.fanxing.modul.playlist.ListVideoPlayController;
import com.zaltatro.fanxing.modul.playlist.MultiVideoPlayController;
import com.zaltatro.fanxing.modul.playlist.PlayListSource;
import com.zaltatro.fanxing.modul.playlist.grouping.PlayConfig;
import com.zaltatro.fanxing.modul.playlist.preloading.PreLoadingProvider;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.helper.BigCardDrawables;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchJumpEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Page fragment for the home live list. It also acts as the PlayControllerProvider for its pages
 * and as the SearchBarPresenter callback, through onOpenUrl. Its state is changed by lifecycle
 * callbacks, view listeners, posted runnables and the onEventMainThread handlers.
 */
@PageInfoAnnotation(
        id = 411228287
)
public class LiveRoomFragment extends AbsMainTabFragment implements DynamicsCallback, PlayControllerProvider, SearchBarPresenter.Callback {
    /**
     * Tab entities in pager order, so entry i is tab i in both the pager and the strip. The field
     * is never reassigned after the constructor; every update clears the list and adds the new
     * entries.
     */
    private List<ClassifyTabEntity> classifies;
    private LaunchIntentHandler intentHandler;
    private HomeViewPager viewPager;
    private LiveSmartTabLayout tabLayout;
    private TextView redPointText;
    private ImageView followIcon;
    /**
     * One controller shared by all pages. notifyPagesVisibility points it at the current page's
     * list and preloading source. Swipes, visibility changes and onPause pause and resume it.
     */
    private ListVideoPlayController playController;
    private com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleBannerController battleBannerController;
    private SearchBarPresenter searchBarPresenter;
    private ClassifyPanel classifyPanel;
    private ClassifyHelper classifyHelper;
    private LoginGuideHelper loginGuideHelper;
    private Dialog loginDialog;
    private PageDelegate pageDelegate;
    private MiniProgramEntryDelegate liveEntryDelegate;
    private HomeGuidePanel homeGuidePanel;
    private TopGuidePanel topGuidePanel;
    private TitleBarImage titleBarImage;
    private HomeWebDialogDelegate webDialogDelegate;
    private SlidePanelController slidePanelController;
    private SlideDelegate slideDelegate;
    /**
     * The follow-tab tip popup. While it is showing, further ShowFollowTipEvents are ignored.
     */
    PopupWindow popupWindow;
    /**
     * Becomes true the first time a ShowFollowTipEvent arrives with visible set. Nothing in this
     * class sets it back to false.
     */
    boolean focusSongSquareEnabled;
    /**
     * Stays -1 while no tab has cId 1002. refreshCityAndFeatureIndex recomputes it each time
     * classifies is replaced.
     */
    private int cityTabIndex = -1;
    /**
     * Stays -1 while no tab has the key "feature". A RestoreTabEvent jumps here only when the
     * index is above 0.
     */
    private int featureTabIndex = -1;
    private BattleHeaderView battleHeader;
    private CountDownRefresher countDownRefresher;
    private Handler mainHandler;
    private PanelAnimationHelper panelAnimation = null;
    /**
     * Read from resources in onCreate. Added to pagerTitleHeight, it gives the distance the top
     * panel slides in getHeaderHeight.
     */
    private int titleBarHeight;
    /**
     * Tracks the top tab strip view. Its scroll offset feeds panel drags, and its view is both the
     * slide animation target and the anchor for the follow tip popup.
     */
    private ViewHeightTracker topTabTracker;
    private int pagerTitleHeight;
    /**
     * Set only at the end of the SplashFinishEvent handler. Until then, setUserVisibleHint does
     * not show the login guide.
     */
    private boolean splashFinished = false;
    /**
     * True between onPause and onResume. It decides whether a login change shows the web dialog at
     * once or defers it, and whether refreshPages animates the page change.
     */
    private boolean paused = false;
    /**
     * Set when login changes while paused. onResume then shows the web dialog with the reload flag
     * and clears it.
     */
    private boolean pendingReload;
    /**
     * Set when the views are built. The next onVisibilityChanged(true) consumes it.
     */
    private boolean pendingVisibleRefresh;
    /**
     * elapsedRealtime of the last live hall refresh, or -1 before the first one.
     */
    private long lastLiveHallRefresh = -1L;
    /**
     * True until the first onPageSelected, which reports its list exposure with entry type 1.
     */
    private boolean firstEventHandled = true;
    /**
     * Set by a tab tap and cleared by the next onPageSelected. That selection then reports entry
     * type 2 instead of 3.
     */
    private boolean manualTabClicked = false;
    /**
     * Lets the first onFragmentVisibilityChanged(true) skip the exposure report. Later shows
     * report entry type 4.
     */
    private boolean firstShown = true;
    /**
     * Selected tab as this fragment tracks it. resolveDefaultTab and onPageSelected set it;
     * exposure reports, the follow tip and onPageScrollStateChanged read it.
     */
    private int currentTabIndex;
    /**
     * Root view kept from onDestroyView, so onCreateView can return it without inflating again. It
     * is held weakly, so it may be collected in between.
     */
    private WeakReference<View> cachedRootView;
    private boolean restoredFromState = false;
    /**
     * Posted one second after each resume. It refreshes the live hall only if this fragment's
     * activity is still the top activity and the app is still in the foreground, so a resume
     * followed quickly by leaving does nothing.
     */
    private Runnable refreshLiveHallTask = new Runnable() {
        @Override
        public void run() {
            if (AccountJumpHelper.getTopActivity() == LiveRoomFragment.this.getActivity() && ForegroundTracker.getInstance().isForeground()) {
                LiveRoomFragment.this.refreshLiveHall();
            }

        }
    };
    /**
     * Static, so every instance shares it and it survives tab rebuilds. resolveDefaultTab sets it
     * to the recommend tab's position and leaves it unchanged when no such tab exists. It starts
     * at 0.
     */
    public static int recommendTabIndex;
    /**
     * attachScrollListener hands this to the current page, so the page's list scrolling drives the
     * slide panel: mode changes, drags while scrolling up, and showing the panel when a scroll
     * starts.
     */
    private ListScrollListener scrollListener = new ListScrollListener() {
        @Override
        public void onModeChanged(int mode) {
            if (LiveRoomFragment.this.slidePanelController != null) {
                LiveRoomFragment.this.slidePanelController.setMode(mode);
            }

        }

        @Override
        public void onScrolled(int dx, int dy, boolean up) {
            // Only upward scrolls drag the panel. With dy 12 and a tracked scroll of 30, onDrag
            // receives 18.
            if (LiveRoomFragment.this.slidePanelController != null && up) {
                LiveRoomFragment.this.slidePanelController.onDrag((float) (-dy + LiveRoomFragment.this.topTabTracker.getScrollY()));
            }

        }

        @Override
        public void onScrollStart() {
            if (LiveRoomFragment.this.slidePanelController != null) {
                LiveRoomFragment.this.slidePanelController.show();
            }

        }

        @Override
        public void onScrollStop() {
        }
    };
    private LivePagerDelegate livePagerDelegate;
    /**
     * Called by the pager delegate when it has no tabs. A new list is requested only when fewer
     * than three tabs are held.
     */
    EmptyTabsCallback emptyTabsCallback = new EmptyTabsCallback() {
        @Override
        public void onTabsEmpty() {
            if (LiveRoomFragment.this.classifies.size() < 3) {
                LiveRoomFragment.this.classifyHelper.requestClassifies();
            }

        }
    };
    private LivePagerDelegate.LivePagerAdapter pagerAdapter;
    /**
     * Tab index recorded from the last RestoreTabEvent.
     */
    private int pendingSelectIndex = -1;
    /**
     * String-to-long ids. onSaveInstanceState writes them together with itemBaseId, and onCreate
     * reads them back.
     */
    private final Map<String, Long> itemIdMap = new HashMap<>();
    private long itemBaseId = 1L;
    private int statusBarHeight;

    public LiveRoomFragment() {
        this.classifies = new ArrayList<>();
    }

    /**
     * Order matters here. onCreateView binds views to the presenters, panels and title bar image,
     * so they must exist first. initContentViews reads classifies to pick the default tab, so
     * loadClassifies must run first too. The battle header is created before TitleBarImage because
     * its constructor takes it; the header stays null when battles are disabled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.slidePanelController = this.createSlidePanelController();
        this.titleBarHeight = (int) this.getResources().getDimension(R.dimen.fx_mobile_live_title_layout_height);
        this.pagerTitleHeight = this.getResources().getDimensionPixelOffset(R.dimen.fx_mobile_live_pager_title_layout_height);
        this.searchBarPresenter = new SearchBarPresenter(this.getActivity(), this);
        this.classifyPanel = new ClassifyPanel(this.getActivity());
        this.webDialogDelegate = new HomeWebDialogDelegate(this.mActivity);
        this.slideDelegate = new SlideDelegate(this.mActivity);
        this.liveEntryDelegate = new MiniProgramEntryDelegate(this.mActivity);
        this.restoredFromState = false;
        // A non-null state marks a restore for the pager delegate. The id map and base id come
        // back only when a map was saved, which matches onSaveInstanceState writing both keys only
        // for a non-empty map.
        if (savedInstanceState != null) {
            this.restoredFromState = true;
            Bundle bundle = savedInstanceState.getBundle("ID_MAP_KEY");
            if (bundle != null) {
                this.itemBaseId = savedInstanceState.getLong("ID_ITEM_BASE_KEY");
                Iterator<String> iterator = bundle.keySet().iterator();

                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (key != null) {
                        Long value = bundle.getLong(key);
                        this.itemIdMap.put(key, value);
                    }
                }
            }
        }

        // Fills classifies from ClassifyHelper and schedules the network request, before any view
        // exists.
        this.loadClassifies();
        this.intentHandler = new LaunchIntentHandler(this.getActivity());
        // Handles the launch intent once here; onNewIntent handles later intents.
        this.intentHandler.handleIntent(this.getActivity().getIntent());
        this.pageDelegate = new PageDelegate(this.mActivity, this.getChildFragmentManager());
        BigCardManager.getInstance().init(this.getActivity());
        if (BattleHelper.isBattleEnabled()) {
            this.battleHeader = new BattleHeaderView(this.getContext());
        }

        this.titleBarImage = new TitleBarImage(this.mActivity, this.battleHeader);
    }

    /**
     * Copies every non-null key with a non-null value into a child bundle. An empty map writes
     * nothing, so a later restore leaves itemBaseId at 1.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.itemIdMap.size() > 0) {
            Bundle bundle = new Bundle();
            Iterator<String> iterator = this.itemIdMap.keySet().iterator();

            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key != null) {
                    Long value = this.itemIdMap.get(key);
                    if (value != null) {
                        bundle.putLong(key, value);
                    }
                }
            }

            outState.putLong("ID_ITEM_BASE_KEY", this.itemBaseId);
            outState.putBundle("ID_MAP_KEY", bundle);
        }

    }

    /**
     * Returns the root cached by onDestroyView when it still exists, otherwise inflates a new one.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        if (this.cachedRootView != null) {
            rootView = this.cachedRootView.get();
        }

        // Only a fresh inflation runs the view setup. A reused root keeps the listeners and bound
        // delegates from its first setup.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fx_main_home_fragment, container, false);
            this.initTopBar(rootView);
            this.initContentViews(rootView);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created anew each time the view is created, with 20000 and an empty title.
        // updateRefresherTitle later sets the title to the selected tab's name.
        this.countDownRefresher = new CountDownRefresher(20000, "");
    }

    /**
     * Pauses playback and page delegates and marks the fragment paused. It also hides the follow
     * counter and pauses room reporting.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.playController != null) {
            this.playController.pausePlay();
        }

        if (this.pageDelegate != null) {
            this.pageDelegate.onPause();
        }

        this.paused = true;
        FollowCountManager.getInstance(this.getContext()).setPageVisible(false);
        RoomBiHelper.pauseReport();
        // This static flag is also set true by reportListExpo for the recommend tab; leaving the
        // page clears it.
        LoginDialogActivity.dialogShowing = false;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // Runs once after the views are built. If the page is hinted visible but not yet marked
        // tab-visible, it runs the full show path a single time.
        if (isVisible && pendingVisibleRefresh) {
            if (getUserVisibleHint() && !isTabVisible()) {
                onFragmentVisibilityChanged(true);
            }
            pendingVisibleRefresh = false;
        }

        // Pages count as shown only when this fragment is visible and its host tab is selected.
        // Passing true means a hide from here drops focus without pausing playback.
        final boolean visibleActually = isVisible && isTabVisible();
        refreshPlaylistState(visibleActually, true);
        updateState();
        notifyChildVisible(visibleActually);
    }

    /**
     * Focus and resume follow the combined visibility. On a hide, playback pauses only when
     * byTabVisibility is false. BigCardManager resumes or pauses in step, and any exception it
     * throws is printed and ignored.
     */
    public void refreshPlaylistState(boolean visible, boolean byTabVisibility) {
        visible = visible && isTabVisible();
        if (playController != null) {
            playController.setFocus(visible);
            if (visible) {
                this.playController.resumePlay();
            } else if (!byTabVisibility) {
                this.playController.pausePlay();
            }
        }

        try {
            if (visible) {
                BigCardManager.getInstance().resume();
            } else {
                BigCardManager.getInstance().pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards visibility to the current page only, and only when that page is an attached
     * BaseFragment.
     */
    public void notifyChildVisible(final boolean visible) {
        if (this.viewPager != null && this.pagerAdapter != null) {
            int currentFragmentIndex = this.viewPager.getCurrentItem();
            Fragment currentFragment = this.livePagerDelegate.getFragment(currentFragmentIndex);
            if (currentFragment != null && !currentFragment.isDetached() && currentFragment instanceof BaseFragment) {
                ((BaseFragment) currentFragment).onVisibilityChanged(visible);
            }
        }

    }

    /**
     * On show, the current page is marked visible and the others hidden. On hide, -1 marks every
     * page hidden.
     */
    @Override
    public void onFragmentVisibilityChanged(final boolean visible) {
        super.onFragmentVisibilityChanged(visible);
        int currentFragmentIndex;
        if (this.viewPager != null) {
            currentFragmentIndex = this.viewPager.getCurrentItem();
            if (visible) {
                this.notifyPagesVisibility(currentFragmentIndex);
            } else {
                this.notifyPagesVisibility(-1);
            }
        }

        if (visible) {
            // Built once and reused. It slides the top tab strip along translationY between
            // -getHeaderHeight() and 0; with a 48-pixel title bar and a 40-pixel tab strip, hiding
            // moves it from 0 to -88.
            if (this.panelAnimation == null) {
                this.panelAnimation = new PanelAnimationHelper() {
                    @Override
                    public Animator createShowAnimator() {
                        return ObjectAnimator.ofFloat(LiveRoomFragment.this.topTabTracker.getView(), "translationY", new float[]{(float) (-LiveRoomFragment.this.getHeaderHeight()), 0.0F});
                    }

                    @Override
                    public Animator createHideAnimator() {
                        return ObjectAnimator.ofFloat(LiveRoomFragment.this.topTabTracker.getView(), "translationY", new float[]{0.0F, (float) (-LiveRoomFragment.this.getHeaderHeight())});
                    }

                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onHidden() {
                    }
                };
            }

            // Each show hands the panel animation to the slide controller, then shows the panels
            // without animation.
            if (this.slidePanelController != null) {
                this.slidePanelController.setTopPanel(this.panelAnimation);
                this.slidePanelController.showPanels(false);
            }

            // A re-show reports exposure type 4 for the current tab.
            if (!this.firstShown) {
                this.reportListExpo(this.currentTabIndex, 4);
            }

            this.firstShown = false;
            // The home guide panel and slide delegate get a chance to show each time the page
            // becomes visible.
            if (this.homeGuidePanel != null) {
                this.homeGuidePanel.show();
            }

            if (this.slideDelegate != null) {
                this.slideDelegate.show();
            }
        } else {
            // On hide, the dialog flag is cleared, page reporting resumes, and the battle header
            // is released.
            LoginDialogActivity.dialogShowing = false;
            RoomBiHelper.resumePageReport();
            this.stopBattle();
        }

        if (this.topGuidePanel != null) {
            this.topGuidePanel.setPanelVisible(visible);
        }

        // Called with false, so a hide here also pauses playback, unlike in onVisibilityChanged.
        this.refreshPlaylistState(visible, false);
        this.updateState();
        if (this.pageDelegate != null) {
            this.pageDelegate.setVisible(visible);
        }

        // The refresher's visibility follows this fragment.
        if (this.countDownRefresher != null) {
            this.countDownRefresher.setVisible(visible);
        }

    }

    /** The main frame's panel controller, so the top tabs slide with its bottom bar; an own one elsewhere. */
    private SlidePanelController createSlidePanelController() {
        if (this.getActivity() instanceof com.zaltatro.fanxing.modul.mainframe.helper.MainFrameHost) {
            SlidePanelController controller = ((com.zaltatro.fanxing.modul.mainframe.helper.MainFrameHost) this.getActivity()).getSlidePanel();
            if (controller != null) {
                return controller;
            }
        }
        return new SlidePanelController();
    }

    /**
     * Distance in pixels that the top panel slides: the title bar plus the tab strip, using the
     * dimensions read in onCreate.
     */
    public int getHeaderHeight() {
        return this.titleBarHeight + this.pagerTitleHeight;
    }

    /**
     * Caches the view only when nothing is cached or the cached view was collected, so the first
     * kept root is not replaced.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.cachedRootView == null || this.cachedRootView.get() == null) {
            this.cachedRootView = new WeakReference<>(this.getView());
        }

    }

    /**
     * Shows the login guide when the page becomes visible, but only once the splash has finished.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && splashFinished) {
            this.showGuide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from a pause with the tab shown reports exposure type 4 for the current tab.
        if (this.paused && this.isTabVisible()) {
            this.reportListExpo(this.currentTabIndex, 4);
        }

        this.paused = false;
        // Removing the task before posting keeps a single pending refresh across quick pause and
        // resume cycles.
        ThreadHelper.removeCallbacks(refreshLiveHallTask);
        ThreadHelper.postDelayed(refreshLiveHallTask, 1000L);
        if (this.pageDelegate != null) {
            this.pageDelegate.onResume();
        }

        FollowCountManager.getInstance(getContext()).setPageVisible(true);
        // A login change that happened while paused now shows the web dialog with the reload flag.
        if (pendingReload) {

            if (webDialogDelegate != null) {
                showWebDialog(true);
            }
            pendingReload = false;
        }
        // Resuming while the host shows another tab releases the battle header.
        if (!isTabVisible()) {
            stopBattle();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Releases what this fragment created or fetched. Clearing mainHandler drops any scheduled web
     * dialog and popup dismissal, so they do not run after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the live hall refresh that onResume may still have pending.
        ThreadHelper.removeCallbacks(this.refreshLiveHallTask);
        FollowCountManager.getInstance(this.getContext()).release();
        if (this.searchBarPresenter != null) {
            this.searchBarPresenter.release();
        }

        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages((Object) null);
        }

        this.panelAnimation = null;
        if (this.playController != null) {
            this.playController.release();
        }

        if (this.livePagerDelegate != null) {
            this.livePagerDelegate.release();
        }

        if (this.loginGuideHelper != null) {
            this.loginGuideHelper.release();
        }

        if (this.loginDialog != null && this.loginDialog.isShowing()) {
            loginDialog.cancel();
        }

        if (this.webDialogDelegate != null) {
            this.webDialogDelegate.release();
        }

        if (this.slideDelegate != null) {
            this.slideDelegate.release();
        }

        if (this.liveEntryDelegate != null) {
            this.liveEntryDelegate.release();
        }

        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }

        if (this.classifyPanel != null) {
            this.classifyPanel.onDestroy();
        }

        if (this.homeGuidePanel != null) {
            this.homeGuidePanel.release();
        }

        if (this.topGuidePanel != null) {
            this.topGuidePanel.onRelease();
        }

        if (this.intentHandler != null) {
            this.intentHandler.release();
        }

        if (this.pageDelegate != null) {
            this.pageDelegate.release();
        }

        // BigCardManager was initialised in onCreate and is a singleton, so this page releases it
        // and clears the shared drawables.
        BigCardManager.getInstance().release();
        BigCardDrawables.getInstance().clearDrawables();
        if (this.titleBarImage != null) {
            this.titleBarImage.onDestroy();
        }

        // Nulled after release, so getBattleHeader and stopBattle find no header afterwards.
        if (this.battleHeader != null) {
            this.battleHeader.release();
            this.battleHeader = null;
        }

    }

    /**
     * Wires the follow, rank and history buttons. It also finds the badge views that
     * LoginStateEvent updates.
     */
    private void initTopBar(View rootView) {
        final View tabBar = rootView.findViewById(R.id.tab_bar);
        this.bindClick(rootView, R.id.fx_livehall_top_bar_follow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveRoomFragment.this.updateState();
                // A logged-in user gets either the room entry or the follow popup, anchored at the
                // tab bar. Otherwise the login page opens with source 8. The click is reported in
                // both cases, with the entry source.
                if (UserSession.hasLoginInfo()) {
                    if (FollowRoomEntry.isRoomEntryEnabled()) {
                        FollowRoomEntry.getInstance(LiveRoomFragment.this.getBaseActivity()).show(tabBar, 1);
                    } else {
                        FollowPopupWindow.create(LiveRoomFragment.this.getActivity()).show(tabBar, 1);
                    }
                } else {
                    AccountJumpHelper.openLogin(LiveRoomFragment.this.getActivity(), 8);
                }
                TreeMap<String, String> params = new TreeMap<>();
                params.put("entry_id", FollowRoomEntry.getEntrySource());
                StatisticsReporter.onEvent(v.getContext(), "fx3_home_navigation_follow_click", "", "", LoginStatistics.mapToJson(params));
            }
        });
        this.bindClick(rootView, R.id.fx_livehall_top_bar_rank, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickThrottle rejects are dropped before any navigation or report.
                if (!ClickThrottle.tryAcquireEvery300ms()) {
                    return;
                }
                AccountJumpHelper.openRankPage(mActivity, 6, false);
                BiReporter.onEvent(mActivity, "fx3_home_navigation_rank_click");
            }
        });
        this.bindClick(rootView, R.id.fx_livehall_top_bar_history, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.tryAcquireEvery300ms()) {
                    return;
                }
                AccountJumpHelper.openHistory(mActivity);
                BiReporter.onEvent(mActivity, "fx3_home_navigation_history_click");
            }
        });
        this.redPointText = (TextView) this.findChildView(rootView, R.id.fx_livehall_top_bar_red_point);
        this.followIcon = (ImageView) this.findChildView(rootView, R.id.fx_livehall_top_bar_follow);
    }

    private void initContentViews(final View convertView) {
        // The status bar spacer uses the default background from API 23 and the navigation
        // background below it.
        int statusBarColor = Build.VERSION.SDK_INT >= 23 ? R.color.fa_fx3_default_background : R.color.fa_fx4_navigation_background;
        if (convertView != null) {
            View statusBar = convertView.findViewById(R.id.fx_main_status_bar);
            if (statusBar != null) {
                statusBar.setBackgroundResource(statusBarColor);
                // From API 19 the spacer takes the real status bar height. A height of zero or
                // less leaves the layout's value.
                if (Build.VERSION.SDK_INT >= 19 && this.getActivity() != null) {
                    statusBarHeight = DisplayUtils.getStatusBarHeight(this.getActivity());
                    if (statusBarHeight > 0 && statusBar != null) {
                        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.height = statusBarHeight;
                            statusBar.setLayoutParams(layoutParams);
                        }
                    }
                }
            }

            // The battle header takes over the spacer and its shape view, using the same color.
            if (battleHeader != null) {
                battleHeader.applyStatusBar(statusBar, statusBarColor);
                battleHeader.applyShape(findChildView(convertView, R.id.fx_battle_header_shape));
            }
        }

        // Makes the next onVisibilityChanged(true) check whether the show path still has to run.
        this.pendingVisibleRefresh = true;
        this.topTabTracker = new ViewHeightTracker(this.findChildView(convertView, R.id.top_tabstrip_layout));
        this.tabLayout = (LiveSmartTabLayout) convertView.findViewById(R.id.fa_pager_title_strip_2);
        this.tabLayout.setTabViewSelectTextBold(true);
        // Only taps that pass the throttle are counted. A tap on the recommend tab is reported,
        // and every accepted tap marks the next selection as manual.
        this.tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                if (!ClickThrottle.tryAcquireEvery300ms()) {
                    return;
                }
                if (position == recommendTabIndex) {
                    StatisticsReporter.onEvent(LiveRoomFragment.this.getContext(), "fx_hmpg_recommendtab_btn_click");
                }
                manualTabClicked = true;
            }
        });
        this.tabLayout.setOnPageChangeListener(new LazyLoadViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Playback pauses while a page is mid-swipe (nonzero pixel offset) and resumes
                // once it settles at offset 0.
                if (playController != null && positionOffsetPixels != 0) {
                    playController.pausePlay();
                } else if (playController != null && positionOffsetPixels == 0) {
                    playController.resumePlay();
                }

                // The header's progress is 1 only when the recommend tab is fully shown. With
                // recommendTabIndex 2, position 1 at offset 0.25 gives 0.25, position 2 at offset
                // 0.25 gives 0.75, and any other position gives 0.
                BattleHeaderView battleHeader = getBattleHeader();
                if (battleHeader != null) {
                    if (position == recommendTabIndex - 1) {
                        battleHeader.setProgress(positionOffset);
                    } else if (position == recommendTabIndex) {
                        battleHeader.setProgress(1.0F - positionOffset);
                    } else {
                        battleHeader.setProgress(0.0F);
                    }
                }

            }

            @Override
            public void onPageSelected(int position, boolean userGesture) {
                // Entry type 1 is the first selection, 2 follows a tab tap, and 3 covers any other
                // selection, such as a swipe or a programmatic change.
                if (firstEventHandled) {
                    reportListExpo(position, 1);
                    firstEventHandled = false;
                } else if (manualTabClicked) {
                    reportListExpo(position, 2);
                    manualTabClicked = false;
                } else {
                    reportListExpo(position, 3);
                }

                // Runs before currentTabIndex changes, so it still receives the previous index as
                // from.
                updateRefresherTitle(currentTabIndex, position);
                currentTabIndex = position;
                attachScrollListener(position);
                reportTabExposure(position);
                // Selecting tab 1 checks whether the follow tip should appear. The false flag
                // cannot turn the tip on by itself.
                if (position == 1) {
                    onEventMainThread(new ShowFollowTipEvent(false));
                }

                if (position == recommendTabIndex) {
                    ResearchHelper.report(PageIdKey.home_recommend);
                }

                FollowCountManager.getInstance(getContext()).setHidden(false);
                SearchStatisticManager.getInstance().flush();
            }

            // Each scroll state change re-applies the current item and page visibility from
            // currentTabIndex, which onPageSelected has already updated.
            @Override
            public void onPageScrollStateChanged(int state) {
                if (livePagerDelegate != null) {
                    livePagerDelegate.setCurrentItem(currentTabIndex);
                }
                notifyPagesVisibility(currentTabIndex);
            }

            @Override
            public void onPageReselected(int position) {
            }
        });
        this.viewPager = (HomeViewPager) convertView.findViewById(R.id.fa_viewpager);
        // On large screens pages fade with their distance from the centre: at position -0.5 or 0.5
        // the alpha is 0.5, and at 0 it is 1.
        if (DeviceUtils.isLargeScreen()) {
            this.viewPager.setPageTransformer(false, new LazyLoadViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    if (position <= -1.0F) {
                        page.setAlpha(1.0F);
                    } else if (position <= 0.0F) {
                        page.setAlpha(position + 1.0F);
                    } else if (position <= 1.0F) {
                        page.setAlpha(1.0F - position);
                    } else {
                        page.setAlpha(1.0F);
                    }

                }
            });
        }

        // Must run before the delegate setup, which receives currentTabIndex as the starting page.
        this.resolveDefaultTab();
        this.livePagerDelegate = new LivePagerDelegate(this.getActivity());
        this.livePagerDelegate.bindView(this.viewPager);
        this.livePagerDelegate.setup(this.restoredFromState, this.currentTabIndex, this.classifies, this.getChildFragmentManager(), this.emptyTabsCallback, new LivePagerDelegate.FragmentListener() {
            @Override
            public boolean interceptDestroyItem(ViewGroup container, int position, Fragment object) {
                if (object instanceof HomeListFragment) {
                    ClassifyTabEntity entity = ((HomeListFragment) object).getTabEntity();
                    if (entity != null && entity.getcId() == HomeListExperiment.getExperimentCid()) {
                        return !HomeListExperiment.isExperimentEnabled();
                    }
                }

                return false;
            }

            @Override
            public Fragment transformFragment(Fragment fragment, int position) {
                return fragment;
            }
        });
        this.pagerAdapter = this.livePagerDelegate.getPagerAdapter();
        this.bindTabLayout();
        // Picks the multi-video V2 controller, the multi-video controller, or the single-list
        // controller according to PlayConfig.
        if (PlayConfig.isMultiPlayEnabled()) {
            if (PlayConfig.isV2Enabled()) {
                this.playController = new ListMultiVideoPlayControllerV2(this.getActivity());
            } else {
                this.playController = new MultiVideoPlayController(this.getActivity());
            }
        } else {
            this.playController = new ListVideoPlayController(this.getActivity());
        }

        // Jumps to the default tab without animation.
        this.livePagerDelegate.setCurrentItem(this.currentTabIndex, false);
        this.searchBarPresenter.bindView(convertView.findViewById(R.id.fx_livehall_top_bar_search_tv));
        this.classifyPanel.attachView(convertView.findViewById(R.id.fa_navigate_drop_icon));
        this.liveEntryDelegate.bindView(convertView.findViewById(R.id.fx_livehall_top_bar_open_live));
        this.titleBarImage.bindView(convertView);
        final View tabBar = convertView.findViewById(R.id.tab_bar);
        // The drop icon opens the classify panel under the tab bar and reports the tap.
        bindClick(convertView, R.id.fa_navigate_drop_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.tryAcquireEvery300ms()) {
                    return;
                }
                if (classifyPanel != null) {
                    classifyPanel.show(tabBar);
                }
                BiReporter.onEvent("fx_classification_spread_click");
            }
        });
        // The guide panels need an activity, so they stay null when the fragment has none.
        if (this.getActivity() != null) {
            homeGuidePanel = new HomeGuidePanel(this.getActivity(), this);
            new AnchorDialogPresenter(this.getActivity(), this.homeGuidePanel);
            topGuidePanel = new TopGuidePanel(this.getActivity());
            topGuidePanel.bindView(convertView);
        }

    }

    /**
     * Sets the refresher title to the name of tab to. An index outside classifies or a null entry
     * leaves the title unchanged.
     */
    private void updateRefresherTitle(int from, int to) {
        if (this.countDownRefresher == null) {
            return;
        }

        if (this.classifies != null) {
            if (!this.classifies.isEmpty()) {
                ClassifyTabEntity entity = null;
                if (to > -1 && to < this.classifies.size()) {
                    entity = this.classifies.get(to);
                }

                if (entity == null) {
                    return;
                }

                this.countDownRefresher.setTitle(entity.getcName());
            }
        }

    }

    /**
     * Picks the start tab. The recommend tab is the one with cId 39 when
     * AdapterBase.isSpecialApp() is true, otherwise cId 3002. The home list experiment and a
     * start-up A/B value may then override it.
     */
    private void resolveDefaultTab() {
        if (this.classifies != null && !this.classifies.isEmpty()) {
            // The loop does not break, so when several entries match, the last one wins.
            for (int i = 0; i < this.classifies.size(); ++i) {
                ClassifyTabEntity entity = this.classifies.get(i);
                if (AdapterBase.isSpecialApp()) {
                    if (entity != null && entity.getcId() == 39) {
                        recommendTabIndex = i;
                    }
                } else if (entity != null && entity.getcId() == 3002) {
                    recommendTabIndex = i;
                }
            }

        }

        // With five tabs and recommendTabIndex 2, tab 2 is chosen; with recommendTabIndex 7, tab 0
        // is chosen.
        this.currentTabIndex = this.classifies.size() <= recommendTabIndex ? 0 : recommendTabIndex;
        if (HomeListExperiment.isExperimentEnabled()) {
            this.currentTabIndex = HomeListExperiment.resolveIndex(classifies, this.currentTabIndex);
        }

        // A value of 0 keeps the choice. With followed live rooms, value 1 always starts on tab 0,
        // and value 2 does so only while GuideUtils says the guide is due, then marks it shown.
        int abtest = FxConfig.getStartUpAbtest();
        if (abtest == 0) {
            return;
        }

        boolean hasLiveRoomIds = FollowCountManager.getInstance(getContext()).hasLiveRoomIds();
        if (hasLiveRoomIds) {
            if (1 == abtest) {
                this.currentTabIndex = 0;
            } else if (2 == abtest && GuideUtils.shouldShow(this.mActivity.getApplicationContext())) {
                this.currentTabIndex = 0;
                GuideUtils.markShown(this.mActivity.getApplicationContext());
            }
        }

    }

    /**
     * Resets both indexes to -1, then records the last tab keyed "feature" and the last tab with
     * cId 1002. When city tabs are enabled and no city name is cached, the default name is stored.
     */
    private void refreshCityAndFeatureIndex() {
        int length = classifies.size();
        featureTabIndex = -1;
        cityTabIndex = -1;

        for (int i = 0; i < length; ++i) {
            if ("feature".equals(classifies.get(i).getcKey())) {
                featureTabIndex = i;
            } else if (classifies.get(i).getcId() == 1002) {
                cityTabIndex = i;
                if (CityTabHelper.getInstance().isEnabled() && TextUtils.isEmpty(CityTabHelper.getInstance().getCachedName())) {
                    CityTabHelper.getInstance().setCachedName(CityTabHelper.getInstance().getDefaultName());
                }
            }
        }

    }

    /**
     * Replaces classifies with ClassifyHelper's current list, keeps the recommend tab and indexes
     * up to date, and schedules the network request.
     */
    public void loadClassifies() {
        this.classifies.clear();
        // Each call creates a new handler and helper, which replace the previous ones. The handler
        // holds this fragment only weakly.
        LiveRoomHandler handler = new LiveRoomHandler(this);
        this.classifyHelper = new ClassifyHelper(this.getActivity(), handler);
        List<ClassifyTabEntity> list = this.classifyHelper.getClassifies();
        if (list != null && list.size() > 0) {
            this.classifies.addAll(list);
        }

        ensureRecommendTab();
        refreshCityAndFeatureIndex();
        // Message 257 runs requestClassifies after 450 ms, unless the host has finished by then.
        handler.sendEmptyMessageDelayed(257, 450L);
    }

    /**
     * Adds a recommend entry with cId 3002 and key "recommend" when none exists, then applies the
     * home list experiment to the whole list.
     */
    private void ensureRecommendTab() {
        boolean needAdd = true;
        Iterator iterator = this.classifies.iterator();

        while (iterator.hasNext()) {
            ClassifyTabEntity entity = (ClassifyTabEntity) iterator.next();
            if (entity.getcId() == 3002) {
                needAdd = false;
            }
        }

        if (needAdd) {
            ClassifyTabEntity recommendation = new ClassifyTabEntity();
            recommendation.setcName("");
            recommendation.setcId(3002);
            recommendation.setcKey("recommend");
            // Inserted at 0, so every other tab's index moves up by one.
            this.classifies.add(0, recommendation);
        }

        HomeListExperiment.applyTo(this.classifies);
    }

    /**
     * Opens links sent by the search bar presenter, and links from OpenUrlEvent.
     */
    @Override
    public void onOpenUrl(String url, String title, String extra) {
        AccountJumpHelper.openUrl(this.getActivity(), url);
    }

    /**
     * apply enables or disables the pager adapter before anything else. A non-empty list is
     * compared with the current tabs, and pages rebuild only when it differs. An empty list falls
     * back to refreshTabsIfEmpty. The intent handler refreshes in either case.
     */
    private void applyClassifies(List<ClassifyTabEntity> list, boolean forceRefresh, boolean apply) {
        if (this.pagerAdapter != null) {
            this.pagerAdapter.setEnabled(apply);
        }

        if (list != null && !list.isEmpty()) {
            HomeListExperiment.applyTo(list);
            int oldCount = this.pagerAdapter != null ? this.pagerAdapter.getCount() : 0;
            boolean changed = this.updateTabsIfChanged(list);
            if (changed && this.pagerAdapter != null) {
                this.refreshPages(oldCount, forceRefresh);
            }

            if (this.intentHandler != null) {
                this.intentHandler.refresh();
            }

        } else {
            this.refreshTabsIfEmpty();
            if (this.intentHandler != null) {
                this.intentHandler.refresh();
            }

        }
    }

    /**
     * Acts only while the host is alive, the pager and adapter exist, and classifies is empty. It
     * re-adds the recommend tab, rebinds the strip and moves to the default tab.
     */
    public void refreshTabsIfEmpty() {
        if (!this.isHostFinished()) {
            if (this.viewPager != null) {
                if (this.pagerAdapter != null) {
                    if (this.classifies.size() == 0) {
                        this.ensureRecommendTab();
                        this.pagerAdapter.notifyDataSetChanged();
                        this.bindTabLayout();
                        this.resolveDefaultTab();
                        this.viewPager.setCurrentItem(this.currentTabIndex);
                    }

                }
            }
        }
    }

    /**
     * Pushes the current tabs into the adapter and rebinds the strip. The default tab is
     * re-resolved when forced, when the current index falls outside the new list, or while the
     * adapter is enabled.
     */
    public void refreshPages(int oldCount, boolean forceRefresh) {
        if (!this.isHostFinished()) {
            if (this.viewPager != null) {
                if (this.pagerAdapter != null) {
                    this.pagerAdapter.setTabs(this.classifies);
                    this.bindTabLayout();
                    if (forceRefresh || this.currentTabIndex < 0 || this.currentTabIndex >= this.classifies.size() || this.pagerAdapter.isEnabled()) {
                        this.resolveDefaultTab();
                    }

                    if (this.livePagerDelegate != null) {
                        // The page change is animated only when the fragment is not paused.
                        this.livePagerDelegate.setCurrentItem(this.currentTabIndex, !this.paused);
                    }
                }

            }
        }
    }

    /**
     * Tabs count as changed when the size differs or any position differs in cId, key or name. For
     * example, the same five tabs with tab 3 renamed returns true and replaces the list.
     */
    public boolean updateTabsIfChanged(List<ClassifyTabEntity> latestClassify) {
        boolean notifyDataSetChanged = latestClassify.size() != this.classifies.size();
        int i;
        if (!notifyDataSetChanged) {
            for (i = 0; i < latestClassify.size(); ++i) {
                if (latestClassify.get(i).getcId() != this.classifies.get(i).getcId() || !latestClassify.get(i).getcKey().equals(this.classifies.get(i).getcKey()) || !latestClassify.get(i).getcName().equals(this.classifies.get(i).getcName())) {
                    notifyDataSetChanged = true;
                    break;
                }
            }
        }

        // On a change the list is replaced, then the recommend tab and the city and feature
        // indexes are restored.
        if (notifyDataSetChanged) {
            this.classifies.clear();
            this.classifies.addAll(latestClassify);
            ensureRecommendTab();
            refreshCityAndFeatureIndex();
        }

        return notifyDataSetChanged;
    }

    /**
     * Refreshes at most once per 300000 ms of elapsedRealtime. After a refresh at 1,000,000, a
     * call at 1,200,000 is skipped and one at 1,300,001 runs.
     */
    public void refreshLiveHall() {
        if (SystemClock.elapsedRealtime() - this.lastLiveHallRefresh > 300000L) {
            LiveHallHelper.getInstance(this.getActivity()).refresh();
            this.lastLiveHallRefresh = SystemClock.elapsedRealtime();
        }

    }

    /**
     * Renames one strip tab. It returns early for a negative index, a missing or finishing
     * activity, a missing strip or empty text, and it changes nothing when the text already
     * matches.
     */
    public void updateTabTitle(int targetIndex, String tabText) {
        if (targetIndex < 0) {
            return;
        }

        if (this.getActivity() == null || this.getActivity().isFinishing()) {
            return;
        }

        if (this.tabLayout == null) {
            return;
        }

        if (TextUtils.isEmpty(tabText)) {
            return;
        }

        View view = this.tabLayout.getTabAt(targetIndex);
        if (view != null && view instanceof TextView) {
            TextView textView = (TextView) view;
            if (!textView.getText().toString().equals(tabText)) {
                textView.setText(tabText);
                // A renamed city tab also updates CityTabHelper's cached name when city tabs are
                // enabled.
                if (CityTabHelper.getInstance().isEnabled() && targetIndex == cityTabIndex) {
                    CityTabHelper.getInstance().setCachedName(tabText);
                }
            }
        }

    }

    /**
     * Renames the city tab. When no city tab exists, the index is -1 and updateTabTitle returns at
     * once.
     */
    public void onEventMainThread(TabNameEvent event) {
        if (event != null) {
            this.updateTabTitle(this.cityTabIndex, event.name);
        }
    }

    /**
     * The "kugoulive" key goes to channel 0 through SearchJumpRouter. Any other key selects the
     * first tab whose cId matches the event's channel id.
     */
    public void onEventMainThread(SearchJumpEvent event) {
        if (event != null) {
            if ("kugoulive".equals(event.channelKey)) {
                SearchJumpRouter.jumpToChannel(mActivity, 0);
            } else {
                for (int i = 0; i < this.classifies.size(); ++i) {
                    if (this.classifies.get(i).getcId() == event.channelId && this.tabLayout != null) {
                        this.tabLayout.setCurrentItem(i);
                        break;
                    }
                }
            }
        }

    }

    public void onEventMainThread(OpenUrlEvent event) {
        if (event != null) {
            this.onOpenUrl(event.url, event.title, event.extra);
        }

    }

    /**
     * Re-reads ClassifyHelper's list and applies it with a forced refresh.
     */
    public void onEventMainThread(ClassifyRefreshEvent event) {
        if (event != null && this.classifyHelper != null) {
            List<ClassifyTabEntity> classifies = this.classifyHelper.getClassifies();
            this.applyClassifies(classifies, true, true);
        }

    }

    /**
     * Reloads the battle header when dynamic resources change.
     */
    public void onEventMainThread(DynamicResEvent event) {
        if (this.battleHeader != null) {
            this.battleHeader.reload();
        }

    }

    /**
     * Gives the scroll listener to the page at position only, and only if that page is attached,
     * scroll-aware and scrollable.
     */
    private void attachScrollListener(int position) {
        if (this.pagerAdapter != null && this.viewPager != null && this.livePagerDelegate != null) {
            for (int i = 0; i < this.pagerAdapter.getCount(); ++i) {
                if (i == position) {
                    Fragment fragment = this.livePagerDelegate.getFragment(i);
                    if (fragment != null && !fragment.isDetached() && fragment instanceof ScrollAwareFragment) {
                        ScrollAwareFragment scrollAwareFragment = (ScrollAwareFragment) fragment;
                        if (scrollAwareFragment.isScrollable()) {
                            scrollAwareFragment.setScrollListener(this.scrollListener);
                        }
                    }
                }
            }
        }

    }

    /**
     * Updates this fragment, then forwards the refresh to the current page when it implements
     * DynamicsCallback.
     */
    @Override
    public void refreshDynamics() {
        this.updateState();
        int currentTabIndex;
        if (this.viewPager != null && this.pagerAdapter != null && this.livePagerDelegate != null) {
            currentTabIndex = this.viewPager.getCurrentItem();
            Fragment fragment = this.livePagerDelegate.getFragment(currentTabIndex);
            if (fragment != null && !fragment.isDetached() && fragment instanceof DynamicsCallback) {
                ((DynamicsCallback) fragment).refreshDynamics();
            }
        }

    }

    /**
     * Marks the last tab with cId 31003 as the vertical tab, or -1 when there is none, then binds
     * the strip to the pager. It is re-run after every tab list change.
     */
    private void bindTabLayout() {
        int position = -1;
        if (this.classifies != null && this.classifies.size() > 0) {
            int len = this.classifies.size();

            for (int i = 0; i < len; ++i) {
                ClassifyTabEntity entity = this.classifies.get(i);
                if (entity != null && entity.getcId() == 31003) {
                    position = i;
                }
            }
        }

        if (this.tabLayout != null && this.viewPager != null) {
            this.tabLayout.setVerticalTabIndex(position);
            this.tabLayout.setViewPager(this.viewPager);
        }

    }

    /**
     * Starts the shining animation on the last tab with cId 31003. This happens only while that
     * tab is not current and its view is a VerticalTabView.
     */
    public void onEventMainThread(BigCardEvent event) {
        if (event != null) {
            if (!this.isHostFinished()) {
                int PK_INDEX = -1;
                if (this.classifies != null && this.classifies.size() > 0) {
                    int len = this.classifies.size();

                    for (int i = 0; i < len; ++i) {
                        ClassifyTabEntity entity = this.classifies.get(i);
                        if (entity != null && entity.getcId() == 31003) {
                            PK_INDEX = i;
                        }
                    }
                }

                if (PK_INDEX != -1) {
                    if (this.tabLayout == null) {
                        return;
                    }

                    View view = this.tabLayout.getTabAt(PK_INDEX);
                    if (view instanceof SmartTabLayout.VerticalTabView && this.viewPager.getCurrentItem() != PK_INDEX) {
                        ((SmartTabLayout.VerticalTabView) view).startShiningAnim();
                    }
                }

            }
        }
    }

    /**
     * Marks each attached page visible only when its index equals position, so -1 hides them all.
     * The page at position also becomes the play controller's list and preloading source.
     * Exceptions are printed and ignored.
     */
    private void notifyPagesVisibility(int position) {
        if (this.pagerAdapter != null && this.viewPager != null && this.livePagerDelegate != null) {
            try {
                for (int i = 0; i < this.pagerAdapter.getCount(); ++i) {
                    Fragment fragment = this.livePagerDelegate.getFragment(i);
                    if (fragment != null) {
                        if (fragment != null && !fragment.isDetached() && fragment instanceof VisibilityAwareFragment) {
                            boolean visible = i == position;
                            ((VisibilityAwareFragment) fragment).setTabVisible(visible);
                        }

                        if (i == position && this.playController != null && fragment instanceof PlayListSource) {
                            this.playController.setListProvider((PlayListSource) fragment);
                        }

                        if (i == position && this.playController != null && fragment instanceof PreLoadingProvider) {
                            this.playController.setPreLoadingCallback((PreLoadingProvider) fragment);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /** The floating battle banner over the tab's lists; null while the page has none. */
    public com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleBannerController getBattleBannerController() {
        return battleBannerController;
    }

    /**
     * The same controller serves both the provider getter and getVideoPlayController.
     */
    public ListVideoPlayController getPlayController() {
        return this.playController;
    }

    public ListVideoPlayController getVideoPlayController() {
        return getPlayController();
    }

    /**
     * Shows the follow badge for a positive unread count and caps its text: 5 shows "5", 150 shows
     * "99+", and 0 hides the badge and deselects the follow icon.
     */
    public void onEventMainThread(LoginStateEvent event) {
        if (this.redPointText != null && this.followIcon != null) {
            int unRead = event.getUnreadCount();
            if (unRead > 0) {
                this.redPointText.setVisibility(View.VISIBLE);
                this.followIcon.setSelected(true);
                if (unRead <= 99) {
                    this.redPointText.setText(String.valueOf(unRead));
                } else {
                    this.redPointText.setText("99+");
                }
            } else {
                this.redPointText.setVisibility(View.GONE);
                this.followIcon.setSelected(false);
            }

        }
    }

    /**
     * Reports one event per known tab key. "general" tabs also send their cId, and unknown keys or
     * out-of-range positions report nothing.
     */
    private void reportTabExposure(int position) {
        if (this.classifies != null && !this.classifies.isEmpty()) {
            if (this.classifies.size() > position && position >= 0) {
                if (this.classifies.get(position) != null) {
                    String cKey = this.classifies.get(position).getcKey();
                    if ("recommend".equals(cKey)) {
                        StatisticsReporter.onEvent(this.mActivity, "fx3_class_page_recommend");
                    } else if ("nearby".equals(cKey)) {
                        StatisticsReporter.onEvent(this.mActivity, "fx3_class_nearby_exposure");
                    } else if ("singer_goodVoice".equals(cKey)) {
                        StatisticsReporter.onEvent(this.mActivity, "fx3_class_page_singer_goodvoice");
                    } else if ("nova".equals(cKey)) {
                        StatisticsReporter.onEvent(this.mActivity, "fx3_class_page_nova");
                    } else {
                        int tagId;
                        if ("general".equals(cKey)) {
                            tagId = this.classifies.get(position).getcId();
                            StatisticsReporter.onEvent(this.mActivity, "fx_tag_exposure", String.valueOf(tagId));
                        } else if ("guilds".equals(cKey)) {
                            StatisticsReporter.onEvent(this.mActivity, "fx3_class_page_conference");
                        } else if ("feature".equals(cKey)) {
                            StatisticsReporter.onEvent(this.mActivity, "fx3_class_page_feature");
                        } else if ("history".equals(cKey)) {
                            StatisticsReporter.onEvent(this.mActivity, "fx3_class_page_history");
                        }
                    }

                }
            }
        }
    }

    /**
     * Closes any open login dialog and re-shows the guide if the page is visible. It refreshes
     * follow counts, then shows the web dialog with the reload flag now, or defers it to onResume
     * while paused.
     */
    @Override
    public void onLoginStateChanged() {
        if (this.loginDialog != null && this.loginDialog.isShowing()) {
            loginDialog.cancel();
        }

        if (this.getUserVisibleHint()) {
            this.showGuide();
        }

        FollowCountManager.getInstance(this.getContext()).onPageResumed();
        if (this.paused) {
            this.pendingReload = true;
        } else if (this.webDialogDelegate != null) {
            this.showWebDialog(true);
        }

    }

    @Override
    public void onPageResumed() {
        super.onPageResumed();
        FollowCountManager.getInstance(this.getContext()).onPageResumed();
    }

    /** The recommend guide's top panel shows the guide's stars (HomePopGuide). */
    public void onEventMainThread(GuideEntityHolder holder) {
        if (this.topGuidePanel != null && holder != null) {
            // A guide that comes while the tab is not seen waits until the tab shows.
            this.topGuidePanel.setPanelVisible(this.getUserVisibleHint() && this.isResumed() && !this.isHidden());
            this.topGuidePanel.showGuide(holder.entity);
        }
    }

    /**
     * Any GuideTag event hides the top guide panel.
     */
    public void onEventMainThread(GuideTag tag) {
        if (this.topGuidePanel != null) {
            this.topGuidePanel.hidePanel(true);
        }
    }

    /**
     * Runs the login notice, the guide and the delayed web dialog, then marks the splash as
     * finished.
     */
    public void onEventMainThread(SplashFinishEvent event) {
        this.showLoginNotice();
        this.showGuide();
        this.scheduleWebDialog();
        this.splashFinished = true;
    }

    /**
     * A configuration change schedules the web dialog again, since its address comes from
     * AppConstants.
     */
    public void onEventMainThread(ConfigProvider.ConfigChangedEvent event) {
        if (this.isHostFinished()) {
            return;
        }

        this.scheduleWebDialog();
    }

    /**
     * Reads the dialog address from AppConstants. It logs and stops when the address is empty or
     * does not match Patterns.WEB_URL.
     */
    private void showWebDialog(boolean reload) {
        if (this.isHostFinished()) {
            return;
        }

        String url = AppConstants.getStringValue(FAConstantKey.fx_common_web_dialog_url);
        if (TextUtils.isEmpty(url)) {
            Logger.warn("", "url is empty");
            return;
        }

        if (!Patterns.WEB_URL.matcher(url).matches()) {
            Logger.warn("", "url not matche");
            return;
        }

        // Login-triggered shows add a reload query to the address.
        String finalUrl = reload ? url + "?reload=login" : url;
        this.webDialogDelegate.showUrl(finalUrl, WebDialogParams.getDefaultParams(this.mActivity, false));
    }

    /**
     * Shows the dialog 2000 ms later on mainHandler, which onDestroy clears.
     */
    private void scheduleWebDialog() {
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LiveRoomFragment.this.showWebDialog(false);
            }
        }, 2000L);
    }

    private void showGuide() {
        this.showGuideIfNeeded();
    }

    private void showLoginNotice() {
        this.showLoginNoticeDialog();
    }

    /**
     * Shows the login guide only while LiveRoomPolicy allows it. The helper is created on first
     * use and released in onDestroy.
     */
    private void showGuideIfNeeded() {
        if (LiveRoomPolicy.isGuideEnabled()) {
            if (this.loginGuideHelper == null) {
                this.loginGuideHelper = new LoginGuideHelper(this.getActivity());
            }

            this.loginGuideHelper.show();
        }

    }

    /**
     * Shows the login notice only while LiveRoomPolicy allows it. OK opens the guide for a
     * logged-in user and the login page otherwise; cancel just closes the dialog.
     */
    private void showLoginNoticeDialog() {
        if (LiveRoomPolicy.isNoticeEnabled()) {
            this.loginDialog = DialogUtil.showLoginDialog(this.getActivity(), new DialogCallbacks.DialogClickListener() {
                @Override
                public void onOKClick(DialogInterface dialog) {
                    if (LiveRoomFragment.this.loginDialog != null) {
                        LiveRoomFragment.this.loginDialog.cancel();
                    }

                    if (UserSession.hasLoginInfo()) {
                        LiveRoomFragment.this.showGuide();
                    } else {
                        AccountJumpHelper.openLoginPage(LiveRoomFragment.this.getActivity());
                    }

                }

                @Override
                public void onCancelClick(DialogInterface dialog) {
                    if (LiveRoomFragment.this.loginDialog != null) {
                        LiveRoomFragment.this.loginDialog.cancel();
                    }

                }
            });
            this.loginDialog.show();
            // Stores the current time as the notice's last-shown time.
            SpHelper.putValue(AccountJumpHelper.getAppContext(), "fx_sign_login_notice_last_show", System.currentTimeMillis());
        }

    }

    /**
     * Selects each tab whose name or cId matches the event. The loop does not break, so the last
     * match is the one left selected.
     */
    public void onEventMainThread(ChannelEvent event) {
        if (!this.isHostFinished() && event != null && this.classifies != null && this.viewPager != null) {
            for (int i = 0; i < this.classifies.size(); ++i) {
                String channelName = this.classifies.get(i).getcName();
                int channelId = this.classifies.get(i).getcId();
                // The && binds first: a matching name needs a non-null tab name, while an id match
                // is enough on its own.
                if (channelName != null && channelName.equals(event.getChannelName()) || event.getChannelId() == channelId) {
                    if (this.livePagerDelegate != null) {
                        this.livePagerDelegate.setCurrentItem(i);
                    }
                }
            }

        }
    }

    /**
     * Finds the first tab with the event's channel id. If its page has not been created yet, the
     * sub cid goes into the page's arguments before switching. Otherwise the tab is selected and
     * the existing page picks the sub tab.
     */
    public void onEventMainThread(ViewerSwitchEvent event) {
        if (!this.isHostFinished() && event != null && this.classifies != null && this.viewPager != null) {
            for (int i = 0; i < this.classifies.size(); ++i) {
                int classifyId = this.classifies.get(i).getcId();
                int subCid = event.getSubCid();
                if (event.getChannelId() == classifyId) {
                    Fragment fragment = this.livePagerDelegate.getFragment(i);
                    if (fragment == null) {
                        fragment = this.livePagerDelegate.getFragmentList().get(i);
                        if (fragment instanceof HomeListFragment && subCid > 0) {
                            fragment.getArguments().putInt("KEY_SELECT_SUB_CID", subCid);
                        }

                        if (this.tabLayout != null) {
                            this.tabLayout.setCurrentItem(i);
                        }

                        return;
                    }

                    if (this.tabLayout != null) {
                        this.tabLayout.setCurrentItem(i);
                    }

                    if (fragment instanceof HomeListFragment) {
                        ((HomeListFragment) fragment).selectSubTab(event.getSubCid());
                    }

                    return;
                }
            }

        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (this.intentHandler != null) {
            this.intentHandler.handleIntent(intent);
        }

    }

    /**
     * Shows the follow-tab tip once, anchored at the top strip. This needs tab 1 to be current,
     * the enable latch to be set and the stored flag to still be true, and no tip may already be
     * showing.
     */
    public void onEventMainThread(ShowFollowTipEvent event) {
        if (event != null) {
            if (!this.isHostFinished()) {
                if (this.popupWindow == null || !this.popupWindow.isShowing()) {
                    if (this.topTabTracker != null && this.mainHandler != null) {
                        if (!focusSongSquareEnabled) {
                            focusSongSquareEnabled = event.visible;
                        }

                        if (currentTabIndex != 1) {
                            return;
                        }
                        if (!focusSongSquareEnabled) {
                            return;
                        }

                        // The stored flag defaults to true and is set to false after the tip
                        // shows, so the tip appears at most once per stored preference.
                        Boolean hasShowBefore = SpHelper.getValue(this.getContext(),
                                "key_showed_focus_song_square_tab_tips", Boolean.valueOf(true));
                        if (!hasShowBefore) {
                            return;
                        }

                        View view = View.inflate(this.getActivity(), R.layout.fx_focus_tab_ai_tip_layout, null);
                        this.popupWindow = new PopupWindow(view, -2, -2);
                        this.popupWindow.setTouchable(true);
                        this.popupWindow.setOutsideTouchable(true);
                        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LiveRoomFragment.this.popupWindow.dismiss();
                            }
                        });
                        View anchor = this.topTabTracker.getView();
                        // Gravity 51 is Gravity.TOP | Gravity.LEFT. The tip sits 40 dp plus the
                        // status bar height from the top.
                        this.popupWindow.showAtLocation(anchor, 51, 0,
                                DisplayUtils.dp2px(this.getContext(), 40.0F) + DisplayUtils.getStatusBarHeight(this.getActivity()));
                        // The tip closes itself after 3000 ms, or earlier when tapped.
                        this.mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (LiveRoomFragment.this.popupWindow != null) {
                                    LiveRoomFragment.this.popupWindow.dismiss();
                                }

                            }
                        }, 3000L);
                        SpHelper.putValue(this.getContext(), "key_showed_focus_song_square_tab_tips", Boolean.valueOf(false));
                    }

                }
            }
        }
    }

    /**
     * Records the requested index and switches without animation to the feature tab, provided that
     * tab exists above index 0.
     */
    public void onEventMainThread(RestoreTabEvent event) {
        if (event != null) {
            if (!this.isHostFinished()) {
                this.pendingSelectIndex = event.tabIndex;
                if (this.featureTabIndex > 0 && this.livePagerDelegate != null) {
                    this.livePagerDelegate.setCurrentItem(this.featureTabIndex, false);
                }

            }
        }
    }

    /**
     * Reports the list exposure for a tab. The recommend tab is reported with an empty class id,
     * and a cId 1002 tab adds a show type chosen by FxConfig. Any HomeListUi child showing the
     * same class gets the entry type.
     */
    private void reportListExpo(int position, int entryType) {
        String classId;
        if (position == recommendTabIndex) {
            classId = "";
        } else {
            classId = String.valueOf(this.classifies.get(position).getcId());
        }

        ListExpoBiExtra extra = new ListExpoBiExtra();
        extra.setListPageEntryType(entryType);
        extra.setListPageType("");
        if (classifies.get(position).getcId() == 1002) {
            extra.setShow_type(FxConfig.isSameCityShowShortVideoEnabled() ? "city_1005" : "city_1000");
        }

        RoomBiHelper.reportListClick(this.getActivity(), classId, extra);
        // The static dialog flag is set only while the recommend tab is reported.
        if ("".equals(classId)) {
            LoginDialogActivity.dialogShowing = true;
        } else {
            LoginDialogActivity.dialogShowing = false;
        }

        List<Fragment> list = this.getChildFragmentManager().getFragments();
        if (!list.isEmpty()) {
            // Children see types 1, 2 and 3 all as 1, while 4 stays 4.
            if (entryType == 1 || entryType == 2 || entryType == 3) {
                entryType = 1;
            }

            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                Fragment fragment = (Fragment) iterator.next();
                if (fragment instanceof HomeListUi) {
                    HomeListUi ui = (HomeListUi) fragment;
                    ClassifyTabEntity cte = ui.getClassifyEntity();
                    if (cte != null && classId.equals(String.valueOf(cte.getcId()))) {
                        ui.notifyEntryType(entryType);
                    }
                }
            }
        }

    }

    /**
     * Holds the fragment weakly and ignores messages once the fragment is gone or its host has
     * finished.
     */
    private static class LiveRoomHandler extends Handler {
        private final WeakReference<LiveRoomFragment> owner;

        private LiveRoomHandler(LiveRoomFragment fragment) {
            this.owner = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveRoomFragment fragment = this.owner.get();
            if (fragment != null) {
                if (!fragment.isHostFinished()) {
                    switch (msg.what) {
                        case 257:
                            // Message 257, posted by loadClassifies, asks the current helper for
                            // tabs.
                            fragment.classifyHelper.requestClassifies();
                            break;
                        // Messages 258 and 259 carry a tab list in obj, applied with forced
                        // refresh.
                        case 258:
                        case 259:
                            fragment.applyClassifies((List) msg.obj, true, true);
                            break;
                        default:
                            break;
                    }

                }
            }
        }
    }

    /**
     * Implemented by emptyTabsCallback and handed to LivePagerDelegate.setup.
     */
    public interface EmptyTabsCallback {
        void onTabsEmpty();
    }

    /** Told when a tab's list has been pulled to refresh. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    public BattleHeaderView getBattleHeader() {
        return battleHeader;
    }

    /**
     * Releases the header's resources but keeps the field.
     */
    private void stopBattle() {
        BattleHeaderView header = getBattleHeader();
        if (header != null) {
            header.release();
        }
    }

    private void updateState() {

    }
}
