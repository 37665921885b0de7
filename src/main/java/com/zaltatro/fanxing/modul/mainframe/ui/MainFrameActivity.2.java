package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zaltatro.allinone.watch.dynamic.DynamicsCallback;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageLoader;
import com.zaltatro.fanxing.allinone.base.fawatchdog.base.DrawingListenerLayout;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.base.DelegateActivity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.helper.common.Constant;
import com.zaltatro.fanxing.allinone.common.jump.PageJumpHelper;
import com.zaltatro.fanxing.allinone.common.statistics.ErrorReporter;
import com.zaltatro.fanxing.allinone.common.storage.PreferenceStore;
import com.zaltatro.fanxing.allinone.common.thread.DelayTaskHelper;
import com.zaltatro.fanxing.allinone.common.user.helper.ParentModeHelper;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionCondition;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionManager;
import com.zaltatro.fanxing.allinone.common.widget.popup.EasyPopupWindow;
import com.zaltatro.fanxing.allinone.network.callback.StringResponseCallback;
import com.zaltatro.fanxing.allinone.watch.beanFan.BeanFanSignDelegate;
import com.zaltatro.fanxing.allinone.watch.browser.sonic.core.SonicHelper;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.LiveRoomConfigProtocol;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.LiveRoomInitHelper;
import com.zaltatro.fanxing.allinone.watch.mainframe.protocol.BeanFansPopProtocol;
import com.zaltatro.fanxing.allinone.watch.miniprogram.socket.interact.MPInteractNotifier;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramConfig;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.BaseMsgCenterEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.repository.MsgCenterRepository;
import com.zaltatro.fanxing.allinone.watch.msgcenter.repository.RepoCallback;
import com.zaltatro.fanxing.allinone.watch.playermanager.SinglePlayerManager;
import com.zaltatro.fanxing.common.base.AppBaseHelper;
import com.zaltatro.fanxing.common.helper.CommonInitHelper;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.account.check.AccountChecker;
import com.zaltatro.fanxing.core.common.fingerprint.FingerprintHelper;
import com.zaltatro.fanxing.core.common.helper.ExposureTracker;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.songsheet.SongSheetController;
import com.zaltatro.fanxing.core.modul.user.youngmode.YoungModeManager;
import com.zaltatro.fanxing.core.protocol.report.ActiveReporter;
import com.zaltatro.fanxing.core.protocol.report.ChannelReporter;
import com.zaltatro.fanxing.core.protocol.report.DeviceInfoReporter;
import com.zaltatro.fanxing.dynamicres.DynamicResManager;
import com.zaltatro.fanxing.modul.authv2.strategy.RetryAuthContext;
import com.zaltatro.fanxing.modul.mainframe.delegate.EnterAnimationDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.MainBottomDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.MainFrameDelegate;
import com.zaltatro.fanxing.modul.mainframe.event.MainTabSwitchEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.GuideLoginHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeAnchorExposureHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.MainFrameCallback;
import com.zaltatro.fanxing.modul.mainframe.helper.MainTabHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.loginguide.LoginGuideHelper;
import com.zaltatro.fanxing.modul.msgcenter.delegate.MsgCenterDelegate;
import com.zaltatro.fanxing.modul.newuser.helper.NewUserHelper;
import com.zaltatro.fanxing.modul.playlist.ListVideoPlayController;
import com.zaltatro.fanxing.push.helper.PushConfigHelper;
import com.zaltatro.fanxing.shortvideo.controller.UploadViewController;
import com.zaltatro.fanxing.shortvideo.controller.impl.UploadViewControllerImpl;
import com.zaltatro.fanxing.shortvideo.player.cache.PlayerCacheHelper;
import com.zaltatro.fanxing.shortvideo.upload.HideUploadViewMsg;
import com.zaltatro.fanxing.shortvideo.upload.RequestUploadShortVideoMsg;
import com.zaltatro.fanxing.shortvideo.upload.UploadStateManager;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import de.greenrobot.event.EventBus;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen of the app. It wires the bottom tabs, the tab tip delegates, the short video upload
 * view, the message center and many start-up services. It also turns incoming intents (first
 * launch and onNewIntent) into tab switches, launch actions and young-mode handling.
 */
