package com.zaltatro.fanxing.common.base.livebase;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.UserSdkProxy;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.provider.component.FAActivityProvider;
import com.zaltatro.fanxing.allinone.sdk.user.panel.UserPanel;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mainframe.lottery.ActivityPriorityTracker;
import com.zaltatro.fanxing.common.base.FxApplication;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.global.startup.StartupHelper;
import com.zaltatro.fanxing.core.common.session.CoreUserSession;
import com.zaltatro.fanxing.core.hotfix.FixDialogActivity;
import com.zaltatro.fanxing.core.hotfix.event.HotFixReadyEvent;
import com.zaltatro.fanxing.core.modul.user.helper.AppUsageTracker;
import com.zaltatro.fanxing.core.modul.user.ui.LoginActivity;
import com.zaltatro.fanxing.flutter.LifecycleCallbacks;
import com.zaltatro.fanxing.livebase.ActivityProviderCallback;
import com.zaltatro.fanxing.modul.mainframe.delegate.MainFrameDialogDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.PageLifecycleDelegate;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.MobileLiveStudioActivity;
import com.zaltatro.fanxing.web.ipc.util.ProcessUtils;

/**
 * Routes activity callbacks to shared helpers: account jumps, main-frame dialogs, page lifecycle,
 * the Flutter engine and page tags.
 */
public class LiveActivityDelegate implements ActivityProviderCallback {

    protected MainFrameDialogDelegate mainDelegate;
    private PageLifecycleDelegate activityDelegate;
    private UserPanel dialogHelper;
    private LifecycleCallbacks flutterHelper;

