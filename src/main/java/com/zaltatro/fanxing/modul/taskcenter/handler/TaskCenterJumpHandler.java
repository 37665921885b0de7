/*
 * Implements the task center adapter by turning integer jump types from tasks and notices into
 * page launches, dialogs, reward videos or main tab events. handleTaskJump and handleNoticeJump
 * each branch on a jump type. Some branches start a RewardVideoDelegate with a
 * TaskCenterGetRewardBO holding a task id and a number as third argument. Others open pages
 * through FARouterManager or post EventBus events. onRewardResult shows either the sign path or
 * the plain result dialog, then refreshes TaskCenterManager.
 */
package com.zaltatro.fanxing.modul.taskcenter.handler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.TaskCenterAdapterConfig;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.IRewardVideoDelegate;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.TaskCenterAdapter;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils2;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.SignTaskUtils;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.TaskCenterDialogUtils;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterGroupEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterNoticeEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterSignEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGetRewardResultEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo.TaskCenterGetRewardBO;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.modul.mainframe.event.MainTabEvent;
import com.zaltatro.fanxing.modul.mainframe.event.TabSwitchEvent;
import com.zaltatro.fanxing.modul.taskcenter.reward.RewardVideoDelegate;
import com.zaltatro.fanxing.modul.taskcenter.manager.TaskCenterDataManager;
import com.zaltatro.fanxing.modul.taskcenter.reward.RewardAd;
import com.zaltatro.fanxing.modul.taskcenter.reward.SignDialog;
import com.zaltatro.fanxing.modul.taskcenter.reward.TaskCenterManager;
import com.zaltatro.fanxing.router.FARouterManager;

import de.greenrobot.event.EventBus;

import java.util.Iterator;

/**
 * 任务中心跳转与事件处理
 */
public class TaskCenterJumpHandler implements TaskCenterAdapter {
    @Override
    public void refreshTaskCenter() {
        TaskCenterManager.getInstance().refresh();
    }

    @Override
    public void openCashOutRecord(Context context, long recordId) {
        Bundle bundle = new Bundle();
        // Passes the record id to page 534797767, which is the @PageInfoAnnotation id of
        // TaskCashOutRecordActivity in this document.
        bundle.putLong("RECORD_ID_KEY", recordId);
        FARouterManager.getInstance().startActivity(context, 534797767, bundle);
    }

    @Override
    public void openGoldMall(Context context) {
        if (context instanceof Activity) {
            // Only an Activity can start a page for a result, so any other context opens nothing.
            // The request code is 100, and the gold mall page (id 146747135) sets result code 10
            // in finishWithResult.
            FARouterManager.getInstance().startActivityForResult((Activity) context, 146747135, 100);
        }
    }

    @Override
    public void filterTaskList(TaskCenterGroupEntity taskCenterGroupEntity) {
        // Null groups, null task lists and empty task lists are left untouched.
        if (taskCenterGroupEntity == null || taskCenterGroupEntity.getTaskList() == null
                || taskCenterGroupEntity.getTaskList().isEmpty()) {
            return;
        }
        // When RewardAd.isLowMemory() is true and reward ads are not disabled, the whole list is
        // kept, including jump type 3 tasks. In every other case those tasks and null entries are
        // stripped.
        if (RewardAd.isLowMemory() && !TaskCenterAdapterConfig.isRewardAdDisabled()) {
            return;
        }
        // 移除空任务和跳转类型为 3 的任务
        Iterator<TaskCenterTaskEntity> it = taskCenterGroupEntity.getTaskList().iterator();
        while (it.hasNext()) {
            TaskCenterTaskEntity next = it.next();
            if (next == null || next.getJumpType() == 3) {
                // Removing through the iterator edits the caller's list in place without a
                // ConcurrentModificationException.
                it.remove();
            }
        }
    }

