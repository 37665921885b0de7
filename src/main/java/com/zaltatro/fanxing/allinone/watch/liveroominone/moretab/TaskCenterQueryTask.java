/*
 * Runs the task-center group query as a SerialTask of the given priority. The callback it creates
 * fills the caller's one-element arrays and the presenter's adapter.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab;

import com.zaltatro.fanxing.allinone.watch.taskcenter.SerialTask;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo.TaskCenterQueryTaskBO;
import com.zaltatro.fanxing.allinone.watch.taskcenter.protocol.TaskCenterQueryProtocol;

import java.util.List;

class TaskCenterQueryTask extends SerialTask {

    final MoreTabPresenter presenter;
    final TaskCenterQueryTaskBO queryBo;
    /**
     * One-element arrays shared with whoever created the task. The callback writes index 0 of
     * each, and the creator reads the results from those same arrays.
     */
    final TaskCenterTaskEntity[] signInTask;
    final List[] taskLists;

    TaskCenterQueryTask(MoreTabPresenter presenter, int priority, TaskCenterQueryTaskBO queryBo, TaskCenterTaskEntity[] signInTask, List[] taskLists) {
        super(priority);
        this.presenter = presenter;
        this.queryBo = queryBo;
        this.signInTask = signInTask;
        this.taskLists = taskLists;
    }

    @Override
    protected boolean execute() {
        // Sends queryBo with the request, then returns false. Completion comes from the callback's
        // finish(4).
        new TaskCenterQueryProtocol().queryTaskGroup(queryBo, new TaskCenterQueryCallback(this));
        return false;
    }
}
