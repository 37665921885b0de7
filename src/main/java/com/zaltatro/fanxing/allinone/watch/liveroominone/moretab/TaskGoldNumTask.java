/*
 * Runs the gold-count request as a SerialTask of the given priority. execute returns false right
 * after sending, and TaskGoldNumCallback later writes result[0] and calls finish(4). The caller
 * owns the result array and reads index 0.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab;

import com.zaltatro.fanxing.allinone.watch.taskcenter.SerialTask;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGoldNumEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.protocol.TaskGoldNumProtocol;

class TaskGoldNumTask extends SerialTask {

    final MoreTabPresenter presenter;
    final TaskGoldNumEntity[] result;

    TaskGoldNumTask(MoreTabPresenter presenter, int priority, TaskGoldNumEntity[] result) {
        super(priority);
        this.presenter = presenter;
        this.result = result;
    }

    @Override
    protected boolean execute() {
        new TaskGoldNumProtocol().request(new TaskGoldNumCallback(this));
        return false;
    }
}
