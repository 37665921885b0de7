/*
 * Binds one task's stage list into a nested RecyclerView inside the item view. It takes the list
 * from TaskCenterTaskUtils.anchorList, builds a fresh TaskStageAdapter on each bind, and lays the
 * stages out as one grid row.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.TaskCenterTaskUtils;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.task.TaskCenterTaskStageEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.ui.stage.TaskStageAdapter;

import java.util.List;

public class TaskStageViewHolder extends RecyclerView.ViewHolder {
    public TaskStageViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * A null or empty stage list clears the adapter from its previous bind, so nothing from it
     * shows through when this holder is recycled.
     */
    public void bindStages(TaskCenterTaskEntity task, int id, boolean isKugouId) {
        List<TaskCenterTaskStageEntity> items = TaskCenterTaskUtils.anchorList(task);
        if (items != null && !items.isEmpty()) {
            TaskStageAdapter adapter = new TaskStageAdapter(itemView.getContext(), items, isKugouId);
            RecyclerView recyclerView = (RecyclerView) itemView.findViewById(ResIds.IdRes.taskStageList);
            // The span count equals the stage count, so the grid is always a single row: 4 stages
            // give 4 equal columns. The non-empty check above keeps this at 1 or more, which
            // GridLayoutManager requires.
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), items.size()));
            recyclerView.setAdapter(adapter);
        } else {
            ((RecyclerView) itemView.findViewById(ResIds.IdRes.taskStageList)).setAdapter(null);
        }
    }
}
