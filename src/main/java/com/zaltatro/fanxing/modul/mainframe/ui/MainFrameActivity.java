package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zaltatro.allinone.watch.dynamic.DynamicsCallback;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.player.liveplayer.VideoEffect.aidetection.AiDetectionTimeHelper;
import com.zaltatro.fanxing.allinone.base.fawatchdog.base.DrawingListenerLayout;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.DelegateActivity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.SVLightModeHelper;
import com.zaltatro.fanxing.allinone.watch.beanFan.BeanFanDelegate;
import com.zaltatro.fanxing.allinone.watch.floating.helper.FloatingLiveEventHelper;
import com.zaltatro.fanxing.allinone.watch.giftstore.GiftLimitHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomPreloader;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomConfigHelper;
import com.zaltatro.fanxing.common.helper.HuaweiReportHelper;
import com.zaltatro.fanxing.common.view.menucard.MenuCard;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mainframe.helper.MainFrameHost;
import com.zaltatro.fanxing.modul.me.helper.GlobalMsgManager;
import com.zaltatro.fanxing.modul.playlist.ListVideoPlayController;
import com.zaltatro.fanxing.push.helper.PushConfigHelper;
import com.zaltatro.fanxing.splash.entity.ISplashImageEntity;
import com.zaltatro.fanxing.splash.ui.Fx3SplashView;
import com.zaltatro.fanxing.splash.ui.ProgressTextView;
import com.zaltatro.fanxing.splash.ui.SplashCacheManager;
import com.zaltatro.fanxing.splash.ui.SplashManager;
import org.json.JSONObject;

