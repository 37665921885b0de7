package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.zaltatro.allinone.watch.dynamic.DynamicsCallback;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicRemoteLoader;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.base.fawatchdog.base.DrawingListenerLayout;
import com.zaltatro.fanxing.allinone.base.fawatchdog.report.WatchdogReporter;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.DelegateActivity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.constant.event.AppReadyEvent;
import com.zaltatro.fanxing.allinone.common.constant.event.ConfigReadyEvent;
import com.zaltatro.fanxing.allinone.common.constant.event.ConfigUpdateEvent;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.network.http.UrlKeys;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.ui.viewpager.LazyLoadViewPager;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.user.helper.ParentModeHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionGuard;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.beanFan.BeanFanDelegate;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper;
import com.zaltatro.fanxing.allinone.watch.browser.sonic.core.SonicHelper;
import com.zaltatro.fanxing.allinone.watch.common.protocol.vip.KugouVipTaskProtocol;
import com.zaltatro.fanxing.allinone.watch.kugouvip.entity.KugouVipTaskEntity;
import com.zaltatro.fanxing.allinone.watch.kugouvip.entity.RandomRoomEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.preload.cache.LiveRoomPreloader;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.common.base.TraceLog;
import com.zaltatro.fanxing.common.floatwindow.FloatWindowController;
import com.zaltatro.fanxing.common.floatwindow.FloatWindowEvent;
import com.zaltatro.fanxing.common.floatwindow.impl.FloatWindowControllerImpl;
import com.zaltatro.fanxing.common.helper.HuaweiReportHelper;
import com.zaltatro.fanxing.common.helper.OaidReporter;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.account.config.ConfigStore;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.browser.config.WebPreloader;
import com.zaltatro.fanxing.core.modul.browser.helper.WebViewConfig;
import com.zaltatro.fanxing.core.modul.songsheet.SongSheetController;
import com.zaltatro.fanxing.core.modul.user.entity.UserAccountEntity;
import com.zaltatro.fanxing.core.modul.user.event.OpenGameCenterEvent;
import com.zaltatro.fanxing.core.modul.user.event.ReportReadyEvent;
import com.zaltatro.fanxing.core.modul.user.event.SignContractEvent;
import com.zaltatro.fanxing.core.modul.user.helper.AccountHelper;
import com.zaltatro.fanxing.core.modul.user.youngmode.YoungModeHelper;
import com.zaltatro.fanxing.core.protocol.FxConfigManager;
import com.zaltatro.fanxing.core.protocol.vip.RandomRoomProtocol;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.modul.authv2.strategy.RetryAuthContext;
import com.zaltatro.fanxing.modul.dynamics.delegate.DynamicsLoginDelegate;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicsUtils;
import com.zaltatro.fanxing.modul.mainframe.delegate.HomeDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate2.SwipeDelegate;
import com.zaltatro.fanxing.modul.mainframe.download.event.DownloadFloatHideEvent;
import com.zaltatro.fanxing.modul.mainframe.event.MainFramePageEvent;
import com.zaltatro.fanxing.modul.mainframe.event.NewUserFollowGuideEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.MainFrameHost;
import com.zaltatro.fanxing.modul.mainframe.protocol.DiversionReportHelper;
import com.zaltatro.fanxing.modul.me.helper.UpdateChecker;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoEntryEvent;
import com.zaltatro.fanxing.shortvideo.entry.download.DownloadPopup;
import com.zaltatro.fanxing.shortvideo.entry.download.DownloadPopupImpl;
import com.zaltatro.fanxing.splash.config.SplashConfigHelper;
import com.zaltatro.fanxing.splash.entity.ISplashImageEntity;
import com.zaltatro.fanxing.splash.policy.SplashCacheUtils;
import com.zaltatro.fanxing.splash.ui.ProgressTextView;
import com.tencent.smtt.sdk.QbSdk;

