/*
 * Runs one DependentTask on whichever thread calls run, waiting for its dependencies first, and
 * then reports it to the listener.
 */
package com.zaltatro.fanxing.common.task;

/**
 * 任务执行器
 */

public class TaskRunner implements Runnable {
    protected interface TaskListener {
        void onFinished(DependentTask task);
    }

    private DependentTask task;
    private TaskListener listener;

    public TaskRunner(DependentTask runnable, TaskListener listener) {
        this.task = runnable;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (task == null) {
            // A null task is still reported, so the scheduler's latch, which counts every added
            // entry, still reaches zero.
            if (listener != null) {
                listener.onFinished(task);
            }
            return;
        }

        task.awaitAndExecute();
        if (listener != null) {
            listener.onFinished(task);
        }
    }
}
