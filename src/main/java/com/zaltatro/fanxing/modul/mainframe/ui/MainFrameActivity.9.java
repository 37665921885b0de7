package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.zaltatro.allinone.watch.dynamic.DynamicsCallback;
import com.zaltatro.allinone.watch.dynamic.event.ShowMarketGuideEvent;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.download.core.event.DownloadEvent;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.base.fawatchdog.base.DrawingListenerLayout;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.DelegateActivity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.constant.SwitchConfig;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.user.account.AccountHelper;
import com.zaltatro.fanxing.allinone.common.user.entity.UserProfileEntity;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionGuard;
import com.zaltatro.fanxing.allinone.network.callback.EntityCallback;
import com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity.BossTeamInfoEntity;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamApi;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingLiveManager;
import com.zaltatro.fanxing.allinone.watch.floating.helper.FloatingLiveEventHelper;
import com.zaltatro.fanxing.allinone.watch.gift.service.GiftAnimationManager;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.LiveRoomEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GiftRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.marketguide.MarketGuideHelper;
import com.zaltatro.fanxing.allinone.watch.miniprogram.socket.interact.MPInteractNotifier;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PrInviteFansNoticeManager;
import com.zaltatro.fanxing.allinone.watch.player.PlayerManager;
import com.zaltatro.fanxing.common.update.UpdateUtil;
import com.zaltatro.fanxing.common.view.menucard.MenuCard;
import com.zaltatro.fanxing.core.common.helper.RealTimeInfoLoader;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.user.helper.RegisterHelper;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.hook.MemoryDetectSwitch;
import com.zaltatro.fanxing.hook.NativeMemoryDetector;
import com.zaltatro.fanxing.modul.auth.entity.UploadEvent;
import com.zaltatro.fanxing.modul.auth.livestart.RecordEntranceController;
import com.zaltatro.fanxing.modul.excellent.manager.GameExcellentManager;
import com.zaltatro.fanxing.modul.mainframe.controller.MainTabController;
import com.zaltatro.fanxing.modul.mainframe.delegate.MainDelegate;
import com.zaltatro.fanxing.modul.mainframe.event.FollowCountEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.GuideLoginHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.MainTabCallback;
import com.zaltatro.fanxing.modul.mainframe.helper.MainTabHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleCampaignManager;
import com.zaltatro.fanxing.modul.mine.delegate.MineSidebarDelegate;
import com.zaltatro.fanxing.modul.mobilelive.user.officallive.ui.StarOcDialogAcitivty;
import com.zaltatro.fanxing.modul.msgcenter.delegate.MsgCenterDelegate;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.shortvideo.controller.ShortVideoController;
import java.lang.ref.WeakReference;
import java.util.List;

@PageInfoAnnotation(id = 643111985)
public class MainFrameActivity extends DelegateActivity implements View.OnClickListener, DynamicsCallback, DrawingListenerLayout.DrawingListener, MainTabCallback {
    private TextView titleView;
    private boolean stateFlag;
    private int stateCode;
    private Bundle savedBundle;
    View rootView;
    private MsgCenterDelegate msgCenterDelegate;
    private AccountHelper accountHelper;
    private ExclusionGuard firstExclusion;
    private ExclusionGuard secondExclusion;
    private ExclusionGuard thirdExclusion;
    private ExclusionGuard fourthExclusion;
    private boolean hasPendingLoad;
    private MainDelegate mainDelegate;
    private FollowTabTipDelegate followTabTipDelegate;
    private MainFramePageHelper pageHelper;
    private LiveStateDelegate liveStateDelegate;
    private MainFrameStateHelper stateHelper;
    private MainTabController mainFrameHelper;
    private ShortVideoController shortVideoController;
    private View extraView;

    /**
     * An inactive event resets night mode and pauses playback. An active event resumes playback.
     */
    public void onEventMainThread(DownloadEvent event) {
        if (event == null || event.active) {
            if (event != null && event.active) {
                PlayerManager.getInstance().resume();
            }
        } else {
            NightModeManager.getInstance().reset();
            PlayerManager.getInstance().pause();
        }
        FloatingLiveEventHelper.onAppStateChanged(event.active);
    }

