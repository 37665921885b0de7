package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zaltatro.allinone.watch.dynamic.DynamicsCallback;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fawatchdog.base.DrawingListenerLayout;
import com.zaltatro.fanxing.allinone.base.fawatchdog.monitor.WatchdogReporter;
import com.zaltatro.fanxing.allinone.common.base.DelegateActivity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.event.EventDispatcher;
import com.zaltatro.fanxing.allinone.common.event.EventListener;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.UserSourceHelper;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.helper.ParentModeHelper;
import com.zaltatro.fanxing.allinone.common.utils.BitmapScaler;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionItem;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionManager;
import com.zaltatro.fanxing.allinone.common.utils.kugou.NetworkUtils;
import com.zaltatro.fanxing.allinone.watch.mainframe.MainFramePauseEvent;
import com.zaltatro.fanxing.allinone.watch.taskcenter2cash.helper.TaskCenterCashHelper;
import com.zaltatro.fanxing.core.common.helper.ExposureTracker;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.songsheet.SongSheetController;
import com.zaltatro.fanxing.modul.authv2.strategy.RetryAuthContext;
import com.zaltatro.fanxing.modul.mainframe.delegate.BottomDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.EnterAnimationDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.HomeDelegate;
import com.zaltatro.fanxing.modul.mainframe.entity.FollowTipEvent;
import com.zaltatro.fanxing.modul.mainframe.entity.SplashFinishEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.GuideLoginHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.MainFrameHost;
import com.zaltatro.fanxing.modul.mainframe.tab.MainFrameHelper;
import com.zaltatro.fanxing.msg.chat.ChatConnectionHelper;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.shortvideo.controller.ShortVideoController;
import com.zaltatro.fanxing.shortvideo.controller.impl.RecordTipController;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoManager;
import com.zaltatro.fanxing.splash.entity.ISplashImageEntity;
import com.zaltatro.fanxing.splash.entity.RealTimeSplashEntity;
import com.zaltatro.fanxing.splash.player.PlayerListener;
import com.zaltatro.fanxing.splash.policy.SplashCacheUtils;
import com.zaltatro.fanxing.splash.ui.Fx3SplashView;
import com.zaltatro.fanxing.splash.ui.ProgressTextView;
import com.zaltatro.fanxing.splash.ui.SplashCacheManager;
import com.zaltatro.fanxing.splash.ui.SplashManager;
import com.zaltatro.launch.core.state.LaunchStateManager;
import com.zaltatro.shortvideo.controller.upload.UploadProgressObserver;
import com.zaltatro.shortvideo.upload.UploadManager;

import de.greenrobot.event.EventBus;

import java.io.File;

@PageInfoAnnotation(id = 643111985)
public class MainFrameActivity extends DelegateActivity implements View.OnClickListener, DynamicsCallback, DrawingListenerLayout.OnDrawListener, MainFrameHost {
    private boolean isPendingLoginCheck;
    private long lastActionTime;
    private boolean backBlocked;
    private PopupWindow popupWindow;
    private Dialog dialog;
    private boolean splashShowing;
    private int launchFlags;
    private Bundle savedBundle;
    private Handler mainHandler;
    private View rootView;
    private View bottomTabView;
    private RelativeLayout rootLayout;
    private boolean exitRequested;
    private boolean happyBtnHasMoved;
    private SplashCacheManager splashDelegate;
    private int tabIndexCache;
    View contentView;
    private ExclusionItem exclusionGuardC;
    private ExclusionItem exclusionCallbackFirst;
    private ExclusionItem exclusionGuardE;
    private BottomDelegate bottomDelegate;
    private BottomBarDelegate bottomBarDelegate;
    private AdDelegate adDelegate;
    private CertificationPopupHelper followDelegate;
    private FollowTabTipDelegate followTabTipDelegate;
    private BottomTabDelegate bottomTabDelegate;
    private LoveShowHelper loveShowHelper;
    private MainDialogHelper dialogHelper;
    private MainFrameHelper mainFrameHelper;
    private ShortVideoController shortVideoController;
    private RetryAuthContext authStrategy;
    private HomeDelegate homeDelegate;
    private EnterAnimationDelegate enterAnimationDelegate;
    private Fx3SplashView splashView;
    private ProgressTextView progressText;
    private boolean hasSplashVideo = false;
    private boolean defaultTabEnabled = true;
    private boolean firstResume = true;
    private boolean firstLaunch = true;
    private ActivityLifecycleTracker lifecycleCallbacks = new ActivityLifecycleTracker();
    private boolean actionCanceled = false;
    private Runnable loginGuideRunnable;
    private boolean forceAd;
    private boolean openedFromPush;
    private boolean adReady;
    private long lastLoginCheckTime;
    private EventListener eventListener;
    private Handler backgroundHandler;
    private Runnable splashTimeoutTask;
    private boolean pendingHomeTask;
    private boolean pendingRecordMenu;

