/*
 * Hosts the short-video home tab: a ViewPager of up to two child list pages, a tab strip, a filter
 * or board button and an upload button. setupViews runs from onCreateView and builds the tab list
 * before the pager listeners are wired. The adapter is attached to the pager only on the first
 * visible call of onVisibilityChanged, through setupViewPager. Visibility changes flow down to the
 * child pages through notifyPageVisibility, which also resumes or pauses shared player focus. The
 * network listener is registered on resume or when shown, and unregistered on pause, hide and
 * destroy, with networkRegistered preventing a second registration.
 */
package com.zaltatro.fanxing.modul.video.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zaltatro.allinone.watch.dynamic.DynamicsCallback;
import com.zaltatro.allinone.watch.dynamic.helper.VideoFlowTipHelper;
import com.zaltatro.allinone.watch.dynamic.widget.BaseDynamicsFragment;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingLiveManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.PlayerFocusHelper;
import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerStateEvent;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.auth.livestart.RecordEntranceController;
import com.zaltatro.fanxing.modul.mainframe.bi.CountDownRefresher;
import com.zaltatro.fanxing.modul.mainframe.delegate.ITabStyle;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.event.TabStyleEvent;
import com.zaltatro.fanxing.modul.mainframe.ui.AbsMainTabFragment;
import com.zaltatro.fanxing.modul.msgcenter.event.MsgSelectEvent;
import com.zaltatro.fanxing.modul.msgcenter.callback.MessageFilter;
import com.zaltatro.fanxing.modul.msgcenter.delegate.ImFreeGiftPopupDelegate;
import com.zaltatro.fanxing.modul.msgcenter.delegate.LoginGuard;
import com.zaltatro.fanxing.modul.msgcenter.delegate.SexFilterDialog;
import com.zaltatro.fanxing.modul.msgcenter.helper.MsgPrefHelper;
import com.zaltatro.fanxing.modul.video.analytics.NearbyTipHelper;
import com.zaltatro.fanxing.modul.video.analytics.VideoDataFilterHelper;
import com.zaltatro.fanxing.modul.video.delegate.VideoTabRedPointDelegate;
import com.zaltatro.fanxing.modul.video.player.VideoPlayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 短视频首页
 */
@PageInfoAnnotation(id = 774637194)
public class MainVideoFragment extends AbsMainTabFragment implements DynamicsCallback, ITabStyle {

    View rootView;

    /**
     * Describes one page; index is the tab kind (0 featured, 1 nearby), not its pager position.
     * For example, with showType 2 only the nearby tab exists, so tabs.get(0).index is 1.
     */
    private static class TabInfo {

        TabInfo(int index, String title, Class<?> tabClass, Bundle tabArgs) {
            this.index = index;
            this.title = title;
            this.tabClass = tabClass;
            this.tabArgs = tabArgs;
        }

        int index;
        String title;
        Class<?> tabClass;
        Bundle tabArgs;
    }

    /**
     * Builds each page from the TabInfo at that position, so the page count and titles always
     * follow the current tabs list. The lookups below find these pages through makeFragmentName
     * with the pager id and the item id.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            TabInfo info = tabs.get(position);
            // Fragment.instantiate creates the page by reflection from its class name, so every
            // tab class needs a public no-argument constructor; the tab's Bundle becomes the
            // page's arguments.
            Fragment fragment = Fragment.instantiate(getActivity(), info.tabClass.getName(), info.tabArgs);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }
    }

    private SmartTabLayout tabLayout;

    private ViewPager viewPager;

    private TabPagerAdapter pagerAdapter;

    private View topBar;

    private List<TabInfo> tabs = new ArrayList<>();

    private VideoTabRedPointDelegate shortVideoDelegate;

    private CountDownRefresher visibilityDelegate;

    private ImFreeGiftPopupDelegate freeGiftDelegate;

    /**
     * Selects which tabs exist: 0 or any value above 2 gives both tabs, 1 gives featured only, 2
     * gives nearby only, and a negative value gives none.
     */
    private int showType;

