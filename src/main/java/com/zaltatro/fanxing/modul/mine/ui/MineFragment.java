/*
 * Drives the "Mine" tab page. The outer layout is inflated at once, but the main content comes
 * from a ViewStub that is inflated only while the page is active: in onCreateView, or later when
 * the page becomes visible. A chain of delegates is then attached to that content and registered
 * with addDelegate. Lifecycle hooks, tab callbacks and event-bus handlers trigger refreshes, and
 * UserRefreshEvent handling feeds updateUserInfo and updateExtUserInfo, which do nothing until
 * stubInflated is true. A list video player controller built in onCreate follows page visibility,
 * and the flags stubInflated, headerShown and wasLoggedIn, plus the inherited singMsgPending and
 * isActive(), decide which refresh steps run.
 */
package com.zaltatro.fanxing.modul.mine.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.zaltatro.allinone.watch.dynamic.DynamicsCallback;
import com.zaltatro.allinone.watch.dynamic.event.UserHLVideoListChangeEvent;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.module.mobilelive.SingerInfoEntity;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.event.UserRefreshEvent;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.user.refresh.UserInfoRefresher;
import com.zaltatro.fanxing.allinone.common.user.entity.ExtUserInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginUserInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;
import com.zaltatro.fanxing.allinone.common.user.helper.ParentModeHelper;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.ViewVisibilityUtil;
import com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity.BossTeamInfoEntity;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialog;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper;
import com.zaltatro.fanxing.allinone.watch.browser.dialog.BrowserDialog;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.StarHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.widget.FxUserInfoScrollLayout;
import com.zaltatro.fanxing.allinone.watch.liveroom.widget.LevelWebDialog;
import com.zaltatro.fanxing.allinone.watch.yinsuda.YinsudaManager;
import com.zaltatro.fanxing.common.base.TraceLog;
import com.zaltatro.fanxing.common.support.ListUtil;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.songsheet.SongSheetController;
import com.zaltatro.fanxing.core.modul.user.service.UserInfoService;
import com.zaltatro.fanxing.res.ResourceIds;
import com.zaltatro.fanxing.liveapi.LiveApiLocator;
import com.zaltatro.fanxing.liveapi.account.MultiAccountSwitchDelegate;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.livebase.PageLifecycle;
import com.zaltatro.fanxing.msg.helper.ChatConnectionHelper;
import com.zaltatro.fanxing.modul.information.ui.UserAlbumHeader;
import com.zaltatro.fanxing.modul.mainframe.bi.CountDownRefresher;
import com.zaltatro.fanxing.modul.mainframe.delegate.BaseDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.DiamondHelperDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.PublishAuthDelegate;
import com.zaltatro.fanxing.modul.mainframe.event.LoginStateEvent;
import com.zaltatro.fanxing.modul.mainframe.event.SidebarRefreshEvent;
import com.zaltatro.fanxing.modul.mainframe.event.TabSwitchEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeTabCallback;
import com.zaltatro.fanxing.modul.mainframe.helper.WebDialogHelper;
import com.zaltatro.fanxing.modul.mainframe.ui.AbsMainTabFragment;
import com.zaltatro.fanxing.modul.mainframe.ui.MeFollowDelegate;
import com.zaltatro.fanxing.modul.mainframe.ui.MeSubTabDelegate;
import com.zaltatro.fanxing.modul.mine.delegate.MineCustomerServiceDelegate;
import com.zaltatro.fanxing.modul.mine.delegate.MineDelegate;
import com.zaltatro.fanxing.modul.mine.delegate.MineGuideDelegate;
import com.zaltatro.fanxing.modul.mine.delegate.MineLevelLabelDelegate;
import com.zaltatro.fanxing.modul.mine.delegate.MineTabDelegate;
import com.zaltatro.fanxing.modul.mine.delegate.MineTopBarDelegate;
import com.zaltatro.fanxing.modul.mine.delegate.MineUserInfoDelegate;
import com.zaltatro.fanxing.modul.mine.delegate.GuestTagsDelegate;
import com.zaltatro.fanxing.modul.mine.delegate.OpusTabStatDelegate;
import com.zaltatro.fanxing.modul.mine.event.MineStickyScrollEvent;
import com.zaltatro.fanxing.modul.playlist.PlayerControl;
import com.zaltatro.fanxing.modul.playlist.PlayerProvider;
import com.zaltatro.fanxing.router.FARouterManager;

import java.util.List;

/**
 * “我的”页面
 */
