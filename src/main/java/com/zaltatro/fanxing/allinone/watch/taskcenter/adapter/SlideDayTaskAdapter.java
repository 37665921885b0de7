/*
 * Binds one daily task row in the sidebar list. It sets the row's margins and shows a grid of
 * reward stages when the task has valid stages. The rest of the row is handed to
 * TaskCenterTaskUtils.bindTask with the sidebar flag set. The recycler delegate identifies this
 * item type by its layout and view id.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.recycler.BaseViewHolder;
import com.zaltatro.fanxing.allinone.common.widget.recycler.ItemViewDelegate;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo.TaskCenterTaskShowBO;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.task.TaskCenterTaskStageEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.vo.TaskCenterSlideDayTaskVO;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.TaskCenterTaskUtils;
import com.zaltatro.fanxing.allinone.watch.taskcenter.ui.stage.TaskStageAdapter;

import java.util.List;

/**
 * @Description 侧边栏日常任务适配器
 */
public class SlideDayTaskAdapter extends ItemViewDelegate<TaskCenterSlideDayTaskVO> {

    /**
     * Computed once when the class loads, from AppActivities.getContext(): 7.5dp in pixels.
     */
    private static final int itemMargin = DisplayUtils.dip2px(AppActivities.getContext(), 7.5f);
    private Activity activity;

    public SlideDayTaskAdapter(Context context) {
        // The context is cast to Activity, so passing any other kind of context throws
        // ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void bindItem(BaseViewHolder viewHolder, TaskCenterSlideDayTaskVO itemData, int position) {
        TaskCenterTaskEntity entity = itemData.getTask();
        if (entity == null)
            return;

        //设置间隔
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
        // The first task, index 0, gets a doubled top margin of 15dp instead of 7.5dp, and every
        // row keeps a 7.5dp bottom margin.
        if (itemData.getTaskIndex() == 0) {
            params.setMargins(0, itemMargin * 2, 0, itemMargin);
        } else {
            params.setMargins(0, itemMargin, 0, itemMargin);
        }

        // Staged tasks show their reward levels in the grid and leave progress out of the name;
        // other tasks hide the grid and put progress into the name.
        boolean isSerial = entity.isTaskStageValid();
        RecyclerView rvTaskStages = (RecyclerView) viewHolder.itemView.findViewById(R.id.fx_task_stage_rv);
        if (isSerial) { //设置奖励等级
            rvTaskStages.setVisibility(View.VISIBLE);
            List<TaskCenterTaskStageEntity> taskStages = TaskCenterTaskUtils.anchorList(entity);
            TaskStageAdapter serialAdapter = new TaskStageAdapter(activity, taskStages, true);
            // The span count equals the stage count, so all stages sit in a single row; each bind
            // creates a new adapter and layout manager.
            rvTaskStages.setLayoutManager(new GridLayoutManager(activity, taskStages.size()));
            rvTaskStages.setAdapter(serialAdapter);
        } else {
            rvTaskStages.setVisibility(View.GONE);
        }

        TaskCenterTaskShowBO taskShowBo = new TaskCenterTaskShowBO();
        taskShowBo.setNameIncludeProgress(!isSerial);
        taskShowBo.setSlide(true);
        TaskCenterTaskUtils.bindTask(activity, viewHolder, entity, taskShowBo);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fx_task_center_slide_day_task_item;
    }

    @Override
    public int getViewId() {
        return R.id.fx_task_slide_day_item;
    }
}
