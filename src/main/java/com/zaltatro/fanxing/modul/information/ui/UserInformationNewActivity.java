/*
 * Shows one user's profile page. The launch intent names the user by kugou id or by user id, and
 * the activity builds a tabbed pager of fragments around that user. Header, title bar, owner area
 * and tab statistics are handled by delegates registered with a DelegateManager, which relays
 * lifecycle calls to them. A UserProfilePresenter is handed the weak-reference ActivityHandler,
 * whose numbered messages carry loaded user info, follow state, counts and labels back into the
 * delegates, tabs and fragments; event-bus onEventMainThread overloads handle follow changes,
 * entry state, downloads, web-page requests and room silence. onCreate must call initTabs,
 * initViews, initDelegates and bindListeners in that order, because each step reads fields set by
 * the one before.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.allinone.watch.dynamic.DynamicUserInfo;
import com.zaltatro.allinone.watch.dynamic.event.ShowMarketGuideEvent;
import com.zaltatro.allinone.watch.dynamic.ui.DynamicsListFragment;
import com.zaltatro.allinone.watch.dynamic.widget.BaseDynamicFragment;
import com.zaltatro.allinone.watch.dynamic.widget.StarDynamicsFragment;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.download.event.DownloadEvent;
import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.UserSdkProxy;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.DelegateManager;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.tab.TabFragment;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.FollowBiHelper;
import com.zaltatro.fanxing.allinone.common.module.mobilelive.SingerInfoEntity;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.ui.viewpager.LazyLoadViewPager;
import com.zaltatro.fanxing.allinone.common.ui.viewpager.LiveSmartTabLayout;
import com.zaltatro.fanxing.allinone.common.ui.viewpager.PagerAdapters;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.DelayedLoadingDialog;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SVLightModeHelper;
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout;
import com.zaltatro.fanxing.allinone.network.callback.EntityCallback;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialog;
import com.zaltatro.fanxing.modul.information.entity.LabelEntity;
import com.zaltatro.fanxing.modul.information.entity.OthersLabelEntity;
import com.zaltatro.fanxing.allinone.sdk.main.information.event.InformationEvent;
import com.zaltatro.fanxing.allinone.sdk.user.callback.UserCallback;
import com.zaltatro.fanxing.allinone.watch.beanFan.BeanFanDialog;
import com.zaltatro.fanxing.allinone.browser.BrowserDialog;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.cloudmusic.entity.CloudMusicEvent;
import com.zaltatro.fanxing.allinone.watch.songplay.DynamicsEntryHelper;
import com.zaltatro.fanxing.allinone.watch.songplay.EntryEvent;
import com.zaltatro.fanxing.allinone.watch.fansteam.FansTeamDialog;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardJumpHepler;
import com.zaltatro.fanxing.allinone.watch.liveforecast.LiveForecastInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.RoomStarsInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.widget.FxUserInfoScrollLayout;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.FxFollowBiP3Entity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.NewFansInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ChatStatHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FollowTaskHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NewFansProtocolManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.MusicPlayerManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.viewer.ui.SingerIntroDialog;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ContainerLayout;
import com.zaltatro.fanxing.allinone.watch.market.ShowMarketGuideHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.allinone.watch.playermanager.RoomSilentEvent;
import com.zaltatro.fanxing.allinone.watch.user.UserInfoStaticsUtil;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.liveapi.LiveApiLocator;
import com.zaltatro.fanxing.modul.information.userinfo.UserProfilePresenter;
import com.zaltatro.fanxing.modul.mainframe.delegate.MainframeActionHelper;
import com.zaltatro.fanxing.modul.mine.delegate.OpusTabStatDelegate;
import com.zaltatro.fanxing.modul.mine.ui.MineViewPager;
import com.zaltatro.fanxing.res.ResourceIds;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements DynamicUserInfo so delegates and fragments can ask it for the shown user, whether
 * that user is the logged-in one, the jump source and the stars info passed in the intent.
 */
