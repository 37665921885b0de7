package com.zaltatro.fanxing.modul.mainframe.ui;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zaltatro.allinone.watch.dynamic.DynamicsCallback;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.base.fawatchdog.base.DrawingListenerLayout;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.base.DelegateActivity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventDispatcher;
import com.zaltatro.fanxing.allinone.common.event.EventListener;
import com.zaltatro.fanxing.allinone.common.pref.PreferenceStore;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.thread.DelayTaskHelper;
import com.zaltatro.fanxing.allinone.common.user.account.AccountHelper;
import com.zaltatro.fanxing.allinone.common.user.helper.ParentModeHelper;
import com.zaltatro.fanxing.allinone.common.utils.SVLightModeHelper;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionCallback;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionManager;
import com.zaltatro.fanxing.allinone.common.widget.popup.EasyPopupWindow;
import com.zaltatro.fanxing.allinone.watch.beanFan.BeanDelegate;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper;
import com.zaltatro.fanxing.allinone.watch.bossteam.call.BossTeamCallHelper;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingLiveManager;
import com.zaltatro.fanxing.allinone.watch.floating.helper.FloatingWindowHelper;
import com.zaltatro.fanxing.allinone.watch.gift.service.GiftAnimationManager;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardHelper;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.MyPlaneManager;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LaunchActionHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.LiveRoomInOneHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.prefetch.room.RoomPrefetchHelper;
import com.zaltatro.fanxing.allinone.watch.mainframe.WindowFocusEvent;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.allinone.watch.msgcenter.repository.MsgCenterRepository;
import com.zaltatro.fanxing.common.helper.HuaweiReportHelper;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.helper.ExposureTracker;
import com.zaltatro.fanxing.core.common.liveroom.FxCoreLiveActivity;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.songsheet.SongSheetController;
import com.zaltatro.fanxing.core.modul.user.helper.AppUsageTracker;
import com.zaltatro.fanxing.core.modul.user.login.LoginDispatcher;
import com.zaltatro.fanxing.core.protocol.report.AppStartFirstActivateProtocol;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.im.connect.ChatConnectionHelper;
import com.zaltatro.fanxing.modul.auth.livestart.RecordEntranceController;
import com.zaltatro.fanxing.modul.authv2.strategy.RetryAuthContext;
import com.zaltatro.fanxing.modul.doublestream.state.DoubleStreamState;
import com.zaltatro.fanxing.modul.kgdiversion.KgDiversionManager;
import com.zaltatro.fanxing.modul.mainframe.delegate.BottomDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.EnterAnimationDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.HomeDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.MainDelegate;
import com.zaltatro.fanxing.modul.mainframe.event.LoginStateEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.FocusAwareTab;
import com.zaltatro.fanxing.modul.mainframe.helper.FollowRoomEntry;
import com.zaltatro.fanxing.modul.mainframe.helper.GuideLoginHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeAnchorExposureHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeCacheHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.MainTabListener;
import com.zaltatro.fanxing.modul.mainframe.helper.PanelAnimationHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.StartupHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.loginguide.LoginGuideHelper;
import com.zaltatro.fanxing.modul.mainframe.protocol.DiversionReportHelper;
import com.zaltatro.fanxing.modul.mainframe.delegate2.SwipeDelegate;
import com.zaltatro.fanxing.modul.mainframe.widget.SlidePanelController;
import com.zaltatro.fanxing.modul.me.helper.GlobalMsgManager;
import com.zaltatro.fanxing.modul.mine.delegate.MineSidebarDelegate;
import com.zaltatro.fanxing.modul.msgcenter.delegate.MsgCenterDelegate;
import com.zaltatro.fanxing.modul.taskcenter.popup.TaskDoneTracker;
import com.zaltatro.fanxing.push.manager.PushManager;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.shortvideo.controller.ShortVideoController;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoManager;
import com.zaltatro.fanxing.shortvideo.entry.download.VideoDownloadManager;
import com.zaltatro.fanxing.shortvideo.upload.UploadTaskManager;
import com.zaltatro.fanxing.splash.ui.SplashCacheManager;
import com.zaltatro.fanxing.splash.ui.SplashManager;
import com.zaltatro.shortvideo.common.init.ShortVideoInitializer;
import com.zaltatro.shortvideo.draft.store.DraftManager;
import com.zaltatro.shortvideo.protocol.ShortVideoConfigProtocol;
import com.zaltatro.shortvideo.upload.VideoUploadManager;
import com.zaltatro.shortvideoapp.module.dynamicres.manager.DynamicResManager;
import com.zaltatro.shortvideoapp.module.videotemplate.model.VideoTemplateManager;

