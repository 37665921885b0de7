/*
 * Shows the regions as option cells, one per region, and reports a tap with its position and
 * region id. setData copies the list, and setSelectedRegionId stores the chosen id and redraws
 * every cell. Each bind draws a cell as checked when its region id matches the stored id. A tap
 * does not change the selection, so the listener must call setSelectedRegionId back. The nested
 * OptionCell builds and colours the cells for both this adapter and KucyScriptClassifyAdapter, so
 * a change to it changes both pickers.
 */
package com.zaltatro.fanxing.core.module.rolechat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.core.module.rolechat.entity.KucyPlotClassifyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 剧本的区域选项：每个区域一格，选中的一格高亮，点击时把位置和区域 id 交给监听。
 */
public class KucyScriptRegionAdapter extends RecyclerView.Adapter<KucyScriptRegionAdapter.RegionHolder> {

    public interface OnRegionSelectedListener {
        void onRegionSelected(int position, int regionId);
    }

    private final Context context;
    private final List<KucyPlotClassifyEntity> data = new ArrayList<>();
    private OnRegionSelectedListener listener;
    /**
     * Defaults to 0, so a region with id 0 shows as checked until another id is set.
     */
    private int selectedRegionId;

    public KucyScriptRegionAdapter(Context context) {
        this.context = context;
    }

    public void setOnRegionSelectedListener(OnRegionSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedRegionId(int regionId) {
        this.selectedRegionId = regionId;
        notifyDataSetChanged();
    }

    public void setData(List<KucyPlotClassifyEntity> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RegionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ignores viewType, since every region cell has the same plain layout.
        return new RegionHolder(OptionCell.create(context));
    }

    @Override
    public void onBindViewHolder(RegionHolder holder, final int position) {
        final KucyPlotClassifyEntity entity = data.get(position);
        holder.name.setText(entity.regionName);
        // Sets the checked look on every bind because cells are reused; a recycled cell would
        // otherwise keep the old region's colours.
        OptionCell.setChecked(holder.name, entity.regionId == selectedRegionId);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRegionSelected(position, entity.regionId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class RegionHolder extends RecyclerView.ViewHolder {
        final TextView name;

        RegionHolder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }

    /** One option cell of the script pickers: a centred label, filled when checked. */
    static final class OptionCell {
        private static final int CHECKED_BG = 0xFFFF5A8C;
        private static final int NORMAL_BG = 0xFFF2F2F2;

        private OptionCell() {
        }

        static TextView create(Context context) {
            TextView view = new TextView(context);
            // Converts 8 dp to pixels and truncates, for example 16 px at density 2.0 or 12 px at
            // 1.5; only the top and bottom are padded.
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            view.setPadding(0, padding, 0, padding);
            view.setGravity(Gravity.CENTER);
            // Keeps each region or category name to one line so the cells in a row stay the same
            // height.
            view.setSingleLine();
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return view;
        }

        static void setChecked(TextView view, boolean checked) {
            // Sets the selected state as well as the explicit colours, so any state-based drawable
            // on the view follows the same choice.
            view.setSelected(checked);
            view.setBackgroundColor(checked ? CHECKED_BG : NORMAL_BG);
            view.setTextColor(checked ? 0xFFFFFFFF : 0xFF333333);
        }
    }
}