@PageInfoAnnotation(id = 643111985)
public class MainFrameActivity extends DelegateActivity
        implements View.OnClickListener, DynamicsCallback, DrawingListenerLayout.OnDrawingListener, MainFrameCallback {
    private View rootView;
    private boolean isPendingLoginCheck;
    private TextView titleView;
    private boolean isSpecialUser;

    private boolean enterAnimationWaiting;
    private MainBottomDelegate bottomDelegate;
    private MainFrameDelegate mainDelegate;
    private MainAdDelegate adDelegate;
    private CertificationPopupHelper followDelegate;
    private FollowTabTipDelegate followTabTipDelegate;
    private EasyPopupWindow popupMenu;
    private Dialog dialog;
    private BeanFanSignDelegate beanDelegate;
    private PopupWindow popupWindow;
    private RelativeLayout rootLayout;
    private MainActivityDelegate activityDelegate;
    private PlayTabTipDelegate bottomTabDelegate;
    private MsgCenterDelegate msgCenterDelegate;
    private View bottomTabView;
    private int defaultTabIndex;
    private int currentTabIndex;
    private MineTabTipDelegate dialogHelper;
    private LoveShowTabTipDelegate loveShowHelper;
    private MainChatManager chatManager;
    private RetryAuthContext authStrategy;
    private MainTabController mainPageDelegate;
    private MainBottomBarDelegate bottomBarDelegate;
    View contentView;
    private long lastActionTime;
    private boolean fromLive;
    private boolean firstResume = true;
    private ActivityLifecycleTracker lifecycleCallbacks = new ActivityLifecycleTracker();
    private Bundle extraDatas;
    private View[] tabViews;
    private UploadViewController shortVideoController;
    private boolean backBlocked;
    private long lastActionTime2;
    private EnterAnimationDelegate enterAnimationDelegate;
    private ExclusionCondition exclusionGuardC;
    private ExclusionCondition exclusionCallbackFirst;
    private ExclusionCondition exclusionGuardE;
    private ExclusionCondition exclusionCallbackSecond;
    private Handler backgroundHandler;
    private boolean actionCanceled = false;
    private Runnable loginGuideRunnable;
    Runnable idleInitTask;
    Runnable searchInitTask;
    Runnable mainFrameInitTask;

    /**
     * Starts the app-wide services for the home screen. The lifecycle tracker is registered only
     * when the application context really is an Application.
     */
    private void initServices() {
        Context context = this.getApplicationContext();
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }
        ListVideoPlayController.onHomeBegin();
        // isSpecialUser is captured once, at init time. A later login or logout does not update it
        // here.
        this.isSpecialUser = UserSession.hasLoginInfo();
        GuideLoginHelper.init(this.getActivity());
        AccountChecker.check(this, false);
        AccountChecker.register(this);
        MiniProgramConfig.getInstance().init();
        MPInteractNotifier.INSTANCE.registerLifecycle();
        PushConfigHelper.init(this, this.getActivity());
        FaImageLoader.with(this).applyConfig(AppConstants.getImageConfig());
        Constant.INSTANCE.appStart();
        SinglePlayerManager.INSTANCE.initPlayerManager(AccountJumpHelper.getContext());
        DynamicResManager.init();
        ExposureTracker.initScreenHeight(this.getActivity());
        // The exclusion guards and callbacks are created here, before the web view mode update and
        // the Sonic preload.
        this.initExclusionHelpers();
        this.updateWebViewMode();
        SonicHelper.preloadSonic(this);
        CommonInitHelper.init();
        FingerprintHelper.init();
        ZXingLibrary.initDisplayOpinion(this.getActivity());
        LiveRoomInitHelper.init();
        PlayerCacheHelper.init();
    }

    /**
     * Builds the delegates, which read backgroundHandler, rootLayout and rootView. Those fields
     * must be set before this runs. followTabTipDelegate, loveShowHelper and msgCenterDelegate
     * stay null when their conditions fail, so later users must null-check them.
     */
    private void initDelegates() {
        this.bottomDelegate = new MainBottomDelegate(this);
        this.mainDelegate = new MainFrameDelegate(this);
        this.bottomBarDelegate = new MainBottomBarDelegate(this);
        this.adDelegate = new MainAdDelegate(this);
        this.followDelegate = new CertificationPopupHelper(this);
        this.enterAnimationDelegate = new EnterAnimationDelegate(this);
        this.activityDelegate = new MainActivityDelegate(this);
        int followViewId = MainTabHelper.getLiveTabViewId();
        // The follow tab tip exists only when the live tab has a positive view id.
        if (followViewId > 0) {
            this.followTabTipDelegate = new FollowTabTipDelegate(this, this.backgroundHandler, this.rootLayout);
            this.followTabTipDelegate.bindTabView(findView(followViewId));
        }
        this.bottomTabDelegate = new PlayTabTipDelegate(this, this.rootLayout);
        this.bottomTabDelegate.bindTabView(findView(com.zaltatro.fanxing.R.id.main_bottom_tab_play));
        if (!HomeAnchorExposureHelper.isSpecialTabType() && AppConstants.isReturnToFirstPage()) {
            this.loveShowHelper = new LoveShowTabTipDelegate(this, this.rootLayout);
            this.loveShowHelper.bindTabView(findView(com.zaltatro.fanxing.R.id.main_bottom_tab_love_show));
        }
        if (HomeAnchorExposureHelper.isSpecialTabType() || HomeAnchorExposureHelper.isMainTab()) {
            msgCenterDelegate = new MsgCenterDelegate(getActivity());
        }
        this.chatManager = new MainChatManager(this);
        this.dialogHelper = new MineTabTipDelegate(this);
        this.dialogHelper.bindTabView(findView(com.zaltatro.fanxing.R.id.main_bottom_tab_mine));
        SongSheetController.getInstance().init(this.getActivity());
        // The root view is attached last, after every delegate has been constructed.
        attachRootView(this.rootView);
    }

    /**
     * Handles the launching intent.
     */
    private void handleStartIntent(Intent intent, Bundle savedInstanceState) {
        if ("com.zaltatro.fanxing.ACTION_HOME_PAGE".equals(intent.getAction())) {
            // A launch action runs only on a fresh start (no saved state) that carries
            // "extra_datas" while the login guide is not showing. The extras are stored in
            // extraDatas as a side effect of the condition.
            if (savedInstanceState == null && (extraDatas = intent.getBundleExtra("extra_datas")) != null
                    && !LoginGuideHelper.isGuideShown()) {
                // The cold-start home timing entry is removed before the launch action runs.
                ApmDataEnum.APM_APP_COLD_START_HOME_TIME_NEW.remove();
                handleLaunchAction();
            }
            if (!AccountJumpHelper.isLoggedIn()) {
                setAdVisible(false);
            }
            refreshLoginState(false);
        } else {
            if (!AccountJumpHelper.isLoggedIn()) {
                setAdVisible(false);
            }
            refreshLoginState(false);
            // A restored activity never replays the enter animation.
            if (savedInstanceState != null) {
                return;
            }
            // "show_enter_animal" defaults to true, so an intent without the extra still animates.
            if (!intent.getBooleanExtra("show_enter_animal", true)) {
                return;
            }
            enterAnimationWaiting = false;
            // Without a splash screen the enter animation is played directly
            if (ParentModeHelper.isYoungModeUser(getCurrentUserId()) || !tryShowSplash()) {
                EnterAnimationDelegate enterAnimationDelegate = this.enterAnimationDelegate;
                if (enterAnimationDelegate != null) {
                    enterAnimationDelegate.showEnterAnimation();
                }
            }
        }
    }

    /**
     * Requires tabViews and rootView to be set beforehand.
     */
    private void initBottomTabs() {
        mainPageDelegate = new MainTabController(this);
        this.mainPageDelegate.bindRootView(rootView);
        this.mainPageDelegate.setTabViews(tabViews);
        // Only a positive index triggers an explicit selection. Index 0 is left to the
        // controller's own default.
        if (defaultTabIndex > 0) {
            int tabStyle = getTabStyle(defaultTabIndex);
            this.mainPageDelegate.selectTab(defaultTabIndex, tabStyle, false, true);
        }
    }

    /**
     * Starts message center syncing with a callback whose list and refresh hooks do nothing. It
     * reports itself as not visible, and the initial-register-pending flag is set after
     * registering.
     */
    private void initMsgCenter() {
        Logger.debug("htest", "MainFrameActivity: initMsgCenter: ");
        MsgCenterRepository.getInstance().startSync();
        MsgCenterRepository.getInstance().registerCallback(new RepoCallback() {
            @Override
            public void onMsgListUpdate(List<BaseMsgCenterEntity> list) {
            }

            @Override
            public int getPageType() {
                return 2;
            }

            @Override
            public void onRefreshStart() {
            }

            @Override
            public boolean isVisibleToUser() {
                return false;
            }

            @Override
            public void onRefreshFinish() {
            }

            @Override
            public long getTargetId() {
                return 0;
            }
        });
        MsgCenterRepository.getInstance().setInitialRegisterPending(true);
    }

    /**
     * Each Runnable field is handed over under its own key. The fields must already be assigned,
     * or null is passed.
     */
    private void initDelayTasks() {
        DelayTaskHelper.a("main_frame_init", this.mainFrameInitTask);
        DelayTaskHelper.a("idle_init", this.idleInitTask);
        DelayTaskHelper.a("search_init", this.searchInitTask);
    }

    /**
     * Only exclusionCallbackSecond is registered with ExclusionManager here. The two guards and
     * exclusionCallbackFirst are just created and kept in fields.
     */
    private void initExclusionHelpers() {
        this.exclusionGuardC = ExclusionManager.getInstance().createGuard(true, MainFrameActivity.this);
        this.exclusionCallbackFirst = new ExclusionCondition() {
            @Override
            public boolean isBlocked() {
                return MainFrameActivity.this.blockExclusion;
            }

            @Override
            public Context getContext() {
                return MainFrameActivity.this.getActivity();
            }
        };
        this.exclusionGuardE = ExclusionManager.getInstance().createGuard(true, MainFrameActivity.this);
        this.exclusionCallbackSecond = new ExclusionCondition() {
            @Override
            public boolean isBlocked() {
                // This condition reports blocked exactly when the home stop dialog config is
                // enabled.
                return FxConfig.isHomeStopDialogEnabled();
            }

            @Override
            public Context getContext() {
                return MainFrameActivity.this.getActivity();
            }
        };
        ExclusionManager.getInstance().register(this.exclusionCallbackSecond);
    }

    private void initReporters() {
        DeviceInfoReporter.report(this.getActivity());
        ActiveReporter.report(this.getActivity());
        ChannelReporter.report(this.getActivity());
        NewUserHelper.init(this.getActivity());
        AppBaseHelper.init();
    }

    private void showBeanFansPopup() {
        if (this.beanDelegate == null) {
            this.beanDelegate = new BeanFanSignDelegate(this, null);
        }
        this.beanDelegate.show(true, false);
    }

    /**
     * The sign date is stored before the request is sent. A failed or empty response still counts
     * as having asked today.
     */
    private void requestBeanFansSign() {
        if (!FxConfig.isBeanFansSignEnabled()) {
            return;
        }

        String str = DateUtils.formatDate(System.currentTimeMillis());
        if (str != null && !TextUtils.isEmpty(str)) {
            PreferenceStore.putString("is_show_bean_fans_sign_date", str);
        }
        BeanFansPopProtocol protocol = new BeanFansPopProtocol(this.getActivity(), MainFrameActivity.class);
        protocol.request(new StringResponseCallback() {
            @Override
            public void onSuccess(String str1) {
                // The response can arrive after the activity is gone, so the popup is shown only
                // while it is alive.
                if (!MainFrameActivity.this.isActivityAlive())
                    return;
                if (TextUtils.isEmpty(str1)) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(str1);
                    // A missing "isPop" counts as false. Malformed JSON is ignored and shows
                    // nothing.
                    if (object.optBoolean("isPop", false)) {
                        MainFrameActivity.this.showBeanFansPopup();
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFail(Integer n, String s) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    private void requestLiveRoomInfo() {
        LiveRoomConfigProtocol protocol = new LiveRoomConfigProtocol(this.getActivity());
        // The response is ignored in every case; only the request itself matters here.
        protocol.request(true, new StringResponseCallback() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFail(Integer n, String s) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    /**
     * Both dialog buttons end the whole process with System.exit(0). The user cannot continue past
     * this dialog.
     */
    private void showIllegalXposedDialog() {
        ErrorReporter.onEvent(this.getActivity(), "fx_illegal_xposed");
        String format = String.format("您的手机存在盗号风险，为了您的账号安全，暂时无法使用%sApp，请在网站联系在线客服。", (new Object[]{this.getString(com.zaltatro.fanxing.R.string.fx_app_name)}));
        DialogUtil.showDialog(this.getActivity(), "提醒", format, "确定", false, new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialogInterface) {
                if (dialogInterface != null)
                    dialogInterface.dismiss();
                System.exit(0);
            }

            @Override
            public void onCancelClick(DialogInterface dialogInterface) {
                if (dialogInterface != null)
                    dialogInterface.dismiss();
                System.exit(0);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * The upload view is hidden only when no upload is in progress. A failing dismiss is only
     * logged.
     */
    public void onEventMainThread(HideUploadViewMsg event) {
        if (!UploadStateManager.getInstance().isUploading()) {
            if (shortVideoController != null && shortVideoController.isShowing()) {
                try {
                    shortVideoController.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onEventMainThread(RequestUploadShortVideoMsg event) {
        refreshUploadView();
    }

    /**
     * 刷新上传进度View
     */
    @Deprecated
    private void refreshUploadView() {
        // When no upload is running, any existing view is dismissed and a fresh controller is
        // created and shown each time. During an upload the current controller, possibly null, is
        // handed to UploadStateManager unchanged.
        if (!UploadStateManager.getInstance().isUploadViewDisabled()) {
            if (!UploadStateManager.getInstance().isUploading()) {
                if (shortVideoController != null && shortVideoController.isShowing()) {
                    try {
                        shortVideoController.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                RelativeLayout relativeLayout = (RelativeLayout) findView(com.zaltatro.fanxing.R.id.framework_main_root_layout);
                shortVideoController = new UploadViewControllerImpl(relativeLayout);
                shortVideoController.show();
            }
            UploadStateManager.getInstance().setUploadView(shortVideoController);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls see this one.
        setIntent(intent);
        boolean isYoungMode = false;
        // defaultTabIndex changes only when the extra is present. Otherwise the previous index is
        // kept and reselected below. fromLive is only ever set to true here, never cleared.
        if (intent.hasExtra("main_tabhost_index")) {
            defaultTabIndex = intent.getIntExtra("main_tabhost_index", 0);
            if (intent.hasExtra("EXTRA_KEY_SV_FROM_LIVE")) {
                fromLive = true;
            }
        }
        if (intent.hasExtra("upload_short_video")) {
            Logger.debug("IUploadView", "onNewIntent. upload new short video");
            refreshUploadView();
        }
        final boolean isNotRefreshPage = intent.getBooleanExtra("EXTRA_KEY_NOT_REFRESH", false);
        // "EXTRA_KEY_NOT_REFRESH" keeps the current tab instead of reselecting defaultTabIndex.
        if (!isNotRefreshPage) {
            selectTab(defaultTabIndex);
        }
        dispatchIntentToFragments(intent);
        final Bundle extras = intent.getBundleExtra("extras");
        if (extras != null) {
            if (extras.getBoolean("passwd")) {
                AccountJumpHelper.startModifyPassword(this);
            }
            if (extras.getBoolean("starLive")) {
                requestLiveEntry();
            }
            if (extras.containsKey("fx_young_mode_status")) {
                isYoungMode = true;
                // Any state other than 1, including the -1 default, takes the closed branch.
                int state = extras.getInt("fx_young_mode_status", -1);
                showParentModeToast(state);
                if (state == 1) {
                    if (ParentModeHelper.isYoungModeOpen()) {
                        AccountJumpHelper.startYoungModePage(this);
                        // Records that opening young mode interrupted the flow. The closed branch
                        // uses it to rerun the login guide check once and then clears it.
                        actionCanceled = true;
                    }
                    YoungModeManager.onYoungModeOpened();
                } else {
                    YoungModeManager.onYoungModeClosed();
                    if (actionCanceled && (loginGuideRunnable != null ||
                            LoginGuideHelper.isGuideShown() && !LoginGuideHelper.getCachedResult())) {
                        LoginGuideHelper.shouldShowGuide(this);
                        loginGuideRunnable = null;
                        actionCanceled = false;
                    }
                }
            }
        }
        // Intents that carry a young mode status never hide the ad here.
        if (!AccountJumpHelper.isLoggedIn() && !isYoungMode) {
            setAdVisible(false);
        }
    }

    /**
     * A null intent is ignored.
     */
    private void dispatchIntentToFragments(Intent intent) {
        if (intent == null) {
            return;
        }
        int meSubTabCid = intent.getIntExtra("meSubTabCid", -1);
        // Any "meSubTabCid" value other than -1 switches to the mine tab.
        if (meSubTabCid != -1) {
            EventBus.getDefault().post(new MainTabSwitchEvent(MainTabSwitchEvent.SWITCH_TO_MINE));
        }
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null && !fragmentList.isEmpty()) {
            for (Fragment fragment : fragmentList) {
                // Only added BaseFragment instances receive the new intent.
                if (fragment != null && fragment instanceof BaseFragment && fragment.isAdded()) {
                    ((BaseFragment) fragment).handleNewIntent(intent);
                }
            }
        }
        // extraDatas is overwritten on every new intent, becoming null when the extra is absent.
        // The launch action repeats the login-guide rule used at start.
        extraDatas = intent.getBundleExtra("extra_datas");
        if (extraDatas != null && !LoginGuideHelper.isGuideShown()) {
            handleLaunchAction();
        }
    }

    /**
     * The message text is schemeUrl as given.
     */
    private void showBindPhoneDialog(String schemeUrl) {
        Log.d("dev_tag", "showBindPhoneDialog ");
        String title = "绑定手机";
        String btnLeft = "确定";
        String btnRight = "下次吧";
        String message = schemeUrl;
        TextView textView = (TextView) DialogUtil.showDialog(getActivity(), null, title, message, btnLeft, btnRight
                , true, false, false, true, new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialogInterface) {
                        if (dialogInterface != null)
                            dialogInterface.dismiss();
                        // The click may come after the activity started finishing, so the
                        // bind-phone page opens only while it is still running.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            PageJumpHelper.startBindPhone(getActivity(), "");
                        }
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialogInterface) {
                        if (dialogInterface != null)
                            dialogInterface.dismiss();
                    }
                }).findViewById(android.R.id.message);
        // Adds 10 px of extra spacing between lines with a multiplier of 1.
        textView.setLineSpacing(10, 1);
    }
}
