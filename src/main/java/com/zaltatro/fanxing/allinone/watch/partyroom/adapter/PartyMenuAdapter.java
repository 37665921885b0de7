/*
 * Builds the cells of the party room's "more" menu grid entirely in code, with no layout XML.
 * onCreateViewHolder stacks a 40dp icon and an 8dp red dot in a FrameLayout above a 12sp
 * single-line name. It wraps these in a MenuHolder that gets the adapter's item click listener at
 * creation, not at bind. MenuHolder.bindData later fills the cell from a BottomMenuItemEntity.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.entity.BottomMenuItemEntity;

/**
 * 派对房底部“更多”菜单的格子：功能图标、名称和红点，点击交给菜单的 OnItemClickListener
 */
public class PartyMenuAdapter extends BaseRecyclerAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DisplayUtils.dip2px(context, 6);
        // Vertical padding only; the width comes from the grid column through the MATCH_PARENT
        // params set below.
        item.setPadding(0, padding, 0, padding);

        FrameLayout iconBox = new FrameLayout(context);
        int iconSize = DisplayUtils.dip2px(context, 40);
        ImageView icon = new ImageView(context);
        iconBox.addView(icon, new FrameLayout.LayoutParams(iconSize, iconSize));
        View redDot = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        redDot.setBackground(dot);
        int dotSize = DisplayUtils.dip2px(context, 8);
        // The dot is added after the icon, so the FrameLayout draws it on top, pinned to the
        // icon's top-end corner.
        iconBox.addView(redDot, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.END));
        item.addView(iconBox);

        TextView name = new TextView(context);
        name.setSingleLine();
        name.setGravity(Gravity.CENTER);
        name.setTextSize(12);
        name.setTextColor(Color.parseColor("#333333"));
        item.addView(name);

        // RecyclerView expects its own LayoutParams on item views; the width fills the column and
        // the height wraps the icon and name.
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        MenuHolder holder = new MenuHolder(item, icon, name, redDot);
        // The listener is read once here, so each holder keeps the listener the adapter held when
        // that holder was created.
        holder.setOnItemClickListener(getOnItemClickListener());
        return holder;
    }

    static class MenuHolder extends BaseViewHolder {
        final ImageView icon;
        final TextView name;
        final View redDot;

        MenuHolder(View itemView, ImageView icon, TextView name, View redDot) {
            super(itemView);
            this.icon = icon;
            this.name = name;
            this.redDot = redDot;
        }

        @Override
        public void bindData(Object data) {
            // Any other data type leaves the cell as it was, which for a recycled holder means the
            // previous item's name, dot and icon.
            if (!(data instanceof BottomMenuItemEntity)) {
                return;
            }
            BottomMenuItemEntity entity = (BottomMenuItemEntity) data;
            name.setText(entity.funcName);
            // Visibility is set in both directions on every bind, so a recycled cell never keeps a
            // dot from an earlier item.
            redDot.setVisibility(entity.showRed ? View.VISIBLE : View.GONE);
            ImageLoader.with(itemView.getContext()).load(entity.getCurrentIconPic()).into(icon);
        }
    }
}
