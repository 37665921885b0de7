/*
 * Hosts a two-page message center inside the main frame: a pager whose slot 0 is a square page
 * (type 0 or 2, depending on room state and the new-square switch) and whose slot 1 is a chat
 * page, with a tab strip, a sex-filter icon and a clear-messages icon above it. The tabs array is
 * passed to the pager adapter and to the list and square delegates, and rebuildTabs replaces
 * tabs[0] in place before notifying the adapter. Page selection, this fragment's own focus changes
 * and adapter data changes all lead into notifyPageFocus, which finds each child fragment by tag
 * and tells it whether it holds focus. Views must exist before the delegates are built in
 * onViewCreated, and every delegate is destroyed in onDestroy.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.allinone.watch.dynamic.DynamicsCallback;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.CustomViewPager;
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout;
import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.MusicPlayerManager;
import com.zaltatro.fanxing.allinone.watch.msgcenter.chat.ChatLauncher;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.MsgVisibilityEvent;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgCenterParamsBuilder;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mainframe.bi.CountDownRefresher;
import com.zaltatro.fanxing.modul.mainframe.delegate.ITabStyle;
import com.zaltatro.fanxing.modul.mainframe.event.TabStyleEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.MainFrameHelper;
import com.zaltatro.fanxing.modul.mainframe.ui.AbsMainTabFragment;
import com.zaltatro.fanxing.modul.msgcenter.event.MsgSelectEvent;
import com.zaltatro.fanxing.modul.msgcenter.adapter.MsgPagerAdapter;
import com.zaltatro.fanxing.modul.msgcenter.callback.CountListener;
import com.zaltatro.fanxing.modul.msgcenter.callback.TabCallback;
import com.zaltatro.fanxing.modul.msgcenter.delegate.LoginGuard;
import com.zaltatro.fanxing.modul.msgcenter.delegate.MsgFilterDelegate;
import com.zaltatro.fanxing.modul.msgcenter.delegate.MsgListDelegate;
import com.zaltatro.fanxing.modul.msgcenter.delegate.MsgRedDotDelegate;
import com.zaltatro.fanxing.modul.msgcenter.delegate.MsgSquareDelegate;
import com.zaltatro.fanxing.modul.msgcenter.delegate.SexFilterDialog;
import com.zaltatro.fanxing.modul.msgcenter.helper.MsgPrefHelper;

@PageInfoAnnotation(id = 660034699)
public class MsgCenterFragment extends AbsMainTabFragment implements DynamicsCallback, ITabStyle, CountListener {
    private View topBarView;
    private ImageView rightIcon;
    private ImageView clearMsgIcon;
    private SmartTabLayout tabLayout;
    private CustomViewPager viewPager;
    private MsgListDelegate msgListDelegate;
    private MsgRedDotDelegate msgSubDelegate;
    private MsgSquareDelegate squareDelegate;
    private MsgFilterDelegate filterDelegate;
    /**
     * Id of the user the tabs were last built for; rebuildTabs compares it with the session id, so
     * a changed account forces a rebuild even when the slot 0 type is unchanged.
     */
    long userId;
    /**
     * Set by onStatusChanged; the next rebuildTabs that gets past its early return and has a pager
     * clears it and reports the tab style once.
     */
    private boolean pendingTabRefresh;
    /**
     * Slot 0 is type 0 when in a room or when the new square is disabled, otherwise type 2; slot 1
     * is always type 1. Titles feed the tab strip and the refresh timer.
     */
    private TabItem[] tabs = new TabItem[]{
            new TabItem((UserSession.isInRoom() || !AppConstants.isNewSquareEnabled()) ? 0 : 2, "广场"),
            new TabItem(1, "聊天")};
    /**
     * Selected page index; it drives icon visibility and the delegates' tab, and it can be set
     * from arguments before any view exists.
     */
    private int currentTab = 0;
    /**
     * Lets only the first setPrimaryItem post a focus notification, and holds back reportPageShow
     * in onTabFocusChanged until the pager has shown a page.
     */
    private boolean initialPageNotified;

    /**
     * Built in initDelegates with the title of the starting tab; it is renamed on each page change
     * and follows this tab's focus.
     */
    private CountDownRefresher refreshTimer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so with viewPager still null only tabs[0] and userId can
        // change here.
        rebuildTabs();
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // A bundle index takes priority; the top-level extra is read only when the bundle gave
        // nothing above 0. Example: bundle index 0 and intent extra 1 give jumpPosition 1.
        int jumpPosition = 0;
        Bundle data = intent != null ? intent.getBundleExtra("extra_datas") : null;
        if (data != null) {
            jumpPosition = data.getInt("key_im_index", 0);
            String fromKugouId = data.getString("key_im_chat_from_kugou_id");
            String toKugouId = data.getString("key_im_chat_to_kugou_id");
            // jumpToChat returns on its own when either id is empty, so calling it with absent
            // keys does nothing.
            jumpToChat(fromKugouId, toKugouId);
        }
        if (jumpPosition <= 0 && intent != null && intent.hasExtra("key_im_index")) {
            jumpPosition = intent.getIntExtra("key_im_index", 0);
        }
        // Indexes of 2 or more are ignored, and before the view exists viewPager is null, so such
        // an intent can only open a chat.
        if (jumpPosition < tabs.length && viewPager != null) {
            Logger.debug("REQ-12196_通过首页Intent进行跳转指定Tab", "onNewIntent：" + jumpPosition);
            viewPager.setCurrentItem(jumpPosition);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_im_main_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debug("REQ-12196_IM首页", "onViewCreated");
        // Arguments are read before initViews so that initViews ends by selecting this tab and the
        // delegates start on it.
        if (getArguments() != null) {
            currentTab = getArguments().getInt("key_im_index", 0);
            jumpToChat(getArguments().getString("key_im_chat_from_kugou_id"), getArguments().getString("key_im_chat_to_kugou_id"));
        }
        initViews(view);
        // Must follow initViews: the list delegate receives tabLayout and the square delegate
        // reads viewPager.
        initDelegates();
    }

    /**
     * Each delegate is built only while its field is null, so a recreated view reuses the existing
     * ones; refreshTimer alone is replaced on every call.
     */
    private void initDelegates() {
        if (msgListDelegate == null) {
            msgListDelegate = new MsgListDelegate(getActivity(), tabLayout, tabs);
            msgListDelegate.attachView(getView());
            msgListDelegate.setCurrentTab(currentTab);
        }
        // filterDelegate exists only while the new-square switch is on, which is why every later
        // use null-checks it.
        if (AppConstants.isNewSquareEnabled() && filterDelegate == null) {
            filterDelegate = new MsgFilterDelegate(getActivity());
            filterDelegate.setCurrentTab(currentTab);
        }
        if (msgSubDelegate == null) {
            msgSubDelegate = new MsgRedDotDelegate(getActivity());
        }
        if (squareDelegate == null) {
            squareDelegate = new MsgSquareDelegate(getActivity(), tabs);
            squareDelegate.attachView(getView());
            if (viewPager != null) {
                // The square delegate is synced to the pager's selected item, not to currentTab.
                squareDelegate.setCurrentTab(viewPager.getCurrentItem());
            }
        }

        String tabTitle = "";
        // Guards against an out-of-range argument index: key_im_index 5 leaves the title as an
        // empty string instead of throwing.
        if (currentTab >= 0 && currentTab < tabs.length) {
            tabTitle = tabs[currentTab].title;
        }
        refreshTimer = new CountDownRefresher(60000, tabTitle);
    }

    private void initViews(View view) {
        topBarView = view.findViewById(R.id.fx_top_bar_rl);
        ViewGroup.LayoutParams lp = topBarView.getLayoutParams();
        // Pushes the top bar down by the status bar height.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = DisplayUtils.getStatusBarHeight(view.getContext());
        }
        // One-shot listener: on the first layout it passes the bar's bottom edge to every attached
        // child that implements TabCallback.
        topBarView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                // Removed before doing its work so that later relayouts do not repeat it.
                topBarView.removeOnLayoutChangeListener(this);
                FragmentPagerAdapter adapter = (FragmentPagerAdapter) viewPager.getAdapter();
                if (adapter != null) {
                    for (int i = 0; i < adapter.getCount(); i++) {
                        Fragment fragment = getChildFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), adapter.getItemId(i)));
                        if (fragment != null && !fragment.isDetached() && fragment instanceof TabCallback) {
                            ((TabCallback) fragment).onTabSelected(bottom);
                        }
                    }
                }
            }
        });
        rightIcon = (ImageView) view.findViewById(R.id.fa_msg_center_right_tv);
        clearMsgIcon = (ImageView) view.findViewById(R.id.fa_msg_center_clear_msg);
        updateRightIconVisibility();
        updateClearIconVisibility();
        tabLayout = (SmartTabLayout) view.findViewById(R.id.fa_pager_title_strip_2);
        viewPager = (CustomViewPager) view.findViewById(R.id.fa_viewpager);
        // With only two pages, a limit of 2 keeps both children attached, so lookups by tag can
        // find either one.
        viewPager.setOffscreenPageLimit(2);
        final MsgPagerAdapter adapter = new MsgPagerAdapter(getChildFragmentManager(), tabs) {

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);
                // setPrimaryItem runs on every pager update; the flag limits the notification to
                // the first, posted so it runs after the current update completes.
                if (!initialPageNotified) {
                    initialPageNotified = true;
                    viewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyPageFocus(position);
                        }
                    });
                }
            }

            @Override
            protected AbsMainTabFragment createFragment(TabItem tab) {
                AbsMainTabFragment fragment = super.createFragment(tab);
                if (fragment != null && fragment instanceof TabCallback) {
                    if (topBarView != null) {
                        ((TabCallback) fragment).onTabSelected(topBarView.getBottom());
                    }
                    int offset = getResources().getDimensionPixelOffset(
                            R.dimen.fx_main_bottom_bar_not_top_shadow_height);
                    ((TabCallback) fragment).onPageChanged(offset);
                }
                return fragment;
            }

        };
        // After rebuildTabs calls notifyDataSetChanged, slot 0 may hold a different type, so the
        // square delegate is resynced and focus is sent again.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (squareDelegate != null && viewPager != null) {
                    squareDelegate.setCurrentTab(viewPager.getCurrentItem());
                }
                if (viewPager != null) {
                    notifyPageFocus(viewPager.getCurrentItem());
                }
            }
        });
        viewPager.setAdapter(adapter);
        tabLayout.setTabViewSelectTextBold(true);
        tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                if (position == viewPager.getCurrentItem() && viewPager.getAdapter() != null) {
                    FragmentPagerAdapter p = (FragmentPagerAdapter) viewPager.getAdapter();
                    Fragment f = getChildFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), p.getItemId(position)));
                    if (f != null) {
                        f.isDetached();
                    }
                }
            }
        });
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reported before the equality check, so selecting the index already in currentTab
                // is still counted as a page show.
                reportPageShow(position);
                if (currentTab == position) {
                    Logger.debug("REQ-12196_tab", "相同下标的子Tab：" + position);
                    return;
                }
                // currentTab is updated first because both icon-visibility methods read it.
                currentTab = position;
                updateRightIconVisibility();
                updateClearIconVisibility();
                notifyPageFocus(position);
                reportTabStyle(position);
                if (msgListDelegate != null) {
                    msgListDelegate.setCurrentTab(currentTab);
                }
                if (filterDelegate != null) {
                    filterDelegate.setCurrentTab(currentTab);
                }
                if (squareDelegate != null) {
                    squareDelegate.setCurrentTab(position);
                }

                if (refreshTimer != null) {
                    // The timer title comes from the adapter's page title, not from tabs.
                    refreshTimer.updateTitle(String.valueOf(adapter.getPageTitle(position)));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The strip is bound to the pager only after its listeners are in place.
        tabLayout.setViewPager(viewPager);

        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click is dropped if the host is invalid or the throttle refuses it; a
                // logged-out user is sent to login instead of getting the dialog.
                if (isHostInvalid()) {
                    return;
                }
                if (!ClickThrottle.canClick()) {
                    return;
                }
                if (!UserSession.hasLoginInfo()) {
                    LoginGuard.startLogin(getContext());
                    return;
                }
                StatisticsReporter.onEvent(hostActivity, "fx_friends_tab_sex_filter_click", "1");
                // Sends "1" when slot 0 is type 0, and "0" for type 2 or an empty tabs array.
                StatisticsReporter.onEvent(hostActivity, "fx_faxian_tab_square_sex_filter_click",
                        tabs.length == 0 ? "0" : (tabs[0].type == 0 ? "1" : "0"));
                // The chosen sex is stored in MsgPrefHelper and broadcast as MsgSelectEvent; the
                // dialog opens with topBarView and the currently stored filter.
                SexFilterDialog.get(getActivity()).setListener(new SexFilterDialog.SexFilterListener() {
                    @Override
                    public void onSexSelected(int sex) {
                        MsgPrefHelper.getInstance().setFilterSex(sex);
                        EventBus2.getDefault().post(new MsgSelectEvent(sex));
                    }
                }).show(topBarView, MsgPrefHelper.getInstance().getFilterSex());
            }
        });
        clearMsgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isHostInvalid()) {
                    return;
                }
                if (!ClickThrottle.canClick()) {
                    return;
                }
                if (viewPager != null && viewPager.getAdapter() != null) {
                    FragmentPagerAdapter p = (FragmentPagerAdapter) viewPager.getAdapter();
                    // Always targets slot 1, whatever page is showing, and acts only when that
                    // child is a MessageCenterFragment.
                    Fragment f = getChildFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), p.getItemId(1)));
                    if (f != null && !f.isDetached() && f instanceof MessageCenterFragment) {
                        ((MessageCenterFragment) f).clearMessages();
                    }
                }
            }
        });
        // Applies the argument tab once the strip is bound to the pager.
        tabLayout.setCurrentItem(currentTab);
    }

    /**
     * Null-checked because it can run before initViews has found the icon; the filter icon shows
     * only on slot 0.
     */
    private void updateRightIconVisibility() {
        if (rightIcon == null) {
            return;
        }
        if (currentTab == 0) {
            rightIcon.setVisibility(View.VISIBLE);
        } else {
            rightIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The clear icon needs both slot 1 and a logged-in session, so every login or account change
     * calls this again.
     */
    private void updateClearIconVisibility() {
        if (clearMsgIcon == null) {
            return;
        }
        if (currentTab == 1 && UserSession.hasLoginInfo()) {
            clearMsgIcon.setVisibility(View.VISIBLE);
        } else {
            clearMsgIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Posts nothing until the child for this position exists and is attached; a child without
     * ITabStyle is reported as style 0.
     */
    private void reportTabStyle(int position) {
        if (viewPager != null && viewPager.getAdapter() != null && isAdded() && isMainFrameTab()) {
            FragmentPagerAdapter p = (FragmentPagerAdapter) viewPager.getAdapter();
            Fragment f = getChildFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), p.getItemId(position)));
            if (f != null && !f.isDetached()) {
                if (f instanceof ITabStyle) {
                    ITabStyle tabStyle = (ITabStyle) f;
                    EventBus2.getDefault().post(new TabStyleEvent(2, tabStyle.getTabStyle()));
                } else {
                    EventBus2.getDefault().post(new TabStyleEvent(2, 0));
                }
            }
        }
    }

    /**
     * Each attached AbsMainTabFragment child is focused only when its index equals position.
     * Example: position 1 gives child 0 false and child 1 true; position -1 unfocuses both.
     */
    private void notifyPageFocus(int position) {
        if (viewPager != null && viewPager.getAdapter() != null && isAdded()) {
            FragmentPagerAdapter p = (FragmentPagerAdapter) viewPager.getAdapter();
            FragmentManager fragmentManager = getChildFragmentManager();
            for (int i = 0; i < p.getCount(); i++) {
                Fragment f = fragmentManager.findFragmentByTag(makeFragmentName(viewPager.getId(), p.getItemId(i)));
                if (f != null && !f.isDetached() && f instanceof AbsMainTabFragment) {
                    Logger.debug("REQ-12196_通知页面焦点发生变化", "notifyPageFocusChange" + position);
                    ((AbsMainTabFragment) f).onTabFocusChanged(i == position);
                    ((AbsMainTabFragment) f).onSubTabChanged(position);
                }
            }
        }
    }

    @Override
    public void onTabFocusChanged(boolean focus) {
        super.onTabFocusChanged(focus);
        // Posted on every focus change, carrying whether this is a main-frame tab.
        EventBus2.getDefault().post(new MsgVisibilityEvent(focus, isMainFrameTab()));
        // Losing focus as a main-frame tab releases the shared music player.
        if (isMainFrameTab() && !focus) {
            Logger.debug("REQ-12196_语音播放器", "release onTabFocusChange");
            MusicPlayerManager.getInstance().release();
        }
        if (initialPageNotified && focus && viewPager != null) {
            reportPageShow(viewPager.getCurrentItem());
        }
        //通知子页面当前正获取焦点的Tab发生了变化
        if (viewPager != null) {
            // Passing -1 when focus is lost unfocuses every child page.
            notifyPageFocus(focus ? viewPager.getCurrentItem() : -1);
        }
        if (filterDelegate != null) {
            filterDelegate.setTabFocus(focus);
        }
        if (msgListDelegate != null) {
            msgListDelegate.setTabFocus(focus);
            if (focus) {
                msgListDelegate.onFocusGained();
            } else {
                msgListDelegate.onFocusLost();
            }
        }
        // The red-dot delegate is refreshed only when focus is gained.
        if (focus && msgSubDelegate != null) {
            msgSubDelegate.refresh();
        }
        if (refreshTimer != null) {
            refreshTimer.setFocused(focus);
        }
    }

    @Override
    public void refreshCurrentTab() {
        // Forwards the refresh to the selected child, and only if it implements DynamicsCallback.
        if (viewPager != null && viewPager.getAdapter() != null) {
            int focusTab = viewPager.getCurrentItem();
            Logger.debug("REQ-12196_双击刷新", "双击底部Tab刷新当前选中的Fragment" + focusTab);
            Fragment f = getChildFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), (
                    (FragmentPagerAdapter) viewPager.getAdapter()).getItemId(focusTab)));
            if (f != null && !f.isDetached() && f instanceof DynamicsCallback) {
                ((DynamicsCallback) f).refreshCurrentTab();
            }
        }
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        Logger.debug("REQ-12196_登录成功", "onLoginSuccess");
        // A login clears the list delegate's data and stored preferences, then returns to slot 0.
        if (msgListDelegate != null) {
            msgListDelegate.resetData();
        }
        MsgPrefHelper.getInstance().reset();
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }
        // Needed because the clear icon's visibility depends on login state.
        updateClearIconVisibility();
    }


    @Override
    public void onAccountChanged() {
        super.onAccountChanged();
        if (msgListDelegate != null) {
            msgListDelegate.resetData();
        }
        MsgPrefHelper.getInstance().reset();
        // After an account switch userId no longer matches, so this rebuild replaces slot 0 even
        // when its type is unchanged.
        rebuildTabs();
        updateClearIconVisibility();
    }

    @Override
    public void onStatusChanged(int roleType) {
        super.onStatusChanged(roleType);
        // Preferences are reset for every role change, but tabs are rebuilt only for role types 3
        // and 1.
        MsgPrefHelper.getInstance().reset();
        if (roleType == 3 || roleType == 1) {
            pendingTabRefresh = true;
            rebuildTabs();
        }
    }

    private void rebuildTabs() {
        TabItem newFisrtTab = new TabItem((UserSession.isInRoom() || !AppConstants.isNewSquareEnabled()) ? 0 : 2, "广场");
        // Skips the rebuild when both the slot 0 type and the user are unchanged. Example: not in
        // a room with the new square on gives type 2; entering a room gives type 0, so the rebuild
        // runs.
        if (tabs[0].type == newFisrtTab.type && userId == UserSession.getKugouId()) {
            return;
        }
        userId = UserSession.getKugouId();
        // Only slot 0 is replaced; slot 1 is never rebuilt.
        tabs[0] = newFisrtTab;
        if (viewPager != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (squareDelegate != null) {
                squareDelegate.setCurrentTab(viewPager.getCurrentItem());
            }
            if (pendingTabRefresh) {
                pendingTabRefresh = false;
                if (isMainFrameTab()) {
                    // Posted so that the style is read after the adapter change has been applied,
                    // and only when this is a main-frame tab.
                    viewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            reportTabStyle(viewPager.getCurrentItem());
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            // Only what 10080 carrying a Float is handled, by passing it to the square delegate's
            // onProgressChanged; every other message is ignored.
            case 10080:
                if (squareDelegate != null && msg.obj instanceof Float) {
                    squareDelegate.onProgressChanged((Float) msg.obj);
                }
                break;
        }
    }

    @Override
    public void onCountChanged(int count) {
        // The count goes through obtainMessage and then onMessage, so it has an effect only when
        // the result matches the 10080/Float case.
        onMessage(obtainMessage(count));
    }

    public boolean isSquareTabShown() {
        // True only when this is a main-frame tab and slot 0 is selected.
        return isMainFrameTab() && currentTab == 0;
    }

    @Override
    public int getTabStyle() {
        //只根据当前选中的子Fragment来决定样式
        if (viewPager != null && viewPager.getAdapter() != null && isAdded()) {
            FragmentPagerAdapter p = (FragmentPagerAdapter) viewPager.getAdapter();
            FragmentManager f = getChildFragmentManager();
            int focusIndex = viewPager.getCurrentItem();
            Fragment fragment = f.findFragmentByTag(makeFragmentName(viewPager.getId(), p.getItemId(focusIndex)));
            if (fragment instanceof ITabStyle && !fragment.isDetached()) {
                return ((ITabStyle) fragment).getTabStyle();
            } else {
                //如果还没有找到选中的子Fragment，那么通过记录值来确定默认样式
                if (fragment == null && tabs[focusIndex].type == 2) {
                    return 1;
                } else {
                    return 0;
                }
            }
        } else if (tabs[0].type == 2) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted only when the fragment is both shown and user-visible, matching the condition in
        // onPause.
        if (!isHidden() && getUserVisibleHint()) {
            EventBus2.getDefault().post(new MsgVisibilityEvent(true, isMainFrameTab()));
        }
    }

    @Override
    public void setUserVisible(boolean userVisible) {
        super.setUserVisible(userVisible);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden() && getUserVisibleHint()) {
            EventBus2.getDefault().post(new MsgVisibilityEvent(false, isMainFrameTab()));
        }
    }

    @Override
    public void onDestroy() {
        // Each delegate is null-checked because creation depends on the view and, for the filter
        // delegate, on the feature switch; the activity's filter dialog is released too.
        super.onDestroy();
        if (msgListDelegate != null) {
            msgListDelegate.destroy();
        }
        if (filterDelegate != null) {
            filterDelegate.destroy();
        }
        if (msgSubDelegate != null) {
            msgSubDelegate.destroy();
        }
        if (squareDelegate != null) {
            squareDelegate.destroy();
        }
        SexFilterDialog.get(getActivity()).release();
    }

    /**
     * type is 0 or 2 for slot 0 and 1 for slot 1; getTabStyle and the filter statistics read it.
     */
    public static class TabItem {
        public int type;
        public String title;

        TabItem(int type, String title) {
            this.type = type;
            this.title = title;
        }
    }

    /**
     * Positions other than 0 and 1 report nothing; the message events carry the list delegate's
     * status, or an empty string without one.
     */
    private void reportPageShow(int position) {
        if (position == 0) {
            BiReporter.onEvent("fx_friends_tab_square_show");
            BiReporter.onEvent("fx_faxian_tab_square_show");
        } else if (position == 1) {
            BiReporter.onEvent("fx_friends_tab_msg_show", msgListDelegate != null ? msgListDelegate.getBiStatus() : "");
            BiReporter.onEvent("fx_faxian_tab_msg_show", msgListDelegate != null ? msgListDelegate.getBiStatus() : "");
        }
    }

    /**
     * 当 fromKugouId 为当前登录用户时，打开与 toKugouId 的私聊页
     *
     * @param fromKugouId 发起方的酷狗ID
     * @param toKugouId   聊天对象的酷狗ID
     */
    private void jumpToChat(String fromKugouId, String toKugouId) {
        // Nothing happens without a login.
        if (!UserSession.hasLoginInfo()) {
            return;
        }
        if (!TextUtils.isEmpty(toKugouId) && !TextUtils.isEmpty(fromKugouId)) {
            long fKugouId, tKugouId;
            // An id that fails to parse makes the method return quietly without opening a chat.
            try {
                fKugouId = Long.parseLong(fromKugouId);
                tKugouId = Long.parseLong(toKugouId);
            } catch (Exception e) {
                return;
            }
            // Both ids must be positive, and the from id must equal the logged-in user's id.
            if (tKugouId > 0 && fKugouId > 0 && UserSession.getKugouId() == fKugouId) {
                MsgCenterParamsBuilder msgCenterParamsBuilder = MsgCenterParamsBuilder.create().setTargetKugouId(tKugouId).setType(1).build();
                ChatLauncher.startChat(getActivity(), msgCenterParamsBuilder);
                // After starting the chat, the ids held on MainFrameHelper are cleared.
                MainFrameHelper.getInstance().imChatToKugouId = "";
                MainFrameHelper.getInstance().imChatFromKugouId = "";
            }
        }
    }
}
