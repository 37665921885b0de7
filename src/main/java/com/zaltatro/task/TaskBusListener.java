package com.zaltatro.task;

/**
 * Follows a task bus run. The task is null when the bus could not create it from its class name.
 */
public interface TaskBusListener {
    void onTaskBusStart();

    void onTaskStart(Task task);

    void onTaskProgress(Task task, int taskProgress);

    void onTaskFinish(Task task, boolean isSucceed);

    void onTaskBusFinish();
}
