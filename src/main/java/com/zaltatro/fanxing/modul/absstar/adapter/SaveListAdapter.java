/*
 * Shows saved looks as cover cards followed by a trailing add cell, with at most six cells in
 * total. A position below saveList.size() binds that entry and shows its cover and a delete icon.
 * The position equal to the size has addViewType and binds null, which shows the add background
 * instead. A tap on any cell goes to itemClickListener with its entry, or with null for the add
 * cell. A tap on a delete icon goes to deleteListener with the entry stored in the icon's tag.
 */
package com.zaltatro.fanxing.modul.absstar.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.image.glide4.transformations.CornerTransformation;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.watch.starlight.listener.OnItemClickListener;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarSaveListEntity;
import com.zaltatro.fanxing.modul.absstar.helper.RatioTransformation;

import java.util.List;

public class SaveListAdapter extends RecyclerView.Adapter {

    /**
     * getItemCount and getItemViewType read its size without a null check, so setSaveList needs to
     * run before the adapter is asked for items.
     */
    private List<AbsStarSaveListEntity.AbsStarSaveData> saveList;
    /**
     * Differs from the default view type 0 that RecyclerView.Adapter returns for the saved
     * entries.
     */
    public int addViewType = 2;
    private OnItemClickListener<AbsStarSaveListEntity.AbsStarSaveData> itemClickListener;
    private SaveItemDeleteListener deleteListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((SaveItemViewHolder) holder, position);
    }

    public SaveItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_abs_star_save_dialog_item, null);
        return new SaveItemViewHolder(view);
    }

    public void bindItem(SaveItemViewHolder holder, int position) {
        if (getItemViewType(position) != addViewType) {
            // The add cell has no entry, so it is bound with null.
            holder.bindData(saveList.get(position), position);
        } else {
            holder.bindData(null, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the slot just past the last entry is the add cell; when the cap hides that slot
        // there is none.
        if (position == saveList.size()) {
            return addViewType;
        }
        return super.getItemViewType(position);
    }

    public void setItemClickListener(OnItemClickListener<AbsStarSaveListEntity.AbsStarSaveData> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // With 3 saves there are 4 cells, including add; with 5 saves, 6 cells; with 6 or more
        // saves, 6 cells that are all saves, with no add cell, and entries past the sixth are not
        // shown.
        return Math.min(6, saveList.size() + 1);
    }

    public class SaveItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverImage;
        private TextView addLabel;
        private ImageView deleteIcon;

        public SaveItemViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.fx_abs_star_cloth_img);
            addLabel = itemView.findViewById(R.id.fx_abs_star_cloth_tv_add);
            deleteIcon = itemView.findViewById(R.id.fx_absstar_delete_iv);
        }

        public void bindData(final AbsStarSaveListEntity.AbsStarSaveData data, final int position) {
            if (data != null) {
                coverImage.setVisibility(View.VISIBLE);
                // The cover is cropped to an 11:14 ratio and given 4 dp rounded corners, with a
                // flat color placeholder while loading.
                Glide.with(coverImage.getContext())
                        .load(ImageUrlUtils.formatUrl(data.coverPicUrl))
                        .placeholder(R.color.fa_c_ddebee)
                        .transform(new Transformation[]{new RatioTransformation(11, 14),
                                new CornerTransformation(
                                        DisplayUtils.dip2px(coverImage.getContext(),
                                                4.0F))})
                        .into(coverImage);
                addLabel.setVisibility(View.GONE);
                // Clears the add background that a recycled add cell may still carry.
                itemView.findViewById(R.id.fx_abs_star_cloth_rl).setBackgroundResource(0);
                deleteIcon.setVisibility(View.VISIBLE);
            } else {
                itemView.findViewById(R.id.fx_abs_star_cloth_rl)
                        .setBackgroundResource(R.drawable.fx_abs_cloth_add_bg);
                addLabel.setVisibility(View.VISIBLE);
                coverImage.setVisibility(View.GONE);
                deleteIcon.setVisibility(View.GONE);
            }
            // The add cell passes null data, which is how a listener can tell it apart from a
            // saved entry.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position, data);
                    }
                }
            });
            // The entry travels in the tag, so the add cell's null tag fails the instanceof check
            // and its hidden icon can fire nothing; delete taps within 1000 ms of the last
            // accepted one are dropped.
            deleteIcon.setTag(data);
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery1000ms()) {
                        return;
                    }
                    if (deleteListener != null &&
                            v.getTag() instanceof AbsStarSaveListEntity.AbsStarSaveData) {
                        deleteListener.onDeleteClicked(
                                (AbsStarSaveListEntity.AbsStarSaveData) v.getTag());
                    }
                }
            });
        }
    }

    public void setSaveList(List<AbsStarSaveListEntity.AbsStarSaveData> list) {
        // Stores the list without notifying, so the caller refreshes the adapter.
        this.saveList = list;
    }

    public List<AbsStarSaveListEntity.AbsStarSaveData> getSaveList() {
        return this.saveList;
    }

    public void setDeleteListener(SaveItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface SaveItemDeleteListener {
        void onDeleteClicked(AbsStarSaveListEntity.AbsStarSaveData data);
    }

}
