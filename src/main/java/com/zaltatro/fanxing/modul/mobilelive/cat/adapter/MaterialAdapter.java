/*
 * Keeps a copy of a material list and one selected index, and shows each entry as a square
 * ImageView cell whose side is itemSize. setData replaces the copy and resets the selection. A
 * click goes through setSelectedPosition, which redraws every cell so the frame moves, and then
 * the listener receives the clicked entity. getSelectedMaterial reads the same index and returns
 * null when nothing is selected.
 */
package com.zaltatro.fanxing.modul.mobilelive.cat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.virtualavatar.entity.VirtualAvatarMaterialEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The cat face materials as square cells of a grid: each shows the material's picture, and the
 * selected one is framed. A click selects the cell and tells the listener.
 */
public class MaterialAdapter extends RecyclerView.Adapter<MaterialAdapter.MaterialHolder> {

    public interface OnMaterialSelectedListener {
        void onMaterialSelected(VirtualAvatarMaterialEntity materialEntity);
    }

    private final Context context;
    private final int itemSize;
    /** A new list starts with its first cell selected. */
    private final boolean selectFirst;
    private final List<VirtualAvatarMaterialEntity> data = new ArrayList<>();
    /**
     * -1 means nothing is selected. Every write keeps this value either -1 or a valid index into
     * data.
     */
    private int selectedPosition = -1;
    private OnMaterialSelectedListener listener;

    public MaterialAdapter(Context context, int itemSize, boolean selectFirst) {
        this.context = context;
        this.itemSize = itemSize;
        this.selectFirst = selectFirst;
    }

    public void setOnMaterialSelectedListener(OnMaterialSelectedListener listener) {
        this.listener = listener;
    }

    public void setData(List<VirtualAvatarMaterialEntity> list) {
        // The list is copied, so later changes to the caller's list show only after setData is
        // called again. A null list counts as empty.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // For example, with selectFirst true and three materials, index 0 is selected. With an
        // empty or null list the index stays -1, so getSelectedMaterial returns null.
        selectedPosition = selectFirst && !data.isEmpty() ? 0 : -1;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        // An out-of-range position, such as 5 in a list of 3, clears the selection instead of
        // being stored. notifyDataSetChanged rebinds every cell, which is how the frame moves to
        // the new selection.
        selectedPosition = position >= 0 && position < data.size() ? position : -1;
        notifyDataSetChanged();
    }

    /** The selected material, or null. */
    public VirtualAvatarMaterialEntity getSelectedMaterial() {
        return selectedPosition >= 0 && selectedPosition < data.size() ? data.get(selectedPosition) : null;
    }

    @Override
    public MaterialHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // The 8 dp margin on each side makes each cell take itemSize plus 16 dp in both
        // directions.
        int margin = DensityUtils.dip2px(context, 8.0F);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(itemSize, itemSize);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The 3 dp padding matches the 3 dp frame stroke, so the picture sits inside the frame
        // instead of covering it.
        int padding = DensityUtils.dip2px(context, 3.0F);
        imageView.setPadding(padding, padding, padding, padding);
        return new MaterialHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final MaterialHolder holder, int position) {
        VirtualAvatarMaterialEntity entity = data.get(position);
        // Loading into a recycled view through Glide replaces whatever request an earlier bind
        // made for that view.
        Glide.with(context).load(entity.briefPicUrl).into(holder.imageView);
        // A new background is built on every bind, so a recycled cell never keeps an old frame;
        // only the selected position gets the stroke.
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.parseColor("#FFEDEDF2"));
        if (position == selectedPosition) {
            frame.setStroke(DensityUtils.dip2px(context, 3.0F), Color.parseColor("#FFFF5F87"));
        }
        holder.imageView.setBackground(frame);
        holder.imageView.setSelected(position == selectedPosition);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, because items may have moved since
                // the bind. RecyclerView reports -1 while an update is pending, and the range
                // check ignores it.
                int clicked = holder.getAdapterPosition();
                if (clicked < 0 || clicked >= data.size()) {
                    return;
                }
                // The selection is set before the listener runs, so a listener that calls
                // getSelectedMaterial already gets the clicked entity.
                setSelectedPosition(clicked);
                if (listener != null) {
                    listener.onMaterialSelected(data.get(clicked));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MaterialHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        MaterialHolder(ImageView itemView) {
            super(itemView);
            this.imageView = itemView;
        }
    }
}
