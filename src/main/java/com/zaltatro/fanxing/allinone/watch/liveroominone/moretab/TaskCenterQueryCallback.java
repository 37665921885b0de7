/*
 * Receives the task-center group list for a TaskCenterQueryTask and fills the task's shared result
 * slots and the presenter's adapter. Success, failure and network error all end with finish(4), so
 * the task finishes whatever the outcome.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab;

import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.TaskCenterAdapter;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterGroupEntity;

import java.util.List;

class TaskCenterQueryCallback extends NetworkCallbacks.ListCallback<TaskCenterGroupEntity> {

    final TaskCenterQueryTask task;

    TaskCenterQueryCallback(TaskCenterQueryTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(List<TaskCenterGroupEntity> taskCenterGroupEntityList) {
        TaskCenterAdapter adapter = this.task.presenter.getTaskCenterAdapter();
        // Groups with an empty task list are skipped. The sign-in group (getSignIn() equal to 1)
        // stores its first task in signInTask[0]. Every other group is added with 2 and overwrites
        // taskLists[0], so with two such groups the slot holds the second one's list. A null
        // adapter leaves only the slots filled.
        for (TaskCenterGroupEntity entity : taskCenterGroupEntityList) {
            if (ListUtils.isEmpty(entity.getTaskList())) {
                continue;
            }
            if (entity.getSignIn() == 1) {
                this.task.signInTask[0] = entity.getTaskList().get(0);
                if (adapter != null) {
                    adapter.setSignInGroup(entity);
                }
            } else {//返回非签到的任务
                if (adapter != null) {
                    adapter.addTaskGroup(entity, 2);
                }
                this.task.taskLists[0] = entity.getTaskList();
            }
        }
        this.task.finish(4);
    }

    @Override
    public void onFail(Integer code, String message) {
        this.task.finish(4);
    }

    @Override
    public void onNetworkError() {
        this.task.finish(4);
    }
}
