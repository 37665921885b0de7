package com.zaltatro.fanxing.allinone.watch.taskcenter2cash.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.zaltatro.fanxing.allinone.adapter.taskcenter.IRewardVideoDelegate;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.TaskCenterAdapter;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterSignEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGetRewardResultEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo.TaskCenterGetRewardBO;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.SignTaskUtils;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.TaskCenterDialogUtils;
import com.zaltatro.fanxing.allinone.watch.taskcenter.ui.RewardResultListener;
import com.zaltatro.fanxing.allinone.watch.taskcenter2cash.event.TaskCenterRefreshEvent;

/**
 * Shows a cash reward (reward type 1). A sign day that offers a reward video shows the result
 * through the video delegate (entrance type 1) when videos are supported; any other cash result is
 * told as the server words it. Either way the task center loads again for the new cash, and the
 * listener hears the result once it is shown.
 */
public class TaskCashDelegate {
    private final Activity activity;

    public TaskCashDelegate(Activity activity) {
        this.activity = activity;
    }

    public void handleReward(TaskCenterAdapter adapter, final TaskGetRewardResultEntity result,
            final RewardResultListener listener, boolean rewardVideoSupported) {
        EventBus2.getDefault().post(new TaskCenterRefreshEvent());
        TaskCenterSignEntity sign = result.getTask() != null ? SignTaskUtils.getSignEntity(result.getTask()) : null;
        if (sign != null && sign.getAdTaskId() > 0 && rewardVideoSupported) {
            TaskCenterGetRewardBO bo = new TaskCenterGetRewardBO()
                    .setEntranceType(result.getTaskGetRewardBo() != null ? result.getTaskGetRewardBo().getEntranceType() : 0)
                    .setTaskId(sign.getAdTaskId());
            IRewardVideoDelegate delegate = adapter.getRewardVideoDelegate(activity, bo, 1);
            Dialog dialog = delegate != null ? delegate.showRewardResult(result) : null;
            if (dialog != null) {
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        if (listener != null) {
                            listener.onRewardResult(result);
                        }
                    }
                });
                return;
            }
        }
        TaskCenterDialogUtils.showRewardResultDialog(activity, result);
        if (listener != null) {
            listener.onRewardResult(result);
        }
    }
}
