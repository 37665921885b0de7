/*
 * Hosts a tabbed pager of play categories and keeps the tabs, child pages, a list-video player and
 * several dialogs in step with focus and visibility. onCreate calls requestTabs before any view
 * exists, so tabList and tabHelper are filled from cache or built-in ids at once. A config fetch
 * is posted 450 ms later and repeated on each onTabEnter, and its callback feeds applyTabConfig.
 * That path compares the new tabs with tabList and rebinds the pager only on a change. Focus
 * changes, page settles and scheduled posts all end in notifyPagesVisibility, which tells each
 * page whether it has focus and points the player at the focused page's list. The
 * onEventMainThread handlers react to EventBus2 events by switching tabs, toggling the maintenance
 * view, requesting a play list or showing a GameMatchDialog.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.playpage;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.bi.secure.SecureBiTracker;
import com.zaltatro.fanxing.allinone.common.config.MPSquareExtraConfig;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.ui.viewpager.HomeStickViewPager;
import com.zaltatro.fanxing.allinone.common.ui.viewpager.LazyLoadViewPager;
import com.zaltatro.fanxing.allinone.common.ui.viewpager.LiveSmartTabLayout;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DeviceUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.delegate.MiniProgramPreloadDelegate;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramConfig;
import com.zaltatro.fanxing.allinone.watch.playtogether.songrequest.GameMatchDialog;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayClassifyTabEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayTabConfigEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.state.PlayLoadState;
import com.zaltatro.fanxing.allinone.watch.playtogether.state.PlayPageState;
import com.zaltatro.fanxing.allinone.watch.playtogether.state.PlayStateFlagA;
import com.zaltatro.fanxing.allinone.watch.playtogether.state.PlayStateFlagB;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayClassifyTabAdapter;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayMPSquareHelper;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayTabConfigManager;
import com.zaltatro.fanxing.allinone.watch.playtogether.panel.EmptyStateView;
import com.zaltatro.fanxing.allinone.watch.playtogether.panel.GameCodeHelper;
import com.zaltatro.fanxing.allinone.watch.playtogether.panel.MpPlayDialogPresenter;
import com.zaltatro.fanxing.allinone.watch.playtogether.panel.TitleBackgroundDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate2.TabPagerDelegate;
import com.zaltatro.fanxing.modul.mainframe.helper.TabFocusable;
import com.zaltatro.fanxing.modul.mainframe.helper.TitleBarHelper;
import com.zaltatro.fanxing.modul.mainframe.ui.TabFocusFragment;
import com.zaltatro.fanxing.modul.playlist.DefaultPlayList;
import com.zaltatro.fanxing.modul.playlist.PlayListSource;
import com.zaltatro.fanxing.modul.playlist.PlayerControl;
import com.zaltatro.fanxing.modul.playlist.PlayerProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that also serves as the ValueCallback posting tab-switch events and as the
 * PlayerProvider exposing the shared list-video controller to pages.
 */
@PageInfoAnnotation(id = 982772383)
public class PlaySquarePageFragment extends TabFocusFragment implements ValueCallback, PlayerProvider {
    /**
     * Tabs in pager order; replaced wholesale by updateTabsIfChanged and cleared in onDestroy.
     */
    private List<PlayClassifyTabEntity> tabList = new ArrayList();
    /**
     * Position of the selected page, written by onPageSelected and set back to 0 by
     * resetCurrentIndex.
     */
    private int currentIndex;
    private LiveSmartTabLayout tabLayout;
    private HomeStickViewPager viewPager;
    private TabPagerDelegate.TabPagerAdapter pagerAdapter;
    /**
     * True between onPause and onResume; disables smooth scrolling on tab refresh and makes the
     * dialog events below return early.
     */
    private boolean isPaused = false;
    /**
     * Map of string keys to long ids, written to and read back from the saved state together with
     * idItemBase.
     */
    private final Map<String, Long> idMap = new HashMap();
    private long idItemBase = 1;
    private TabPagerDelegate pageController;
    /**
     * True only when onCreate received saved state; passed to TabPagerDelegate.setup.
     */
    private boolean restoredFromState = false;
    /**
     * Tab source handed to the pager adapter; set to null in onDestroy and recreated by
     * syncTabsToHelper if tabs are synced again.
     */
    private PlayClassifyTabAdapter tabHelper = new PlayClassifyTabAdapter();
    private TitleBackgroundDelegate headerDelegate;

