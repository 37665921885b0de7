/*
 * Feeds the emoticon grid from a list the caller passes in. getView reuses a recycled ImageView or
 * builds one with createCell, then bindImage shows the entry's picture and name or clears both.
 * The two protected steps are shared with the VIP subclass, which wraps the same cell in its own
 * layout.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.watch.liveroom.entity.EmoticonEntity;

import java.util.List;

/**
 * The grid of the emoticon panel: one picture a cell, padding cells (resId 0) stay empty.
 */
public class EmoticonAdapter extends BaseAdapter {
    protected final Context context;
    protected final List<EmoticonEntity> items;

    public EmoticonAdapter(Context context, List<EmoticonEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so the grid asks for no item.
        return items == null ? 0 : items.size();
    }

    @Override
    public EmoticonEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : createCell();
        bindImage(imageView, getItem(position));
        return imageView;
    }

    protected ImageView createCell() {
        ImageView imageView = new ImageView(context);
        // The 36dp cell height in pixels: density 2.0 gives 72, density 1.5 gives 54.
        int size = Math.round(36 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    protected void bindImage(ImageView imageView, EmoticonEntity entity) {
        if (entity.resId > 0) {
            imageView.setImageResource(entity.resId);
            imageView.setContentDescription(entity.name);
        } else {
            // Clearing matters for recycled cells: without it, a padding cell would keep the
            // previous emoticon's picture and description.
            imageView.setImageDrawable(null);
            imageView.setContentDescription(null);
        }
    }
}
