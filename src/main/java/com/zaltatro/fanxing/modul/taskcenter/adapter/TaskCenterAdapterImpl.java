/*
 * Routes task-center actions to screens, browsers, dialogs and the reward-video delegate held by
 * LiveDelegateHolder. filterTasks trims a group's task list in place before it is shown.
 * handleTaskJump and handleNoticeClick each dispatch on a jump type. handleRewardResult chooses
 * among the cash delegate, the sign reward dialog and the generic result dialog, and then marks
 * the task done through the TaskDoneTracker singleton. createRewardVideoCallback returns an object
 * that reads and writes a server-side switch; the switch is gated by the system notification
 * setting and the "notify_switch" preference, and the outcome is mirrored into TaskRewardDialog's
 * static enabled flag.
 */
package com.zaltatro.fanxing.modul.taskcenter.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.IRewardVideoDelegate;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.RewardVideoCallback;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.TaskCenterAdapter;
import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.ConfigKeys;
import com.zaltatro.fanxing.allinone.common.statistics.FxStatistics;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.SignTaskUtils;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.TaskRewardHelper;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.TaskCenterDialogUtils;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterGroupEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterNoticeEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterSignEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGetRewardResultEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo.TaskCenterGetRewardBO;
import com.zaltatro.fanxing.allinone.watch.taskcenter.ui.RewardResultListener;
import com.zaltatro.fanxing.allinone.watch.taskcenter.ui.TaskCenterActivity;
import com.zaltatro.fanxing.allinone.watch.taskcenter2cash.delegate.TaskCashDelegate;
import com.zaltatro.fanxing.core.common.prefs.PrefsHelper;
import com.zaltatro.fanxing.core.common.utils.NotificationUtils;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.taskcenter.api.SignSettingApi;
import com.zaltatro.fanxing.modul.taskcenter.api.SignStateApi;
import com.zaltatro.fanxing.modul.taskcenter.popup.TaskDoneTracker;
import com.zaltatro.fanxing.modul.taskcenter.popup.TaskRewardDialog;
import com.zaltatro.fanxing.modul.taskcenter.entity.sign.SignSettingStateEntity;
import com.zaltatro.fanxing.router.FARouterManager;

import java.util.Iterator;

/**
 * Holds no fields and works through shared singletons such as LiveDelegateHolder, FARouterManager
 * and TaskDoneTracker, so any instance behaves the same.
 */
public class TaskCenterAdapterImpl implements TaskCenterAdapter {
    @Override
    public void notifyTaskDone() {
        // This is the same acknowledgement that handleRewardResult sends at its end, after every
        // reward branch.
        TaskDoneTracker.getInstance().acknowledgeTaskDone();
    }

    @Override
    public void openRecordDetail(Context context, long recordId) {
        Bundle bundle = new Bundle();
        // The record id travels in the Bundle under "RECORD_ID_KEY" to the route started below.
        bundle.putLong("RECORD_ID_KEY", recordId);
        FARouterManager.getInstance().startActivity(context, 534797767, bundle);
    }

    @Override
    public void launchForResult(Context context) {
        // Only an Activity can receive a result, so a plain Context opens nothing here; launch
        // instead falls back to a plain startActivity.
        if (context instanceof Activity) {
            FARouterManager.getInstance().startActivityForResult((Activity) context, 146747135, 100);
        }
    }

    @Override
    public void launch(Context context) {
        // With an Activity the route is started for a result under request code 100; any other
        // Context starts it without a result.
        if (context instanceof Activity) {
            FARouterManager.getInstance().startActivityForResult((Activity) context, 244989451, 100);
        } else {
            FARouterManager.getInstance().startActivity(context, 244989451);
        }
    }

