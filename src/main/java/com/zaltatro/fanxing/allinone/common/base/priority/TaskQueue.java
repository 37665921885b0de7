/*
 * Runs tasks strictly one at a time: runNext removes the head, gives it a callback that calls
 * runNext again, and executes it. The queue therefore advances only when a task reports finished,
 * and it stops quietly once empty.
 */
package com.zaltatro.fanxing.allinone.common.base.priority;

import java.util.LinkedList;
import java.util.List;

public class TaskQueue {
    LinkedList<Task> tasks = new LinkedList<>();

    public interface Callback {
        void onFinished();
    }

    public interface Task {
        void execute();

        void setCallback(Callback callback);
    }

    public void replaceTasks(List<Task> mTasks) {
        this.tasks.clear();
        this.tasks.addAll(mTasks);
    }

    public void runNext() {
        if (!this.tasks.isEmpty()) {
            Task task = this.tasks.pollFirst();
            task.setCallback(new Callback() {
                @Override
                public void onFinished() {
                    TaskQueue.this.runNext();
                }
            });
            task.execute();
        }
    }
}
