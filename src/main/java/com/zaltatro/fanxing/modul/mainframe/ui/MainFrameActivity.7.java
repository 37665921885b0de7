package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import com.zaltatro.allinone.watch.dynamic.DynamicsCallback;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.fawatchdog.base.DrawingListenerLayout;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.DelegateActivity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.helper.UserSourceHelper;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingLiveManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.LiveRoomExitHelper;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramConfig;
import com.zaltatro.fanxing.allinone.watch.taskcenter2cash.event.TaskCenterRefreshEvent;
import com.zaltatro.fanxing.common.view.menucard.MenuCard;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.user.event.ExitAppEvent;
import com.zaltatro.fanxing.idauth.AuthEntity;
import com.zaltatro.fanxing.modul.auth.livestart.RecordEntranceController;
import com.zaltatro.fanxing.modul.authv2.entity.CertificationEntity;
import com.zaltatro.fanxing.modul.authv2.entity.RScanResultEntity;
import com.zaltatro.fanxing.modul.authv2.strategy.AuthCallback;
import com.zaltatro.fanxing.modul.authv2.strategy.RetryAuthContext;
import com.zaltatro.fanxing.modul.authv2.ui.AuthMiddleStateActivity;
import com.zaltatro.fanxing.modul.doublestream.helper.DoubleStreamHelper;
import com.zaltatro.fanxing.modul.mainframe.config.statusbar.StatusBarHelper;
import com.zaltatro.fanxing.modul.mainframe.delegate.EnterAnimationDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate2.SwipeDelegate;
import com.zaltatro.fanxing.modul.mainframe.event.MenuCardRefreshEvent;
import com.zaltatro.fanxing.modul.mainframe.event.OpenPlatformEvent;
import com.zaltatro.fanxing.modul.mainframe.event.SwitchTabEvent;
import com.zaltatro.fanxing.modul.mainframe.event.TabSwitchEvent2;
import com.zaltatro.fanxing.modul.mainframe.helper.GuideLoginHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeAnchorExposureHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeTabCallback;
import com.zaltatro.fanxing.modul.mainframe.helper.SlidePanelProvider;
import com.zaltatro.fanxing.modul.mainframe.widget.SlidePanelController;
import com.zaltatro.fanxing.modul.msgcenter.delegate.MenuNewDelegate;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.shortvideo.controller.ShortVideoController;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoManager;
import com.zaltatro.fanxing.shortvideo.event.FeedRefreshEvent;
import com.zaltatro.fanxing.splash.entity.ISplashImageEntity;

import de.greenrobot.event.EventBus;

/**
 * APP主框架
 *
 */
