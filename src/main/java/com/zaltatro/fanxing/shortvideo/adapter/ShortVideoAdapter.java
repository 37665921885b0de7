/*
 * Feeds a three-column RecyclerView grid of short videos. For the mine tab (type 1) the grid is
 * headed by a personal header row and a local-draft entry. Row positions become data indexes by
 * subtracting getHeaderCount. getItemViewType picks a header, empty or one of three column types,
 * whose padding leaves 1-pixel gaps. Each video cell binds in normal mode, where taps go to the
 * item listeners, or in edit mode, where taps toggle entries in selectedPositions, a map keyed by
 * data index that getSelectedItems turns back into entities. setEditMode, clearSelection and
 * selectAll each end with a full rebind so that cells pick up the new state. When image recycling
 * is enabled, detached and recycled cells hand their cover images to ImageRecycler.
 */
package com.zaltatro.fanxing.shortvideo.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.TextStyleHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.recycle.ImageRecycler;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.shortvideo.controller.impl.ShortVideoItemBinder;
import com.zaltatro.fanxing.shortvideo.entity.ShortVideoItemEntity;
import com.zaltatro.fanxing.shortvideo.view.ShortVideoItemView;
import com.zaltatro.shortvideo.draft.entity.VideoDraft;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoAdapter extends BaseAdapter2<ShortVideoItemEntity, RecyclerView.ViewHolder> {
    /**
     * View types; the three item types mark a video's column, taken from its position modulo 3
     * after the mine tab's one-row shift.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_ITEM_LEFT = 2;
    private static final int TYPE_ITEM_RIGHT = 3;
    private static final int TYPE_MINE_SETTING = 4;
    private static final int TYPE_EMPTY_LAYOUT = 5;
    private static final int TYPE_LOCAL_VIDEO = 6;
    /**
     * Set from the constructor type; when true, row 0 is the header and row 1 may be the draft
     * entry or the empty placeholder.
     */
    private boolean isMineTab;
    private int screenWidth;
    private ItemEventListener listener;
    /**
     * Filled only through setDrafts, which copies the caller's entries into this list.
     */
    private List<VideoDraft> drafts = new ArrayList<VideoDraft>();
    private int listType; //1-我的页面
    private boolean editMode;  //是否编辑模式
    /**
     * Maps selected data indexes (not adapter positions) to true; a deselected index is deleted
     * rather than stored as false, so size() counts the selected cells.
     */
    private SparseBooleanArray selectedPositions = new SparseBooleanArray();
    /**
     * Scratch list that getSelectedItems rebuilds on each call.
     */
    private List<ShortVideoItemEntity> selectedItems = new ArrayList<ShortVideoItemEntity>();
    private boolean localVideoShown = false;
    /**
     * Count shown in the header row; set by the caller and kept apart from the number of loaded
     * items.
     */
    private long videoCount = 0;
    /**
     * Stays -1 until the first video cell is created, then is fixed at itemHeight; every video
     * cell's height is set to it on each bind.
     */
    private int containerHeight = -1;
    private boolean showMineActions;//是否显示个人动作
    private int itemWidth = 0;
    private int itemHeight = 0;

    public interface ItemEventListener {
        void onItemClick(ArrayList<ShortVideoItemEntity> list, ShortVideoItemEntity entity, int pos);
        void onPublishClick();
        void onPersonalCardClick();
        void onCoverClick();
        void onLocalVideoClick();
    }

    public interface ShortVideoClickListener extends ItemEventListener {
        void onVideoCoverClick(ShortVideoItemEntity entity);
    }

    /** Taps and long presses on a video of a plain list (no mine tab). */
    public interface OnItemClickListener {
        void onItemClick(ArrayList<ShortVideoItemEntity> list, ShortVideoItemEntity entity, int pos);

        void onItemLongClick(ShortVideoItemEntity entity);
    }

    private OnItemClickListener videoClickListener;
    /**
     * Bottom padding given to the RecyclerView on attach; a value of 0 or less leaves the padding
     * alone.
     */
    private int bottomSpace;

    public ShortVideoAdapter(Activity ac) {
        this(ac, 0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.videoClickListener = listener;
    }

    /** Room left below the last row (the list's bottom padding). */
    public void setBottomSpace(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Must be set before the adapter is attached, as the padding is applied only here. Turning
        // clip-to-padding off lets rows scroll through the padded strip instead of being cut at
        // its top edge.
        if (bottomSpace > 0) {
            recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(),
                    recyclerView.getPaddingRight(), bottomSpace);
            recyclerView.setClipToPadding(false);
        }
    }

    /** Lets go of the listeners when the list's page closes. */
    public void destroy() {
        // Clears every callback the adapter holds; all click handlers check for null before
        // calling, so taps on still-bound views then do nothing.
        listener = null;
        videoClickListener = null;
        selectionListener = null;
    }

    public ShortVideoAdapter(Activity ac, int type) {
        screenWidth = DisplayUtils.getScreenWidth(ac);
        this.listType = type;
        // Only type 1 turns on the mine-tab layout; listType keeps the raw value.
        this.isMineTab = type == 1 ? true : false;

        // Cells are a third of the screen wide and 4/3 as tall, rounded to nearest. A 1080-pixel
        // screen gives 360 x 480; a 1079-pixel one gives 359 wide and 359*4/3 = 478.67, plus 0.5,
        // cut to 479.
        this.itemWidth = screenWidth / 3;
        this.itemHeight = (int) ((itemWidth * 4 / 3f) + 0.5f);
    }

    public void setVideoCount(long videoCount) {
        this.videoCount = videoCount;
    }

    public long getVideoCount() {
        return videoCount;
    }

    /**
     * 我的页面是否显示个人页数据
     */
    public void setShowMineActions(boolean showMineActions) {
        this.showMineActions = showMineActions;
    }

    /**
     * Forwards to showMineActions; the change is seen when the header row is next bound.
     */
    public void setInLiveRoom(boolean inLiveRoom) {
        setShowMineActions(inLiveRoom);
    }

    public ArrayList<ShortVideoItemEntity> getDataList() {
        return getData();
    }

    public void setDrafts(List<VideoDraft> drafts) {
        // Clears first, so a null or empty argument leaves no drafts and removes the draft entry
        // unless localVideoShown is set.
        this.drafts.clear();
        if (drafts != null && !drafts.isEmpty()) {
            this.drafts.addAll(drafts);
        }
    }

    public void setListener(ItemEventListener listener) {
        this.listener = listener;
    }

    public void setItemEventListener(ItemEventListener listener) {
        setListener(listener);
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        setupGridLayout(layoutManager);
    }

    public void setupGridLayout(GridLayoutManager layoutManager) {
        if (layoutManager != null) {
            // Three spans per row; the header and empty placeholder span all three, while each
            // video or draft entry takes one.
            layoutManager.setSpanCount(3);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Looks up by adapter position, so it follows the same header shift as
                    // getItemViewType.
                    int type = getItemViewType(position);
                    if (type == TYPE_MINE_SETTING || type == TYPE_EMPTY_LAYOUT) {
                        return 3;
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Header and empty rows keep their layout sizes; the draft entry and video cells get the
        // fixed cell size.
        if (viewType == TYPE_MINE_SETTING) {
            View v = inflater.inflate(R.layout.fx_sv_tab_mine_setting_layout, parent, false);
            return new MineViewHolder(v);
        } else if(viewType == TYPE_LOCAL_VIDEO){
            View v = inflater.inflate(R.layout.fx_sv_tab_local_video_layout, parent, false);
            View container = v.findViewById(R.id.fx_sv_tab_root_layout);
            applyItemSize(container);
            return new LocalVideoViewHolder(v);
        } else if(viewType == TYPE_EMPTY_LAYOUT) {
            View v = inflater.inflate(R.layout.fx_sv_tab_empty_layout, parent, false);
            // The placeholder needs no binding, and RecyclerView.ViewHolder is abstract, so a bare
            // anonymous subclass serves.
            return new RecyclerView.ViewHolder(v){};
        }else {
            // Any other view type is a video column; this layout's root must be a
            // ShortVideoItemView, which the holder also relies on.
            ShortVideoItemView v = (ShortVideoItemView) inflater.inflate(R.layout.fx_short_video_list_category_item, parent, false);
            bindItemSize(parent, viewType, v);
            return new ShortVideoViewHolder(v);
        }
    }

    /**
     * 设置宽高
     */
    private void applyItemSize(View container){
        // A child of an inflated layout usually carries params; a new set is built only when none
        // is attached.
        ViewGroup.LayoutParams lp =container.getLayoutParams();
        if(lp == null) {
            lp = new ViewGroup.LayoutParams(itemWidth, itemHeight);
        }else {
            lp.width = itemWidth;
            lp.height = itemHeight;
        }
        container.setLayoutParams(lp);
        // Right and bottom 1-pixel padding leave the grid gap around the draft entry.
        container.setPadding(0, 0, 1, 1);
    }

    /**
     * 设置宽高
     */
    protected void bindItemSize(ViewGroup parent, int viewType, ShortVideoItemView v) {
        // The inner container is optional in this layout; when present it takes the exact cell
        // size.
        View container = v.findViewById(R.id.fx_short_video_item_container);
        if(container != null) {
           ViewGroup.LayoutParams lp =container.getLayoutParams();
           lp.height = itemHeight;
           lp.width = itemWidth;
           container.setLayoutParams(lp);
        }

        // The cast holds because inflating with the RecyclerView as parent yields
        // RecyclerView.LayoutParams, a MarginLayoutParams subtype.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)v.getLayoutParams();

        // The first cell fixes containerHeight, and later cells reuse it.
        if (containerHeight == -1) {
            containerHeight = itemHeight;
        }
        lp.height = containerHeight;
        v.setLayoutParams(lp);

        //列间与行间留1像素间隔
        int paddingLeft = 0, paddingRight = 0, paddingBottom = 1;
        // Index 0 of each triple (TYPE_ITEM) pads on the right, index 2 (TYPE_ITEM_LEFT) pads on
        // the left, and index 1 gets neither; every cell pads 1 pixel below.
        if(viewType == TYPE_ITEM_LEFT){
            paddingLeft = 1;
        }
        if(viewType == TYPE_ITEM) {
            paddingRight = 1;
        }
        v.setPadding(paddingLeft, 0, paddingRight, paddingBottom);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        // Height is reapplied after binding because holders are reused across positions and must
        // all match containerHeight.
        if (viewHolder instanceof ShortVideoViewHolder) {
            ShortVideoViewHolder holder = (ShortVideoViewHolder) viewHolder;
            bindVideoItem(holder, pos);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
            params.height = containerHeight;
            viewHolder.itemView.setLayoutParams(params);
        } else if(viewHolder instanceof LocalVideoViewHolder){
            LocalVideoViewHolder holder = (LocalVideoViewHolder)viewHolder;
            // With drafts, the entry shows their count and the first draft's cover; otherwise it
            // shows a default image and a draft-box label.
            if(drafts.size() > 0) {
                holder.countText.setText(drafts.size()+"个视频");
                String temp = drafts.get(0).getCoverPath();
                String path = temp;
                if(!TextUtils.isEmpty(temp) && !temp.startsWith("http")){
                      path = "file://" + temp;
                }
                ImageLoader.with(holder.itemView.getContext())
                        .load(path)
                        .placeholder(R.color.fx_sv_img_emtry)
                        .into(holder.coverImage);
            } else {
                holder.coverImage.setImageResource(R.drawable.fx_loveshow_photo_default_bg);
                holder.countText.setText("草稿箱");
            }
        } else if(viewHolder instanceof MineViewHolder){
            MineViewHolder holder = (MineViewHolder)viewHolder;
            // Header content depends on showMineActions, videoCount and editMode, so it is rebuilt
            // on every bind.
            holder.refresh();
        }
    }

    private void bindVideoItem(final ShortVideoViewHolder holder, int pos) {
       // Turns the adapter position into an index into items; on the mine tab with drafts,
       // position 2 maps to item 0.
       final int dataIndex = pos - getHeaderCount();
        final ShortVideoItemEntity entity = items.get(dataIndex);
        // A null entry returns before any view is set up.
        if (entity == null) {
            return;
        }
        // Stored so that recycling and getHolderPosition can report the data index later.
        holder.position = dataIndex;

        TextStyleHelper styleHelper = TextStyleHelper.getInstance(holder.itemView.getContext());
        styleHelper.applyStyle(styleHelper.getDefaultStyle(), new TextView[]{holder.videoItemView.getTitleView()});
        styleHelper.applyStyle(styleHelper.getDefaultStyle(), new TextView[]{holder.videoItemView.getSubtitleView()});
        // Cover and label binding is delegated; the data index and a fixed size string go along
        // with the cover call.
        ShortVideoItemBinder.bindCover(dataIndex, holder.videoItemView,entity,getCoverSizeParam(), true);
        ShortVideoItemBinder.bindLabel(holder.videoItemView,entity);

        // Visibility is reset on each bind since holders are reused; only the info block shows in
        // this grid.
        holder.videoItemView.getInfoLayout().setVisibility(View.VISIBLE);
        holder.videoItemView.getTitleView().setVisibility(View.GONE);
        holder.videoItemView.getExtraLayout().setVisibility(View.GONE);
        holder.videoItemView.getBadgeView().setVisibility(View.GONE);

        if (editMode) {
            // Edit mode removes the normal tap handlers, so a tap only reaches the shadow overlay
            // and the checkbox.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            View coverView = holder.videoItemView.getCoverView();
            if(coverView != null) {
                coverView.setOnClickListener(null);
            }
            holder.shadowLayout.setVisibility(View.VISIBLE);
            // A tap on the overlay flips this index's entry. Missing keys read as false, so an
            // unselected index is put and a selected one is deleted.
            holder.shadowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedPositions.get(dataIndex) == false) {
                        selectedPositions.put(dataIndex, true);
                    } else {
                        selectedPositions.delete(dataIndex);
                    }
                    // When the state changes, setChecked also runs the checkbox listener below,
                    // which writes the same state into the map.
                    holder.checkBox.setChecked(selectedPositions.get(dataIndex, false));
                    if (selectionListener != null) {
                        // The listener learns only whether any cell is selected, not which ones.
                        selectionListener.onSelectionChanged(selectedPositions.size() > 0 ? true : false);
                    }
                }
            });
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectedPositions.put(dataIndex, true);
                    } else {
                        selectedPositions.delete(dataIndex);
                    }
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged(selectedPositions.size() > 0 ? true : false);
                    }
                }
            });
            // Runs after this binding's listener is in place, so a holder reused from another
            // index cannot write its old index into the map; the new listener just stores the same
            // state again.
            holder.checkBox.setChecked(selectedPositions.get(dataIndex, false));
        } else {
            // Both listener kinds receive the tap, each with the full item list and the data
            // index.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(items, entity, dataIndex);
                    }
                    if (videoClickListener != null) {
                        videoClickListener.onItemClick(items, entity, dataIndex);
                    }
                }
            });
            // With no video listener the long press is left unhandled; when one is present, it is
            // consumed by returning true.
            holder.itemView.setOnLongClickListener(videoClickListener == null ? null : new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (videoClickListener != null) {
                        videoClickListener.onItemLongClick(entity);
                    }
                    return true;
                }
            });
            View coverView = holder.videoItemView.getCoverView();
            if (coverView != null) {
                // A tap on the cover reaches only listeners that implement
                // ShortVideoClickListener.
                coverView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null && listener instanceof ShortVideoClickListener) {
                            ((ShortVideoClickListener) listener).onVideoCoverClick(entity);
                        }
                    }
                });
            }
            // Outside edit mode the overlay is hidden and its handlers detached, so a reused
            // holder keeps no selection callbacks.
            holder.shadowLayout.setVisibility(View.GONE);
            holder.shadowLayout.setOnClickListener(null);
            holder.checkBox.setOnCheckedChangeListener(null);
        }

    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // A global flag switches image recycling; when it is off, the image is left as is.
        if(!com.zaltatro.fanxing.allinone.common.constant.AppConstants.isImageRecycleEnabled()){
            return;
        }
        Drawable drawable = getHolderDrawable(holder);
        // The drawable is taken from the cell's image view; getHolderDrawable returns null for
        // rows that are not videos.
        ImageRecycler.recycleDrawable(drawable);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if(!com.zaltatro.fanxing.allinone.common.constant.AppConstants.isImageRecycleEnabled()){
            return;
        }
        try {
             if (holder instanceof ShortVideoViewHolder) {
                 ShortVideoViewHolder viewHolder = (ShortVideoViewHolder)holder;
                  if(viewHolder.videoItemView != null && viewHolder.videoItemView.getImageView() != null){
                       // Uses the data index saved at bind time; errors are printed and swallowed
                       // so that recycling never breaks the list.
                       ImageRecycler.recycleImage(viewHolder.position, R.id.fa_image_2, viewHolder.videoItemView.getImageView());
                  }
              }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 是否编辑模式
     * @return true 编辑模式; false 非编辑模式
     */
    public boolean isEditMode() {
        return editMode;
    }

    public List<ShortVideoItemEntity> getSelectedItems() {
        // Walks the keys in ascending order, so items come back in list order, and the contains
        // check drops duplicates. The list is rebuilt on each call and the same instance is
        // returned.
        int size = selectedPositions.size();
        selectedItems.clear();
        int i = 0;
        while (i < size && items != null) {
            // Keys are data indexes, so they index items directly, without the header shift.
            ShortVideoItemEntity item = items.get(selectedPositions.keyAt(i));
            if (!selectedItems.contains(item)) {
                selectedItems.add(item);
            }
            i++;
        }
        return selectedItems;
    }

    /**
     * 获取图片Drawable
     */
    /** The data index that a video cell was last bound to; -1 for the other rows. */
    public int getItemPosition(RecyclerView.ViewHolder holder) {
        return holder instanceof ShortVideoViewHolder ? ((ShortVideoViewHolder) holder).position : -1;
    }

    public Drawable getItemDrawable(RecyclerView.ViewHolder holder) {
        return getHolderDrawable(holder);
    }

    /**
     * Returns null when the holder is not a video cell, when its views are missing, or when an
     * exception is caught.
     */
    public Drawable getHolderDrawable(RecyclerView.ViewHolder holder){
        try {
            if (holder instanceof ShortVideoViewHolder) {
                ShortVideoViewHolder viewHolder = (ShortVideoViewHolder)holder;
                if(viewHolder.videoItemView != null && viewHolder.videoItemView.getImageView() != null){
                    Drawable mDrawable = viewHolder.videoItemView.getImageView().getDrawable();
                    return mDrawable;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取position
     */
    public int getHolderPosition(RecyclerView.ViewHolder holder){
        try {
            if (holder instanceof ShortVideoViewHolder) {
                ShortVideoViewHolder viewHolder = (ShortVideoViewHolder)holder;
                return viewHolder.position;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // On the mine tab the count is the header, an optional draft entry, then the items, never
        // fewer than 2 rows. With no drafts and no items it is max(2, 0+0+1) = 2: the header plus
        // the empty placeholder. With drafts and 4 items it is 4+1+1 = 6.
        if (isMineTab) {
            int i = hasLocalVideo() ? 1 : 0;
            return Math.max(2, items.size() + i + 1);
        }else {
            // Plain lists have no header rows.
            return items == null ? 0 : items.size();
        }
    }

    /**
     * 是否显示本地视频入口
     * @return true: 显示; false: 不显示
     */
    private boolean hasLocalVideo() {
        // localVideoShown forces the entry on even when there are no drafts.
        return localVideoShown || !drafts.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        if (isMineTab) {
            // On the mine tab, row 0 is always the header.
            if (position == 0) {
                return TYPE_MINE_SETTING;
            }
            // Row 1 is the draft entry when one is shown, or else the placeholder when isEmpty()
            // holds; otherwise it falls through as a video cell.
            if (position == 1) {
                if (hasLocalVideo()) {
                    return TYPE_LOCAL_VIDEO;
                } else if (isEmpty()) {
                    return TYPE_EMPTY_LAYOUT;
                }
            }
            // Shifts by one for the header so that video rows start at index 0; without drafts,
            // position 1 becomes 0 and yields TYPE_ITEM.
            position--;
        }
        // The column pattern repeats every three rows: 0 gives TYPE_ITEM, 1 gives TYPE_ITEM_RIGHT
        // and 2 gives TYPE_ITEM_LEFT.
        int index = position % 3;
        if (index == 0) {
            return TYPE_ITEM;
        } else if (index == 1) {
            return TYPE_ITEM_RIGHT;
        }
        return TYPE_ITEM_LEFT;
    }

    /**
     * Rows before the first video: 0 for plain lists, 1 for the mine-tab header, and 2 when the
     * draft entry is also shown; the empty placeholder is not counted.
     */
    public int getHeaderCount() {
        int count = 0;
        if (isMineTab) {
            count = 1;
            if (hasLocalVideo()) {
                count = 2;
            }
        }
        return count;
    }

    public void clearSelection() {
        // A full rebind redraws each checkbox from the emptied map.
        selectedPositions.clear();
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public void selectAll() {
        int i = 0;
        while (i < items.size()) {
            // Marks every data index from 0 to size-1; the rebind then checks each box.
            selectedPositions.put(i, true);
            i++;
        }
        selectedItems.addAll(items);
        notifyDataSetChanged();
    }

    public List<SelectedItem> getVisibleVideos(LinearLayoutManager layoutManager, int firstVisiblePosition, int lastVisiblePosition) {
        // Returns null for a negative last position or an empty list, and an empty list when no
        // visible row qualifies.
        if(lastVisiblePosition < 0){
           return null;
        }

        // Clamps a negative first position so the loop starts at row 0.
        if(firstVisiblePosition < 0){
           firstVisiblePosition = 0;
        }

        List<SelectedItem> itemViews = new ArrayList<>(6);

        final List<ShortVideoItemEntity> items = getItems();
        int size = items != null ? items.size() : 0;
        if(size <= 0){
           return null;
        }

        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            // Header, draft and placeholder rows are not ShortVideoItemView, so they are passed
            // over, as are positions with no laid-out view.
            if (layoutManager.findViewByPosition(i) instanceof ShortVideoItemView) {
                try {
                    ShortVideoItemView itemView = (ShortVideoItemView) layoutManager.findViewByPosition(i);
                    // Views that report isSkipped are left out.
                    if(!itemView.isSkipped()) {
                        // Same header shift as in binding; on the mine tab with drafts, row 3 is
                        // item 1.
                        final int dataIndex = i - getHeaderCount();
                        ShortVideoItemEntity entity = items.get(dataIndex);
                        SelectedItem selectedItem = new SelectedItem();
                        selectedItem.videoId = entity.id;
                        selectedItem.itemView = itemView;
                        selectedItem.position = dataIndex;
                        selectedItem.pkId = entity.id;
                        // The h265_file link, or null when that field is absent, is handed over
                        // together with b_link.
                        String h265Url = entity.h265_file != null ? entity.h265_file.getLinkX() : null;
                        String h264Url = entity.b_link;
                        selectedItem.setVideoCover(h265Url, h264Url);
                        itemViews.add(selectedItem);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return itemViews;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Leaving edit mode drops the selected indexes, while entering keeps them. Either way
        // every row is rebound to switch its handlers.
        if (!editMode) {
            selectedPositions.clear();
        }
        notifyDataSetChanged();
    }

    public interface SelectionListener {
        /**
         * 是否选中
         * @param hasSelection true:已选中, false 未选中
         */
        void onSelectionChanged(boolean hasSelection);

        /**
         * 进入/退出编辑模式
         * @param startEdit true:进入, false 退出
         */
        void onEditModeChanged(boolean startEdit);

        /**
         * 延迟退出编辑模式
         * @param needNotify true:需要, false 不需要
         */
        void onEditExitDelayed(boolean needNotify,long delayMills);
    }

    /**
     * Public field, also set through setSelectionListener and cleared by destroy.
     */
    public SelectionListener selectionListener;

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    public class LocalVideoViewHolder extends RecyclerView.ViewHolder{
        public ImageView coverImage;
        public TextView countText;
        public LocalVideoViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.fx_sv_tab_iv_local_video);
            countText = (TextView) itemView.findViewById(R.id.fx_sv_tab_tv_local_video_num);
            // Taps are gated by ClickThrottle, then reach onLocalVideoClick only when a listener
            // is set.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!ClickThrottle.tryAcquireEvery1000ms()){
                       return;
                    }
                    if (listener != null) {
                        listener.onLocalVideoClick();
                    }
                }
            });
        }
    }

    /**
     * 短视频我的页第一行特殊布局
     */
    public class MineViewHolder extends RecyclerView.ViewHolder {
        public View publishView, personalCardView, coverView;
        private RelativeLayout headLayout;
        private TextView editButton;
        private TextView countText;

        public MineViewHolder(View view) {
            super(view);
            publishView = view.findViewById(R.id.fx_sv_mine_layout_publish);
            personalCardView = view.findViewById(R.id.fx_sv_mine_layout_personal_card);
            coverView = view.findViewById(R.id.fx_sv_mine_layout_cover);
            // One handler serves all three header actions and dispatches on the tapped view's id,
            // after the ClickThrottle gate and a null check on the listener.
            final View.OnClickListener l = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!ClickThrottle.tryAcquireEvery1000ms()){
                       return;
                    }
                    if(listener == null){
                        return;
                    }
                    if (v.getId() == R.id.fx_sv_mine_layout_publish) {
                        listener.onPublishClick();
                    } else if (v.getId() == R.id.fx_sv_mine_layout_personal_card) {
                        listener.onPersonalCardClick();
                    } else if (v.getId() == R.id.fx_sv_mine_layout_cover) {
                        listener.onCoverClick();
                    }
                }
            };
            publishView.setOnClickListener(l);
            personalCardView.setOnClickListener(l);
            coverView.setOnClickListener(l);

            headLayout = (RelativeLayout) view.findViewById(R.id.fx_my_short_video_head_layout);
            editButton = (TextView) view.findViewById(R.id.fx_my_follow_edit_complete);
            countText = (TextView) view.findViewById(R.id.fx_my_short_video_count);
            editButton.setText("编辑");
            // Toggles edit mode for the whole list; the tap is ignored while no items are loaded.
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!ClickThrottle.tryAcquireEvery500ms()){
                        return;
                    }
                    if (items.isEmpty()) {
                        return;
                    }
                    // setEditMode runs before the callback, so the listener sees the adapter
                    // already in the new mode.
                    boolean isEditMode = !editMode;
                    setEditMode(isEditMode);
                    if (selectionListener != null) {
                        selectionListener.onEditModeChanged(isEditMode);
                    }
                    //延迟刷新一次
                    if(!isEditMode && selectionListener != null) {
                        // The delayed call goes out only on exit, never on entry.
                        selectionListener.onEditExitDelayed(true,500);
                    }
                }
            });
            // Hidden until refresh sees a positive videoCount.
            editButton.setVisibility(View.GONE);
        }

        public void refresh() {
            if (!showMineActions) {
                personalCardView.setVisibility(View.GONE);
                coverView.setVisibility(View.GONE);
            } else {
                personalCardView.setVisibility(View.VISIBLE);
                coverView.setVisibility(View.VISIBLE);
            }

            // Negative counts show as 0.
            countText.setText("共" + Math.max(0, videoCount) + "个短视频");
            editButton.setVisibility(videoCount > 0 ? View.VISIBLE : View.GONE);
            if (editMode) {
                editButton.setText("取消");
            } else {
                editButton.setText("编辑");
            }
        }
    }


    public static class ShortVideoViewHolder extends RecyclerView.ViewHolder {
        public ShortVideoItemView videoItemView;
        public FrameLayout shadowLayout;
        public CheckBox checkBox;
        /**
         * Data index from the last bind, not the adapter position; it stays 0 until the first bind
         * sets it.
         */
        public int position;

        public ShortVideoViewHolder(View v) {
            super(v);
            // The root view itself is the item view, so any layout used with this holder needs a
            // ShortVideoItemView at its root.
            videoItemView = (ShortVideoItemView) v;
            shadowLayout = (FrameLayout) v.findViewById(R.id.fx_short_video_layout_shadow);
            checkBox = (CheckBox) v.findViewById(R.id.fx_short_video_checkbox_delete);
        }
    }

    private String getCoverSizeParam(){
        // Fixed size string passed to the cover binder on every video bind.
        return "373x497";
    }
}