    /**
     * Stays true until the first visible call has attached the adapter to the pager.
     */
    private boolean firstShow = true;

    /**
     * Set on the first visible call and never cleared in this class; until then
     * notifyPageVisibility returns without touching playback or the child pages.
     */
    private boolean userVisible = false;

    private boolean hasSavedState = false;

    /**
     * Restored pager position, applied by the delayed setCurrentItem in setupViewPager; it is 0
     * when there is no saved state.
     */
    private int savedPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoDataFilterHelper.getInstance().clearShortVideoIds();
        // On recreation the saved show type is reused, so initTabs rebuilds the same tab set that
        // was saved. It falls back to the app constant only when the key is absent.
        if (savedInstanceState != null) {
            hasSavedState = true;
            savedPosition = savedInstanceState.getInt("KEY_CUR_POSITION", 0);
            showType = savedInstanceState.getInt("KEY_SHOW_TYPE", AppConstants.getVideoTabShowType());
        } else {
            showType = AppConstants.getVideoTabShowType();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fx_main_frame_video_fragment, container, false);
        setupViews(rootView);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The position is written only once the pager exists, while the show type is written
        // whenever there is a bundle.
        if (outState != null && viewPager != null) {
            outState.putInt("KEY_CUR_POSITION", viewPager.getCurrentItem());
        }
        if (outState != null) {
            outState.putInt("KEY_SHOW_TYPE", showType);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Its visibility is switched from onVisibilityChanged.
        visibilityDelegate = new CountDownRefresher(90000);
    }

    /**
     * Tabs must be built before the pager is wired, because the indicator check and the adapter's
     * count read the tabs list.
     */
    private void setupViews(View parent) {
        initTopBar(parent);
        initTabs();
        initDelegates(parent);
        initPagerAndListeners(parent);
    }

    private void initTabs() {
        tabs.clear();
        // Example: showType 1 satisfies only this first condition and yields a single featured tab
        // at position 0 with cId 0. showType 3 passes both conditions and yields two tabs.
        if (showType == 0 || showType == 1 || showType > 2) {
            Bundle bundle = new Bundle();
            ClassifyTabEntity classifyTabEntity = new ClassifyTabEntity();
            classifyTabEntity.setcId(0);
            classifyTabEntity.setcName("精选");
            bundle.putParcelable("KEY_CLASSIFY_TAB", classifyTabEntity);
            tabs.add(new TabInfo(0, "精选", VideoListFragment.class, bundle));
        }
        if (showType == 0 || showType == 2 || showType > 2) {
            Bundle bundle2 = new Bundle();
            ClassifyTabEntity classifyTabEntity2 = new ClassifyTabEntity();
            classifyTabEntity2.setcId(1);
            classifyTabEntity2.setcName("附近");
            bundle2.putParcelable("KEY_CLASSIFY_TAB", classifyTabEntity2);
            tabs.add(new TabInfo(1, "附近", NearbyVideoFragment.class, bundle2));
        }
        // Creates the network monitor that registerNetwork needs; registerNetwork does nothing
        // while networkMonitor is still null.
        initNetworkMonitor();
    }

    private void initTopBar(View parent) {
        topBar = parent.findViewById(R.id.fa_follow_in_one_top_bar);
        // Sizes the spacer to the status bar height so the content starts below it.
        topBar.getLayoutParams().height = DisplayUtils.getStatusBarHeight(parent.getContext());
    }

    private void initDelegates(View parent) {
        shortVideoDelegate = new VideoTabRedPointDelegate(getHostActivity());
        shortVideoDelegate.bindViews(parent);
        addDelegate(shortVideoDelegate);
        // The filter reports the popup as active only while this fragment is showing, and it
        // ignores incoming messages.
        freeGiftDelegate = new ImFreeGiftPopupDelegate(this.getActivity(), new MessageFilter() {
            @Override
            public boolean isActive() {
                return isShowing();
            }

            @Override
            public void onMessage(Message message) {
            }
        }, 3);
        freeGiftDelegate.bindViews(parent);
        getDelegateManager().add(freeGiftDelegate);
    }

