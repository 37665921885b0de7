/*
 * Binds a list of call summaries to rows of name and response rate. The adapter keeps its own
 * list, filled from the one given to setData, and filterMode chooses which of three rate fields
 * each row shows; changing either redraws all rows. notifyDataChanged redraws without new data,
 * for example after entries were changed in place.
 */
package com.zaltatro.fanxing.allinone.watch.bossteam.call;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.resource.ResIds;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the boss team's call summaries: each member's name and the share of calls answered
 * that the filter picks (0 in all, 1 while online, 2 while not online).
 */
public class TeamSummaryAdapter extends RecyclerView.Adapter<TeamSummaryAdapter.SummaryHolder> {
    private final LayoutInflater inflater;
    private final List<TeamSummaryEntity> data = new ArrayList<>();
    /**
     * 0 by default; any value other than 1 or 2 shows the overall rate.
     */
    private int filterMode;

    public TeamSummaryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<TeamSummaryEntity> list) {
        data.clear();
        // A null list leaves the adapter empty rather than failing.
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setFilterMode(int filterMode) {
        this.filterMode = filterMode;
        notifyDataSetChanged();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public SummaryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SummaryHolder(inflater.inflate(ResIds.LayoutRes.boss_call_summary_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SummaryHolder holder, int position) {
        TeamSummaryEntity entity = data.get(position);
        holder.name.setText(entity.nickName);
        int rate;
        // For example, filterMode 2 with offlineResponseRate 40 shows "40%"; the rate is printed
        // as given, with no scaling.
        if (filterMode == 1) {
            rate = entity.onlineResponseRate;
        } else if (filterMode == 2) {
            rate = entity.offlineResponseRate;
        } else {
            rate = entity.responseRate;
        }
        holder.rate.setText(rate + "%");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the row's two text views so binding does not look them up again.
     */
    static class SummaryHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView rate;

        SummaryHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(ResIds.IdRes.boss_call_summary_item_name);
            rate = (TextView) itemView.findViewById(ResIds.IdRes.boss_call_summary_item_rate);
        }
    }
}
