/*
 * Base task with a priority. execute runs onExecute and, if shouldFinish returns true, reports
 * completion to the callback the queue set. A task that returns false must call finishTask itself,
 * or a TaskQueue never runs the tasks after it.
 */
package com.zaltatro.fanxing.allinone.common.base.priority;

public abstract class PriorityTask implements TaskQueue.Task {
    protected TaskQueue.Callback callback;

    public abstract int getPriority();

    public abstract void onExecute();

    public abstract boolean shouldFinish();

    @Override
    public void setCallback(TaskQueue.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void execute() {
        onExecute();
        if (shouldFinish()) {
            finishTask();
        }
    }

    protected void finishTask() {
        if (this.callback != null) {
            this.callback.onFinished();
        }
    }
}
