/*
 * Drives a RecyclerView of highlight video cells, optionally split into day groups with a header
 * row before each day, and tracks which cells are selected up to a limit. setData adds incoming
 * rows to allItems, drops those whose id was already accepted, and rebuilds the displayed list,
 * which in grouped mode interleaves header rows. View type 1 marks video rows and 2 marks headers.
 * The header layout also serves a separately bound sticky header through getGroupId and the header
 * holder methods, and selection changes go to the select listener.
 */
package com.zaltatro.fanxing.modul.information.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.format.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.span.TextSpanBuilder;
import com.zaltatro.fanxing.allinone.watch.common.helper.GlobalLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.guard.entity.UserHightLightListItem;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.dynamics.entity.HighLightDetailEntity;
import com.zaltatro.fanxing.modul.information.action.HlVideoListFragment;
import com.zaltatro.fanxing.modul.information.helper.RelativeDateFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HlVideoAdapter extends RecyclerView.Adapter implements com.zaltatro.fanxing.modul.information.adapter.HolderBinder {
    /**
     * 1 shows the play layout in bound cells, and any other value shows the edit layout;
     * getPublishItems also copies it into publishStatus.
     */
    private int mode = 1;
    /**
     * Rows actually displayed, indexed by adapter position; in grouped mode it includes header
     * rows that are not in allItems.
     */
    private List<UserHightLightListItem> items;
    /**
     * Every video row accepted by setData, in arrival order and without headers; lookups and
     * getPublishItems read this list.
     */
    private List<UserHightLightListItem> allItems;

    private int maxSelectCount = 20;
    /**
     * Set as a side effect of checkLimitReached and read while binding, so unselected cells show
     * the disabled overlay only when rebound after a check that hit the limit.
     */
    private boolean limitReached = false;
    private Context context;
    /**
     * Maps a day start in seconds to that day's rows; kept across setData calls and emptied only
     * by a reset or clear.
     */
    private Map<Long, List<UserHightLightListItem>> groupedItems = null;

    public HlVideoAdapter(Context context, int mode) {
        super();
        this.mode = mode;
        this.context = context;
        this.maxSelectCount = AppConstants.getMaxVideoSelectCount();
        // Clamped to at least 1, so a configured 0 or negative value still allows one selection.
        if (this.maxSelectCount < 1) this.maxSelectCount = 1;
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
        // Same clamp as the constructor: passing 0 yields 1.
        if (maxSelectCount < 1) this.maxSelectCount = 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 builds a video cell; type 2 and any unknown type fall back to a header cell.
        switch (viewType) {
            case 1:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fa_user_hlvideo_list_item, parent, false);
                return new VideoViewHolder(itemView);
            case 2:
            default:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fa_user_hlvideo_list_header_item, parent, false);
                return new HeaderViewHolder(itemView);

        }
    }


    @Override
    public int getItemViewType(int position) {
        // Positions outside the list and null entries report the header type 2.
        if (items != null && position >= 0 && position < items.size()) {
            UserHightLightListItem item = items.get(position);
            if (item != null) return item.getShowViewType();
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items != null && position >= 0 && position < items.size()) {
            UserHightLightListItem bindItem = items.get(position);
            if (holder instanceof VideoViewHolder) {
                VideoViewHolder vholder = (VideoViewHolder) holder;
                vholder.bind(bindItem);
            } else if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder vholder = (HeaderViewHolder) holder;
                // The in-list header gets the sticky flag as is, while onBindHeaderViewHolder
                // passes its inverse, so whenever one of the two header views is full height the
                // other is collapsed.
                vholder.bind(bindItem, HlVideoListFragment.showStickyHeader);
            }
        }
    }

    /**
     * itemList must support removal, because rows whose id is already accepted are removed from it
     * in place before its rows are stored.
     */
    public void setData(List<UserHightLightListItem> itemList, boolean reset, boolean groupByDate) {
        if (allItems == null) allItems = new ArrayList<>();
        if (items == null) items = new ArrayList<>();

        // A reset empties all three stores and reports true to the select listener, so selection
        // state kept by the listener is dropped as well.
        if (reset) {
            allItems.clear();
            if (groupedItems != null) groupedItems.clear();
            items.clear();
            if (selectListener != null) selectListener.onSelectChanged(true);
        }
        // Runs after the reset, so on a reset allItems is already empty and nothing is removed.
        // Example: allItems holds ids a and b, itemList holds b and c, so only c is kept.
        removeExisting(itemList);
        // An empty batch only triggers a redraw when a reset has just cleared the rows.
        if (itemList == null || itemList.isEmpty()) {
            if (reset) {
                notifyDataSetChanged();
            }
            return;
        }
        for (int i = 0; i < itemList.size(); i++) {
            UserHightLightListItem item = itemList.get(i);
            if (item != null) {
                // Every incoming row is marked as a video row; only buildGroupedItems creates rows
                // of type 2.
                item.setShowViewType(1);
            }
        }
        allItems.addAll(itemList);
        // Grouped mode replaces the displayed list with a full rebuild from allItems, while the
        // ungrouped path appends the new rows after the existing ones.
        if (groupByDate) {
            List<UserHightLightListItem> groupItems = buildGroupedItems();
            if (groupItems != null && groupItems.size() > 0) {
                items.clear();
                items.addAll(groupItems);
            }
        } else {
            items.addAll(itemList);
        }
        notifyDataSetChanged();
    }

    /**
     * Scans allItems in order and returns the first row whose non-empty id equals the argument; a
     * null argument or no match gives null.
     */
    public UserHightLightListItem findItemById(String id) {
        if (allItems != null && allItems.size() > 0) {
            for (int i = 0; i < allItems.size(); i++) {
                UserHightLightListItem item = allItems.get(i);
                if (item != null && !TextUtils.isEmpty(item.id) && item.id.equals(id)) {
                    return item;
                }
            }
        }
        return null;
    }

    // Groups the items by day and puts a header item before each day, newest day first.
    private List<UserHightLightListItem> buildGroupedItems() {
        if (allItems == null || allItems.isEmpty()) return null;

        // The map survives between calls and each rebuild re-walks all of allItems, so the
        // contains check below keeps a row from being added to its day twice.
        if (groupedItems == null) groupedItems = new HashMap<>();
        List<Long> timeGroups = new ArrayList<>();
        for (int i = 0; i < allItems.size(); i++) {
            UserHightLightListItem item = allItems.get(i);
            if (item != null) {
                // Each row's group id becomes the start of its day in seconds, and rows with the
                // same day start share one group.
                long groupTime = RelativeDateFormatter.startOfDayInSeconds(item.addTime);
                item.setGroudId(groupTime);
                List<UserHightLightListItem> temp = groupedItems.get(groupTime);
                if (temp == null) {
                    temp = new ArrayList<>();
                }
                if (!temp.contains(item)) {
                    temp.add(item);
                }
                groupedItems.put(groupTime, temp);
                if (!timeGroups.contains(groupTime)) timeGroups.add(groupTime);
            }
        }

        // Example: rows at day starts 86400, 172800 and 86400 give header 172800 with its row,
        // then header 86400 with its two rows in arrival order.
        List<UserHightLightListItem> targets = new ArrayList<>();
        if (timeGroups.size() > 0) {
            Collections.sort(timeGroups, new Comparator<Long>() {
                @Override
                public int compare(Long o1, Long o2) {
                    return (int) (o2 - o1);
                }
            });
            if (groupedItems != null && groupedItems.size() > 0) {
                for (int i = 0; i < timeGroups.size(); i++) {
                    long time = timeGroups.get(i);
                    // 根据时间从大到小，获取数据
                    if (groupedItems.containsKey(time)) {
                        List<UserHightLightListItem> mItems = groupedItems.get(time);
                        if (mItems != null && mItems.size() > 0) {
                            // Headers are new objects on every rebuild and live only in items,
                            // never in allItems, so lookups and getPublishItems never return them;
                            // addTime holds the day start that the header title is formatted from.
                            UserHightLightListItem groupHeader = new UserHightLightListItem(0);
                            groupHeader.setShowViewType(2);
                            groupHeader.setGroudId(time);
                            groupHeader.addTime = time;
                            targets.add(groupHeader);
                            targets.addAll(mItems);
                        }
                    }
                }
            }
        }
        return targets;
    }

    /**
     * Collects the accepted ids, then strips matching rows from itemList through its iterator;
     * null rows in itemList are kept.
     */
    private void removeExisting(List<UserHightLightListItem> itemList) {
        if (allItems == null || allItems.isEmpty()) return;
        if (itemList != null) {
            Set<String> existIds = new HashSet<>();
            for (UserHightLightListItem mItem : allItems) {
                if (mItem != null) existIds.add(mItem.id);
            }
            Iterator<UserHightLightListItem> iterator = itemList.iterator();
            while (iterator.hasNext()) {
                UserHightLightListItem mItem = iterator.next();
                if (mItem != null && existIds.contains(mItem.id)) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Any position that getItemViewType reports as 2 counts as a header, including positions
     * outside the list.
     */
    public boolean isHeader(int position) {
        return getItemViewType(position) == 2;
    }

    /** A group's header, which takes the whole row. */
    public boolean isFullSpanItem(int position) {
        return isHeader(position);
    }

    public UserHightLightListItem findItem(String id) {
        return findItemById(id);
    }

    public boolean hasData() {
        return !isEmpty();
    }

    /**
     * Empties the stores without notifying the RecyclerView.
     */
    public void clearData() {
        clear();
    }

    public void setEditMode(boolean editMode) {
        onSelectModeChanged(editMode);
    }

    public void setPublishLimit(int limit) {
        setMaxSelectCount(limit);
    }

    public void setLoadListener(AdapterLoadListener listener) {
        setEditListener(listener);
    }

    /**
     * Rows of one day and their header share this value; positions outside the list and null rows
     * give 0.
     */
    @Override
    public long getGroupId(int position) {
        if (items != null && position >= 0 && position < items.size()) {
            UserHightLightListItem item = items.get(position);
            if (item != null) return item.getGroudId();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Inflates with the adapter's context; without one, no holder is created and null is
        // returned.
        if (context != null) {
            View viewItem = LayoutInflater.from(context).inflate(R.layout.fa_user_hlvideo_list_header_item, parent, false);
            return new HeaderViewHolder(viewItem);
        }
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (items != null && position >= 0 && position < items.size()) {
            UserHightLightListItem bindItem = items.get(position);
            if (viewHolder instanceof HeaderViewHolder) {
                HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
                holder.bind(bindItem, !HlVideoListFragment.showStickyHeader);
            }
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private UserHightLightListItem item;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            if (itemView != null) {
                titleView = (TextView) itemView.findViewById(R.id.fa_hlvideo_video_header_title);
            }
        }

        public void bind(UserHightLightListItem bindItem, boolean isSticky) {
            if (bindItem == null || itemView == null) return;
            this.item = bindItem;

            titleView.setText(RelativeDateFormatter.formatRelativeDate(item.addTime));
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // Example: the sticky flag true makes the header 1 pixel high, false makes it 30 dp
            // converted to pixels.
            if (isSticky) {
                params.height = 1;
            } else {
                params.height = DisplayUtils.dip2px(itemView.getContext(), 30);
            }
        }
    }

    /**
     * Holds one video cell and the play, edit and select handlers for the row bound last;
     * titleFixed is reset on every bind and shared by both title views.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;
        private TextView tagView;
        private TextView editContentView;
        private TextView playContentView;
        private TextView playNumsView;
        private ImageView selectView;
        private ImageView playView;
        private ImageView editIconView;
        private View playLayout;
        private View editLayout;
        private View editDisabledView;
        private boolean titleFixed = false;
        private UserHightLightListItem item;

        public VideoViewHolder(View itemView) {
            super(itemView);
            if (itemView != null) {
                coverView = (ImageView) itemView.findViewById(R.id.fa_hlvideo_cover_photo_iv);
                tagView = (TextView) itemView.findViewById(R.id.fa_hlvideo_video_tag);
                editContentView = (TextView) itemView.findViewById(R.id.fa_hlvideo_video_edit_content_tv);
                playContentView = (TextView) itemView.findViewById(R.id.fa_hlvideo_video_play_content_tv);
                playNumsView = (TextView) itemView.findViewById(R.id.fa_hlvideo_video_play_nums_tv);
                selectView = (ImageView) itemView.findViewById(R.id.fa_hlvideo_video_select);
                editIconView = (ImageView) itemView.findViewById(R.id.fa_hlvideo_video_edit_icon);
                playLayout = itemView.findViewById(R.id.fa_hlvideo_video_play_ll);
                editLayout = itemView.findViewById(R.id.fa_hlvideo_video_edit_ll);
                editDisabledView = itemView.findViewById(R.id.fa_hlvideo_video_edit_unenbale);
                playView = (ImageView) itemView.findViewById(R.id.fa_hlvideo_video_play);
                // The disabled overlay starts hidden; bind shows it only on unselected cells once
                // the limit is reached.
                editDisabledView.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                // Three columns across the screen width minus 34 dp, at a 31:40 width to height
                // ratio. Example: a 1080 px screen where 34 dp is 102 px gives width (1080 - 102)
                // / 3 = 326 and height 40 * 326 / 31 = 420.6, truncated to 420.
                int itemWidth = ((DisplayUtils.getScreenWidth(itemView.getContext()) - DisplayUtils.dip2px(itemView.getContext(), 34)) / 3);
                int itemHeight = (int) (40 * itemWidth / 31.0f);
                params.height = itemHeight;
                params.width = itemWidth;
                itemView.setLayoutParams(params);
            }
        }

        /**
         * Handlers are recreated on each bind and read the item field, so clicks act on the row
         * bound last.
         */
        public void bind(UserHightLightListItem bindItem) {
            if (bindItem == null || itemView == null) return;
            int mode = HlVideoAdapter.this.mode;
            this.item = bindItem;
            // Mode 1 shows the play count; other modes show the edit layout, whose edit icon
            // reports the row and its current adapter position.
            if (mode == 1) {
                if (playLayout != null) playLayout.setVisibility(View.VISIBLE);
                if (editLayout != null) editLayout.setVisibility(View.GONE);
                playNumsView.setText(NumberFormatUtils.formatCount(item.playCount));
            } else {
                if (playLayout != null) playLayout.setVisibility(View.GONE);
                if (editLayout != null) editLayout.setVisibility(View.VISIBLE);
                editIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (editListener != null)
                            editListener.onEditClick(item, getAdapterPosition());
                    }
                });
            }

            // Same cell size as the constructor, used to request a cover image resized to the
            // cell.
            int itemWidth = ((DisplayUtils.getScreenWidth(itemView.getContext()) - DisplayUtils.dip2px(itemView.getContext(), 34)) / 3);
            int itemHeight = (int) (40 * itemWidth / 31.0f);
            // Reset so this bind's trimming callbacks may run; once either title view is trimmed,
            // the other's pending callback returns early.
            titleFixed = false;
            // The edit title allows two lines and the play title one; both get the same text.
            setEllipsizedText(editContentView, 2, item.contentTitle);
            setEllipsizedText(playContentView, 1, item.contentTitle);

            // Only the first tag is shown, and only when it has a name; otherwise the tag view
            // stays hidden.
            tagView.setVisibility(View.GONE);
            if (item.tags != null && item.tags.size() > 0) {
                HighLightDetailEntity.HightLightTag tagData = item.tags.get(0);
                if (tagData != null && !TextUtils.isEmpty(tagData.getTagName())) {
                    tagView.setText(tagData.getTagName());
                    tagView.setVisibility(View.VISIBLE);
                }
            }
            // Hidden first because holders are reused, then shown for an unselected row when the
            // last limit check hit the maximum.
            editDisabledView.setVisibility(View.GONE);
            if (item.isViewSelect()) {
                selectView.setImageResource(R.drawable.fa_edit_song_choose_selected);
            } else {
                selectView.setImageResource(R.drawable.fa_edit_song_choose_unselected);
                if (limitReached) editDisabledView.setVisibility(View.VISIBLE);
            }
            // Highlight videos use the horizontal image, excellent videos their own image, and
            // anything else an empty path; a highlight with no horizontal video but a vertical one
            // switches to the vertical image.
            String coverPath = item.isHighLightVideo() ? item.highDetail.horizontalImageUrl : (item.isExcellentVideo() ? item.excellentVideo.imageUrl : "");
            if (item.isHighLightVideo() && TextUtils.isEmpty(item.highDetail.horizontalVideoUrl) && !TextUtils.isEmpty(item.highDetail.verticalVideoUrl)) {
                coverPath = item.highDetail.verticalImageUrl;
            }
            coverPath = ImageUrlHelper.getResizedUrl(coverPath, itemWidth, itemHeight);
            ImageLoader.with(itemView.getContext()).load(coverPath)
                    .placeholder(R.color.fa_c_ddebee).into(coverView);

            playView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null)
                        itemListener.onItemClick(item);
                }
            });

            // Blocks selecting another row once the limit is reached but always allows
            // deselecting; each toggle updates the icon and reports false to the select listener.
            selectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item == null) return;
                    // checkLimitReached runs on every click, updating limitReached for later binds
                    // even when the click is allowed.
                    if (checkLimitReached(maxSelectCount) && !item.isViewSelect()) {
                        return;
                    }

                    if (item.isViewSelect()) {
                        item.setViewSelect(false);
                    } else {
                        item.setViewSelect(true);
                    }

                    if (item.isViewSelect()) {
                        selectView.setImageResource(R.drawable.fa_edit_song_choose_selected);
                    } else {
                        selectView.setImageResource(R.drawable.fa_edit_song_choose_unselected);
                    }
                    if (selectListener != null) {
                        selectListener.onSelectChanged(false);
                    }
                }
            });
        }

        /**
         * Null or empty content clears the text view. When the fix is enabled, the
         * text is trimmed once after layout if the last allowed line was ellipsized.
         */
        public void setEllipsizedText(final TextView textView, final int maxLines, String content) {
            if (textView == null) return;

            textView.setText(content);
            if (TextUtils.isEmpty(content)) return;
            if (!AppConstants.isEllipsisFixEnabled()) return;
            // The listener runs once because it removes itself before any check; returning false
            // cancels the current draw pass, so trimmed text is laid out before it is shown.
            new GlobalLayoutHelper().addOnPreDrawListener(textView, new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (textView != null && textView.getViewTreeObserver() != null) {
                        textView.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    if (titleFixed) return false;
                    if (textView == null || textView.getLayout() == null) return false;

                    Layout layout = textView.getLayout();
                    int lineCount = layout.getLineCount();
                    // Text using fewer lines than allowed was not cut by the line limit, so
                    // nothing is trimmed.
                    if (lineCount < maxLines) return false;

                    // Only the last visible line can carry the ellipsis, and zero elided
                    // characters means the text fit.
                    int ellipsisCount = layout.getEllipsisCount(lineCount - 1);
                    if (ellipsisCount == 0) {
                        return false;
                    }

                    // Cut the text where the layout ellipsized it and append a single ellipsis character.
                    CharSequence text = textView.getText();

                    // Example: a 50-character text whose last line elided 10 characters keeps the
                    // first 40 characters, followed by the ellipsis.
                    CharSequence result = text.subSequence(0, text.length() - layout.getEllipsisCount(lineCount - 1));
                    SpannableStringBuilder spannable = TextSpanBuilder.from("").append(result).append("\u2026").build();
                    textView.setText(spannable);
                    // Marks the holder so later callbacks from this bind leave the titles alone.
                    titleFixed = true;
                    return false;
                }
            });
        }
    }

    /**
     * Set through the setters below; each use checks for null, so events are ignored while a
     * listener is unset.
     */
    private AdapterSelectListener selectListener;
    private AdapterLoadListener editListener;
    private AdapterItemListener itemListener;

    /**
     * Leaving edit mode with the limit reached shows an alert naming the maximum, unless the
     * maximum equals the number of accepted rows, in which case it returns without the redraw.
     * allItems is non-null there, because a reached limit needs at least one selected row and rows
     * come only from setData, which creates both lists.
     */
    public void onSelectModeChanged(boolean mEditMode) {
        if (context != null && checkLimitReached(maxSelectCount) && !mEditMode) {
            if (maxSelectCount == allItems.size()) {
                return;
            }
            DialogUtil.showAlertDialog(context, "", "最多只能选" + maxSelectCount + "个", "好的", null, null);
        }
        notifyDataSetChanged();
    }

    /**
     * Counts selected video rows in the displayed list, skipping headers, and stores the outcome
     * in limitReached. Example: max 20 with 20 selected rows gives true, so a 21st row cannot be
     * selected.
     */
    private boolean checkLimitReached(int max) {
        limitReached = false;
        int curCount = 0;
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                UserHightLightListItem item = items.get(i);
                if (item != null && item.isViewSelect() && item.getShowViewType() == 1) {
                    curCount++;
                }
            }
        }
        if (curCount >= max) {
            limitReached = true;
        }
        return limitReached;
    }

    public interface AdapterSelectListener {
        void onSelectChanged(boolean changed);
    }

    public interface AdapterItemListener {
        void onItemClick(UserHightLightListItem item);
    }

    public interface AdapterLoadListener {
        void onEditClick(UserHightLightListItem item, int position);
    }

    /**
     * Looks up by id in allItems, not the displayed list, so the index ignores header rows; a null
     * item, an empty id or no match gives 0, the same value as a match on the first row.
     */
    public int indexOf(UserHightLightListItem item) {
        if (item == null) return 0;
        if (allItems != null && allItems.size() > 0) {
            for (int i = 0; i < allItems.size(); i++) {
                UserHightLightListItem temp = allItems.get(i);
                if (temp != null && !TextUtils.isEmpty(temp.id) && !TextUtils.isEmpty(item.id)) {
                    if (item.id.equals(temp.id)) return i;
                }
            }
        }
        return 0;
    }

    public void setItemListener(AdapterItemListener mListener) {
        this.itemListener = mListener;
    }

    /**
     * Writes the adapter mode into each row's publishStatus, then returns every accepted row,
     * selected or not, in a new list.
     */
    public List<DynamicsDetailEntity.DynamicsItem> getPublishItems() {
        List<DynamicsDetailEntity.DynamicsItem> items = new ArrayList<DynamicsDetailEntity.DynamicsItem>();
        if (allItems != null && allItems.size() > 0) {
            for (int i = 0; i < allItems.size(); i++) {
                UserHightLightListItem item = allItems.get(i);
                if (item != null) {
                    item.publishStatus = mode;
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * Returns only the selected video rows of the displayed list, in display order.
     */
    public List<DynamicsDetailEntity.DynamicsItem> getSelectedItems() {
        List<DynamicsDetailEntity.DynamicsItem> items = new ArrayList<DynamicsDetailEntity.DynamicsItem>();
        if (this.items != null && this.items.size() > 0) {
            for (int i = 0; i < this.items.size(); i++) {
                UserHightLightListItem item = this.items.get(i);
                if (item != null && item.isViewSelect() && item.getShowViewType() == 1) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * Based on the displayed list, header rows included.
     */
    public boolean isEmpty() {
        return (items == null || items.size() <= 0);
    }

    public void setSelectListener(AdapterSelectListener mSelectListener) {
        this.selectListener = mSelectListener;
    }

    public void setEditListener(AdapterLoadListener mEditListener) {
        this.editListener = mEditListener;
    }

    /**
     * Forwards the flag unchanged to the select listener, if one is set.
     */
    public void notifySelectChanged(boolean mRemoveSelect) {
        if (selectListener != null) {
            selectListener.onSelectChanged(mRemoveSelect);
        }
    }

    public void clear() {
        if (items != null) {
            items.clear();
        }
        if (allItems != null) {
            allItems.clear();
        }
        if (groupedItems != null) {
            groupedItems.clear();
        }
    }
}
