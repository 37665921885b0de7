/*
 * Builds a rank card in a vertical container: a title TextView, then one row per non-null room.
 * rooms and rows are parallel lists filled together in bindData. bindPkIcon walks them by index to
 * write each row's text, so it can be called again on its own to refresh the PK state. A row's tap
 * goes to the listener from setViewClickListener, read at tap time, so it can be set after
 * binding.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.modul.mainframe.adapter.HomeListAdapter;
import com.zaltatro.fanxing.modul.mainframe.entity.VerticalRankListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The vertical rank card of a category list: the rank's name and count, then one row per ranked
 * room with its rank, anchor and PK state. A tap on a row opens that room.
 */
public class VerticalRankViewHolder extends RecyclerView.ViewHolder {
    private final LinearLayout container;
    /**
     * rooms.get(i) is the room shown by rows.get(i); the two lists are cleared and filled
     * together.
     */
    private final List<HomeRoom> rooms = new ArrayList<>();
    private final List<TextView> rows = new ArrayList<>();
    private HomeListAdapter.ItemActionListener listener;

    public VerticalRankViewHolder(View view, HomeListAdapter adapter) {
        super(view);
        // A LinearLayout item view is itself the container. Otherwise a vertical LinearLayout is
        // created and added to the item view when it is a ViewGroup.
        if (view instanceof LinearLayout) {
            container = (LinearLayout) view;
        } else {
            container = new LinearLayout(view.getContext());
            container.setOrientation(LinearLayout.VERTICAL);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).addView(container);
            }
        }
    }

    public void bindData(VerticalRankListEntity entity) {
        // Clearing first keeps a recycled holder from showing the previous card's rows and keeps
        // the two lists aligned.
        container.removeAllViews();
        rooms.clear();
        rows.clear();
        // A null entity or an empty or missing list hides the whole card.
        if (entity == null || entity.list == null || entity.list.isEmpty()) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        TextView title = new TextView(itemView.getContext());
        title.setText(entity.rankName + " " + entity.totalCount);
        container.addView(title);
        for (final HomeRoom room : entity.list) {
            // Null rooms get no row and no rank: the list [a, null, b] gives "1." for a and "2."
            // for b.
            if (room == null) {
                continue;
            }
            TextView row = new TextView(itemView.getContext());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRoomClick(room);
                    }
                }
            });
            rooms.add(room);
            rows.add(row);
            container.addView(row);
        }
        bindPkIcon();
    }

    public void setViewClickListener(HomeListAdapter.ItemActionListener listener) {
        this.listener = listener;
    }

    /** Rewrites each row, so a room that entered or left a PK shows it. */
    public void bindPkIcon() {
        for (int i = 0; i < rows.size(); i++) {
            HomeRoom room = rooms.get(i);
            // The rank is the index plus one among the rooms that have rows. The PK mark is read
            // from the room each time this runs.
            rows.get(i).setText((i + 1) + ". " + room.getNickName() + (room.isPK() ? "  PK" : ""));
        }
    }
}