@PageInfoAnnotation(id = 834764729)
public class MineFragment extends AbsMainTabFragment implements Handler.Callback, DynamicsCallback, PageLifecycle.LifecycleCallback, HomeTabCallback, PlayerProvider, WebDialogHelper {
    /**
     * Used only as the log tag in checkDiamondHelperMsg.
     */
    private static final String TAG = MineFragment.class.getSimpleName();
    /**
     * Preference key that becomes true only when OK is tapped on the new-star safety dialog; once
     * it is true, showStarSafetyDialog returns before building any dialog.
     */
    private final String NEW_STAR_TIPS_KEY = "showed_new_star_tips";
    /** 是否来自直播间 **/
    private boolean fromLiveRoom;
    /**
     * Set right after the ViewStub is inflated and cleared in onDestroyView, so a recreated view
     * inflates its own stub. updateUserInfo, updateExtUserInfo and onRefresh return early while it
     * is false.
     */
    private boolean stubInflated;
    /**
     * Latches after the first successful visibility check in maybeReportShown, so the tab-show
     * statistic is sent at most once per fragment instance; nothing in this class resets it.
     */
    private boolean headerShown;
    /**
     * Null until bindStickyViews runs after stub inflation, which is why every event handler
     * null-checks it.
     */
    private FxUserInfoScrollLayout scrollLayout;
    /**
     * Anchor view whose on-screen visibility decides when maybeReportShown fires.
     */
    private View stickyView;
    private MineTopBarDelegate userInfoDelegate;
    private MineUserInfoDelegate shortcutDelegate;
    private MeSubTabDelegate intentHandler;
    private GuestTagsDelegate bannerDelegate;
    private MineLevelLabelDelegate cardDelegate;
    private MineTabDelegate tabPagerDelegate;
    private OpusTabStatDelegate moduleDelegate;
    private MineCustomerServiceDelegate userNameDelegate;// 用户昵称
    /**
     * Created in onCreate, so it outlives individual views; it is released only in onDestroy.
     */
    private PlayerControl playlistDelegate;
    /**
     * Built in onViewCreated with 30000 and switched on and off from onUserVisibleHint; it stays
     * null before the first view exists.
     */
    private CountDownRefresher statTimer;
    private DiamondHelperDelegate diamondHelperDelegate;//主播颗钻助手
    /**
     * Obtained from LiveDelegateHolder in onViewCreated and torn down and nulled in onDestroyView,
     * so checkCertificationGift and handleAuthResult skip it while no view exists.
     */
    private PageLifecycle certificationGiftDelegate;//认证赠送礼物
    private UserAlbumHeader infoDelegate;
    private MineDelegate statusDelegate;
    private PublishAuthDelegate sideDelegate;
    private BrowserDialog browserDialog;
    private MineTabListener listener;
    /**
     * Snapshot of login state taken in onViewCreated, forced to true by onTabSelected and to false
     * by onTabUnselected. When onTabSelected finds it already true, it resets the song sheet and
     * boss team info. Example: logged in at view creation, then selected, gives a reset; after an
     * unselect, the next select skips it.
     */
    private boolean wasLoggedIn = false;
    private LevelWebDialog levelWebDialog;
    /**
     * Created in initDelegates only when FxConfig.isMeFollowEnabled() is true and the field is
     * still null, and kept until onDestroy.
     */
    private MeFollowDelegate bottomDialogHelper;
    private MineGuideDelegate menuDelegate;
    /**
     * Fetched lazily on the first message with what == 1 in handleMessage.
     */
    private MultiAccountSwitchDelegate multiAccountDelegate;

    /**
     * Returns the controller built in onCreate, or null if called before onCreate.
     */
    @Override
    public PlayerControl getPlaylistDelegate() {
        return playlistDelegate;
    }