    @Override
    public void onRestoreInstanceState(FAActivityProvider activity, Bundle savedInstanceState) {
        AccountJumpHelper.update(activity.getApplicationContext());
        AccountJumpHelper.onActivityCreated(activity);

        StartupHelper.init(activity.getApplicationContext());
        // mainDelegate is created lazily here, in onBackPressed and in onUserLeaveHint. Whichever
        // runs first creates it and later ones reuse it.
        if (mainDelegate == null) {
            mainDelegate = new MainFrameDialogDelegate(activity, activity.getClass().getSimpleName());
        }
        activityDelegate = new PageLifecycleDelegate(activity);

        //恢复重建时若缺少存储权限，关闭所有任务
        Log.d("FAActivityProvider-" + activity.getClass().getSimpleName(), "onCreate: " + savedInstanceState);
        // && binds tighter than ?:, so this reads (web process && check enabled) ? web not ready :
        // main not ready.
        if (ProcessUtils.isWebProcess()
                && AppConstants.isWebProcessCheckEnabled() ? !FxApplication.getAppImpl().isWebProcessReady() : !FxApplication.getAppImpl().isMainProcessReady()) {
            // Only a recreation from saved state is checked; a fresh start never closes tasks.
            if (savedInstanceState != null) {
                boolean hasStoragePermission = NetworkHelper.hasStoragePermission(activity.getApplicationContext());
                //android Q（10）及以上不检查此权限
                boolean missingLegacyPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !NetworkHelper.hasLegacyStoragePermission(activity.getApplicationContext());
                boolean noStoragePermission = !hasStoragePermission || missingLegacyPermission;
                if (noStoragePermission) {
                    Log.d("FAActivityProvider-" + getClass().getSimpleName(), "onCreate: no permission");
                    // getAppTasks and finishAndRemoveTask need API 21.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                        if (manager != null) {
                            // Every task of this app is closed, not just the current one.
                            for (ActivityManager.AppTask task : manager.getAppTasks()) {
                                task.finishAndRemoveTask();
                            }
                        }
                    }
                }
            }
        }

        // The engine may be null; every Flutter call below checks it.
        flutterHelper = activity.getFlutterEngine();
        if (flutterHelper != null) {
            flutterHelper.onCreate();
        }
    }

    @Override
    public void onCreate(FAActivityProvider activity) {
        if (flutterHelper != null) {
            flutterHelper.onShow();
        }
    }

    @Override
    public void onResume(FAActivityProvider activity) {
        AppUsageTracker.onAppBackground();

        if (activityDelegate != null) {
            activityDelegate.onResume();
        }
        AccountJumpHelper.update(activity);
        if(flutterHelper != null){
            flutterHelper.onResume();
        }
    }

    @Override
    public void onPause(FAActivityProvider activity) {
    }

    @Override
    public void onStart(FAActivityProvider activity) {

    }

    @Override
    public void onRestart(FAActivityProvider activity) {

    }

    @Override
    public void onStop(FAActivityProvider activity) {
        if(flutterHelper != null){
            flutterHelper.onHide();
        }
    }

    @Override
    public void onDestroy(FAActivityProvider activity) {
        AccountJumpHelper.onActivityDestroyed(activity);
        // The cast selects the update overload that takes Object.
        AccountJumpHelper.update((Object) activity);
        if (mainDelegate != null) {
            mainDelegate.onDestroy();
        }
        if (activityDelegate != null) {
            activityDelegate.onDestroy();
        }
        if (flutterHelper != null) {
            flutterHelper.onDestroy();
            // Cleared so callbacks arriving after destroy skip the engine.
            flutterHelper = null;
        }
    }

    @Override
    public void onActivityResult(FAActivityProvider activity, int resultCode) {
    }

    @Override
    public void onBackPressedWithCode(FAActivityProvider activity, int code) {
        // The page tags are rewritten on back press and whenever content is set or added.
        applyPageTag(activity);
    }

    @Override
    public void onContentViewSet(FAActivityProvider activity, View view) {
        applyPageTag(activity);
    }

    @Override
    public void addContentView(FAActivityProvider activity, View view, ViewGroup.LayoutParams params) {
        applyPageTag(activity);
    }

    @Override
    public void onActivityDispatchTouchEvent(FAActivityProvider activity, MotionEvent ev) {
        AccountJumpHelper.onBaseActivityDispatchTouchEvent(activity, ev);
    }

    @Override
    public void onNewIntent(FAActivityProvider activity) {
        activity.isFinishing();
    }

    @Override
    public void trackEvent(final FAActivityProvider activity, final String msg, long timeType) {
        String activityName = activity.getClass().getSimpleName();
        // These two screens are matched by simple class name and show the message themselves, so
        // they never create the panel.
        if (activityName.equals("MobileLiveStudioActivity")) {
            ((MobileLiveStudioActivity) (Object) activity).showAccountMessage(msg);
            return;
        }
        if (activityName.equals("FALiveRoomInOneActivity")) {
            ((FALiveRoomInOneActivity) (Object) activity).showAccountMessage(msg);
            return;
        }
        // The panel is built only once per delegate. Later calls with a panel present do nothing,
        // even with a different msg.
        if (dialogHelper == null) {
            dialogHelper = UserSdkProxy.getInstance().getUserPanel(activity);
            if (dialogHelper != null) {
                dialogHelper.setCloseListener(new UserPanel.CloseListener() {
                    @Override
                    public void onConfirm() {
                        // Confirm and cancel both finish the activity, but only if it is in the
                        // list.
                        finishListedActivities(activity);
                    }

                    @Override
                    public void onCancel() {
                        finishListedActivities(activity);
                    }
                });

                dialogHelper.setMessageListener(new UserPanel.MessageListener() {
                    @Override
                    public void onMessage(String s) {

                    }

                    @Override
                    public void onShowMessage() {
                        String btnOK = activity.getString(R.string.fa_common_ok);
                        // msg is the one captured by the call that built the panel.
                        DialogUtil.showConfirmDialog(activity, null, msg, btnOK, false, new DialogCallbacks.DialogClickListener() {
                            @Override
                            public void onCancelClick(DialogInterface dialog) {

                            }

                            @Override
                            public void onOKClick(DialogInterface dialog) {
                                dialog.cancel();
                                finishListedActivities(activity);
                            }
                        });
                    }
                });
                dialogHelper.start(timeType, true);
            }
        }
    }

    @Override
    public void onSaveInstanceState(FAActivityProvider activity) {
        // An open main-frame dialog is dismissed when state is saved.
        if (mainDelegate != null && mainDelegate.isShowing()) {
            mainDelegate.dismiss();
        }
    }

    @Override
    public void onBackPressed(FAActivityProvider activity) {
        // Finishing activities and LoginActivity never get the back-press dialog.
        if (activity.isFinishing() || (Object) activity instanceof LoginActivity) {
            return;
        }
        if (mainDelegate == null) {
            mainDelegate = new MainFrameDialogDelegate(activity, activity.getClass().getSimpleName());
        }
        mainDelegate.show();
    }

    @Override
    public void onActivityHotFixReadyEvent(FAActivityProvider activity, HotFixReadyEvent hotFixReadyEvent) {
        // Status 0 or 1, or a null event, opens nothing.
        if (hotFixReadyEvent != null && hotFixReadyEvent.status > 1) {
            activity.startActivity(FixDialogActivity.createIntent(activity, hotFixReadyEvent.status));
        }
    }

    @Override
    public void onUserLeaveHint(FAActivityProvider activity) {
        if (CoreUserSession.isLotteryEnabled()) {
            if (mainDelegate == null) {
                mainDelegate = new MainFrameDialogDelegate(activity, activity.getClass().getSimpleName());
            }
            // The priority is set before show().
            ActivityPriorityTracker.setPriority("LOTTERY_PRIORITY_HIGH");
            mainDelegate.show();
        }
    }

    /**
     * Finishes the activity only if its simple class name is in the list. A subclass with another
     * name is not matched.
     */
    private void finishListedActivities(FAActivityProvider activity) {
        String actName = activity.getClass().getSimpleName();
        String[] finishAct = {"UpdateUserInfoActivity", "HaveSeenActivity", "MessageListActivity", "FollowsListActivity", "MyFollowActivity", "MyFollowNotifySettingActivity", "PhotoFullScreenActivity", "PhotoCommentListActivity",
                "PhotoListActivity", "SignInActivity", "BuyMountActivity", "MallActivity", "AlipayActivity", "MobileCardActivity", "UnionpayActivity", "SongMainActivity"};
        for (int i = 0; i < finishAct.length; i++) {
            if (actName.equals(finishAct[i])) {
                activity.finish();
                // Stops at the first match, so finish() runs at most once.
                break;
            }
        }
    }

    /**
     * Without a window or decor view, no tag is written.
     */
    private void applyPageTag(FAActivityProvider activity) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View contentView = window.getDecorView();
        if (contentView == null) {
            return;
        }
        // The page id tag is written only for activities carrying PageInfoAnnotation. The other
        // two tags are always written.
        PageInfoAnnotation annotation = activity.getClass().getAnnotation(PageInfoAnnotation.class);
        if (annotation != null) {
            contentView.setTag(805306114, annotation.id());
        }
        // This records the delegate's class name, not the activity's.
        contentView.setTag(805306113, this.getClass().getName());
        // elapsedRealtime is monotonic and keeps counting during sleep.
        contentView.setTag(805306115, SystemClock.elapsedRealtime());
    }
}
