package com.zaltatro.svpub;

import com.zaltatro.svpub.svImpl.SvTask;
import com.zaltatro.task.Task;

/**
 * The id of a publish task (SvTask.getTaskId); 0 for any other task or none.
 */
public class TaskIdHelper {

    private TaskIdHelper() {
    }

    public static int getTaskId(Task task) {
        return task instanceof SvTask ? ((SvTask<?>) task).getTaskId() : 0;
    }
}
