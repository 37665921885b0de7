package com.zaltatro.fanxing.allinone.watch.taskcenter.helper;

import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterGroupEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterNoticeEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;

/**
 * Reads the sign-in task of a task center group and its state.
 */
public class TaskRewardHelper {

    /** Status of a finished task (as for a task's steps). */
    private static final int STATUS_FINISHED = 1;

    /** The group's sign-in task: its first task that has sign-in days; null when there is none. */
    public static TaskCenterTaskEntity findSignInTask(TaskCenterGroupEntity group) {
        if (group == null || group.getTaskList() == null) {
            return null;
        }
        for (TaskCenterTaskEntity task : group.getTaskList()) {
            if (task != null && task.getSignList() != null && !task.getSignList().isEmpty()) {
                return task;
            }
        }
        return null;
    }

    public static boolean isTaskFinished(TaskCenterTaskEntity task) {
        return task != null && task.getStatus() == STATUS_FINISHED;
    }

    /** The notice that the group carries; null when there is none. */
    public static TaskCenterNoticeEntity findNotice(TaskCenterGroupEntity group) {
        return group != null ? group.getNotice() : null;
    }
}
