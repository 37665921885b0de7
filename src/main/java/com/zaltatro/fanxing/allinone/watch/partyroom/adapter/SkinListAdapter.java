/*
 * Shows party room skins as grid cells of a cover and a centered name, built in code with dark
 * text. onBindViewHolder fills a cell from the SkinEntity at its position. Clicks go to the
 * adapter's listener with the holder's current position. The cover is taller than the room list's,
 * 160dp against 120dp.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.SkinEntity;

/**
 * 派对房皮肤列表的格子：皮肤封面与名称，点击交给列表的 OnItemClickListener
 */
public class SkinListAdapter extends BaseAdapter2<SkinEntity, SkinListAdapter.SkinHolder> {

    /**
     * Used as the context for building views and for image loading, instead of the parent's
     * context.
     */
    private final Activity activity;

    public SkinListAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public SkinHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(activity);
        item.setOrientation(LinearLayout.VERTICAL);
        int padding = DisplayUtils.dip2px(activity, 4);
        item.setPadding(padding, padding, padding, padding);
        ImageView cover = new ImageView(activity);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Fixed 160dp height across the full cell width; CENTER_CROP crops covers of other aspect
        // ratios rather than distorting them.
        item.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(activity, 160)));
        TextView name = new TextView(activity);
        name.setSingleLine();
        name.setGravity(Gravity.CENTER);
        name.setTextColor(Color.parseColor("#101010"));
        item.addView(name);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SkinHolder(item, cover, name);
    }

    @Override
    public void onBindViewHolder(final SkinHolder holder, int position) {
        SkinEntity skin = getItem(position);
        // A null skin leaves the holder untouched, so a recycled cell keeps its previous cover and
        // name.
        if (skin == null) {
            return;
        }
        holder.name.setText(skin.name);
        ImageLoader.with(activity).load(skin.coverPic).into(holder.cover);
        // A new listener replaces the old one on every bind. getAdapterPosition is read at click
        // time, so the reported position follows list changes. It can be RecyclerView.NO_POSITION
        // (-1) during removal.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    static class SkinHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;

        SkinHolder(View itemView, ImageView cover, TextView name) {
            super(itemView);
            this.cover = cover;
            this.name = name;
        }
    }
}
