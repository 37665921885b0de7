/*
 * Builds a list of rows inside a LinearLayout. attachView or bindContainer supplies the container,
 * then bindItems or setItems appends one MeCommonItemLayout per CategoryListOptions entry and
 * routes its click and long-click to the ItemActionListener. Rows are indexed by name in
 * itemLayouts and kept in bind order in boundItems. Each row's background (single, top or bottom
 * piece) is chosen from its nearest visible neighbours and their hidden flags, either at bind time
 * or later through refreshLayout. A row with a tag plays a guide animation until one playback
 * finishes, which is remembered per name in PreferenceStore.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.SvgaCallbacks;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.storage.PreferenceStore;
import com.zaltatro.fanxing.allinone.common.widget.svga.FASVGAImageView;
import com.zaltatro.fanxing.modul.mainframe.entity.CategoryListOptions;
import com.zaltatro.fanxing.modul.mainframe.widget.MeCommonItemLayout;
import com.zaltatro.fanxing.resources.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeCommonItemsView extends MessageFactory {
    private LinearLayout container;
    private ItemActionListener itemListener;
    /**
     * Keyed by item name. A later row with the same name replaces the earlier entry, so lookups
     * reach the last one bound.
     */
    private Map<String, MeCommonItemLayout> itemLayouts = new HashMap<>();
    private Map<String, View> extraViews = new HashMap<>();
    /** Every item bound so far, in row order; refreshLayout walks them. */
    private final List<CategoryListOptions> boundItems = new ArrayList<>();

    /**
     * Receives the item name and its row. The click handlers read the listener field at click
     * time, so it can be set before or after binding, and clicks are ignored while it is null.
     */
    public interface ItemActionListener {
        void onItemClick(String name, MeCommonItemLayout layout);

        void onItemLongClick(String name, MeCommonItemLayout layout);
    }

    public MeCommonItemsView(Activity activity) {
        super(activity);
    }

    @Override
    public void attachView(View v) {
        super.attachView(v);
        if (v == null) {
            return;
        }
        // Only a LinearLayout becomes the container. Any other view leaves the previous container,
        // or null, in place, and binding does nothing while it is null.
        if (v instanceof LinearLayout) {
            this.container = (LinearLayout) v;
        }
        if (this.container == null) {
        }
    }

    /** The rows' container: a LinearLayout (see attachView). */
    public void bindContainer(View v) {
        attachView(v);
    }

    public void bindItems(final List<CategoryListOptions> items) {
        bindItemsWithFlag(items, false);
    }

    /**
     * Appends rows without clearing what the container already holds, so two calls show both sets.
     * A null or empty list adds nothing. withArrowHint decides whether backgrounds are computed
     * now.
     */
    public void bindItemsWithFlag(final List<CategoryListOptions> items, boolean withArrowHint) {
        if (this.container == null) {
            return;
        }
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                final CategoryListOptions item = items.get(i);
                final MeCommonItemLayout layout = new MeCommonItemLayout(getContext());
                layout.setLimit(item.getLimit());
                playGuideAnimation(layout, item, 3);
                layout.setRows(item.getRows());
                // Without a title, the row gets the item's priority instead.
                if (TextUtils.isEmpty(item.getTitle())) {
                    layout.setPriority(item.getPriority());
                } else {
                    layout.setTitle(item.getTitle());
                }
                layout.setSubtitle(item.getSubtitle());
                // isEnabled decides visibility (GONE otherwise). The hidden flag is passed on
                // separately, and it is what the background rules test.
                layout.setVisibility(item.isEnabled() ? View.VISIBLE : View.GONE);
                layout.setHidden(item.isHidden());
                layout.setGrid(item.getColumns(), item.getSpacing());
                layout.setLabel(item.getLabel());
                if (withArrowHint) {
                    // Runs before this row and any later rows enter itemLayouts. Earlier
                    // neighbours are therefore judged by their row's visibility, and later ones by
                    // isEnabled.
                    updateArrowHint(item, layout, i, items);
                }
                this.container.addView(layout);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MeCommonItemsView.this.itemListener != null) {
                            MeCommonItemsView.this.itemListener.onItemClick(item.getName(), layout);
                        }
                    }
                });
                layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (MeCommonItemsView.this.itemListener != null) {
                            MeCommonItemsView.this.itemListener.onItemLongClick(item.getName(), layout);
                            // Both branches return false, so the long press is left unconsumed.
                            return false;
                        }
                        return false;
                    }
                });
                this.itemLayouts.put(item.getName(), layout);
                this.boundItems.add(item);
            }
        }
    }

    /**
     * True only for an item with a non-empty tag whose preference SP_GUIDE_ANIMATION_ plus its
     * name is true or not yet stored, since the default is true.
     */
    private boolean hasGuideAnimation(CategoryListOptions item) {
        if (item == null || TextUtils.isEmpty(item.getTag())) {
            return false;
        }
        return PreferenceStore.getBoolean("SP_GUIDE_ANIMATION_" + item.getName(), true);
    }

    private void playGuideAnimation(MeCommonItemLayout layout, final CategoryListOptions item, int playNum) {
        if (layout != null && item != null && hasGuideAnimation(item)) {
            FASVGAImageView svgaImageView = layout.showGuideAnimation(item.getTag(), new SvgaCallbacks.SvgaAnimationListener() {
                @Override
                public void onFinished() {
                    // Clearing the flag after the first finished playback stops the animation on
                    // later binds of the same name.
                    PreferenceStore.putBoolean("SP_GUIDE_ANIMATION_" + item.getName(), false);
                }
            });
            // showGuideAnimation may return null. Playback starts only with a view and a positive
            // count, which is 3 from bindItemsWithFlag.
            if (svgaImageView != null && playNum > 0) {
                svgaImageView.play(playNum);
            }
        }
    }

    /**
     * True only for a non-null item whose hidden flag is set. updateArrowHint relies on exactly
     * that meaning.
     */
    public boolean isItemShown(CategoryListOptions item) {
        if (item == null) {
            return false;
        }
        if (item.isHidden()) {
            return true;
        }
        return false;
    }

    /**
     * Walks backwards from position, skipping rows whose layout is not VISIBLE and, for items with
     * no layout yet, those not enabled. Position 0 or out of range gives null. Example: list A, B,
     * C with B's row GONE and position 2: B is skipped and the recursion at 1 returns A.
     */
    public CategoryListOptions findPrevVisibleItem(int position, List<CategoryListOptions> list) {
        if (list == null) {
            return null;
        }
        if (position <= 0 || position > list.size() - 1) {
            return null;
        }
        int prevPosition = position - 1;
        CategoryListOptions prevItem = list.get(prevPosition);
        MeCommonItemLayout itemLayout = this.itemLayouts.get(prevItem.getName());
        if (itemLayout != null) {
            if (itemLayout.getVisibility() == View.VISIBLE) {
                return prevItem;
            }
            return findPrevVisibleItem(prevPosition, list);
        } else if (prevItem.isEnabled()) {
            return prevItem;
        } else {
            return findPrevVisibleItem(prevPosition, list);
        }
    }

    /**
     * Picks the row background from its visible neighbours. No neighbour gives SINGLE. Only a
     * previous one gives BOTTOM, and only a next one gives TOP, unless that neighbour or this item
     * is hidden, which falls back to SINGLE. A null layout is ignored.
     */
    public void updateArrowHint(CategoryListOptions item, MeCommonItemLayout layout, int position, List<CategoryListOptions> list) {
        if (layout == null) {
            return;
        }
        CategoryListOptions prevItem = findPrevVisibleItem(position, list);
        CategoryListOptions nextItem = findNextVisibleItem(position, list);
        if (prevItem == null && nextItem == null) {
            layout.setItemBackground(ResourceIds.DrawableRes.ITEM_BG_SINGLE);
        } else if (prevItem != null && nextItem == null) {
            if (!isItemShown(prevItem) && !isItemShown(item)) {
                layout.setItemBackground(ResourceIds.DrawableRes.ITEM_BG_BOTTOM);
            } else {
                layout.setItemBackground(ResourceIds.DrawableRes.ITEM_BG_SINGLE);
            }
        } else if (prevItem == null && nextItem != null) {
            if (!isItemShown(nextItem) && !isItemShown(item)) {
                layout.setItemBackground(ResourceIds.DrawableRes.ITEM_BG_TOP);
            } else {
                layout.setItemBackground(ResourceIds.DrawableRes.ITEM_BG_SINGLE);
            }
        } else if (nextItem != null && prevItem != null) {
            // With both neighbours: hidden previous plus hidden next or item gives SINGLE, a
            // hidden previous alone gives TOP, and a hidden next alone gives BOTTOM. For example,
            // previous hidden with item and next not hidden gives TOP. When none of the three is
            // hidden, or only the item is, no background is set and the row keeps its current one.
            if ((isItemShown(nextItem) || isItemShown(item)) && isItemShown(prevItem)) {
                layout.setItemBackground(ResourceIds.DrawableRes.ITEM_BG_SINGLE);
            } else if (isItemShown(prevItem)) {
                layout.setItemBackground(ResourceIds.DrawableRes.ITEM_BG_TOP);
            } else if (isItemShown(nextItem)) {
                layout.setItemBackground(ResourceIds.DrawableRes.ITEM_BG_BOTTOM);
            }
        }
    }

    /**
     * Mirror of findPrevVisibleItem going forwards. The last position, a negative one or a null
     * list gives null.
     */
    public CategoryListOptions findNextVisibleItem(int position, List<CategoryListOptions> list) {
        if (list == null) {
            return null;
        }
        if (position >= list.size() - 1 || position < 0) {
            return null;
        }
        int nextPosition = position + 1;
        CategoryListOptions nextItem = list.get(nextPosition);
        MeCommonItemLayout itemLayout = this.itemLayouts.get(nextItem.getName());
        if (itemLayout != null) {
            if (itemLayout.getVisibility() == View.VISIBLE) {
                return nextItem;
            }
            return findNextVisibleItem(nextPosition, list);
        } else if (nextItem.isEnabled()) {
            return nextItem;
        } else {
            return findNextVisibleItem(nextPosition, list);
        }
    }

    public void setItemActionListener(ItemActionListener listener) {
        this.itemListener = listener;
    }

    /**
     * setListener, setItems and findItem are plain aliases of setItemActionListener,
     * bindItemsWithFlag and getItemLayout.
     */
    public void setListener(ItemActionListener listener) {
        setItemActionListener(listener);
    }

    public void setItems(List<CategoryListOptions> items, boolean withArrowHint) {
        bindItemsWithFlag(items, withArrowHint);
    }

    public MeCommonItemLayout findItem(String name) {
        return getItemLayout(name);
    }

    /** After rows were shown or hidden: each row's background follows its visible neighbours again. */
    public void refreshLayout() {
        // Uses each stored row's current visibility, so call it after setItemVisible to bring
        // backgrounds up to date.
        for (int i = 0; i < boundItems.size(); i++) {
            CategoryListOptions item = boundItems.get(i);
            updateArrowHint(item, itemLayouts.get(item.getName()), i, boundItems);
        }
    }

    /**
     * Unknown names are ignored. Backgrounds are not recomputed here; refreshLayout does that.
     */
    public void setItemVisible(String name, boolean visible) {
        MeCommonItemLayout layout = this.itemLayouts.get(name);
        if (layout != null) {
            layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public MeCommonItemLayout getItemLayout(String name) {
        return this.itemLayouts.get(name);
    }
}