@PageInfoAnnotation(id = 643111985)
public class MainFrameActivity extends DelegateActivity implements View.OnClickListener,
        DynamicsCallback, DrawingListenerLayout.OnDrawListener, MainFrameHost {
    private static boolean readyFlag;
    public static boolean isRunning;
    public static boolean isInitialized;
    private static boolean coldStartReported;
    private TextView titleView;
    private boolean exitRequested;
    private long lastResumeTime;
    private boolean backPressedOnce;
    private PopupWindow popupWindow;
    private com.zaltatro.fanxing.allinone.common.widget.popup.FxPopup popupMenu;
    private Dialog exitDialog;
    private int tabIndex;
    private int lastTabIndex;
    private boolean created;
    private boolean windowFocused;
    private int bottomOffset;
    private Bundle savedState;
    private Handler mainHandler;
    private View rootView;
    private View guideView;
    private RelativeLayout blurLayout;
    private boolean splashShown;
    private boolean adShown;
    private SplashCacheManager splashCacheManager;
    private int statusBarHeight;
    View tabBar;
    private com.zaltatro.fanxing.modul.msgcenter.delegate.MsgCenterDelegate msgCenterDelegate;
    private com.zaltatro.fanxing.allinone.common.user.listener.UserStateListener userStateListener;
    private com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionTask upgradeExclusion;
    private com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionTask signExclusion;
    private com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionTask guideExclusion;
    private com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionTask dialogExclusion;
    private boolean guideShown;
    private Dialog permissionDialog;
    private boolean permissionRequested;
    private com.zaltatro.fanxing.modul.mainframe.delegate.TitleBarDelegate titleBarDelegate;
    private com.zaltatro.fanxing.modul.mainframe.delegate.MainDelegate mainDelegate;
    private BottomBarDelegate bottomBarDelegate;
    private HomeDelegate homeDelegate;
    private SlideMenuDelegate slideMenuDelegate;
    private FollowTabTipDelegate followTabTipDelegate;
    private LiveEntranceDelegate liveEntranceDelegate;
    private GuideDelegate guideDelegate;
    private TeenModeDelegate teenModeDelegate;
    private PopupQueueDelegate popupQueueDelegate;
    private SkinDelegate skinDelegate;
    private PermissionDelegate permissionDelegate;
    private com.zaltatro.fanxing.modul.mainframe.report.TabReportHelper tabReportHelper;
    private DrawerDelegate drawerDelegate;
    private com.zaltatro.fanxing.shortvideo.controller.ShortVideoPreloadController shortVideoPreloadController;
    private Dialog upgradeDialog;
    private Dialog signDialog;
    private Dialog noticeDialog;
    private boolean upgradePending;
    private com.zaltatro.fanxing.modul.authv2.strategy.RetryAuthContext retryAuthContext;
    private BeanFanDelegate beanDelegate;
    private com.zaltatro.fanxing.modul.mainframe.delegate.LiveStartDelegate liveStartDelegate;
    private com.zaltatro.fanxing.modul.mainframe.delegate.YoungModeDelegate youngModeDelegate;
    private boolean liveEntered;
    private boolean skinChanged;
    private com.zaltatro.fanxing.shortvideo.entry.download.DownloadPopup downloadPopup;
    private com.zaltatro.fanxing.common.monitor.MonitorHelper monitorHelper;
    View contentView;
    MenuCard menuCard;
    private Fx3SplashView splashView;
    private ProgressTextView progressTextView;
    private com.zaltatro.fanxing.modul.mainframe.widget.SlidePanelController slidePanelController;
    private com.zaltatro.fanxing.modul.mainframe.helper.HomeAnchorExposureHelper exposureHelper;
    private Dialog loginDialog;
    private com.zaltatro.fanxing.modul.auth.livestart.LiveAuthHelper liveAuthHelper;
    private View[] tabViews;
    private View loadingView;
    private boolean splashRequested = false;
    private SplashManager.OnSplashReadyListener splashReadyListener = new SplashManager.OnSplashReadyListener() {
        @Override
        public void onSplashReady() {
            ISplashImageEntity entity = SplashManager.getInstance().getSplashEntity();
            // Only reschedules when the activity is still alive, the splash has not been handled
            // and no ad splash could be shown for this entity.
            if (!MainFrameActivity.this.isFinishing() && !MainFrameActivity.this.isDestroyed()
                    && !MainFrameActivity.this.splashHandled && !MainFrameActivity.this.showAdSplashView(entity)) {
                // Removing first keeps at most one pending check. It replaces the 1000 ms fallback
                // posted from initContentView with a 100 ms one, so the splash or home decision
                // runs soon after the splash becomes ready.
                MainFrameActivity.this.mainHandler.removeCallbacks(MainFrameActivity.this.splashCheckRunnable);
                MainFrameActivity.this.mainHandler.postDelayed(MainFrameActivity.this.splashCheckRunnable, 100L);
            }
        }
    };
    private long lastBackPressTime = 0L;
    private boolean fromShortVideoLive = false;
    private boolean firstFocus = true;
    private boolean focusPending = true;
    private boolean adReady = false;
    private boolean firstResume = true;
    private ActivityLifecycleTracker lifecycleCallbacks = new ActivityLifecycleTracker();
    private boolean hasShownGuide = false;
    private Runnable loginGuideTask;
    private boolean resumed;
    private boolean pendingHomeTask;
    private boolean firstLaunch;
    private boolean pendingRecordMenu;
    private boolean tabBarVisible;
    private boolean restoredFromState;
    private long lastPauseTime;
    private long lastActionTime;
    private String gameCode;
    private boolean upgradeRequested;
    private com.zaltatro.fanxing.allinone.common.network.NetworkStateListener networkListener;
    Runnable idleInitTask;
    Runnable searchInitTask;
    Runnable mainFrameInitTask;
    private Runnable richLevelCheckRunnable;
    private Handler delayHandler;
    private Runnable splashCheckRunnable;
    private String loginJson;
    int currentTab;
    private boolean splashStarted;
    private boolean splashHandled;
    private boolean splashClicked;
    private Runnable refreshTitleRunnable;
    private com.zaltatro.fanxing.modul.mine.delegate.MineSidebarDelegate mineSidebarDelegate;

    public MainFrameActivity() {
        MainFrameActivity activity = this;
        // Runs once at most: showLoginGuide clears the field, so the null check at the call site
        // skips every later attempt.
        loginGuideTask = () -> activity.showLoginGuide();
        resumed = false;
        pendingHomeTask = false;
        firstLaunch = true;
        pendingRecordMenu = false;
        tabBarVisible = true;
        restoredFromState = false;
        lastPauseTime = 0L;
        lastActionTime = 0L;
        gameCode = "";
        upgradeRequested = false;
        networkListener = new com.zaltatro.fanxing.allinone.common.network.NetworkStateListener() {
            @Override
            public void onNetworkChanged(NetworkInfo info) {
                super.onNetworkChanged(info);
                // Re-requests the upgrade config only when the network comes back and no request
                // has been made yet. A null or unavailable NetworkInfo is ignored.
                if (info != null && info.isAvailable() && !MainFrameActivity.this.upgradeRequested) {
                    Logger.d("Update_fx",
                            "\u76d1\u542c\u7f51\u7edc\u6062\u590d,\u91cd\u65b0\u8bf7\u6c42");
                    MainFrameActivity.this.requestUpgradeConfig();
                }
            }
        };
        idleInitTask = new Runnable() {
            @Override
            public void run() {
                ListVideoPlayController.onHomeComplete();
                com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerSwitchHelper.init();
                FloatingLiveEventHelper.register();
                com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomPreloadHelper.getInstance().preload();
                com.zaltatro.fanxing.dynamicstyle.DynamicStyleResourceHelper.checkUpdate();
                com.zaltatro.fanxing.allinone.watch.push.PushPermissionHelper.requestPermission(MainFrameActivity.this);
                if (FxConfig.isMvCacheAutoClear()) {
                    com.zaltatro.fanxing.core.player.proxy.LocalProxyManager.clearCache();
                }
                if (AppConstants.isRoomPreloadEnabled()) {
                    RoomPreloader.getInstance().init(MainFrameActivity.this);
                }
                // The H5 resource load waits a further 10 s after the idle init work.
                MainFrameActivity.this.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        com.zaltatro.fanxing.allinone.watch.browser.h5res.H5ResDownloadManager.load();
                    }
                }, 10000L);
            }
        };
        searchInitTask = new Runnable() {
            @Override
            public void run() {
                com.zaltatro.fanxing2.allinone.watch.search.cache.SearchCache.loadHistory();
                com.zaltatro.fanxing2.allinone.watch.search.cache.SearchCache.loadHotWords();
            }
        };
        mainFrameInitTask = new Runnable() {
            @Override
            public void run() {
                // The task is posted, so the activity may be gone or finishing by the time it
                // runs; everything below is skipped in that case.
                if (MainFrameActivity.this.getActivity() != null && !MainFrameActivity.this.isFinishing()) {
                    MainFrameActivity.this.initMsgCenter();
                    MainFrameActivity.this.initReporters();
                    PushConfigHelper.requestConfig(MainFrameActivity.this.getActivity(), MainFrameActivity.this.getActivity());
                    com.zaltatro.fanxing.im.connection.ChatConnectionHelper.getInstance().init(MainFrameActivity.this.getActivity());
                    com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.helper.JoyMenuHelper.preload();
                    MainFrameActivity.this.requestLiveRoomInfo();
                    com.zaltatro.fanxing.allinone.watch.gift.service.GiftAnimationManager.getInstance().checkResource();
                    if (AppConstants.isGiftResourcePreloadEnabled()
                            && FxConfig.isBigAnimationRsDownloadEnabled()) {
                        // Big gift animations may download on Wi-Fi, or on mobile data only when
                        // mobile downloads are allowed.
                        com.zaltatro.fanxing.allinone.watch.gift.service.GiftAnimationManager.getInstance()
                                .setDownloadAllowed(!com.zaltatro.fanxing.allinone.common.constant.DownloadNetworkConfig.getInstance().isMobileNetwork()
                                || com.zaltatro.fanxing.allinone.common.constant.DownloadNetworkConfig.getInstance().isMobileDownloadAllowed());
                        com.zaltatro.fanxing.allinone.watch.gift.service.GiftAnimationManager.getInstance().download();
                    }
                    AiDetectionTimeHelper.getInstance().requestServerTime();
                    com.zaltatro.shortvideoapp.provider.ShortVideoSdkInitializer.initSdks(false);
                    MainFrameActivity.this.initVideoRuntime();
                    com.zaltatro.fanxing.shortvideo.entry.ShortVideoManager.getInstance().preloadConfig(MainFrameActivity.this.getActivity(), null);
                    com.zaltatro.fanxing.allinone.watch.tag.TagManager.getInstance().load();
                    com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.SlideBarProtocol.loadSidebarConfig();
                    com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NewFansProtocolManager.init();
                    com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FansPlateManager.getInstance().load();
                    com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatBubbleManager.getInstance().fetchBubbles();
                    com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerConfigHelper.getInstance().refresh();
                    com.zaltatro.fanxing.allinone.watch.giftstore.core.helper.GiftStoreConfigHelper.getInstance().load();
                    com.zaltatro.fanxing.allinone.watch.giftstore.core.helper.GiftStoreManager.getInstance().refresh();
                    GiftLimitHelper.getInstance().refresh();
                    com.zaltatro.fanxing.allinone.watch.mobilelive.pat.PatManager.getInstance().init(MainFrameActivity.this.getActivity());
                    com.zaltatro.fanxing.allinone.watch.mobilelive.pat.PatManager.getInstance().loadConfig(MainFrameActivity.this.getActivity());
                    RoomConfigHelper.getInstance().init(MainFrameActivity.this.getActivity());
                    com.zaltatro.fanxing.modul.auth.livestart.RecordEntranceController.getInstance().init(MainFrameActivity.this.getActivity());
                    com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomEffectHelper.getInstance().load();
                    com.zaltatro.fanxing.allinone.watch.common.protocol.config.ConfigProtocolManager.getInstance().request(false);
                    com.zaltatro.fanxing.allinone.watch.bossteam.call.BossTeamCallHelper.init(MainFrameActivity.this.getActivity());
                    com.zaltatro.fanxing.push.report.PushReportManager.getInstance().report();
                    com.zaltatro.fanxing.modul.msgcenter.helper.VoiceCallWaitingMusic.downloadMusic();
                    if (UserSession.isLogin()) {
                        com.zaltatro.fanxing.allinone.watch.guard.helper.GuardManager.getInstance().init(MainFrameActivity.this.getActivity());
                        GlobalMsgManager.INSTANCE.startUpdate();
                        // The bean-fans sign request is made at most once per formatted day. It is
                        // skipped when the stored date equals today's, and it also runs when
                        // nothing is stored yet.
                        String currentDate = com.zaltatro.fanxing.allinone.common.utils.DateUtils.formatDate(System.currentTimeMillis());
                        if (currentDate != null && !TextUtils.isEmpty(currentDate)) {
                            String signDate = com.zaltatro.fanxing.allinone.common.prefs.PreferenceStore.getString("is_show_bean_fans_sign_date", "");
                            if (TextUtils.isEmpty(signDate) || !signDate.equals(currentDate)) {
                                MainFrameActivity.this.requestBeanFansSign();
                            }
                        }
                    }
                    com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomHistoryHelper.getInstance()
                            .init(com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper.getAccountId());
                    com.zaltatro.fanxing.modul.doublestream.config.DoubleStreamHelper.init();
                    com.zaltatro.fanxing.modul.mobilelive.user.helper.ArtPkHelper.requestArtPkStatus(MainFrameActivity.this.getActivity());
                    MainFrameActivity.this.restoreLaunchState();
                    // richLevelCheckRunnable is assigned later in the constructor. This works only
                    // because the task reads the field when it runs, after construction is
                    // complete.
                    MainFrameActivity.this.richLevelCheckRunnable.run();
                    if (com.zaltatro.fanxing.common.helper.OaidReporter.isAndroidQ()) {
                        // Staggered delays of 3 s here and 8 s below keep these reports off the
                        // busy startup path.
                        MainFrameActivity.this.mainHandler.postDelayed(
                                () -> com.zaltatro.fanxing.common.helper.OaidReporter.getInstance().start(1), 3000L);
                    }
                    MainFrameActivity.this.mainHandler.postDelayed(() -> HuaweiReportHelper.getInstance().report(), 8000L);
                    MainFrameActivity.this.startNativeMemoryDetect();
                    com.zaltatro.allinone.watch.dynamic.helper.DynamicRemoteLoader.fetchHasNewMsg();
                    MainFrameActivity.this.initBottomTabs();
                }
            }
        };
        richLevelCheckRunnable = new Runnable() {
            @Override
            public void run() {
                // Exits if the activity is finishing, since this also runs from the posted init
                // task.
                if (MainFrameActivity.this.isFinishing()) {
                    return;
                }
                if (com.zaltatro.fanxing.allinone.watch.buyrichlevel.helper.BuyRichLevelHelper.needCheckBindPhone(MainFrameActivity.this.getActivity(),
                        UserSession.getRichLevel())) {
                    new com.zaltatro.fanxing.core.protocol.account.UserInfoProtocol(MainFrameActivity.this.getActivity())
                            .getBindInfo(UserSession.getUserId(), UserSession.getToken(),
                            new com.zaltatro.fanxing.core.protocol.account.UserInfoProtocol.UserInfoCallback() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            // The bind-info reply arrives asynchronously, so the finishing check
                            // is repeated before any dialog is shown.
                            if (MainFrameActivity.this.isFinishing()) {
                                return;
                            }
                            // optInt yields 0 when the key is missing, so a reply without
                            // "bindmobile" also leads to the bind-phone dialog. Failures are
                            // ignored and show nothing.
                            if (object.optInt("bindmobile") != 1) {
                                MainFrameActivity.this.showBindPhoneDialog(MainFrameActivity.this.getActivity()
                                        .getString(com.zaltatro.fanxing.R.string.fa_buy_richlevel_notice_bind_phone_txt));
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage) {}
                    });
                }
            }
        };
        delayHandler = new Handler();
        splashCheckRunnable = new Runnable() {
            @Override
            public void run() {
                if (MainFrameActivity.this.isFinishing()) {
                    return;
                }
                MainFrameActivity activity = MainFrameActivity.this;
                activity.showSplashOrHome(activity.splashRequested);
            }
        };
        loginJson = null;
        currentTab = 0;
        splashStarted = false;
        splashHandled = false;
        splashClicked = false;
        refreshTitleRunnable = new Runnable() {
            @Override
            public void run() {
                MainFrameActivity.this.refreshMiniProgramTitle();
            }
        };
        mineSidebarDelegate = null;
    }

    private void showLoginGuide() {
        com.zaltatro.fanxing.modul.mainframe.helper.loginguide.LoginGuideHelper.show(this);
        loginGuideTask = null;
    }

    private void requestUpgradeConfig() {
        if (!UserSession.isLogin() && com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper.isLoggingIn()) {
            Logger.d("Update_fx", "\u767b\u5f55\u4e2d,\u6682\u4e0d\u8bf7\u6c42");
            upgradePending = true;
        } else {
            Logger.d("Update_fx", "\u8bf7\u6c42\u5347\u7ea7\u914d\u7f6e");
            com.zaltatro.fanxing.modul.me.helper.UpdateChecker.check(getActivity(), false, false, true, false, upgradeExclusion);
        }
        upgradeRequested = true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        ApmDataEnum.APM_APP_COLD_START_HOME_TIME_NEW.startTimeConsuming();
        // Restores saved helper state before super.onCreate, so that it is in place while the base
        // class restores its own state.
        com.zaltatro.fanxing.modul.mainframe.helper.MainFrameStateHelper.restore(bundle);
        super.onCreate(bundle);
        Intent intent = getIntent();
        mainHandler = new Handler(getMainLooper());
        initContentView(bundle, intent);
        // Marked created only after the content view exists. If initContentView returns early on
        // an unsupported device, the remaining init steps still run without the layout.
        created = true;
        initServices();
        initDelegates();
        initDelayTasks();
        handleHomeIntent(intent, bundle);
        // The static flag is set only after services, delegates and delay tasks are set up and the
        // launch intent has been handled.
        isInitialized = true;
        restoredFromState = bundle != null;
    }

    private void initContentView(Bundle bundle, Intent intent) {
        // Force portrait metrics when the activity is started in landscape
        try {
            Configuration configuration = getResources().getConfiguration();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            if (configuration != null) {
                Logger.d("BUG-24643_orientation", "" + configuration.orientation);
            }
            // Orientation 2 is landscape. The cached configuration is forced to portrait (1), and
            // the metrics are swapped in place so that later size reads see portrait values. For
            // example, a 2340×1080 landscape reading becomes 1080 wide and 2340 high.
            if (configuration != null && configuration.orientation == 2) {
                configuration.orientation = 1;
                if (displayMetrics.heightPixels < displayMetrics.widthPixels) {
                    int heightPixels = displayMetrics.heightPixels;
                    displayMetrics.heightPixels = displayMetrics.widthPixels;
                    displayMetrics.widthPixels = heightPixels;
                }
                // Clears FLAG_FULLSCREEN (1024) and locks the activity to portrait. Any exception
                // in this block is swallowed so startup continues.
                getActivity().getWindow().clearFlags(1024);
                getActivity().setRequestedOrientation(1);
            }
        } catch (Exception e1) {}
        // On an unsupported device only the dialog is shown. No layout is set, the tab index is
        // not read and the splash fallback is never posted.
        if (FxConfig.isDeviceCheckEnabled() && DisplayUtils.isUnsupportedDevice()) {
            showIllegalXposedDialog();
            return;
        }
        // When a splash is enabled but has no entity yet, the login guide is shown straight away;
        // it still runs only once.
        if (SplashManager.getInstance().isSplashEnabled() && SplashManager.getInstance().getSplashEntity() == null) {
            Runnable loginGuideTask = this.loginGuideTask;
            if (loginGuideTask != null) {
                loginGuideTask.run();
            }
        }
        DrawingListenerLayout layout = DrawingListenerLayout.wrap(rootView = LayoutInflater.from(this)
                .inflate(com.zaltatro.fanxing.R.layout.fx_framework_main_activity, null));
        // wrap may return null. In that case the bare root view is used, and this activity
        // receives no draw callbacks.
        if (layout != null) {
            layout.setListener(this);
            setContentView(layout);
        } else {
            setContentView(rootView);
        }
        // From API 23 the status bar uses light mode, and its stub is painted with the default
        // background so the dark icons stay readable.
        if (Build.VERSION.SDK_INT >= 23) {
            com.zaltatro.fanxing.shortvideo.song.helper.StatusBarHelper.apply(this);
            SVLightModeHelper.setLightMode(this, true);
            findViewById(com.zaltatro.fanxing.R.id.status_bar_stub)
                    .setBackgroundColor(getResources().getColor(com.zaltatro.fanxing.R.color.fa_fx3_default_background));
        }
        if (Build.VERSION.SDK_INT >= 19) {
            View view = rootView.findViewById(com.zaltatro.fanxing.R.id.status_bar_stub);
            // With a known status bar height the stub reserves exactly that space. Otherwise
            // FLAG_TRANSLUCENT_STATUS (67108864) is cleared so content does not draw under the
            // bar.
            if ((statusBarHeight = DisplayUtils.getStatusBarHeight(this)) > 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.height = statusBarHeight;
                view.setLayoutParams(layoutParams);
            } else {
                getWindow().clearFlags(67108864);
            }
        }
        restoredFromState = bundle != null;
        // A fresh start takes the tab from the launch intent, or 0 if it is absent. A restore
        // takes the saved "tabhost_index", so the intent extra is ignored after recreation.
        if (bundle == null) {
            if (intent.hasExtra("main_tabhost_index")) {
                tabIndex = intent.getIntExtra("main_tabhost_index", 0);
                // The short-video flag is honoured only together with an explicit tab index.
                if (intent.hasExtra("EXTRA_KEY_SV_FROM_LIVE")) {
                    fromShortVideoLive = true;
                }
            } else {
                tabIndex = 0;
            }
        } else {
            tabIndex = bundle.getInt("tabhost_index", 0);
        }
        // Starting with both indices equal means the first tab selection is not seen as a change.
        lastTabIndex = tabIndex;
        menuCard = (MenuCard) rootView.findViewById(com.zaltatro.fanxing.R.id.fx_framework_main_menu_card);
        blurLayout = (RelativeLayout) rootView.findViewById(com.zaltatro.fanxing.R.id.fx_rl_need_blur_layout);
        View view = findViewById(com.zaltatro.fanxing.R.id.fx_main_tab_bar);
        tabBar = view;
        if (view != null) {
            // Touches on the tab bar's top shadow are not counted as hits
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    boolean hit = false;
                    if (event == null) {
                        return false;
                    }
                    // Only ACTION_DOWN (0) is evaluated. Every other action returns false so the
                    // bar's normal handling still applies.
                    if (event.getAction() == 0) {
                        try {
                            Rect rect = new Rect();
                            if (MainFrameActivity.this.tabBar != null) {
                                // Both the visible rect and the event coordinates are in the bar's
                                // local space, so they can be compared directly. A zero-sized
                                // rect, for example when the bar is off screen, never counts as a
                                // hit.
                                MainFrameActivity.this.tabBar.getLocalVisibleRect(rect);
                            }
                            if (rect.width() != 0 && rect.height() != 0) {
                                Context baseContext = MainFrameActivity.this.getBaseContext();
                                if (baseContext != null && baseContext.getResources() != null) {
                                    int dimensionPixelSize = baseContext.getResources()
                                            .getDimensionPixelSize(com.zaltatro.fanxing.R.dimen.fx_main_bottom_bar_shadow_height);
                                    // Moving the top edge down by the shadow height leaves that
                                    // strip outside the rect. A down event there returns false,
                                    // and the bar does not consume it.
                                    rect.set(rect.left, rect.top + dimensionPixelSize, rect.right, rect.bottom);
                                }
                                int x = (int) event.getX();
                                int y = (int) event.getY();
                                if (Logger.DEBUG) {
                                    Logger.d("touch",
                                            "----x:" + event.getX() + ";y=" + event.getY() + ";rect=" + rect.toString()
                                            + ";hit=" + rect.contains(x, y));
                                }
                                hit = rect.contains(x, y);
                            }
                            // Returning true consumes the down event in the bar's solid area. Any
                            // exception is treated as no hit.
                            return hit;
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            return false;
                        }
                    }
                    return false;
                }
            });
        }
        if (this.loadingView == null) {
            this.loadingView = findView(com.zaltatro.fanxing.R.id.fx_made_loading_layout);
        }
        View loadingView = this.loadingView;
        if (loadingView != null) {
            // 8 is View.GONE. The loading layout always starts hidden.
            loadingView.setVisibility(8);
        }
        initBottomTabs2();
        initTabAnimator();
        // 60 dp converted to pixels (unit 1 is dip). At a density of 3.0 this gives 180 px.
        bottomOffset = (int) TypedValue.applyDimension(1, 60.0F, getResources().getDisplayMetrics());
        splashView = (Fx3SplashView) findViewById(com.zaltatro.fanxing.R.id.splash_view);
        // Fallback check: if no splash-ready callback reschedules it, the splash or home decision
        // still runs after 1 s.
        mainHandler.postDelayed(splashCheckRunnable, 1000L);
        onContentViewReady();
    }
}