@PageInfoAnnotation(id = 643111985)
public class MainFrameActivity extends DelegateActivity implements View.OnClickListener, DynamicsCallback, SlidePanelProvider,
        DrawingListenerLayout.DrawingListener {

    /**
     * Milliseconds. Same length as the exit tip toast.
     */
    private static final long TIME_CLICK_BACK = 3000L;// 点击返回键的间隔

    private int currentTabIndex;
    private Dialog splashDialog;

    View contentView;
    MenuCard menuCard;
    private MenuNewDelegate msgCenterDelegate;

    /**
     * 点击返回键的最后时间
     */
    private long lastActionTime = 0L;
    /**
     * 是否从直播间退出的
     */
    private boolean fromLive = false;
    /**
     * 是否默认tab，用于统计用途
     */
    private boolean defaultTabEnabled = true;

    private Handler mainHandler;

    private long lastLoginCheckTime;
    private long coldStartTime;

    private SwipeDelegate mainFrameHelper;

    private BottomTabDelegate bottomTabDelegate;
    private LoveShowHelper loveShowHelper;

    private GuideDialogHelper dialogHelper;

    private View[] tabViews;

    private Bundle savedState;

    private SlidePanelController floatWidget;

    private RecordEntranceController authDelegate;

    private RetryAuthContext authStrategy;
    private Dialog loadingDialog;
    private Dialog dialog2;
    private Dialog authDialog;

    private String loginJson;

    private Runnable splashTimeoutTask;
    private boolean splashPending;
    private EnterAnimationDelegate enterAnimationDelegate;
    private ShortVideoController shortVideoController;
    private boolean backBlocked;

    private boolean hasShownGuide = false;
    private boolean pendingHomeTask;

    public boolean selectTab(final int tabPos) {
        String tabName = "";
        // Any failure while reading the label leaves tabName empty; selection still goes on.
        try {
            TextView tabTv = (TextView) tabViews[tabPos].findViewById(R.id.fa_tab_text);
            tabName = tabTv.getText().toString();
        } catch (Throwable e) {
        }
        // The statistic is sent before the login check, so blocked attempts are reported too. The
        // position is reported one-based: tab 0 gives "name-1". An empty name still reports as
        // "-1".
        StatisticsReporter.onEvent(getTabHost(), "fx_main_tab_selected", tabName + "-" + String.valueOf(tabPos + 1), UserSession.hasLoginInfo() ? "1" : "0");
        // A login-only tab is not selected for a logged-out user; the login page opens and false
        // tells the caller the tab did not change.
        if (mainFrameHelper != null && tabPos == mainFrameHelper.getLoginRequiredIndex()
                && !UserSession.hasLoginInfo()) {// 需要登陆才能进行操作的频道
            AccountJumpHelper.startLogin(getTabHost(), 2);
            return false;
        }
        updateStatusBarVisibility(tabPos);
        if (mainFrameHelper != null) {
            // Records the item shown before this call, since the switch below has not happened
            // yet.
            currentTabIndex = mainFrameHelper.getCurrentItem();

            // Tapping the already shown tab does not switch; it triggers the reselect handling
            // instead.
            if (tabPos == mainFrameHelper.getCurrentItem()) {// 点击的是当前tab
                onCurrentTabReselected();
                scheduleDynamicTabOpen();
            } else {
                mainFrameHelper.selectTab(tabPos);
            }
            updateTabSelection(tabPos);
            // fromLive is cleared first so the feed refresh is posted only once per return from a
            // live room.
            if (tabPos == 1 && fromLive) {// 切回该tab时通知刷新一次
                fromLive = false;
                EventBus.getDefault().post(new FeedRefreshEvent(0));
            }
        }
        if (loveShowHelper != null) {
            loveShowHelper.onTabSelected(tabPos);
        }

        GuideLoginHelper.onTabSelected(tabPos);

        UserSourceHelper.onTabSelected(tabPos);
        refreshWebViewBanner();
        if (dialogHelper != null) {
            dialogHelper.onTabChanged((tabPos == 3));
        }
        return true;
    }

    /**
     * An always-visible setting overrides every tab rule. Otherwise the stub is hidden on tabs 0
     * and 3, on tab 4 only when the mini program tab exists, and on tabs 1 and 2 depending on the
     * tab flags.
     */
    private void updateStatusBarVisibility(int tabPos) {
        if (StatusBarStubHelper.isAlwaysVisible()) {
            findView(R.id.status_bar_stub).setVisibility(View.VISIBLE);
        }
        // 以下tab隐藏状态栏占位
        else if (tabPos == 3 || (MiniProgramConfig.getInstance().isMiniProgramTabEnabled() && tabPos == 4) ||
                (tabPos == 1 && ((StatusBarHelper.isEnabled() && HomeAnchorExposureHelper.isNewTabEnabled())
                        || HomeAnchorExposureHelper.getTabState() == 1)) ||
                (tabPos == 2 && (HomeAnchorExposureHelper.isMainTab() || HomeAnchorExposureHelper.getTabState() == 2
                        || (HomeAnchorExposureHelper.getTabState() == 1 && StatusBarHelper.isEnabled() && HomeAnchorExposureHelper.isNewTabEnabled())))
                || tabPos == 0) {
            findView(R.id.status_bar_stub).setVisibility(View.GONE);
        } else {
            findView(R.id.status_bar_stub).setVisibility(View.VISIBLE);
        }
    }

    private void updateTabSelection(int tabPos) {
        // There are five tabs with the mini program tab, four without; tabViews must hold at least
        // that many. Only tabPos ends up selected.
        int totalCount = MiniProgramConfig.getInstance().isMiniProgramTabEnabled() ? 5 : 4;
        for (int i = 0; i < totalCount; i++) {
            tabViews[i].setSelected((i == tabPos));
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The entrance controller sees every result first, whatever the request code.
        if (authDelegate != null) {
            authDelegate.handleActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 5700) {
            //进页面确保登录状态
            if (UserSession.hasLoginInfo()) {
                if (authDelegate == null) {
                    authDelegate = new RecordEntranceController(getTabHost());
                }
                authDelegate.startRecorderEntrance(loginJson);
            } else {
                loginJson = null;
            }
        } else if (requestCode == 4369) {
            if (data != null) {
                handleResultIntent(data, resultCode);
            }
        } else if (requestCode == 5703) {
            if (UserSession.hasLoginInfo() || ShortVideoManager.getInstance().isEntryEnabled()) {
                requestLiveEntry();
            }
        } else if (requestCode == 8465) {
            // 处理从闪屏界面跳转时带来的功能
            if (resultCode == 1) {
                // 处理闪屏点击跳转界面时候的事件
                ISplashImageEntity entity = data.getParcelableExtra("result_splash_entity");
                if (entity != null) {
                    entity.handleSplashClickEvent(getTabHost());
                }
            }
            // removeCallbacks first keeps at most one pending timeout task. The task is
            // rescheduled 100 ms out and skipped while pendingHomeTask is set.
            if (!pendingHomeTask) {
                mainHandler.removeCallbacks(splashTimeoutTask);
                mainHandler.postDelayed(splashTimeoutTask, 100L);
            }
            // lastLoginCheckTime must come from SystemClock.elapsedRealtime() for this to hold.
            // For example, 5000 then 7300 gives 2300 ms.
            coldStartTime = SystemClock.elapsedRealtime() - lastLoginCheckTime;
        } else if (requestCode == 5704) {
            //跳转任务中心做登录态检测
            if (UserSession.hasLoginInfo()) {
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_ENTER_TASK_CENTER_SOURCE", 4);
                FARouterManager.getInstance().startActivity(this, 974662745, bundle);
            }
        } else if (requestCode == 6000) {
            if (UserSession.hasLoginInfo()) {
                EventBus.getDefault().post(new TaskCenterRefreshEvent());
            }
        }
        // The parent handler runs last, after all local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 处理双流相关页面的返回结果
     */
    private void handleResultIntent(Intent data, int resultCode) {
        if (resultCode == 4370) {
            String uname = data.getStringExtra("KEY_NICK_NAME");
            long ukugouid = data.getLongExtra("KEY_KUGOU_ID", 0);
            // Without a nickname nothing is shown and the shared target fields stay untouched.
            if (uname == null) {
                return;
            }
            if (!UserSession.hasLoginInfo()) {
                dialog2 = DoubleStreamHelper.showLoginDialog(this, uname, true, false);
            } else {
                // An id of 0 means the extra was absent, so no switch prompt is shown.
                if (ukugouid != 0 && ukugouid != UserSession.getKugouId()) {
                    //用户变更，重新提示
                    authDialog = DoubleStreamHelper.showSwitchAccountDialog(this, uname, true, false);
                }
            }
            // Saved so resumePendingDialogs can compare against the account after login or
            // switching.
            DoubleStreamHelper.targetKugouId = ukugouid;
            DoubleStreamHelper.targetNickName = uname;
            DoubleStreamHelper.onResultIntent(this, data);
        } else if (resultCode == 4372) {
            //r认证
            RScanResultEntity entity = (RScanResultEntity) data.getExtras().getParcelable("key_r_auth_entity");
            if (entity != null) {
                if (!UserSession.hasLoginInfo()) {
                    //未登录，弹登录框
                    dialog2 = DoubleStreamHelper.showLoginDialog(this, entity.nickName, false, false);
                    //登陆完成后需要继续
                    DoubleStreamHelper.pendingRScanResult = entity;
                } else {
                    //已登录
                    if (UserSession.getKugouId() != entity.kugouId) {
                        //用户不一致，弹切号提示框
                        authDialog = DoubleStreamHelper.showSwitchAccountDialog(this, entity.nickName, false, false);
                        DoubleStreamHelper.pendingRScanResult = entity;
                    } else {
                        //进入r认证流程
                        showLoadingDialog();
                        startCertification(entity);
                    }
                }
            }
        } else if (resultCode == 4884) {
            Bundle bundle = data.getExtras();
            AuthEntity entity = bundle.getParcelable("KEY_IDENTITY_ENTITY");
            long kugouId = bundle.getLong("KEY_IDENTITY_KUGOUID");
            if (entity != null) {
                if (!UserSession.hasLoginInfo()) {//未登录，弹登录框
                    DoubleStreamHelper.showLoginDialog(this, null, false, true);
                } else {
                    if (UserSession.getKugouId() != kugouId) {//用户不一致，弹切号提示框
                        DoubleStreamHelper.showSwitchAccountDialog(this, null, false, true);
                    } else {//进入实人认证流程
                        Intent intent = new Intent(AccountJumpHelper.getContext(), AuthMiddleStateActivity.class);
                        intent.putExtra("auth_cert_info", new CertificationEntity(entity.transactionId, entity.appCode));
                        intent.putExtra("auth_from_type", 6);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * A null result does nothing. The retry context is created once and reused for later
     * certifications. Every callback path closes the loading dialog.
     */
    private void startCertification(final RScanResultEntity result) {
        if (result == null) {
            return;
        }
        com.zaltatro.fanxing.modul.authv2.entity.AuthEntity authEntity = new com.zaltatro.fanxing.modul.authv2.entity.AuthEntity();
        authEntity.transactionId = result.transactionId;
        authEntity.accessToken = result.accessToken;
        authEntity.scene = result.scene;
        authEntity.channel = result.channel;
        authEntity.isShowRetry = false;
        if (authStrategy == null) {
            authStrategy = new RetryAuthContext(this, false);
        }
        authStrategy.startWithAuthEntity(authEntity, 3, new AuthCallback() {

            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                // Only the CERTIFY scene shows a success prompt; other scenes finish without one.
                if (result != null && "CERTIFY".equals(result.scene)) {
                    DialogUtil.showConfirmDialog((Context) getTabHost(), (CharSequence) null, "认证成功，请在电脑完成后续操作", (CharSequence) getString(R.string.fa_common_ok), false, new DialogCallbacks.DialogClickListener() {
                        @Override
                        public void onOKClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancelClick(DialogInterface dialog) {
                        }
                    });
                }
            }

            @Override
            public void onFail(int type, String msg) {
                dismissLoadingDialog();
                String content = "";
                // CERTIFY always gets the fixed text. Other scenes use the callback message, or
                // the fallback text when it is empty.
                if (result != null && "CERTIFY".equals(result.scene)) {
                    content = "认证失败，请根据电脑提示重新操作";
                } else {
                    if (TextUtils.isEmpty(msg)) {
                        content = "请确保本人身份信息正确无误，若认证次数已用尽，请明日再试";
                    } else {
                        content = msg;
                    }
                }

                DialogUtil.showConfirmDialog((Context) getTabHost(), (CharSequence) null, content, (CharSequence) getString(R.string.fa_common_ok), false, new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                    }
                });
            }

            @Override
            public void onCancel() {
                dismissLoadingDialog();
            }
        });
    }

    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new DialogBuilder(getTabHost(), 643111985).setCancelable(true).setCanceledOnTouchOutside(true).build();
        } else {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Closes any login dialog first. Then each pending flow either finishes, if the current
     * account matches, or shows the switch-account prompt again.
     */
    private void resumePendingDialogs() {
        if (dialog2 != null) {
            dialog2.dismiss();
            dialog2 = null;
        }

        // A positive target id marks a pending double-stream flow. It is reset to 0 on a match so
        // the match work runs once.
        if (DoubleStreamHelper.targetKugouId > 0) {//用户变更场景
            if (DoubleStreamHelper.targetKugouId == UserSession.getKugouId()) {//用户一致
                DoubleStreamHelper.targetKugouId = 0;
                if (authDialog != null) {
                    authDialog.dismiss();
                    authDialog = null;
                }
                DoubleStreamHelper.onAccountMatched(this);
            } else {//用户不一致
                if (authDialog == null) {
                    authDialog = DoubleStreamHelper.showSwitchAccountDialog(this, DoubleStreamHelper.targetNickName, true, false);
                } else {
                    authDialog.show();
                }
            }
        }

        // Cleared only after certification starts; while the accounts differ it stays set, and the
        // next call prompts again.
        if (DoubleStreamHelper.pendingRScanResult != null) {
            if (DoubleStreamHelper.pendingRScanResult.kugouId == UserSession.getKugouId()) {
                if (authDialog != null) {
                    authDialog.dismiss();
                    authDialog = null;
                }
                showLoadingDialog();
                startCertification(DoubleStreamHelper.pendingRScanResult);
                DoubleStreamHelper.pendingRScanResult = null;
            } else {
                if (authDialog == null) {
                    authDialog = DoubleStreamHelper.showSwitchAccountDialog(this, DoubleStreamHelper.targetNickName, true, false);
                } else {
                    authDialog.show();
                }
            }
        }
    }

    private void dismissSplashDialog() {
        // Cleared even if the dialog was never shown or is already gone.
        splashPending = false;
        if (splashDialog != null && splashDialog.isShowing()) {
            splashDialog.dismiss();
        }
    }

    public void onEventMainThread(SwitchTabEvent event) {
        switchTab(event.tabIndex);
    }

    public void onEventMainThread(MenuCardRefreshEvent event) {
        if (!isActivityDestroyed() && menuCard != null) {
            menuCard.refresh();
        }
    }

    public void onEventMainThread(ExitAppEvent userEvent) {
        if (userEvent == null) {
            return;
        }
        // Back handling runs before the process is killed, so nothing after this line in the
        // process runs.
        onBackPressed();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void onEventMainThread(TabSwitchEvent2 event) {
        if (event == null) {
            return;
        }
        // A non-default switch to the short video tab turns off defaultTabEnabled, which stops the
        // short-video click statistics in reportTabClick. Nothing here sets it back.
        if (event.tabIndex == TabSwitchEvent2.SHORT_VIDEO_TAB) {
            if (!event.isDefault) {
                defaultTabEnabled = false;
            }
        }
        selectTab(event.tabIndex);
    }

    public void onEventMainThread(final OpenPlatformEvent event) {
        if (event == null) {
            return;
        }
        String platform = event.getPlatform();
        // The platform name is matched ignoring case. With the mini program tab, launching waits
        // 1500 ms; without a handler nothing is launched in that case.
        if (!TextUtils.isEmpty(platform) && "playSquare".equalsIgnoreCase(platform)) {
            if (MiniProgramConfig.getInstance().isMiniProgramTabEnabled()) {
                if (mainHandler != null) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            launchGameOrMiniProgram("1", event.getParams());
                        }
                    }, 1500L);
                }
            } else {
                launchGameOrMiniProgram("1", event.getParams());
            }
        }
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // The checks run in order and each one that applies consumes the key: blocked flag,
        // running enter animation, current fragment, open menu card, return-to-first-tab. Only
        // after all of these is the exit window considered.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backBlocked) {
                return true;
            }
            /**
             * 如果动画没执行完，返回键无效
             */
            if (enterAnimationDelegate != null && enterAnimationDelegate.isAnimating()) {
                return true;
            }
            Fragment currentFragment = mainFrameHelper.getCurrentFragment();
            if (currentFragment instanceof HomeTabCallback) {
                if (((HomeTabCallback) currentFragment).handleBackPressed()) {
                    return true;
                }
            }
            if (!menuCard.isClosed()) {
                menuCard.close();
                return true;
            }
            // When this config is on, Back from any tab other than 0 switches to tab 0 and stops
            // there, so the exit tip is never reached from other tabs.
            if (FxConfig.isReturnToFirstPage() && getSelectedTab() != 0) {
                if (tabViews != null && tabViews.length > 0) {
                    onBottomTabClick(tabViews[0]);
                }
                return true;
            }
            // Double-press exit. A press more than TIME_CLICK_BACK after the last recorded one
            // only shows the tip and restarts the window. For example, a press at 10000 ms shows
            // the tip; a press at 12500 ms (2500 ≤ 3000) leaves; a press at 14000 ms instead would
            // show the tip again.
            if ((System.currentTimeMillis() - lastActionTime) > TIME_CLICK_BACK) {
                FxToast.show(this, R.string.fx_main_liveroom_hall_exit_app_tip, 3000, 0);
                lastActionTime = System.currentTimeMillis();
            } else {
                // 如果小窗开启,按键为"退到后台"，否则退出后台。
                if (FloatingLiveManager.getInstance().isFloatingEnabled()) {
                    moveTaskToBack(true);
                } else {
                    LiveRoomExitHelper.getInstance().onExitApp();
                    onBackPressed();
                }
            }
            // Runs after both the tip branch and the exit branch, but not when an earlier check
            // consumed the key.
            showMenuBadge();
            return true;
        }
        return false;
    }

    @Override
    public SlidePanelController getSlidePanel() {
        return floatWidget;
    }

    public void refreshMainFrame() {
        finishSplash();
    }

    /**
     * 加入tab点击统计
     */
    private void reportTabClick(int tabIndex) {
        // Tabs 1 and 2 swap events depending on the new-tab flag. With it, tab 1 reports the
        // dynamics click and tab 2 the short-video events; without it, the other way round. The
        // short-video events also need defaultTabEnabled.
        BaseActivity tabHost = getTabHost();
        switch (tabIndex) {
            case 0:
                StatisticsReporter.onEvent(tabHost, StatisticsReporter.FIRST_TAB_CLICK);
                break;
            case 1:
                //新tab化，新版上报
                if (HomeAnchorExposureHelper.isNewTabEnabled()) {
                    StatisticsReporter.onEvent(tabHost, "fx_dynamics_home_tabbar_click");
                } else {
                    if (defaultTabEnabled) {
                        StatisticsReporter.onEvent(tabHost, StatisticsReporter.SHORT_VIDEO_TAB_CLICK);
                        StatisticsReporter.onEvent(tabHost, "fx_hmpg_shortvideo_tab_click");

                        StatisticsReporter.onEvent(tabHost, "fx3_short_video_tab_home_show");
                        Logger.debug("MainFrameActivity", "shortvideo tab show");
                    }
                }
                break;
            case 2:
                StatisticsReporter.onEvent(tabHost, StatisticsReporter.MOBILE_TAB_CLICK);
                StatisticsReporter.onEvent(tabHost, "fx3_tab_click_mobile");
                if (!HomeAnchorExposureHelper.isNewTabEnabled()) {
                    StatisticsReporter.onEvent(tabHost, "fx_dynamics_home_tabbar_click");
                } else if (defaultTabEnabled) {
                    StatisticsReporter.onEvent(tabHost, StatisticsReporter.SHORT_VIDEO_TAB_CLICK);
                    StatisticsReporter.onEvent(tabHost, "fx_hmpg_shortvideo_tab_click");

                    StatisticsReporter.onEvent(tabHost, "fx3_short_video_tab_home_show");
                    Logger.debug("MainFrameActivity", "shortvideo tab show");
                }
                break;
            default:
                if (tabIndex == 3) {
                    StatisticsReporter.onEvent(tabHost, StatisticsReporter.FOURTH_TAB_CLICK);
                }
                break;
        }
    }
}