@PageInfoAnnotation(id = 747648784)
public class UserInformationNewActivity extends BaseUIActivity implements DynamicUserInfo {
    /**
     * Position among the currently visible tabs, not a tab id; refreshTabs remaps it when tabs
     * appear and clamps it to the fragment count.
     */
    private int selectedTabIndex;
    /**
     * Stays null until the first user-info message reaches onUserInfoLoaded, so follow, guard and
     * refresh paths check it before use.
     */
    private UserEntity userInfo;
    /**
     * Local copy of the follow state, written only by updateFollowState; handleFollowClick uses it
     * to choose between the follow path and the unfollow-confirm path.
     */
    private boolean followed;
    private boolean fromSearch;
    /**
     * Set only when the intent has a kugId extra; when the page is opened by user id it stays 0,
     * and that 0 is what the tab argument bundles then carry.
     */
    private long starKugouId;
    /**
     * When true, the header is collapsed in onCreate and collapsed again after the first activity
     * message 5.
     */
    private boolean stickTab;
    private RoomStarsInfo starsInfo;
    /**
     * Updated from RoomSilentEvent type 6; while true, onPageInvisible does not resume the music
     * player.
     */
    private boolean roomSilent = false;
    private DynamicsEntryHelper entryHelper;
    private DelayedLoadingDialog mLoadingTimer = null;
    private OpusTabStatDelegate mTabStatDelegate;
    /**
     * Blocks a second fans-info request while one is in flight; every callback path and onDestroy
     * set it back to false.
     */
    private boolean fansRequesting;
    /**
     * Tab id requested by the intent, kept so refreshTabs can select it once that tab becomes
     * visible.
     */
    private int selectedTabId;
    /**
     * Latest user entity passed to the fragments, kept so fragments whose views are created later
     * still receive it through fragmentCallbacks.
     */
    private UserEntity pendingUserInfo;
    /**
     * Makes initTabsForUser run only on the first bindUserInfo call.
     */
    private boolean tabsInitialized;
    private DelegateManager delegateManager;
    private UserInfoTitleDelegate mTitleDelegate;
    private UserInfoHeaderDelegate mHeaderDelegate;
    private SingerIntroDialog introDialog;
    private BeanFanDialog mBeanFanDialog;
    private BrowserDialog mWebHelper;
    private UserOwnerDelegate mOwnerDelegate;
    private ActivityHandler mActivityHandler;
    private UserProfilePresenter mFollowHelper;
    private FxUserInfoScrollLayout mLayout;
    private MineViewPager mViewPager;
    private TabPagerAdapter mPagerAdapter;
    private LiveSmartTabLayout mTabLayout;
    private View mHeaderContainer;
    private final String TAG = "UserInformationNew";
    private boolean isSelf = true;
    /**
     * -1 means the page was opened by kugou id; updateSelfState uses this to decide which session
     * id to compare.
     */
    private long userId = -1L;
    private int jumpSource = 0;
    /**
     * Lets activity message 5 schedule the header collapse only once.
     */
    private boolean firstLoad = true;
    /**
     * Every possible tab in fixed order, including hidden ones. Tab ids 0 to 4 stay the same even
     * when tab 1 is left out, so code looks tabs up by id, not by list index.
     */
    private ArrayList<TabEntry> tabs = new ArrayList<>();
    /**
     * tabTags, fragments and tabTitles are parallel lists with one entry per visible page, in
     * pager order; refreshTabs replaces all three together so they stay index-aligned.
     */
    private ArrayList<String> tabTags = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> tabTitles = new ArrayList<>();
    /**
     * Registered non-recursively in onCreate, so it sees only fragments added directly to the
     * activity's manager, not nested child fragments.
     */
    private FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentViewCreated(FragmentManager manager, Fragment fragment, View view, Bundle bundle) {
            super.onFragmentViewCreated(manager, fragment, view, bundle);
            // Fragments whose views did not exist yet when dispatchUserInfo ran get the stored
            // entity here as their view is created.
            if (fragment instanceof BaseDynamicFragment && UserInformationNewActivity.this.pendingUserInfo != null) {
                ((BaseDynamicFragment) fragment).setUserInfo(UserInformationNewActivity.this.pendingUserInfo);
            }
        }
    };
    /**
     * False when the intent's tab id was hidden at startup; refreshTabs keeps retrying that id
     * until it finds a visible position.
     */
    private boolean tabSelectable = true;

    /**
     * Any information event makes the presenter reload the whole profile, unless the activity is
     * already destroyed.
     */
    public void onEventMainThread(InformationEvent informationEvent) {
        if (!isActivityDestroyed() && informationEvent != null && this.mFollowHelper != null) {
            this.mFollowHelper.refreshInformation();
        }
    }

    public void onEventMainThread(EntryEvent event) {
        if (event != null && !isActivityDestroyed() && this.entryHelper != null) {
            // State 2 shows the entry, or hides it when closed is set; -1 resets it; any other
            // state hides it. For example, state 0 hides the entry and state -1 resets it.
            if (event.state == 2) {
                if (event.closed) {
                    this.entryHelper.hideEntry();
                } else {
                    this.entryHelper.show(event.entryIcon, event.entryTitle, event.entryData);
                }
            } else if (event.state != -1) {
                this.entryHelper.hideEntry();
            } else {
                this.entryHelper.resetEntry();
            }
        }
    }

    /**
     * Forwards download progress state to the entry helper even when the activity is being
     * destroyed, as long as the helper exists.
     */
    public void onEventMainThread(DownloadEvent event) {
        if (event != null && this.entryHelper != null) {
            this.entryHelper.updateState(event.state);
        }
    }

    public void onEventMainThread(CloudMusicEvent event) {
        // Only visible events with non-empty content start playback through the entry helper.
        if (!isActivityDestroyed() && event.visible && !TextUtils.isEmpty(event.content) && this.entryHelper != null) {
            this.entryHelper.playMusic(event.content, event.extra);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLightStatusBar(false);
        super.onCreate(savedInstanceState);
        // The click-throttle flag stays set until the window first gains focus; the early-exit
        // branch below clears it itself before finishing.
        ClickThrottle.setFlag(true);
        // true when the page was opened by user id instead of kugou id
        boolean byUserId;
        // The kugId extra wins: when it is present, KEY_USER_ID is ignored. isSelf compares the
        // logged-in session against the same kind of id the page was opened with.
        if (getIntent().hasExtra("kugId")) {
            this.starKugouId = getIntent().getLongExtra("kugId", -1);
            this.isSelf = UserSession.hasLoginInfo() && UserSession.getKugouId() == this.starKugouId;
            byUserId = false;
        } else {
            this.userId = getIntent().getLongExtra("KEY_USER_ID", -1);
            this.isSelf = UserSession.hasLoginInfo() && UserSession.getUserId() == this.userId;
            byUserId = true;
        }
        this.fromSearch = getIntent().getBooleanExtra("KEY_IS_FROM_SEARCH", false);
        this.jumpSource = getIntent().getIntExtra("jump_source", 0);
        this.stickTab = getIntent().getBooleanExtra("KEY_IS_STICK_TAB", false);
        this.starsInfo = (RoomStarsInfo) getIntent().getParcelableExtra("KEY_STARS_INFO");
        // A missing id reads back as the -1 default, and the page closes before any view is built.
        // For example, an intent with neither extra gives userId -1, so the activity finishes.
        if (byUserId ? this.userId == -1 : this.starKugouId == -1) {
            ClickThrottle.setFlag(false);
            finish();
            return;
        }
        SVLightModeHelper.setLightMode(this, true);
        ContainerLayout containerLayout = new ContainerLayout(this);
        containerLayout.attachActivity(this);
        containerLayout.setFitsSystemWindows(true);
        setContentView(ResourceIds.LayoutIds.activity_user_information);
        this.mActivityHandler = new ActivityHandler(this);
        // The presenter gets the id kind flag, the matching id and mActivityHandler; the messages
        // that handler switches on bring user info, follow state and counts back into this
        // activity.
        this.mFollowHelper = new UserProfilePresenter(getActivity(), this.mActivityHandler, byUserId, byUserId ? this.userId : this.starKugouId, true);
        initTabs();
        initViews();
        initDelegates();
        bindListeners();
        // Built after the content view exists. Entry, download and music events that arrive
        // earlier are ignored because each checks entryHelper for null.
        this.entryHelper = new DynamicsEntryHelper(2, findViewById(ResourceIds.IdRes.dynamics_entry_container), getActivity());
        // Requests user info right away, while scheduleFollowLoad runs the presenter's
        // initial-data request on a worker thread.
        reloadFollowState();
        scheduleFollowLoad();
        // mLayout already exists here because initViews ran above.
        if (this.stickTab) {
            scrollHeaderUp();
        }
        this.mLoadingTimer = new DelayedLoadingDialog(this, 1000, "加载中");
        // From here until onDestroy unregisters it, each new fragment view receives
        // pendingUserInfo.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(this.fragmentCallbacks, false);
    }

    /**
     * Asks the user SDK whether the given kugou id is blocked. If it is, and the page is not
     * finishing, an alert is shown whose OK button closes the dialog and the activity, while
     * cancel does nothing. It runs on every user-info load, so the check repeats after each
     * reload.
     */
    private void checkUserBlocked(long kugouId) {
        UserSdkProxy.getInstance().openUserCallback(this, kugouId, new UserCallback() {
            @Override
            public void onResult(boolean blocked) {
                if (blocked && !UserInformationNewActivity.this.isFinishing()) {
                    DialogUtil.showAlertDialog(UserInformationNewActivity.this.getActivity(), null, UserInformationNewActivity.this.getString(ResourceIds.StringRes.user_info_blocked_tip), UserInformationNewActivity.this.getString(ResourceIds.StringRes.user_info_blocked_ok), false, new DialogCallbacks.OnDialogClickListener() {
                        @Override
                        public void onOKClick(DialogInterface dialog) {
                            dialog.dismiss();
                            UserInformationNewActivity.this.finish();
                        }

                        @Override
                        public void onCancelClick(DialogInterface dialog) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Collapses the header so the tab strip sticks at the top; it runs for stickTab at startup and
     * for handler message 17.
     */
    private void scrollHeaderUp() {
        if (this.mLayout != null) {
            this.mLayout.collapseHeader();
        }
    }

    /**
     * Builds the tab entries. Dynamics, music and (except in Juxing builds) short video start
     * visible; playback (id 2) and the second StarDynamicsFragment tab (id 4) start hidden and are
     * turned on later. The requested tab id is then turned into a visible position: in a
     * non-Juxing build, id 3 maps to position 2, while id 2 maps to -1 because it is still hidden.
     */
    private void initTabs() {
        int i;
        Bundle informationBundle = new Bundle();
        informationBundle.putLong("STAR_KUGOU_ID", this.starKugouId);
        informationBundle.putInt("type", 18);
        this.tabs.add(new TabEntry(0, true, "动态", DynamicsListFragment.class, informationBundle));
        if (!AppEnv.isJuxing()) {
            Bundle svBundle = new Bundle();
            svBundle.putLong("KEY_SHORTVIDEO_KUGOUID", this.starKugouId);
            svBundle.putInt("KEY_SHORTVIDEO_LIST_FROM", 3);
            this.tabs.add(new TabEntry(1, true, "短视频", LiveApiLocator.getShortVideoApi().getSvTabFragmentClass(), svBundle));
        }
        this.tabs.add(new TabEntry(2, false, "精彩回放", StarDynamicsFragment.class, null));
        this.tabs.add(new TabEntry(3, true, "音乐", UserMusicTabFragment.class, null));
        // Fully qualified because this StarDynamicsFragment comes from a different package than
        // the one imported and used for tab 2.
        this.tabs.add(new TabEntry(4, false, "点赞", com.zaltatro.allinone.watch.dynamic.ui.StarDynamicsFragment.class, null));
        if (getIntent() != null) {
            this.selectedTabId = getIntent().getIntExtra("USER_INFO_SELECTED_TAB_ID", 0);
            i = getTabPosition(this.selectedTabId);
            // On -1, selectedTabIndex stays at 0 and tabSelectable is cleared, so refreshTabs can
            // move to the requested tab once it appears.
            if (i >= 0) {
                this.selectedTabIndex = i;
                this.tabSelectable = true;
                return;
            }
            this.tabSelectable = false;
        }
    }

    /**
     * Rebuilds the pager's parallel lists from the visible tab entries. A fragment whose tag is
     * already in tabTags is kept, and the old selection follows it to its new position. For
     * example, old tags T0,T1,T3 with T3 selected at index 2, after tab 2 becomes visible, give
     * T0,T1,T2,T3 with index 3 selected; T2 gets a newly created fragment. It does nothing before
     * the adapter exists or after destruction.
     */
    private void refreshTabs() {
        if (!isActivityDestroyed() && this.mPagerAdapter != null) {
            ArrayList<Fragment> newFragments = new ArrayList<>();
            ArrayList<String> newTags = new ArrayList<>();
            ArrayList<String> newTitles = new ArrayList<>();
            int newSelectedIndex = -1;
            Iterator<TabEntry> tabIterator = this.tabs.iterator();
            while (tabIterator.hasNext()) {
                TabEntry tabEntry = tabIterator.next();
                if (tabEntry != null && tabEntry.visible) {
                    boolean handled = false;
                    for (int i = 0; i < this.tabTags.size(); i++) {
                        if (this.tabTags.get(i) != null && this.tabTags.get(i).equals(tabEntry.getTabTag())) {
                            newFragments.add(this.fragments.get(i));
                            newTags.add(this.tabTags.get(i));
                            newTitles.add(this.tabTitles.get(i));
                            // Records only the first match, so the page that was selected keeps
                            // its selection after reordering.
                            if (i == this.selectedTabIndex && newSelectedIndex == -1) {
                                newSelectedIndex = newFragments.size() - 1;
                            }
                            handled = true;
                            break;
                        }
                    }
                    if (!handled) {
                        // May return a fragment the FragmentManager already holds under the same
                        // tag instead of making a new one; a null result leaves the tab out of the
                        // pager.
                        Fragment fragment = createTabFragment(tabEntry);
                        if (fragment != null) {
                            newFragments.add(fragment);
                            newTags.add(tabEntry.getTabTag());
                            newTitles.add(tabEntry.title);
                        }
                    }
                }
            }
            this.fragments = newFragments;
            this.tabTags = newTags;
            this.tabTitles = newTitles;
            // If the selected page was not kept, the old numeric index stays and is clamped below.
            if (newSelectedIndex != -1) {
                this.selectedTabIndex = newSelectedIndex;
            }
            // Retries the intent's tab id, which may only now be visible, for example after
            // initTabsForUser reveals playback.
            if (!this.tabSelectable) {
                int pos = getTabPosition(this.selectedTabId);
                if (pos >= 0) {
                    this.selectedTabIndex = pos;
                    this.tabSelectable = true;
                }
            }
            // Clamps the index to the last page; with no pages, max(0, -1) gives 0.
            if (this.selectedTabIndex >= this.fragments.size()) {
                this.selectedTabIndex = Math.max(0, this.fragments.size() - 1);
            }
            // Any Throwable from setting adapter data or selecting is dropped, and the tab strip
            // is still re-bound to the pager below.
            try {
                this.mPagerAdapter.setData(this.fragments, this.tabTags, this.selectedTabIndex);
                selectTab(this.selectedTabIndex);
            } catch (Throwable th) {
            }
            this.mTabLayout.setViewPager(this.mViewPager);
        }
    }

    /**
     * Turns a visible position back into a tab id by counting visible entries only, the inverse of
     * getTabPosition. In a non-Juxing build with playback hidden, position 2 gives id 3; a
     * position past the visible count gives -1.
     */
    public int getTabIdAt(int position) {
        Iterator<TabEntry> it = this.tabs.iterator();
        int index = position;
        while (it.hasNext()) {
            TabEntry entry = it.next();
            if (entry != null && entry.visible) {
                if (index == 0) {
                    return entry.tabId;
                }
                index--;
            }
        }
        return -1;
    }

    /**
     * Unlike the position helpers, also finds hidden entries, which is what lets hidden tabs be
     * turned visible.
     */
    private TabEntry findTabById(int id) {
        Iterator<TabEntry> it = this.tabs.iterator();
        while (it.hasNext()) {
            TabEntry tab = it.next();
            if (tab != null && id == tab.tabId) {
                return tab;
            }
        }
        return null;
    }

    /**
     * Returns the tab's index among visible entries, or -1 when the id is unknown or its tab is
     * hidden.
     */
    public int getTabPosition(int tabId) {
        Iterator<TabEntry> it = this.tabs.iterator();
        int count = 0;
        while (it.hasNext()) {
            TabEntry tab = it.next();
            if (tab != null && tab.visible) {
                if (tab.tabId == tabId) {
                    return count;
                }
                count++;
            }
        }
        return -1;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Clears the throttle flag set in onCreate once the page can take input.
        if (hasFocus) {
            ClickThrottle.setFlag(false);
        }
    }

    /**
     * Both login and logout recompute the self flag and reload user info, since the same profile
     * may now be the viewer's own or no longer be.
     */
    @Override
    public void onLogin() {
        super.onLogin();
        updateSelfState();
        if (this.entryHelper != null) {
            this.entryHelper.onLogin();
        }
    }

    @Override
    public void onLogout() {
        super.onLogout();
        updateSelfState();
        if (this.entryHelper != null) {
            this.entryHelper.onLogout();
        }
    }

    /**
     * userId != -1 means the page was opened by user id, so the session user id is compared;
     * otherwise the session kugou id is compared with starKugouId. Without login, isSelf is false.
     * The new value is pushed to the presenter and statistics before user info is requested again.
     */
    private void updateSelfState() {
        this.isSelf = UserSession.hasLoginInfo() && (this.userId != -1
                ? UserSession.getUserId() == this.userId : UserSession.getKugouId() == this.starKugouId);
        this.mFollowHelper.setSelf(this.isSelf);
        UserInfoStaticsUtil.setSelf(this.isSelf);
        this.mFollowHelper.requestUserInfo(false);
    }

    /**
     * Finds the views, wires the pager, adapter and tab strip, and fills the first pages through
     * refreshTabs. The sticky offset is the status bar height plus 45dp converted to pixels; for
     * example, a 72px status bar at density 3 gives 72 + 135 = 207px.
     */
    private void initViews() {
        this.mLayout = (FxUserInfoScrollLayout) findView(ResourceIds.IdRes.user_info_scroll_layout);
        this.mViewPager = (MineViewPager) findView(ResourceIds.IdRes.user_info_view_pager);
        this.mTabLayout = (LiveSmartTabLayout) findView(ResourceIds.IdRes.user_info_tab_layout);
        this.mHeaderContainer = findView(ResourceIds.IdRes.user_info_header_container);
        this.mLayout.setStickyOffset(DisplayUtils.getStatusBarHeight(BaseContextHolder.getContext()) + DisplayUtils.dip2px(getActivity(), 45.0f));
        this.mPagerAdapter = new TabPagerAdapter(getActivity(), getSupportFragmentManager());
        this.mPagerAdapter.setDestroyItemEnabled(false);
        this.mPagerAdapter.setLazyLoad(AppConstants.isPagerLazyLoadEnabled());
        this.mViewPager.setAdapter(this.mPagerAdapter);
        this.mTabLayout.setViewPager(this.mViewPager);
        this.mTabLayout.setTabViewSelectTextBold(true);
        this.mTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // A tap on a different tab reports statistics for the tapped position; a tap on
                // the tab already selected refreshes that tab's content instead.
                if (UserInformationNewActivity.this.selectedTabIndex != position) {
                    UserInfoStaticsUtil.onTabClick(UserInformationNewActivity.this.getTabStatType(position));
                }
                if (UserInformationNewActivity.this.selectedTabIndex == position) {
                    UserInformationNewActivity.this.notifyCurrentTabShown();
                }
            }
        });
        // Stops swipes past the first and last pages of the adapter.
        this.mViewPager.setScrollChecker(new MineViewPager.ScrollChecker() {
            @Override
            public boolean canScrollLeft() {
                return UserInformationNewActivity.this.mViewPager.getCurrentItem() > 0;
            }

            @Override
            public boolean canScrollRight() {
                return UserInformationNewActivity.this.mViewPager.getCurrentItem() < UserInformationNewActivity.this.mPagerAdapter.getCount() - 1;
            }
        });
        // The adapter exists only from here on, so this is the first refreshTabs call that fills
        // the pager; the earlier tab setup only built entries.
        refreshTabs();
        // Posted, so the selection and statistics run after onCreate returns; by then
        // initDelegates has created mTabStatDelegate, which is still null at this point.
        this.mViewPager.post(new Runnable() {
            @Override
            public void run() {
                UserInformationNewActivity.this.selectTab(UserInformationNewActivity.this.selectedTabIndex);
                UserInformationNewActivity.this.notifyTabSelected(UserInformationNewActivity.this.selectedTabIndex);
                if (UserInformationNewActivity.this.mTabStatDelegate != null) {
                    UserInformationNewActivity.this.mTabStatDelegate.setCurrentTab(UserInformationNewActivity.this.getTabIdAt(UserInformationNewActivity.this.selectedTabIndex));
                }
            }
        });
        this.mLayout.setOnStickyChangeListener(new FxUserInfoScrollLayout.OnStickyChangeListener() {
            @Override
            public void onStickyChanged(boolean sticky) {
                if (UserInformationNewActivity.this.mHeaderDelegate != null) {
                    UserInformationNewActivity.this.mHeaderDelegate.setSticky(sticky);
                }
            }
        });
    }

    /**
     * Creates the title, header, owner and tab-statistics delegates and registers all four with
     * delegateManager, so its start, stop, visibility and destroy dispatches reach each of them.
     * Title and header attach to their views here, and the header is told whether this is the
     * viewer's own profile.
     */
    private void initDelegates() {
        this.delegateManager = new DelegateManager();
        this.mOwnerDelegate = new UserOwnerDelegate(getActivity());
        this.mTitleDelegate = new UserInfoTitleDelegate(this, this);
        this.mTitleDelegate.attachView(findView(ResourceIds.IdRes.user_info_title_bar));
        this.mHeaderDelegate = new UserInfoHeaderDelegate(this, this);
        this.mHeaderDelegate.attachView(this.mHeaderContainer);
        this.mHeaderDelegate.setSelf(this.isSelf);
        this.delegateManager.addDelegate(this.mTitleDelegate);
        this.delegateManager.addDelegate(this.mHeaderDelegate);
        this.delegateManager.addDelegate(this.mOwnerDelegate);
        this.mTabStatDelegate = new OpusTabStatDelegate(this, "guest", this);
        this.delegateManager.addDelegate(this.mTabStatDelegate);
    }

    /**
     * Follows or unfollows the shown user; it does nothing before user info loads or on the
     * viewer's own page. fromRemind is true for handler message 11 and skips the click statistic.
     * Following happens at once. Unfollowing first fetches fans info: a fan with intimacy above 0
     * who is not advanced gets the fans-team remind dialog, while others, or a failed request, get
     * the plain confirm dialog.
     */
    private void handleFollowClick(final boolean fromRemind) {
        UserEntity entity = this.userInfo;
        if (entity != null && !this.isSelf) {
            FollowBiHelper.report("profilepg_btn", false, new FxFollowBiP3Entity(entity.getUserId()));
            if (!fromRemind) {
                UserInfoStaticsUtil.onFollowClick(!this.followed, this.userInfo.getUserId());
            }
            if (this.followed) {
                // Repeated taps during the request are ignored, and the loading dialog is shown
                // until a callback dismisses it.
                if (!this.fansRequesting) {
                    this.fansRequesting = true;
                    this.mLoadingTimer.show();
                    NewFansProtocolManager.requestNewFansInfo(true, this.userInfo.getRoomId(), this.userInfo.getKugouId(), 2000L, new EntityCallback() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            handleFansInfo((NewFansInfo) response);
                        }

                        // Helper on the callback object, not an override, so both success and null
                        // responses pass through one place.
                        public void handleFansInfo(NewFansInfo info) {
                            UserInformationNewActivity.this.fansRequesting = false;
                            UserInformationNewActivity.this.mLoadingTimer.dismiss();
                            // A null payload takes the network-error path, which clears the flags
                            // again and falls back to the plain confirm dialog.
                            if (info == null) {
                                onNetworkError();
                                return;
                            }
                            // For example, intimacy level 3 without advanced-fan status shows the
                            // remind dialog; level 0, or any advanced fan, skips to the plain
                            // confirm.
                            if (!info.isAdvancedFans() && info.intimacyLevel > 0) {
                                FansTeamDialog.showCancelFollowRemind(UserInformationNewActivity.this.getActivity(), info, new FansTeamDialog.OnRemindListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Confirming in the remind dialog runs the unfollow
                                        // through toggleFollow and reports choice value 0;
                                        // cancelling only reports value 1.
                                        UserInformationNewActivity.this.mFollowHelper.toggleFollow(Long.valueOf(UserInformationNewActivity.this.userInfo.getKugouId()), UserInformationNewActivity.this.userInfo.getNickName(), UserInformationNewActivity.this.userInfo.getRoomId(), UserInformationNewActivity.this.userInfo.getUserId(), fromRemind);
                                        StatisticsReporter.onEvent(UserInformationNewActivity.this.getActivity(), "fx_fansgroup_cancelfollow_remindbox_click", String.valueOf(1), String.valueOf(0), ChatStatHelper.buildExtra(RoomStateHelper.getRoomType(), RoomStateHelper.getStarKugouId()));
                                    }

                                    @Override
                                    public void onCancel() {
                                        StatisticsReporter.onEvent(UserInformationNewActivity.this.getActivity(), "fx_fansgroup_cancelfollow_remindbox_click", String.valueOf(1), String.valueOf(1), ChatStatHelper.buildExtra(RoomStateHelper.getRoomType(), RoomStateHelper.getStarKugouId()));
                                    }
                                });
                                StatisticsReporter.onEvent(UserInformationNewActivity.this.getActivity(), "fx_fansgroup_cancelfollow_remindbox_show", String.valueOf(1), ChatStatHelper.buildExtra(RoomStateHelper.getRoomType(), RoomStateHelper.getStarKugouId()));
                            } else {
                                UserInformationNewActivity.this.showUnfollowConfirm(fromRemind);
                            }
                        }

                        @Override
                        public void onFail(Integer code, String message) {
                            Logger.debug("follow_debug", "UserInformationNewActivity: onFail: ");
                            onNetworkError();
                        }

                        @Override
                        public void onNetworkError() {
                            Logger.debug("follow_debug", "UserInformationNewActivity: onNetworkError: ");
                            UserInformationNewActivity.this.fansRequesting = false;
                            UserInformationNewActivity.this.mLoadingTimer.dismiss();
                            UserInformationNewActivity.this.showUnfollowConfirm(fromRemind);
                        }
                    });
                }
            } else {
                // toggleFollow flips the follow state from the presenter's side; the new state
                // comes back through handler message 5 or a FollowChangeEvent, not through this
                // line.
                this.mFollowHelper.toggleFollow(Long.valueOf(this.userInfo.getKugouId()), this.userInfo.getNickName(), this.userInfo.getRoomId(), this.userInfo.getUserId(), fromRemind);
                if (this.fromSearch) {
                    StatisticsReporter.onEvent(getActivity(), "fx3_search_userinfo_follow");
                }
                // Statistic value is userId and kugou id joined by '#'. When the page was opened
                // by kugou id, userId is -1, giving for example "-1#12345".
                StringBuilder builder = new StringBuilder().append(this.userId).append("#");
                UserEntity current = this.userInfo;
                StatisticsReporter.onEvent(this, "fx3_userinfomation_page_follow_btn_click_follow", builder.append(current != null ? (Object) Long.valueOf(current.getKugouId()) : "").toString());
                if (LiveRoomConfig.isFollowTaskEnabled()) {
                    UserEntity followedUser = this.userInfo;
                    FollowTaskHelper.report(3, followedUser != null ? followedUser.getKugouId() : 0L);
                }
            }
        }
    }

    /**
     * Asks before unfollowing; the message depends on whether the user has a room (roomId > 0).
     * The positive button only dismisses and keeps the follow; the negative button runs
     * toggleFollow and reports the unfollow statistic.
     */
    private void showUnfollowConfirm(final boolean fromRemind) {
        if (isActivityDestroyed()) {
            return;
        }
        DialogUtil.showConfirmDialog(getActivity(), null,
                this.userInfo.getRoomId() > 0
                        ? "\u53d6\u6d88\u5173\u6ce8\u540e\uff0c\u5c06\u4e0d\u80fd\u6536\u5230\u4e3b\u64ad\u7684\u5f00\u64ad\u901a\u77e5\u54e6"
                        : "\u60a8\u786e\u5b9a\u8981\u53d6\u6d88\u5173\u6ce8\u5417\uff1f",
                "\u7ee7\u7eed\u5173\u6ce8", "\u4e0d\u518d\u5173\u6ce8", new DialogCallbacks.OnDialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        UserInformationNewActivity.this.mFollowHelper.toggleFollow(Long.valueOf(UserInformationNewActivity.this.userInfo.getKugouId()), UserInformationNewActivity.this.userInfo.getNickName(), UserInformationNewActivity.this.userInfo.getRoomId(), UserInformationNewActivity.this.userInfo.getUserId(), fromRemind);
                        dialog.dismiss();
                        StatisticsReporter.onEvent(UserInformationNewActivity.this.getActivity(), "fx3_userinfomation_page_follow_btn_click_unfollow", new StringBuilder().append(UserInformationNewActivity.this.userId).append("#").append(UserInformationNewActivity.this.userInfo != null ? (Object) Long.valueOf(UserInformationNewActivity.this.userInfo.getKugouId()) : "").toString());
                    }
                });
    }

    /**
     * The page-change listener keeps selectedTabIndex, adapter selection and fragment tab-selected
     * flags in step with swipes. The scroll listener drives the title bar fade and the header's
     * pull-down animation.
     */
    private void bindListeners() {
        this.mTabLayout.setOnPageChangeListener(new LazyLoadViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position, boolean smooth) {
                super.onPageSelected(position, smooth);
                UserInformationNewActivity.this.selectedTabIndex = position;
                UserInformationNewActivity.this.selectTab(position);
                UserInformationNewActivity.this.notifyTabSelected(UserInformationNewActivity.this.selectedTabIndex);
            }
        });
        this.mLayout.setOnScrollListener(new FxUserInfoScrollLayout.OnScrollListener() {
            @Override
            public void onScroll(int dx, int dy) {
                if (UserInformationNewActivity.this.mTitleDelegate != null && UserInformationNewActivity.this.mHeaderDelegate != null) {
                    // The title delegate gets scroll offsets only when both delegates exist.
                    UserInformationNewActivity.this.mTitleDelegate.onScroll(dy);
                }
                Logger.debugFormat("sticky_scroll", "scrollTo, dy = %d", new Object[]{Integer.valueOf(dy)});
            }

            @Override
            public void onTopSlideDownStart(int dy) {
                Logger.debugFormat("sticky_scroll", "onTopSlideDownStart, dy = %d", new Object[]{Integer.valueOf(dy)});
                if (UserInformationNewActivity.this.mHeaderDelegate != null) {
                    UserInformationNewActivity.this.mHeaderDelegate.onTopSlideDown(dy);
                }
            }

            @Override
            public void onTopSlideDownEnd() {
                Logger.debug("sticky_scroll", "onTopSlideDownEnd");
                if (UserInformationNewActivity.this.mHeaderDelegate != null) {
                    // The header's pull-down recovery is given 200 ms.
                    UserInformationNewActivity.this.mHeaderDelegate.onTopSlideDownEnd(200L);
                }
            }

            @Override
            public void onTopSlideUpEnd() {
            }
        });
    }

    /**
     * The adapter's current index is updated before the pager moves, and the switch is made
     * without animation.
     */
    private void selectTab(int position) {
        if (this.mPagerAdapter != null && this.mViewPager != null) {
            this.mPagerAdapter.setCurrentIndex(position);
            this.mViewPager.setCurrentItem(position, false);
        }
    }

    /**
     * The statistics delegate gets the tab id at the position, not the position; each fragment is
     * flagged selected only if its index in fragments equals the position.
     */
    private void notifyTabSelected(int position) {
        if (this.mTabStatDelegate != null) {
            this.mTabStatDelegate.onTabChanged(getTabIdAt(position));
        }
        for (Fragment fragment : this.fragments) {
            if (fragment != null && !fragment.isDetached() && fragment instanceof BaseDynamicFragment) {
                ((TabFragment) fragment).setTabSelected(this.fragments.indexOf(fragment) == position);
            }
        }
    }

    /**
     * Stores the entity first, so fragments whose views appear later get it through
     * fragmentCallbacks; detached fragments are skipped here.
     */
    private void dispatchUserInfo(UserEntity entity) {
        this.pendingUserInfo = entity;
        for (Fragment fragment : this.fragments) {
            if (fragment != null && !fragment.isDetached() && fragment instanceof BaseDynamicFragment) {
                ((BaseDynamicFragment) fragment).setUserInfo(entity);
            }
        }
    }

    private void notifyFragmentsSelfMode(boolean isSelfMode) {
        for (Fragment fragment : this.fragments) {
            if (fragment != null && !fragment.isDetached() && fragment instanceof BaseDynamicFragment) {
                ((BaseDynamicFragment) fragment).setSelfMode(isSelfMode);
            }
        }
    }

    /**
     * Refreshes only the selected fragment, and only when the index is in range and the fragment
     * is a BaseDynamicFragment that is not detached.
     */
    private void notifyCurrentTabShown() {
        if (this.selectedTabIndex < this.fragments.size()) {
            Fragment fragment = this.fragments.get(this.selectedTabIndex);
            if (fragment instanceof BaseDynamicFragment && !fragment.isDetached()) {
                ((BaseDynamicFragment) fragment).refreshContent();
            }
        }
    }

    @Override
    protected void onPageVisible() {
        super.onPageVisible();
        if (this.delegateManager != null) {
            this.delegateManager.dispatchPageVisible();
        }
    }

    /**
     * Only type 6 is handled; status 1 marks the room silent and any other status clears it.
     */
    public void onEventMainThread(RoomSilentEvent evt) {
        if (evt != null) {
            switch (evt.type) {
                case 6:
                    this.roomSilent = evt.status == 1;
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Besides relaying invisibility to the delegates, resumes the shared music player when it is
     * not playing and no silent event is in effect, and pauses the dynamics entry.
     */
    @Override
    protected void onPageInvisible() {
        super.onPageInvisible();
        if (this.delegateManager != null) {
            this.delegateManager.dispatchPageInvisible();
        }
        if (!(MusicPlayerManager.getInstance().isPlaying() || this.roomSilent)) {
            MusicPlayerManager.getInstance().resume();
        }
        if (this.entryHelper != null) {
            this.entryHelper.pause();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (this.delegateManager != null) {
            this.delegateManager.dispatchStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.entryHelper != null) {
            this.entryHelper.pause();
        }
        if (this.delegateManager != null) {
            this.delegateManager.dispatchStop();
        }
    }

    /**
     * Unregisters the fragment callback first, then relays destroy to every delegate, closes the
     * web dialog and the loading dialog, resets page statistics and releases the entry helper
     * before the base class tears down.
     */
    @Override
    public void onDestroy() {
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this.fragmentCallbacks);
        if (this.delegateManager != null) {
            this.delegateManager.dispatchDestroy();
        }
        if (this.mWebHelper != null) {
            this.mWebHelper.dismiss();
        }
        UserInfoStaticsUtil.reset();
        if (this.entryHelper != null) {
            this.entryHelper.release();
        }
        if (this.mLoadingTimer != null) {
            this.mLoadingTimer.dismiss();
        }
        this.fansRequesting = false;
        super.onDestroy();
    }

    /**
     * Activity-level message table, separate from ActivityHandler's codes. Case 1 expects an
     * Integer position in obj, case 4 a SingerInfoEntity. Case 5 schedules handler message 17
     * after 500 ms, once, only for stickTab pages, so the header collapses again after content
     * arrives. Every message, null included, is reported handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return true;
        }
        switch (msg.what) {
            case 1:
                setTabIndex(((Integer) msg.obj).intValue());
                break;
            case 2:
                handleFollowClick(false);
                break;
            case 3:
                onRefreshTabRequest();
                break;
            case 4:
                showSingerIntro((SingerInfoEntity) msg.obj);
                break;
            case 5:
                if (this.stickTab && this.firstLoad) {
                    this.mActivityHandler.sendEmptyMessageDelayed(17, 500);
                    this.firstLoad = false;
                }
                break;
            case 6:
                openGuardPage();
                break;
            case 8:
                updateOwnerInfo();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * With no user loaded yet, the tab refresh request turns into a user-info reload; otherwise
     * only the selected tab refreshes.
     */
    private void onRefreshTabRequest() {
        if (this.userInfo == null) {
            reloadFollowState();
            return;
        }
        notifyCurrentTabShown();
    }

    private void reloadFollowState() {
        if (this.mFollowHelper != null) {
            this.mFollowHelper.requestUserInfo(false);
        }
    }

    /**
     * Does nothing when the index is already selected; otherwise stores it and moves the pager.
     */
    private void setTabIndex(int index) {
        if (this.selectedTabIndex != index) {
            this.selectedTabIndex = index;
            selectTab(index);
        }
    }

    /**
     * requestInitialData runs on a worker thread, not the main thread.
     */
    private void scheduleFollowLoad() {
        ThreadHelper.runOnWorker(() -> loadFollowData());
    }

    private void loadFollowData() {
        if (this.mFollowHelper != null) {
            this.mFollowHelper.requestInitialData();
        }
    }

    /**
     * Returns null until the first user-info message has been handled.
     */
    @Override
    public UserEntity getUserInfo() {
        return this.userInfo;
    }

    @Override
    public boolean isSelf() {
        return this.isSelf;
    }

    @Override
    public int getJumpSource() {
        return this.jumpSource;
    }

    /**
     * Same request as reloadFollowState, exposed through DynamicUserInfo for delegates and
     * fragments.
     */
    @Override
    public void refreshFollowState() {
        if (this.mFollowHelper != null) {
            this.mFollowHelper.requestUserInfo(false);
        }
    }

    @Override
    public RoomStarsInfo getStarsInfo() {
        return this.starsInfo;
    }

    private void showLabels(List<LabelEntity> labels) {
        if (this.mHeaderDelegate != null) {
            this.mHeaderDelegate.setLabel(labels);
        }
    }

    private void showOthersLabels(OthersLabelEntity othersLabel) {
        if (this.mHeaderDelegate != null) {
            this.mHeaderDelegate.setOthersLabel(othersLabel);
        }
    }

    /**
     * Handler message 10 lands here; the Boolean is passed to the header's refreshFollowCount.
     */
    private void updateHeaderSticky(boolean followState) {
        if (this.mHeaderDelegate != null) {
            this.mHeaderDelegate.refreshFollowCount(followState);
        }
    }

    private void updateHeaderOnline(boolean online) {
        if (this.mHeaderDelegate != null) {
            this.mHeaderDelegate.setOnline(online);
        }
    }

    /**
     * Skipped until user info has loaded, since the owner delegate needs the entity.
     */
    private void updateOwnerInfo() {
        if (this.mOwnerDelegate != null && this.userInfo != null) {
            this.mOwnerDelegate.update(isSelf(), this.userInfo);
        }
    }

    /**
     * Only place the followed field changes. The new state is pushed to header, title bar and
     * presenter so their copies agree; silent comes from arg1 == 1 on message 5 and is always true
     * for FollowChangeEvent.
     */
    private void updateFollowState(boolean followed, boolean silent) {
        this.followed = followed;
        if (this.mHeaderDelegate != null) {
            this.mHeaderDelegate.setFollowState(followed, silent);
        }
        if (this.mTitleDelegate != null) {
            this.mTitleDelegate.setFollowed(followed);
        }
        if (this.mFollowHelper != null) {
            this.mFollowHelper.setFollowed(followed);
        }
    }

    /**
     * obj must be a String; handler messages 1 and 2 differ only in the self-mode flag passed to
     * the fragments (false and true).
     */
    private void showToastAndRefresh(Message msg, boolean isSelfMode) {
        FxToast.show(getActivity(), (String) msg.obj, 1);
        notifyFragmentsSelfMode(isSelfMode);
    }

    /**
     * Reports the page-show statistic only on the first load, while userInfo is still null, then
     * stores and binds the entity and repeats the blocked check for its kugou id.
     */
    private void onUserInfoLoaded(Message msg) {
        if (this.userInfo == null) {
            UserInfoStaticsUtil.onPageShow((UserEntity) msg.obj, this.isSelf, getTabStatType(this.selectedTabIndex));
        }
        this.userInfo = (UserEntity) msg.obj;
        bindUserInfo((UserEntity) msg.obj);
        checkUserBlocked(this.userInfo.getKugouId());
    }

    /**
     * Binds title and header, passes the entity to the fragments, and on the first call reveals
     * tabs that depend on the user.
     */
    private void bindUserInfo(UserEntity entity) {
        if (this.mTitleDelegate != null) {
            this.mTitleDelegate.bindUser(entity);
        }
        if (this.mHeaderDelegate != null) {
            this.mHeaderDelegate.bindUser(entity);
        }
        dispatchUserInfo(entity);
        if (!this.tabsInitialized) {
            initTabsForUser(entity);
        }
    }

    /**
     * The intro dialog is created once and registered with delegateManager so it gets lifecycle
     * dispatches; later calls reuse it.
     */
    private void showSingerIntro(SingerInfoEntity entity) {
        if (this.introDialog == null) {
            this.introDialog = new SingerIntroDialog(getActivity());
            if (this.delegateManager != null) {
                this.delegateManager.addDelegate(this.introDialog);
            }
        }
        StatisticsReporter.onEvent(getActivity(), "fx3_other_space_singer_intro_more_click");
        this.introDialog.show(entity);
    }

    private void updateFansCount(int fansCount) {
        if (this.mHeaderDelegate != null) {
            this.mHeaderDelegate.setFansCount(fansCount);
        }
    }

    private void refreshGuestInfo() {
        if (this.mHeaderDelegate != null) {
            this.mHeaderDelegate.refreshGuestInfo();
        }
    }

    private void showForecast(LiveForecastInfo forecastInfo) {
        if (this.mHeaderDelegate != null) {
            this.mHeaderDelegate.setForecastInfo(forecastInfo);
        }
    }

    /**
     * Turns on tab id 4 with type 22 arguments (tab 0 uses type 18) and rebuilds the pager. If a
     * fragment with that tab's tag already exists, createTabFragment returns it and these
     * arguments are not used.
     */
    private void enableDetailTab() {
        if (this.tabs != null && this.mPagerAdapter != null && this.mTabLayout != null) {
            TabEntry tabEntry = findTabById(4);
            if (tabEntry != null) {
                Bundle informationBundle = new Bundle();
                informationBundle.putLong("STAR_KUGOU_ID", this.starKugouId);
                informationBundle.putInt("type", 22);
                tabEntry.visible = true;
                tabEntry.arguments = informationBundle;
                refreshTabs();
            }
        }
    }

    /**
     * The flag is set before the null checks, so this runs at most once even if views are missing.
     * The playback tab (id 2) appears only when the feature switch is on and the user has a room
     * (roomId > 0); refreshTabs runs either way.
     */
    private void initTabsForUser(UserEntity entity) {
        this.tabsInitialized = true;
        if (this.tabs != null && this.mPagerAdapter != null && this.mTabLayout != null) {
            if (AppConstants.isPlaybackTabEnabled() && entity != null && entity.getRoomId() > 0) {
                Bundle informationBundle = new Bundle();
                informationBundle.putLong("STAR_KUGOU_ID", this.starKugouId);
                informationBundle.putInt(StarDynamicsFragment.KEY_FROM_WHERE, 1);
                TabEntry tabEntry = findTabById(2);
                if (tabEntry != null) {
                    tabEntry.visible = true;
                    tabEntry.arguments = informationBundle;
                }
            }
            refreshTabs();
        }
    }

    /**
     * Matches on user id; action 1 means followed and anything else not followed, applied
     * silently.
     */
    public void onEventMainThread(FollowChangeEvent event) {
        if (!isFinishing() && event != null) {
            UserEntity entity = getUserInfo();
            if (entity != null && entity.getUserId() == event.userId) {
                updateFollowState(event.action == 1, true);
            }
        }
    }

    /**
     * Opens the guard page for the loaded user with the current chat statistics source; nothing
     * happens before user info loads.
     */
    private void openGuardPage() {
        if (this.userInfo == null) {
            return;
        }
        GuardJumpHepler.jump(ChatStatHelper.getSource(), this, String.valueOf(this.userInfo.getRoomId()), String.valueOf(this.userInfo.getKugouId()), String.valueOf(this.userInfo.getUserId()), this.userInfo.getNickName(), "normal", true, "3", -1, "", false);
    }

    /**
     * Opens a web page in a lazily created BrowserDialog that listens for JS commands 628, 10097
     * and 10101. The page loads only when the dialog is neither showing nor holding back history,
     * so a second event does not replace an open page.
     */
    public void onEventMainThread(GetCommonWebUrlEvent event) {
        if (!isFinishing() && !isActivityInvalid() && event != null && !TextUtils.isEmpty(event.url)) {
            if (this.mWebHelper == null) {
                this.mWebHelper = BrowserDialog.create(this, false, false);
                this.mWebHelper.subscribeCmds(628, 10097, 10101);
                this.mWebHelper.setCallback(new WebDialog.Callback() {
                    @Override
                    public void onMessage(Message message) {
                        // Web message 13100 opens the fan dialog on top of the page.
                        if (message.what == 13100) {
                            UserInformationNewActivity.this.showFanDialog();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        // Closing the web page reloads the guard count, which the page may have
                        // changed.
                        if (UserInformationNewActivity.this.mFollowHelper != null && UserInformationNewActivity.this.userInfo != null) {
                            UserInformationNewActivity.this.mFollowHelper.loadGuardCount(UserInformationNewActivity.this.userInfo);
                        }
                    }

                    @Override
                    public void onJsEvent(int cmd, JSONObject obj) {
                        super.onJsEvent(cmd, obj);
                        Logger.debug("UserInfo", "callReceiveSubscribeCmd: cmd = " + cmd + " ; json = " + obj);
                        // Command 10097 goes to the main-frame action handler. 10101 enters the
                        // given room with fans-team action 3 for type 0, 4 for type 1, and none
                        // otherwise. 628 with source 1 enters the room with a gift id; other
                        // sources show a toast.
                        if (cmd != 628) {
                            if (cmd == 10097) {
                                MainframeActionHelper.handle(obj, UserInformationNewActivity.this.getActivity());
                            } else if (cmd == 10101 && obj != null) {
                                // optInt and optLong return 0 when a key is missing, so a missing
                                // roomId enters room 0.
                                int theRoomId = obj.optInt("roomId");
                                long theKugouId = obj.optLong("starKugouId");
                                FALiveRoomRouter router = FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomEntityFactory.create(theKugouId, theRoomId, "", "")).setRefer(0).setFAKeySource(Source.OTHER);
                                int type = obj.optInt("type");
                                Logger.debug("new_fans", "UserInformationNewActivity: callReceiveSubscribeCmd: type=" + type);
                                if (type == 0) {
                                    router.setFansTeamAction(3);
                                } else if (type == 1) {
                                    router.setFansTeamAction(4);
                                }
                                router.enter(UserInformationNewActivity.this.getActivity());
                            }
                        } else if (obj != null) {
                            if (obj.optInt("source") == 1) {
                                int roomId = obj.optInt("roomId");
                                int giftId = obj.optInt("giftId");
                                Logger.debug("new_fans", "UserInformationNewActivity: callReceiveSubscribeCmd: roomId=" + roomId + " ,giftId=" + giftId);
                                FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomEntityFactory.create(-1L, roomId, "", "")).setFansTeamAction(2).setGiftId(giftId).setRefer(0).setFAKeySource(Source.OTHER).enter(UserInformationNewActivity.this.getActivity());
                                return;
                            }
                            FxToast.show(UserInformationNewActivity.this.getActivity(), "去直播间赠送TA礼物吧~", 1);
                        }
                    }

                    @Override
                    public boolean handleBackPressed() {
                        return UserInformationNewActivity.this.isActivityInvalid();
                    }
                });
            }
            if (!(this.mWebHelper.isShowing() || this.mWebHelper.canGoBack())) {
                this.mWebHelper.show(event.params);
                this.mWebHelper.loadUrl(event.url);
            }
        }
    }

    /**
     * delegateManager must already exist, so this may only run after initDelegates; the dialog is
     * created and registered once.
     */
    public void showFanDialog() {
        if (this.mBeanFanDialog == null) {
            this.mBeanFanDialog = new BeanFanDialog(this, null);
            this.delegateManager.addDelegate(this.mBeanFanDialog);
        }
        this.mBeanFanDialog.show(false, false);
    }

    /**
     * Maps the tab id at a visible position to a statistics type: 0 gives 2, 1 gives 1, 2 gives 3,
     * 3 gives 0, and tab 4 or an out-of-range position gives -1.
     */
    private int getTabStatType(int selectindex) {
        switch (getTabIdAt(selectindex)) {
            case 0:
                return 2;
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
                return 0;
            default:
                return -1;
        }
    }

    public void onEventMainThread(ShowMarketGuideEvent event) {
        if (!isActivityDestroyed() && event != null) {
            ShowMarketGuideHelper.show(this, event);
        }
    }

    /**
     * Reuses a fragment the FragmentManager already holds under the tab's tag, for example one
     * restored with the activity. Otherwise it creates the entry's class with a copy of its
     * arguments, so the entry's own bundle is not handed to the fragment. Returns null for a null
     * entry.
     */
    private Fragment createTabFragment(TabEntry tabEntry) {
        if (tabEntry != null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            if (supportFragmentManager != null && supportFragmentManager.findFragmentByTag(tabEntry.getTabTag()) != null) {
                return supportFragmentManager.findFragmentByTag(tabEntry.getTabTag());
            }
            Bundle bundle = new Bundle();
            if (tabEntry.arguments != null) {
                bundle.putAll(tabEntry.arguments);
            }
            return Fragment.instantiate(getActivity(), tabEntry.fragmentClass.getName(), bundle);
        }
        return null;
    }

    /**
     * Results are passed on to the header delegate after the base class handles them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.mHeaderDelegate != null) {
            this.mHeaderDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onReservedMessage() {
    }

    /**
     * Mutable tab description; visible and arguments change at runtime when hidden tabs are
     * revealed.
     */
    private static class TabEntry {
        private final String tagPrefix;
        int tabId;
        boolean visible;
        String title;
        Class<?> fragmentClass;
        Bundle arguments;

        public TabEntry(int tabId, boolean visible, String title, Class<?> fragmentClass, Bundle arguments) {
            this.tagPrefix = "UserInformationTab";
            this.tabId = tabId;
            this.visible = visible;
            this.title = title;
            this.fragmentClass = fragmentClass;
            this.arguments = arguments;
        }

        /**
         * The tag depends only on the id, so it stays stable across refreshTabs and recreation.
         * For example, id 3 gives "UserInformationTab_3", which both refreshTabs and
         * createTabFragment match on.
         */
        public String getTabTag() {
            return "UserInformationTab_" + this.tabId;
        }
    }

    private class TabPagerAdapter extends PagerAdapters.TabFragmentPagerAdapter {
        public TabPagerAdapter(Context context, FragmentManager manager) {
            super(context, manager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the activity's tabTitles, which refreshTabs replaces together with
            // the fragment list, so positions line up.
            return UserInformationNewActivity.this.tabTitles.get(position);
        }
    }

    /**
     * Static with a WeakReference, so queued messages hold no strong reference to the activity; a
     * message that arrives after the activity has been collected is dropped.
     */
    static class ActivityHandler extends Handler {
        private WeakReference<UserInformationNewActivity> activityRef;

        public ActivityHandler(UserInformationNewActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            UserInformationNewActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            // Cases 7 and 12 check obj's type before casting; cases 5, 10 and 13 expect a Boolean,
            // 14 a List and 15 an OthersLabelEntity. For case 5, arg1 == 1 means a silent update.
            switch (message.what) {
                case 1:
                    activity.showToastAndRefresh(message, false);
                    break;
                case 2:
                    activity.showToastAndRefresh(message, true);
                    break;
                case 3:
                    activity.onUserInfoLoaded(message);
                    break;
                case 4:
                    activity.onReservedMessage();
                    break;
                case 5:
                    activity.updateFollowState(((Boolean) message.obj).booleanValue(), message.arg1 == 1);
                    break;
                case 7:
                    if (message.obj instanceof Integer) {
                        activity.updateFansCount((Integer) message.obj);
                    }
                    break;
                case 9:
                    activity.refreshGuestInfo();
                    break;
                case 10:
                    activity.updateHeaderSticky(((Boolean) message.obj).booleanValue());
                    break;
                case 11:
                    activity.handleFollowClick(true);
                    break;
                case 12:
                    if (message.obj instanceof LiveForecastInfo) {
                        activity.showForecast((LiveForecastInfo) message.obj);
                    }
                    break;
                case 13:
                    activity.updateHeaderOnline(((Boolean) message.obj).booleanValue());
                    break;
                case 14:
                    activity.showLabels((List) message.obj);
                    break;
                case 15:
                    activity.showOthersLabels((OthersLabelEntity) message.obj);
                    break;
                case 16:
                    activity.enableDetailTab();
                    break;
                case 17:
                    activity.scrollHeaderUp();
                    break;
                default:
                    break;
            }
        }
    }
}
