/*
 * Shows the classify panel's tabs as 36 dp text tiles and reports clicks, long clicks and raw
 * touches to one OnItemListener. Each bind stores the item on its holder and installs listeners
 * that read the holder's current adapter position and item when they fire, so a tile that has
 * moved reports where it is now. The mode field only changes the text colour: in mode 1 the fixed
 * tiles turn grey.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The tiles of the classify panel. Mode 0 opens a tab on click; mode 1 (sorting) greys the fixed
 * tiles, which cannot move.
 */
public class ClassifyAdapter extends RecyclerView.Adapter<ClassifyAdapter.ClassifyViewHolder> {

    /**
     * index is the holder's adapter position at the moment of the event; it is
     * RecyclerView.NO_POSITION (-1) while a change is still waiting for layout.
     */
    public interface OnItemListener {
        void onItemClick(View v, int index, ClassifyItem data);

        void onItemLongClick(View v, int index, ClassifyItem data);

        void onItemTouch(View v, int index, ClassifyItem data, MotionEvent event);
    }

    private final Context context;
    private List<ClassifyItem> items = new ArrayList<>();
    private OnItemListener listener;
    private int mode;

    public ClassifyAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds every tile only when the mode really changes, since the mode sets the colour of each
     * tile.
     */
    public void setMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            notifyDataSetChanged();
        }
    }

    /** Shares the caller's list, so the panel's drag swaps show at once. */
    public void setData(List<ClassifyItem> data) {
        // A null argument gives a fresh empty list, so binding and counting never meet null.
        items = data != null ? data : new ArrayList<ClassifyItem>();
    }

    @Override
    public ClassifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        // dip2px turns the 36 dp height into pixels for this screen.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dip2px(context, 36)));
        view.setBackgroundColor(0xFFF2F2F2);
        return new ClassifyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ClassifyViewHolder holder, int position) {
        final ClassifyItem item = items.get(position);
        holder.item = item;
        // A tile without a tab shows empty text.
        holder.nameView.setText(item.tab != null ? item.tab.getcName() : "");
        holder.nameView.setTextColor(mode == 1 && item.isFixed() ? Color.GRAY : 0xFF333333);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition(), holder.item);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(v, holder.getAdapterPosition(), holder.item);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (listener != null) {
                    listener.onItemTouch(v, holder.getAdapterPosition(), holder.item, event);
                }
                // Returning false leaves the touch to the view's own click and long-click
                // handling.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ClassifyViewHolder extends RecyclerView.ViewHolder {
        public ClassifyItem item;
        final TextView nameView;

        ClassifyViewHolder(TextView itemView) {
            super(itemView);
            nameView = itemView;
        }
    }
}
