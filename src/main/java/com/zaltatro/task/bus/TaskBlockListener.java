package com.zaltatro.task.bus;

import com.zaltatro.task.Task;

/**
 * Told when a task runs longer than the time given to it on the bus.
 */
public interface TaskBlockListener {
    void onTaskBlock(Task task);
}
