/*
 * Shows a horizontally scrolling strip of classify items inside one list row, where each column
 * holds a top item and an optional bottom item. bind sizes the columns from the screen width
 * through computeItemWidth, groups the items into column sets with buildEntities, and hands both
 * results to the GameAdapter. Both steps choose between the same two layouts using the same test.
 * Up to twice the column count, the items fill one screen of columns; beyond that, consecutive
 * items are paired and the strip scrolls. Subclasses can change the column count by overriding
 * getColumnCount.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.resources.R;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareClassifyItem;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.GameAdapter;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayGameItemSet;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.ViewHolderUiEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.ViewLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.playtogether.widget.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ClassifyListViewHolder extends RecyclerView.ViewHolder {
    private GameAdapter adapter;
    protected View headerView;
    protected RecyclerView recyclerView;
    protected int spacing, innerSpacing;
    /**
     * itemWidth holds the width from the last bind. minItemWidth is 58dp and is the fallback when
     * the computed width is too narrow.
     */
    protected int itemWidth, minItemWidth;
    /**
     * Default number of columns. Only getColumnCount reads it, because bind uses a local of the
     * same name, so subclasses override that method rather than set this field.
     */
    protected int columnCount = 5;
    protected SpacingItemDecoration itemDecoration;

    public ClassifyListViewHolder(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    protected void initViews(View itemView) {
        if (itemView == null) {
            return;
        }
        headerView = itemView.findViewById(R.id.header_view);
        adapter = new GameAdapter(itemView.getContext());
        recyclerView = (RecyclerView) itemView.findViewById(R.id.game_list);
        FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(itemView.getContext(), FixLinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        spacing = DisplayUtils.dip2px(FanxingAppFacade.getApplication(), 4f);
        innerSpacing = DisplayUtils.dip2px(FanxingAppFacade.getApplication(), 8f);
        itemDecoration = new SpacingItemDecoration(spacing, 0, innerSpacing / 2);
        recyclerView.addItemDecoration(itemDecoration);
        minItemWidth = itemWidth = DisplayUtils.dip2px(FanxingAppFacade.getApplication(), 58f);
    }

    public static ClassifyListViewHolder create(ViewGroup parent) {
        // A null parent falls back to the application context, and attachToRoot false leaves
        // adding the view to the RecyclerView.
        Context context = parent == null ? FanxingAppFacade.getApplication() : parent.getContext();
        return new ClassifyListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_classify_list, parent, false));
    }

    public void bind(List<MPSquareClassifyItem> list, String uiType, String tag) {
        if (itemView == null || recyclerView == null) {
            return;
        }
        // An empty list hides the whole row instead of leaving an empty strip. A non-empty list
        // makes the row visible again, which matters when the holder is reused.
        if (ListUtils.isEmpty(list)) {
            itemView.setVisibility(View.GONE);
            return;
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
        List<ViewHolderUiEntity> entities = null;
        if (adapter != null) {
            adapter.setTag(tag);
            int itemSize = list.size();
            int columnCount = getColumnCount();
            // The width goes to the adapter before the items are set, and it uses the same column
            // count as the grouping below.
            itemWidth = computeItemWidth(columnCount, itemSize);
            adapter.setViewMode(itemWidth);
            entities = buildEntities(list, columnCount, itemSize, uiType);
            adapter.setItems(entities);
        }
        // Every successful bind resets the row to full width and wrap-content height.
        ViewLayoutHelper.setSize(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected List<ViewHolderUiEntity> buildEntities(List<MPSquareClassifyItem> list, int columnCount, int itemSize, String uiType) {
        List<ViewHolderUiEntity> entities = new ArrayList<>(0);
        if (itemView == null) {
            return entities;
        }
        // Up to columnCount * 2 items fit on one screen: item i goes on top of column i and item i
        // + columnCount goes below it. For example, with 5 columns and 7 items the columns are
        // (0,5), (1,6), (2), (3), (4).
        boolean singleRow = itemSize <= columnCount * 2;
        if (singleRow) {
            for (int index=0;index < list.size() && index < columnCount;index++) {
                PlayGameItemSet set = null;
                MPSquareClassifyItem top = list.get(index);
                // A null top item produces no set, so its column is skipped and the item below it
                // is dropped with it.
                if (top != null) {
                    set = new PlayGameItemSet();
                    set.topGameItem = top;
                    set.topPosition = index;
                }
                int nextIndex = index + columnCount;
                if (nextIndex < list.size()) {
                    MPSquareClassifyItem bottom = list.get(nextIndex);
                    if (bottom != null && set != null) {
                        set.bottomGameItem = bottom;
                        set.bottomPosition = nextIndex;
                    }
                }
                if (set != null) {
                    ViewHolderUiEntity entity = new ViewHolderUiEntity();
                    entity.setData(set);
                    entity.setUiType(uiType);
                    entities.add(entity);
                }
            }
        } else {
            // Above that count, consecutive items are paired: the extra index += 1 plus the loop's
            // own increment step by two. So 12 items give columns (0,1), (2,3) … (10,11), and an
            // odd count leaves the last column with only a top item.
            for (int index=0;index<list.size();index++) {
                PlayGameItemSet set = null;
                MPSquareClassifyItem top = list.get(index);
                if (top != null) {
                    set = new PlayGameItemSet();
                    set.topGameItem = top;
                    set.topPosition = index;
                }
                index += 1;
                if (index < list.size()) {
                    MPSquareClassifyItem bottom = list.get(index);
                    if (bottom != null && set != null) {
                        set.bottomGameItem = bottom;
                        set.bottomPosition = index;
                    }
                }
                if (set != null) {
                    ViewHolderUiEntity entity = new ViewHolderUiEntity();
                    entity.setData(set);
                    entity.setUiType(uiType);
                    entities.add(entity);
                }
            }
        }
        return entities;
    }

    protected int getColumnCount() {
        return columnCount;
    }

    /**
     * Returns the column width in pixels. In the one-screen case, the screen minus two outer
     * spacings and the gaps is split evenly: with a 1080px screen, 12px spacing and 24px gaps,
     * (1080 - 24 - 96) / 5 = 192. In the scrolling case the space is divided by columnCount + 0.5,
     * so five and a half columns fit: (1080 - 12 - 120) / 5.5 = 172.
     */
    protected int computeItemWidth(int columnCount, int itemSize) {
        if (columnCount <= 0) {
            // A zero or negative column count returns the minimum width instead of dividing by it.
            return minItemWidth;
        }
        int screenWidth = DisplayUtils.getScreenWidth(FanxingAppFacade.getApplication());
        int width = 0;
        boolean singleRow = itemSize <= columnCount * 2;
        if (singleRow) {
            width = (screenWidth - spacing * 2 - (columnCount - 1) * innerSpacing) / columnCount;
        } else {
            width = (int)((screenWidth - spacing - columnCount * innerSpacing) / (columnCount + 0.5f));
        }
        // Widths at or below 80% of the 58dp minimum fall back to the minimum. Widths between 80%
        // and 100% of it are kept, so the result can be slightly under minItemWidth.
        if (width <= minItemWidth * 0.8f) {
            width = minItemWidth;
        }
        return width;
    }
}