    private EmptyStateView serviceMaintainDelegate;
    private boolean isServiceMaintain = false;
    /**
     * Bound to the main looper so the delayed tab fetch runs on the UI thread; all of its
     * callbacks are dropped in onDestroy.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private String fromSource = "";
    /**
     * Parcelled config from the arguments; onArgumentsReady replaces a missing one with a default,
     * so later reads see null only before that call.
     */
    private MPSquareExtraConfig extraConfig;
    private View singlePageBackView;
    private MiniProgramPreloadDelegate miniProgramDelegate;
    private MpPlayDialogPresenter mainDelegate;
    private GameCodeHelper pageStats;
    /**
     * Built once in requestTabs and reused by both the delayed fetch and onTabEnter, so every
     * fetch result goes through applyTabConfig.
     */
    private com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayTabConfigManager.ConfigCallback tabLoadCallback;
    /**
     * Created only when PlayMPSquareHelper reports the feature enabled, hence the null checks at
     * every use.
     */
    private PlayerControl playlistController;
    private boolean pendingVisibleRefresh; // 首次可见时补发onTabFocusChanged(true)
    /**
     * Set true only by the delayed fetch in requestTabs and cleared by either callback; onTabEnter
     * skips its own fetch while it is true but does not set it.
     */
    private boolean tabRequesting; // 标签是否正在请求中

