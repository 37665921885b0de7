/*
 * Launcher activity that gates app start on the privacy agreement and then hands off to the splash
 * flow. onCreate returns early for Alipay result and quick-login redirects, and finishes for
 * launcher, view or push intents that arrive while the task already holds other activities.
 * Otherwise onPostCreate decides whether the notice dialog is needed. It shows the dialog after
 * one second and proceeds on acceptance, or proceeds at once. Proceeding runs initAndEnterSplash,
 * which reports the start event, performs once-per-process initialisation guarded by the static
 * sAppStarted flag, and starts SplashController and LaunchHelper. SplashController calls back
 * through hasPendingDeepLink and goToMainFrame.
 */
package com.zaltatro.fanxing.splash.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.hostapp.HostAppAdapter;
import com.zaltatro.fanxing.allinone.base.fawatchdog.report.WatchdogReporter;
import com.zaltatro.fanxing.allinone.base.push.service.PushServiceHelper;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.bi.sdk.config.impl.BiConfigImpl;
import com.zaltatro.fanxing.allinone.common.browser.BrowserHelper;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceStore;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsEventBuilder;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.helper.ParentModeHelper;
import com.zaltatro.fanxing.allinone.common.utils.DeviceUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.RoomAvailabilityChecker;
import com.zaltatro.fanxing.allinone.sdk.bi.BiManager;
import com.zaltatro.fanxing.common.base.FxApplication;
import com.zaltatro.fanxing.common.base.LaunchHelper;
import com.zaltatro.fanxing.common.base.SplashController;
import com.zaltatro.fanxing.core.common.prefs.PreferenceHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.common.utils.NotificationUtils;
import com.zaltatro.fanxing.core.modul.user.entity.UserEntity;
import com.zaltatro.fanxing.core.modul.user.helper.AppUsageTracker;
import com.zaltatro.fanxing.core.modul.user.helper.CredentialMigrator;
import com.zaltatro.fanxing.core.modul.user.helper.RegisterHelper;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.splash.policy.SplashCacheUtils;
import com.zaltatro.fanxing.splash.privacy.PrivacyUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 启动APP时检查权限
 */
public class CheckPermissionActivity extends Activity implements SplashController.Callback {

    /**
     * Static, so it survives across activity instances within a process. It is false only until
     * the first initAndEnterSplash finishes its one-time initialisation, and it also drives the
     * startmode and push-status reports.
     */
    private static boolean sAppStarted = false;
    private static final String PUSH_ACTION = AppConfig.getPackageName() + ".push.VIEW";
    /**
     * Notification-detail links are VIEW intents whose data URI starts with this prefix; see
     * isNotifyDetailUri.
     */
    private static final String NOTIFY_DETAIL_URI_PREFIX = "customscheme://" + AppConfig.getPackageName() + "/notify_detail";
    private long launchTime;
    private SplashController permissionHelper;
    private LaunchHelper dialogHelper;

    private boolean reported = false;
    private boolean firstResume = true;
    private boolean pendingStart = false;
    private boolean launchedMain = false;
    private final long delayMs = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate, so the APM start time recorded in initAndEnterSplash covers
        // the whole activity creation.
        launchTime = SystemClock.elapsedRealtime();
        RoomAvailabilityChecker.beforeCreate(this);
        super.onCreate(savedInstanceState);
        // When a redirect handler consumes the intent, the helpers below stay null;
        // initAndEnterSplash creates them on demand if it is reached.
        if (handledByRedirect()) return;
        Log.d("PermissionActivity__", "Create!!!");

        Intent intent = getIntent();
        if (intent != null && intent.getIntExtra("BACKGROUND_NOTIFICATION_CLICK", 0) == 1) {
            StatisticsReporter.onEvent(this, "fx_notification_background_click", String.valueOf(intent.getIntExtra("BACKGROUND_NOTIFICATION_SHOW", 0)));
        }

        // When the task already has other activities, a view, launcher or push-with-extras intent
        // is passed to handleIntent, which acts only on push and notification-detail intents. This
        // activity then closes without showing the splash again.
        if (!isTaskRoot()) {
            final Intent intent1 = getIntent();
            String action = intent1.getAction();
            if (TextUtils.equals(action, Intent.ACTION_VIEW) ||
                    intent1.hasCategory(Intent.CATEGORY_LAUNCHER) && TextUtils.equals(action, Intent.ACTION_MAIN) ||
                    (PUSH_ACTION.equals(action) && null != intent1.getExtras())) {
                handleIntent(intent1);
                finish();
                return;
            }
        }

