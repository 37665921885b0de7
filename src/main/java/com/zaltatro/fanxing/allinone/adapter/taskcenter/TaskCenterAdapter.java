package com.zaltatro.fanxing.allinone.adapter.taskcenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterGroupEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterNoticeEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGetRewardResultEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo.TaskCenterGetRewardBO;
import com.zaltatro.fanxing.allinone.watch.taskcenter.ui.RewardResultListener;

/**
 * What the task center asks of the app: opening the task pages, acting on a task, notice or
 * reward, and the rewarded video. The task center screens call it under their own names, which
 * hand on to the implementation's methods.
 */
public interface TaskCenterAdapter {

    void launch(Context context);

    void launchForResult(Context context);

    void openRecordDetail(Context context, long recordId);

    void handleTaskJump(Context context, TaskCenterTaskEntity entity, int jumpType);

    void handleNoticeClick(Activity source, Dialog dialog, TaskCenterNoticeEntity entity);

    void handleRewardResult(Context context, TaskGetRewardResultEntity entity, RewardResultListener listener);

    void filterTasks(TaskCenterGroupEntity entity, int sceneType);

    void checkNotice(TaskCenterGroupEntity groupEntity);

    void notifyTaskDone();

    IRewardVideoDelegate getRewardVideoDelegate(Activity activity, TaskCenterGetRewardBO bo, int entranceType);

    RewardVideoCallback createRewardVideoCallback(Context context);

    void onFragmentChanged(Fragment fragment, boolean needLogin);

    boolean isSupported();

    void jumpByUrl(Activity activity, String jumpUrl);

    void stopRewardService();

    // The names that the task center screens call.

    default void jumpToTask(Context context, TaskCenterTaskEntity entity, int jumpType) {
        handleTaskJump(context, entity, jumpType);
    }

    default void showRecordDetail(Context context, long recordId) {
        openRecordDetail(context, recordId);
    }

    default void showRewardResult(Context context, TaskGetRewardResultEntity entity, RewardResultListener listener) {
        handleRewardResult(context, entity, listener);
    }

    /** isSign marks the reward of the sign-in task; the result is shown the same way. */
    default void showRewardResult(Context context, TaskGetRewardResultEntity entity, boolean isSign) {
        handleRewardResult(context, entity, null);
    }

    default void setSignInGroup(TaskCenterGroupEntity groupEntity) {
        checkNotice(groupEntity);
    }

    default void addTaskGroup(TaskCenterGroupEntity entity, int sceneType) {
        filterTasks(entity, sceneType);
    }

    default void onTaskCenterCreate() {
        notifyTaskDone();
    }

    default void onTaskCenterDestroy() {
        stopRewardService();
    }

    default boolean isCashEnabled() {
        return isSupported();
    }

    /** The task center's help page; the app gives none. */
    default void showHelp(Activity activity) {
    }
}