    /** The game to open in the square, handed over as the "game_code" argument. */
    public void setGameCode(String gameCode) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            // The support Fragment rejects setArguments once state is saved, so in that case the
            // new bundle stays unattached.
            if (!isStateSaved()) {
                setArguments(args);
            }
        }
        args.putString("game_code", gameCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared first, so a fresh create never carries over the flag.
        restoredFromState = false;
        if (savedInstanceState != null) {
            restoredFromState = true;
            Bundle idBundle = savedInstanceState.getBundle("ID_MAP_KEY");
            if (idBundle != null) {
                // The base counter is read only when the map bundle exists, matching
                // onSaveInstanceState, which writes both keys together.
                idItemBase = savedInstanceState.getLong("ID_ITEM_BASE_KEY");
                for (String key : idBundle.keySet()) {
                    if (key != null) {
                        Long itemId = Long.valueOf(idBundle.getLong(key));
                        idMap.put(key, itemId);
                    }
                }
            }
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            fromSource = bundle.getString("from_source", "");
        }
        // Runs before initViews, so the pager setup there already finds tabs in tabHelper.
        requestTabs();
        pageStats = new GameCodeHelper();
        // pageStats gets the launch arguments here and the extras of each later intent through
        // handleNewIntent.
        pageStats.onCreate(getArguments());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is written when the map is empty, so a restore then leaves idItemBase at its
        // default of 1.
        if (idMap.size() > 0) {
            Bundle idBundle = new Bundle();

            for (String key : idMap.keySet()) {
                if (key != null) {
                    Long itemId = idMap.get(key);
                    if (itemId != null) idBundle.putLong(key, itemId.longValue());
                }
            }

            outState.putLong("ID_ITEM_BASE_KEY", idItemBase);
            outState.putBundle("ID_MAP_KEY", idBundle);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        // The player is always paused here, while the visibility path below does not pause on
        // hide.
        if (playlistController != null) {
            playlistController.pause();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // pendingVisibleRefresh is armed in initViews, so this runs once after each view creation;
        // it forces focus on when the fragment is user-visible but the tab was never marked
        // focused.
        if (visible && pendingVisibleRefresh) {
            if (getUserVisibleHint() && !isTabFocused()) {
                onTabFocusChanged(true);
            }
            pendingVisibleRefresh = false;
        }
        // Children and the player count as visible only when the fragment is shown and its tab is
        // focused.
        final boolean finalVisible = visible && isTabFocused();
        refreshPlaylistState(finalVisible, true);
        notifyChildVisible(finalVisible);
    }

    /**
     * Starts the player when the fragment is visible and its tab focused. When not, it pauses only
     * for focus changes (isVisibilityChanged false), so onTabFocusChanged(false) pauses, while
     * onVisibilityChanged(false) only passes false to setSilent.
     */
    public void refreshPlaylistState(boolean visible, boolean isVisibilityChanged) {
        final boolean finalVisible = visible && isTabFocused();
        if (playlistController != null) {
            playlistController.setSilent(finalVisible);
            if (finalVisible) {
                playlistController.start();
            } else if (!isVisibilityChanged) {
                playlistController.pause();
            }
        }
    }

    public void notifyChildVisible(boolean visible) {
        // pagerAdapter is taken from pageController, so a non-null adapter also means
        // pageController is set.
        if (viewPager != null && pagerAdapter != null) {
            int pos = viewPager.getCurrentItem();
            Fragment fragment = pageController.getFragment(pos);
            // Only the page at the current item is told, and only when it is a BaseFragment still
            // attached.
            if (fragment != null && !fragment.isDetached()) {
                if (fragment instanceof BaseFragment) {
                    BaseFragment currentFragment = (BaseFragment) fragment;
                    currentFragment.onVisibilityChanged(visible);
                }
            }
        }
    }

    @Override
    public void onTabFocusChanged(boolean visible) {
        super.onTabFocusChanged(visible);
        if (viewPager != null) {
            int pos = viewPager.getCurrentItem();
            if (!visible) {
                // -1 matches no page index, so every page is told it lost focus.
                notifyPagesVisibility(-1);
            } else {
                notifyPagesVisibility(pos);
            }
        }
        if (visible && miniProgramDelegate != null) {
            // Mini-program preloading runs on every focus gain once onViewReady has created the
            // delegate.
            miniProgramDelegate.preloadAppIdList();
        }
        refreshPlaylistState(visible, false);
        if (visible) {
            // Each focus gain and loss is reported to the secure BI tracker as an enter or leave.
            SecureBiTracker.INSTANCE.enter(50000);
        } else {
            SecureBiTracker.INSTANCE.leave(50000);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pageController != null) {
            pageController.onDestroy();
        }

        if (tabList != null) {
            tabList.clear();
        }

        if (headerDelegate != null) {
            headerDelegate.onDestroy();
        }

        if (serviceMaintainDelegate != null) {
            serviceMaintainDelegate.release();
        }

        // Dropping the helper lets syncTabsToHelper rebuild a fresh one if tabs are synced after
        // this point.
        tabHelper = null;
        if (mainHandler != null) {
            // Removes the pending delayed tab fetch, so its callback cannot reach a destroyed
            // fragment.
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (playlistController != null) {
            playlistController.release();
        }

        // Removes any match dialog still shown; dismissPlayDialog returns early once the host is
        // invalid.
        dismissPlayDialog();
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutIds.fragment_play_square;
    }

    @Override
    protected void onArgumentsReady(Bundle args) {
        if (args != null) {
            // The extra config arrives as a Parcelable under "args_extra_config".
            extraConfig = (MPSquareExtraConfig) args.getParcelable("args_extra_config");
        }
        if (extraConfig == null) {
            extraConfig = new MPSquareExtraConfig();
        }
        if (tabHelper != null) {
            tabHelper.setExtraConfig(extraConfig);
        }

        // Single-page mode counts as visible at once, keeping the previous value in
        // previousVisible.
        if (extraConfig.isSinglePage) {
            previousVisible = currentVisible;
            currentVisible = true;
        }

        headerDelegate = new TitleBackgroundDelegate(hostActivity,
                ResourceIds.IdRes.title_bar, ResourceIds.IdRes.title_bar_background);
    }

    @Override
    public void initViews(Bundle savedInstanceState, View root) {
        if (PlayMPSquareHelper.isFeatureEnabled()) {
            // Created before the root check, so the controller exists even when no view was
            // inflated.
            playlistController = AppFacade.createListVideoPlayController(getContext(), 3);
        }
        if (root == null) {
            return;
        }
        TitleBarHelper.fitStatusBar(getActivity(), root.findViewById(ResourceIds.IdRes.title_bar));
        // Arms the one-time focus fix-up in onVisibilityChanged.
        pendingVisibleRefresh = true;
        tabLayout = (LiveSmartTabLayout) root.findViewById(ResourceIds.IdRes.tab_layout);
        tabLayout.setTabViewSelectTextBold(true);
        tabLayout.setOnPageChangeListener(new LazyLoadViewPager.PageChangeListener() {
            @Override
            public void onPageSettled(int position) {
                if (pageController != null) {
                    // Uses currentIndex, set by onPageSelected, rather than the settled position
                    // argument.
                    pageController.onPageSelected(currentIndex);
                }
                notifyPagesVisibility(currentIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Playback pauses while a page is dragged off its rest position and resumes once
                // the offset returns to zero.
                if (playlistController != null && positionOffsetPixels != 0) {
                    playlistController.pause();
                } else if (playlistController != null && positionOffsetPixels == 0) {
                    playlistController.start();
                }
            }

            @Override
            public void onPageSelected(int position, boolean justSelected) {
                currentIndex = position;
                Logger.debug("PlaySquarePageFragment", "----onPageSelected mCurrentIndex=" + currentIndex + ",smoothScroll=" + justSelected);
            }
        });

        viewPager = (HomeStickViewPager) root.findViewById(ResourceIds.IdRes.view_pager);
        if (viewPager != null) {
            if (DeviceUtils.isPageAnimationEnabled()) {
                viewPager.setPageTransformer(false, new LazyLoadViewPager.PageTransformer() {
                    @Override
                    public void transformPage(View page, float position) {
                        // Fades pages by their distance from center: at position -0.25 alpha is
                        // 0.75, at 0.4 it is 0.6, and pages at or past one full width stay opaque.
                        if (position <= -1.0F) {
                            page.setAlpha(1.0F);
                        } else if (position <= 0.0F) {
                            page.setAlpha(1.0F + position);
                        } else if (position <= 1.0F) {
                            page.setAlpha(1.0F - position);
                        } else {
                            page.setAlpha(1.0F);
                        }
                    }
                });
            }
            viewPager.setEdgeCallback(new HomeStickViewPager.EdgeCallback() {
                @Override
                public boolean isAtLeftEdge() {
                    // True when the current item is above 0, i.e. a page exists to its left; with
                    // 3 pages, item 0 gives false here and true on the right side.
                    return viewPager != null && viewPager.getCurrentItem() > 0;
                }

                @Override
                public boolean isAtRightEdge() {
                    return viewPager != null && pagerAdapter != null && viewPager.getCurrentItem() < pagerAdapter.getCount() - 1;
                }
            });
        }
        // The pager always starts on the first tab; setup gets this index and the restore flag.
        resetCurrentIndex();
        pageController = new TabPagerDelegate(getActivity());
        pageController.bindView(viewPager);
        pageController.setup(restoredFromState, currentIndex, tabHelper, getChildFragmentManager());
        pagerAdapter = pageController.getPagerAdapter();
        // The tab layout is bound after setup has given the pager its adapter.
        updateTabLayout();
        pageController.setCurrentItem(currentIndex, false);
        // The first focus dispatch is posted to a later main-loop pass, after setCurrentItem
        // above.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                notifyPagesVisibility(currentIndex);
            }
        });

        if (headerDelegate != null) {
            headerDelegate.attachView(root);
        }

        singlePageBackView = root.findViewById(ResourceIds.IdRes.back_button);
        if (singlePageBackView != null) {
            // The back button shows only in single-page mode and forwards clicks to the host
            // activity's back handling.
            singlePageBackView.setVisibility(extraConfig != null && extraConfig.isSinglePage ? View.VISIBLE : View.GONE);
            singlePageBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hostActivity != null) {
                        hostActivity.onBackPressed();
                    }
                }
            });
        }
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // Created here, after the root view exists; before this, onTabEnter and PlayStateFlagA
        // events skip the maintenance view.
        serviceMaintainDelegate = new EmptyStateView();
        serviceMaintainDelegate.bindViews(rootView);
        mainDelegate = new MpPlayDialogPresenter(getActivity());
        // Both delegates join the fragment's delegate manager.
        getDelegateManager().addDelegate(mainDelegate);
        miniProgramDelegate = new MiniProgramPreloadDelegate(getActivity(), null);
        getDelegateManager().addDelegate(miniProgramDelegate);
    }

    @Override
    protected void onTabEnter(int position) {
        super.onTabEnter(position);
        // The maintenance flag is re-read on each tab entry, so a change shows or hides the view
        // the next time the tab is entered.
        isServiceMaintain = MiniProgramConfig.getInstance().isServiceMaintain();
        Logger.debug("PlaySquarePageFragment", "---onTabEnter mIsServiceMaintain=" + this.isServiceMaintain);
        if (serviceMaintainDelegate != null) {
            if (isServiceMaintain) {
                // The maintenance view covers the full screen only in single-page mode.
                boolean isFullScreen = extraConfig != null ? extraConfig.isSinglePage : false;
                serviceMaintainDelegate.show("", isFullScreen);
            } else {
                serviceMaintainDelegate.hide();
            }
        }

        PlayTabConfigManager manager = MiniProgramConfig.getInstance().getTabConfigManager();
        // Re-fetches tab config on every entry unless the delayed fetch from requestTabs is still
        // pending a reply.
        if (manager != null && !tabRequesting) {
            Logger.debug("PlaySquarePageFragment", "---onTabEnter 请求最新的tab列表数据.....");
            manager.fetchConfig(tabLoadCallback);
        }
    }

    @Override
    public void handleNewIntent(Intent intent) {
        super.handleNewIntent(intent);
        if (intent != null && pageStats != null) {
            // New launch extras are fed through pageStats.onCreate again, the same way as the
            // first arguments.
            this.pageStats.onCreate(intent.getExtras());
        }
    }

    private void resetCurrentIndex() {
        currentIndex = 0;
    }

    public void requestTabs() {
        // Starts from the cached list; if there is none, buildTabList supplies defaults, so the
        // pager never begins with zero tabs.
        tabList.clear();
        List<PlayClassifyTabEntity> cache = MiniProgramConfig.getInstance().getCachedTabList();
        if (!ListUtils.isEmpty(cache)) {
            tabList.addAll(cache);
        }
        buildTabList();
        syncTabsToHelper(tabList);

        if (tabLoadCallback == null) {
            tabLoadCallback = new com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayTabConfigManager.ConfigCallback() {
                @Override
                public void onConfigLoaded(PlayTabConfigEntity response) {
                    tabRequesting = false;
                    if (response != null) {
                        List<PlayClassifyTabEntity> tabs = PlayTabConfigManager.filterTabs(response.tabList);
                        // A null filter result becomes an empty list, which sends applyTabConfig
                        // down its empty-response branch.
                        response.tabList = (tabs == null ? new ArrayList(0) : tabs);
                        applyTabConfig(response, true, true);
                    }
                }

                @Override
                public void onError() {
                    tabRequesting = false;
                    // A failed fetch goes through the same empty branch as an empty response, with
                    // success still true.
                    applyTabConfig(null, true, true);
                }
            };
        }
        if (mainHandler != null) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayTabConfigManager mpSquareTabConfigManager = MiniProgramConfig.getInstance().getTabConfigManager();
                    if (mpSquareTabConfigManager != null) {
                        // Marked busy before the fetch so onTabEnter will not start a second one.
                        tabRequesting = true;
                        mpSquareTabConfigManager.fetchConfig(tabLoadCallback);
                    }
                }
            }, 450);
        }
    }

    private void buildTabList() {
        // Acts only on an empty list, so a cached or fetched list is never overwritten.
        if (ListUtils.isEmpty(tabList)) {
            List<Integer> tabIds = PlayMPSquareHelper.getInstance().getTabIds();
            // With no configured ids, a single tab with id 1000 is the fallback.
            if (ListUtils.isEmpty(tabIds)) {
                PlayClassifyTabEntity tab = new PlayClassifyTabEntity();
                tab.tabId = 1000;
                tab.tabName = "推荐";
                tabList.add(tab);
            } else {
                for (int i = 0; i < tabIds.size(); i++) {
                    int content_mode = tabIds.get(i);
                    String label;
                    // Maps ids to labels; any unmatched id gets the catch-all label, so ids [1000,
                    // 1004, 7] give 推荐, 互动 and 其他.
                    if (content_mode == 1000) {
                        label = "推荐";
                    } else {
                        if (content_mode == 1001) {
                            label = "玩玩";
                        } else {
                            if (content_mode == 1002) {
                                label = "唱跳";
                            } else {
                                if (content_mode == 1004) {
                                    label = "互动";
                                } else {
                                    label = "其他";
                                }
                            }
                        }
                    }
                    PlayClassifyTabEntity tab = new PlayClassifyTabEntity();
                    tab.tabId = content_mode;
                    tab.tabName = label;
                    tabList.add(tab);
                }
            }
        }
    }

    public void refreshTabsIfEmpty() {
        if (!isHostInvalid() && viewPager != null && pagerAdapter != null) {
            // Only acts when the list is empty; it then refills it with defaults and rebinds the
            // adapter, tab layout and first page.
            if (tabList.size() == 0) {
                syncTabsToHelper(tabList);
                buildTabList();
                pagerAdapter.notifyDataSetChanged();
                updateTabLayout();
                resetCurrentIndex();
                if (pageController != null) {
                    // Scrolls smoothly only while not paused.
                    pageController.setCurrentItem(currentIndex, !isPaused);
                }

                scheduleFocusedPage(currentIndex);
            }
        }
    }

    private void applyTabConfig(PlayTabConfigEntity response, boolean force, boolean success) {
        if (pagerAdapter != null) {
            // The adapter's enabled state follows the success flag; both callbacks in this file
            // pass true.
            pagerAdapter.setEnabled(success);
        }

        // An empty or missing tab list keeps the current tabs, refilling defaults only if none
        // remain.
        if (response == null || ListUtils.isEmpty(response.tabList)) {
            refreshTabsIfEmpty();
            if (pageStats != null) {
                pageStats.onResume();
            }
            return;
        }
        // The adapter count is captured before tabList is replaced.
        int oldCount = pagerAdapter != null ? pagerAdapter.getCount() : 0;
        // true here means the tab list changed and was replaced, so the pages must be rebuilt.
        boolean firstLoad = updateTabsIfChanged(response.tabList);
        if (pagerAdapter != null && firstLoad) {
            refreshPages(oldCount, force);
        }

        if (pageStats != null) {
            pageStats.onResume();
        }
    }

    public boolean updateTabsIfChanged(List<PlayClassifyTabEntity> tabs) {
        boolean firstLoad = true;
        try {
            // Lists of equal size are compared pair by pair on id and name. For example, [1000 推荐,
            // 1001 玩玩] against [1000 推荐, 1002 唱跳] breaks at i = 1 and counts as changed. A null
            // entry on either side counts as equal.
            if (tabs.size() == tabList.size()) {
                int i = 0;
                for (; i < tabs.size(); i++) {
                    if (tabs.get(i) != null && tabList.get(i) != null && (tabs.get(i).getcId() != tabList.get(i).getcId() || !tabs.get(i).getcName().equals(tabList.get(i).getcName()))) {
                        break;
                    }
                }
                // Only a full pass with no break marks the lists as the same; an exception in the
                // comparison, such as a null name on the new side, leaves the result as changed.
                if (i >= tabs.size()) {
                    firstLoad = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (firstLoad && tabList != null) {
            tabList.clear();
            tabList.addAll(tabs);
            syncTabsToHelper(tabList);
            // Called after the copy; it adds defaults only if the new list was empty.
            buildTabList();
        }
        return firstLoad;
    }

    public void refreshPages(int oldSize, boolean force) {
        if (isHostInvalid() || viewPager == null || pagerAdapter == null || tabList == null) {
            return;
        }

        // The adapter reloads tabs from tabHelper, which syncTabsToHelper has already refreshed.
        pagerAdapter.setTabs(tabHelper);
        updateTabLayout();
        // Jumps back to the first tab when forced (both callbacks force it), when the index is out
        // of range or when the adapter reports a data change.
        if (force || currentIndex < 0 || currentIndex >= tabList.size() || pagerAdapter.isDataChanged()) {
            resetCurrentIndex();
        }

        viewPager.setDataChanged(true);

        if (pageController != null) {
            // Moves to the chosen page, scrolling smoothly only while not paused, then posts a
            // focus dispatch.
            pageController.setCurrentItem(currentIndex, !isPaused);
        }
        scheduleFocusedPage(currentIndex);
    }

    private void notifyPagesVisibility(int index) {
        if (pagerAdapter == null || viewPager == null || pageController == null) {
            return;
        }

        try {
            // Every page is visited: the one at index gets focus true and the rest false, so index
            // -1 clears all.
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                Fragment fragment = pageController.getFragment(i);
                if (fragment == null) {
                    continue;
                }

                if (fragment != null && !fragment.isDetached()) {
                    if (fragment instanceof TabFocusable) {
                        TabFocusable visibility = (TabFocusable) fragment;
                        boolean visible = index == i;
                        visibility.onTabFocusChanged(visible);
                    }
                }

                // The player follows the focused page's own list when it supplies one, otherwise
                // an empty default list.
                if (i == index && playlistController != null) {
                    if (fragment instanceof PlayListSource) {
                        playlistController.setPlayList((PlayListSource) fragment);
                    } else {
                        playlistController.setPlayList(new DefaultPlayList());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateTabLayout() {
        if (tabLayout == null || viewPager == null) {
            return;
        }
        try {
            if (!ListUtils.isEmpty(tabList)) {
                //根据Tab数量计算宽度
                int lineWidth = 0;
                if (extraConfig != null && extraConfig.isSinglePage) {
                    lineWidth = DisplayUtils.dip2px(FanxingAppFacade.getApplication(), 36);
                }

                int childCount = tabList.size();
                int defaultMinWidth = DisplayUtils.dip2px(FanxingAppFacade.getApplication(), 60);
                int screenWidth = DisplayUtils.getScreenWidth(FanxingAppFacade.getApplication());
                int titlePadding = DisplayUtils.dip2px(FanxingAppFacade.getApplication(), 30);
                // Shares the screen width among tabs. With a 1080 px screen at density 3 and 4
                // tabs, (1080 - 90 - 0) / 4 gives 247 px, or (1080 - 90 - 108) / 4 = 220 px in
                // single-page mode. With 10 tabs the result is 99 px, so the 180 px minimum is
                // used.
                int adjustWidth = (int) ((screenWidth - titlePadding - lineWidth) * 1.0f / childCount);
                if (adjustWidth > defaultMinWidth) {
                    defaultMinWidth = adjustWidth;
                }
                tabLayout.setTabViewTextMinWidth(defaultMinWidth);
            }
        } catch (Exception e) {
            // Ignore error
        }
        // The pager is bound even when the list is empty or the width step failed.
        tabLayout.setViewPager(viewPager);
    }

    private void syncTabsToHelper(List<PlayClassifyTabEntity> tabs) {
        // Rebuilds the helper dropped by onDestroy, so callers need not check for null.
        if (tabHelper == null) {
            tabHelper = new PlayClassifyTabAdapter();
        }
        tabHelper.setTabs(tabs, fromSource);
    }

    private void scheduleFocusedPage(final int index) {
        // The focus dispatch is posted only while the tab is focused; the debug log runs either
        // way.
        if (viewPager != null && isTabFocused()) {
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    notifyPagesVisibility(index);
                }
            });
        }
        Logger.debug("PlaySquarePageFragment", "----onPageSelectedAfterFocusChange mCurrentIndex=" + index);
    }

    @Override
    public void onValue(String pageName) {
        // A non-empty page name posts a PlayLoadState built with 1001; the handler below switches
        // to a tab whose id equals an event's type.
        if (!TextUtils.isEmpty(pageName)) {
            EventBus2.getDefault().post(new PlayLoadState(1001));
        }
    }

    public void onEventMainThread(PlayLoadState event) {
        if (!isHostInvalid() && event != null && tabList != null && viewPager != null && isTabFocused()) {
            for (int i = 0; i < tabList.size(); i++) {
                PlayClassifyTabEntity tab = tabList.get(i);
                if (tab != null) {
                    int tabId = tab.getcId();
                    // Switches to the first tab whose id equals the event type, scrolling smoothly
                    // when the event reports it is loaded, and ignores events while the tab is
                    // unfocused.
                    if (event.getType() == tabId) {
                        int index = i;
                        if (pageController != null) {
                            pageController.setCurrentItem(index, event.isLoaded());
                            scheduleFocusedPage(currentIndex);
                        }
                        break;
                    }
                }
            }
        }
    }

    public void onEventMainThread(PlayStateFlagA event) {
        if (!isHostInvalid() && event != null && isTabFocused()) {
            // Same show-or-hide rule as onTabEnter, applied when the event arrives while the tab
            // is focused.
            isServiceMaintain = MiniProgramConfig.getInstance().isServiceMaintain();
            Logger.debug("PlaySquarePageFragment", "---onEventMainThread mIsServiceMaintain=" + this.isServiceMaintain);
            if (serviceMaintainDelegate != null) {
                if (isServiceMaintain) {
                    boolean isFullScreen = extraConfig != null ? extraConfig.isSinglePage : false;
                    serviceMaintainDelegate.show("", isFullScreen);
                } else {
                    serviceMaintainDelegate.hide();
                }
            }
        }
    }

    public void onEventMainThread(PlayStateFlagB event) {
        // Ignored unless the tab is focused and the fragment is resumed.
        if (event == null || isHostInvalid() || !isTabFocused() || isPaused) {
            return;
        }

        // Logged-out users are sent to login, and the play-list request is not made.
        if (!UserSession.isLoggedIn()) {
            if (getBaseActivity() != null) {
                FanxingAppFacade.startLogin(getBaseActivity());
            }
            return;
        }

        // Below Android 5.0 the toast is shown, but the request below still runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            FxToast.show(getActivity(), "本功能暂不支持5.0以下系统，请升级");
        }

        if (mainDelegate != null) {
            // The presenter is marked visible before it requests the play list.
            mainDelegate.setVisible(isTabFocused());
            mainDelegate.requestPlayList();
        }
    }

    public void onEventMainThread(PlayPageState event) {
        if (event == null || isHostInvalid() || !isTabFocused() || isPaused) {
            return;
        }
        if (!UserSession.isLoggedIn()) {
            if (getBaseActivity() != null) {
                FanxingAppFacade.startLogin(getBaseActivity());
            }
            return;
        }

        // Any existing match dialog is removed first, so at most one stays under the class-name
        // tag.
        dismissPlayDialog();
        GameMatchDialog dialog;
        if (event.isInitialized()) {
            // Dialog type 1 means enabled and 2 disabled when the state is initialized; otherwise
            // type 0 with zero count and no more.
            int type = event.enabled ? 1 : 2;
            dialog = GameMatchDialog.newInstance(type, event.count, event.hasMore);
        } else {
            dialog = GameMatchDialog.newInstance(0, 0, false);
        }

        // Shown on the activity's fragment manager under the tag that dismissPlayDialog looks up.
        dialog.show(getActivity().getSupportFragmentManager(), GameMatchDialog.class.getSimpleName());
    }

    private void dismissPlayDialog() {
        if (isHostInvalid()) {
            return;
        }

        FragmentManager manager = getActivity().getSupportFragmentManager();
        if (manager == null) {
            return;
        }

        Fragment fragment
                = manager.findFragmentByTag(GameMatchDialog.class.getSimpleName());
        if (fragment != null) {
            // Removed at once and even after state is saved, so it also works from onDestroy and
            // right before a new dialog is shown.
            manager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
    }

    @Override
    public PlayerControl getPlayerControl() {
        // Null when the list-video feature was disabled at initViews.
        return playlistController;
    }
}
