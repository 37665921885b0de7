/*
 * Binds a list of OpusInfoEntity works, optionally preceded by one drafts card, into a
 * RecyclerView grid. While drafts exist, adapter position 0 is the drafts card and toEntityIndex
 * shifts every later position down by one, so item binding, click callbacks and selection all use
 * entity indices. Edit mode overlays checkboxes, records chosen entity indices in a
 * SparseBooleanArray and reports changes through OnOpusActionListener; getSelectedEntities turns
 * the indices back into entities. When GIF covers are enabled, the recycle and detach hooks
 * release the cover images of type-1 items.
 */
package com.zaltatro.fanxing.shortvideo.opus.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.helper.FontHelper;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.common.GifReleaseUtils;
import com.zaltatro.fanxing.allinone.watch.mv.helper.MvCoverHelper;
import com.zaltatro.fanxing.shortvideo.opus.entity.OpusInfoEntity;
import com.zaltatro.shortvideo.draft.entity.VideoDraft;

import java.util.ArrayList;
import java.util.List;

public class OpusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the drafts card at position 0; every other row uses type 0.
     */
    private static final int TYPE_DRAFTS = 1;

    /**
     * 是否是编辑模式
     */
    private boolean editMode;

    /**
     * Keys are entity indices (after toEntityIndex), not adapter positions, and a key is present
     * only while selected. selectedEntities is a reused output list that getSelectedEntities
     * rebuilds from these keys.
     */
    private SparseBooleanArray selectedPositions = new SparseBooleanArray();
    private List<OpusInfoEntity> selectedEntities = new ArrayList<>();

    private List<OpusInfoEntity> entities;

    private List<VideoDraft> drafts;

    protected LayoutInflater inflater;

    private OnOpusActionListener listener;

    private StaggeredGridLayoutManager layoutManager;

    private boolean showCornerTag;

    private Activity activity;

    private View.OnClickListener draftClickListener;

    /**
     * A full refresh is needed because adding or removing drafts inserts or removes the card at
     * position 0 and shifts every other row by one.
     */
    public void setDrafts(List<VideoDraft> drafts) {
        this.drafts = drafts;
        notifyDataSetChanged();
    }

    /**
     * Shows the corner tag by default.
     */
    public OpusAdapter(Activity activity, StaggeredGridLayoutManager layoutManager, List<OpusInfoEntity> list, OnOpusActionListener listener) {
        this(activity, layoutManager, list, listener, true);
    }

    public OpusAdapter(Activity activity, StaggeredGridLayoutManager layoutManager, List<OpusInfoEntity> list, OnOpusActionListener listener, boolean showCornerTag) {
        this.activity = activity;

        inflater = LayoutInflater.from(activity);
        this.layoutManager = layoutManager;
        this.entities = list;
        this.listener = listener;
        this.showCornerTag = showCornerTag;
    }



    public List<OpusInfoEntity> getEntities() {
        return entities;
    }

    public boolean hasDrafts() {
        return drafts != null && !drafts.isEmpty();
    }

    /**
     * The listener is attached only when onCreateViewHolder creates a drafts view, so it must be
     * set before that; a later call does not reach a drafts card that already exists.
     */
    public void setDraftClickListener(View.OnClickListener draftClickListener) {
        this.draftClickListener = draftClickListener;
    }


    public boolean isEntitiesEmpty(){
        return entities == null? true : entities.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the drafts card only while drafts is non-empty; with no drafts every
        // position is an item.
        if (position == 0 && hasDrafts()) return TYPE_DRAFTS;
        return 0;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_DRAFTS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_user_info_opus_item_sv_draft_layout, parent, false);
            view.setOnClickListener(draftClickListener);
            holder = new OpusDraftViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.fx_user_info_opus_item_layout, parent, false);
            holder = new OpusItemViewHolder(view);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int viewIndex) {
        // The drafts card binds the whole drafts list and needs no entity.
        if (holder instanceof OpusDraftViewHolder) {
            ((OpusDraftViewHolder) holder).bindDrafts(drafts);
            return;
        }
        final OpusItemViewHolder itemViewHolder = (OpusItemViewHolder) holder;
        // Skips past the drafts card: with drafts, view index 3 maps to entity 2.
        final int position = toEntityIndex(viewIndex);
        final OpusInfoEntity entity = entities.get(position);
        // Stored so onViewRecycled, getCoverDrawable and getHolderPosition can later check the
        // bound item's type and index.
        itemViewHolder.position = position;
        itemViewHolder.entity = entity;

        // A null entry skips the rest of the binding.
        if (entity == null) return;

        if (itemViewHolder.cardSetIcon != null) {
            itemViewHolder.cardSetIcon.setVisibility(entity.is_person_card ? View.VISIBLE : View.GONE);
            ViewGroup.LayoutParams lp = itemViewHolder.cardSetIcon.getLayoutParams();
            if (lp != null) {
                lp.width = DisplayUtils.dip2px(itemViewHolder.cardSetIcon.getContext(), 51);
                lp.height = DisplayUtils.dip2px(itemViewHolder.cardSetIcon.getContext(), 16);
            }
        }


        ViewGroup.LayoutParams rootLP = itemViewHolder.itemRoot.getLayoutParams();
        ViewGroup.LayoutParams coverLP = itemViewHolder.coverImage.getLayoutParams();
        ViewGroup.LayoutParams verticalLP = itemViewHolder.verticalImage.getLayoutParams();
        String coverUrl = entity.getListShowCover();

        // Both visibilities are reset on every bind because a recycled holder keeps whatever the
        // previous item set.
        itemViewHolder.cornerText.setVisibility(showCornerTag ? View.VISIBLE : View.GONE);
        itemViewHolder.stateText.setVisibility(View.GONE);

        // Type 1 and person cards get the tall layout and a size-limited cover URL, which a GIF
        // cover replaces when enabled and present. Types 3 and 4 get the short layout, hide the
        // corner tag and show the failed-review label when auditStatus is 2. Type 2 gets the tall
        // layout. Any other type keeps the heights already in the recycled layout params.
        if (entity.type == 1 || entity.is_person_card) {
            //短视频
            rootLP.height = DisplayUtils.dip2px(activity, 292.5f);
            coverLP.height = DisplayUtils.dip2px(activity, 247.5f);
            verticalLP.height = coverLP.height;

            itemViewHolder.cornerText.setBackgroundResource(R.drawable.fx_opus_corner_bg_video);
            itemViewHolder.cornerText.setText("短视频");

            // Only this branch resizes the URL with getCoverSpec; every other type loads
            // getListShowCover as it is.
            coverUrl = ImageUrlHelper.getSizedUrl(coverUrl, getCoverSpec());
            if (AppConfig2.isGifCoverEnabled() && !TextUtils.isEmpty(entity.getGif_cover())) {
                coverUrl = entity.getGif_cover();
            }
        } else if (entity.type == 3 || entity.type == 4) {
            //mv
            rootLP.height = DisplayUtils.dip2px(activity, 162);
            coverLP.height = DisplayUtils.dip2px(activity, 117);
            verticalLP.height = DisplayUtils.dip2px(activity, 117);

            itemViewHolder.cornerText.setBackgroundResource(R.drawable.fx_opus_corner_bg_mv);
            itemViewHolder.cornerText.setText("MV");
            // Overrides the showCornerTag setting above, so MV items never show the tag.
            itemViewHolder.cornerText.setVisibility(View.GONE);
            if (entity.auditStatus == 2) {
                itemViewHolder.stateText.setVisibility(View.VISIBLE);
                itemViewHolder.stateText.setText("审核不过");
            } else {
                itemViewHolder.stateText.setVisibility(View.GONE);
            }
        } else if (entity.type == 2) {
            //高潮
            rootLP.height = DisplayUtils.dip2px(activity, 292.5f);
            coverLP.height = DisplayUtils.dip2px(activity, 247.5f);
            verticalLP.height = coverLP.height;

            itemViewHolder.cornerText.setBackgroundResource(R.drawable.fx_opus_corner_bg_climax);
            itemViewHolder.cornerText.setText("唱高潮");
        }

        int paddingWidth = DisplayUtils.dip2px(activity, 5);
        // Even view indices get a 5dp left padding and every item a 5dp right padding; e.g. index
        // 0 gets left 5dp and index 1 gets 0. The parity uses the view index, so the drafts card
        // counts toward it. The bottom padding of 10 is in pixels, not dp.
        int paddingLeft = viewIndex % 2 == 0 ? paddingWidth : 0;
        itemViewHolder.itemRoot.setPadding(paddingLeft, 0, paddingWidth, 10);

        // The heights were changed on the existing LayoutParams objects; setting them back makes
        // each view request a new layout.
        itemViewHolder.itemRoot.setLayoutParams(rootLP);
        itemViewHolder.coverImage.setLayoutParams(coverLP);
        itemViewHolder.verticalImage.setLayoutParams(verticalLP);

        // Type 4 loads into both the cover and the vertical image; other types hide the vertical
        // image and load only the cover.
        if (entity.type == 4) {
            itemViewHolder.verticalImage.setVisibility(View.VISIBLE);
            MvCoverHelper.loadVerticalCover(activity, itemViewHolder.coverImage, itemViewHolder.verticalImage, coverUrl, false);
        } else {
            MvCoverHelper.loadCover(viewIndex, itemViewHolder.coverImage, coverUrl, false);
            itemViewHolder.verticalImage.setVisibility(View.GONE);
        }
        itemViewHolder.titleText.setText(entity.title);
        FontHelper helper = FontHelper.getInstance(activity);
        helper.setTypeface(helper.getTypeface(), new TextView[]{itemViewHolder.likesText});
        helper.setTypeface(helper.getTypeface(), new TextView[]{itemViewHolder.viewsText});

        // Type 4 hides the likes count; every other type shows it, and the view count shows for
        // all.
        if (entity.type == 4) {//mv 没有点赞数
            itemViewHolder.likesText.setVisibility(View.GONE);
        } else {
            itemViewHolder.likesText.setVisibility(View.VISIBLE);
            itemViewHolder.likesText.setText(MvCoverHelper.formatCount(entity.likes));
        }
        itemViewHolder.viewsText.setText(MvCoverHelper.formatCount(entity.views));

        // In edit mode the overlay and the checkbox both edit selectedPositions under this entity
        // index, and the item click is removed so a tap only selects.
        if (editMode) {
            itemViewHolder.checkShadow.setVisibility(View.VISIBLE);

            // The entity index travels in the view tag and both listeners read it back from there.
            itemViewHolder.checkShadow.setTag(position);
            itemViewHolder.checkShadow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();
                    boolean selected = selectedPositions.get(tag);
                    if (selected) {
                        selectedPositions.delete(tag);
                    } else {
                        selectedPositions.put(tag, true);
                    }
                    // When the state changes, setChecked fires the checkbox listener below. That
                    // listener applies the same put or delete, so the array stays as set here, and
                    // it notifies the listener again.
                    itemViewHolder.checkBox.setChecked(selectedPositions.get(tag, false));
                    if (listener != null) {
                        listener.onSelectionChanged(selectedPositions.size() > 0);
                    }
                }
            });
            // The tag and the new listener are set before setChecked at the end, so the restore
            // call writes under this row's index.
            itemViewHolder.checkBox.setTag(position);
            itemViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int tag = (int) buttonView.getTag();
                    if (isChecked) {
                        selectedPositions.put(tag, true);
                    } else {
                        selectedPositions.delete(tag);
                    }
                    if (listener != null) {
                        listener.onSelectionChanged(selectedPositions.size() > 0);
                    }
                }
            });
            // Restores the checkbox for this index; a missing key reads as unchecked.
            itemViewHolder.checkBox.setChecked(selectedPositions.get(position, false));
            itemViewHolder.itemRoot.setOnClickListener(null);
        } else {
            // INVISIBLE hides the overlay but keeps its space in the layout.
            itemViewHolder.checkShadow.setVisibility(View.INVISIBLE);
            itemViewHolder.itemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the entity index, not the adapter position.
                        listener.onItemClick(entity, position);
                    }
                }
            });
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Nothing is released while GIF covers are disabled. Otherwise only a type-1 item's
        // drawable reaches GifReleaseUtils, because getCoverDrawable returns null for every other
        // holder.
        if (!AppConfig2.isGifCoverEnabled()) return;
        GifReleaseUtils.releaseDrawable(getCoverDrawable(holder));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (!AppConfig2.isGifCoverEnabled()) return;
        try {
            if (holder != null && holder instanceof OpusAdapter.OpusItemViewHolder) {
                OpusAdapter.OpusItemViewHolder itemViewHolder = (OpusAdapter.OpusItemViewHolder) holder;
                if (itemViewHolder.entity != null && itemViewHolder.entity.type == 1 && itemViewHolder.coverImage != null) {
                    // Releases by the stored entity index and the R.id.fa_image id on the cover
                    // view; any exception is printed and swallowed so recycling goes on.
                    GifReleaseUtils.releaseImageView(itemViewHolder.position, R.id.fa_image, itemViewHolder.coverImage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cover drawable only for an item holder bound to a type-1 entity; drafts holders,
     * other types and exceptions give null.
     */
    public Drawable getCoverDrawable(RecyclerView.ViewHolder holder) {
        try {
            if (holder != null && holder instanceof OpusAdapter.OpusItemViewHolder) {
                OpusAdapter.OpusItemViewHolder itemViewHolder = (OpusAdapter.OpusItemViewHolder) holder;
                if (itemViewHolder.entity != null && itemViewHolder.entity.type == 1 && itemViewHolder.coverImage != null) {
                    return itemViewHolder.coverImage.getDrawable();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Entity index of a type-1 item holder, or -1 for any other holder.
     */
    public int getHolderPosition(RecyclerView.ViewHolder holder) {
        try {
            if (holder != null && holder instanceof OpusAdapter.OpusItemViewHolder) {
                OpusAdapter.OpusItemViewHolder itemViewHolder = (OpusAdapter.OpusItemViewHolder) holder;
                if (itemViewHolder.entity != null && itemViewHolder.entity.type == 1) {
                    return itemViewHolder.position;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Leaving edit mode clears the selection, which also refreshes the list and reports no
     * selection; entering only refreshes, so every row rebinds with its checkbox overlay.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            clearSelection();
        } else {
            super.notifyDataSetChanged();
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Empties both selection stores, rebinds every row and reports onSelectionChanged(false) to
     * the listener.
     */
    public void clearSelection() {
        selectedPositions.clear();
        selectedEntities.clear();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged(selectedPositions.size() > 0);
        }
    }

    /**
     * Marks entity indices 0 to size-1 without telling the listener. Repeated calls can leave
     * duplicates in selectedEntities, but getSelectedEntities rebuilds that list anyway.
     */
    public void selectAll() {
        for (int i = 0; i < entities.size(); i++) {
            selectedPositions.put(i, true);
        }
        selectedEntities.addAll(entities);
        notifyDataSetChanged();
    }

    public List<OpusInfoEntity> getSelectedEntities() {
        // Rebuilds the list from the selected keys in ascending index order and skips an entity
        // already present by equals. The caller gets the adapter's own list object, which the next
        // call clears.
        selectedEntities.clear();
        for (int i = 0; i < selectedPositions.size(); i++) {
            if (entities == null) return selectedEntities;
            OpusInfoEntity selectedEntity = entities.get(selectedPositions.keyAt(i));
            if (!selectedEntities.contains(selectedEntity)) {
                selectedEntities.add(selectedEntity);
            }
        }
        return selectedEntities;
    }

    @Override
    public int getItemCount() {
        // One extra row for the drafts card: 10 entities plus drafts give 11.
        int size = entities == null ? 0 : entities.size();
        if (hasDrafts()) size++;
        return size;
    }

    public int toEntityIndex(int index) {
        // Subtracts one for the drafts card and clamps negatives to 0; with drafts, view 0 would
        // map to 0, but that position is bound as the drafts card instead.
        index = hasDrafts() ? index - 1 : index;
        return index < 0 ? 0 : index;
    }

    protected class OpusItemViewHolder extends RecyclerView.ViewHolder {

        View itemRoot;
        /**
         * Set in onBindViewHolder and read by the release and lookup methods.
         */
        int position;
        OpusInfoEntity entity;
        TextView cornerText;
        ImageView coverImage;
        TextView titleText;
        TextView likesText;
        TextView viewsText;
        FrameLayout checkShadow;
        CheckBox checkBox;
        ImageView verticalImage;
        TextView stateText;
        private ImageView cardSetIcon;

        public OpusItemViewHolder(View view) {
            super(view);
            itemRoot = view;
            cornerText = (TextView) view.findViewById(R.id.fx_user_info_opus_item_corner_tv);
            coverImage = (ImageView) view.findViewById(R.id.fx_user_info_opus_item_img);
            titleText = (TextView) view.findViewById(R.id.fx_user_info_opus_item_title_tv);
            likesText = (TextView) view.findViewById(R.id.fx_user_info_opus_item_likes_tv);
            viewsText = (TextView) view.findViewById(R.id.fx_user_info_opus_item_views_tv);
            checkShadow = (FrameLayout) view.findViewById(R.id.fx_user_info_opus_item_del_shadow_ly);
            checkBox = (CheckBox) view.findViewById(R.id.fx_user_info_opus_item_del_btn);
            verticalImage = (ImageView) view.findViewById(R.id.fx_user_info_opus_item_vertical_img);
            stateText = (TextView) view.findViewById(R.id.fx_user_info_opus_item_state_tv);
            cardSetIcon = (ImageView) view.findViewById(R.id.fx_user_info_card_set_iv);
        }
    }

    /**
     * Fixed size spec passed to ImageUrlHelper.getSizedUrl for tall video covers.
     */
    private String getCoverSpec() {
        return "373x497";
    }

    public interface OnOpusActionListener {
        void onItemClick(OpusInfoEntity entity, int position);

        /**
         * Receives true while at least one index is selected.
         */
        void onSelectionChanged(boolean hasSelection);
    }
}