    private void initPagerAndListeners(View parent) {
        // viewpager
        tabLayout = (SmartTabLayout) parent.findViewById(R.id.fa_pager_title_strip_2);
        viewPager = (ViewPager) parent.findViewById(R.id.fa_viewpager);
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        tabLayout.setTabViewSelectTextBold(true);
        // With one tab, or none, the indicator is hidden by giving it zero thickness.
        if (tabs != null && tabs.size() <= 1) {
            tabLayout.setIndicatorThickness(0);
        }
        tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(final int position) {
                // A click on the tab that is already selected is passed to the child page's
                // onTabReselected, but only if that page exists, is attached and is a
                // BaseDynamicsFragment.
                if (position == viewPager.getCurrentItem() && viewPager != null && pagerAdapter != null) {
                    //重复点击当前tab
                    int currentItem = viewPager.getCurrentItem();
                    Fragment fragment = getChildFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), pagerAdapter.getItemId(currentItem)));
                    if (fragment != null && !fragment.isDetached()) {
                        if (fragment instanceof BaseDynamicsFragment) {
                            ((BaseDynamicsFragment) fragment).onTabReselected();
                        }
                    }
                }
            }
        });
        // On every page selection the pages are told which one is visible, a tab style event is
        // posted and the filter icon is switched to match the new tab.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyPageVisibility(position);
                onTabChanged(position);
                updateFilterIcon();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });

        ImageView videoBoard = parent.findViewById(R.id.fx_video_board);
        videoBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (isHostInvalid() || !ClickThrottle.canClick()) {
                    return;
                }

                // The button's role depends on the tab kind, not on its position. On the nearby
                // tab it opens the sex filter, which requires login; on any other tab it opens the
                // video board.
                if (tabs.get(viewPager.getCurrentItem()).index == 1) {
                    // 筛选
                    BiReporter.onEvent(getContext(), "fx_shortvideo_nearby_sex_filter_click");
                    if (!UserSession.isLoggedIn()) {
                        LoginGuard.requestLogin(getContext());
                        return;
                    }
                    SexFilterDialog.create(getActivity()).setOnSexSelectedListener(new SexFilterDialog.SexFilterListener() {
                        @Override
                        public void onSexSelected(int sexValue) {
                            // The chosen value is stored first and then broadcast as a
                            // MsgSelectEvent, so anything listening can reload with the new
                            // filter.
                            MsgPrefHelper.getInstance().setSexFilter(sexValue);
                            EventBus2.getDefault().post(new MsgSelectEvent(sexValue));
                        }
                    }).show(v, MsgPrefHelper.getInstance().getSexFilter());
                } else {
                    AccountJumpHelper.openVideoBoard(getActivity());
                }
            }
        });

        final ImageView addVideo = parent.findViewById(R.id.fx_add_video_top);
        addVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new controller is created for each click and opens the record entrance with a
                // null argument.
                RecordEntranceController controller = new RecordEntranceController(getActivity());
                controller.openAudioChoice(null);
                StatisticsReporter.onEvent(getContext(), "fx_shortvideo_videoUpload_click");
            }
        });


    }

    @Override
    public void onTabChanged(int position) {
        // The style event is posted only while this tab is showing, so page changes made while it
        // is hidden send nothing.
        if (viewPager != null && pagerAdapter != null) {
            if (isShowing()) {
                EventBus2.getDefault().post(new TabStyleEvent(1, 1));
            }
        }
    }

    /**
     * Runs once, on the first show. Removing the old page listeners before setViewPager stops
     * duplicate listeners from piling up. The position is applied 100 ms later, choosing
     * savedPosition after recreation and the first page otherwise.
     */
    private void setupViewPager() {
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
            if (tabLayout != null) {
                viewPager.clearOnPageChangeListeners();
                tabLayout.setViewPager(viewPager);
            }
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hasSavedState) {
                        viewPager.setCurrentItem(savedPosition);
                    } else {
                        viewPager.setCurrentItem(0);
                    }
                }
            }, 100);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 当界面用户可见（当前界）时，才开启播放、统计等功能
        if (getUserVisibleHint() && isShowing()) {
            handleResume();
            resumePlayback();
        }
    }

    /**
     * This pair is the counterpart of pausePlayback: it resumes player focus and registers the
     * shared VideoPlayManager with it. notifyPageVisibility calls the same pair.
     */
    private void resumePlayback() {
        PlayerFocusHelper.getInstance().resume();
        PlayerFocusHelper.getInstance().register(VideoPlayManager.getInstance());
    }

    private void pausePlayback() {
        PlayerFocusHelper.getInstance().pause();
        PlayerFocusHelper.getInstance().unregister(VideoPlayManager.getInstance());
    }

    @Override
    public void onPause() {
        super.onPause();
        // The network listener is dropped on every pause, even when playback is left alone because
        // the tab was not visible.
        unregisterNetwork();
        if (getUserVisibleHint() && isShowing()) {
            pausePlayback();
        }
    }

    /**
     * Shared by onResume and by the visible branch of onVisibilityChanged; both paths can run, and
     * registerNetwork ignores the second call.
     */
    private void handleResume() {
        Logger.debug("MainVideoFragment", "handleResume");
        EventBus2.getDefault().post(new PlayerStateEvent(1, 5));
        FloatingLiveManager.getInstance().stopFloatingIfAllowed(getContext(), "17");
        registerNetwork();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterNetwork();
        // Releases the shared VideoPlayManager when this fragment is destroyed.
        EventBus2.getDefault().post(new PlayerStateEvent(1, 6));
        VideoPlayManager.getInstance().release();
    }

    /**
     * The window is kept awake only while this tab is visible. The first visible call attaches the
     * pager; later visible calls refresh the current page's visibility. When hidden, the network
     * listener is removed and the value -1 marks every page as not visible.
     */
    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        //防止屏幕休眠
        if (isVisibleToUser) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            userVisible = true;
            if (freeGiftDelegate != null && UserSession.isLoggedIn()) {
                freeGiftDelegate.tryShowPopup();
            }
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (viewPager != null) {
            if (isVisibleToUser) {
                handleResume();
                if (firstShow) {
                    setupViewPager();
                    firstShow = false;
                } else {
                    notifyPageVisibility(viewPager.getCurrentItem());
                }
            } else {
                unregisterNetwork();
                // Passing -1 matches no position, so every child page receives false and playback
                // is paused.
                notifyPageVisibility(-1);
            }
        }

        refreshTabStyle();

        if (isVisibleToUser) {
            // 短视频tab 点击
            StatisticsReporter.onEvent(getContext(), "fx_shortvideo_tab_click");
        }

        if (this.visibilityDelegate != null) {
            this.visibilityDelegate.setVisible(isVisibleToUser);
        }
        // Any free gift popup is hidden whenever this tab is not showing, whichever way visibility
        // changed.
        if (!isShowing() && freeGiftDelegate != null) {
            freeGiftDelegate.hidePopup();
        }
    }

    /**
     * Resets the free gift popup state, then tries to show the popup again.
     */
    @Override
    public void onHideDelegates() {
        super.onHideDelegates();
        if (freeGiftDelegate != null) {
            freeGiftDelegate.resetState();
            freeGiftDelegate.tryShowPopup();
        }
    }

    /**
     * A negative position pauses playback and a non-negative one resumes it. Then each child page
     * that exists and is attached, and is an AbsMainTabFragment, is told whether it is the current
     * page. Example: with two tabs and position 1, page 0 gets false and page 1 gets true. Pages
     * not created yet are skipped.
     */
    private void notifyPageVisibility(int currentPosition) {
        if (pagerAdapter != null && viewPager != null && isAdded()) {
            /**
             * 未初始化过时 用户可见状态不修改
             */
            if (!userVisible) {
                return;
            }
            if (currentPosition >= 0) {
                resumePlayback();
            } else {
                pausePlayback();
            }

            FragmentManager fm = getChildFragmentManager();
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                Fragment baseFragment = fm.findFragmentByTag(makeFragmentName(viewPager.getId(), pagerAdapter.getItemId(i)));
                if (baseFragment != null && !baseFragment.isDetached()) {
                    if (baseFragment instanceof AbsMainTabFragment) {
                        ((AbsMainTabFragment) baseFragment).onVisibilityChanged(i == currentPosition);
                    }
                }
            }
        }
    }

    /**
     * 更新筛选按钮图片
     */
    private void updateFilterIcon() {
        // The button is looked up again on each call. It shows the filter icon on the nearby tab
        // and the list icon on the featured tab.
        if (viewPager == null || viewPager.getCurrentItem() < 0 || rootView == null) {
            return;
        }
        ImageView videoBoard = rootView.findViewById(R.id.fx_video_board);
        if (videoBoard == null) {
            return;
        }
        if (tabs.get(viewPager.getCurrentItem()).index == 1) {
            videoBoard.setImageResource(R.drawable.fx_video_icon_screen_filter);
        } else if (tabs.get(viewPager.getCurrentItem()).index == 0) {
            videoBoard.setImageResource(R.drawable.fx_video_icon_list);
        }
    }

    @Override
    public void onDisplayChanged(boolean isDisplay) {
        super.onDisplayChanged(isDisplay);
    }

    private void refreshTabStyle() {
        if (tabLayout == null) {
            return;
        }
        // After a 100 ms delay the nearby tip is shown only if the page is resumed and this tab is
        // showing at that moment.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                NearbyTipHelper.showNearbyTip(getContext(), tabLayout, isPageResumed() && isShowing());
            }
        }, 100);
    }

    /**
     * Forwards the refresh only to child pages that implement DynamicsCallback and currently have
     * the user-visible hint.
     */
    @Override
    public void refreshVisibleChildren() {
        if (pagerAdapter == null || viewPager == null) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            Fragment baseFragment = fm.findFragmentByTag(makeFragmentName(viewPager.getId(), pagerAdapter.getItemId(i)));
            if (baseFragment != null && !baseFragment.isDetached()) {
                if (baseFragment instanceof DynamicsCallback && baseFragment.getUserVisibleHint()) {
                    ((DynamicsCallback) baseFragment).refreshVisibleChildren();
                }
            }
        }
    }

    private VideoFlowTipHelper networkMonitor;

    /**
     * 是否注册了网络监听
     */
    private boolean networkRegistered;

    /**
     * The monitor is created once and allowed to play over mobile data; every call, which means
     * every initTabs run, asks it to show the flow tip again.
     */
    public void initNetworkMonitor() {
        if (networkMonitor == null) {
            networkMonitor = new VideoFlowTipHelper();
            networkMonitor.setMobileFlowAllowed(true);
        }
        networkMonitor.showVideoFlowTip();
    }

    /**
     * The flag is set only when a monitor exists, so a call made before initNetworkMonitor can be
     * retried later.
     */
    public void registerNetwork() {
        Logger.debug("MainVideoFragment", "registerNetwork，isNetworkRegisted = " + networkRegistered);
        if (networkRegistered) {
            return;
        }
        if (networkMonitor != null) {
            networkRegistered = true;
            networkMonitor.registerNetworkListener();
        }
    }

    /**
     * Clears the flag and unregisters even when nothing was registered; it runs from onPause,
     * onDestroy and when the tab is hidden.
     */
    public void unregisterNetwork() {
        Logger.debug("MainVideoFragment", "unregisterNetwork");
        if (networkMonitor != null) {
            networkRegistered = false;
            networkMonitor.unregisterNetworkListener();
        }
    }

    @Override
    public int getTabStyle() {
        return 1;
    }

}