/**
 * Main tab host. It receives app-wide bus events through the onEventMainThread overloads and
 * forwards refresh requests to the visible page.
 */
@PageInfoAnnotation(id = 643111985)
public class MainFrameActivity extends DelegateActivity implements View.OnClickListener, DynamicsCallback, DrawingListenerLayout.OnDrawListener, MainFrameHost {
    private PopupWindow popupWindow;
    private int currentTabIndex;
    private int lastTabIndex;
    private Bundle savedBundle;
    private Handler handler;
    private View bottomAnchorView;
    private View kugouVipTipsView;
    private RelativeLayout rootLayout;
    private boolean kugouVipTipsShown;
    private boolean kugouVipRequesting;
    private int topInset;
    View mainView;
    private ExclusionGuard exclusionGuard;
    private boolean firstResumeHandled;
    private FollowGuideDelegate activityDelegate;
    private MainFrameController mainFrameController;
    private MainDialogHelper dialogHelper;
    private SwipeDelegate mainFrameHelper;
    private Dialog dialog;
    private boolean hasFirstShowDone;
    private RetryAuthContext authContext;
    private BeanFanDelegate beanDelegate;
    private HomeDelegate homeDelegate;
    private boolean randomRoomRequesting;
    private DownloadPopup downloadController;
    private FloatWindowController floatWindowController;
    private ProgressTextView skipButton;
    private boolean hasSplashVideo = false;
    private boolean firstLaunch = true;
    private ActivityLifecycleObserver lifecycleObserver = new ActivityLifecycleObserver();
    private boolean hasPendingLoad = false;
    private boolean configLoaded;
    private boolean adReady;
    private long coldStartTime;
    private String gameCode;
    private boolean loginRefreshed;
    private Runnable splashTimeoutRunnable;
    private boolean resumed;
    private boolean pendingHomeTask;

    /**
     * Does nothing until the swipe helper exists, because the pager and adapter come from it.
     */
    @Override
    public void onRefresh() {
        if (mainFrameHelper == null) {
            return;
        }
        dispatchFragmentRefresh(this, mainFrameHelper.getViewPager(), mainFrameHelper.getPagerAdapter());
    }

    /**
     * Finds the current page's fragment by the tag from getFragmentTag(pager id, index). This
     * works only if the adapter added its fragments under that same tag. A null pager or adapter
     * is ignored.
     */
    public void dispatchFragmentRefresh(BaseActivity activity, LazyLoadViewPager pager, PagerAdapter adapter) {
        if (pager != null && adapter != null) {
            int index = pager.getCurrentIndex();
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(this.getFragmentTag(pager.getId(), (long) index));
            // Detached fragments, and fragments that are not DynamicsCallback, are skipped.
            if (fragment != null && !fragment.isDetached() && fragment instanceof DynamicsCallback) {
                ((DynamicsCallback) fragment).onRefresh();
            }

        }
    }

    public void onEventMainThread(AppReadyEvent event) {
        this.resumed = true;
        if (FxConfig.isStartupCheckEnabled() && DisplayUtils.isSupportedDevice()) {
            this.runStartupCheck();
        }
        this.updateWebViewMode();
        SonicHelper.init(this);
        ImageLoader.with(this).setConfig(AppConstants.getImageConfig());
        // Ads are hidden here only when restricted, parent and young modes are all off. Otherwise
        // the current visibility is left as it is.
        if (!AccountJumpHelper.isRestrictedMode() && !ParentModeHelper.isParentModeOn() && !YoungModeHelper.isYoungModeOn()) {
            this.setAdVisible(false);
        }
        SplashCacheUtils.preload();
        DiversionReportHelper.instance.report();
    }

    public void onEventMainThread(ConfigUpdateEvent event) {
        ConfigStore.refresh(this, true);
    }

