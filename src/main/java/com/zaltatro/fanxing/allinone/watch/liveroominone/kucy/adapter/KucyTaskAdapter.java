/*
 * Shows a list of tasks in a RecyclerView, one row per KucyTaskEntity, and sends each row's
 * action-button tap to a TaskActionListener. The owner fills the list through setTasks, which
 * copies the entries into the adapter's own list and redraws every row. onBindViewHolder then
 * hands each entry to TaskViewHolder.bind, which sets the texts, the button or done icon, the
 * optional value row and the click handler. Tasks with ids 7 to 10 get a fixed text suffix, and
 * their button label depends on whether a hard-coded app package is installed. Clicks read the
 * listener when they happen, so it can be set at any time.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.utils.AppUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyTaskEntity;

import java.util.ArrayList;

/**
 * 酷次元任务列表适配器
 */
public class KucyTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only for the install check made while binding tasks 7 to 10.
     */
    private Context context;
    /**
     * Owned by the adapter and never replaced; setTasks refills this same list in place.
     */
    private ArrayList<KucyTaskEntity> tasks = new ArrayList<>();
    /**
     * Read at click time rather than at bind time, so setting it after rows are bound still takes
     * effect; while it is null, button taps do nothing.
     */
    private TaskActionListener listener;

    public KucyTaskAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new TaskViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fx_kucy_fire_task_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (tasks == null) {
            return;
        }
        // The cast holds because onCreateViewHolder creates only TaskViewHolder instances.
        TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
        KucyTaskEntity entity = tasks.get(position);
        taskViewHolder.bind(entity, position);
    }

    /**
     * Copies the entries instead of keeping the caller's list, so later changes to that list show
     * up only after another setTasks call; notifyDataSetChanged then rebinds every visible row.
     */
    public void setTasks(ArrayList<KucyTaskEntity> tasks) {
        this.tasks.clear();
        this.tasks.addAll(tasks);
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return tasks == null || tasks.isEmpty();
    }

    public void setTaskActionListener(TaskActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public class TaskViewHolder extends RecyclerView.ViewHolder {
        private TextView upDescText;
        private TextView downDescText;
        private TextView actionButton;
        private ImageView doneIcon;
        private LinearLayout richLayout;
        private TextView richValueText;
        private TextView limitRichText;

        public TaskViewHolder(View itemView) {
            super(itemView);
            upDescText = itemView.findViewById(R.id.fx_kucy_fire_task_up_desc);
            downDescText = itemView.findViewById(R.id.fx_kucy_fire_task_down_desc);
            actionButton = itemView.findViewById(R.id.fx_kucy_fire_task_action);
            doneIcon = itemView.findViewById(R.id.fx_kucy_fire_task_done);
            richLayout = itemView.findViewById(R.id.fx_kucy_fire_task_money_layout);
            richValueText = itemView.findViewById(R.id.fx_kucy_fire_task_money_value);
            limitRichText = itemView.findViewById(R.id.fx_kucy_fire_task_money_desc);
        }

        public void bind(final KucyTaskEntity entity, int position) {
            if (entity == null) {
                return;
            }

            // The bounds are exclusive, so only ids 7, 8, 9 and 10 get the fixed suffix; for
            // example, taskId 8 with upDesc "A" shows "A" followed by the bracketed note, while
            // taskId 6 or 11 shows just "A".
            if (entity.taskId > 6 && entity.taskId < 11) {
                upDescText.setText(entity.upDesc + "（仅酷次元APP）");
            } else {
                upDescText.setText(entity.upDesc);
            }
            downDescText.setText(entity.downDesc);
            // 设置按钮状态
            if (entity.taskStatus == 0) { // 未完成
                // Status 0 shows the button and hides the done icon, and status 1 does the
                // reverse; any other status leaves both views as the last bind set them.
                actionButton.setVisibility(View.VISIBLE);
                doneIcon.setVisibility(View.GONE);
                // For ids 7 to 10 the install state is checked on every bind, so a row rebound
                // after the package is installed switches from the download label to the complete
                // label.
                if (entity.taskId > 6 && entity.taskId < 11) {
                    // 仅酷次元APP的任务：已安装显示去完成，否则显示去下载
                    if (AppUtils.isAppInstalled(context, "com.zaltatro.fanxing.kucy")) {
                        actionButton.setText("去完成");
                    } else {
                        actionButton.setText("去下载");
                    }
                } else {
                    actionButton.setText("去完成");
                }
            } else if (entity.taskStatus == 1) { // 已完成
                actionButton.setVisibility(View.GONE);
                doneIcon.setVisibility(View.VISIBLE);
            }

            // 设置荣值
            if (entity.taskId == 99) {
                // Only task 99 shows the value row, as the current value followed by "/" and the
                // formatted limit, and it shrinks the lower text to 11sp. Every other task hides
                // the row and sets the text back to 12sp, which matters because holders are
                // recycled between the two kinds of row.
                richLayout.setVisibility(View.VISIBLE);
                richValueText.setText(NumberFormatUtils.formatNumber(entity.richValue));
                limitRichText.setText("/" + NumberFormatUtils.formatNumber(entity.limitAddRichValue));
                downDescText.setTextSize(11);
            } else {
                richLayout.setVisibility(View.GONE);
                downDescText.setTextSize(12);
            }

            // 设置点击事件
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new click listener is attached on every bind and captures this entity, so
                    // a recycled holder reports the task it currently shows. Ids 3, 5 and 6 go to
                    // their own callbacks without the entity; ids 1, 2 and 4 and every other id,
                    // including 7 to 10 and 99, go to onTaskClick with the entity.
                    if (listener != null) {
                        switch (entity.taskId) {
                            case 1:
                                listener.onTaskClick(entity);
                                break;
                            case 2:
                                listener.onTaskClick(entity);
                                break;
                            case 3:
                                listener.onAutoTaskClick();
                                break;
                            case 4:
                                listener.onTaskClick(entity);
                                break;
                            case 5:
                                listener.onTaskFiveClick();
                                break;
                            case 6:
                                listener.onTaskSixClick();
                                break;
                            default:
                                listener.onTaskClick(entity);
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Callbacks for action-button taps; which one fires depends only on the task id, as chosen in
     * bind.
     */
    public interface TaskActionListener {
        void onAutoTaskClick();

        void onTaskClick(KucyTaskEntity task);

        void onTaskSixClick();

        void onTaskFiveClick();
    }
}