    public void onEventMainThread(LiveRoomEvent event) {
        if (event == null) {
            return;
        }
        // Enabled starts the notice, campaign and interaction listeners and refreshes the main
        // delegate. Disabled stops only the excellent, campaign and interaction parts.
        if (event.enabled) {
            StarOcDialogAcitivty.tryShow();
            PrInviteFansNoticeManager.INSTANCE.register();
            if (this.mainDelegate != null) {
                this.mainDelegate.refresh();
            }
            GameExcellentManager.getInstance().start();
            BattleCampaignManager.getInstance().start();
            MPInteractNotifier.INSTANCE.register();
            return;
        }
        GameExcellentManager.getInstance().stop();
        BattleCampaignManager.getInstance().stop();
        MPInteractNotifier.INSTANCE.unregister();
    }

    public void onEventMainThread(ShowMarketGuideEvent event) {
        // The guide is skipped once the page is destroyed.
        if (!isPageDestroyed() && event != null) {
            MarketGuideHelper.show(this, event);
        }
    }

    private void resumePendingInit() {
    }

    private void loadBadgeInfo() {
    }

    /**
     * Skipped when the feature is disabled or info is already cached. Only a successful response
     * is cached. Failures and network errors store nothing, so the next call requests again.
     */
    private void loadBossTeamInfo() {
        if (BossTeamHelper.isDisabled()) {
            return;
        }
        if (BossTeamHelper.getInfo() != null) {
            return;
        }
        BossTeamApi.request(new EntityCallback() {

            @Override
            public void onSuccess(BaseEntity entity) {
                handleTeamInfo((BossTeamInfoEntity) entity);
            }

            public void handleTeamInfo(BossTeamInfoEntity bossTeamInfoEntity) {
                BossTeamHelper.setInfo(bossTeamInfoEntity);
            }

            @Override
            public void onFail(Integer num, String str) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    private RecordEntranceController authDelegate;

    /**
     * When the config is off, an existing delegate is released and no refresh runs. When it is on,
     * the delegate is built once and refreshed on every call.
     */
    private void refreshWebViewBanner() {
        if (!FxConfig.isMainWebViewEnabled()) {
            if (liveStateDelegate != null) {
                liveStateDelegate.release();
                return;
            }
            return;
        }
        if (liveStateDelegate == null) {
            liveStateDelegate = new LiveStateDelegate(this);
            liveStateDelegate.bindView(findViewById(R.id.fx_main_webview_vs));
            liveStateDelegate.setStateListener(new LiveStateDelegate.LiveStateListener() {
                // Each state change re-evaluates status bar visibility for the current tab. This
                // is skipped while the tab controller is absent.
                @Override
                public void onStateChanged(int state) {
                    if (mainFrameHelper != null) {
                        updateStatusBarVisibility(mainFrameHelper.getCurrentIndex());
                    }
                }
            });
        }
        liveStateDelegate.refresh();

    }

    /**
     * 关注人数的变化事件
     */
    public void onEventMainThread(FollowCountEvent event) {
        if (event != null && !isPageDestroyed()) {
            int count = event.getFollowCount();
            Logger.debug(FollowTabTipDelegate.TAG, "followCount:" + count + " show:" + event.isShow());
            if (followTabTipDelegate != null) {
                if (event.isShow()) {
                    int liveTabIndex = MainTabHelper.getLiveTabIndex();
                    // A negative live tab index means there is no live tab, so the follow tip is
                    // always updated.
                    boolean isOnLiveTabActivity = liveTabIndex >= 0 && mainFrameHelper != null && mainFrameHelper.getCurrentIndex() == liveTabIndex;
                    // 如果当前处于直播Tab，不改变关注Tab
                    if (!isOnLiveTabActivity) {
                        followTabTipDelegate.onFollowCountEvent(event);
                    }
                } else {
                    // A hide event clears the count even while the live tab is selected.
                    followTabTipDelegate.clearFollowCount();
                }
            }
        }
    }

    /**
     * 未读动态的变化事件
     */
    public void onEventMainThread(DynamicsDetailEntity.MessageEntranceEntity messageEntranceEntity) {
        if (messageEntranceEntity != null && !isPageDestroyed() && followTabTipDelegate != null) {
            followTabTipDelegate.onDynamicCountChanged(messageEntranceEntity);
        }
    }

    public void onEventMainThread(GiftRefreshEvent giftRefreshEvent) {
        if (giftRefreshEvent != null && !isPageDestroyed()) {
            // Gift animation stays on when the switch is off, or when it is on but forced.
            GiftAnimationManager.getInstance().setEnabled(!SwitchConfig.getInstance().isEnabled() || SwitchConfig.getInstance().isForced());
        }

    }

    /**
     * Users who are not logged in are sent to login. Users who cannot start a live stream get a
     * toast. Otherwise this opens page 643111985, the same id as this class's page annotation,
     * with EXTRA_KEY_NOT_REFRESH set, and then starts the record controller.
     */
    public void onEventMainThread(UploadEvent event) {
        if (event!=null && !isPageDestroyed()) {
            if (!UserSession.isLoggedIn()) {
                AccountJumpHelper.gotoLogin((Context) this);
                return;
            }else{
                if (!MobileLiveStaticCache.canStartLive()) {
                    FxToast.show(this, "你正在开播中");
                    return;
                }
            }
            Bundle extras = new Bundle();
            extras.putBoolean("EXTRA_KEY_NOT_REFRESH", true);
            FARouterManager.getInstance().startActivity(this, 643111985, extras);
            // The controller is created once and reused on later upload events.
            if (authDelegate == null) {
                authDelegate = new RecordEntranceController(getHostActivity());
            }
            authDelegate.start();
        }
    }

    /**
     * Nothing is shown once the activity is finishing. The profile layout is used only when logged
     * in with loaded user info; otherwise the tips layout is used.
     */
    private void showLoginDialog() {
        if (isFinishing()) {
            return;
        }
        View v;
        if (UserSession.isLoggedIn() && UserSession.getUserInfo() != null) {
            v = View.inflate(this, R.layout.fx_starplan_login_dialog, null);
            ImageView iconIv = (ImageView) v.findViewById(R.id.fx_login_dialog_headiv);
            TextView nameTv = (TextView) v.findViewById(R.id.fx_login_dialog_name);
            TextView kugouidTv = (TextView) v.findViewById(R.id.fx_login_dialog_kugouid);

            UserProfileEntity userInfo = UserSession.getUserInfo();
            ImageLoader.with(this).load(ImageUrlHelper.getSizedUrl(userInfo.getUserLogo(), "400x400")).placeholder(R.drawable.fa_default_user_circle).override(-1, -1).circleCrop().into(iconIv);
            nameTv.setText(userInfo.getNickName());
            kugouidTv.setText(userInfo.getKugouIdText());

        } else {
            v = View.inflate(this, R.layout.fx_starplan_tips_dialog, null);
        }
        // OK records the user and starts login only when logged in, but always opens page 5703.
        // Cancel requests the live entry.
        DialogUtil.showCustomDialog(this, v, R.id.fx_login_dialog_ok, R.id.fx_login_dialog_close, 0, 0, new DialogCallbacks.DialogClickListener() {

            @Override
            public void onOKClick(DialogInterface dialog) {
                if (UserSession.isLoggedIn()) {
                    RegisterHelper.recordLoginUser(UserSession.getUserId());
                    AccountJumpHelper.startKugouLogin((Context) getHostActivity());
                }
                AccountJumpHelper.openPageById(MainFrameActivity.this, 5703);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                requestLiveEntry();
                dialog.dismiss();
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                GuideLoginHelper.setShowing(false);
            }
        });

        // Set after the dialog is shown, so callers see it as showing until the dismiss listener
        // resets it.
        GuideLoginHelper.setShowing(true);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Runs at most once per activity instance, because the flag is set before anything else. A
     * stored or current version code of zero or less returns early and leaves the stored key in
     * place for a later launch. Any exception is swallowed, and the flag stays set, so there is no
     * retry.
     */
    private void reportUpgradeInstall() {
        if (hasPendingLoad) {
            return;
        }
        hasPendingLoad = true;
        try {
            int upgradeCode = ((Integer) SpHelper.get(this, "sp_upgrade_version", 0)).intValue();
            if (upgradeCode <= 0) {
                return;
            }
            int currentCode = DisplayUtils.getVersionCode((Context) this);
            if (currentCode <= 0) {
                return;
            }
            // Equal codes report a non-success rate tagged with the download-done state. A higher
            // current code reports success. A lower current code reports nothing, but the stored
            // key is still removed below.
            if (currentCode == upgradeCode) {
                ApmDataEnum.APM_APP_UPGRADE_INSTALL_RATE.startRate(false);
                ApmDataEnum.APM_APP_UPGRADE_INSTALL_RATE.addParams("para", String.valueOf(UpdateUtil.STATE_DOWNLOAD_DONE));
                ApmDataEnum.APM_APP_UPGRADE_INSTALL_RATE.end();
            } else {
                if (currentCode > upgradeCode) {
                    ApmDataEnum.APM_APP_UPGRADE_INSTALL_RATE.startRate(true);
                    ApmDataEnum.APM_APP_UPGRADE_INSTALL_RATE.end();
                }

            }
            SpHelper.remove(this, "sp_upgrade_version");
        } catch (Exception e) {
        }
    }

    private void startNativeMemoryDetect() {
        Log.d("tag2", "startNativeDetect");
        // All three checks must pass: the remote config, the local switch, and detector
        // availability.
        if (FxConfig.isNativeMemoryDetectEnabled() && MemoryDetectSwitch.getInstance().isEnabled() && NativeMemoryDetector.getInstance().isAvailable()) {
            NativeMemoryDetector.getInstance().start(this, false, false, false);
        }
    }

    private void refreshMiniProgramTitle() {
        if (this.titleView != null) {
            this.titleView.setText(MiniProgramConfig.getTitle());
        }
    }

    /**
     * Tab 0 counts as home. This returns false while the tab controller is absent, even though
     * getCurrentTabIndex reports 0 in that case.
     */
    public boolean isHomeTabSelected() {
        return mainFrameHelper != null && mainFrameHelper.getCurrentIndex() == 0;
    }

    public int getCurrentTabIndex() {
        if (mainFrameHelper != null) {
            return mainFrameHelper.getCurrentIndex();
        }
        // Falls back to the first tab when no controller exists yet.
        return 0;
    }

    private class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        /**
         * The floating-live foreground flag is cleared on every resume. It is set again only when
         * the activity directly below the top of the stack is a MainFrameActivity. It stays false
         * with fewer than two entries or when that reference has been cleared.
         */
        @Override
        public void onActivityResumed(Activity activity) {
            List<WeakReference<Activity>> list = AppFacade.getActivityStack();
            FloatingLiveManager.getInstance().setAppForeground(false);
            if (list == null || list.isEmpty() || list.size() < 2) {
                return;
            }
            // the activity directly below the resumed one
            WeakReference<Activity> actRef = list.get(list.size() - 2);
            if (actRef.get() != null && (actRef.get() instanceof MainFrameActivity)) {
                FloatingLiveManager.getInstance().setAppForeground(true);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * Level 20 is TRIM_MEMORY_UI_HIDDEN and level 40 is TRIM_MEMORY_BACKGROUND. Only these two
     * clear the real-time info caches; other levels, including more severe ones, do not.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == 20 || level == 40) {
            RealTimeInfoLoader.clearCaches();
        }
    }

    private MineSidebarDelegate mineDelegate;
    MenuCard menuCard;

    /**
     * Binds at most once, and ignores a null layout. The menu card is wired as it stands at this
     * call.
     */
    private void initMineDelegate(View layoutView) {
        if (mineDelegate != null || layoutView == null) {
            return;
        }
        mineDelegate = new MineSidebarDelegate(this, null, false);
        mineDelegate.bindView(layoutView);
        mineDelegate.setMenuCardListener(menuCard);
        mineDelegate.refreshData();
    }

    /**
     * Before the mine delegate exists, this does nothing.
     */
    private void hideMineMenu() {
        if (mineDelegate != null) {
            mineDelegate.refreshData();
        }
    }

    public void showMenuBadge() {
        if (menuCard != null) {
            menuCard.setRedDotVisible(1, true);
        }

    }
}