    @Override
    public void filterTasks(TaskCenterGroupEntity entity, int sceneType) {
        // A null group, a null list or an empty list is left untouched; otherwise the list is
        // edited in place, so the caller's entity sees the shortened list.
        if (entity != null && entity.getTaskList() != null && !entity.getTaskList().isEmpty()) {
            // Removing through the iterator allows deleting while walking the list; removing
            // through the list inside a for-each would throw ConcurrentModificationException.
            Iterator<TaskCenterTaskEntity> it = entity.getTaskList().iterator();
            while (it.hasNext()) {
                TaskCenterTaskEntity taskCenterTaskEntity = it.next();
                if (taskCenterTaskEntity == null) {
                    it.remove();
                } else if (taskCenterTaskEntity.getJumpType() == 3 && (!LiveDelegateHolder.getDelegate().isRewardVideoSupport() || AdapterProvider.isAppTypeOne())) {
                    it.remove();
                } else if (taskCenterTaskEntity.getJumpType() == 10 && (!com.zaltatro.fanxing.allinone.common.constant.AppConstants.isPrivateChatEnabled() || AdapterProvider.isAppTypeOne() || sceneType == 2)) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public void handleNoticeClick(Activity source, Dialog dialog, final TaskCenterNoticeEntity entity) {
        // entity must be non-null here. Cases 1 and 101 close the current screen, 100 opens the
        // customer-service page, 102 starts a reward video, and any other value only dismisses the
        // dialog.
        switch (entity.getJumpType()) {
            case 1:
            case 101:
                // There is nothing to close when the activity is absent or already finishing, and
                // the dialog is left as it is.
                if (source == null || source.isFinishing()) {
                    return;
                }
                // Inside the live room the dialog is dismissed and a message is sent to the room
                // instead of finishing it; any other activity is simply finished.
                if (source instanceof FALiveRoomInOneActivity) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    FALiveRoomInOneActivity fALiveRoomInOneActivity = (FALiveRoomInOneActivity) source;
                    fALiveRoomInOneActivity.handleMessage(fALiveRoomInOneActivity.obtainMessage(205275, -1));
                    return;
                }
                source.finish();
                return;
            default:
                TaskCenterDialogUtils.dismissDialog(dialog);
                return;
            case 100:
                // The configured URL wins, and a null or empty value falls back to the default
                // constant.
                String url = FxConfigManager.getInstance().getString(ConfigKeys.CUSTOMER_SERVICE_URL);
                if (TextUtils.isEmpty(url)) {
                    url = com.zaltatro.fanxing.allinone.common.constant.DefaultUrls.CUSTOMER_SERVICE_URL;
                }
                LiveDelegateHolder.getDelegate().showBrowser(source, url, "客服中心", true, false, true);
                TaskCenterDialogUtils.dismissDialog(dialog);
                return;
            case 102:
                // In lite mode the click is ignored and the dialog stays open.
                if (AppEnv.isLiteMode()) {
                    return;
                }
                // The extra is read as a Long task id. A null extra skips the video but still
                // dismisses the dialog, while an id of 0 or less returns early and leaves the
                // dialog showing.
                if (entity.getExtra() != null) {
                    long longValue = ((Long) entity.getExtra()).longValue();
                    if (longValue <= 0) {
                        return;
                    }
                    // Entrance type 2 is passed here, where handleTaskJump passes 0 and
                    // showRewardDialog passes 1.
                    IRewardVideoDelegate delegate = getRewardVideoDelegate(source, new TaskCenterGetRewardBO().setEntranceType(0).setTaskId(longValue), 2);
                    if (delegate != null) {
                        delegate.start();
                    }
                }
                TaskCenterDialogUtils.dismissDialog(dialog);
                return;
        }
    }

    @Override
    public void handleTaskJump(Context context, final TaskCenterTaskEntity entity, int jumpType) {
        IRewardVideoDelegate delegate;
        if (entity == null) {
            return;
        }
        // The nested tests form a dispatch. Type 2 falls through to the main jump at the bottom
        // with type 1, 3 starts a reward video, 4 opens a browser, 5 shows a description dialog, 9
        // jumps by cid, 10 opens a fixed route, and any other value jumps to main with type 0.
        if (jumpType != 2) {
            if (jumpType != 3) {
                if (jumpType != 4) {
                    if (jumpType != 5) {
                        if (jumpType == 9) {
                            int cid = 0;
                            // A jump url that is not an integer, or is null, leaves cid at 0, and
                            // jumpByCid is still called with 0.
                            try {
                                cid = Integer.parseInt(entity.getJumpUrl());
                            } catch (Exception e) {
                            }
                            jumpByCid(context, cid);
                            return;
                        } else if (jumpType != 10) {
                            jumpMain(context, 0, entity.getJumpUrl());
                            return;
                        } else {
                            // TaskCenterActivity is finished only when the router returns 0; the
                            // click event is logged either way.
                            if (FARouterManager.getInstance().startActivity(context, 322771556) == 0 && (context instanceof TaskCenterActivity)) {
                                ((TaskCenterActivity) context).finish();
                            }
                            FxStatistics.onEvent(context, "fx_taskcenter_private_chat_task_click");
                            return;
                        }
                    } else if (TextUtils.isEmpty(entity.getJumpUrl()) || context == null || !(context instanceof Activity)) {
                        return;
                    } else {
                        DialogUtils.showContentDialog((Activity) context, "任务说明", entity.getJumpUrl(), new DialogUtils.ContentViewCallback() {
                            @Override
                            public void onContentView(TextView textView) {
                                textView.setBackgroundResource(com.zaltatro.fanxing.res.R.drawable.task_desc_bg);
                            }
                        });
                        return;
                    }
                } else if (TextUtils.isEmpty(entity.getJumpUrl())) {
                    return;
                } else {
                    FanxingAppFacade.showBrowser(context, entity.getJumpUrl());
                    return;
                }
            } else if (!(context instanceof Activity) || (delegate = getRewardVideoDelegate((Activity) context, new TaskCenterGetRewardBO().setEntranceType(0).setTaskId(entity.getTaskId()), 0)) == null) {
                return;
            } else {
                delegate.start();
                return;
            }
        }
        // Reached only for jumpType 2, which jumps to main with type 1 rather than the 0 used for
        // unknown types.
        jumpMain(context, 1, entity.getJumpUrl());
    }

    private void jumpMain(Context context, int jumpType, String url) {
        LiveDelegateHolder.getDelegate().taskCenterJumpMain(context, jumpType, url);
    }

    private void jumpByCid(Context context, int cid) {
        LiveDelegateHolder.getDelegate().taskCenterJumpByCid(context, cid);
    }

    /**
     * handleRewardResult calls this only for sign rewards. When the sign entity has a positive ad
     * task id and reward video is supported, the result is shown through the video delegate;
     * otherwise TaskRewardDialog is used. In both cases the listener fires on dismiss, not when
     * the dialog is shown.
     */
    private void showRewardDialog(Context context, final TaskGetRewardResultEntity result, final RewardResultListener listener) {
        final TaskCenterTaskEntity task = result.getTask();
        // A result without a task shows nothing and does not call the listener.
        if (task == null) {
            return;
        }
        TaskCenterSignEntity taskCenterSignEntity = SignTaskUtils.getSignEntity(task);
        if (taskCenterSignEntity != null && taskCenterSignEntity.getAdTaskId() > 0 && LiveDelegateHolder.getDelegate().isRewardVideoSupport()) {
            if (context instanceof Activity) {
                // The entrance type is copied from the request BO and defaults to 0 when none is
                // attached. The task id is the sign entity's ad task id, not the task's own id.
                TaskCenterGetRewardBO bo = new TaskCenterGetRewardBO().setEntranceType(result.getTaskGetRewardBo() != null ? result.getTaskGetRewardBo().getEntranceType() : 0).setTaskId(taskCenterSignEntity.getAdTaskId());
                IRewardVideoDelegate delegate = LiveDelegateHolder.getDelegate().getRewardVideoDelegate((Activity) context, bo, 1);
                if (delegate != null) {
                    delegate.showRewardResult(result).setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            RewardResultListener resultListener = listener;
                            if (resultListener != null) {
                                resultListener.onRewardResult(result);
                            }
                        }
                    });
                    return;
                }
                return;
            } else if (listener != null) {
                listener.onRewardResult(result);
                return;
            } else {
                return;
            }
        }
        // The listener is not passed in here; it is attached below as a dismiss listener, so it
        // runs only after the user closes the dialog.
        Dialog showTaskRewardDialog = TaskRewardDialog.showTaskRewardDialog(context, result, true, null);
        // No dialog comes for a task without its sign config: neither a dialog nor the listener.
        if (showTaskRewardDialog == null) {
            return;
        }
        showTaskRewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                RewardResultListener resultListener = listener;
                if (resultListener != null) {
                    resultListener.onRewardResult(result);
                }
            }
        });
        if (showTaskRewardDialog != null) {
            showTaskRewardDialog.show();
        }
    }

    @Override
    public void handleRewardResult(Context context, TaskGetRewardResultEntity entity, RewardResultListener listener) {
        // Reward type 1 counts as cash and goes to TaskCashDelegate when an Activity is present;
        // with no Activity, the listener is called directly.
        boolean isCashReward = true;
        // isSign is false when no request BO is attached, so such results take the generic branch.
        boolean isSign = entity.getTaskGetRewardBo() != null && entity.getTaskGetRewardBo().isSign();
        if (entity.getRewardType() != 1) {
            isCashReward = false;
        }
        if (isCashReward) {
            if (context instanceof Activity) {
                new TaskCashDelegate((Activity) context).handleReward(this, entity, listener, LiveDelegateHolder.getDelegate().isRewardVideoSupport());
            } else if (listener != null) {
                listener.onRewardResult(entity);
            }
        } else if (isSign) {
            showRewardDialog(context, entity, listener);
        } else {
            // The generic branch calls the listener right away rather than on dismiss, and it does
            // so even when no dialog could be shown.
            if (context instanceof Activity) {
                TaskCenterDialogUtils.showRewardResultDialog((Activity) context, entity);
            }
            if (listener != null) {
                listener.onRewardResult(entity);
            }
        }
        // Runs after every branch, even when the listener is deferred until a dialog closes.
        TaskDoneTracker.getInstance().acknowledgeTaskDone();
    }

    @Override
    public void checkNotice(TaskCenterGroupEntity groupEntity) {
        if (groupEntity == null) {
            return;
        }
        if (TaskRewardHelper.findNotice(groupEntity) == null) {
        }
    }

    @Override
    public IRewardVideoDelegate getRewardVideoDelegate(Activity activity, TaskCenterGetRewardBO bo, int entranceType) {
        // This is a pass-through that can yield null; the callers in this class check for null
        // before calling start.
        return LiveDelegateHolder.getDelegate().getRewardVideoDelegate(activity, bo, entranceType);
    }

    @Override
    public void onFragmentChanged(Fragment fragment, boolean needLogin) {
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public RewardVideoCallback createRewardVideoCallback(final Context ctx) {
        // Lite mode gets no callback at all, so callers receive null.
        if (AppEnv.isLiteMode()) {
            return null;
        }
        return new RewardVideoCallback() {
            @Override
            public void querySwitchState(final ResultListener listener) {
                // The local gates are checked before any request. With system notifications
                // disabled, both the static flag and the listener get false, and no request is
                // sent.
                if (!NotificationUtils.from(FanxingAppFacade.getContext()).isEnabled()) {
                    TaskRewardDialog.setRewardVideoEnabled(false);
                    if (listener != null) {
                        listener.onResult(false);
                    }
                    return;
                }
                // a non-zero "notify_switch" value is treated as switched off
                if (NumberFormatUtils.parseInt(PrefsHelper.getString(ctx, "notify_switch")) != 0) {
                    TaskRewardDialog.setRewardVideoEnabled(false);
                    if (listener != null) {
                        listener.onResult(false);
                    }
                    return;
                }
                // The server is asked only when both local gates pass; state 1 means enabled, and
                // any other value means disabled.
                new SignSettingApi().requestSignSetting(new NetworkCallbacks.NetworkCallback<SignSettingStateEntity>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        onSignSettingLoaded((SignSettingStateEntity) response);
                    }

                    public void onSignSettingLoaded(SignSettingStateEntity signSettingStateEntity) {
                        // A response that arrives for a finishing Activity is dropped, and neither
                        // the flag nor the listener is touched.
                        if ((ctx instanceof Activity) && ((Activity) ctx).isFinishing()) {
                            return;
                        }
                        boolean enabled = signSettingStateEntity.getState() == 1;
                        TaskRewardDialog.setRewardVideoEnabled(enabled);
                        if (listener != null) {
                            listener.onResult(enabled);
                        }
                    }

                    @Override
                    public void onFail(Integer num, String e) {
                        if ((ctx instanceof Activity) && ((Activity) ctx).isFinishing()) {
                            return;
                        }
                        if (listener != null) {
                            listener.onResult(false);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if ((ctx instanceof Activity) && ((Activity) ctx).isFinishing()) {
                            return;
                        }
                        if (listener != null) {
                            listener.onResult(false);
                        }
                    }
                });
            }

            @Override
            public void setSwitchState(final boolean isOpen, final ResultListener listener) {
                // Turning the switch on while a local gate blocks it opens a route instead of
                // calling the server, and the listener is not called. With an Activity, the route
                // is started for a result under request code 10391.
                boolean notificationEnabled = NotificationUtils.from(FanxingAppFacade.getContext()).isEnabled();
                boolean switchOff = NumberFormatUtils.parseInt(PrefsHelper.getString(ctx, "notify_switch")) != 0;
                if (isOpen && (!notificationEnabled || switchOff)) {
                    Context context = ctx;
                    if (context instanceof Activity) {
                        FARouterManager.getInstance().startActivityForResult((Activity) context, 123328335, 10391);
                        return;
                    } else {
                        FARouterManager.getInstance().startActivity(ctx, 123328335);
                        return;
                    }
                }
                // isOpen is sent as state 1 or 0.
                new SignStateApi().updateSignState(isOpen ? 1 : 0, new ApiCallback() {
                    @Override
                    public void onSuccess(FxNetResponse response) {
                        if ((ctx instanceof Activity) && ((Activity) ctx).isFinishing()) {
                            return;
                        }
                        TaskRewardDialog.setRewardVideoEnabled(isOpen);
                        if (listener != null) {
                            listener.onResult(isOpen);
                        }
                    }

                    @Override
                    public void onFailure(FxNetResponse response) {
                        if ((ctx instanceof Activity) && ((Activity) ctx).isFinishing()) {
                            return;
                        }
                        // On failure, both the flag and the listener get the opposite of the
                        // requested state. For example, a failed request to open reports false.
                        TaskRewardDialog.setRewardVideoEnabled(!isOpen);
                        ResultListener resultListener = listener;
                        if (resultListener != null) {
                            resultListener.onResult(!isOpen);
                        }
                    }
                });
            }
        };
    }

    @Override
    public void jumpByUrl(Activity activity, String jumpUrl) {

    }

    @Override
    public void stopRewardService() {
        // Any exception from stopping the service is printed and swallowed, so callers never see
        // it.
        try {
            LiveDelegateHolder.getDelegate().stopRewardIpcService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