import de.greenrobot.event.EventBus;
import java.util.List;

/**
 * Main screen that hosts the tab pager and owns many delegates and helpers; onDestroy releases
 * every one of them and clears the static flags.
 */
@PageInfoAnnotation(id = 643111985)
public class MainFrameActivity extends DelegateActivity implements View.OnClickListener, DynamicsCallback, DrawingListenerLayout.DrawingListener, MainTabListener {
    /**
     * Static, so other screens can read them; both are reset to false in onDestroy.
     */
    public static boolean isRunning;
    public static boolean isInitialized;
    private boolean chatConnectDeferred;
    private EasyPopupWindow popupMenu;
    private int defaultTabIndex;
    private boolean fromLive;
    private int lastTabIndex;
    private Bundle launchBundle;
    private Handler mainHandler;
    private View rootView;
    private RelativeLayout rootLayout;
    private boolean kugouVipTipsShown;
    private SplashCacheManager splashDelegate;
    private int launchFlags;
    View contentView;
    private MsgCenterDelegate msgCenterDelegate;
    private AccountHelper accountHelper;
    private ExclusionCallback exclusionCallbackSecond;
    private boolean fansSignShown;
    private BottomDelegate bottomDelegate;
    private MainDelegate mainDelegate;
    private LoveShowHelper loveShowHelper;
    private AdDelegate adDelegate;
    private BottomBarDelegate bottomBarDelegate;
    private FollowTabTipDelegate followTabTipDelegate;
    private ActivityDelegate activityDelegate;
    private LiveStateDelegate liveStateDelegate;
    private NoticeDelegate noticeDelegate;
    private FollowDelegate followDelegate;
    private DialogHelper dialogHelper;
    private BottomTabDelegate bottomTabDelegate;
    private SwipeDelegate mainFrameHelper;
    private MainTabController mainPageDelegate;
    private ShortVideoController shortVideoController;
    private Dialog loginDialog;
    private Dialog tipsDialog;
    private boolean isPendingLoginCheck;
    private RetryAuthContext authStrategy;
    private BeanDelegate beanDelegate;
    private HomeDelegate homeDelegate;
    private EnterAnimationDelegate enterAnimationDelegate;
    private SlidePanelController floatWidget;
    private PanelAnimationHelper mainTabHelper;
    private RecordEntranceController authDelegate;
    private View[] tabViews;
    private boolean hasStarted = false;
    /**
     * Starts true and is set back to true in onDestroy.
     */
    private boolean isYoungModeChecked = true;
    private boolean defaultTabEnabled = true;
    private ActivityLifecycleTracker lifecycleCallbacks = new ActivityLifecycleTracker();
    private boolean isSpecialUser;
    private boolean focusPending;
    private EventListener eventListener;
    private Handler backgroundHandler;
    private Runnable midDelayTask;
    private MineSidebarDelegate mineDelegate;

