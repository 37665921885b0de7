/*
 * Shows the categories as plain centred text rows and keeps a selection that records the order of
 * the taps. setData replaces the items and empties the selection. Each bound row checks whether
 * its item is in the selection to pick its colours. A tap toggles the item in the shared selected
 * list, redraws that row and passes that same live list to the listener. getSelectedList returns
 * that live list too, so callers see later taps.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.modul.mainframe.entity.PreselectionEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The categories of the preselection page. A tap selects or unselects one; the selection keeps the
 * order of the taps and the listener hears it after each change.
 */
public class PreselectionAdapter extends RecyclerView.Adapter<PreselectionAdapter.ViewHolder> {

    public interface OnSelectionChangedListener {
        void onSelectionChanged(LinkedList<PreselectionEntity> selected);
    }

    private final Context context;
    private final OnSelectionChangedListener listener;
    private List<PreselectionEntity> items = new ArrayList<>();
    /**
     * Membership is tested with contains and remove, so the equals of PreselectionEntity decides
     * what counts as the same item. Insertion order is the tap order.
     */
    private final LinkedList<PreselectionEntity> selected = new LinkedList<>();

    public PreselectionAdapter(Context context, OnSelectionChangedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<PreselectionEntity> data) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never read null.
        // The selection is cleared because its items belong to the old list.
        items = data != null ? data : new ArrayList<PreselectionEntity>();
        selected.clear();
        notifyDataSetChanged();
    }

    public LinkedList<PreselectionEntity> getSelectedList() {
        return selected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        // Each row is full width and a fixed 36dp high.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dip2px(context, 36)));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final PreselectionEntity item = items.get(position);
        boolean isSelected = selected.contains(item);
        holder.nameView.setText(item.getcName());
        holder.nameView.setSelected(isSelected);
        holder.nameView.setTextColor(isSelected ? 0xFFFFFFFF : 0xFF333333);
        holder.nameView.setBackgroundColor(isSelected ? 0xFFFF4F6E : 0xFFF2F2F2);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the item was not selected, so one call both unselects
                // and tells when to add. Tapping A, B, A leaves [B]; tapping A again gives [B, A].
                if (!selected.remove(item)) {
                    selected.add(item);
                }
                // The position is read when the tap happens, not captured at bind, so it points to
                // where the row is now even if items moved since.
                notifyItemChanged(holder.getAdapterPosition());
                if (listener != null) {
                    // The listener gets the live selection, not a copy.
                    listener.onSelectionChanged(selected);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        ViewHolder(TextView itemView) {
            super(itemView);
            nameView = itemView;
        }
    }
}