    /**
     * The duration drives the countdown progress on the 42dp square skip button.
     */
    private void addSkipButton(ISplashImageEntity entity, long duration) {
        (skipButton = new ProgressTextView(this)).setWidth(DisplayUtils.dp2px(getActivity(), 42.0F));
        skipButton.setHeight(DisplayUtils.dp2px(getActivity(), 42.0F));
        skipButton.setBackgroundResource(com.zaltatro.fanxing.R.drawable.fx_bg_btn_skip);
        // 17 is Gravity.CENTER.
        skipButton.setGravity(17);
        skipButton.setText("\u8df3\u8fc7");
        // Unit 0 is pixels, so the 14dp size is converted first.
        skipButton.setTextSize(0, DisplayUtils.dp2px(this, 14.0F));
        skipButton.setPadding(0, 0, 0, 0);
        skipButton.setTextColor(getResources().getColor(com.zaltatro.fanxing.R.color.fa_white));
        skipButton.setDuration(duration);
        skipButton.start();
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickThrottle.markClicked();
                // The timeout is removed before closing, so the splash is not closed a second time
                // when the timer fires.
                MainFrameActivity.this.handler.removeCallbacks(MainFrameActivity.this.splashTimeoutRunnable);
                MainFrameActivity activity = MainFrameActivity.this;
                activity.closeSplash(activity.hasSplashVideo);
                ISplashImageEntity splashEntity = entity;
                if (splashEntity != null) {
                    splashEntity.onSplashSkip(MainFrameActivity.this.getActivity());
                }
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        // Wrap-content button pinned right, since gravity 5 is Gravity.RIGHT.
        params.gravity = 5;
        // Top margin is 42dp when a top inset exists and 22dp otherwise. The right margin is 11dp.
        params.setMargins(0, topInset > 0 ? DisplayUtils.dp2px(this, 42.0F) : DisplayUtils.dp2px(this, 22.0F), DisplayUtils.dp2px(this, 11.0F), 0);
        addContentView(skipButton, params);
    }

