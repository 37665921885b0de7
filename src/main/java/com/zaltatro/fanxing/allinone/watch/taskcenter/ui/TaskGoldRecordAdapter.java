/*
 * Lists gold-coin records, each showing a name, optional content, a time and a signed amount, with
 * an optional hint row at the end. Callers fill it through appendRecords, which adds a page of
 * records and, when isFull is false, a TaskGoldRecordHintEntity after them. getItemViewType uses
 * that entity's class to pick the hint layout (type 2), and onBindViewHolder leaves hint rows as
 * inflated. Taps on a record row go to the OnRecordClickListener set through setListener, if there
 * is one.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.adapter.TaskCenterAdapterConfig;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.record.TaskGoldRecordEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.record.TaskGoldRecordHintEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TaskGoldRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<TaskGoldRecordEntity> records = new ArrayList<>();
    private OnRecordClickListener listener;

    public TaskGoldRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            //提示View
            View view = LayoutInflater.from(context).inflate(ResIds.LayoutRes.goldRecordHintItem, parent, false);
            return new RecyclerView.ViewHolder(view) { };
        }

        View view = LayoutInflater.from(context).inflate(ResIds.LayoutRes.goldRecordItem, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions outside the list, and hint rows below, are left unbound.
        final TaskGoldRecordEntity record = getRecordAt(position);
        if (record == null) {
            return;
        }

        if (record instanceof TaskGoldRecordHintEntity) {
            //提示View
            return;
        }

        // The listener field is read when the tap happens, so a listener set after binding still
        // receives it; position is the value captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRecordClick(record, position);
                }
            }
        });

        ((TextView) holder.itemView.findViewById(ResIds.IdRes.goldRecordName)).setText(record.getName());

        final TextView contentText = (TextView) holder.itemView.findViewById(ResIds.IdRes.goldRecordContent);
        final TextView multiRoomText = (TextView) holder.itemView.findViewById(ResIds.IdRes.goldRecordTag);

        // 内容View设定
        if (!TextUtils.isEmpty(record.getContent())) {
            contentText.setText(record.getContent());
            contentText.setVisibility(View.VISIBLE);
        } else {
            // Clearing the text matters because a recycled row may still show a previous record's
            // content.
            contentText.setText("");
            contentText.setVisibility(View.GONE);
        }

        // Type 3 records, when padding is enabled in TaskCenterAdapterConfig, get 52dp of right
        // padding on the content and show the tag view. Every other case resets both, so a
        // recycled row does not keep them.
        if (record.getType() == 3 && TaskCenterAdapterConfig.isPaddingEnabled()) {
            contentText.setPadding(0, 0, DisplayUtils.dpToPx(AppActivities.getAppContext(), 52), 0);
            multiRoomText.setVisibility(View.VISIBLE);
        } else {
            contentText.setPadding(0, 0, 0, 0);
            multiRoomText.setVisibility(View.GONE);
        }

        ((TextView) holder.itemView.findViewById(ResIds.IdRes.goldRecordTime)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(record.getTimestamp()));
        TextView numText = (TextView) holder.itemView.findViewById(ResIds.IdRes.goldRecordNum);
        // Conduct 1 prefixes "+" in the highlight color and conduct 2 prefixes "-" in the expense
        // color; any other value leaves numText unchanged.
        if (record.getConduct() == 1) {
            // 收入
            numText.setText("+" + record.getGoldNum());
            numText.setTextColor(ContextCompat.getColor(context, ResIds.ColorIds.highlight));
        } else if (record.getConduct() == 2) {
            // 支出
            numText.setText("-" + record.getGoldNum());
            numText.setTextColor(ContextCompat.getColor(context, ResIds.ColorIds.goldExpense));
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public int getItemViewType(int position) {
        TaskGoldRecordEntity record = getRecordAt(position);
        if (record != null && record instanceof TaskGoldRecordHintEntity) {
            //提示View
            return 2;
        }
        return 1;
    }

    public boolean isEmpty() {
        return records.isEmpty();
    }

    /**
     * A list that ListUtils.isEmpty reports as empty adds nothing, not even a hint row, and
     * triggers no refresh.
     */
    public void appendRecords(List<TaskGoldRecordEntity> recordList, boolean isFull) {
        if (ListUtils.isEmpty(recordList)) {
            return;
        }

        // Records go after any existing ones, so successive pages build up in order.
        records.addAll(recordList);

        // isFull为false时, 在末尾添加一个TaskGoldRecordHintEntity提示项
        if (!isFull) {
            TaskGoldRecordHintEntity hintRecord = new TaskGoldRecordHintEntity();
            records.add(hintRecord);
        }

        notifyDataSetChanged();
    }

    /**
     * Does not notify the RecyclerView itself; only a later appendRecords with a non-empty list
     * refreshes it.
     */
    public void clear() {
        records.clear();
    }

    private TaskGoldRecordEntity getRecordAt(int position) {
        if (position >= 0 && position < getItemCount()) {
            return records.get(position);
        }

        return null;
    }

    public void setListener(OnRecordClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped record and the position it had at bind time. It is never called for hint
     * rows, because those return before a click listener is set.
     */
    public interface OnRecordClickListener {
        void onRecordClick(TaskGoldRecordEntity record, int position);
    }
}
