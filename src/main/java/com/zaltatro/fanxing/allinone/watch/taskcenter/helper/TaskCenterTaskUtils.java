package com.zaltatro.fanxing.allinone.watch.taskcenter.helper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo.TaskCenterTaskShowBO;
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

    /**
     * Binds a task row: its name (with its progress when bo asks for it and the task has a target)
     * and its action button by the task's status: 0 and 1 go to the task, 2 takes the reward, any
     * other status is done.
     */
    public static void bindTask(Context context, RecyclerView.ViewHolder holder, TaskCenterTaskEntity task, TaskCenterTaskShowBO bo) {
        TextView name = (TextView) holder.itemView.findViewById(ResIds.IdRes.taskName);
        if (name != null) {
            boolean progress = bo != null && bo.isNameIncludeProgress() && task.getTargetNum() > 0;
            name.setText(progress ? task.getTaskName() + "(" + task.getFinishNum() + "/" + task.getTargetNum() + ")"
                    : task.getTaskName());
        }
        TextView action = (TextView) holder.itemView.findViewById(ResIds.IdRes.taskActionButton);
        int status = task.getStatus();
        action.setText(status == 0 || status == 1 ? "去完成" : status == 2 ? "领取" : "已完成");
        action.setEnabled(status == 0 || status == 1 || status == 2);
    }
}
