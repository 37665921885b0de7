/*
 * Lists hero names in a RecyclerView row, each as a plain white centred TextView built in code.
 * setData copies the given list and redraws all rows. Every row gets the same click listener,
 * which is given no hero or position, so a tap only tells the page that the row was touched.
 */
package com.zaltatro.fanxing.modul.mobilelive.mobilegame.ui;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.game.entity.HeroItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The star's heroes in a row of the game prepare page; a tap on any of them goes to the page
 * (which opens the hero choice).
 */
public class HeroListAdapter extends RecyclerView.Adapter<HeroListAdapter.HeroHolder> {

    private final Activity activity;
    private final List<HeroItem> data = new ArrayList<>();
    private View.OnClickListener onItemClickListener;

    public HeroListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Null empties the row; the caller's list is copied, so later changes to it show only after
     * another setData.
     */
    public void setData(List<HeroItem> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public HeroHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(activity);
        // 6dp of padding, converted to pixels for this screen.
        int padding = DisplayUtils.dip2px(activity, 6);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setTextSize(12);
        return new HeroHolder(view);
    }

    @Override
    public void onBindViewHolder(HeroHolder holder, int position) {
        holder.nameView.setText(data.get(position).name);
        // The listener is set on each bind, so one set after the rows were drawn reaches them on
        // the next bind or setData.
        holder.nameView.setOnClickListener(onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class HeroHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        HeroHolder(TextView itemView) {
            super(itemView);
            this.nameView = itemView;
        }
    }
}
