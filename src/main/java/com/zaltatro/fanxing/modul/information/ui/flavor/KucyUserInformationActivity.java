/*
 * Shows a user's profile page. It reads the target's kugou id or user id from the launching
 * intent, finishes at once when neither is usable, and otherwise builds a sticky header, a title
 * bar and a one-tab pager. A UserInfoPresenter loads the profile and posts results to
 * ActivityHandler. That handler updates the activity's state and the title and header delegates,
 * then forwards each message it receives, while the activity is alive, to the pager's fragments.
 * Following goes through a server check and, for unfollowing, a confirmation dialog, and
 * FollowStateEvent keeps the following flag in step. Lifecycle callbacks are relayed through a
 * DelegateManager, and web pages requested by event open in one lazily built browser dialog whose
 * JS commands can enter a live room.
 */
package com.zaltatro.fanxing.modul.information.ui.flavor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.allinone.watch.dynamic.UserInfoProvider;
import com.zaltatro.allinone.watch.dynamic.event.ShowMarketGuideEvent;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.AllInOneManager;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.base.DelegateManager;
import com.zaltatro.fanxing.allinone.common.base.fragment.PageSelectableFragment;
import com.zaltatro.fanxing.allinone.common.helper.BiReportHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.helper.ViewPagerFragmentHelper;
import com.zaltatro.fanxing.allinone.common.statistics.EventReporter;
import com.zaltatro.fanxing.allinone.common.user.entity.UserInfoEntity;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.AlertDialogHelper;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogHelper;
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialog;
import com.zaltatro.fanxing.allinone.sdk.user.callback.BanStatusCallback;
import com.zaltatro.fanxing.allinone.watch.beanFan.BeanFanDelegate;
import com.zaltatro.fanxing.allinone.browser.BrowserDialog;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.follow.FollowStateEvent;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardJumpHepler;
import com.zaltatro.fanxing.allinone.watch.liveforecast.LiveForecastInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.RoomStarsInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.widget.FxStickyNavLayout;
import com.zaltatro.fanxing.allinone.watch.liveroom.widget.FxStickyViewPager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.FxFollowBiP3Entity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomState;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FollowTaskHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.GuardSourceHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.event.KucyTaskFinishEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ContainerLayout;
import com.zaltatro.fanxing.allinone.watch.marketguide.MarketGuideHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityHelper;
import com.zaltatro.fanxing.allinone.watch.playermanager.RoomSilentEvent;
import com.zaltatro.fanxing.allinone.watch.user.UserInfoStaticsUtil;
import com.zaltatro.fanxing.core.common.account.UserManager;
import com.zaltatro.fanxing.core.module.user.ui.presenter.UserInfoPresenter;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.modul.information.ui.UserProfileFragment;
import com.zaltatro.fanxing.modul.mainframe.delegate.H5OpenDelegate;
import com.zaltatro.fanxing.modul.square.SquareConstants;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is itself the UserInfoProvider. It is passed as both constructor arguments of
 * TitleDelegate and as the first two of HeaderDelegate, and answers their queries from the fields
 * below.
 */
@PageInfoAnnotation(id = 514957465)
public class KucyUserInformationActivity extends BaseUIActivity implements UserInfoProvider {

    /**
     * Tab ids stored in TabInfo.tabId; initTabs adds only TAB_PROFILE.
     */
    public static int TAB_PROFILE = 1;
    public static int TAB_ALT = 2;

    private View topLayout;
    private FxStickyNavLayout stickyNavLayout;
    private FxStickyViewPager viewPager;
    private UserInfoPagerAdapter pagerAdapter;
    private SmartTabLayout tabLayout;
    /**
     * Whether the viewed user is the logged-in account. It is computed in onCreate and recomputed
     * by refreshSelfState after every login or logout.
     */
    private boolean isSelf = true;
    private long kugouId;
    /**
     * Stays -1 when the page is opened by kugou id; refreshSelfState relies on that -1 to choose
     * which id to compare with the account.
     */
    private long userId = -1;
    private UserInfoPresenter followManager;
    private ActivityHandler messageHandler;
    private DelegateManager lifecycleHelper;
    private TitleDelegate titleHelper;
    private HeaderDelegate bottomHelper;
    private UserInfoEntity userInfo;
    /**
     * Follow state, written only by onFollowStateChanged. toggleFollow reads it to choose between
     * the unfollow dialog and a direct follow.
     */
    private boolean following;
    private BeanFanDelegate popupDialog;
    /**
     * From the jump_source extra, 0 when absent; getJumpSource, getSource and getStarCount all
     * return it.
     */
    private int jumpSource = 0;
    /**
     * Built on the first GetCommonWebUrlEvent that carries a URL, reused for later ones, and
     * released in onDestroy.
     */
    private BrowserDialog browserHelper;
    /**
     * Makes the header expansion for handleMessage message 5 happen at most once per activity.
     */
    private boolean stickyPending = true;
    private boolean fromSearch;
    private boolean stickTab;
    private RoomStarsInfo starsInfo;