    /**
     * Shown at most once per activity instance. The flag stays true after the banner is closed, so
     * closing never re-arms it.
     */
    private void showKugouVipTips() {
        if (kugouVipTipsShown) {
            return;
        }
        StatisticsReporter.onEvent(getActivity(), "fx3_home_page_show_kugou_vip_tips");
        // Set before inflating, so a second call returns even while this one is still adding the
        // view.
        kugouVipTipsShown = true;
        kugouVipTipsView = getLayoutInflater().inflate(com.zaltatro.fanxing.R.layout.fx_kugou_vip_tips_layout, null);
        // Full width (-1), 54dp high.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, DisplayUtils.dp2px(this, 54.0F));
        // Rule 2 is RelativeLayout.ABOVE, so the banner sits on top of the tab bar.
        params.addRule(2, com.zaltatro.fanxing.R.id.fx_main_tab_bar);
        // The negative 5dp bottom margin lets the banner overlap the tab bar by 5dp.
        params.setMargins(DisplayUtils.dp2px(this, 10.0F), 0, DisplayUtils.dp2px(this, 10.0F), -DisplayUtils.dp2px(this, 5.0F));
        rootLayout.addView(kugouVipTipsView, params);
        kugouVipTipsView.findViewById(com.zaltatro.fanxing.R.id.fx_kugou_vip_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainFrameActivity.this.kugouVipTipsView != null) {
                    // 8 is View.GONE. The field is cleared so the random-room result does not
                    // touch a dismissed banner.
                    MainFrameActivity.this.kugouVipTipsView.setVisibility(8);
                    MainFrameActivity.this.kugouVipTipsView = null;
                }
            }
        });
        kugouVipTipsView.findViewById(com.zaltatro.fanxing.R.id.fx_btn_do_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                StatisticsReporter.onEvent(MainFrameActivity.this.getActivity(),
                        "fx3_home_page_click_kugou_vip_tips");
                MainFrameActivity.this.enterRandomRoom();
            }
        });
        // The popup is hidden after 3 seconds only if it already exists when the banner appears.
        if (popupWindow != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainFrameActivity.this.hidePopupWindow();
                }
            }, 3000L);
        }
    }

    /**
     * Only one random-room request runs at a time. Every outcome clears the flag before the page
     * check, so a later tap can retry.
     */
    private void enterRandomRoom() {
        if (randomRoomRequesting) {
            return;
        }
        randomRoomRequesting = true;
        new RandomRoomProtocol(this).request(new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                handleResult((RandomRoomEntity) response);
            }

            // Treats a null or finishing activity as gone. No toast or navigation happens then.
            private boolean isPageGone() {
                return MainFrameActivity.this.getActivity() == null || MainFrameActivity.this.getActivity().isFinishing();
            }

            @Override
            public void onNetworkError() {
                MainFrameActivity.this.randomRoomRequesting = false;
                if (isPageGone()) {
                    return;
                }
                FxToast.showResource(MainFrameActivity.this.getActivity(), com.zaltatro.fanxing.R.string.fa_common_user_modul_no_network, 0);
            }

            @Override
            public void onFail(Integer errorCode, String message) {
                MainFrameActivity.this.randomRoomRequesting = false;
                if (isPageGone()) {
                    return;
                }
                FxToast.showText(MainFrameActivity.this.getActivity(), message, 0);
            }

            public void handleResult(RandomRoomEntity entity) {
                MainFrameActivity.this.randomRoomRequesting = false;
                if (isPageGone()) {
                    return;
                }
                if (entity != null) {
                    // Mobile rooms are entered with LiveRoomType.MOBILE and PC rooms without a
                    // type. If the entity is neither, no room opens but the banner is still
                    // removed.
                    if (entity.isMoBileLive()) {
                        FALiveRoomRouter.obtain()
                                .setLiveRoomListEntity(LiveRoomEntityFactory.create(entity.getKugouId(),
                                entity.getRoomId(), entity.getPhotoPath(), "")).isFromKugouVip(true)
                                .setLiveRoomType(LiveRoomType.MOBILE).setRefer(2136).enter(MainFrameActivity.this.getActivity());
                    } else if (entity.isPcLive()) {
                        FALiveRoomRouter.obtain()
                                .setLiveRoomListEntity(LiveRoomEntityFactory.create(entity.getKugouId(),
                                entity.getRoomId(), entity.getPhotoPath(), "")).isFromKugouVip(true).setRefer(2136)
                                .enter(MainFrameActivity.this.getActivity());
                    }
                    if (MainFrameActivity.this.kugouVipTipsView != null) {
                        MainFrameActivity.this.kugouVipTipsView.setVisibility(8);
                        MainFrameActivity.this.kugouVipTipsView = null;
                    }
                }
            }
        });
    }

    /**
     * Only one task request runs at a time. Network and server failures just clear the flag and
     * show nothing.
     */
    private void requestKugouVipTask() {
        if (kugouVipRequesting) {
            return;
        }
        kugouVipRequesting = true;
        new KugouVipTaskProtocol(this)
                .request(new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                handleResult((KugouVipTaskEntity) response);
            }

            @Override
            public void onNetworkError() {
                MainFrameActivity.this.kugouVipRequesting = false;
            }

            @Override
            public void onFail(Integer errorCode, String message) {
                MainFrameActivity.this.kugouVipRequesting = false;
            }

            public void handleResult(KugouVipTaskEntity entity) {
                MainFrameActivity.this.kugouVipRequesting = false;
                // A null entity leaves the stored state unchanged.
                if (entity != null) {
                    if (!entity.isFirstLogin()) {
                        UserSession.setKugouVipState(4);
                    } else if (entity.isReceiveTask()) {
                        UserSession.setKugouVipState(5);
                        SpHelper.put(MainFrameActivity.this.getActivity(), "KEY_KUGOU_VIP_DATA", new Gson().toJson(entity));
                    } else {
                        UserSession.setKugouVipState(6);
                        MainFrameActivity.this.showKugouVipTips();
                    }
                }
            }
        });
    }

    public void onEventMainThread(ConfigReadyEvent event) {
        if (event != null) {
            // The flag is set before showAdIfAllowed runs. A null event changes nothing.
            configLoaded = true;
            this.showAdIfAllowed(false);
            SplashConfigHelper.update();
            LiveRoomPreloader.load();
            if (!AppConstants.isBrowserPreloadDisabled()) {
                WebPreloader.preload(this, false, true);
            }
        }
    }

    public void onEventMainThread(OpenGameCenterEvent event) {
        if (event != null) {
            this.openFromSource(event.getSource());
        }
    }

    /**
     * With mini programs enabled, this switches to tab 4 and keeps the game code in a field for
     * that tab. Otherwise it opens a separate page whose bundle always has from_source, and
     * game_code only when it is non-empty.
     */
    private void launchGameOrMiniProgram(String source, String gameCode) {
        if (MiniProgramConfig.getInstance().isEnabled()) {
            // The index is set before switchTab runs.
            currentTabIndex = 4;
            this.gameCode = gameCode;
            switchTab(4);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("from_source", source);
            if (!TextUtils.isEmpty(gameCode)) {
                bundle.putString("game_code", gameCode);
            }
            FARouterManager.getInstance().startActivity(this, 648925488, bundle);
        }
    }

    private void openFromSource(String source) {
        // The game code is always null here, so only from_source reaches the bundle.
        launchGameOrMiniProgram(source, null);
    }

    /**
     * When the switch is disabled, neither QbSdk nor WebViewConfig is touched. Otherwise both
     * follow the same X5 flag.
     */
    private void updateWebViewMode() {
        if (AppConstants.isWebViewSwitchDisabled()) {
            return;
        }
        if (AppConstants.isX5Enabled()) {
            QbSdk.unForceSysWebView();
        } else {
            QbSdk.forceSysWebView();
        }
        WebViewConfig.setX5Enabled(AppConstants.isX5Enabled());
    }

    public void onEventMainThread(SignContractEvent event) {
        if (event != null && !isFinishing()) {
            // An empty configured URL falls back to the built-in sign-up page.
            String url = FxConfigManager.getInstance().getString(UrlKeys.SIGN_UP_URL);
            AccountJumpHelper.openWebPage(this,
                    TextUtils.isEmpty(url)
                    ? "https://service.example/m/staticPub/rmobile/signUp/views/index.html/signup/index" : url,
                    false);
            StatisticsReporter.onEvent(this, "fx_jump_sign_contract_page");
            // Game-live users report one extra event on top of the jump event.
            if (MobileLiveStaticCache.isGameLive()) {
                StatisticsReporter.onEvent(this, "fx_game_live_click", "3");
            }
        }
    }

    public void onEventMainThread(MainFramePageEvent event) {
        if (isFinishing()) {
            return;
        }
    }

    public void onEventMainThread(ReportReadyEvent event) {
        if (isFinishing()) {
            return;
        }
        // The two reports start 3 and 8 seconds later. Both targets are static, so the posted
        // lambdas do not reference the activity.
        handler.postDelayed(() -> initCommonHelper(), 3000L);
        handler.postDelayed(() -> reportHuawei(), 8000L);
    }

    private static void initCommonHelper() {
        OaidReporter.getInstance().start(1);
    }

    private static void reportHuawei() {
        HuaweiReportHelper.getInstance().startReport();
    }

    @Override
    public void onEventMainThread(UserStateEvent event) {
        super.onEventMainThread(event);
        // After the first show, event 257 or 258 triggers one extra update check. Clearing
        // hasFirstShowDone limits this to once until it is set again.
        if (hasFirstShowDone && (event.type == 257 || event.type == 258)) {
            Logger.debug("Update_fx", "触发登录,补充请求");
            UpdateChecker.checkUpdate(this, false, false, true, false, exclusionGuard);
            loginRefreshed = true;
            hasFirstShowDone = false;
        }
        if (event.type == 257 && SongSheetController.getInstance().hasPendingLoad()) {
            Logger.debug("dev_log", "登录成功加载。。。。");
            SongSheetController.getInstance().load();
        }
        if (event.type == 257) {
            // The follow-guide delegate is created lazily on the first 257 event.
            if (activityDelegate == null) {
                activityDelegate = new FollowGuideDelegate(this);
            }
            activityDelegate.onEventMainThread(new NewUserFollowGuideEvent("2"));
            DynamicRemoteLoader.fetchHasNewMsg();
        }
        // Boss team info is loaded only on 257 and only when none is cached.
        if (event.type == 257 && BossTeamHelper.getTeamInfo() == null) {
            this.loadBossTeamInfo();
        }
        // These run for every user state type, not just 257 and 258.
        this.setAdVisible(true);
        this.showAdIfAllowed(true);
        DynamicsLoginDelegate.getInstance().onLoginEvent(event);
        DynamicsUtils.onUserChanged();
    }

    /**
     * Called on draw, so each cold-start metric ends only while it is still running, which keeps
     * later draws from ending it again.
     */
    @Override
    public void onFirstDraw() {
        this.adReady = true;
        if (ApmDataEnum.APM_APP_COLD_START_TIME_NEW.isRunning()) {
            ApmDataEnum.APM_APP_COLD_START_TIME_NEW.end();
            TraceLog.onColdStartEnd();
        }
        if (ApmDataEnum.APM_APP_COLD_START_HOME_TIME_NEW.isRunning()) {
            // Zero means no start time was recorded, so the metric uses its own start. With
            // coldStartTime 1000 and elapsed 2500, it records 1500 ms.
            if (this.coldStartTime != 0L) {
                ApmDataEnum.APM_APP_COLD_START_HOME_TIME_NEW.end(SystemClock.elapsedRealtime() - this.coldStartTime);
            } else {
                ApmDataEnum.APM_APP_COLD_START_HOME_TIME_NEW.end();
            }
        }
        WatchdogReporter.getInstance().report();
        this.startDelayedMediaInit();
        // Main init waits for the first draw only when it was deferred earlier.
        if (this.pendingHomeTask) {
            this.startDelayedMainInit();
        }
    }

    public void onEventMainThread(ShortVideoEntryEvent event) {
        if (event.show) {
            // The download float is shown only while the activity is not in the background.
            this.toggleDownloadFloat(!this.inBackground, event.animate);
        } else {
            this.setDownloadFloat(false);
        }
    }

    public void onEventMainThread(DownloadFloatHideEvent event) {
        // The hide event is ignored while the page is hidden.
        if (this.isPageHidden()) {
            return;
        }
        this.setDownloadFloat(false);
    }

    private void setDownloadFloat(boolean show) {
        toggleDownloadFloat(show, false);
    }

    /**
     * Does nothing when float entry is disabled. The popup is created only to show with an anchor
     * present, so a hide before creation is a no-op.
     */
    private void toggleDownloadFloat(boolean show, boolean animate) {
        if (AppConstants.isFloatEntryEnabled()) {
            DownloadPopup downloadController = this.downloadController;
            if (downloadController != null) {
                if (show && bottomAnchorView != null) {
                    // The offset is screen height minus display height. For example, 2340 - 2200
                    // gives 140 px below the usable area.
                    downloadController.setBottomOffset(DisplayUtils.getScreenHeight(AccountJumpHelper.getAppContext()) - DisplayUtils.getDisplayHeight(AccountJumpHelper.getAppContext()));
                    this.downloadController.show(bottomAnchorView, animate);
                } else {
                    this.downloadController.dismiss();
                }
            } else if (show && bottomAnchorView != null) {
                if (downloadController == null) {
                    this.downloadController = new DownloadPopupImpl();
                }
                this.downloadController.setBottomOffset(DisplayUtils.getScreenHeight(AccountJumpHelper.getAppContext()) - DisplayUtils.getDisplayHeight(AccountJumpHelper.getAppContext()));
                this.downloadController.show(bottomAnchorView, animate);
            }
        }
    }

    /**
     * Releases the popup but keeps the field, so a later toggle reuses the same instance.
     */
    private void releaseDownloadFloat() {
        DownloadPopup downloadController = this.downloadController;
        if (downloadController != null) {
            downloadController.release();
        }
    }

    public void onEventMainThread(FloatWindowEvent event) {
        if (event.show) {
            // Unlike the download float, this shows even when the activity is in the background.
            this.toggleFloatWindow(true, event.animate);
        } else {
            this.setFloatWindow(false);
        }
    }

    private void setFloatWindow(boolean show) {
        toggleFloatWindow(show, false);
    }

    /**
     * Same rules as the download float: gated by the flag, created lazily only to show with an
     * anchor, and offset by screen height minus display height.
     */
    private void toggleFloatWindow(boolean show, boolean animate) {
        if (AppConstants.isFloatEntryEnabled()) {
            FloatWindowController floatWindowController = this.floatWindowController;
            if (floatWindowController != null) {
                if (show && bottomAnchorView != null) {
                    floatWindowController.setBottomOffset(DisplayUtils.getScreenHeight(AccountJumpHelper.getAppContext()) - DisplayUtils.getDisplayHeight(AccountJumpHelper.getAppContext()));
                    this.floatWindowController.show(bottomAnchorView, animate);
                } else {
                    this.floatWindowController.dismiss();
                }
            } else if (show && bottomAnchorView != null) {
                if (floatWindowController == null) {
                    this.floatWindowController = new FloatWindowControllerImpl();
                }
                this.floatWindowController.setBottomOffset(DisplayUtils.getScreenHeight(AccountJumpHelper.getAppContext()) - DisplayUtils.getDisplayHeight(AccountJumpHelper.getAppContext()));
                this.floatWindowController.show(bottomAnchorView, animate);
            }
        }
    }

    /**
     * The field is kept after release, so a later toggle reuses the released instance.
     */
    private void releaseFloatWindow() {
        FloatWindowController floatWindowController = this.floatWindowController;
        if (floatWindowController != null) {
            floatWindowController.release();
        }
    }

    // state 1: parent mode switched on, state 0: switched off
    private void showParentModeToast(int state) {
        String string;
        int iconRes;
        // Any state other than 0 or 1 gives a null string, so nothing is shown.
        if (state == 1) {
            // The open toast can be suppressed. The close toast never is.
            if (ParentModeHelper.shouldSuppressToast()) {
                return;
            }
            string = getResources().getString(com.zaltatro.fanxing.R.string.fx_parent_mode_switch_open_success);
            iconRes = com.zaltatro.fanxing.R.drawable.fx_liveroom_linkmic_icon_successlink_40x40;
        } else {
            string = state == 0 ? getResources().getString(com.zaltatro.fanxing.R.string.fx_parent_mode_switch_close_success)
                    : null;
            iconRes = 0;
        }
        if (!TextUtils.isEmpty(string)) {
            FxToast.showWithIcon(this, string, 0, 1, iconRes, null);
        }
    }

    // Falls back to the cached account, -999 when no user is known
    private long getCurrentUserId() {
        if (UserSession.isLoggedIn()) {
            return UserSession.getKugouId();
        }
        UserAccountEntity account = AccountHelper.getCachedAccount(this);
        // A cached ID of zero or less counts as no user.
        if (account != null && account.getUserId() > 0L) {
            return account.getUserId();
        }
        return -999L;
    }
}
