/*
 * Shows a row of round color swatches built from hex strings and keeps track of one selected
 * color. bind fills each swatch with the parsed color and adds the check icon when the color
 * equals selectedColor. A click notifies the listener and moves the check mark directly on the
 * views without a rebind. setSelectedColor forces a selection and a full rebind, but only when
 * AbsStarDataManager reports both new 3d and all model type 3.
 */
package com.zaltatro.fanxing.modul.absstar.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.watch.starlight.listener.OnItemClickListener;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarDataManager;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter {
    private List<String> colors;
    private OnItemClickListener<String> clickListener;
    /**
     * The view currently showing the check, kept so the mark can be cleared without rebinding; a
     * recycled holder can make this point at a reused view.
     */
    private ImageView selectedView;
    private String selectedColor;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindColor((ColorViewHolder) holder, position);
    }

    public ColorViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_abs_star_color_item, null);
        return new ColorViewHolder(view);
    }

    public void bindColor(ColorViewHolder holder, final int position) {
        holder.bind(colors.get(position), position);
    }

    @Override
    public int getItemCount() {
        return colors == null ? 0 : colors.size();
    }

    public void setColors(List<String> colors) {
        this.colors = colors;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {

        private ImageView colorView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.fx_abs_star_color_item_view);
        }

        public void bind(final String color, final int position) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            try {
                // Colors are stored without the leading '#', so "545454" becomes "#545454"; an
                // unparseable string leaves the oval with no fill instead of throwing.
                drawable.setColor(Color.parseColor("#" + color));
            } catch (Exception e) {

            }
            colorView.setBackground(drawable);

            if (TextUtils.equals(selectedColor, color)) {
                //选中
                colorView.setImageResource(R.drawable.fx_virtual_setupboard_icon_colorchecked);
                selectedView = colorView;
            } else {
                colorView.setImageResource(0);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any click within 500 ms of the last accepted one is dropped.
                    if (!ClickThrottle.tryAcquireEvery500ms()) {
                        return;
                    }
                    // Selection only moves when a listener is set, so without one a click changes
                    // nothing.
                    if (clickListener != null) {
                        clickListener.onItemClick(v, position, color);

                        if (selectedView != null) {
                            //取消之前的选中
                            selectedView.setImageResource(0);
                        }

                        //选中
                        selectedView = v.findViewById(R.id.fx_abs_star_color_item_view);
                        selectedView.setImageResource(R.drawable.fx_virtual_setupboard_icon_colorchecked);
                        selectedColor = color;
                    }
                }
            });
        }
    }

    /**
     * Removes the mark but keeps selectedColor, so the next rebind puts the check back on the
     * matching swatch.
     */
    public void clearSelectedView() {
        if (selectedView != null) {
            //取消之前的选中
            selectedView.setImageResource(0);
        }
    }


    /**
     * 仅三维形象强行更新颜色
     */
    public void setSelectedColor(String color) {
        // Outside the new 3d, all-model-type-3 case this call does nothing; a null or empty color
        // selects "545454".
        if (AbsStarDataManager.isUseNew3d() && AbsStarDataManager.isAllModelType3()) {
            if (!TextUtils.isEmpty(color)) {
                selectedColor = color;
            } else {
                selectedColor = "545454";
            }

            this.notifyDataSetChanged();
        }
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    public void setClickListener(OnItemClickListener<String> clickListener) {
        this.clickListener = clickListener;
    }

}