    /**
     * Passes a focus change to the default tab (once after returning from a live room), to every
     * added BaseFragment, to the floating window and to the event bus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (this.focusPending) {
            this.focusPending = false;
        }
        super.onWindowFocusChanged(hasFocus);
        FragmentManager fm = getSupportFragmentManager();
        if (this.fromLive) {
            // The pager tags its fragments from the pager id plus the item id, and defaultTabIndex
            // is used as that id here.
            Fragment tabFragment = fm.findFragmentByTag(getFragmentTag(this.mainFrameHelper.getViewPagerId(), (long) this.defaultTabIndex));
            if (tabFragment instanceof FocusAwareTab) {
                ((FocusAwareTab) tabFragment).onTabWindowFocusChanged(hasFocus);
            }
            // One-shot: later focus changes skip the direct tab notification until fromLive is set
            // again.
            this.fromLive = false;
        }
        // The support FragmentManager's list can be null or hold null slots, hence the checks.
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof BaseFragment && fragment.isAdded()) {
                    ((BaseFragment) fragment).onWindowFocusChanged(hasFocus);
                }
            }
        }
        if (hasFocus) {
            View homeTabView = null;
            // Before the tabs are built there is no first tab view, and the floating window is
            // attached with a null anchor.
            if (this.tabViews != null && this.tabViews.length > 0) {
                homeTabView = this.tabViews[0];
            }
            FloatingWindowHelper.getInstance().attach(this, homeTabView);
        }
        EventBus.getDefault().post(new WindowFocusEvent(hasFocus));
        // Window focus is checked again here, so the message center refreshes only while the
        // window actually has focus.
        if (hasFocus && getActivity() != null && getActivity().hasWindowFocus() && this.msgCenterDelegate != null) { this.msgCenterDelegate.refresh(); }
    }

    /**
     * Task names must match the names the tasks were registered under, or the trigger has no
     * effect.
     */
    private void startDelayedMediaInit() {
        DelayTaskHelper.trigger("media_config");
        DelayTaskHelper.trigger("init_web_process");
    }

    private void startDelayedMainInit() {
        DelayTaskHelper.trigger("big_gift_get_local");
        DelayTaskHelper.trigger("main_frame_init");
        DelayTaskHelper.postTask("mp_square_init", midDelayTask, 0L);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Logger.debug("MainFrameActivity", "onDestroy");
        super.onDestroy();

        // Cleared before any teardown below runs.
        isInitialized = false;

        // Light mode is only changed on API 23 and above, matching the guard used here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SVLightModeHelper.setLightMode(this, false);
        }

        VideoDownloadManager.getInstance().cancelAll();
        UploadTaskManager.getInstance().release();
        SongSheetController.getInstance().release();
        AccountJumpHelper.onExit();
        StatisticsReporter.onActivityDestroy(this);
        AppUsageTracker.reportPlayTime(this);
        AppUsageTracker.markElapsedTime();
        ChatConnectionHelper.getInstance().unregister(this);
        dismissSplashDialog();
        dismissPopup();
        HuaweiReportHelper.getInstance().stop();
        if (this.popupMenu != null) {
            this.popupMenu.dismiss();
            this.popupMenu = null;
        }
        if (this.floatWidget != null) {
            this.floatWidget.release();
            this.floatWidget = null;
        }
        mainTabHelper = null;
        HomeDataHolder.getInstance(this).clear();
        FollowRoomEntry.getInstance(this).release();
        MsgCenterRepository.getInstance().clear();
        // Drops every pending post so nothing runs against this destroyed screen. mainHandler is
        // used without a null check, so it must exist before onDestroy.
        mainHandler.removeCallbacksAndMessages(null);
        if (this.mineDelegate != null) {
            this.mineDelegate.destroy();
        }
        GiftAnimationManager.getInstance().clearQueue();
        GiftAnimationManager.getInstance().release();
        ExposureTracker.reset();
        if (this.loginDialog != null) {
            this.loginDialog.dismiss();
            this.loginDialog = null;
        }
        if (this.authDelegate != null) {
            this.authDelegate.release();
        }
        cancelUpload();
        ShortVideoManager.getInstance().resetAll();
        isRunning = false;
        isPendingLoginCheck = false;
        GlobalMsgManager.INSTANCE.onDestroy();
        if (authStrategy != null) {
            authStrategy.release();
        }
        dismissLoadingDialog();
        isYoungModeChecked = true;
        if (beanDelegate != null) {
            beanDelegate.destroy();
        }
        if (loveShowHelper != null) {
            loveShowHelper.destroy();
        }
        if (adDelegate != null) {
            adDelegate.destroy();
        }
        if (bottomBarDelegate != null) {
            bottomBarDelegate.destroy();
        }
        if (followTabTipDelegate != null) {
            followTabTipDelegate.destroy();
        }
        if (liveStateDelegate != null) {
            liveStateDelegate.destroy();
        }
        if (bottomTabDelegate != null) {
            bottomTabDelegate.destroy();
        }
        if (followDelegate != null) {
            followDelegate.destroy();
        }
        if (dialogHelper != null) {
            dialogHelper.destroy();
        }
        if (noticeDelegate != null) {
            noticeDelegate.destroy();
        }
        if (msgCenterDelegate != null) {
            msgCenterDelegate.destroy();
        }
        ParentModeHelper.getInstance().release();
        UserSession.setVerified(false);
        Context appContext = getApplicationContext();
        // Unregisters the same tracker instance held in lifecycleCallbacks; only possible when the
        // app context is an Application.
        if (appContext instanceof Application) {
            ((Application) appContext).unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }

        if (this.homeDelegate != null) {
            this.homeDelegate.destroy();
        }
        if (this.bottomDelegate != null) {
            this.bottomDelegate.destroy();
        }
        if (this.mainDelegate != null) {
            this.mainDelegate.destroy();
        }
        if (this.activityDelegate != null) {
            this.activityDelegate.destroy();
        }
        if (this.splashDelegate != null) {
            this.splashDelegate.release();
        }
        if (this.enterAnimationDelegate != null) {
            this.enterAnimationDelegate.destroy();
        }
        if (this.mainFrameHelper != null) {
            this.mainFrameHelper.destroy();
        }
        if (this.mainPageDelegate != null) {
            this.mainPageDelegate.destroy();
        }
        SplashManager.getInstance().release();
        GuideLoginHelper.release();
        BossTeamCallHelper.release();
        stopFloatWindow();
        releaseDownloadController();
        if (this.accountHelper != null) {
            // The listener must be the same accountHelper instance that was added, or it stays
            // registered.
            LoginDispatcher.getInstance(this).removeListener(this.accountHelper);
        }
        ExclusionManager.getInstance().release();
        releaseVideoResources();
        LoginGuideHelper.reset();
        FloatingLiveManager.getInstance().setAppForeground(false);

        TaskDoneTracker.getInstance().clearFlags();
        MiniProgramConfig.getInstance().clear();
        AppConstants.clearCache();
        // Named delayed tasks still queued are removed so they never run after destroy.
        DelayTaskHelper.remove("main_frame_init");
        DelayTaskHelper.remove("idle_init");
        RoomPrefetchHelper.clear();
        EventDispatcher.getInstance().unregister(this.eventListener);
        DiversionReportHelper.instance.cancelConfigTimeout();
    }

    /**
     * The initializer runs before the template and resource loads; the dynamic resources are keyed
     * by the current Kugou id.
     */
    private void initVideoRuntime() {
        ShortVideoInitializer.init();
        VideoTemplateManager.getInstance().load();
        DynamicResManager.getInstance().init(AccountJumpHelper.getKugouId());
        new ShortVideoConfigProtocol(getActivity()).request();
    }

    private void releaseVideoResources() {
        VideoUploadManager.getInstance().cancelAll();
        DraftManager.getInstance().release();
        DynamicResManager.getInstance().release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Needed so values of app classes in the bundle can be read back on restore.
        outState.setClassLoader(MainFrameActivity.class.getClassLoader());
        // Also updates defaultTabIndex; without a pager the saved index is 0.
        this.defaultTabIndex = this.mainFrameHelper != null ? this.mainFrameHelper.getCurrentItem() : 0;
        outState.putInt("tabhost_index", this.defaultTabIndex);
        // -1 means no tab type, which is also the default read on restore, so nothing is stored
        // for it.
        if (HomeAnchorExposureHelper.resolveTabType() != -1) {
            outState.putInt("mobile_tab_id_key", HomeAnchorExposureHelper.resolveTabType());
        }
        if (HomeAnchorExposureHelper.getTabVariant() != -1) {
            outState.putInt("love_show_tab_id_key", HomeAnchorExposureHelper.getTabVariant());
        }
        HomeAnchorExposureHelper.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Both ids default to -1 when they were never saved, and then the tab is left as built.
        int mobileTabId = savedInstanceState.getInt("mobile_tab_id_key", -1);
        int loveShowAlID = savedInstanceState.getInt("love_show_tab_id_key", -1);
        int selectedTab = savedInstanceState.getInt("tabhost_index", 0);
        // A tab is rebuilt only when the saved variant differs from the current one. Example:
        // saved 3, current 1 → cache 3, rebuild tab 1, and highlight it if index 1 was selected.
        if (loveShowAlID != -1 && loveShowAlID != HomeAnchorExposureHelper.getTabVariant()) {
            // The cache is set first so the getters in the next line return the restored variant.
            HomeAnchorExposureHelper.setCachedTabVariant(loveShowAlID);
            setupTab(MainTab.LOVESHOW, HomeAnchorExposureHelper.getFollowTabFragmentClass(), HomeAnchorExposureHelper.getFollowTabTitle(), HomeAnchorExposureHelper.getFollowTabIcon(), 1, selectedTab);
        }
        if (mobileTabId != -1 && mobileTabId != HomeAnchorExposureHelper.resolveTabType()) {
            HomeAnchorExposureHelper.setCachedTabType(mobileTabId);
            setupTab(MainTab.MOBILE, HomeAnchorExposureHelper.getTabFragmentClass(), HomeAnchorExposureHelper.getTabTitleRes(), HomeAnchorExposureHelper.getTabIconRes(), 2, selectedTab);
        }
    }

    /**
     * index must be a valid position in tabViews, which must already exist. The tab is highlighted
     * only when it is the selected one.
     */
    private void setupTab(MainTab mainTab, Class<?> cls, int i, int i2, int index, int tab) {
        mainTab.setTabClass(cls);
        mainTab.setResourceName(i);
        mainTab.setResourceIcon(i2);
        ImageView tabIcon = (ImageView) this.tabViews[index].findViewById(com.zaltatro.fanxing.R.id.tab_icon);
        TextView tabText = (TextView) this.tabViews[index].findViewById(com.zaltatro.fanxing.R.id.fa_tab_text);
        if (tabIcon != null) {
            tabIcon.setImageResource(i2);
        }
        // 0 is never a valid resource id, so the text is left unchanged when there is none.
        if (tabText != null && mainTab.getResourceName() != 0) {
            tabText.setText(mainTab.getResourceName());
        }
        if (tab == index) {
            highlightTab(index);
        }
    }

    @Override
    public void onLoginSuccess() {
        Logger.debug("new_fans", "MainFrameActivity: onLoginSuccess: ");
        super.onLoginSuccess();

        // The first login success after creation skips the reset; later ones, such as an account
        // switch, first clear the previous user's state.
        if (isSpecialUser) {
            refreshAfterLogin();
        }
        isSpecialUser = true;

        onUserChanged();

        // In the background the connection is not opened; chatConnectDeferred records that it is
        // still owed.
        if (!isInBackground) {
            ChatConnectionHelper.getInstance().connect(this);
        } else {
            this.chatConnectDeferred = true;
        }

        if (launchBundle != null && !LoginGuideHelper.isGuideShown()) {
            handleLaunchAction();
        } else {
            int tabIndex = defaultTabIndex;
        }

        // The VIP task runs only for a logged-in Kugou account whose tips are not yet shown; any
        // other account type has its auth level set to 0.
        if (UserSession.hasLoginInfo() && AccountJumpHelper.isKugouAccount() && !kugouVipTipsShown) {
            requestKugouVipTask();
        } else if (!AccountJumpHelper.isKugouAccount()) {
            UserSession.setAuthLevel(0);
        }

        // Pending dialogs are resumed only while DoubleStreamState is inactive.
        if (!DoubleStreamState.active) {
            resumePendingDialogs();
        }

        ShortVideoManager.getInstance().preloadConfig((Context) getActivity());

        BossTeamHelper.resetQueryState();

        GuardHelper.getInstance().register(this);

        requestBeanFansSign();

        notifyTabReady();
        refreshTaskEntry();
    }

    /**
     * Clears per-user state on logout or account switch. It also resets isSpecialUser, so the next
     * login success does not reset again.
     */
    private void refreshAfterLogin() {
        isSpecialUser = false;

        EventBus.getDefault().post(new LoginStateEvent(false));

        ChatConnectionHelper.getInstance().disconnect(this);

        // 0 is passed here in place of a room id.
        LiveRoomInOneHelper.getInstance().setLastRoomId(0L);

        dismissSplashDialog();

        if (!fansSignShown) {
            fansSignShown = true;
        }
        kugouVipTipsShown = false;
        // Overwritten so no stored show date from the previous account carries over.
        PreferenceStore.put("is_show_bean_fans_sign_date", "");
        PreferenceStore.put("is_show_expirs_gift_tips_date", "");

        if (this.beanDelegate != null) {
            this.beanDelegate.reset();
        }

        ShortVideoManager.getInstance().resetAuthConfig();
        HomeCacheHelper.clear(this);

        GuardHelper.getInstance().clear();
        PushManager.getInstance().reset();
        TaskDoneTracker.getInstance().reset();
        MyPlaneManager.getInstance().reset();

        refreshTaskEntry();
        refreshTabs();
    }

    @Override
    public void onLogout() {
        super.onLogout();
        refreshAfterLogin();

        // If the current page is the one that needs login, the pager moves back to tab 0.
        if (this.mainFrameHelper != null && this.mainFrameHelper.getCurrentItem() == this.mainFrameHelper.getLoginRequiredIndex()) {
            selectTab(0);
        }
    }

    @Override
    public void onUserStatusChange(int code) {
        super.onUserStatusChange(code);
        // The prefetch request is made only while the user is in a room.
        if (UserSession.isInRoom()) {
            RoomPrefetchHelper.request(null);
        }
    }

    /**
     * Returns early, skipping StartupHelper, when the login guide is showing and there is no login
     * info. Otherwise StartupHelper.execute always runs.
     */
    private void handleAppStartFirst() {
        if (LoginGuideHelper.isGuideDisplayed() && !UserSession.hasLoginInfo()) {
            return;
        }

        // A launch bundle without the "action_open_app" action is handled as a launch action. Only
        // a fresh install queries the first-activate protocol.
        if (this.launchBundle != null && !LaunchActionHelper.hasAction(this.launchBundle, "action_open_app")) {
            handleLaunchAction();
        } else {
            if (LoginGuideHelper.isFreshInstall(this)) {
                AppStartFirstActivateProtocol.request(this, new AppStartFirstActivateProtocol.Callback() {
                    @Override
                    public void onResult(AppStartFirstActivateProtocol.AppStratFirstEnity entity) {
                        // The result can arrive after the screen is destroyed; it is then ignored.
                        if (MainFrameActivity.this.isActivityDestroyed()) {
                            return;
                        }
                        // A null result returns without creating the home delegate.
                        if (entity == null) {
                            return;
                        }

                        boolean isScheme = false;
                        // Only deeplinks starting with "http" or "fanxing" are opened. If
                        // startActivity throws, isScheme stays false and the home delegate is
                        // created.
                        if (!TextUtils.isEmpty(entity.deeplink) && (entity.deeplink.startsWith("http") || entity.deeplink.startsWith("fanxing"))) {
                            try {
                                Intent intent = FxCoreLiveActivity.newViewIntent(MainFrameActivity.this.getActivity(), false, entity.deeplink);
                                MainFrameActivity.this.startActivity(intent);
                                isScheme = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Both ids must be positive. While a diversion is running, this returns
                        // without entering the room or creating the home delegate.
                        if (entity.kugouId > 0L && entity.roomId > 0L) {
                            if (KgDiversionManager.getInstance().isDiverting()) {
                                return;
                            }
                            // Room entry is posted 100 ms later. Without backgroundHandler,
                            // isScheme stays false and the home delegate is created instead.
                            if (backgroundHandler != null) {
                                backgroundHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomEntityFactory.create(entity.kugouId, entity.roomId, "", "")).setRefer(2288).setFAKeySource(Source.FX_APP_FIRST_START_OPEN).enter(MainFrameActivity.this);
                                    }
                                }, 100L);
                                isScheme = true;
                            }
                        }

                        // The home delegate is created only when no redirect was started.
                        if (!isScheme) {
                            MainFrameActivity.this.initHomeDelegate();
                        }
                    }

                    @Override
                    public void onFailure() {
                        MainFrameActivity.this.initHomeDelegate();
                    }
                });
            }

            // Reported on the non-launch-action path, whether or not the install is fresh.
            DiversionReportHelper.instance.onLoginPageReady();
        }
        StartupHelper.execute();
    }

    private void initHomeDelegate() {
        this.homeDelegate = new HomeDelegate(this, this.mainHandler);
    }

}
