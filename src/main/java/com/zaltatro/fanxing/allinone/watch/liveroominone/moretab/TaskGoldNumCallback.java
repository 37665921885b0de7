/*
 * Stores the gold-count response in index 0 of the task's result array and finishes the task with
 * 4. Failure and network error finish it the same way and leave the slot as it was.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab;

import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGoldNumEntity;

class TaskGoldNumCallback extends NetworkCallbacks.NetworkCallback<TaskGoldNumEntity> {

    final TaskGoldNumTask task;

    TaskGoldNumCallback(TaskGoldNumTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(TaskGoldNumEntity content) {
        storeGoldNum(content);
    }

    /**
     * Writes the slot before calling finish, so code that runs on finish can already read the
     * result.
     */
    public void storeGoldNum(TaskGoldNumEntity content) {
        this.task.result[0] = content;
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
