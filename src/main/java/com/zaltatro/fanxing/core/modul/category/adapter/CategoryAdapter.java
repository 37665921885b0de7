/*
 * Feeds a RecyclerView of anchor cards in two columns, with an optional header spacer at adapter
 * position 0 and an optional footer at the end. getItemViewType maps positions to types: 6 header,
 * 4 plain footer, 5 offline footer, and 0 to 3 for cards, with 2 and 3 marking the last row.
 * buildViewHolder sizes and pads views by type, and bindItemAt fills cards from the anchors list.
 * With a header, each adapter position is its anchor index plus one, and the visible-range helpers
 * apply the same shift.
 */
package com.zaltatro.fanxing.core.modul.category.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;
import com.zaltatro.fanxing.core.common.helper.RedPacketHelper;
import com.zaltatro.fanxing.core.modul.category.card.CategoryCardBinder;
import com.zaltatro.fanxing.core.widget.CategorySubView;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.playlist.PlayListItemView;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.resource.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {
    protected LayoutInflater inflater;
    /**
     * Kept by reference from the constructor; indexes here are data indexes, which sit one below
     * adapter positions when a header is shown.
     */
    protected final List<CategoryAnchorInfo> anchors;
    private Activity activity;
    private int screenWidth = 0;
    /**
     * Public and read on every count and type lookup; setting it to true adds one footer item
     * after the last anchor.
     */
    public boolean hasFooter = false;
    private boolean hasHeader;
    private int verticalPadding;
    private int horizontalPadding;
    private int horizontalGap;
    private int labelPadding;
    private int headerOffset;
    protected CategoryItemListener listener;
    public RedPacketHelper redPacketHelper;
    private Resources resources;
    private boolean newLabelEnabled;

    public CategoryAdapter(Activity activity, boolean hasHeader, List<CategoryAnchorInfo> anchors, boolean newLabelEnabled, CategoryItemListener listener) {
        // The height in pixels, 12dp, that bindAnchor adds or removes when a card's new-label
        // space changes.
        this.labelPadding = DisplayUtils.dip2px(LiveDelegateHolder.getDelegate().getApplication(), 12.0F);
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.anchors = anchors;
        this.newLabelEnabled = newLabelEnabled;
        this.hasHeader = hasHeader;
        this.listener = listener;
        // Screen width and dimensions are read once here and reused for every card created later.
        this.screenWidth = DisplayUtils.getScreenWidth(activity);
        this.resources = activity.getResources();
        this.horizontalPadding = (int)this.resources.getDimension(ResourceIds.DimenIds.itemHorizontalPadding);
        this.horizontalGap = (int)this.resources.getDimension(ResourceIds.DimenIds.itemHorizontalGap);
        this.verticalPadding = (int)this.resources.getDimension(ResourceIds.DimenIds.itemVerticalPadding);
    }

    public void setRedPacketHelper(RedPacketHelper helper) {
        this.redPacketHelper = helper;
    }

    public CategoryAdapter.CategoryViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        View holder;
        // Type 6 is a blank spacer of full width (-1) and headerOffset height, with no
        // CategorySubView inside.
        if(viewType == 6) {
            holder = new View(this.activity);
            holder.setLayoutParams(new RecyclerView.LayoutParams(-1, this.headerOffset));
            return new CategoryAdapter.CategoryViewHolder(holder);
        } else if(viewType == 4) {
            holder = this.inflater.inflate(ResourceIds.LayoutIds.footerItem, parent, false);
            return new CategoryAdapter.CategoryViewHolder(holder);
        } else if(viewType == 5) {
            holder = this.inflater.inflate(ResourceIds.LayoutIds.footerItem, parent, false);
            TextView subView1 = (TextView)holder.findViewById(ResourceIds.IdRes.footerText);
            subView1.setText("查看更多离线艺人");
            if(this.resources != null) {
                holder.setBackgroundColor(this.resources.getColor(ResourceIds.ColorRes.footerBackground));
                subView1.setTextColor(this.resources.getColor(ResourceIds.ColorRes.footerText));
                subView1.setCompoundDrawablesWithIntrinsicBounds(this.resources.getDrawable(ResourceIds.DrawableRes.moreOfflineIcon), null, null, null);
            }

            if(this.offlineListener != null) {
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CategoryAdapter.this.offlineListener.onViewMoreOfflineClicked();
                    }
                });
            }

            return new CategoryAdapter.CategoryViewHolder(holder);
        } else {
            // Types 0 to 3 share one card layout; only padding differs by column.
            CategorySubView subView = (CategorySubView)this.inflater.inflate(ResourceIds.LayoutIds.categorySubView, parent, false);
            this.configureSubView(parent, viewType, subView);
            return new CategoryAdapter.CategoryViewHolder(subView);
        }
    }

    protected void configureSubView(ViewGroup parent, int viewType, CategorySubView subView) {
        // Two cards and one gap share the width left after padding. Example: screen 1080, parent
        // padding 0, horizontalPadding 24, horizontalGap 16 gives (1080 - 48 - 16) / 2 = 508.
        int cardWidth = (this.screenWidth - parent.getPaddingLeft() - parent.getPaddingRight() - this.horizontalPadding * 2 - this.horizontalGap) / 2;
        CategoryCardBinder.setViewHeight(subView, cardWidth);
        int paddingTop = this.verticalPadding;
        int paddingLeft;
        int paddingRight;
        // Types 0 and 2 are the left column: full outer padding on the left and half the gap on
        // the right. Types 1 and 3 mirror this, so both halves of the gap add up to horizontalGap.
        if(viewType == 0) {
            paddingLeft = this.horizontalPadding;
            paddingRight = this.horizontalGap / 2;
        } else if(viewType == 1) {
            paddingLeft = this.horizontalGap / 2;
            paddingRight = this.horizontalPadding;
        } else if(viewType == 2) {
            paddingLeft = this.horizontalPadding;
            paddingRight = this.horizontalGap / 2;
        } else {
            paddingLeft = this.horizontalGap / 2;
            paddingRight = this.horizontalPadding;
        }

        // Card height is the card width plus 54dp for the text below the cover; this relies on the
        // inflated view already having layout params.
        subView.getLayoutParams().height = cardWidth + DisplayUtils.dip2px(subView.getContext(), 54.0F);
        subView.setPadding(paddingLeft, paddingTop, paddingRight, 0);
        subView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object object = v.getTag();
                // The view's tag must hold an Integer data index; a click without one, or on an
                // empty list, is dropped.
                if(object == null || !(object instanceof Integer) || CategoryAdapter.this.anchors == null || CategoryAdapter.this.anchors.isEmpty()) {
                    return;
                }

                int position = ((Integer)object).intValue();
                CategoryAnchorInfo data = CategoryAdapter.this.anchors.get(position);
                CategoryAdapter.this.onItemClick(data, position);
            }
        });
    }

    protected void onItemClick(CategoryAnchorInfo data, int position) {
        // The item listener is called only when ClickThrottle grants the click.
        if(ClickThrottle.tryAcquireEvery1000ms()) {
            if(this.listener != null) {
                this.listener.onItemClicked(data, position);
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first, so a lone header with a footer still yields 6 at position
        // 0.
        if(this.hasHeader && position == 0) {
            return 6;
        } else if(this.hasFooter && position == this.getItemCount() - 1) {
            // The footer type depends on whether offlineListener is set, which also decides the
            // click wiring in buildViewHolder.
            return this.offlineListener != null?5:4;
        } else {
            if(this.hasHeader) {
                --position;
            }

            int remain = position % 2;
            // This is the last data index, so the header and footer are not counted.
            int lastItemPosition = this.anchors.size() - 1;
            // Even indexes are left cards and odd ones right. With 4 anchors (last = 3), index 2
            // is even and equals last - 1, giving 2, and index 3 is odd and last, giving 3. With 5
            // anchors (last = 4), index 4 gives 2, index 3 gives 1 and index 2 gives 0.
            return remain == 0?(position != lastItemPosition && position != lastItemPosition - 1?0:2):(position == lastItemPosition?3:1);
        }
    }

    public void bindItemAt(CategoryAdapter.CategoryViewHolder holder, int position) {
        // The type is looked up with the adapter position before the header shift below; header
        // and footer holders have no card and are left unbound.
        if(this.getItemViewType(position) != 4 && this.getItemViewType(position) != 5 && this.getItemViewType(position) != 6) {
            if(this.hasHeader) {
                --position;
            }

            // Guards the shifted index, so a position outside the anchors binds nothing.
            if(position >= 0 && position < this.anchors.size()) {
                CategoryAnchorInfo anchor = this.anchors.get(position);
                this.bindAnchor(holder, position, anchor, this.newLabelEnabled);
            }

        }
    }

    public int toDataPosition(int position) {
        return this.hasHeader?position - 1:position;
    }

    protected void bindAnchor(CategoryAdapter.CategoryViewHolder holder, int position, CategoryAnchorInfo anchor, boolean newLabelEnabled) {
        // The holder flag is true while the card is shrunk by labelPadding. The height changes
        // only on a transition, so repeated binds never stack: height H with no label becomes H
        // minus 12dp and sets the flag, and a later anchor with a label restores H and clears it.
        if(!anchor.canShowNewLabelString() && !holder.isNewLabelShown()) {
            this.updateNewLabelHeight(holder.subView, false);
            holder.setNewLabelShown(true);
        } else if(anchor.canShowNewLabelString() && holder.isNewLabelShown()) {
            this.updateNewLabelHeight(holder.subView, true);
            holder.setNewLabelShown(false);
        }

        CategoryCardBinder.bindAnchorInfoFlags(position, holder.subView, anchor, false, false, newLabelEnabled, false, null);
        CategoryCardBinder.bindRedPacketState(holder.subView, anchor, this.redPacketHelper, false);
    }

    private void updateNewLabelHeight(CategorySubView subView, boolean isAdd) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)subView.getLayoutParams();
        // Changes the current height in place and reassigns the params so the view lays out again.
        layoutParams.height += isAdd?this.labelPadding:-this.labelPadding;
        subView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        // Example: 10 anchors with both header and footer gives 12 items.
        return this.anchors.size() + (this.hasFooter?1:0) + (this.hasHeader?1:0);
    }

    public List<CategoryAnchorInfo> getAnchors() {
        return this.anchors;
    }

    /**
     * Refreshes only the red-packet state of visible card views, without a full rebind.
     */
    public void updateVisibleItems(LinearLayoutManager layoutManager, boolean hasHeader) {
        if(layoutManager != null) {
            if(this.anchors != null && !this.anchors.isEmpty()) {
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int size = this.anchors.size();
                // The visible range is clamped to adapter positions, and positions are mapped to
                // anchor indexes through toDataPosition.
                if(firstVisibleItem < 0) {
                    firstVisibleItem = 0;
                }

                // Only the upper end is clamped to the item count; the lower end was clamped to 0
                // above.
                if(lastVisibleItem > this.getItemCount() - 1) {
                    lastVisibleItem = this.getItemCount() - 1;
                }

                if(firstVisibleItem <= lastVisibleItem) {
                    for(int position = firstVisibleItem; position <= lastVisibleItem; ++position) {
                        int itemViewType = this.getItemViewType(position);
                        // Header and footer positions are skipped, as are positions whose data
                        // index falls past the list.
                        if(itemViewType != 5 && itemViewType != 4 && itemViewType != 6 && this.toDataPosition(position) < size) {
                            CategoryAnchorInfo anchor = this.anchors.get(this.toDataPosition(position));
                            CategoryAnchorInfo anchor1;
                            // With a header, the anchor one before the position is used.
                            // Position 0 then ends the whole pass instead of skipping just that
                            // item.
                            if(this.hasHeader) {
                                if(position < 1) {
                                    return;
                                }

                                anchor1 = this.anchors.get(position - 1);
                            } else {
                                anchor1 = this.anchors.get(position);
                            }

                            if(anchor1 != null) {
                                // The view is looked up by adapter position, and only
                                // CategorySubView instances are updated.
                                View view = layoutManager.findViewByPosition(position);
                                if(view instanceof CategorySubView) {
                                    CategoryCardBinder.bindRedPacketState((CategorySubView)view, anchor1, this.redPacketHelper, false);
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItemAt((CategoryAdapter.CategoryViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.buildViewHolder(parent, viewType);
    }

    public List<SelectedItem> getVisiblePlaylistItems(LinearLayoutManager layoutManager, int first, int last, boolean hasHeader) {
        // Returns null when the list is null or the range ends below 0; otherwise returns a
        // possibly empty list.
        if(this.anchors != null && last >= 0) {
            if(first < 0) {
                first = 0;
            }

            int size = this.anchors.size();
            ArrayList selectedItems = new ArrayList(6);

            for(int i = first; i <= last; ++i) {
                // This shift uses the hasHeader argument, not the adapter's own field.
                int dataIndex = hasHeader?i - 1:i;
                if(dataIndex >= 0) {
                    // The first index past the list ends the scan and returns what has been
                    // gathered so far.
                    if(dataIndex >= size) {
                        return selectedItems;
                    }

                    CategoryAnchorInfo anchor = this.anchors.get(dataIndex);
                    View view = layoutManager.findViewByPosition(i);
                    if(!anchor.isOffLine() && view instanceof PlayListItemView) {
                        SelectedItem selectedItem = new SelectedItem();
                        // PC live rooms get liveType 1 and all others 2; position keeps the
                        // adapter position, not the data index.
                        selectedItem.liveType = anchor.isLivingPc()?1:2;
                        selectedItem.roomId = anchor.getRoomId();
                        selectedItem.itemView = (PlayListItemView)view;
                        selectedItem.position = i;
                        selectedItem.isVoiceLiveRoom = anchor.isVoiceLiveRoom();
                        selectedItems.add(selectedItem);
                    }
                }
            }

            return selectedItems;
        } else {
            return null;
        }
    }

    public List<Integer> getVisibleRoomIds(int first, int last) {
        ArrayList roomIds = new ArrayList();
        int headerOffset = this.hasHeader?1:0;

        for(int i = first; i <= last; ++i) {
            int dataIndex = i - headerOffset;
            if(dataIndex >= 0 && dataIndex < this.anchors.size()) {
                CategoryAnchorInfo anchor = this.anchors.get(dataIndex);
                // The same filter, non-null, online and room id above 0, is used by
                // getVisibleKugouIds and getVisibleBaseInfos, so for one range the three lists
                // line up index by index.
                if(anchor != null && !anchor.isOffLine() && anchor.getRoomId() > 0) {
                    roomIds.add(Integer.valueOf(anchor.getRoomId()));
                }
            }
        }

        return roomIds;
    }

    public List<Long> getVisibleKugouIds(int first, int last) {
        ArrayList ids = new ArrayList();
        int headerOffset = this.hasHeader?1:0;

        for(int i = first; i <= last; ++i) {
            int dataIndex = i - headerOffset;
            if(dataIndex >= 0 && dataIndex < this.anchors.size()) {
                CategoryAnchorInfo anchor = this.anchors.get(dataIndex);
                if(anchor != null && !anchor.isOffLine() && anchor.getRoomId() > 0) {
                    // The filter checks the room id while the kugou id is collected, which keeps
                    // this list aligned with getVisibleRoomIds.
                    ids.add(Long.valueOf(anchor.getKugouId()));
                }
            }
        }

        return ids;
    }

    public List<CategoryBaseInfo> getVisibleBaseInfos(int first, int last) {
        ArrayList infos = new ArrayList();
        int headerOffset = this.hasHeader?1:0;

        for(int i = first; i <= last; ++i) {
            int dataIndex = i - headerOffset;
            if(dataIndex >= 0 && dataIndex < this.anchors.size()) {
                CategoryAnchorInfo anchor = this.anchors.get(dataIndex);
                if(anchor != null && !anchor.isOffLine() && anchor.getRoomId() > 0) {
                    infos.add(anchor);
                }
            }
        }

        return infos;
    }

    public boolean isAnchorItem(int position) {
        if(position >= 0 && position < this.getItemCount()) {
            int itemViewType = this.getItemViewType(position);
            // Types 0 to 3 are cards; positions outside the item range are not cards.
            return itemViewType == 0 || itemViewType == 1 || itemViewType == 2 || itemViewType == 3;
        } else {
            return false;
        }
    }

    /**
     * When non-null, the footer becomes the offline entry of type 5, and its clicks are sent here.
     */
    private CategoryActionListener offlineListener;

    /**
     * Holds the card view together with the flag that bindAnchor uses to track its label-height
     * state.
     */
    protected static class CategoryViewHolder extends RecyclerView.ViewHolder {
        protected CategorySubView subView;
        private boolean newLabelShown;

        public CategoryViewHolder(CategorySubView subView) {
            super(subView);
            this.subView = subView;
        }

        /**
         * Header and footer views leave subView null; bindItemAt skips those types, so bindAnchor
         * only ever gets a card.
         */
        public CategoryViewHolder(View subView) {
            super(subView);
            if(subView instanceof CategorySubView) {
                this.subView = (CategorySubView)subView;
            }

        }

        public void setNewLabelShown(boolean newLabelShown) {
            this.newLabelShown = newLabelShown;
        }

        public boolean isNewLabelShown() {
            return this.newLabelShown;
        }
    }
}