    // Tab信息
    private List<TabInfo> tabs = new ArrayList<>();
    /**
     * Pager position selected at start and reported to the fragments by notifyPageSelected; it
     * must be a valid index into tabs.
     */
    private int initialTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveEnabled(false);
        super.onCreate(savedInstanceState);
        // Marks a page launch in progress. It is cleared on window focus, or right away if the
        // intent carries no usable id.
        LoginHelper.setPageLaunching(true);
        boolean byUserId;
        // A kugId extra takes precedence over KEY_USER_ID, and the chosen id decides both isSelf
        // and the id the presenter is built with. Example: kugId 123 with the logged-in kugou id
        // 123 gives isSelf true and byUserId false, and userId stays -1.
        if (getIntent().hasExtra("kugId")) {
            kugouId = getIntent().getLongExtra("kugId", -1);
            this.isSelf = UserManager.isLoggedIn() && UserManager.getKugouId() == kugouId;
            byUserId = false;
        } else {
            userId = getIntent().getLongExtra("KEY_USER_ID", -1);
            this.isSelf = UserManager.isLoggedIn() && UserManager.getUserId() == userId;
            byUserId = true;
        }
        fromSearch = getIntent().getBooleanExtra("KEY_IS_FROM_SEARCH", false);
        jumpSource = getIntent().getIntExtra("jump_source", 0);
        stickTab = getIntent().getBooleanExtra("KEY_IS_STICK_TAB", false);
        starsInfo = getIntent().getParcelableExtra("KEY_STARS_INFO");
        // A missing id reads as -1. The page then closes before any view, handler or delegate
        // exists, which is why the lifecycle relays below check for null.
        if (byUserId ? userId == -1 : kugouId == -1) {
            LoginHelper.setPageLaunching(false);
            finish();
            return;
        }
        ContainerLayout containerLayout = new ContainerLayout(this);
        containerLayout.attachActivity(this);
        containerLayout.setFitsSystemWindows(true);
        setContentView(R.layout.fx_kucy_user_information_activity);
        // The handler must exist before the presenter, which is built with it to post its results.
        messageHandler = new ActivityHandler(this);
        followManager = new UserInfoPresenter(
                getBaseActivity(), messageHandler, byUserId, byUserId ? userId : kugouId);
        // Order matters here. tabs must be filled before initViews sets the adapter, and initViews
        // must look up topLayout and stickyNavLayout before initHelpers and initStickyListener use
        // them.
        initTabs();
        initViews();
        initHelpers();
        initStickyListener();
        // Starts the first profile load; the loaded entity reaches onUserInfoLoaded through
        // ActivityHandler message 3.
        loadFollowState();
        // With KEY_IS_STICK_TAB set, the header is scrolled to its sticky position now, and once
        // more on the first message 5 in handleMessage.
        if (stickTab) {
            expandHeader();
        }
    }

    /**
     * Asks AllInOneManager whether the author is banned. If so and the page is not finishing, it
     * shows a one-button notice whose OK dismisses the dialog and closes the page; the cancel
     * callback does nothing.
     */
    private void checkBanStatus(long authorId) {
        AllInOneManager.getInstance().checkBanStatus(this, authorId,
                new BanStatusCallback() {
                    @Override
                    public void onResult(boolean isBanned) {
                        if (isBanned && !isFinishing()) {
                            DialogHelper.showConfirmDialog(getBaseActivity(), null,
                                    getString(R.string.fa_guest_status_ban_room_and_account_tips),
                                    getString(R.string.fa_common_ok), false,
                                    new AlertDialogHelper.OnDialogClickListener() {
                                        @Override
                                        public void onOKClick(DialogInterface dialog) {
                                            dialog.dismiss();
                                            finish();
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
     * Scrolls the sticky layout so the tabs stick to the top; it does nothing if the layout was
     * never looked up.
     */
    private void expandHeader() {
        if (stickyNavLayout != null) {
            stickyNavLayout.scrollToSticky();
        }
    }

    /**
     * 初始化Tab列表
     */
    private void initTabs() {
        // 第一个Tab：用户资料
        tabs.add(new TabInfo(TAB_PROFILE, "资料", UserProfileFragment.class, null));
    }

    /**
     * Clears the launching flag set in onCreate each time the window gains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            LoginHelper.setPageLaunching(false);
        }
    }

    /**
     * Login can make the viewed user the current account, so isSelf is recomputed and the profile
     * reloaded.
     */
    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        refreshSelfState();
    }

    /**
     * Logout can end the self view, so the same recompute and reload runs.
     */
    @Override
    public void onLogoutSuccess() {
        super.onLogoutSuccess();
        refreshSelfState();
    }

    /**
     * Compares by user id when the page was opened with KEY_USER_ID, in which case userId is not
     * -1, and by kugou id otherwise, matching onCreate. The new value reaches the presenter and
     * the statistics helper before the reload is requested.
     */
    private void refreshSelfState() {
        boolean newIsSelf = false;
        if (UserManager.isLoggedIn() && (userId != -1
                ? UserManager.getUserId() == userId : UserManager.getKugouId() == kugouId)) {
            newIsSelf = true;
        }
        this.isSelf = newIsSelf;
        followManager.setSelf(newIsSelf);
        UserInfoStaticsUtil.setSelf(isSelf);
        followManager.loadUserInfo(false);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        topLayout = findView(R.id.fa_userinfo_top_layout);
        stickyNavLayout = (FxStickyNavLayout) findView(R.id.fa_userinfo_sticky_layout);
        stickyNavLayout.setTopOffset(DensityUtils.getStatusBarHeight(this));
        stickyNavLayout.setStickyOffset(DensityUtils.dip2px(this, 5.0F));
        // Sticky changes go to the header delegate. It is null-checked because initHelpers creates
        // that delegate after this listener is set.
        stickyNavLayout.setOnStickyChangeListener(new FxStickyNavLayout.OnStickyChangeListener() {
            @Override
            public void onStickyChanged(boolean stick) {
                if (bottomHelper != null) {
                    bottomHelper.onStickyChanged(stick);
                }
            }
        });
        viewPager = (FxStickyViewPager) findView(R.id.fa_userinfo_viewpager);
        tabLayout = (SmartTabLayout) findView(R.id.fa_tab_view);
        pagerAdapter = new UserInfoPagerAdapter(getSupportFragmentManager());
        // Keeps up to four neighbouring pages alive on each side, so pages swiped away keep their
        // fragments.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setTabViewSelectTextBold(true);
        tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // Tab点击回调
            }
        });
        // Lets the pager take horizontal scrolls only when a page exists in that direction. With
        // the single profile tab, the count is 1 and the item is 0, so both checks return false.
        viewPager.setScrollChecker(new FxStickyViewPager.ScrollChecker() {
            @Override
            public boolean canScrollBackward() {
                return viewPager.getCurrentItem() > 0;
            }

            @Override
            public boolean canScrollForward() {
                return viewPager.getCurrentItem() < pagerAdapter.getCount() - 1;
            }
        });
        // 设置初始Tab，并手动触发页面选中回调
        viewPager.setCurrentItem(initialTab);
        // Posted rather than called directly so it runs after the current pass, once the pager has
        // had a chance to attach its fragments; run now, unattached fragments would be skipped.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                notifyPageSelected(initialTab);
            }
        });
    }

    /**
     * 初始化辅助类
     */
    private void initHelpers() {
        // Both delegates are registered so the page's start, stop, resume, pause and destroy reach
        // them; showPopup later adds the bean-fan delegate the same way.
        lifecycleHelper = new DelegateManager();
        titleHelper = new TitleDelegate(this, this);
        titleHelper.attachTitleView(findView(R.id.fx_userinfo_title_layout));
        titleHelper.attachBottomView(findView(R.id.fx_userinfo_bottom_layout));
        // The third argument is true only when the intent carried KEY_STARS_INFO.
        bottomHelper = new HeaderDelegate(this, this, starsInfo != null);
        bottomHelper.attachView(topLayout);
        lifecycleHelper.addDelegate(titleHelper);
        lifecycleHelper.addDelegate(bottomHelper);
    }

    /**
     * Does nothing until a profile has loaded. isFromProfile is true for ActivityHandler message
     * 11 and false for handleMessage message 2, and only the latter records the click statistic.
     * The change waits for the server's isArliveStar answer; nothing happens if that request fails
     * or returns null.
     */
    private void toggleFollow(boolean isFromProfile) {
        if (userInfo == null) {
            return;
        }
        BiReportHelper.report("profilepg_btn", false,
                new FxFollowBiP3Entity(userInfo.getUserId()));
        if (!isFromProfile) {
            UserInfoStaticsUtil.onFollowClick(!this.following, userInfo.getUserId());
        }
        KucyApi.checkArliveStar(userInfo.getKugouId(),
                new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject jSONObject) {
                        if (jSONObject == null) {
                            return;
                        }
                        // A missing field reads as -1, so only an explicit 1 counts. The flag
                        // picks the stronger unfollow warning and is passed on to the presenter.
                        boolean isArliveStar = jSONObject.optInt("isArliveStar", -1) == 1;
                        // When already following, unfollowing needs confirmation. The OK button
                        // (keep following) only closes the dialog, and the cancel button (stop
                        // following) performs the change.
                        if (following) {
                            DialogHelper.showChoiceDialog(getBaseActivity(), null, isArliveStar ? "取消关注后，将不能收到主播的开播通知哦" : "您确定要取消关注吗？", "继续关注", "不再关注",
                                    new AlertDialogHelper.OnDialogClickListener() {
                                        @Override
                                        public void onOKClick(DialogInterface dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onCancelClick(DialogInterface dialog) {
                                            followManager.changeFollowState(userInfo.getKugouId(),
                                                    userInfo.getNickName(),
                                                    userInfo.getRoomId(),
                                                    userInfo.getUserId(),
                                                    isFromProfile,
                                                    isArliveStar);
                                            dialog.dismiss();
                                            // The label joins the page's userId and the loaded
                                            // kugou id, for example -1#123 when the page was
                                            // opened by kugou id 123.
                                            EventReporter.onEvent(
                                                    getBaseActivity(),
                                                    "fx3_userinfomation_page_follow_btn_click_unfollow",
                                                    userId
                                                            + "#"
                                                            + (userInfo != null ? userInfo.getKugouId() : ""));
                                        }
                                    });
                        } else {
                            // When not following, the follow is sent at once without a dialog,
                            // followed by the search, page and follow-task statistics.
                            followManager.changeFollowState(userInfo.getKugouId(),
                                    userInfo.getNickName(),
                                    userInfo.getRoomId(),
                                    userInfo.getUserId(),
                                    isFromProfile,
                                    isArliveStar);
                            if (fromSearch) {
                                EventReporter.onEvent(getBaseActivity(), "fx3_search_userinfo_follow");
                            }
                            EventReporter.onEvent(KucyUserInformationActivity.this,
                                    "fx3_userinfomation_page_follow_btn_click_follow",
                                    userId
                                            + "#"
                                            + (userInfo != null ? userInfo.getKugouId() : ""));
                            // Reports follow task code 3 with the user's kugou id, only while the
                            // follow task feature is enabled.
                            if (LiveRoomState.isFollowTaskEnabled()) {
                                FollowTaskHelper.reportTask(3, userInfo != null ? userInfo.getKugouId() : 0);
                            }
                        }
                    }

                    // Failures are ignored: the follow state stays as it was and nothing is shown.
                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                    }

                    @Override
                    public void onNetworkError() {
                    }
                });
    }

    /**
     * The scroll position goes to the title delegate. The start and end of a top slide-down go to
     * the header delegate, the end with a 200L argument.
     */
    private void initStickyListener() {
        if (stickyNavLayout == null) {
            return;
        }
        stickyNavLayout.setScrollListener(new FxStickyNavLayout.ScrollListener() {
            @Override
            public void onScroll(int i2, int maxY) {
                // The title update waits until both delegates exist, since initHelpers creates
                // them together.
                if (titleHelper != null && bottomHelper != null) {
                    titleHelper.onScrollChanged(i2);
                }
                DebugLog.logFormat("sticky_scroll", "scrollTo, dy = %d", i2);
            }

            @Override
            public void onTopSlideDownStart(int i) {
                DebugLog.logFormat("sticky_scroll", "onTopSlideDownStart, dy = %d", i);
                if (bottomHelper != null) {
                    bottomHelper.onTopSlideDownStart(i);
                }
            }

            @Override
            public void onTopSlideDownEnd() {
                DebugLog.log("sticky_scroll", "onTopSlideDownEnd");
                if (bottomHelper != null) {
                    bottomHelper.onTopSlideDownEnd(200L);
                }
            }

            @Override
            public void onScrollEnd() {
            }
        });
    }

    /**
     * Each lifecycle relay checks for null because onCreate can finish before initHelpers creates
     * the manager.
     */
    @Override
    protected void onPageResume() {
        super.onPageResume();
        if (lifecycleHelper != null) {
            lifecycleHelper.dispatchPageResume();
        }
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
        if (lifecycleHelper != null) {
            lifecycleHelper.dispatchPagePause();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (lifecycleHelper != null) {
            lifecycleHelper.dispatchStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (lifecycleHelper != null) {
            lifecycleHelper.dispatchStop();
        }
    }

    /**
     * Delegates get their destroy call before the browser dialog and the statistics helper are
     * released, and before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (lifecycleHelper != null) {
            lifecycleHelper.dispatchDestroy();
        }
        if (browserHelper != null) {
            browserHelper.release();
        }
        UserInfoStaticsUtil.release();
        super.onDestroy();
    }

    /**
     * Handles messages routed to the activity itself, separate from ActivityHandler. Message 2
     * starts a follow toggle not from the profile, 3 loads the profile only if none is loaded, 5
     * sticks the header once when the intent asked for it, and 6 opens the guard page. It always
     * returns true, null included.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return true;
        }
        switch (msg.what) {
            case 1:
                ((Integer) msg.obj).intValue();
                break;
            case 2:
                toggleFollow(false);
                break;
            case 3:
                loadIfNoUserInfo();
                break;
            case 5:
                if (stickTab && stickyPending) {
                    expandHeader();
                    stickyPending = false;
                }
                break;
            case 6:
                openGuardPage();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Skips the reload once a profile is present.
     */
    private void loadIfNoUserInfo() {
        if (userInfo == null) {
            loadFollowState();
        }
    }

    private void loadFollowState() {
        if (followManager != null) {
            followManager.loadUserInfo(false);
        }
    }

    /**
     * getUserInfo stays null until the first load arrives through onUserInfoLoaded.
     */
    @Override
    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    @Override
    public boolean isSelf() {
        return isSelf;
    }

    @Override
    public int getJumpSource() {
        return jumpSource;
    }

    /**
     * True only once the header delegate exists and reports itself active.
     */
    @Override
    public boolean isHeaderActive() {
        return bottomHelper != null && bottomHelper.isActive();
    }

    /**
     * isMyself and getSource simply return isSelf and getJumpSource.
     */
    @Override
    public boolean isMyself() {
        return isSelf();
    }

    @Override
    public int getSource() {
        return getJumpSource();
    }

    /** Whether the page's user is followed: the header's and the title bar's follow buttons ask for the other state. */
    @Override
    public boolean isStarred() {
        return following;
    }

    /**
     * Repeats the presenter's load without touching isSelf.
     */
    @Override
    public void reloadUserInfo() {
        if (followManager != null) {
            followManager.loadUserInfo(false);
        }
    }

    /**
     * Null unless the intent carried KEY_STARS_INFO.
     */
    @Override
    public RoomStarsInfo getStarsInfo() {
        return starsInfo;
    }

    /** The page's user is live now (status 1). */
    @Override
    public boolean isLive() {
        return userInfo != null && userInfo.getStatus() == 1;
    }

    /** Loads the user again, with the follow state. */
    @Override
    public void refreshStars() {
        reloadUserInfo();
    }

    /** The page's source, as the bar's chat button reads it (getSource; 1: a chat). */
    @Override
    public int getStarCount() {
        return jumpSource;
    }

    /**
     * Forwards a message to each attached pager fragment that implements FragmentMessageReceiver.
     * Fragments not yet created or detached are skipped, so they miss that message.
     * ActivityHandler calls this after its own handling.
     */
    public void dispatchToFragments(Message msg) {
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            Fragment fragment = ViewPagerFragmentHelper.findFragment(fm, viewPager, i);
            if (fragment == null || fragment.isDetached()) {
                continue;
            }
            if (fragment instanceof FragmentMessageReceiver) {
                FragmentMessageReceiver dededFragment = (FragmentMessageReceiver) fragment;
                dededFragment.onReceiveMessage(msg);
            }
        }
    }

    /**
     * Null-checked relays to the header delegate for ActivityHandler messages 17, 10 and 13.
     */
    private void updateBottomTab(int index) {
        if (bottomHelper != null) {
            bottomHelper.updateTab(index);
        }
    }

    private void setBottomEnabled(boolean enabled) {
        if (bottomHelper != null) {
            bottomHelper.setEnabledState(enabled);
        }
    }

    private void setBottomChecked(boolean enabled) {
        if (bottomHelper != null) {
            bottomHelper.setCheckedState(enabled);
        }
    }

    /**
     * The one place the follow state changes. It stores the state and tells the title delegate and
     * the presenter, so the next toggleFollow and the presenter agree. It is reached from
     * ActivityHandler message 5 and from FollowStateEvent.
     */
    private void onFollowStateChanged(boolean followState) {
        this.following = followState;
        if (titleHelper != null) {
            titleHelper.setFollowing(followState);
        }
        if (followManager != null) {
            followManager.setFollowing(followState);
        }
    }

    /**
     * Shows msg.obj, which must be a String, as a toast; messages 1 and 2 both end here.
     */
    private void showMessageToast(Message msg, boolean isError) {
        FxToast.show(getBaseActivity(), (String) msg.obj, 1);
    }

    /**
     * Stores the entity before binding, so getUserInfo returns it from here on. The ban check then
     * runs against the loaded kugou id.
     */
    private void onUserInfoLoaded(Message msg) {
        userInfo = (UserInfoEntity) msg.obj;
        applyUserInfo((UserInfoEntity) msg.obj);
        checkBanStatus(userInfo.getKugouId());
    }

    private void applyUserInfo(UserInfoEntity entity) {
        if (titleHelper != null) {
            titleHelper.bindUserInfo(entity);
        }
        if (bottomHelper != null) {
            bottomHelper.bindUserInfo(entity);
        }
    }

    /**
     * Relays for ActivityHandler messages 7, 9 and 12, null-checked like the others.
     */
    private void updateBottomCount(int count) {
        if (bottomHelper != null) {
            bottomHelper.updateCount(count);
        }
    }

    private void resetBottomBar() {
        if (bottomHelper != null) {
            bottomHelper.reset();
        }
    }

    private void showLiveForecast(LiveForecastInfo liveForecastInfo) {
        if (bottomHelper != null) {
            bottomHelper.showLiveForecast(liveForecastInfo);
        }
    }

    /**
     * 关注/取消关注 结果
     */
    public void onEventMainThread(FollowStateEvent followEvent) {
        // Ignored while finishing or before a profile has loaded. Otherwise only events for this
        // page's user id change the state, and state 1 means followed.
        if (isFinishing() || followEvent == null) {
            return;
        }
        UserInfoEntity userInfo = getUserInfo();
        if (userInfo == null) {
            return;
        }
        if ((userInfo.getUserId() == followEvent.userId)) {
            onFollowStateChanged(followEvent.state == 1);
        }
    }

    /**
     * Opens the guard page for the loaded user through GuardJumpHepler, passing room, kugou and
     * user ids as strings; reached by handleMessage message 6 and skipped before a profile loads.
     */
    private void openGuardPage() {
        if (userInfo == null) {
            return;
        }
        GuardJumpHepler.jump(GuardSourceHelper.getSource(), this,
                String.valueOf(userInfo.getRoomId()),
                String.valueOf(userInfo.getKugouId()),
                String.valueOf(userInfo.getUserId()),
                userInfo.getNickName(), "normal", true, "3", -1, "", false);
    }

    /**
     * Opens a requested web page in one shared browser dialog; the dialog and its callback are
     * built only on the first valid event.
     */
    public void onEventMainThread(GetCommonWebUrlEvent event) {
        if (isFinishing() || isActivityDestroyed() || event == null || TextUtils.isEmpty(event.url)) {
            return;
        }
        if (browserHelper == null) {
            browserHelper = BrowserDialog.create(this, false, false);
            // Only these three JS commands reach onJsEvent below.
            browserHelper.subscribeCmds(628, 10097, 10101);

            browserHelper.setCallback(new WebDialog.Callback() {
                @Override
                public void onMessage(Message msg) {
                    // Message 13100 from the page opens the bean-fan popup.
                    if (msg.what == 13100) {
                        showPopup();
                    }
                }

                @Override
                public void onDismiss() {
                    // When the dialog closes, the presenter refreshes the loaded profile; this is
                    // skipped if none has loaded.
                    if (followManager != null && userInfo != null) {
                        followManager.refreshUserInfo(userInfo);
                    }
                }

                @Override
                public void onJsEvent(int cmd, JSONObject json) {
                    super.onJsEvent(cmd, json);
                    DebugLog.log("UserInfo", "callReceiveSubscribeCmd: cmd = " + cmd + " ; json = " + json);
                    // Command 628 with source 1 enters the room from roomId with fans-team action
                    // 2 and the given gift, and any other source only shows a toast. Missing
                    // numbers read as 0 through optInt.
                    if (cmd == 628) {
                        if (json != null) {
                            int source = json.optInt("source");
                            if (source == 1) {
                                int roomId = json.optInt("roomId");
                                int giftId = json.optInt("giftId");
                                DebugLog.log("new_fans", "UserInformationActivity: callReceiveSubscribeCmd: roomId=" + roomId + " ,giftId=" + giftId);
                                FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomEntityHelper.create(-1L, roomId, "", "")).setFansTeamAction(2).setGiftId(giftId).setRefer(0).setFAKeySource(Source.OTHER).enter(KucyUserInformationActivity.this);
                            } else {
                                FxToast.show(getBaseActivity(), "去直播间赠送TA礼物吧~", 1);
                            }
                        }
                    } else if (cmd == 10097) {
                        // Command 10097 hands its payload to H5OpenDelegate.
                        H5OpenDelegate.handle(json, KucyUserInformationActivity.this);
                    } else if (cmd == 10101 && json != null) {
                        // Command 10101 enters the room of starKugouId. Type 0 sets fans-team
                        // action 3, type 1 sets 4, and other types enter with no action set.
                        int mRoomId = json.optInt("roomId");
                        long mRoomOwnerId = json.optLong("starKugouId");
                        FALiveRoomRouter router = FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomEntityHelper.create(mRoomOwnerId, mRoomId, "", "")).setRefer(0).setFAKeySource(Source.OTHER);
                        int type = json.optInt("type");
                        DebugLog.log("new_fans", "UserInformationActivity: callReceiveSubscribeCmd: type=" + type);
                        if (type == 0) {
                            router.setFansTeamAction(3);
                        } else if (type == 1) {
                            router.setFansTeamAction(4);
                        }
                        router.enter(KucyUserInformationActivity.this);
                    }
                }

                @Override
                public boolean handleBackPressed() {
                    // Returns true only after the activity is destroyed.
                    return isActivityDestroyed();
                }
            });
        }
        // An event is ignored while the dialog is showing or still has history to go back to, so
        // it never replaces a page in use.
        if (!browserHelper.isShowing() && !browserHelper.canGoBack()) {
            browserHelper.show(event.params);
            browserHelper.loadUrl(event.url);
        }
    }

    public void showPopup() {
        // The bean-fan delegate is created once and registered with lifecycleHelper so it follows
        // the page's lifecycle; later calls only show it again.
        if (popupDialog == null) {
            popupDialog = new BeanFanDelegate(this, null);
            lifecycleHelper.addDelegate(popupDialog);
        }
        popupDialog.show(false, false);
    }

    public void onEventMainThread(ShowMarketGuideEvent event) {
        // Shows the market guide unless the activity is no longer valid.
        if (isActivityInvalid() || event == null) {
            return;
        }
        MarketGuideHelper.show(this, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results also reach the header delegate after the base class handles them.
        if (bottomHelper != null) {
            bottomHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Tells each attached PageSelectableFragment whether it sits at position. Fragments not yet
     * created are skipped and learn nothing until the next call.
     */
    private void notifyPageSelected(int position) {
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            Fragment fragment = ViewPagerFragmentHelper.findFragment(fm, viewPager, i);
            if (fragment == null || fragment.isDetached()) {
                continue;
            }
            if (fragment instanceof PageSelectableFragment) {
                PageSelectableFragment activeFragment = (PageSelectableFragment) fragment;
                activeFragment.setPageSelected(i == position);
            }
        }
    }

    /**
     * A finished Kucy task closes this page.
     */
    public void onEventMainThread(KucyTaskFinishEvent event) {
        if (isFinishing() || event == null) {
            return;
        }
        finish();
    }

    public void onEventMainThread(RoomSilentEvent event) {

    }

    /**
     * Tab信息类
     */
    private static class TabInfo {
        /**
         * tabId holds TAB_PROFILE or TAB_ALT, and fragmentArgs may be null; getItem merges it into
         * the default arguments.
         */
        int tabId;
        String tabTitle;
        Class<?> fragmentClass;
        Bundle fragmentArgs;

        public TabInfo(int tabId, String tabTitle, Class<?> fragmentClass, Bundle fragmentArgs) {
            this.tabId = tabId;
            this.tabTitle = tabTitle;
            this.fragmentClass = fragmentClass;
            this.fragmentArgs = fragmentArgs;
        }
    }

    /**
     * 用户信息页面适配器
     */
    private class UserInfoPagerAdapter extends FragmentPagerAdapter {

        public UserInfoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment per position with the page index and both ids, one of which is
            // -1 depending on how the page was opened. Example: opened by kugId 123, the fragment
            // gets KEY_KUGOU_ID 123 and KEY_USER_ID -1.
            TabInfo tabInfo = tabs.get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_PAGE_INDEX", position);
            bundle.putLong(SquareConstants.KEY_KUGOU_ID, kugouId);
            bundle.putLong(SquareConstants.KEY_USER_ID, userId);

            // 合并额外的Bundle数据
            if (tabInfo.fragmentArgs != null) {
                // Tab arguments are merged last, so they override the defaults on a key clash.
                bundle.putAll(tabInfo.fragmentArgs);
            }

            // The profile fragment receives this activity as its host only here, when the adapter
            // creates it.
            Fragment fragment = Fragment.instantiate(getBaseActivity(), tabInfo.fragmentClass.getName(), bundle);

            // 如果是资料Fragment，设置Activity引用
            if (fragment instanceof UserProfileFragment) {
                ((UserProfileFragment) fragment).setHostActivity(KucyUserInformationActivity.this);
            }

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).tabTitle;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }
    }

    /**
     * Holds the activity weakly, so queued messages do not keep a closed page alive. Once the
     * activity is collected, messages are dropped without reaching the fragments.
     */
    static class ActivityHandler extends Handler {
        private WeakReference<KucyUserInformationActivity> activityRef;

        public ActivityHandler(KucyUserInformationActivity activity) {
            activityRef = new WeakReference<KucyUserInformationActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            KucyUserInformationActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Message 3 carries the loaded entity, 5 the follow state, 7 and 17 integers for the
            // header count and tab, 10 and 13 booleans, and 11 asks for a follow toggle from the
            // profile. Messages 7, 12 and 17 check the payload type, while 5, 10 and 13 cast it
            // directly and so need a non-null Boolean.
            switch (msg.what) {
                case 1:
                    activity.showMessageToast(msg, false);
                    break;
                case 2:
                    activity.showMessageToast(msg, true);
                    break;
                case 3:
                    activity.onUserInfoLoaded(msg);
                    break;
                case 5:
                    activity.onFollowStateChanged((Boolean) msg.obj);
                    break;
                case 7:
                    if (msg.obj instanceof Integer) {
                        activity.updateBottomCount((Integer) msg.obj);
                    }
                    break;
                case 9:
                    activity.resetBottomBar();
                    break;
                case 10:
                    activity.setBottomEnabled((Boolean) msg.obj);
                    break;
                case 11:
                    activity.toggleFollow(true);
                    break;
                case 12:
                    // Any payload that is not a LiveForecastInfo, null included, is passed on as
                    // null.
                    if (msg.obj instanceof LiveForecastInfo) {
                        activity.showLiveForecast((LiveForecastInfo) msg.obj);
                    } else {
                        activity.showLiveForecast((LiveForecastInfo) null);
                    }
                    break;
                case 13:
                    activity.setBottomChecked((Boolean) msg.obj);
                    break;
                case 17:
                    if (msg.obj instanceof Integer) {
                        activity.updateBottomTab((Integer) msg.obj);
                    }
                    break;
                default:
                    break;
            }
            // Every message, handled above or not, is forwarded to the pager's fragments
            // afterward.
            activity.dispatchToFragments(msg);
        }
    }
}