    @Override
    public void handleNoticeJump(Activity activity, Dialog dialog, TaskCenterNoticeEntity taskCenterNoticeEntity) {
        // The entity is dereferenced without a null check, so callers must pass one. Types 1 and
        // 101 finish the activity and leave the dialog open. Type 100 opens the cash-out service
        // web page. Type 102 may start a reward video. Any other type only dismisses the dialog.
        int jumpType = taskCenterNoticeEntity.getJumpType();
        if (jumpType == 1) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        } else if (jumpType != 100) {
            if (jumpType != 101) {
                if (jumpType == 102) {
                    if (taskCenterNoticeEntity.getExtra() != null) {
                        // extra must hold a Long, as TaskGoldMallActivity.showCoinNotEnough sets
                        // it for type 102; any other type here would throw ClassCastException.
                        long longValue = ((Long) taskCenterNoticeEntity.getExtra()).longValue();
                        // A non-positive task id returns before the dialog is dismissed. A null
                        // extra skips the video but still dismisses.
                        if (longValue <= 0) {
                            return;
                        }
                        // The third argument is 2 here, while handleTaskJump passes 0 and
                        // showRewardResult passes 1; entrance type is 0.
                        new RewardVideoDelegate(activity, new TaskCenterGetRewardBO().setEntranceType(0).setTaskId(longValue), 2)
                                .start();
                    }
                    TaskCenterDialogUtils.dismiss(dialog);
                    return;
                }
                TaskCenterDialogUtils.dismiss(dialog);
                return;
            }
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        } else {
            // Uses the same config key as the service link on the cash-out record page.
            String url = HttpConfigManager.getInstance().getConfig(HttpParams2.TASK_CASH_OUT_SERVICE_URL);
            if (TextUtils.isEmpty(url)) {
                url = "";
            }
            LoginNavigator.openWebPage(activity, url, "", true, false, true);
            TaskCenterDialogUtils.dismiss(dialog);
        }
    }

    @Override
    public void handleTaskJump(Context context, TaskCenterTaskEntity taskCenterTaskEntity, int i) {
        if (taskCenterTaskEntity == null) {
            return;
        }
        if (i != 2) {
            if (i == 3) {
                // The reward video needs an Activity, so a plain context does nothing for type 3.
                if (!(context instanceof Activity)) {
                    return;
                } else {
                    new RewardVideoDelegate((Activity) context, new TaskCenterGetRewardBO().setEntranceType(0).setTaskId(taskCenterTaskEntity
                            .getTaskId()),
                            0).start();
                }
            } else if (i != 4) {
                if (i != 5) {
                    if (i != 9) {
                        openMainTab(context, 0);
                    } else {
                        int defaultIndex = 0;
                        try {
                            // For type 9 the jump URL carries a tab index. "3" parses to 3 and
                            // switches to that tab. A null or non-numeric value stays 0, so only
                            // the tab-change event is posted.
                            defaultIndex = Integer.parseInt(taskCenterTaskEntity.getJumpUrl());
                        } catch (Exception e) {
                        }
                        postRewardEvent(context, defaultIndex);
                    }
                } else if (!TextUtils.isEmpty(taskCenterTaskEntity.getJumpUrl())) {
                    if (context != null && (context instanceof Activity)) {
                        DialogUtils2.showMessageDialog((Activity) context, "", taskCenterTaskEntity.getJumpUrl(),
                                new DialogUtils2.DialogViewStyler() {
                                    @Override
                                    public void styleButton(TextView textView) {
                                        textView.setBackgroundResource(R.drawable.fx_task_center_dialog_btn_bg_shape);
                                    }
                                });
                    }
                }
            } else if (!TextUtils.isEmpty(taskCenterTaskEntity.getJumpUrl())) {
                // Type 4 opens the jump URL, skipped when it is empty.
                AppActivities.openUrl(context, taskCenterTaskEntity.getJumpUrl());
            }
        } else {
            openMainTab(context, 1);
        }
    }

    /**
     * Opens the main page with the tab index under main_tabhost_index; both fallback and type 2
     * come through here.
     */
    private void openMainTab(Context context, int i) {
        Bundle bundle = new Bundle();
        bundle.putInt("main_tabhost_index", i);
        FARouterManager.getInstance().startActivity(context, 643111985, bundle);
    }

    private void postRewardEvent(Context context, int i) {
        // The tab-change event always goes out first. A switch event follows only for an index
        // above 0, without smooth scrolling. Then the calling Activity, if any, is finished.
        EventBus.getDefault().post(new MainTabEvent(MainTabEvent.TYPE_TAB_CHANGE));
        if (i > 0) {
            TabSwitchEvent tabSwitchEvent = new TabSwitchEvent(i);
            tabSwitchEvent.setSmoothScroll(false);
            EventBus.getDefault().post(tabSwitchEvent);
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Called only from onRewardResult when z is true. The ad video path is taken only when the
     * sign entity has a positive ad task id and RewardAd.isLowMemory() is true; otherwise the sign
     * dialog is shown. The result entity itself is not null-checked.
     */
    private void showRewardResult(Context context, TaskGetRewardResultEntity taskGetRewardResultEntity) {
        TaskCenterTaskEntity task = taskGetRewardResultEntity.getTask();
        if (task == null) {
            return;
        }
        TaskCenterSignEntity signEntity = SignTaskUtils.getSignEntity(task);
        if (signEntity == null || signEntity.getAdTaskId() <= 0 || !RewardAd.isLowMemory()) {
            Dialog createSignDialog = SignDialog.createSignDialog(context, taskGetRewardResultEntity, true, null);
            if (createSignDialog != null) {
                createSignDialog.show();
            }
        } else if (context instanceof Activity) {
            // Uses 1 as third argument and hands the reward result to startWithResult. The
            // entrance type is copied from the original request, or 0 when that request is absent.
            new RewardVideoDelegate((Activity) context, new TaskCenterGetRewardBO().setEntranceType(taskGetRewardResultEntity.getTaskGetRewardBo() != null ? taskGetRewardResultEntity.getTaskGetRewardBo().getEntranceType() : 0).setTaskId(signEntity.getAdTaskId()), 1).startWithResult(taskGetRewardResultEntity);
        }
    }

    @Override
    public void onRewardResult(Context context, TaskGetRewardResultEntity taskGetRewardResultEntity, boolean z) {
        // On either branch the task center is refreshed afterwards.
        if (z) {
            showRewardResult(context, taskGetRewardResultEntity);
        } else if (context instanceof Activity) {
            TaskCenterDialogUtils.showRewardResultDialog((Activity) context, taskGetRewardResultEntity);
        }
        TaskCenterManager.getInstance().refresh();
    }

    @Override
    public void checkSignTask(TaskCenterGroupEntity taskCenterGroupEntity) {
        if (taskCenterGroupEntity == null) {
            return;
        }
        // Sign settings are fetched only when a sign task exists and is not yet signed.
        TaskCenterTaskEntity signTask = SignTaskUtils.findSignTask(taskCenterGroupEntity);
        if (signTask == null) {
            return;
        }
        if (!SignTaskUtils.isSigned(signTask)) {
            SignDialog.fetchSignSetting();
        }
    }

    @Override
    public IRewardVideoDelegate createRewardVideoDelegate(Activity activity, TaskCenterGetRewardBO taskCenterGetRewardBO, int i) {
        return new RewardVideoDelegate(activity, taskCenterGetRewardBO, i);
    }

    @Override
    public void releaseTaskData() {
        // Release failures are printed and swallowed, so callers never see them.
        try {
            TaskCenterDataManager.getInstance().release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