    private void finishSplash() {
        // Clearing the runnable here also stops the splash click handler from running the login
        // guide, since it checks the same field.
        if (AccountJumpHelper.shouldSkipLoginGuide()) {
            loginGuideRunnable = null;
        }
        if (loginGuideRunnable != null && !actionCanceled) {
            loginGuideRunnable.run();
        }

        rootLayout.setVisibility(View.VISIBLE);

        // Runs startDelayedMainInit only on the first pass, before pendingHomeTask is set just
        // below, and only once adReady is true.
        if (!pendingHomeTask && adReady) {
            startDelayedMainInit();
        }

        // Read before the splash is dismissed. While the enter animation plays, the splash view
        // and progress text are still torn down, but everything after the early return below is
        // skipped for this call.
        final boolean isConfigShortVideoTask = (enterAnimationDelegate != null) && enterAnimationDelegate.isPlaying();
        // Set before the splash is dismissed. The skip-button task checks !pendingHomeTask, so
        // after this it never shows a skip button. A later call to finishSplash also skips
        // startDelayedMainInit, and notifyTabReady and the resume-time bottom refresh both require
        // this flag.
        pendingHomeTask = true;
        if (splashView != null) {
            backBlocked = false;
            splashView.dismiss(new Fx3SplashView.OnDismissListener() {
                @Override
                public void onDismissed() {
                    // Any failure while removing the view is ignored; splashView is nulled either
                    // way.
                    try {
                        ViewParent parent = splashView.getParent();
                        if (parent != null) {
                            ((ViewGroup) parent).removeView(splashView);
                        }
                    } catch (Exception e) {

                    }
                    splashView = null;
                }
            }, false);
        }
        if (progressText != null) {
            progressText.setVisibility(View.GONE);
            progressText.stop();
            progressText = null;
        }

        if (isConfigShortVideoTask) return;

        EventDispatcher.getInstance().register(eventListener);

        /** 判断网络是否可用 **/
        if (NetworkUtils.isNetworkAvailable(this)) {
            requestUpgradeConfig();//请求版本信息
        } else {
            Logger.log("Update_fx", "网络不可用,暂不请求");
        }

        SplashCacheUtils.setSplashShown(getApplicationContext(), true);
        // Pairs with registerCallback in checkAndShowAdImage.
        SplashManager.getInstance().unregisterCallback(uiHandler);
        SplashManager.getInstance().onSplashFinished();

        // Drops any splash timeout still pending from the paths that armed one.
        mainHandler.removeCallbacks(splashTimeoutTask);

        Logger.log("TaskInfo", "after anim 加载。。。");

        SongSheetController.getInstance().init();
        EventBus.getDefault().post(new SplashFinishEvent());

        // A jump queued before this point is dispatched once and then cleared.
        if (pendingJump != null) {
            dispatchPendingJump(pendingJump.target, pendingJump.source, pendingJump.extras);
            pendingJump = null;
        }
        bottomDelegate.refresh();
        notifyTabReady();

        // Each delegate field is copied to a local before the null check and the call.
        AdDelegate adDelegate = this.adDelegate;
        if (adDelegate != null) {
            adDelegate.onSplashFinished();
        }

        CertificationPopupHelper followDelegate = this.followDelegate;
        if (followDelegate != null) {
            followDelegate.onSplashFinished();
        }

        FollowTabTipDelegate followTabTipDelegate = this.followTabTipDelegate;
        if (followTabTipDelegate != null) {
            followTabTipDelegate.onSplashFinished();
        }

        BottomTabDelegate bottomTabDelegate = this.bottomTabDelegate;
        if (bottomTabDelegate != null) {
            bottomTabDelegate.onSplashFinished();
        }

        // The queued record-menu request is consumed once. When live entry is blocked, a tip is
        // shown instead.
        if (pendingRecordMenu) {
            pendingRecordMenu = false;

            if (LiveEntryChecker.isBlocked()) {
                FxToast.showTip(getHostActivity(), LiveEntryChecker.getBlockedTip());
            } else {
                requestLiveEntry();
            }
        }

        if (splashShowing) {
            ExclusionManager.getInstance().unregister(exclusionGuardE);
        }
        if (splashDelegate == null) {
            splashDelegate = new SplashCacheManager();
        }

        if (splashDelegate != null && SplashCacheUtils.getSplashMode() == 1) {
            if (mainHandler != null) {
                // Preload waits the configured number of seconds, for example 3 gives 3000 ms.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        splashDelegate.preload();
                    }
                }, FxConfig.getSplashPreloadDelayTime() * 1000L);
            }
        }

        TaskCenterCashHelper.check();
    }

    /**
     * Only notifies after finishSplash has set pendingHomeTask.
     */
    private void notifyTabReady() {
        if (bottomBarDelegate != null && pendingHomeTask) {
            bottomBarDelegate.notifyReady();
        }
    }

    private void setAdVisible(boolean isVisible) {
        if (adDelegate != null) {
            adDelegate.setVisible(isVisible);
        }
    }

    private void showAdIfAllowed(boolean isFromMqtt) {
        // forceAd is required. Being opened from push overrides parent mode, but the ad-disabled
        // switch always blocks the ad.
        if (forceAd && (openedFromPush || !ParentModeHelper.isEnabled()) && !AccountJumpHelper.isAdDisabled()) {
            if (adDelegate != null) {
                adDelegate.showAd(isFromMqtt);
            }
        }
    }

    public void onEventMainThread(FollowTipEvent followEvent) {
        if (followDelegate != null) {
            followDelegate.onFollowEvent();
        }
    }

    private boolean checkAndShowAdImage() {
        Logger.log("TaskInfo", "start checkAndShowAdImage");
        boolean showSplashImage = SplashManager.getInstance().hasSplashImage();

        ISplashImageEntity splashImageEntity = SplashManager.getInstance().getSplashEntity();
        // True when no splash image is expected, or when one is expected and its entity has
        // already arrived.
        boolean show = (!showSplashImage || splashImageEntity != null);
        // In route mode the splash is started as a separate activity for result. When the start
        // returns 0, the transition animation is disabled and a 10000 ms fallback timeout is
        // armed. It returns true whenever show holds, even if the start returned nonzero, and
        // false otherwise.
        if (SplashCacheUtils.getSplashMode() == 1 && SplashCacheUtils.isRouteEnabled()) {
            if (show) {
                lastLoginCheckTime = SystemClock.elapsedRealtime();
                int code = FARouterManager.getInstance().startActivityForResult(this, 654917846, 8465);
                if (code == 0) {
                    overridePendingTransition(0, 0);
                    mainHandler.removeCallbacks(splashTimeoutTask);
                    mainHandler.postDelayed(splashTimeoutTask, 10000L);
                }
                return true;
            }
            return false;
        }

        hasSplashVideo = SplashCacheUtils.getSplashMode() == 1 && SplashCacheUtils.isRouteEnabled();

        if (splashView != null && SplashCacheUtils.getSplashMode() == 1)
            splashView.prepare();
        if (showSplashImage) {
            boolean showSplashSuccess = showAdSplashView(splashImageEntity);
            // If the image could not be shown in mode 1, the splash is ended almost immediately
            // through the timeout.
            if (!showSplashSuccess && SplashCacheUtils.getSplashMode() == 1) {
                mainHandler.removeCallbacks(splashTimeoutTask);
                mainHandler.postDelayed(splashTimeoutTask, 100L);
            }
            return showSplashSuccess;
        } else {
            // No image yet, so the uiHandler callback waits for the splash data. It is
            // unregistered in finishSplash.
            SplashManager.getInstance().registerCallback(uiHandler);
            if (SplashCacheUtils.getSplashMode() == 1) {
                /** 闪屏等待时长，最大 2500 毫秒 **/
                long splashWaitingTime = FxConfig.getSplashWaitingTime();
                // The configured wait is capped, and 300 ms is added on top. A config of 4000
                // gives 2500 + 300 = 2800 ms, and a config of 1000 gives 1300 ms.
                if (splashWaitingTime > 2500L) {
                    splashWaitingTime = 2500L;
                }
                if (mainHandler != null) {
                    mainHandler.removeCallbacks(splashTimeoutTask);
                    mainHandler.postDelayed(splashTimeoutTask, splashWaitingTime + 300L);
                }
            }
            // Returns true even though nothing is shown yet; the timeout or the callback ends the
            // wait.
            return true;
        }
    }

    /**
     * 尝试展示广告闪开屏
     */
    private boolean showAdSplashView(final ISplashImageEntity entity) {
        Logger.log("TaskInfo", "start showAdSplashView");

        /** 如果是家长模式，则不显示闪屏 **/
        if (ParentModeHelper.isEnabledForUser(getCurrentUserId())) {
            return false;
        }
        if (getIntent() != null && "com.zaltatro.fanxing.ACTION_HOME_PAGE".equals(getIntent().getAction())) {
            return false;
        }

        if (entity == null) return false;

        File splashFile = null;
        String localFilePath = entity.getLocalFilePath();
        if (!TextUtils.isEmpty(localFilePath)) {
            splashFile = new File(localFilePath);
        }

        Bitmap bitmap = null;
        if (splashFile != null && splashFile.exists()) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // A decode failure leaves bitmap null, which falls through to the video check.
            // Decoding is bounded by the screen size in pixels.
            try {
                bitmap = BitmapScaler.decodeFile(splashFile.getAbsolutePath(), dm.widthPixels, dm.heightPixels);
            } catch (Exception e) {

            }
        }
        boolean canShowVideo = false;
        // Video is tried only for RealTimeSplashEntity. A non-null result from playVideo counts as
        // the video being accepted.
        if (entity instanceof RealTimeSplashEntity && splashView != null) {
            if (splashView.playVideo(entity, new PlayerListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true reports the error as handled to MediaPlayer, so the splash is
                    // ended 300 ms later through the timeout instead.
                    mainHandler.removeCallbacks(splashTimeoutTask);
                    mainHandler.postDelayed(splashTimeoutTask, 300L);
                    return true;
                }

                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // The countdown restarts at the first rendered frame, so any time spent
                    // loading the video does not count. The entity show time is used when
                    // positive, otherwise 3000 ms.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && progressText != null) {
                        progressText.start();

                        mainHandler.removeCallbacks(splashTimeoutTask);
                        long splashDelayTime = 3000L;
                        if (entity != null && entity.getShowTime() > 0L) {
                            splashDelayTime = entity.getShowTime();
                        }
                        mainHandler.postDelayed(splashTimeoutTask, splashDelayTime);
                    }
                    return super.onInfo(mp, what, extra);
                }
            }) != null) {
                canShowVideo = true;
            }
        }

        // With neither a bitmap nor a video there is nothing to show. Nothing has changed yet at
        // this point: the layout is still visible and no exclusion item is registered.
        if (bitmap == null && !canShowVideo) {
            return false;
        }

        // Hides the main layout while the splash is up; finishSplash makes it visible again.
        // Earlier timeouts are cancelled because new ones are posted once the splash is actually
        // displayed.
        rootLayout.setVisibility(View.INVISIBLE);
        mainHandler.removeCallbacks(splashTimeoutTask);
        splashShowing = true;
        // Registered only when a splash is actually shown, and paired with the unregister in
        // finishSplash, which is guarded by splashShowing.
        ExclusionManager.getInstance().register(exclusionGuardE);

        splashView.bindEntity(entity);

        final Bitmap shownBitmap = bitmap;
        // When hasSplashVideo is set, showing the image is delayed by 200 ms; otherwise it runs on
        // the next loop.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (splashView != null) {
                    splashView.showImage(shownBitmap, hasSplashVideo);
                    // Back stays blocked while the splash is on screen; finishSplash clears it.
                    backBlocked = true;
                    splashView.setOnSplashClickListener(new Fx3SplashView.OnSplashClickListener() {//广告页点击事件
                        @Override
                        public void onSplashClick(View v, ISplashImageEntity item) {
                            if (!ClickThrottle.isClickAllowed()) return;
                            if (item != null && item.isClickable()) {
                                // The login guide runs before the click is handled. A click then
                                // ends the splash through the timeout 300 ms later.
                                if (loginGuideRunnable != null) {
                                    loginGuideRunnable.run();
                                }

                                MainFrameActivity.this.handleSplashClick(item);
                                mainHandler.removeCallbacks(splashTimeoutTask);
                                mainHandler.postDelayed(splashTimeoutTask, 300L);
                                if (item != null) {
                                    StatisticsReporter.onEvent(MainFrameActivity.this.getHostActivity(),
                                            "fx3_splash_screen_click_" + String.valueOf(item.getSplashId()));
                                }
                            }
                        }
                    });
                }
                if (entity != null) {
                    StatisticsReporter.onEvent(MainFrameActivity.this.getHostActivity(), "fx3_splash_screen_show", String.valueOf(entity.getSplashId()));
                    entity.onSplashViewShow(MainFrameActivity.this.getHostActivity());
                }

                // Posted on backgroundHandler 100 ms later. It does nothing if finishSplash has
                // already started or back was unblocked. The timeout goes back to mainHandler with
                // the show time, which defaults to 3000 ms.
                backgroundHandler.postDelayed(new Runnable() {//延时显示跳过按钮
                    @Override
                    public void run() {
                        if (backBlocked && !pendingHomeTask) {
                            long showTime = 3000L;
                            if (entity != null && entity.getShowTime() > 0L) {
                                showTime = entity.getShowTime();
                            }
                            MainFrameActivity.this.showSkipButton(entity, showTime);
                            mainHandler.postDelayed(splashTimeoutTask, showTime);
                        }
                    }
                }, 100L);

            }
        }, hasSplashVideo ? 200L : 0L);

        return true;
    }

    private void handleSplashClick(ISplashImageEntity item) {
        if (item == null) return;
        item.handleSplashClickEvent(MainFrameActivity.this);
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void showRecordTip() {
        if (!isFinishing() && AppConfig.isRecordTipEnabled()) {
            // A second dialog is never stacked on one that is already showing.
            if (dialog == null || !dialog.isShowing()) {
                View view = View.inflate(this, com.zaltatro.fanxing.R.layout.fx_record_tip_layout, null);
                view.findViewById(com.zaltatro.fanxing.R.id.fx_record_tip_exit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                view.findViewById(com.zaltatro.fanxing.R.id.fx_record_tip_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        requestLiveEntry();
                    }
                });
                dialog = new Dialog(this, com.zaltatro.fanxing.R.style.FXGuideDialog);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setContentView(view);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Clears dimming so the content behind stays undimmed. The dialog sits at the
                // bottom, full width, 200 dp high, for example 600 px at density 3.
                attributes.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                attributes.gravity = Gravity.BOTTOM;
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
                attributes.height = DisplayUtils.dip2px(this, 200.0F);
                window.setAttributes(attributes);
                // A color of 0 makes the window background fully transparent.
                window.setBackgroundDrawable(new ColorDrawable(0));
                dialog.show();
                RecordTipController.getInstance().onTipShown();
            }
        }
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        // A launch state of 1 is reset to 0 on the first resume that sees it.
        if (LaunchStateManager.getInstance().getState() == 1) {
            LaunchStateManager.getInstance().setState(0);
            LaunchStateManager.getInstance().setExtraState(0);
        }
        handleAppStartFirst();
        // One-shot check: chat connects only if the user is logged in by this resume.
        if (isPendingLoginCheck) {
            isPendingLoginCheck = false;
            if (UserSession.isLogin()) {
                ChatConnectionHelper.getInstance().connect(this);
            }
        }
        refreshOnResume();
        // This statistic is reported only on the first resume of this instance.
        if (firstResume) {
            StatisticsReporter.onEvent(MainFrameActivity.this, StatisticsReporter.MAIN_PAGE_RESUME);
            firstResume = false;
        }
        // When the feature is disabled, the VIP state is reset to 0. When it is enabled but the
        // user is logged out, neither branch runs.
        if (UserSession.isLogin() && AccountJumpHelper.isVipTaskEnabled() && !exitRequested) {
            requestKugouVipTask();
        } else if (!AccountJumpHelper.isVipTaskEnabled()) {
            UserSession.setVipState(0);
        }
        if (UserSession.isLogin()) {
            ShortVideoManager.getInstance().preloadConfig((Context) getHostActivity());
            loadBossTeamInfo();
        }

        // firstLaunch is cleared below, so the record tip and the login guide are considered only
        // from the second resume on.
        if (!firstLaunch) {
            RecordTipController.getInstance().checkTip(this, new RecordTipController.Callback() {

                @Override
                public void onShowTip() {
                    MainFrameActivity.this.showRecordTip();
                }
            });
        }

        if (!firstLaunch && !UserSession.isLogin()) {
            GuideLoginHelper.tryShow();
        }

        // One-shot. Without a helper the tab is taken as 0, so no short-video statistic is sent.
        if (!defaultTabEnabled) {
            int inx = mainFrameHelper == null ? 0 : mainFrameHelper.getCurrentTab();
            if (inx == 1) {//切换到短视频
                StatisticsReporter.onEvent(getHostActivity(), "fx3_short_video_tab_home_show");
                Logger.log("MainFrameActivity", "shortvideo tab show");
            }
            defaultTabEnabled = true;
        }

        // Started with 1000 ms here and stopped in onPagePause.
        StreamAgent.getInstance().getMonitor().start(1000L);
        firstLaunch = false;

        // Pairs with the register in onPagePause, so the item is registered only while paused.
        ExclusionManager.getInstance().unregister(exclusionCallbackFirst);

        if (homeDelegate != null) {
            homeDelegate.onPageResume();
        }
        // Refreshes the bottom only after finishSplash has run; before that, finishSplash does the
        // refresh itself.
        if (pendingHomeTask) {
            if (bottomDelegate != null) {
                bottomDelegate.refresh();
            }
        }

        if (dialogHelper != null) {
            dialogHelper.onPageResume();
        }

        if (bottomTabDelegate != null) {
            bottomTabDelegate.onPageResume();
        }

        setDownloadFloat(!resumeBlocked);
        uploadVideoIfNeeded();
        checkResumeTasks();
        updateUserSource();
    }

    /**
     * 按当前 tab 更新上报来源
     */
    private void updateUserSource() {
        // Tab 2 sets the source and any other tab clears it. Without a helper the source is left
        // unchanged.
        if (mainFrameHelper != null) {
            if (mainFrameHelper.getCurrentTab() == 2) {
                UserSourceHelper.setTabSource();
            } else {
                UserSourceHelper.clearTabSource();
            }
        }
    }

    private void uploadVideoIfNeeded() {
        // The observer is attached only when a task is pending, not paused and not already
        // uploading.
        if (UploadManager.getInstance().hasPendingTask()) {//有待上传任务
            if (!UploadManager.getInstance().isPaused()) {
                if (!UploadManager.getInstance().isUploading()) {//当前没有正在上传任务

                    // Any existing observer is removed first, so only one is ever attached.
                    if (UploadManager.getInstance().getObserver() != null) {
                        //需要清除旧的订阅
                        cancelUpload();
                    }

                    UploadManager.getInstance().setObserver(new UploadProgressObserver((RelativeLayout) rootView.findViewById(com.zaltatro.fanxing.R.id.framework_main_root_layout)));
                }
            }
        }
    }

    private void cancelUpload() {
        if (UploadManager.getInstance().getObserver() != null) {
            UploadManager.getInstance().removeObserver();
        }
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
        EventBus.getDefault().post(new MainFramePauseEvent());
        // Registered for the paused period and unregistered again on resume.
        ExclusionManager.getInstance().register(exclusionCallbackFirst);
        ExposureTracker.onEventLiveStarShow("key_all_page");
        StreamAgent.getInstance().getMonitor().stop();
        setDownloadFloat(!resumeBlocked);

        WatchdogReporter.getInstance().pause();

        prepareFloat();

        if (bottomTabDelegate != null) {
            bottomTabDelegate.onPagePause();
        }
    }
}
