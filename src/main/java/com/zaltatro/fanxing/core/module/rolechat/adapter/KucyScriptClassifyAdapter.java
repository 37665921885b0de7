/*
 * Shows the categories of one region as option cells, built and coloured by the region adapter's
 * OptionCell, and reports taps to a listener. The caller fills it with setData and marks the
 * chosen category with setSelectedClassifyId. Each of these redraws every cell, and a cell is
 * checked when its category id equals the stored id. A tap does not move the highlight by itself,
 * so the listener has to call setSelectedClassifyId back for the new choice to show.
 */
package com.zaltatro.fanxing.core.module.rolechat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.core.module.rolechat.entity.KucyPlotClassifyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个区域下的剧本类别选项：选中的一格高亮，点击时把位置和类别 id 交给监听。
 */
public class KucyScriptClassifyAdapter extends RecyclerView.Adapter<KucyScriptClassifyAdapter.ClassifyHolder> {

    public interface OnClassifySelectedListener {
        void onClassifySelected(int position, int classifyId);
    }

    private final Context context;
    private final List<KucyPlotClassifyEntity.KucyClassifyEntity> data = new ArrayList<>();
    private OnClassifySelectedListener listener;
    /**
     * Starts at 0, so before any selection is set, a category whose id is 0 is drawn as checked.
     */
    private int selectedClassifyId;

    public KucyScriptClassifyAdapter(Context context) {
        this.context = context;
    }

    public void setOnClassifySelectedListener(OnClassifySelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedClassifyId(int classifyId) {
        this.selectedClassifyId = classifyId;
        notifyDataSetChanged();
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * seen until setData runs again; null leaves the list empty.
     */
    public void setData(List<KucyPlotClassifyEntity.KucyClassifyEntity> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public ClassifyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassifyHolder(KucyScriptRegionAdapter.OptionCell.create(context));
    }

    @Override
    public void onBindViewHolder(ClassifyHolder holder, final int position) {
        final KucyPlotClassifyEntity.KucyClassifyEntity entity = data.get(position);
        holder.name.setText(entity.classifyName);
        // Colours are set on every bind because RecyclerView reuses cells, and a reused cell would
        // otherwise keep the previous item's highlight.
        KucyScriptRegionAdapter.OptionCell.setChecked(holder.name, entity.classifyId == selectedClassifyId);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position given at bind time; every data or selection change here
                    // calls notifyDataSetChanged, which rebinds the cells and so refreshes it.
                    listener.onClassifySelected(position, entity.classifyId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ClassifyHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ClassifyHolder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}