        reported = false;
        permissionHelper = new SplashController(this, getIntent(), this);
        dialogHelper = new LaunchHelper();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        checkPermissions();
    }

    private void checkPermissions() {
        if (isFinishing()) return;
        // The dialog is posted one second later on the activity's handler, and onDestroy removes
        // it if the activity goes away first.
        if (needsPermissionPrompt()) {
            handler.postDelayed(checkRunnable, delayMs);
        } else {
            PrivacyUtil.fetchProtocolUpdate(getApplicationContext());
            proceedAfterPermission();
        }
    }

    private boolean needsPermissionPrompt() {
        // Cases: already agreed means no prompt. Not agreed with the stored flag true (its
        // default) means a prompt. Not agreed with the flag false prompts only when the young-mode
        // popup is not due, that is for a young-mode account or when it has already popped today.
        return needsUserAgreement() || (!PrivacyUtil.isStartAgreed(FanxingAppFacade.getContext()) && !isYoungModePopupDue());
    }

    private static boolean needsUserAgreement() {
        if (PrivacyUtil.isStartAgreed(FanxingAppFacade.getContext())) return false;
        return PreferenceStore.getBoolean(PreferenceStore.TAG, true);
    }

    private static boolean isYoungModePopupDue() {
        long userId = getLoginUserId();
        boolean isYoungAccount = ParentModeHelper.isYoungMode(userId);
        if (isYoungAccount) return false;

        String lastPopDate = PreferenceStore.getString("young_mode_last_user_pop_date", null);
        // Dates are compared as yyyyMMdd strings, so the popup becomes due again once the local
        // date changes; a missing stored date counts as due.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        return lastPopDate == null || !lastPopDate.equals(today);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("PermissionActivity__", "Resume!!!");
        // On resumes after the first, entry to the splash is retried after 300 ms, but only when
        // pendingStart is set and main has not been launched.
        if (!firstResume) {
            // 非首次 resume 时延迟进入闪屏
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pendingStart && !launchedMain)
                        initAndEnterSplash();
                }
            }, 300);
        }
        firstResume = false;
    }

    @Override
    protected void onPause() {
        Log.d("PermissionActivity__", "Pause!!!");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != handler) {
            // Dropping all queued callbacks keeps a pending notice dialog from being shown on a
            // destroyed activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (null != checkRunnable) {
            checkRunnable = null;
        }
    }

    /**
     * 上报APP启动事件，只执行一次
     */
    private void reportAppStart() {
        long __tStart = System.currentTimeMillis();
        // Guards against a second report from the same instance, for example when
        // initAndEnterSplash runs again from onResume.
        if (reported) {
            return;
        }
        AppUsageTracker.onAppStart();
        boolean firstActive = AppUsageTracker.isFirstActive(this);
        if (firstActive) {
            //应用启用后的首次开启
            StatisticsReporter.onEvent(this, "app_active_time", String.valueOf(DisplayUtils.getAppActiveTime()));
            StatisticsReporter.onEvent(this, "app_active_first_user");
        }

        // startmode is reported as 1 when an earlier instance in this process already finished
        // start-up initialisation, since sAppStarted is only set after this report.
        String tabId = DisplayUtils.getTabId(this);
        //App启动事件
        StatisticsReporter.onEvent(this, "fx_on_app_or_fxtab_start", tabId,
                firstActive ? "1" : "0",
                StatisticsEventBuilder.create().
                        put("startmode", sAppStarted ? "1" : "0").
                        put("DPI", DisplayUtils.getDensityDpi((Context) this))
                        .build());

        // Push status is reported once per process: 1 when the system allows notifications and the
        // notify_switch preference parses to 0, otherwise 2.
        if (!sAppStarted) {
            boolean isEnable = NotificationUtils.from(this).isEnabled();
            boolean isOpen = NumberFormatUtils.parseInt(PreferenceHelper.getString(this, "notify_switch")) == 0;
            StatisticsReporter.onEvent(this, "fx_push_notify_opened", isEnable && isOpen ? "1" : "2",
                    StatisticsEventBuilder.create()
                            .put("system_permission", isEnable ? 1 : 2)
                            .put("app_permission", isOpen ? 1 : 2).build());
        }

        AppUsageTracker.markStateChange(firstActive);
        reported = true;
        BiManager.init(AppFacade.getApplication(), new BiConfigImpl());
        if (AppConstants.isBiStartEnabled()) {
            BiManager.getInstance().start();
        }

        // Splash content is preloaded only on starts that are not the first activation.
        if (!firstActive) {
            SplashCacheUtils.preload(getApplicationContext(), true);
        }

        Intent intent = getIntent();
        if (null != intent && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && TextUtils.equals(intent.getAction(), Intent.ACTION_MAIN)) {
            StatisticsReporter.onEvent(this, "fx_app_start_from_icon");
        }

        Log.d("StartLog", "reportAppStartEvent cost " + (System.currentTimeMillis() - __tStart));
    }

    /**
     * 权限获取后的核心初始化流程入口
     */
    private void proceedAfterPermission() {
        initAndEnterSplash();
    }

    /**
     * 延迟初始化 → 进入 Splash
     * 核心初始化动作通过初始化状态标志确保只执行一次
     */
    private void initAndEnterSplash() {
        // Runs before the one-time block because reportAppStart reads sAppStarted to tell first
        // starts from repeated ones; setting the flag first would report every start as repeated.
        reportAppStart();
        // ---- 首次进入时执行的初始化动作 (从 FxApplication 迁移) ----
        if (!sAppStarted) {
            Log.d("PermissionActivity__", "执行从FxApplication后移的初始化动作");
            // APM 计时
            if (!ApmDataEnum.APM_APP_START_TIME.isRunning()) {
                long __tParm = SystemClock.elapsedRealtime();
                // The APM timer is started with the time already spent since onCreate, and is
                // skipped if it is already running.
                ApmDataEnum.APM_APP_START_TIME.startTimeConsuming(__tParm - launchTime);
                Log.d("Start", "Start time: " + __tParm);
            }

            // 延迟创建 Application 组件
            initAppComponents();

            sAppStarted = true;
        }

        // 设备不再支持时弹窗提示并退出
        if (DisplayUtils.getDeviceSupportState() == 2) {
            // Device support state 2 blocks start-up: the dialog cannot be cancelled, its only
            // button ends the process, and the return below keeps the splash from starting.
            android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this, R.style.SplashDialogStyle).
                    setTitle("提示").
                    setMessage("您的手机较旧，已不再支持，请更换您的手机后再试").
                    setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }).
                    setCancelable(false).create();
            Window window = dialog.getWindow();
            if (window != null && !DeviceUtils.shouldKeepDialogBackground()) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            dialog.show();
            return;
        }

        Log.d("PermissionActivity__", "进入闪屏页, time: " + System.currentTimeMillis());
        // Both helpers can be null when onCreate returned before creating them.
        if (permissionHelper == null)
            permissionHelper = new SplashController(this, getIntent(), this);
        permissionHelper.start();

        if (dialogHelper == null)
            dialogHelper = new LaunchHelper();
        dialogHelper.execute();
    }

    /**
     * 创建 Application 相关组件 (从 FxApplication 后移的初始化动作)
     */
    private void initAppComponents() {
        // 初始化 FxApplication
        if (FxApplication.getFxApplication() != null) {
            // Application initialisation runs here, after the privacy check, and only when the
            // FxApplication instance exists.
            FxApplication.getFxApplication().initAppImpl();
        }

        WatchdogReporter.getInstance().start(3);

        // Web组件
        BrowserHelper.init();

        // 账户
        CredentialMigrator.clearLegacyCredentials(this);
        // User info is refreshed only for a logged-in session, and only after legacy credentials
        // are cleared.
        if (UserSession.isLoggedIn())
            RegisterHelper.refreshUserInfo((Context) this, (HostAppAdapter.Callback) null);
    }

    /**
     * 用户拒绝权限 → 退出
     */
    private void exitOnPermissionDenied() {
        Log.d("PermissionActivity__", "用户拒绝授权，退出APP");
        // The cold-start metric is dropped because start-up is abandoned. On Android 5.0 and
        // later, every task of the app is then finished and removed so nothing lingers in recents.
        ApmDataEnum.APM_APP_COLD_START_TIME_NEW.remove();
        finish();
        // 清理最近任务列表残留的任务记录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            if (activityManager != null) {
                for (ActivityManager.AppTask appTask : activityManager.getAppTasks()) {
                    appTask.finishAndRemoveTask();
                }
            }
        }
    }

    /**
     * 兼容处理PUSH_ACTION或通知详情Uri
     */
    private boolean handleIntent(Intent intent) {
        // Returns true when the intent was dispatched. Push actions go to the push handler first,
        // then VIEW intents with a notification-detail URI go to the detail handler; anything else
        // returns false.
        if (intent != null) {
            String action = intent.getAction();
            if (isPushAction(action)) {
                PushServiceHelper.handlePushIntent(this, intent);
                return true;
            }
            Uri uri = intent.getData();
            if (isNotifyDetailUri(action, uri)) {
                PushServiceHelper.handleNotifyDetail(this, intent);
                return true;
            }
        }
        return false;
    }

    private boolean isPushAction(String action) {
        return PUSH_ACTION.equals(action);
    }

    private boolean isNotifyDetailUri(String action, Uri uri) {
        // Requires both a VIEW action and a data URI; a null URI or any other action yields false.
        if (!TextUtils.isEmpty(action) && Intent.ACTION_VIEW.equals(action)) {
            if (uri != null) {
                String uriStr = uri.toString();
                return uriStr.startsWith(NOTIFY_DETAIL_URI_PREFIX);
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingDeepLink() {
        Intent i = getIntent();
        if (i == null) return false;
        String action = i.getAction();
        Uri uri = i.getData();
        return isPushAction(action) || isNotifyDetailUri(action, uri);
    }

    private static long getLoginUserId() {
        if (UserSession.isLoggedIn()) {
            return UserSession.getUserId();
        }
        // Falls back to the last logged-in user with a positive id, and to -999 when there is
        // none; isYoungModePopupDue passes this id to ParentModeHelper.
        UserEntity e = RegisterHelper.getLastLoginUser(FanxingAppFacade.getContext());
        if (e != null && e.getUserId() > 0) return e.getUserId();
        return -999L;
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations suppress the activity close transition; goToMainFrame may replace them
        // afterwards.
        overridePendingTransition(0, 0);
        Log.d("PermissionActivity__", "Finish!!!");
    }

    private boolean handledByRedirect() {
        // Each handler gets the launch intent in turn, and the first one that consumes it stops
        // the rest along with the normal start-up.
        if (new AlipayResultHandler(this).handleAlipayIntent(getIntent())) return true;
        if (new QuickLoginIntentHandler(this).handleQuickLoginIntent(getIntent())) return true;
        return false;
    }

    Handler handler = new Handler();

    /**
     * Shows the privacy notice: accepting proceeds to initialisation and the splash, and declining
     * exits the app.
     */
    Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            PrivacyUtil.showNoticeDialog(CheckPermissionActivity.this, new Runnable() {
                @Override
                public void run() {
                    proceedAfterPermission();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    exitOnPermissionDenied();
                }
            });
        }
    };

    @Override
    public void goToMainFrame(boolean skipTransition) {
        // Any extra_datas bundle from the launch intent is forwarded together with the home-page
        // action so MainFrameActivity receives it.
        Bundle datas = null;
        if (getIntent() != null) {
            datas = getIntent().getBundleExtra("extra_datas");
        }
        Intent intent = new Intent(this, MainFrameActivity.class);
        if (null != datas) {
            intent.setAction("com.zaltatro.fanxing.ACTION_HOME_PAGE");
            intent.putExtra("extra_datas", datas);
        }
        // CLEAR_TOP closes any activities above an existing MainFrameActivity in the task instead
        // of stacking a second one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        // Push and notification-detail intents are dispatched only after MainFrameActivity has
        // been started.
        handleIntent(getIntent());
        finish();
        // Below Android 9, a splash or ad transition is chosen by skipTransition, replacing the
        // zero transition set in finish. From Android 9 on, no animation is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            if (skipTransition) {
                overridePendingTransition(R.anim.fx_splash_in, R.anim.fx_splash_out);
            } else {
                overridePendingTransition(R.anim.fx_splash_ad_in, R.anim.fx_splash_ad_out);
            }
        } else {
            overridePendingTransition(0, 0);
        }
    }
}
