/*
 * Shows task-center tasks in a RecyclerView, with an extra toggle row that expands or collapses
 * the list once there are more than three tasks. setTasks replaces the tasks and resets
 * expandState. getItemCount and getItemViewType both read expandState, so the row count and the
 * toggle's position change together whenever toggleExpanded flips it. View type 1 is a plain task
 * row, 3 a task row with a stage list bound by TaskStageViewHolder, and 2 the toggle row. Taps on
 * a task's action button pass through handleTaskClick to the TaskCenterView listener.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.TaskCenterTaskUtils;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo.TaskCenterTaskShowBO;
import com.zaltatro.fanxing.allinone.watch.taskcenter.ui.adapter.TaskStageViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<TaskCenterTaskEntity> tasks = new ArrayList<>();
    /**
     * Three states: null means there is no toggle row (three or fewer tasks), false means
     * collapsed and true means expanded.
     */
    private Boolean expandState;
    private TaskCenterView listener;

    public TaskAdapter(Context context, TaskCenterView listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            // 切换展开/收起的View
            View view = LayoutInflater.from(context).inflate(ResIds.LayoutRes.taskExpandItem, parent, false);
            // The click is wired once, when the view is created; the arrow and label are refreshed
            // from expandState in onBindViewHolder.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleExpanded();
                }
            });
            return new RecyclerView.ViewHolder(view) { };
        }

        if (viewType == 3) {
            // 带阶段进度提示的任务View
            View view = LayoutInflater.from(context).inflate(ResIds.LayoutRes.taskItem, parent, false);
            // Only this view type reveals the stage list; plain rows inflate the same layout
            // without touching it.
            RecyclerView stageRecyclerView = (RecyclerView) view.findViewById(ResIds.IdRes.taskStageList);
            // 阶段View的容器
            stageRecyclerView.setVisibility(View.VISIBLE);
            return new TaskStageViewHolder(view);
        }

        // 普通的任务View
        View view = LayoutInflater.from(context).inflate(ResIds.LayoutRes.taskItem, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        if (holder != null && getItemViewType(position) == 2) {
            // 切换展开/收起的View, 执行更新操作
            TextView expandText = (TextView) holder.itemView.findViewById(ResIds.IdRes.taskExpandText);
            if (expandState != null) {
                if (expandState) {
                    // 展开状态
                    expandText.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResIds.DrawableRes.collapseArrow, 0);
                    expandText.setText("收起更多");
                } else {
                    // 收起状态
                    expandText.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResIds.DrawableRes.expandArrow, 0);
                    expandText.setText("展开更多");
                }
            }
        } else if (holder != null) {
            // 普通或者带阶段进度提示的任务View, 执行更新操作
            if (viewType != 1 && viewType != 3) {
                return;
            }

            // For task rows the adapter position is the task index, because the toggle row always
            // comes after the last task shown.
            final TaskCenterTaskEntity task = getTaskAt(position);
            if (task == null) {
                return;
            }

            TaskCenterTaskShowBO bo = new TaskCenterTaskShowBO();
            // Plain rows (type 1) ask bindTask to include progress in the name; stage rows (type
            // 3) do not.
            bo.setNameIncludeProgress(viewType == 1);
            TaskCenterTaskUtils.bindTask(context, holder, task, bo);
            ((TextView) holder.itemView.findViewById(ResIds.IdRes.taskActionButton)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleTaskClick(task);
                }
            });
            // 处理阶段View的更新
            if (holder instanceof TaskStageViewHolder) {
                ((TaskStageViewHolder) holder).bindStages(task, position, false);
            }
        }
    }

    /**
     * 处理任务被点击
     */
    private void handleTaskClick(TaskCenterTaskEntity task) {
        // Taps do nothing until the user is logged in, or when no listener was given.
        if (!LoginHelper.isLogin()) {
            return;
        }

        if (listener == null) {
            return;
        }

        // Status 0 or 1 jumps to the task and status 2 performs it; any other status does nothing.
        switch (task.getStatus()) {
            case 0:
            case 1:
                listener.jumpToTask(task);
                break;
            case 2:
                listener.performTask(task, false);
                break;
        }
    }

    @Override
    public int getItemCount() {
        if (expandState != null) {
            // 有展开/收起的时候, 需要增加一个展开收起View的空间
            if (expandState) {
                // For example, 5 tasks expanded gives 6 rows, with the toggle at position 5.
                return tasks.size() + 1;
            } else {
                // This branch is reached only with more than three tasks: three task rows plus the
                // toggle row make 4.
                return 4;
            }
        }

        return tasks.size();
    }

    /**
     * Copies the given tasks into the adapter's own list, then starts collapsed when there are
     * more than three tasks, or with no toggle row otherwise.
     */
    public void setTasks(List<TaskCenterTaskEntity> tasks) {
        this.tasks.clear();
        this.tasks.addAll(tasks);
        // 大于3个任务开始, 就需要支持展开/收起
        if (this.tasks.size() > 3) {
            this.expandState = false;
        } else {
            this.expandState = null;
        }
        notifyDataSetChanged();
    }

    private TaskCenterTaskEntity getTaskAt(int position) {
        // Returns null for positions outside 0 to getItemCount() - 1; getItemViewType maps that to
        // type 1 and onBindViewHolder skips it.
        if (position >= 0 && position < getItemCount()) {
            return tasks.get(position);
        }

        return null;
    }

    @Override
    public int getItemViewType(int position) {
        if (expandState != null) {
            // For 6 tasks collapsed, positions 0–2 are tasks and 3 is the toggle; expanded,
            // positions 0–5 are tasks and 6 is the toggle.
            if (expandState && position == tasks.size()) {
                // 展开状态, 在最后一个的时候, 为展开/收起View
                return 2;
            } else if (!expandState && position >= 3) {
                // 收起状态, 在第三个以后都是展开/收起View
                return 2;
            }
        }

        // Task rows become type 3 when the task has a valid stage list, and type 1 otherwise.
        TaskCenterTaskEntity task = getTaskAt(position);
        if (task == null) {
            return 1;
        }

        // 任务阶段是否有效
        return task.isTaskStageValid() ? 3 : 1;
    }

    /**
     * 展开/收起操作
     */
    private void toggleExpanded() {
        // Does nothing when there is no toggle row. Otherwise it flips the state and rebuilds
        // every row, because the row count changes as well.
        if (expandState == null) {
            return;
        }
        expandState = !expandState;
        notifyDataSetChanged();
    }
}
