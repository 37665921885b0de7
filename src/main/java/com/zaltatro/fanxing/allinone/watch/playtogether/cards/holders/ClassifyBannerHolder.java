/*
 * Shows a grid of placeholder room cells whose count arrives as a string. The constructor wires a
 * grid with PlayMPSquareHelper.spanCount columns to an inner CardAdapter. Each bindCount rebuilds
 * the list with that many "classify_room" entities, so CardAdapter creates a ClassifyRoomHolder
 * for each cell. A null count hides the card.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.cards.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.watch.playtogether.cards.CardAdapter;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.ViewHolderUiEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayMPSquareHelper;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.ViewLayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class ClassifyBannerHolder extends RecyclerView.ViewHolder {
    private RecyclerView recyclerView;
    private FixGridLayoutManager gridLayoutManager;
    private CardAdapter cardAdapter;
    /**
     * The list is reused across binds and handed to the inner adapter each time.
     */
    private List<ViewHolderUiEntity> rooms = new ArrayList<>(0);

    public ClassifyBannerHolder(View itemView) {
        super(itemView);
        if (itemView == null) return;
        recyclerView = (RecyclerView) itemView.findViewById(R.id.classify_banner_list);
        gridLayoutManager = new FixGridLayoutManager(itemView.getContext(), PlayMPSquareHelper.spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        cardAdapter = new CardAdapter(itemView.getContext());
        recyclerView.setAdapter(cardAdapter);
    }

    /**
     * For example, "5" gives five cells, and a string that does not parse keeps the default of 3.
     * A zero or negative count skips the loop and leaves an empty grid.
     */
    public void bindCount(String countStr) {
        if (itemView == null) return;
        if (countStr == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        if (cardAdapter != null) {
            int count = 3;
            try {
                count = Integer.parseInt(countStr);
            } catch (Exception e) {
            }
            if (rooms == null) {
                rooms = new ArrayList<>(0);
            }
            // Clearing first keeps the cell count exact when the holder is rebound, instead of
            // adding to the last count.
            rooms.clear();
            for (int i = 0; i < count; i++) {
                ViewHolderUiEntity entity = new ViewHolderUiEntity();
                entity.setUiType("classify_room");
                rooms.add(entity);
            }
            cardAdapter.setItems(rooms);
            // Notifies the inner adapter so the grid lays out the new cell count.
            cardAdapter.notifyDataSetChanged();
        }

        // The card fills the parent's width, and its height wraps the grid.
        ViewLayoutHelper.setSize(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    public static ClassifyBannerHolder create(ViewGroup parent) {
        Context context = parent == null ? FanxingAppFacade.getContext() : parent.getContext();
        return new ClassifyBannerHolder(LayoutInflater.from(context)
                .inflate(R.layout.classify_banner_item, parent, false));
    }
}
