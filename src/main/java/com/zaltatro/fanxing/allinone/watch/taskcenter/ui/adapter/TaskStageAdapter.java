/*
 * Shows a task's stages as text rows built from the taskStageItem layout, at most maxCount of
 * them, and reports a tap by the row's current adapter position.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.task.TaskCenterTaskStageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stages of a task in the mine tab's task pocket, at most maxCount of them in the row; a tap
 * on a stage tells the listener its position.
 */
public class TaskStageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Caps the rows shown: with 5 stages and maxCount 3, getItemCount gives min(5, 3) = 3, so only
     * the first three stages are bound; a maxCount of 0 shows none.
     */
    private final int maxCount;
    private final List<TaskCenterTaskStageEntity> stages = new ArrayList<>();
    private OnItemClickListener listener;

    public TaskStageAdapter(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ResIds.LayoutRes.taskStageItem, parent, false);
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(ResIds.IdRes.taskStageText)).setText(stages.get(position).getText());
        // A new listener is set on each bind and reads the position at tap time, so a row that has
        // moved since binding reports where it is now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION covers a tap on a row that is being removed or not yet laid out;
                // with no listener set, taps do nothing.
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return Math.min(stages.size(), maxCount);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
