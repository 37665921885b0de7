/*
 * Holds a horizontally scrolling strip of game cells whose inner CardAdapter is filled as soon as
 * the holder is built. initViews sets the spacing, decoration and width fields inherited from
 * ClassifyListViewHolder. It then adds 12 placeholder items, computes a cell width from the column
 * count, and wraps the items as "games" entities, so each cell becomes a GamesHolder of that
 * width. updateVisibility later shows or hides the whole card depending on whether that list has
 * items.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.cards.holders;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareClassifyItem;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder.ClassifyListViewHolder;
import com.zaltatro.fanxing.allinone.watch.playtogether.cards.CardAdapter;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.ViewHolderUiEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.ViewLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.playtogether.widget.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AllGamesHolder extends ClassifyListViewHolder {
    /**
     * 6 * 2 gives 12 placeholder items, appended on each initViews call.
     */
    private final int placeholderCount = 6 * 2;
    private CardAdapter cardAdapter;
    private List<MPSquareClassifyItem> classifyItems = new ArrayList<>(0);

    public AllGamesHolder(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    @Override
    protected void initViews(View itemView) {
        if (itemView == null) return;
        headerView = itemView.findViewById(R.id.all_games_header);
        cardAdapter = new CardAdapter(itemView.getContext());
        recyclerView = (RecyclerView) itemView.findViewById(R.id.all_games_list);
        LinearLayoutManager mLinearLayoutManager =
                new FixLinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(cardAdapter);
        // Spacing is 4dp and inner spacing is 11dp, converted to pixels; the decoration receives
        // the spacing, 0 and the integer half of the inner spacing.
        spacing = DisplayUtils.dip2px(FanxingAppFacade.getContext(), 4);
        innerSpacing = DisplayUtils.dip2px(FanxingAppFacade.getContext(), 11);
        itemDecoration = new SpacingItemDecoration(spacing, 0, innerSpacing / 2);
        recyclerView.addItemDecoration(itemDecoration);
        // The 55dp minimum is only the starting width until computeItemWidth replaces it a few
        // lines below.
        minItemWidth = DisplayUtils.dip2px(FanxingAppFacade.getContext(), 55);
        itemWidth = minItemWidth;

        if (classifyItems == null) {
            classifyItems = new ArrayList<>(0);
        }

        // The loop appends rather than replaces, so a fresh holder ends with exactly 12 items.
        for (int i = 0; i < placeholderCount; i++) {
            classifyItems.add(new MPSquareClassifyItem());
        }

        int totalCount = classifyItems.size();
        int spanCount = getColumnCount();
        // The width is handed to the adapter before setItems, so the games rows bound from these
        // entities already have it.
        itemWidth = computeItemWidth(spanCount, totalCount);
        cardAdapter.setLineWidth(itemWidth);
        // The "games" type maps to view type 4 in CardAdapter, which creates a GamesHolder and
        // sizes it with the line width.
        List<ViewHolderUiEntity> entities = buildEntities(classifyItems, spanCount, totalCount, "games");
        cardAdapter.setItems(entities);
    }

    public static AllGamesHolder create(ViewGroup parent) {
        Context context = parent == null ? FanxingAppFacade.getContext() : parent.getContext();
        return new AllGamesHolder(LayoutInflater.from(context)
                .inflate(R.layout.all_games_item, parent, false));
    }

    /**
     * With the 12 placeholders added at construction the list is normally non-empty, so the card
     * is shown; it is hidden only if the list has been emptied.
     */
    public void updateVisibility() {
        if (itemView == null || recyclerView == null) return;
        if (ListUtils.isEmpty(classifyItems)) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            ViewLayoutHelper.setSize(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


}
