package com.zaltatro.fanxing.allinone.watch.taskcenter.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterGroupEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.ui.TaskAdapter;
import com.zaltatro.fanxing.allinone.watch.taskcenter.ui.TaskCenterView;

/**
 * One task group of the task center: its tasks in a list (TaskAdapter, which folds groups of
 * more than three), whose clicks go to the task center view.
 */
public class TaskGroupRow extends BaseActivityPresenter {
    private final TaskAdapter taskAdapter;

    public TaskGroupRow(Activity activity, TaskCenterView listener) {
        super(activity);
        taskAdapter = new TaskAdapter(activity, listener);
    }

    /** The row's view is a container; the task list is added to it. */
    @Override
    public void attachView(View view) {
        super.attachView(view);
        RecyclerView list = new RecyclerView(view.getContext());
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        list.setNestedScrollingEnabled(false);
        list.setAdapter(taskAdapter);
        ((ViewGroup) view).addView(list, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void bind(TaskCenterGroupEntity group) {
        if (group != null && group.getTaskList() != null) {
            taskAdapter.setTasks(group.getTaskList());
        }
    }
}
