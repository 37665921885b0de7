package com.zaltatro.fanxing.allinone.watch.taskcenter.helper;

import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.task.TaskCenterTaskStageEntity;

import java.util.List;

/**
 * Helpers for the task center's tasks and their stages.
 */
public class TaskCenterTaskUtils {

    /** The stages a staged task shows in a row, or null for a task without stages. */
    public static List<TaskCenterTaskStageEntity> anchorList(TaskCenterTaskEntity task) {
        return task != null && task.isTaskStageValid() ? task.getStageList() : null;
    }

    /** Whether a stage follows the one at position. */
    public static boolean hasNextStage(List<TaskCenterTaskStageEntity> stages, int position) {
        return stages != null && position >= 0 && position + 1 < stages.size() && stages.get(position + 1) != null;
    }
}
