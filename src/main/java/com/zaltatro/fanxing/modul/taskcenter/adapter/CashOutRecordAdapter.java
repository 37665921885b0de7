/*
 * Keeps its own list of the records and builds each row in code as a single padded TextView, with
 * no layout file. setData replaces the whole list and redraws.
 */
package com.zaltatro.fanxing.modul.taskcenter.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.modul.taskcenter.cashout.CashOutDetailEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 提现记录列表：每行写明提现项、金额、时间与状态，失败的记录用红色。
 */
public class CashOutRecordAdapter extends RecyclerView.Adapter<CashOutRecordAdapter.Holder> {

    private final List<CashOutDetailEntity> records = new ArrayList<>();
    /**
     * Formats times in the China locale as year-month-day hours:minutes.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    /**
     * A null list leaves the adapter empty.
     */
    public void setData(List<CashOutDetailEntity> list) {
        records.clear();
        if (list != null) {
            records.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // 15dp left and right, and half of that in pixels above and below (integer division, so
        // 45px gives 22px).
        int padding = DisplayUtils.dip2px(parent.getContext(), 15);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextSize(14);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CashOutDetailEntity record = records.get(position);
        StringBuilder text = new StringBuilder();
        text.append(record.getTitle()).append("  ").append(record.getMoney()).append('\n');
        // addTime is in seconds, hence the factor 1000; zero or less skips the time and its
        // spacing. Example: title "A", money "10" and state 1 give the first line "A  10", then
        // the time and "提现成功".
        if (record.getAddTime() > 0) {
            text.append(timeFormat.format(new Date(record.getAddTime() * 1000L))).append("  ");
        }
        text.append(stateText(record.getState()));
        holder.textView.setText(text);
        // State 2 is drawn red; any other state uses the dark colour.
        holder.textView.setTextColor(record.getState() == 2 ? Color.parseColor("#FF4D4D") : Color.parseColor("#333333"));
    }

    /**
     * Any state other than 1 or 2, such as 0, reads as processing.
     */
    private static String stateText(int state) {
        switch (state) {
            case 1:
                return "提现成功";
            case 2:
                return "提现失败";
            default:
                return "处理中";
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView textView;

        Holder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