    /**
     * The flag is stored under "from_liveroom" and read back in onCreateView. A fragment created
     * without these arguments keeps fromLiveRoom false.
     */
    public static MineFragment newInstance(boolean fromLiveRoom) {
        MineFragment fragment = new MineFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_liveroom", fromLiveRoom);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Releases objects that outlive a single view (browser dialog, level dialog, follow delegate,
     * player) and unregisters the lifecycle callbacks added in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.browserDialog != null) {
            this.browserDialog.release();
        }

        // The level web dialog is dismissed only if it is still on screen, and it is then dropped.
        if (this.levelWebDialog != null && this.levelWebDialog.isShowing()) {
            // The reference is nulled a few lines below, whether or not the dialog was showing.
            this.levelWebDialog.dismiss();
        }

        // Detached from its views before release and then nulled, because unlike the view-scoped
        // delegates this one survives onDestroyView.
        if (this.bottomDialogHelper != null) {
            bottomDialogHelper.detachView();
            bottomDialogHelper.release();
            bottomDialogHelper = null;
        }

        levelWebDialog = null;
        if (playlistDelegate != null) {
            playlistDelegate.release();
        }

        if (sideDelegate != null) {
            sideDelegate.release();
        }

        if (intentHandler != null) {
            intentHandler.release();
        }

        // Mirrors the registration in onCreate; getFragmentManager() can return null once the
        // fragment is detached, hence the guard.
        if (getFragmentManager() != null) {
            getFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
        }
    }

    /**
     * Tears down what belongs to the current view only. Clearing stubInflated lets the next view
     * inflate its stub, and clearing listener stops onReady from reaching a listener set for the
     * old view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stubInflated = false;
        listener = null;

        // This and the certification delegate are created in onViewCreated, so they are nulled
        // here. Their null checks then turn checkDiamondHelperMsg and checkCertificationGift into
        // no-ops until a new view exists.
        if (diamondHelperDelegate != null) {
            diamondHelperDelegate.detachView();
            diamondHelperDelegate.release();
            diamondHelperDelegate = null;
        }

        if (certificationGiftDelegate != null) {
            certificationGiftDelegate.detachView();
            certificationGiftDelegate.release();
            certificationGiftDelegate = null;
        }

        if (sideDelegate != null) {
            sideDelegate.release();
        }

        if (intentHandler != null) {
            intentHandler.release();
        }
    }

    /**
     * The player controller is created before any view exists so that initDelegates can attach the
     * follow delegate to it as a container.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playlistDelegate = AppFacade.createListVideoPlayController(getActivity(), 1);
        // The false argument registers non-recursively, so the callback sees fragments of this
        // manager and not fragments nested inside them.
        if (getFragmentManager() != null) {
            getFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, false);
        }
    }

    /**
     * Measures creation time with APM. When the page is not active, stub inflation is deferred to
     * onUserVisibleHint, which keeps this path to a single layout inflate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ApmDataEnum.APM_MAIN_TAB_MIME.startTimeConsuming();
        TraceLog.trace("MainMe onCreateView start");

        // Arguments are read here rather than in onCreate, so fromLiveRoom is set before
        // inflateStubView builds delegates that take it.
        if (getArguments() != null) {
            fromLiveRoom = getArguments().getBoolean("from_liveroom", false);
        }

        View contentView = inflater.inflate(ResourceIds.LayoutIds.fx_main_me_fragment, container, false);

        if (isActive()) {
            inflateStubView(contentView);
        }

        // Records login state as "2" when logged in and "1" otherwise.
        ApmDataEnum.APM_MAIN_TAB_MIME.addParams("state_1", UserSession.hasLoginInfo() ? "2" : "1");
        ApmDataEnum.APM_MAIN_TAB_MIME.end();
        TraceLog.trace("MainMe onCreateView end");

        return contentView;
    }

    /**
     * Runs on every new view. The diamond helper and certification delegates attach to
     * fx_main_me_root in the outer layout, so they work even while the content stub is still
     * uninflated.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TraceLog.trace("MainMe onViewCreated start");

        // onReady fires only if setListener was called before this view was created; onDestroyView
        // clears the listener.
        if (listener != null) {
            listener.onReady();
        }

        diamondHelperDelegate = new DiamondHelperDelegate(mActivity, this, fromLiveRoom);
        diamondHelperDelegate.attachView(findView(view, ResourceIds.IdRes.fx_main_me_root));

        certificationGiftDelegate = LiveDelegateHolder.getDelegate().getMainMeCertificationGiftDelegate(mActivity, this);
        certificationGiftDelegate.onViewCreated(findView(view, ResourceIds.IdRes.fx_main_me_root));

        // Seeds wasLoggedIn for the first onTabSelected call after this view is created.
        wasLoggedIn = UserSession.hasLoginInfo();
        TraceLog.trace("MainMe onViewCreated end");
        statTimer = new CountDownRefresher(30000);
    }

    /**
     * Delegates learn the new active state first. When the page becomes visible, the stub is
     * inflated if needed (a no-op once done or while getView() is null), and user data, parent
     * mode and the certification gift are refreshed. Player and timer follow visibility afterward.
     */
    @Override
    public void onUserVisibleHint(boolean isVisibleToUser) {
        super.onUserVisibleHint(isVisibleToUser);

        syncDelegatesVisibility();
        if (isVisibleToUser) {
            StatisticsReporter.onEvent(getActivity(), "fx_homepag_show");
            inflateStubView(getView());
            refreshUserData();
            UserInfoRefresher.getInstance().refresh();
            checkParentMode();
            checkCertificationGift();
        }

        if (bottomDialogHelper != null) {
            bottomDialogHelper.setUserVisible(isVisibleToUser);
        }

        // useCache is false, so losing visibility here pauses the player, unlike onShowChanged.
        setPlaylistVisible(isVisibleToUser, false);
        if (statTimer != null) {
            statTimer.setActive(isVisibleToUser);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 5240 is forwarded only when RESULT_OK. Request 7111 opens the routed page
        // whenever the user is now logged in, whatever the result code. super runs last in both
        // cases.
        if (resultCode == Activity.RESULT_OK && requestCode == 5240) {
            handleAuthResult(data);
        }

        if (requestCode == 7111 && UserSession.hasLoginInfo()) {
            FARouterManager.getInstance().startActivity(getActivity(), 712058572);
            StatisticsReporter.onEvent(getActivity(), "fx3_mine_sign_btn_click");
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An "auth_result" extra equal to 1 counts as success. A missing extra defaults to 0, and a
     * null intent does nothing.
     */
    private void handleAuthResult(Intent data) {
        if (data != null) {
            int resultCode = data.getIntExtra("auth_result", 0);
            if (resultCode == 1) {
                if (certificationGiftDelegate != null) {
                    certificationGiftDelegate.onAuthSuccess();
                }
            }
        }
    }

    /**
     * Fires after this fragment's state has been saved into outState. The identity check limits it
     * to this fragment, and it overwrites both the support and framework fragment-state keys with
     * null. As a result, child fragments such as those in the tab pager are not restored from
     * saved state and are rebuilt when the view is recreated.
     */
    private FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {

        @Override
        public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
            super.onFragmentSaveInstanceState(fm, f, outState);
            if (f == MineFragment.this) {
                outState.putParcelable("android:support:fragments", null);
                outState.putParcelable("android:fragments", null);
            }
        }

    };

    @Override
    public void onEventMainThread(UserStateEvent event) {
        super.onEventMainThread(event);
        // Only type 260 scrolls the layout back to the top; the event is ignored before the stub
        // is inflated.
        if (event.type == 260 && scrollLayout != null) {
            scrollLayout.scrollTo(0, 0);
        }
    }

    /**
     * Forwarded only once initDelegates has created intentHandler, which also handled the
     * activity's own intent at that point.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intentHandler != null) {
            intentHandler.handleIntent(intent);
        }
    }

    /**
     * Pins the sticky tab strip. The event has no effect before bindStickyViews has run.
     */
    public void onEventMainThread(MineStickyScrollEvent event) {
        if (scrollLayout != null) {
            scrollLayout.scrollToStickyPosition();
        }
    }

    /**
     * 加载页面布局
     */
    private void inflateStubView(View root) {
        // ViewStub.inflate may run only once, because the stub leaves the hierarchy after
        // inflating; this flag makes repeated calls from onCreateView, onUserVisibleHint and
        // onRefresh paths harmless.
        if (stubInflated)
            return;

        // 未完成加载
        if (root == null)
            return;

        // The content layout is assigned here, just before inflating.
        ViewStub stub = (ViewStub) findView(root, ResourceIds.IdRes.fx_main_me_content_stub);
        stub.setLayoutResource(ResourceIds.LayoutIds.fx_main_me_content);
        View view = stub.inflate();
        // Set before updateUserInfo and updateExtUserInfo run below, since both return immediately
        // while it is false.
        stubInflated = true;

        // Sticky views are bound first because initDelegates calls scrollLayout.setStickyOffset
        // and would fail on a null scrollLayout.
        bindStickyViews(view);
        initDelegates(view);

        // The first fill uses whatever user the session already holds; a null entity passes null
        // to both update methods.
        UserEntity2 entity = UserSession.getUser();
        updateUserInfo(entity != null ? entity.getLoginUserInfo() : null);
        updateExtUserInfo(entity != null ? entity.getExtUserInfo() : null);

        StatisticsReporter.onEvent(mActivity, "fx_xgt_usercenter_button_show");
    }

    /**
     * Wires the scroll layout to the header delegates. The sticky offset set here is the title bar
     * height, later raised in initDelegates by the nickname delegate's scroll range.
     */
    private void bindStickyViews(View root) {
        stickyView = root.findViewById(ResourceIds.IdRes.fx_main_me_sticky_anchor);
        scrollLayout = (FxUserInfoScrollLayout) root.findViewById(ResourceIds.IdRes.fx_main_me_scroll_layout);
        scrollLayout.setStickyOffset(DisplayUtils.getTitleBarHeight(getContext()));

        // Collapsing the header toggles photo paging in the album header; infoDelegate is
        // null-checked because it is created after this listener.
        scrollLayout.setCollapseListener(new FxUserInfoScrollLayout.CollapseListener() {
            @Override
            public void onCollapseChanged(boolean isCollapse) {
                if (infoDelegate != null) {
                    infoDelegate.setPhotoPaging(isCollapse);
                }
            }
        });

        scrollLayout.setScrollListener(new FxUserInfoScrollLayout.ScrollListener() {
            @Override
            public void onScroll(int curY, int maxY) {
                // Only maxY is passed on; curY is not used here.
                if (userNameDelegate != null) {
                    userNameDelegate.onScrolled(maxY);
                }
            }

            @Override
            public void onTopSlideDownStart(int dy) {
                Logger.logFormat("sticky_scroll", "onTopSlideDownStart, dy = %d", new Object[]{dy});
                if (infoDelegate != null) {
                    infoDelegate.onHeaderScroll(dy);
                }
            }

            @Override
            public void onTopSlideDownEnd() {
                Logger.log("sticky_scroll", "onTopSlideDownEnd");
                if (infoDelegate != null) {
                    infoDelegate.animateExpand(200L);
                }
            }

            // Every scroll end retries the one-time tab-show report, so a sticky anchor that was
            // offscreen at init gets reported once the user scrolls it into view.
            @Override
            public void onScrollEnd() {
                maybeReportShown();
            }
        });

        // Pushes the title bar below the status bar by using its height as top margin; this
        // assumes the bar's layout params are MarginLayoutParams. A height of 0 leaves the margin
        // unchanged.
        View paddingView = findView(root, ResourceIds.IdRes.fx_main_me_title_bar);
        int statusHeight = DisplayUtils.getStatusBarHeight(getActivity());
        if (paddingView != null && statusHeight > 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) paddingView.getLayoutParams();
            params.topMargin = statusHeight;
            paddingView.setLayoutParams(params);
        }
    }

    /**
     * Reports the current tab's info at most once. It requires a valid host, a bound anchor and
     * the anchor visible on screen. Example: at init the anchor is offscreen, so nothing happens;
     * at the first scroll end with it visible, headerShown becomes true and the tab at
     * getCurrentIndex() is reported.
     */
    private void maybeReportShown() {
        if (headerShown)
            return;

        if (!isHostInvalid() && stickyView != null && ViewVisibilityUtil.isVisibleOnScreen(getContext(), stickyView)) {
            headerShown = true;

            if (moduleDelegate != null && tabPagerDelegate != null) {
                moduleDelegate.reportTabShow(tabPagerDelegate.getTabInfo(tabPagerDelegate.getCurrentIndex()));
            }
        }
    }

    /**
     * Creation order matters. intentHandler must exist before tabPagerDelegate takes it as the tab
     * callback. Both tabPagerDelegate and moduleDelegate must exist before maybeReportShown.
     * userNameDelegate must be attached before its scroll range feeds the sticky offset. Each
     * delegate is registered through addDelegate so that syncDelegatesVisibility and
     * pauseDelegates reach it.
     */
    private void initDelegates(View root) {
        // The null check keeps one follow delegate across view recreations. The player attaches it
        // as a container before the delegate attaches to the new root.
        if (bottomDialogHelper == null && FxConfig.isMeFollowEnabled()) {
            bottomDialogHelper = new MeFollowDelegate(getActivity(), this);
            if (playlistDelegate != null) {
                playlistDelegate.attachContainer(bottomDialogHelper);
            }
            bottomDialogHelper.attachView(root);
        }
        userInfoDelegate = new MineTopBarDelegate(getActivity(), this, fromLiveRoom);
        userInfoDelegate.attachView(root);
        addDelegate(userInfoDelegate);

        shortcutDelegate = new MineUserInfoDelegate(getActivity(), this, this, fromLiveRoom);
        shortcutDelegate.attachView(root);
        addDelegate(shortcutDelegate);

        bannerDelegate = new GuestTagsDelegate(getActivity(), this);
        bannerDelegate.attachView(root);
        addDelegate(bannerDelegate);

        cardDelegate = new MineLevelLabelDelegate(getActivity(), this);
        cardDelegate.attachView(root);
        addDelegate(cardDelegate);

        {
            // Handles the activity's current intent immediately; later intents arrive through
            // onNewIntent.
            intentHandler = new MeSubTabDelegate(getActivity());
            intentHandler.handleIntent(getActivity().getIntent());
            addDelegate(intentHandler);
        }

        // Uses the child fragment manager, whose saved state the fragmentCallbacks listener drops.
        tabPagerDelegate = new MineTabDelegate(getActivity(), getChildFragmentManager(), this, fromLiveRoom);
        tabPagerDelegate.setTabCallback(intentHandler);
        tabPagerDelegate.attachView(root);
        addDelegate(tabPagerDelegate);

        // Registered for its lifecycle but not attached to a view; it only reports and selects
        // tabs, under the "mine" key.
        moduleDelegate = new OpusTabStatDelegate(getActivity(), "mine", this);
        addDelegate(moduleDelegate);
        maybeReportShown();

        userNameDelegate = new MineCustomerServiceDelegate(mActivity, this, fromLiveRoom);
        userNameDelegate.attachView(root);
        addDelegate(userNameDelegate);
        // Raises the sticky offset by the nickname delegate's scroll range. Example: a title bar
        // height of 120 and a range of 60 pin the tabs at 180.
        scrollLayout.setStickyOffset(DisplayUtils.getTitleBarHeight(getContext()) + userNameDelegate.getScrollRange());

        infoDelegate = new UserAlbumHeader(getActivity(), true);
        infoDelegate.attachView(root);
        infoDelegate.updateBannerSize();
        // Reaching the header's scroll threshold reloads the currently shown tab fragment.
        infoDelegate.setScrollListener(new UserAlbumHeader.ScrollThresholdListener() {
            @Override
            public void onThresholdReached() {
                if (tabPagerDelegate != null) {
                    tabPagerDelegate.refreshCurrentFragment();
                }
            }
        });
        addDelegate(infoDelegate);

        sideDelegate = new PublishAuthDelegate(getActivity());
        sideDelegate.attachView(root);
        addDelegate(sideDelegate);

        // Created only when the host is a BaseActivity; otherwise statusDelegate stays null, and
        // every use checks for that.
        if (getActivity() instanceof BaseActivity) {
            statusDelegate = new MineDelegate((BaseActivity) getActivity(), this, this, fromLiveRoom);
            statusDelegate.attachView(root);
            addDelegate(statusDelegate);
        }

        // Run last so every delegate just added starts with the page's current active state.
        syncDelegatesVisibility();
    }

    /**
     * Pushes isActive() to each registered delegate that is a BaseDelegate; other delegate types
     * are skipped.
     */
    private void syncDelegatesVisibility() {
        if (getDelegates() != null) {
            for (MessageFactory delegate : getDelegates()) {
                if (delegate instanceof BaseDelegate) {
                    ((BaseDelegate) delegate).setPageActive(isActive());
                }
            }
        }
    }

    /**
     * A null entity is never a star. A nonzero singerId counts as a singer, and the final decision
     * combines that with singerExt in StarHelper.isStar.
     */
    private boolean isStarSinger(SingerInfoEntity entity) {
        if (entity == null)
            return false;
        boolean isSinger = entity.singerId != 0L;

        return StarHelper.isStar(isSinger, entity.singerExt);
    }

    /**
     * 关注主播或取消关注主播
     *
     * @param event
     */
    public void onEventMainThread(FollowChangeEvent event) {
        // Follow or unfollow only triggers a fresh user-info request; nothing in the view changes
        // directly here.
        if (isHostInvalid())
            return;

        UserInfoService.getInstance().requestUserInfo();
    }

    /**
     * 用户信息更新
     *
     * @param event
     */
    @Override
    public void onEventMainThread(UserRefreshEvent event) {
        if (isHostInvalid())
            return;
        UserEntity2 entity = UserSession.getUser();
        int realType = event.type;

        // Types 1 and 3 both carry extended info, so both recheck diamond helper messages.
        if (realType == 1) {
            updateUserInfo(entity != null ? entity.getLoginUserInfo() : null);
            updateExtUserInfo(entity != null ? entity.getExtUserInfo() : null);
            checkDiamondHelperMsg();
            if (ApmDataEnum.APM_MY_INFO_PAGE_LOAD_TIME.isRunning()) {
                ApmDataEnum.APM_MY_INFO_PAGE_LOAD_TIME.end();
            }
        } else if (realType == 0 || realType == 2) {
            updateUserInfo(entity != null ? entity.getLoginUserInfo() : null);
            if (ApmDataEnum.APM_MY_INFO_PAGE_LOAD_TIME.isRunning()) {
                if (realType == 2) {
                    ApmDataEnum.APM_MY_INFO_PAGE_LOAD_TIME.end();
                } else if (realType == 0) {
                    ApmDataEnum.APM_MY_INFO_PAGE_LOAD_TIME.remove();
                    ApmDataEnum.APM_MY_INFO_PAGE_LOAD_RATE.failedAndEnd(null, null, event.errorCode, "01", event.errorMessage);
                }
            }
        } else if (realType == 3) {
            updateExtUserInfo(entity != null ? entity.getExtUserInfo() : null);
            checkDiamondHelperMsg();
        }
        // The safety dialog is considered after types 1, 2 and 3, never after a failed type 0.
        if (realType == 2 || realType == 1 || realType == 3) {
            showStarSafetyDialog("新人主播账号安全教育课程", NEW_STAR_TIPS_KEY, entity);
        }
        // statusDelegate reloads for every event type, including ones not matched above.
        if (statusDelegate != null) {
            statusDelegate.loadData();
        }
    }

    public void onEventMainThread(UserHLVideoListChangeEvent event) {
        if (isHostInvalid())
            return;

        // Acts only when exactly one video is reported. If a tab with id 2 exists, the page
        // scrolls to the sticky position before selecting that tab.
        if (event != null && sideDelegate != null && event.getCount() == 1) {
            sideDelegate.onVideoListChanged(event);
            if (tabPagerDelegate != null && tabPagerDelegate.hasTabId(2)) {
                if (scrollLayout != null) {
                    scrollLayout.scrollToStickyPosition();
                }
                tabPagerDelegate.selectTabById(2);
            }
        }
    }

    /**
     * tab切换
     *
     * @param event
     */
    public void onEventMainThread(TabSwitchEvent event) {
        if (isHostInvalid())
            return;

        // Negative tab ids are ignored. The id is mapped to an index before switching, and the
        // scroll is posted 300 ms later.
        if (event != null && event.tabId >= 0) {
            if (tabPagerDelegate != null) {
                tabPagerDelegate.switchToTab(tabPagerDelegate.getTabIndexById(event.tabId));
            }
            if (scrollLayout != null) {
                scrollLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Rechecked inside the delayed runnable because the fragment may have been
                        // torn down during the delay.
                        if (!isHostInvalid()) {
                            scrollLayout.scrollToStickyPosition();
                        }
                    }
                }, 300L);
            }
        }
    }

    /**
     * Reads from UserSession rather than a parameter. A logged-in user with extended info gets a
     * cover built from the star flag, the singer avatar (null without singer info), the user logo
     * and the session id; in any other case the photos are cleared. infoDelegate must already
     * exist, which holds when this is called through updateExtUserInfo after stub inflation.
     */
    private void refreshSingerAvatar() {
        if (UserSession.hasLoginInfo() && UserSession.getUser() != null && UserSession.getUser().getExtUserInfo() != null) {
            SingerInfoEntity singerInfo = UserSession.getUser().getExtUserInfo().getSingerInfo();
            String singerHead = singerInfo != null ? singerInfo.avatar : null;
            infoDelegate.showCover(isStarSinger(singerInfo), singerHead, UserSession.getUser().getUserLogo(), UserSession.getKugouId());
        } else {
            infoDelegate.clearPhotos();
        }
    }

    /**
     * Reached through handleMessage with what == 2.
     */
    private void openLiveDialog3() {
        LiveDelegateHolder.getDelegate().openLiveDialog(getActivity());
    }

    /**
     * Updates the view only once the stub is inflated. A null user sets an empty title, which is
     * how onTabUnselected clears the nickname.
     */
    private void updateUserInfo(LoginUserInfo user) {
        if (!stubInflated)
            return;

        if (UserSession.hasLoginInfo() && user != null) {
            user.isDefault();
        }

        // The share entry and recharge state are refreshed on every call, even when user is null.
        refreshShareEntry();

        if (statusDelegate != null) {
            statusDelegate.openRecharge();
        }

        if (userNameDelegate != null) {
            userNameDelegate.setTitle(user == null ? "" : user.getNickName());
        }
    }

    /**
     * The ext argument only gates the call: null leaves the current cover untouched, and
     * refreshSingerAvatar reads fresh data from the session.
     */
    private void updateExtUserInfo(ExtUserInfo ext) {
        if (!stubInflated)
            return;
        if (ext == null)
            return;
        refreshSingerAvatar();
    }

    /**
     * Case 1 fetches the multi-account delegate lazily, registering it as a page delegate only
     * when it is a MessageFactory, and then switches account. Case 2 opens the live dialog. Case 3
     * selects the tab whose id is in arg1. The result always comes from super, which also sees
     * every message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (multiAccountDelegate == null) {
                    multiAccountDelegate = LiveApiLocator.getStartHostApi().getMultiAccountSwitchDelegate(mActivity);
                    if (multiAccountDelegate instanceof MessageFactory) {
                        addDelegate((MessageFactory) multiAccountDelegate);
                    }
                }

                multiAccountDelegate.switchAccount();
                break;

            case 2:
                openLiveDialog3();
                break;

            case 3:
                int tabId = msg.arg1;
                if (moduleDelegate != null) {
                    moduleDelegate.selectTab(tabId);
                }
                break;
        }

        return super.handleMessage(msg);
    }

    /**
     * Does nothing without the follow delegate. It shows the current login info when a user is
     * present and the feature is enabled; otherwise it hides the entry and posts
     * SidebarRefreshEvent(1).
     */
    private void refreshShareEntry() {
        if (bottomDialogHelper != null) {
            UserEntity2 entity2 = UserSession.getUser();
            if (entity2 != null && entity2.getLoginUserInfo() != null && FxConfig.isMeFollowEnabled()) {
                bottomDialogHelper.updateUser(entity2.getLoginUserInfo());
            } else {
                bottomDialogHelper.setEntryVisible(false);
                EventBus2.getDefault().post(new SidebarRefreshEvent(1));
            }
        }
    }

    /**
     * Reuses one lazily built browser dialog, whose back key is routed to dispatchBackPressed. An
     * empty URL or invalid host is ignored, and so is a new URL while the dialog is already
     * showing.
     */
    @Override
    public void showBrowser3(String url, WebDialogParams params) {
        if (isHostInvalid() || TextUtils.isEmpty(url))
            return;

        if (this.browserDialog == null) {
            this.browserDialog = BrowserDialog.create(getBaseActivity(), false, false);
            this.browserDialog.setWebDialogListener(new WebDialog.WebDialogListener() {
                @Override
                public boolean handleBackPressed() {
                    return dispatchBackPressed();
                }
            });
        }
        if (!this.browserDialog.isShowing()) {
            this.browserDialog.show(params);
            this.browserDialog.loadUrl(url);
        }
    }

    // 辅助导航的返回
    @Override
    public boolean onBackPressed() {
        // While a guide is showing, back closes it, advances to the next guide and consumes the
        // event; otherwise the press is not handled here.
        if (menuDelegate != null && menuDelegate.isGuideShowing()) {
            menuDelegate.dismissGuide();
            menuDelegate.showNextGuide();
            return true;
        }

        return false;
    }

    /**
     * Does the same refresh as onUserVisibleHint, plus a home refresh request, but only while the
     * page is active.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (isActive()) {
            refreshUserData();
            UserInfoRefresher.getInstance().refresh();
            checkParentMode();
            HomeHelper.getInstance().requestRefresh();
            checkCertificationGift();
        }
    }

    /**
     * Runs the reset described at wasLoggedIn, then marks it true. The data refresh is skipped
     * while singMsgPending is set or the page is inactive. The song sheet listener and
     * YinsudaManager.INSTANCE are cleared on every selection.
     */
    @Override
    public void onTabSelected() {
        super.onTabSelected();

        if (wasLoggedIn) {
            SongSheetController.getInstance().reset();
            BossTeamHelper.setTeamInfo((BossTeamInfoEntity) null);
        }

        wasLoggedIn = true;

        if (!singMsgPending && isActive()) {
            refreshUserData();
            checkParentMode();
        }
        SongSheetController.getInstance().setListener((SongSheetController.Listener) null);
        YinsudaManager.INSTANCE.clear();

    }

    @Override
    public void onTabChanged(int tabType) {
        super.onTabChanged(tabType);
    }

    /**
     * Clears page state on leaving the tab: nickname via updateUserInfo(null), song sheet, boss
     * team info and album photos. statusDelegate reloads and YinsudaManager.INSTANCE is cleared.
     */
    @Override
    public void onTabUnselected() {
        super.onTabUnselected();

        wasLoggedIn = false;
        SongSheetController.getInstance().reset();
        updateUserInfo(null);
        if (!singMsgPending && isActive()) {
            refreshUserData();
        }

        BossTeamHelper.setTeamInfo((BossTeamInfoEntity) null);
        checkParentMode();

        if (infoDelegate != null) {
            infoDelegate.clearPhotos();
        }

        if (statusDelegate != null) {
            statusDelegate.loadData();
        }

        YinsudaManager.INSTANCE.clear();
    }

    /**
     * statusDelegate reloads and all BaseDelegates are paused in every case. Only when logged in
     * does it start the APM load timer, which the UserRefreshEvent handler later ends or drops,
     * request user info from two sources and connect chat.
     */
    private void refreshUserData() {
        if (statusDelegate != null) {
            statusDelegate.loadData();
        }
        pauseDelegates();
        if (UserSession.hasLoginInfo()) {
            ApmDataEnum.APM_MY_INFO_PAGE_LOAD_TIME.startTimeConsuming();
            UserInfoService.getInstance().requestUserInfo();
            LiveApiLocator.getStartHostApi().getUserHelper().loadUserInfo(getActivity(), UserSession.getKugouId());
            ChatConnectionHelper.getInstance().connect(getActivity(), true);
        }
    }

    /**
     * Empty or null delegate lists are skipped; only BaseDelegate instances are paused.
     */
    private void pauseDelegates() {
        List<MessageFactory> list = getDelegates();
        if (ListUtil.isEmpty(list))
            return;

        for (MessageFactory delegate : list) {
            if (delegate instanceof BaseDelegate) {
                ((BaseDelegate) delegate).pause();
            }
        }
    }

    /**
     * Once created it is never cleared, so the safety dialog is shown at most once per fragment
     * instance even if the user never taps OK.
     */
    private Dialog starSafeDialog = null;

    /**
     * 新人主播安全教育提醒弹窗
     */
    private void showStarSafetyDialog(String remindContent, String sharePreKey, UserEntity2 user) {
        // Returns early when opened from a live room, when the host is invalid, or when the
        // session user is not a star. After that it shows the dialog only when the user's star
        // level equals AppConstants.getNewStarLevel(), a course URL exists, and the shown flag is
        // still false.
        if (fromLiveRoom)
            return;

        if (isHostInvalid())
            return;
        if (!UserSession.isStar())
            return;
        int actor_type = AppConstants.getNewStarLevel();
        if (user.getStarLevel() == actor_type) {
            final String url = AppConstants.getNewStarCourseUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // The flag is written only in onOKClick, so closing the dialog any other way lets a
            // new fragment instance show it again.
            boolean showed = SpHelper.get(getActivity(), sharePreKey, Boolean.valueOf(false));

            if (showed)
                return;
            StatisticsReporter.onEvent(getActivity(), "fx_star_safe_modal_show");
            if (starSafeDialog == null) {
                starSafeDialog = DialogUtil.createDialog(getActivity(), null, null, remindContent, "前往查看", null, false, false, false, new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        if (isHostInvalid())
                            return;
                        // Stores the flag before opening the course page, so the dialog is not
                        // offered again on later checks.
                        SpHelper.put(getActivity(), sharePreKey, Boolean.valueOf(true));
                        dialog.dismiss();
                        StatisticsReporter.onEvent(getActivity(), "fx_star_course_link_click");
                        LiveDelegateHolder.getDelegate().showBrowser(getActivity(), url);
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                    }
                });
                starSafeDialog.show();
            }
        }
    }

    /**
     * Consumed once in onViewCreated and cleared in onDestroyView, so it must be set again for
     * each new view.
     */
    public void setListener(MineTabListener listener) {
        this.listener = listener;
    }

    /**
     * 认证页
     *
     * @param type
     * @param url
     * @param code
     */
    @Override
    public void onEvent(int type, String url, int code) {
        // Opens the auth page for a result with this fragment as caller, passing the code argument
        // through unchanged as the request code.
        LiveDelegateHolder.getDelegate().openAuthForResultWithFragment(this, false, type, "", url, code);
    }

    /**
     * 刷新页面数据
     */
    @Override
    public void onRefresh() {
        // Ignored until the stub is inflated. The scroll position is reset before the same refresh
        // steps as onResume run, and the visible tab fragment is then reloaded.
        if (!stubInflated)
            return;

        if (scrollLayout != null) {
            scrollLayout.reset();
        }
        refreshUserData();
        UserInfoRefresher.getInstance().refresh();
        checkParentMode();
        HomeHelper.getInstance().requestRefresh();
        checkCertificationGift();
        if (tabPagerDelegate != null) {
            tabPagerDelegate.refreshCurrentFragment();
        }
    }

    /**
     * The event handles itself before the share entry is refreshed to match the new login state.
     */
    public void onEventMainThread(LoginStateEvent event) {
        event.handle();
        refreshShareEntry();
    }


    /**
     * Skipped when the delegate has been torn down with the view, when the page is inactive, or
     * while singMsgPending is set.
     */
    private void checkDiamondHelperMsg() {
        if (diamondHelperDelegate == null || !isActive()) {
            return;
        }
        if (singMsgPending) {
            return;
        }
        Logger.log(TAG, "checkStarDiamondHelperMsg");
        diamondHelperDelegate.checkMessage();
    }

    /**
     * 检查认证赠送礼物
     */
    private void checkCertificationGift() {
        // Uses the same three skip conditions as checkDiamondHelperMsg.
        if (certificationGiftDelegate == null || !isActive()) {
            return;
        }
        if (singMsgPending) {
            return;
        }
        certificationGiftDelegate.check();
    }

    /**
     * Runs the check only when parent mode is enabled; the callback ignores the outcome.
     */
    private void checkParentMode() {
        if (AppConstants.isParentModeEnabled()) {
            ParentModeHelper.check(new ParentModeHelper.Callback() {
                @Override
                public void onChecked() {
                }
            });
        }
    }

    /**
     * Pausing here complements setPlaylistVisible, which does not pause when useCache is true.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (playlistDelegate != null) {
            playlistDelegate.pause();
        }
    }

    /**
     * Uses useCache true, so hiding the page marks the player invisible without pausing it.
     */
    @Override
    public void onShowChanged(boolean isShow) {
        super.onShowChanged(isShow);
        setPlaylistVisible(isShow && isActive(), true);
    }

    /**
     * Notified from onViewCreated once a new view exists.
     */
    public interface MineTabListener {
        void onReady();
    }

    /**
     * visible is always ANDed with isActive(). Example: visible true on an inactive page becomes
     * false, so the player is hidden, and it is paused only when useCache is false. A true result
     * both shows and resumes the player.
     */
    public void setPlaylistVisible(boolean visible, boolean useCache) {
        visible = visible && isActive();
        if (playlistDelegate != null) {
            playlistDelegate.setVisible(visible);
            if (visible) {
                playlistDelegate.resume();
            } else if (!useCache) {
                playlistDelegate.pause();

            }
        }
    }
}
