/*
 * Runs one DependentTask as a Runnable. awaitAndExecute waits on the task's dependencies and then
 * runs it. The listener, such as TaskGraph, is then told, so it can release the tasks that depend
 * on this one.
 */
package com.zaltatro.fanxing.common.task;

/**
 * 任务执行器
 */
public class GraphTaskRunner implements Runnable {


    private DependentTask task;
    private TaskCompletionListener listener;

    public GraphTaskRunner(DependentTask task, TaskCompletionListener listener) {
        this.task = task;
        this.listener = listener;
    }


    @Override
    public void run() {
        // 任务为空时直接回调并返回
        if (task == null) {
            // The listener is told even for a null task, so its finished count still advances.
            if (listener != null) listener.onTaskFinished(task);
            return;
        }

        // 执行任务 task 前，必须把依赖的所有 task 给执行完毕
        task.awaitAndExecute();

        // task 执行完毕后，回调，TaskGraph 会检查已经注册的其它 task 是否可以解除阻塞
        if (listener != null) listener.onTaskFinished(task);
    }

    // 回调
    protected interface TaskCompletionListener {
        void onTaskFinished(DependentTask task);
    }
}
